/*
 * Runs one of two actions on the selected entry held in ref, chosen by kind. Kind 0 clears state
 * and hands the list, ref, toaster, context and logger to the block/unblock helper with an empty
 * final argument. Any other kind also clears state, sets state1 to true, then sends a DELETE for
 * the entry's jobId and routes success and failure to separate callback objects.
 */
package com.zoho.voicesdk.ui.message

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.im.IMNewMessageLambda13
import com.zoho.zdialer.views.SettingsViewLambda5
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class MessageListViewLambda23(private val kind: Int, val state: MutableState<Boolean>,
                                       val list: SnapshotStateList<JSONObject?>, val ref: Ref.ObjectRef<JSONObject?>,
                                       val state1: MutableState<Boolean>, val state2: ToasterState,
                                       val context: Context, val logger: Logger
) : Function0<Unit> {
     override fun invoke() {
         when(kind) {
             0 -> {
                 state.value = false
                 // The empty string is passed as is, and the helper gets the same list and ref
                 // that the other branch uses.
                 `MessageListView$blockUnblock`(list,ref,state1,state2,context,logger,"")
             }
             else -> {
                 state.value = false
                 // state1 is set to true before the request is sent, and the success and failure
                 // callbacks are both given state1.
                 `ScheduledMsgList$lambda$42`(state1, true)
                 // ref.element must be non-null and must hold a string "jobId", or !! or getString
                 // throws before any request is made; for jobId "77" the path becomes
                 // sms/schedule?id=77.
                 Request(ReqParam("sms/schedule?id=${ref.element!!.getString("jobId")}", "application/x-www-form-urlencoded", null)).request("DELETE")
                     .then(SettingsViewLambda5(list, ref, state2, context, state1, 19))
                     .`catch`(IMNewMessageLambda13(logger, state2, context, state1,17))
             }
        }
    }
}
