/*
 * Runs as a WorkManager job that cancels the pending push invite for the callId in its input data
 * and drops that callId from scheduledTasks.
 */
package com.zoho.zvoicesdk.common

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zoho.zvoicesdk.ZohoVoiceSDK

internal class CancelNotificationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams){
    private val log = Logger("CancelNotificationWorker")
    override fun doWork(): Result {
        //remove notification
        val callId =
            inputData.keyValueMap["callId"] as? String ?: ""
        val callData =
            ZohoVoiceSDK.getInstance()?.session?.pushInvites?.get(callId)
        if (callData != null) {
            log.w { "cancelPushInvite for callId : $callId and session invites size :${ZohoVoiceSDK.getInstance()?.session?.pushInvites?.size}" }
            ZohoVoiceSDK.getInstance()?.cancelPushInvite(callData)
            scheduledTasks.remove(callId)
        } else {
            log.w { "cancelPushInvite no such callId : $callId to stop notification" }
        }
        // Success is returned either way, so WorkManager does not retry.
        return Result.success()
    }
}
