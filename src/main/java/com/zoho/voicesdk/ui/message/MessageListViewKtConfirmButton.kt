/*
 * A confirm button for deleting one scheduled SMS job, held as a function object that the caller's
 * dialog invokes with a composer. Invoking it draws a "yes" TextButton. A click closes the alert,
 * shows loading and sends the DELETE. The answer is posted to the main looper, where it updates
 * the shared list, the loading flag and the toaster that the caller passed in.
 */
package com.zoho.voicesdk.ui.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.stringResource
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The scheduled list's delete dialog's confirm button (ScheduledMsgListBodyContent): closes the dialog and deletes the
 * job [smsId] (DELETE sms/schedule?id=), which leaves the list once the service has dropped it.
 */
class MessageListViewKtConfirmButton(
    private val isShowAlert: MutableState<Boolean>, private val smsId: Ref.ObjectRef<String>, private val isLoading: MutableState<Boolean>,
    private val scheduledMessages: SnapshotStateList<JSONObject>, private val toaster: ToasterState, private val context: Context,
    private val logger: Logger
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        TextButton(onClick = { delete() }) { Text(stringResource(R.string.yes)) }
    }

    private fun delete() {
        isShowAlert.value = false
        // The id is read once, before the request, so the answer removes the job that was asked
        // for even if smsId.element changes while the request is pending.
        val jobId = smsId.element
        // Both callbacks are posted to the main looper, so Compose state and toasts change only on
        // the UI thread.
        val ui = Handler(Looper.getMainLooper())
        isLoading.value = true
        Request(ReqParam("sms/schedule?id=$jobId", "application/x-www-form-urlencoded", null)).request("DELETE")
            .then { response -> ui.post {
                isLoading.value = false
                // Only a "SUCCESS" status removes the job. Any other status, or none at all
                // (optString gives ""), shows the failure toast and leaves the list unchanged.
                if (Utils.stringToJson(response.data).optString("status") == "SUCCESS") {
                    // Removes every entry with that jobId. It removes nothing if the job is no
                    // longer in the list.
                    scheduledMessages.removeAll { it.optString("jobId") == jobId }
                    toaster.show(getStringMsg(context, R.string.delete_success), type = ToastType.Success)
                } else toaster.show(getStringMsg(context, R.string.delete_fail), type = ToastType.Error)
            } }.catch_ { error -> ui.post {
                logger.e("deleteSchedule API Error $error")
                isLoading.value = false
                toaster.show(getStringMsg(context, R.string.delete_fail), type = ToastType.Error)
            } }
    }

    /**
     * Runs the remembered composable lambda with the caller's composer and flags, and .let { }
     * turns its result into Unit.
     */
    override fun invoke(composer: Composer, changed: Int) = (content as Any as ComposableLambda).invoke(composer, changed).let { }
}
