/*
 * Implements one callback type that is reused across unrelated places: bottom navigation setup,
 * message, media and log screens, the login permission check, number purchase and phone
 * configuration replies, SIP send timeouts, and TURN/WebRTC fallbacks. Each instance holds three
 * captured values and an integer id. invoke casts those values, and its single argument, to the
 * types its branch expects, runs that branch, and returns Unit whenever it completes. Ids 0 to 19
 * pick a branch, and any other id falls to the WebRTC SDP branch. If the id does not match the
 * real types of the captured values, the first failing cast throws a ClassCastException.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.`TimePickerKt$TimePicker$1$1`
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteItem
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScopeImpl
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController

import coil.disk.`DiskLruCache$launchCleanup$1`

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VMDropNavLabel
import com.zoho.voicesdk.VoiceSDKGetLogFileBlock
import com.zoho.voicesdk.VoiceSDKNavIcon
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.message.ScheduleData
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.model.MainViewModel
import com.zoho.zdialer.views.phoneconfig.PhoneConfigUtils
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.network.SipWSManager
import com.zoho.zvoicesdk.network.SipWSManagerSendTimeout
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberErrorType
import com.zoho.zvoicesdk.numbers.NumberPurchaseException
import com.zoho.zvoicesdk.numbers.NumberPurchaseResult
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigErrorType
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigException
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.webrtc.WebRTCManager
import com.zoho.zvoicesdk.webrtc.ZRtcSessionDescription

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

import okio.`FileSystem$$ExternalSyntheticOutline2`

import org.json.JSONObject

// Shared callback for several screens; lambdaId selects which behavior runs on the captured values.
class MainViewLambda2(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val lambdaId: Int) : Function1<Any?, Any?> {

    /**
     * This secondary constructor takes the third value before the String and passes them to the
     * primary constructor in first, second, third order. So branches that expect a String, such as
     * routes, call ids and config ids, read it from second.
     */
    constructor(first: Any?, third: Any?, second: String?, lambdaId: Int) : this(first, second, third, lambdaId)

    /**
     * The casts to generic types cannot check their type arguments at runtime, because those
     * arguments are erased. A list or state holding the wrong element type only fails later, when
     * an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The value of this when is discarded; each branch acts only through side effects on the
        // captured values or p1.
        when (lambdaId) {
            // Here p1 is the navigation suite scope. One item is appended per bottom nav entry, in
            // list order.
            0 -> {
                val bottomNavItems: List<BottomNavItem> = first as List<BottomNavItem>
                val currentRoute: String = second as String
                val navController: NavHostController = third as NavHostController
                val suiteScope: NavigationSuiteScopeImpl = p1 as NavigationSuiteScopeImpl
                for (item in bottomNavItems) {
                    // An entry is selected when its route equals the current route. The "more"
                    // entry is also selected for any current route contained in MORE_ROUTES, so
                    // that tab stays highlighted on screens reached through it.
                    val selected: Boolean = currentRoute == item.route || (item.route == "more" && currentRoute in MORE_ROUTES)
                    // Each onClick closes over its own loop item, so every tab navigates to its
                    // own route rather than to the last one.
                    suiteScope.itemList.add(
                        NavigationSuiteItem(
                            selected = selected,
                            onClick = { navController.navigateToTab(item.route) },
                            icon = composableLambdaInstance(-1706750753, true, VoiceSDKNavIcon(item, selected, 5)),
                            modifier = Modifier,
                            label = composableLambdaInstance(1783992802, true, VMDropNavLabel(26, item)),
                        )
                    )
                }
            }
            // Here p1 is a downloaded attachment file; it is opened in an external app chosen by
            // the payload's type.
            1 -> {
                val context: Context = first as Context
                val showImagePreview: MutableState<Boolean> = second as MutableState<Boolean>
                val imPayload: JSONObject = third as JSONObject
                val it: File = p1 as File
                // The in-app preview is closed before the external viewer starts.
                showImagePreview.value = false
                val viewIntent: Intent = Intent(Intent.ACTION_VIEW)
                val contentUri: Uri = Utils.getImageUriFromFile(context, it)
                // getString throws a JSONException when the payload has no "type", and the viewer
                // is then never started.
                val fileType: String = imPayload.getString("type")
                viewIntent.setDataAndType(
                    contentUri,
                    when {
                        fileType.contains("audio") -> "audio/*"
                        fileType.contains("video") -> "video/*"
                        fileType.contains("image") -> "image/*"
                        else -> "text/*"
                    }
                )
                // Without this grant, the receiving app could not read the content URI built from
                // the local file.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(viewIntent)
            }
            // This branch is the failure handler for the markAsRead call. It hands a prefix, the
            // throwable's message and the logger to a helper, then shows an error toast.
            2 -> {
                val log: Logger = first as Logger
                val toaster: ToasterState = second as ToasterState
                val context: Context = third as Context
                val it: Throwable = p1 as Throwable
                `FileSystem$$ExternalSyntheticOutline2`.m("markAsRead API parse Error ", it.message, log)
                toaster.show(message = getStringMsg(context, R.string.update_fail), type = ToastType.Error)
            }
            // This branch handles a message send/receive response. Nothing is added unless the
            // parsed status is exactly "SUCCESS".
            3 -> {
                val messageList: SnapshotStateList<JSONObject> = first as SnapshotStateList<JSONObject>
                val onMessageReceived: ((JSONObject) -> Unit) = second as (JSONObject) -> Unit
                val isLoading: MutableState<Boolean> = third as MutableState<Boolean>
                val it: APIResponse = p1 as APIResponse
                val responseObj: JSONObject = Utils.stringToJson(it.data)
                if (responseObj.getString("status") == "SUCCESS") {
                    val message: JSONObject = responseObj.getJSONObject("data")
                    // Insert only messages that are not already listed
                    if (messageList.none { existing -> existing.optString("id") == message.optString("id") }) {
                        // The message is inserted at index 0, so the newest appears first in the
                        // list.
                        messageList.add(0, message)
                    }
                    // The callback still fires for a message whose id was already listed, even
                    // though no duplicate row was added.
                    onMessageReceived(message)
                }
                // The loading flag is cleared for both success and non-success statuses, but not
                // if parsing or getString throws first.
                isLoading.value = false
            }
            // This branch handles a template fetch. On success, onComplete(true) runs before
            // onSuccess receives the "data" object.
            4 -> {
                val onComplete: ((Boolean) -> Unit) = first as (Boolean) -> Unit
                val onSuccess: ((JSONObject) -> Unit) = second as (JSONObject) -> Unit
                val log: Logger = third as Logger
                val templatesObj: JSONObject = Utils.stringToJson((p1 as APIResponse).data)
                val status = templatesObj.getString("status")
                if (status == "SUCCESS") {
                    val data: JSONObject = templatesObj.getJSONObject("data")
                    onComplete(true)
                    onSuccess(data)
                } else {
                    // A non-success reply must carry "message", or getString throws before
                    // onComplete(false) is reached.
                    `FileSystem$$ExternalSyntheticOutline2`.m("getTemplate API Error ", templatesObj.getString("message"), log)
                    onComplete(false)
                }
            }
            // Here p1 is the character offset that was clicked in the annotated text.
            5 -> {
                val text: AnnotatedString = first as AnnotatedString
                val selectedType: MutableState<String> = second as MutableState<String>
                val showDialog: MutableState<Boolean> = third as MutableState<Boolean>
                val char: Int = p1 as Int
                // Only annotations covering that single offset qualify, and the first one wins.
                // Its tag becomes the selected type and the dialog opens; an offset with no
                // annotation does nothing.
                text.getStringAnnotations(char, char).firstOrNull()
                    ?.let { annotation ->
                        selectedType.value = annotation.tag
                        showDialog.value = true
                    }
            }
            // On a log fetch error, the preview dialog is closed and the held log file reference
            // is cleared, so a stale file is not shown again.
            6 -> {
                val log: Logger = first as Logger
                val logFile: Ref.ObjectRef<Any?> = second as Ref.ObjectRef<Any?>
                val showLogPreviewDialog: MutableState<Boolean> = third as MutableState<Boolean>
                val it: Throwable = p1 as Throwable
                `FileSystem$$ExternalSyntheticOutline2`.m("getLogs API parse Error ", it.message, log)
                showLogPreviewDialog.value = false
                logFile.element = null
            }
            // Here p1 is the send result. The temporary placeholder is removed only when sending
            // succeeded and the schedule is for now.
            7 -> {
                val data: ScheduleData = first as ScheduleData
                val messages: SnapshotStateList<Any?> = second as SnapshotStateList<Any?>
                val tempMessage: Ref.ObjectRef<Any?> = third as Ref.ObjectRef<Any?>
                if (p1 as Boolean && data.isNow) {
                    messages.remove(tempMessage.element)
                }
            }
            // This branch runs once the audio is compressed. It stores the file and starts loading
            // it into the player.
            8 -> {
                val player: MediaPlayer = first as MediaPlayer
                val isProcessing: MutableState<Boolean> = second as MutableState<Boolean>
                val audioFile: MutableState<Any?> = third as MutableState<Any?>
                val compressedFile: File = p1 as File
                isProcessing.value = false
                audioFile.value = compressedFile
                // setDataSource is only valid on a MediaPlayer in the idle state, so reusing a
                // player that already has a source throws IllegalStateException. prepareAsync
                // returns at once, and readiness arrives through the player's prepared listener.
                player.setDataSource(compressedFile.path)
                player.prepareAsync()
            }
            // Here p1 is the crop result. A null result keeps the original URI at that index,
            // while processing is cleared either way.
            9 -> {
                val mediaUris: SnapshotStateList<Any?> = first as SnapshotStateList<Any?>
                val index: MutableIntState = second as MutableIntState
                val isProcessing: MutableState<Boolean> = third as MutableState<Boolean>
                val croppedUri: Uri? = p1 as Uri?
                if (croppedUri != null) {
                    // The index state must point inside the list, or the set throws
                    // IndexOutOfBoundsException.
                    mediaUris[index.intValue] = croppedUri
                }
                isProcessing.value = false
            }
            // This branch resets the code entry and hides the disable dialog; p1 is ignored.
            10 -> {
                val typedCode: SnapshotStateList<Char?> = first as SnapshotStateList<Char?>
                val value: MutableState<TextFieldValue?> = second as MutableState<TextFieldValue?>
                val showDisableDialog: MutableState<Boolean> = third as MutableState<Boolean>
                value.value = TextFieldValue(text = "")
                typedCode.clear()
                showDisableDialog.value = false
            }
            // When every required permission is granted, login completes through the current
            // MainActivity, and nothing happens if there is no instance. Otherwise a block built
            // from the view model runs on a new main-thread scope.
            11 -> {
                val activity: AppCompatActivity = first as AppCompatActivity
                val log: Logger = second as Logger
                val viewModel: MainViewModel = third as MainViewModel
                if (com.zoho.zdialer.utils.Utils.hasAllPermissions(activity)) {
                    log.v("Has all permissions")
                    MainActivity.Companion.getInstance()?.onLoginSuccess()
                } else {
                    CoroutineScope(Dispatchers.Main).launch(block = `DiskLruCache$launchCleanup$1`(viewModel, null, 9) as suspend CoroutineScope.() -> Unit)
                }
            }
            // Here p1 is the current call list. It is handed, together with the tab selection and
            // active-call state, to a block launched in the caller's scope.
            12 -> {
                val scope: CoroutineScope = first as CoroutineScope
                val selectedTabs: SnapshotStateList<Any?> = second as SnapshotStateList<Any?>
                val activeCalls: MutableState<Any?> = third as MutableState<Any?>
                val calls: List<Any?> = p1 as List<Any?>
                scope.launch(block = `TimePickerKt$TimePicker$1$1`(selectedTabs, calls, activeCalls, null, 15) as suspend CoroutineScope.() -> Unit)
            }
            // This branch launches a block with the settings navigation callback and loading state
            // in the given scope; p1 is ignored.
            13 -> {
                val scope: CoroutineScope = first as CoroutineScope
                val onNavigateToSettings: (() -> Unit) = second as () -> Unit
                val isLoading: MutableState<Any?> = third as MutableState<Any?>
                scope.launch(block = VoiceSDKGetLogFileBlock(onNavigateToSettings, isLoading, null, 19) as suspend CoroutineScope.() -> Unit)
            }
            // This branch sets an accessibility description shaped as "<pc_mode>: <mode label>,
            // <pc_type>: <incoming call label>". The mode label is resolved from the item's
            // incoming call mode, with "-" passed as the third argument.
            14 -> {
                val context: Context = first as Context
                val incomingCallLabel: String = second as String
                val item: PhoneConfigItem = third as PhoneConfigItem
                val it: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                it.contentDescription = context.getString(com.zoho.zdialer.R.string.pc_mode).plus(": ").plus(PhoneConfigUtils.modeLabel(context, item.incomingCallMode, "-")).plus(", ").plus(context.getString(com.zoho.zdialer.R.string.pc_type)).plus(": ").plus(incomingCallLabel)
            }
            // This branch is a send-timeout task for one SIP message, keyed by the schedule
            // handle. If a reply already removed the callback, nothing happens.
            15 -> {
                val sipWSManager: SipWSManager = first as SipWSManager
                val callId: String = second as String
                val scheduleHandle: Ref.ObjectRef<Any?> = third as Ref.ObjectRef<Any?>
                // The manager's callback field must really be a LinkedHashMap, or this cast
                // throws.
                val callBacks: LinkedHashMap<Any?, ((Any?) -> Unit)?> = sipWSManager.callBack as LinkedHashMap<Any?, ((Any?) -> Unit)?>
                if (callBacks.containsKey(scheduleHandle.element)) {
                    // The pending callback receives a timeout value and is then removed, so a
                    // later lookup for the same handle finds nothing.
                    callBacks[scheduleHandle.element]?.invoke(SipWSManagerSendTimeout())
                    callBacks.remove(scheduleHandle.element)

                    sipWSManager.log.d {
                        "Remove ACK: $callId | pending callbacks: "
                    }
                }
            }
            // This branch parses a number purchase reply and reports either a result or a typed
            // failure.
            16 -> {
                val onSuccess: ((NumberPurchaseResult) -> Unit) = first as (NumberPurchaseResult) -> Unit
                val availableNumber: AvailableNumber = second as AvailableNumber
                val onFailure: ((NumberPurchaseException) -> Unit) = third as (NumberPurchaseException) -> Unit
                val response: APIResponse = p1 as APIResponse
                try {
                    val responseObj: JsonObject = NumberPurchaseService.parse(response.data)
                    val buyNumber: JsonObject? = responseObj["buyNumber"] as? JsonObject
                    val status: String? = NumberPurchaseService.strOrNull(responseObj, "status")
                    // Success needs status "SUCCESS" and a "buyNumber" object; a missing status
                    // never matches. numberId falls back to the requested number's id.
                    // currentBalance becomes 0.0 when it is absent or not numeric, so "12.5" gives
                    // 12.5 but "abc" gives 0.0.
                    if ((status ?: "") == "SUCCESS" && buyNumber != null) {
                        onSuccess(
                            NumberPurchaseResult(
                                numberId = NumberPurchaseService.strOrNull(buyNumber, "numberId") ?: availableNumber.numberId,
                                currentBalance = NumberPurchaseService.strOrNull(buyNumber, "currentBalance")?.toDoubleOrNull() ?: 0.0,
                                isFreeNumber = NumberPurchaseService.bool(buyNumber, "freeNumber"),
                                isFirstPurchase = NumberPurchaseService.bool(buyNumber, "isFirstNumberPurchase"),
                            )
                        )
                    } else {
                        val message: String? = NumberPurchaseService.strOrNull(responseObj, "message")
                        // The message is checked before the code. A reply with message
                        // "document_not_verified" and code "ZVT0055" is therefore classed as
                        // DOCUMENT_NOT_VERIFIED.
                        val errorType: NumberErrorType = when {
                            message == "document_not_verified" -> NumberErrorType.DOCUMENT_NOT_VERIFIED
                            NumberPurchaseService.strOrNull(responseObj, "code") == "ZVT0055" -> NumberErrorType.INSUFFICIENT_CREDIT
                            else -> NumberErrorType.SERVER_MESSAGE
                        }
                        onFailure(NumberPurchaseException(errorType, message))
                    }
                } catch (e: Exception) {
                    // This catch also covers exceptions thrown inside onSuccess or onFailure. A
                    // throwing onSuccess thus leads to onFailure being called as well.
                    onFailure(NumberPurchaseException(NumberErrorType.GENERIC, cause = e))
                }
            }
            // This branch parses a phone configuration detail reply for the given id.
            17 -> {
                val onSuccess: ((PhoneConfigItem) -> Unit) = first as (PhoneConfigItem) -> Unit
                val id: String = second as String
                val onFailure: ((PhoneConfigException) -> Unit) = third as (PhoneConfigException) -> Unit
                val response: APIResponse = p1 as APIResponse
                try {
                    onSuccess(PhoneConfigService.parseDetailResponse(response.data, id))
                } catch (e: PhoneConfigException) {
                    // PhoneConfigException must be caught before Exception so its own error type
                    // passes through unchanged. Other exceptions are wrapped as GENERIC.
                    onFailure(e)
                } catch (e: Exception) {
                    onFailure(PhoneConfigException(PhoneConfigErrorType.GENERIC, cause = e))
                }
            }
            // This branch runs when the TURN server schedule times out. It logs at verbose level
            // and falls back to static TURN.
            18 -> {
                val inviter: Inviter = first as Inviter
                val onTrunTimeout: ((Unit) -> Unit) = second as (Unit) -> Unit
                val hasTrunTimedout: Ref.BooleanRef = third as Ref.BooleanRef
                val tag = inviter.log.tag
                // The platform log is written only when both the severity threshold and isLoggable
                // allow it. writeLog needs only the severity check.
                if (LogConfig.config.minSeverity <= Severity.Verbose) {
                    if (LogConfig.config.isLoggable) {
                        Log.v(tag, "Trunserver timeout schedule called. setting static turn.")
                    }
                    Logger.writeLog("Verbose", tag, "Trunserver timeout schedule called. setting static turn.")
                }
                // The callback runs before the flag is set, so inside onTrunTimeout
                // hasTrunTimedout still reads false.
                onTrunTimeout(Unit)
                hasTrunTimedout.element = true
            }
            // This branch handles a failure to schedule the TURN server request. It cancels the
            // pending schedule and falls back to static TURN without setting a timed-out flag.
            19 -> {
                val inviter: Inviter = first as Inviter
                val trunserverSchedule: Ref.ObjectRef<TaskHandle> = second as Ref.ObjectRef<TaskHandle>
                val onTrunTimeout: ((Unit) -> Unit) = third as (Unit) -> Unit
                val error: Throwable = p1 as Throwable
                inviter.log.e { "Error scheduling Trunserver, setting static Turn: ${error.message}" }
                trunserverSchedule.element.cancel()
                onTrunTimeout(Unit)
            }
            else -> {
                // Any id above 19 lands here. This branch finishes the ICE policy retries and
                // reports a non-null session description to onSuccess; a null one goes to onError
                // with a new Exception.
                val webRTCManager: WebRTCManager = first as WebRTCManager
                val onSuccess: ((ZRtcSessionDescription) -> Unit) = second as (ZRtcSessionDescription) -> Unit
                val onError: ((Exception) -> Unit) = third as (Exception) -> Unit
                val finalDesc: ZRtcSessionDescription? = p1 as ZRtcSessionDescription?
                val tag = webRTCManager.log.tag
                // The same gating as the TURN timeout log applies here, at debug severity.
                if (LogConfig.config.minSeverity <= Severity.Debug) {
                    if (LogConfig.config.isLoggable) {
                        Log.d(tag, "Retry with all icePolicy completed")
                    }
                    Logger.writeLog("Debug", tag, "Retry with all icePolicy completed")
                }
                (finalDesc?.let { desc -> onSuccess(desc) } ?: onError(Exception("Failed to get local SDP description")))
            }
        }
        // Unit is returned for every branch, so callers typed to expect Unit or Any get the same
        // value.
        return Unit
    }
}
