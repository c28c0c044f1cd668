package com.zoho.voicesdk.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.message.ScheduleData
import com.zoho.voicesdk.ui.message.ScheduledMsgListJobFilter
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The scheduled list's schedule dialog's answer (ScheduledMsgListBodyContent): closes the dialog; a [ScheduleData] sends
 * the job [smsId] now or moves it (PUT sms/schedule: "id", "type" now or reschedule, "scheduledTime" in the profile's
 * date-time format, or the device's time for now, "timeZone"). A job sent now leaves the list; a moved one takes the
 * service's answer ([selectedItem], through [ScheduledMsgListJobFilter]). [editedSmsId] and [isEditing] hold the job
 * while its request runs.
 */
class SelectViewKtScheduleAction(
    private val selectedItem: Ref.ObjectRef<JSONObject?>, private val editedSmsId: Ref.ObjectRef<String>,
    private val isEditing: Ref.BooleanRef, private val scheduledMessages: SnapshotStateList<JSONObject>,
    private val smsId: Ref.ObjectRef<String>, private val isLoading: MutableState<Boolean>, private val toaster: ToasterState,
    private val context: Context, private val logger: Logger, private val isShowSchedule: MutableState<Boolean>
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        // The dialog closes first, so a result that is not ScheduleData, such as a dismiss, still
        // closes it and sends nothing.
        isShowSchedule.value = false
        val data = result as? ScheduleData ?: return
        val jobId = smsId.element
        // "Now" sends the device's current time in the fixed "yyyy-MM-dd HH:mm:ss" pattern. A
        // moved job's time is converted with the profile's datetime format, or that same pattern
        // without a profile, and is sent unchanged when the conversion gives null.
        val scheduledAt = if (data.isNow) DateTime.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            else DateTime.changeDateFormat(data.datetime, ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.datetimeFormat
                ?: "yyyy-MM-dd HH:mm:ss") ?: data.datetime
        // An empty timezone from the dialog falls back to the listed job's own "timeZone". A job
        // missing from the list sends an empty string.
        val timeZone = data.timezone.ifEmpty { scheduledMessages.firstOrNull { it.optString("jobId") == jobId }?.optString("timeZone").orEmpty() }
        val params = mutableMapOf("id" to jobId, "type" to if (data.isNow) "now" else "reschedule",
            "scheduledTime" to scheduledAt, "timeZone" to timeZone)
        // Both the success and the error path post to the main looper, where the Compose state and
        // the toasts are changed.
        val ui = Handler(Looper.getMainLooper())
        editedSmsId.element = jobId
        isEditing.element = true
        isLoading.value = true
        Request(ReqParam("sms/schedule", "application/x-www-form-urlencoded", null, params)).request("PUT").then { response -> ui.post {
            isLoading.value = false
            isEditing.element = false
            val json = Utils.stringToJson(response.data)
            // Any status other than "SUCCESS" shows the common error and leaves the list
            // untouched, whatever the reply code.
            if (json.optString("status") != "SUCCESS") {
                toaster.show(getStringMsg(context, R.string.common_error), type = ToastType.Error)
            } else if (data.isNow) scheduledMessages.removeAll { it.optString("jobId") == jobId }
            else {
                // For a move, the reply's "data" becomes the selected item, and the filter puts it
                // in place of the matching job.
                selectedItem.element = json.getJSONObject("data")
                @Suppress("UNCHECKED_CAST")
                scheduledMessages.replaceAll(ScheduledMsgListJobFilter(selectedItem as Ref.ObjectRef<JSONObject>))
            }
        } }.catch_ { error -> ui.post {
            logger.e("reschedule API Error $error")
            isLoading.value = false
            isEditing.element = false
            toaster.show(getStringMsg(context, R.string.common_error), type = ToastType.Error)
        } }
    }
}
