/*
 * Dispatches one callback to a small UI or call action, chosen by the integer selector and applied
 * to two untyped captured values that each branch casts to the types it needs. The actions are
 * building an error message, sending a vmdrop request on the current call, calling a call-log
 * entry back, toggling ids in Compose snapshot lists, storing a selected audio file, copying a
 * number to the clipboard and showing a toast. A selector paired with values of the wrong types
 * fails with ClassCastException only when invoked.
 */
package com.zoho.zvoicesdk.network

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.ui.getStringMsg
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.views.CallLogEntry
import com.zoho.zdialer.views.CallLogListLambda
import com.zoho.zdialer.views.audiofiles.toggleAgentAssignDialog
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.audiofiles.AudioAgent
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.DocAssociatedNumber
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.model.VMDrop
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.sessions.SessionLogLambda
import io.ktor.client.engine.`UtilsKt$attachToUserJob$2`

/**
 * Runs one of several small actions, chosen by [pathToPathSegmentListMap],
 * on the two captured values [operationName] and [e].
 */
@Suppress("UNCHECKED_CAST")
class SafeExecuteAction(val operationName: Any, val pathToPathSegmentListMap: Int, val e: Any) : Function0<Any> {
    /**
     * Only selector 0 returns something other than Unit, the formatted error text; every other
     * branch runs for its side effects and then reaches the final return Unit.
     */
    public override fun invoke(): Any {
        when (this.pathToPathSegmentListMap) {
            0 -> {
                return "Error in ${this.operationName as String}: ${(e as Exception).message}"
            }
            1 -> {
                val sdk: ZohoVoiceSDK? = ZohoVoiceSDK.instance
                var callsIds: String? = sdk?.session?.currentCall
                // Without a current call the id becomes an empty string, so the lookup below still
                // runs instead of being skipped.
                if (callsIds == null) {
                    callsIds = ""
                }
                val callerInfo: CallerInfo? = sdk?.getCallById(callsIds, false)
                var callId: String = callsIds
                // A power-dialer callLogId, when present, replaces the current call id, and that
                // id is then used for the log line and the invite lookup.
                if (callerInfo?.powerDialerOptions != null) {
                    val callLogId: String? = callerInfo.powerDialerOptions?.callLogId
                    if (callLogId != null) {
                        callId = callLogId
                    }
                }
                val voiceSdk: ZohoVoiceSDK? = ZohoVoiceSDK.instance
                if (voiceSdk != null) {
                    val udsId = (operationName as VMDrop).uds_id
                    val session = voiceSdk.session
                    val log: Logger = session.log
                    log.d(SessionLogLambda(3, callId, udsId))
                    val invite = session.getInvite(callId)
                    // Without a matching invite nothing is sent; the error goes to Logcat only
                    // when logging is enabled, and to the log file only when the configured
                    // minimum severity admits Error.
                    if (invite != null) {
                        // The JSON body names the vmdrop action and passes the VMDrop's uds_id as
                        // fileId.
                        invite.info(Body(1, "application/json", "{\"action\":\"vmdrop\",\"fileId\":\"$udsId\"}"), null)
                    } else {
                        val tag = log.tag
                        if (LogConfig.config.minSeverity <= Severity.Error) {
                            if (LogConfig.config.isLoggable) {
                                Log.e(tag, "vmDrop -> Invalid callId $callId")
                            }
                            Logger.writeLog("Error", tag, "vmDrop -> Invalid callId $callId")
                        }
                    }
                }
                (e as Function1<Unit, Any?>).invoke(Unit)
            }
            2 -> {
                val entry: CallLogEntry = operationName as CallLogEntry
                // A missing contact name is passed as an empty string.
                val options = CallOptions(entry.phoneNumber, entry.contactName ?: "")
                val sdk: ZohoVoiceSDK? = ZohoVoiceSDK.instance
                // With no SDK instance no call is placed; otherwise success goes to
                // CallLogListLambda and failures go to a handler holding the ToasterState taken
                // from e.
                if (sdk != null) {
                    sdk.makeCall(options)
                            .then(CallLogListLambda.INSTANCE)
                            .`catch`(`UtilsKt$attachToUserJob$2`(9, e as ToasterState))
                }
            }
            3 -> toggleAgentAssignDialog(e as SnapshotStateList<String>, operationName as AudioAgent)
            4 -> {
                val selectedIds: SnapshotStateList<String?> = operationName as SnapshotStateList<String?>
                val fileIdRequired: String? = (e as AudioFile).fileId
                // An id already in the list is removed and an absent one added, so two invocations
                // restore the list; a null fileId is toggled like any other value.
                if (selectedIds.contains(fileIdRequired)) {
                    selectedIds.remove(fileIdRequired)
                } else {
                    selectedIds.add(fileIdRequired)
                }
            }
            // Makes the audio file held in operationName the selected value of the state in e.
            5 -> (e as MutableState<AudioFile?>).value = operationName as AudioFile
            6 -> {
                val context: Context = operationName as Context
                val number: String? = (e as DocAssociatedNumber).number
                // The safe cast means nothing is copied when the service is not a
                // ClipboardManager; the clip is labelled "number".
                val clipboard: ClipboardManager? = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("number", number))
                }
            }
            7 -> {
                val listOfSelectedDocs: SnapshotStateList<String?> = e as SnapshotStateList<String?>
                val document: UserDocument = operationName as UserDocument
                // Only a document with no associated numbers, not cb-associated and having a file
                // can be toggled; any other document leaves the selection unchanged.
                val isUnassociated: Boolean = document.associatedNumbers.isEmpty() && !document.isCbAssociate
                val fileId: String? = document.fileId
                if (isUnassociated && document.hasFile) {
                    if (listOfSelectedDocs.contains(fileId)) {
                        listOfSelectedDocs.remove(fileId)
                    } else {
                        listOfSelectedDocs.add(fileId)
                    }
                }
            }
            // Here operationName holds the toaster and e the context used to resolve the message
            // resource.
            8 -> (operationName as ToasterState).show(getStringMsg(e as Context, R.string.doc_download_only_mandate))
            else -> (operationName as Function1<Any, Any?>).invoke(e)
        }
        return Unit
    }
}
