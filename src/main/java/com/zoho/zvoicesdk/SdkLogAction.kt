/*
 * Handles the outcomes of SDK asynchronous operations as a one-argument callback chosen by kind.
 * The argument's type must match the kind, either Throwable or APIResponse, or the cast throws.
 * Throwable kinds either log a message, pass an ErrorLogAction to the error log, or write the
 * stack trace at debug level. APIResponse kinds decode the data as a PushResponse for push
 * register or unregister and log whether its status is "SUCCESS". A few kinds also change SDK
 * state: kind 1 replaces the session, kind 3 flushes pending call logs and may stop the flush
 * task, and kinds 9 and 11 store or remove an installation ID in the "ZohoVoicePref" preferences.
 * Every kind returns Unit.
 */
package com.zoho.zvoicesdk

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.PushResponse
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.sip.sessions.Session
import com.zoho.zvoicesdk.utils.JsonUtils
import kotlinx.serialization.decodeFromString

internal class SdkLogAction(private val sdk: ZohoVoiceSDK, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // ErrorLogAction codes do not always equal the kind: kinds 0 and 8 use codes 0 and
                // 8, kind 10 uses 9, kind 12 uses 10, and every unlisted kind uses 5.
                val error = p1 as Throwable
                sdk.log.e(ErrorLogAction(error, 0))
            }
            1 -> {
                // Kind 1 ignores p1. The new Session is assigned to sdk.session first, so
                // initSession runs on the session the SDK now holds, using the current sipOptions.
                sdk.session = Session()
                sdk.session.initSession(sdk.sipOptions)
            }
            2 -> {
                val error = p1 as Throwable
                sdk.log.e("getVoiceProfile -> Destroy session Error ${error.message}")
            }
            3 -> {
                // Logs are flushed only when there is an active call. The flush task is cancelled
                // and cleared only once pendingCallLogs is empty. With no active call and logs
                // still queued, the task is kept.
                sdk.activeCall?.let { inv -> sdk.flushPendingCallLogs(inv) }
                if (sdk.pendingCallLogs.isEmpty()) {
                    sdk.pendingFlushTask?.cancel()
                    sdk.pendingFlushTask = null
                }
            }
            4 -> {
                val it = p1 as APIResponse
                // decodeFromString throws on malformed data or data that does not match
                // PushResponse, and this method does not catch it. The status check is an exact
                // match.
                val pushResponse = JsonUtils.json.decodeFromString<PushResponse>(it.data)
                val status = pushResponse.status
                if (status == "SUCCESS") {
                    sdk.log.d("PushNotification Register Success ${it.data}")
                } else {
                    sdk.log.e("PushNotification Register Failed ${it.message} ${it.data}, $pushResponse")
                }
            }
            5 -> {
                val it = p1 as Throwable
                val tag = sdk.log.tag
                // The stack trace is recorded only when minSeverity is Debug or lower. Logcat
                // output also needs isLoggable, but Logger.writeLog runs whether or not isLoggable
                // is set.
                if (LogConfig.config.minSeverity <= Severity.Debug) {
                    if (LogConfig.config.isLoggable) {
                        Log.d(tag, it.stackTraceToString())
                    }
                    Logger.writeLog("Debug", tag, it.stackTraceToString())
                }
            }
            6 -> {
                // Mirrors kind 4 for unregistering, including the uncaught decode failure.
                val it = p1 as APIResponse
                val pushResponse = JsonUtils.json.decodeFromString<PushResponse>(it.data)
                val status = pushResponse.status
                if (status == "SUCCESS") {
                    sdk.log.d("PushNotification Un Register Success ${it.data}")
                } else {
                    sdk.log.e("PushNotification Un Register Failed ${it.message} ${it.data}, $pushResponse")
                }
            }
            7 -> {
                val it = p1 as Throwable
                val tag = sdk.log.tag
                if (LogConfig.config.minSeverity <= Severity.Debug) {
                    if (LogConfig.config.isLoggable) {
                        Log.d(tag, it.stackTraceToString())
                    }
                    Logger.writeLog("Debug", tag, it.stackTraceToString())
                }
            }
            8 -> {
                val error = p1 as Throwable
                sdk.log.e(ErrorLogAction(error, 8))
            }
            9 -> {
                val it = p1 as APIResponse
                val parsedPushResponse = JsonUtils.json.decodeFromString<PushResponse>(it.data)
                val status = parsedPushResponse.status
                val register = parsedPushResponse.register
                if (status == "SUCCESS") {
                    // The ID is stored only when the top-level status and the voipDeviceToken
                    // entry both equal "SUCCESS" and installationID is non-empty. A null register
                    // or a missing key yields "", which is logged instead of stored.
                    val successStatus = register?.voipDeviceToken?.get("voipDeviceToken")
                    if (successStatus == "SUCCESS") {
                        val installationId = register?.voipDeviceToken?.get("installationID") ?: ""
                        if (installationId.isNotEmpty()) {
                            // edit from androidx core-ktx applies the change asynchronously by
                            // default. The key written here is the same one kind 11 removes.
                            sdk.configurations.context.getSharedPreferences(
                                "ZohoVoicePref",
                                Context.MODE_PRIVATE
                            )
                                .edit {
                                    putString("installationID", installationId)
                                }
                        } else {
                            sdk.log.d("ios Register Empty Installation ID $register")
                        }
                    }
                    // This success log runs whenever the top-level status is "SUCCESS", even if no
                    // installation ID was saved.
                    sdk.log.d("iOS PushNotification Register Success ${it.data}")
                } else {
                    sdk.log.e("iOS PushNotification Register Failed ${it.message} ${it.data}, $parsedPushResponse")
                }
            }
            10 -> {
                val error = p1 as Throwable
                sdk.log.e(ErrorLogAction(error, 9))
            }
            11 -> {
                val it = p1 as APIResponse
                val parsedPushResponse = JsonUtils.json.decodeFromString<PushResponse>(it.data)
                if (parsedPushResponse.status == "SUCCESS") {
                    // The stored installation ID is removed only on a "SUCCESS" status. After a
                    // failed unregister it stays in preferences.
                    sdk.configurations.context.getSharedPreferences(
                        "ZohoVoicePref",
                        Context.MODE_PRIVATE
                    )
                        .edit {
                            remove("installationID")
                        }
                    sdk.log.d("iOS PushNotification Un Register Success ${it.data}")
                } else {
                    sdk.log.e("iOS PushNotification Un Register Failed ${it.message} ${it.data}, $parsedPushResponse")
                }
            }
            12 -> {
                val error = p1 as Throwable
                sdk.log.e(ErrorLogAction(error, 10))
            }
            else -> {
                // Kind 13 and above, as well as negative kinds, all fall through to this branch.
                val error = p1 as Throwable
                sdk.log.e(ErrorLogAction(error, 5))
            }
        }
        return Unit
    }
}
