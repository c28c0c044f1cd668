/*
 * Holds seven captured values and a numeric classId, and when called as a no-argument function it
 * runs the UI action chosen by that id. Each secondary constructor fixes a classId and puts its
 * arguments into the generic value slots in its own order. invoke() then casts those slots back to
 * concrete types for that branch. Several branches clear state1 before they update Compose state
 * or start Promise-based work. Ids 0 and 5 can only be built with the primary constructor.
 */
package com.zoho.voicesdk.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.dokar.sonner.`Platform_androidKt$$ExternalSyntheticLambda2`
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.CallScreenLambda0
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDKLambda2
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.UtilsLambda1
import com.zoho.voicesdk.ui.call.makeCall
import com.zoho.voicesdk.ui.call.more.NotesUILambda5
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.logs.blockNumber
import com.zoho.zdialer.views.CallViewLambda4
import com.zoho.zdialer.views.OrgSettingsViewLambda22
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Callback shared by several screens; classId selects which action invoke() runs.
class RemoteImageLambda8(
    val state1: MutableState<Any?>,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?,
    val state: MutableState<Any?>,
    val value6: Any?,
    val classId: Int,
) : () -> Unit {

    /**
     * Builds classId 2 with the caller info in value1, context in value2, toaster in value3,
     * progress flag in value4 and callback in value6; argument order differs from slot order, so
     * changes here must match the casts in invoke() or they throw ClassCastException.
     */
    constructor(
        info: CallerInfo,
        toasterState: ToasterState,
        context: Context,
        state1: MutableState<Any?>,
        state: MutableState<Any?>,
        state3: MutableState<Any?>,
        function: Function1<*, *>,
    ) : this(state1, info, context, toasterState, state3, state, function, 2)

    /**
     * Builds classId 3: toaster, context, logger and number fill value1 to value4, and state3
     * fills value6.
     */
    constructor(
        number: String,
        state1: MutableState<Any?>,
        state: MutableState<Any?>,
        toasterState: ToasterState,
        context: Context,
        logger: Logger,
        state3: MutableState<Any?>,
    ) : this(state1, toasterState, context, logger, number, state, state3, 3)

    /**
     * Builds classId 4: the BooleanRef, context, state2 and toaster fill value1 to value4, and the
     * logger fills value6.
     */
    constructor(
        ref: Ref.BooleanRef,
        state1: MutableState<Any?>,
        state: MutableState<Any?>,
        state2: MutableState<Any?>,
        toasterState: ToasterState,
        context: Context,
        logger: Logger,
    ) : this(state1, ref, context, state2, toasterState, state, logger, 4)

    /**
     * Builds classId 1: the ObjectRef, function, state2 and logger fill value1 to value4, and the
     * toaster fills value6.
     */
    constructor(
        ref: Ref.ObjectRef<*>,
        state1: MutableState<Any?>,
        function: Function1<*, *>,
        state: MutableState<Any?>,
        state2: MutableState<Any?>,
        logger: Logger,
        toasterState: ToasterState,
    ) : this(state1, ref, function, state2, logger, state, toasterState, 1)

    /**
     * Builds classId 6, which invoke() reaches through its else branch.
     */
    constructor(
        json: JSONObject,
        state1: MutableState<Any?>,
        state: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
    ) : this(state1, json, state2, state3, state4, state, state5, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (classId) {
            4 -> {
                val isLoading = state1 as MutableState<Boolean>
                val callLogRespJson = state
                val context = value2 as Context
                val org = value6 as Logger
                val settingsState = value3 as MutableState<*>
                val customFieldJSONArray = value4 as ToasterState
                val logId = value1 as Ref.BooleanRef
                isLoading.value = false
                // state must hold a non-null JSONObject here, or the cast throws before any
                // promise is created.
                val json = callLogRespJson.value as JSONObject
                val description = logId.element
                // The ref's element is read once, so OrgSettingsViewLambda22 gets its value at
                // call time, while the then handler gets the ref itself and state.
                Promise.create(OrgSettingsViewLambda22(json, settingsState, customFieldJSONArray, description, context, org)).then(CallScreenLambda0(logId, 24, callLogRespJson)).catch_(VoiceSDKLambda2(15))
            }

            // Only the primary constructor can build this branch; it clears state1, then calls
            // sendMessage with a null final argument.
            5 -> {
                val currentLocator = value1 as Ref.ObjectRef<*>
                val customStack = value2 as Ref.ObjectRef<*>
                val menuEntry = value3 as SnapshotStateList<*>
                val ctaScreenButtonEvent = value4 as Function1<*, *>
                val isLoading = value6 as MutableState<Boolean>
                state1.value = false
                sendMessage(
                    currentLocator,
                    customStack,
                    menuEntry,
                    ctaScreenButtonEvent,
                    state,
                    isLoading,
                    null
                )
            }


            // Also primary-constructor only: state is set to true before loading starts and is
            // handed to both the success and failure handlers.
            0 -> {
                val coroutineScope = value1 as CoroutineScope
                val context = value2 as Context
                val reqParams = value3 as ReqParam
                val cacheFolder = value4 as String
                val headline = value6 as String
                state1.value = false
                val runnable = CallScreenLambda0(coroutineScope, 29, context)
                state.value = true
                Utils.loadMedia(context, reqParams, cacheFolder).then(UtilsLambda1(runnable,context,headline,state))
                    .catch_(CallViewLambda4(state,26))
            }

            1 -> {
                val infoValue = value1 as Ref.ObjectRef<Any>
                val infoMenuOptionJsonArray = value2 as Function1<Any, Unit>
                val isNetworkError = value3 as MutableState<String?>
                val view = value4 as Logger
                val totalSize = value6 as ToasterState
                makeCall(
                    infoValue,
                    state1,
                    infoMenuOptionJsonArray,
                    state,
                    isNetworkError,
                    view,
                    totalSize,
                    "voicemailbox"
                )
            }

            2 -> {
                val callerInfo = value1 as CallerInfo
                val toastState = value3 as ToasterState
                val context = value2 as Context
                val checkFileOnProgress = value4 as MutableState<Boolean>
                val onPause = value6 as Function1<Boolean, Unit>
                // An empty call log id stops the save with an error toast, even when a
                // power-dialer id would replace it below.
                if (callerInfo.logId == "") {
                    toastState.show(context.getStringMsg(R.string.notes_callid_err), type = ToastType.Error)
                    return
                }
                val noteTitle = (state1.value as JSONObject).optString("name")
                // The save is rejected only when both the tag name from state1 and the note text
                // in state are empty, so either one alone is enough.
                if (noteTitle.isEmpty() && (state.value as String).isEmpty()) {
                    toastState.show(context.getStringMsg(R.string.note_valid_msg), type = ToastType.Error)
                    return
                }
                // Set before the request and passed to both the then and catch handlers of the
                // POST.
                checkFileOnProgress.value = true
                var logId = callerInfo.logId
                // A non-null power-dialer callLogId wins: logId "a" with callLogId "b" posts "b".
                logId = callerInfo.powerDialerOptions?.callLogId ?: logId
                val reqParams = ReqParam(url = "logs/notes", jsonParam = mutableMapOf("logid" to logId, "call_tags" to (state1.value as JSONObject).optString("name"), "call_notes" to state.value as String))
                val getOrgLeadsRequest = Request(reqParams)
                getOrgLeadsRequest.request("POST").then(NotesUILambda5(toastState, context, onPause, checkFileOnProgress, 0)).catch_(`Platform_androidKt$$ExternalSyntheticLambda2`(toastState, context, checkFileOnProgress, 29))
            }

            // Clears state1, then blocks the number from value4 with a fixed false flag.
            3 -> {
                val txt = value4 as String
                val customer = value1 as ToasterState
                val context = value2 as Context
                val onPause = value3 as Logger
                val isLoading = value6 as MutableState<Boolean>
                state1.value = false
                blockNumber(state,customer,context,onPause,isLoading,false,txt)
            }

            else -> {
                // Runs for classId 6 and any unmatched id: state1 takes the JSON, the text, list
                // and string are cleared, value2 becomes false and value6 true.
                val selectedTab = value1 as JSONObject
                val isLoading = value2 as MutableState<Boolean>
                val textValue = state as MutableState<TextFieldValue>
                val items = value3 as MutableState<List<Any>>
                val context = value4 as MutableState<String>
                val onPause = value6 as MutableState<Boolean>
                state1.value = selectedTab
                textValue.value = TextFieldValue("")
                isLoading.value = false
                items.value = emptyList()
                context.value = ""
                onPause.value = true
            }


        }
    }
}
