/*
 * Handles one API reply by parsing its JSON and appending the returned entries to a shared
 * snapshot list. `classId` selects the shape: 0 reads the array `data.messages`, and any other
 * value reads the top-level `schedule` array. On success `state` records whether this reply held
 * any entries. `state1` is cleared after both success and error, unless parsing throws first.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import org.json.JSONObject

internal class IMWhatsappTemplateLambda7(private val list: SnapshotStateList<JSONObject>, private val logger: Logger, private val state: MutableState<Boolean>, private val state1: MutableState<Boolean>, private val classId: Int) : Function1<APIResponse, Unit> {
    override fun invoke(p1: APIResponse) {
        when (classId) {
            0 -> {
                val response = Utils.stringToJson(p1.data)
                if (response.getString("status") == "SUCCESS") {
                    val data = response.getJSONObject("data").getJSONArray("messages")
                    // For example, a reply with zero messages sets this to false; on error this
                    // branch leaves `state` unchanged, unlike the schedule branch.
                    state.value = data.length() > 0
                    for (i in 0..<data.length()) {
                        // Entries are appended without clearing, so earlier pages stay in the
                        // list.
                        list.add(data.getJSONObject(i))
                    }
                } else {
                    logger.logError("getTemplate API Error ${response.getString("message")}")
                }
                state1.value = false
            }

            else -> {
                val response = Utils.stringToJson(p1.data)
                if (response.getString("status") == "SUCCESS") {
                    val data = response.getJSONArray("schedule")
                    state.value = data.length() > 0
                    for (i in 0..<data.length()) {
                        list.add(data.getJSONObject(i))
                    }
                } else {
                    logger.logError("getScheduleList API Error ${response.getString("message")}")
                    // Here an error also sets `state` to false, so no further entries are treated
                    // as available.
                    state.value = false
                }
                // This reset is skipped if `stringToJson` or a `getString` call throws, since
                // nothing catches the exception here.
                state1.value = false
            }
        }
    }
}
