/*
 * One callback object plays three roles chosen by classId. Two of them parse an APIResponse into
 * the shared items list and clear isLoading. The third hands the same list and flag to a lazy list
 * as rows, so rows added by the parsing roles reach the list it lays out.
 */
package com.zoho.voicesdk.ui.call.more

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.ui.Utils
import com.zoho.zdialer.views.NativeCallLogsCallLogListItems3
import com.zoho.zdialer.views.NativeCallLogsCallLogListItems4
import com.zoho.zvoicesdk.model.APIResponse
import org.json.JSONObject

// Shared callback: 0 fills the list from a notes response, 1 from a sender id response,
// any other kind lays the list out as lazy items.
class HistoryUiLambda1(
    private val items: SnapshotStateList<JSONObject>,
    private val isLoading: MutableState<Boolean>,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (classId) {
            0 -> {
                val response = o as APIResponse

                // Cleared before parsing, so the flag drops even when status is not "200" or the
                // body fails to parse.
                isLoading.value = false

                try {
                    // A body that is not JSON, or lacks status or notes, throws into the catch
                    // below; notes added before a failing element stay in the list.
                    val responseObject = JSONObject(response.data)
                    val status = responseObject.getString("status")
                    if (status == "200") {
                        val jsonArray = responseObject.getJSONArray("notes")

                        val size = jsonArray.length()

                        for (i in 0 until size) {
                            // Appends without clearing first, so a repeated response adds its
                            // notes again.
                            items.add(jsonArray.getJSONObject(i))
                        }
                    }
                } catch (e: Exception) {
                    isLoading.value = false
                }
            }

            1 -> {
                val response = o as APIResponse

                val responseObject = Utils.stringToJson(response.data)

                // This branch has no catch, so a missing status or senderId key throws out of
                // invoke.
                val status = responseObject.getString("status")

                // Only an exact "SUCCESS" status fills the list; both paths clear isLoading.
                if (status == "SUCCESS") {
                    val portalsArray = responseObject.getJSONArray("senderId")

                    for (j in 0 until portalsArray.length()) {
                        items.add(portalsArray.getJSONObject(j))
                    }
                    isLoading.value = false
                } else {
                    isLoading.value = false
                }
            }

            else -> {
                val content = o as LazyListIntervalContent
                // The row count is read once, when the content is built.
                val size = items.size

                val contentType = NativeCallLogsCallLogListItems3(15, items)
                val itemContent = composableLambdaInstance(
                    802480018,
                    true,
                    NativeCallLogsCallLogListItems4(items, items, isLoading),
                )

                // A null key makes the lazy list identify rows by their position.
                content.items(size, null, contentType, itemContent)
            }
        }
    }
}
