/*
 * One callable object stands in for seven different screen callbacks: field search, transfer
 * search, contacts search, sending a message with an attachment, call log search, sending a
 * message, and rescheduling an SMS. Each constructor fixes classId and stores its captured states
 * in the same ten fields, each using its own layout, so invoke must cast every slot back the way
 * that constructor stored it. Input arrives through invoke and is first written into shared
 * Compose or Ref state. It then drives local filtering, a delayed Scheduler task, a log fetch, a
 * Promise or a PUT request. Cases 3 and 5 return a Promise, and every other case returns Unit.
 */
package com.zoho.voicesdk.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.call.TransferUIKtLambda7
import com.zoho.voicesdk.ui.contacts.AgentsListViewKtLambda0
import com.zoho.voicesdk.ui.im.IMConversationViewKtLambda66
import com.zoho.voicesdk.ui.im.IMListViewKtLambda19
import com.zoho.voicesdk.ui.logs.logsListViewGetLogs
import com.zoho.voicesdk.ui.message.ScheduleData
import com.zoho.voicesdk.ui.message.scheduledMsgListLambda42
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageBoxData
import com.zoho.zdialer.views.MainViewKtLambda2
import com.zoho.zdialer.views.SettingsViewKtLambda5
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shared callback for several screens; [classId] selects which behaviour [invoke] runs
 * and how the captured slots are interpreted.
 */
@Suppress("UNCHECKED_CAST")
class SelectViewKtLambda6 : (Any?) -> Any? {
    /**
     * Set only by the constructors, to a value from 0 to 6; invoke's else branch handles 6 and any
     * value not matched above.
     */
    val classId: Int
    /**
     * The only field typed as MutableState. Depending on the constructor it holds the search text,
     * the typed value, the attachment, the searching flag or the loading flag.
     */
    val slot1: MutableState<Any?>
    /**
     * Slots 0 to 9 have no fixed meaning; each constructor assigns them differently, and invoke
     * reads them back with matching casts.
     */
    val slot0: Any?
    val slot5: Any?
    val slot9: Any?
    val slot2: Any?
    val slot3: Any?
    val logger: Logger
    val slot4: Any?
    val slot7: Any?
    val slot8: Any?

    constructor(attachment: MutableState<*>, context: Context, contact: Map<*, *>, toasterState: ToasterState, isHold: MutableState<*>, isMute: MutableState<*>, logger: Logger, isAddingCall: MutableState<*>, isCallRunning: MutableState<*>, isBlocked: MutableState<*>) {
        // Branch 3 sends a message whose files list is built from the attachment state.
        this.classId = 3
        this.slot1 = attachment as MutableState<Any?>
        this.slot0 = context
        this.slot5 = contact
        this.slot9 = toasterState
        this.slot2 = isHold
        this.slot3 = isMute
        this.logger = logger
        this.slot4 = isAddingCall
        this.slot7 = isCallRunning
        this.slot8 = isBlocked
    }

    constructor(value: MutableState<*>, searchTask: Ref.ObjectRef<*>, reqParam: Ref.ObjectRef<*>, isHold: MutableState<*>, callDisconnectCount: Ref.IntRef, isInTransferIndex: SnapshotStateList<*>, transferScreen: ParcelableSnapshotMutableIntState, isLoading: MutableState<*>, logger: Logger, context: Context) {
        // Branch 2 handles contacts search text through a delayed task named "ContactsList".
        this.classId = 2
        this.slot1 = value as MutableState<Any?>
        this.slot5 = searchTask
        this.slot0 = reqParam
        this.slot2 = isHold
        this.slot4 = callDisconnectCount
        this.slot7 = isInTransferIndex
        this.slot8 = transferScreen
        this.slot3 = isLoading
        this.logger = logger
        this.slot9 = context
    }

    constructor(toasterState: ToasterState, context: Context, agentNumber: String, searchedNumber: String, logger: Logger, value: MutableState<*>, scope: CoroutineScope, messages: SnapshotStateList<*>, indexState: ParcelableSnapshotMutableIntState, lazyListState: LazyListState) {
        // Branch 5 wraps the incoming message in a Promise, using the chat list and scroll state
        // stored here.
        this.classId = 5
        this.slot0 = toasterState
        this.slot2 = context
        this.slot3 = agentNumber
        this.slot4 = searchedNumber
        this.logger = logger
        this.slot1 = value as MutableState<Any?>
        this.slot7 = scope
        this.slot8 = messages
        this.slot5 = indexState
        this.slot9 = lazyListState
    }

    constructor(inputField: CustomSelectOptView, searchText: MutableState<*>, isListVisible: MutableState<*>, filteredOptions: MutableState<*>, fetchState: MutableState<*>, binding: Ref.ObjectRef<*>, logger: Logger, isLoading: MutableState<*>, options: MutableState<*>, locale: Locale) {
        // Branch 0 handles search text typed into a CustomSelectOptView, either fetching from a
        // server or filtering locally.
        this.classId = 0
        this.slot0 = inputField
        this.slot1 = searchText as MutableState<Any?>
        this.slot2 = isListVisible
        this.slot3 = filteredOptions
        this.slot4 = fetchState
        this.slot5 = binding
        this.logger = logger
        this.slot7 = isLoading
        this.slot8 = options
        this.slot9 = locale
    }

    constructor(isConfrUIShown: Ref.BooleanRef, value: MutableState<*>, searchTask: Ref.ObjectRef<*>, callDisconnectCount: Ref.IntRef, isInTransferIndex: SnapshotStateList<*>, transText: Ref.ObjectRef<*>, transferType: ParcelableSnapshotMutableIntState, isLoading: MutableState<*>, transferScreen: ParcelableSnapshotMutableIntState, logger: Logger) {
        // Branch 1 handles transfer search text through a delayed task named "TransferUI Text".
        this.classId = 1
        this.slot0 = isConfrUIShown
        this.slot1 = value as MutableState<Any?>
        this.slot5 = searchTask
        this.slot3 = callDisconnectCount
        this.slot4 = isInTransferIndex
        this.slot7 = transText
        this.slot8 = transferType
        this.slot2 = isLoading
        this.slot9 = transferScreen
        this.logger = logger
    }

    constructor(callerNum: Ref.ObjectRef<*>, logListParam: Ref.ObjectRef<*>, isSearching: MutableState<*>, logsResponse: Ref.ObjectRef<*>, offset: Ref.IntRef, selectedTab: ParcelableSnapshotMutableIntState, hasMoreData: MutableState<*>, isLoadMR: MutableState<*>, logger: Logger, isRefreshing: MutableState<*>) {
        // Branch 4 turns the typed text into a call log query.
        this.classId = 4
        this.slot5 = callerNum
        this.slot0 = logListParam
        this.slot1 = isSearching as MutableState<Any?>
        this.slot7 = logsResponse
        this.slot8 = offset
        this.slot9 = selectedTab
        this.slot2 = hasMoreData
        this.slot3 = isLoadMR
        this.logger = logger
        this.slot4 = isRefreshing
    }

    constructor(timezone: Ref.ObjectRef<*>, scheduledAt: Ref.ObjectRef<*>, isNow: Ref.BooleanRef, msgData: SnapshotStateList<*>, smsData: Ref.ObjectRef<*>, isLoading: MutableState<*>, toasterState: ToasterState, context: Context, logger: Logger, isVisible: MutableState<*>) {
        // Branch 6 sends a reschedule or send-now request for a scheduled SMS.
        this.classId = 6
        this.slot5 = timezone
        this.slot0 = scheduledAt
        this.slot3 = isNow
        this.slot4 = msgData
        this.slot7 = smsData
        this.slot1 = isLoading as MutableState<Any?>
        this.slot8 = toasterState
        this.slot9 = context
        this.logger = logger
        this.slot2 = isVisible
    }

    override fun invoke(it: Any?): Any? {
        when (classId) {
            0 -> {
                val inputField = slot0 as CustomSelectOptView
                val isListVisible = slot2 as MutableState<Any?>
                val filteredOptions = slot3 as MutableState<Any?>
                val fetchState = slot4 as MutableState<Any?>
                val binding = slot5 as Ref.ObjectRef<Any?>
                val isLoading = slot7 as MutableState<Any?>
                val options = slot8 as State<*>
                val locale = slot9 as Locale
                val input = it as String
                // Surrounding whitespace is dropped before the text is stored, so " ab " is
                // searched as "ab" in both modes.
                val trimmedInput = input.trim()
                val searchText = slot1
                searchText.value = trimmedInput
                val isServer = inputField.isServer
                val reqParam = inputField.reqParam
                // In server mode the trimmed text and the default value for fromKey go into the
                // request params before the fetch. If reqParam or its param map is null, both puts
                // are skipped but selectViewGetData still runs.
                if (isServer) {
                    reqParam?.param?.put(inputField.searchParamKey, searchText.value as String)
                    reqParam?.param?.put(inputField.fromKey, inputField.fromDefVal)
                    selectViewGetData(
                        isListVisible,
                        filteredOptions,
                        fetchState,
                        isLoading,
                        inputField,
                        logger,
                        binding,
                        false
                    )
                } else {
                    // In local mode the full options list is filtered again on every change, so
                    // the result never depends on the previous filter.
                    val filtered = ArrayList<Any?>()
                    for (element in options.value as List<*>) {
                        val option = element as JSONObject
                        // The comparison ignores case because both sides are lowercased with the
                        // same locale. For example, the search "jo" keeps an option labelled
                        // "John", since "john" contains "jo". An empty search keeps every option,
                        // because every string contains "".
                        val fieldValue = option.optString(inputField.labelKey, "").lowercase(locale)
                        // The search text does not change inside the loop, so this produces the
                        // same string for each option.
                        val searchClue = (searchText.value as String).lowercase(locale)
                        var secondaryMatch = false
                        // The loop does not stop at the first hit. Any one matching field among
                        // searchFields is enough to keep the option, even if its label does not
                        // match.
                        for (field in inputField.searchFields) {
                            val fieldValue2 = option.optString(field).lowercase(locale)
                            if (fieldValue2.contains(searchClue, false)) {
                                secondaryMatch = true
                            }
                        }
                        if (fieldValue.contains(searchClue, false) || secondaryMatch) {
                            filtered.add(element)
                        }
                    }
                    // A fresh list is assigned rather than the old one being edited, so the
                    // state's observers see a new value.
                    filteredOptions.value = filtered
                }
                return Unit
            }
            1 -> {
                val isConfrUIShown = slot0 as Ref.BooleanRef
                val searchTask = slot5 as Ref.ObjectRef<Any?>
                val callDisconnectCount = slot3 as Ref.IntRef
                val isInTransferIndex = slot4 as SnapshotStateList<*>
                val transText = slot7 as Ref.ObjectRef<*>
                val transferType = slot8 as ParcelableSnapshotMutableIntState
                val isLoading = slot2 as MutableState<Any?>
                val transferScreen = slot9 as ParcelableSnapshotMutableIntState
                val text = it as String
                // The flag is set at once, before the delayed task runs.
                isConfrUIShown.element = true
                val value = slot1
                value.value = text
                // Cancelling the pending handle before scheduling a new one leaves only the task
                // for the latest text waiting.
                val taskHandle = searchTask.element as TaskHandle?
                taskHandle?.cancel()
                // The new handle is stored in the same Ref, so the next call can cancel this task.
                // The task receives the updated value state rather than the text itself.
                searchTask.element = Scheduler.scheduleTask("TransferUI Text", 500L, null, TransferUIKtLambda7(callDisconnectCount, isConfrUIShown, isInTransferIndex, transText, value, transferType, isLoading, transferScreen, logger))
                return Unit
            }
            2 -> {
                val searchTask = slot5 as Ref.ObjectRef<Any?>
                val reqParam = slot0 as Ref.ObjectRef<*>
                val isHold = slot2 as MutableState<Any?>
                val callDisconnectCount = slot4 as Ref.IntRef
                val isInTransferIndex = slot7 as SnapshotStateList<*>
                val transferScreen = slot8 as ParcelableSnapshotMutableIntState
                val isLoading = slot3 as MutableState<Any?>
                val context = slot9 as Context
                val text = it as String
                val value = slot1
                value.value = text
                // Same cancel-then-schedule pattern as branch 1, using this branch's own
                // searchTask Ref.
                val taskHandle = searchTask.element as TaskHandle?
                taskHandle?.cancel()
                searchTask.element = Scheduler.scheduleTask("ContactsList", 500L, null, AgentsListViewKtLambda0(reqParam, isHold, callDisconnectCount, isInTransferIndex, transferScreen, isLoading, value, logger, context))
                return Unit
            }
            3 -> {
                val context = slot0 as Context
                val contact = slot5 as Map<*, *>
                val toasterState = slot9 as ToasterState
                val isHold = slot2 as MutableState<Any?>
                val isMute = slot3 as MutableState<Any?>
                val isAddingCall = slot4 as MutableState<Any?>
                val isCallRunning = slot7 as MutableState<Any?>
                val isBlocked = slot8 as MutableState<Any?>
                val messageBox = it as MessageBoxData
                val attachment = slot1
                // The flag is true exactly when the attachment state holds a Uri.
                messageBox.hasAttachment = (attachment.value as Uri?) != null
                val uri = attachment.value as Uri
                // The message carries exactly one file, the current attachment.
                messageBox.files = listOf(uri)
                // The message and all call and chat states are handed to the Promise's task, and
                // the attachment state goes along too.
                return Promise.create(IMConversationViewKtLambda66(context, messageBox, contact, toasterState, isHold, attachment, isMute, logger, isAddingCall, isCallRunning, isBlocked))
            }
            4 -> {
                val callerNum = slot5 as Ref.ObjectRef<Any?>
                val logListParam = slot0 as Ref.ObjectRef<Any?>
                val logsResponse = slot7 as Ref.ObjectRef<*>
                val offset = slot8 as Ref.IntRef
                val selectedTab = slot9 as ParcelableSnapshotMutableIntState
                val hasMoreData = slot2 as MutableState<Any?>
                val isLoadMR = slot3 as MutableState<Any?>
                val isRefreshing = slot4 as MutableState<Any?>
                val name = it as String
                val isSearching = slot1
                // The searching flag is set before the fetch starts.
                isSearching.value = true
                // The raw trimmed text is kept in callerNum and used below as the contact name
                // when the text has no digits.
                callerNum.element = name.trim()
                (logListParam.element as MutableMap<String, Any?>).put("from", "0")
                (logListParam.element as MutableMap<String, Any?>).put("size", "25")
                (logListParam.element as MutableMap<String, Any?>).put("contact_name", "")
                (logListParam.element as MutableMap<String, Any?>).put("userNumber", "")
                // Every character except digits, '*' and '_' is removed. So "+1 (555) 12" becomes
                // "155512" and is sent as userNumber. "Alice" becomes "" and falls back to a
                // contact_name search, while "Alice 2" becomes "2" and is treated as a number
                // search.
                val phoneNumber = Pattern.compile("[^0-9*_]").matcher(name).replaceAll("")
                if (phoneNumber.length > 0) {
                    (logListParam.element as MutableMap<String, Any?>).put("userNumber", phoneNumber)
                } else {
                    (logListParam.element as MutableMap<String, Any?>).put("contact_name", callerNum.element)
                }
                // The page size 25 matches the "size" param set above.
                logsListViewGetLogs(logsResponse, offset, 25, logListParam, isSearching, selectedTab, hasMoreData, isLoadMR, logger, isRefreshing, false)
                return Unit
            }
            5 -> {
                val toasterState = slot0 as ToasterState
                val context = slot2 as Context
                val agentNumber = slot3 as String
                val searchedNumber = slot4 as String
                val scope = slot7 as CoroutineScope
                val messages = slot8 as SnapshotStateList<*>
                val indexState = slot5 as ParcelableSnapshotMutableIntState
                val lazyListState = slot9 as LazyListState
                val messageBox = it as MessageBoxData
                // No state is changed here; the message and the captured states all go into the
                // Promise's task.
                return Promise.create(IMConversationViewKtLambda66(messageBox, toasterState, context, agentNumber, searchedNumber, logger, slot1, scope, messages, indexState, lazyListState))
            }
            else -> {
                val timezone = slot5 as Ref.ObjectRef<Any?>
                val scheduledAt = slot0 as Ref.ObjectRef<Any?>
                val isNow = slot3 as Ref.BooleanRef
                val msgData = slot4 as SnapshotStateList<*>
                val smsData = slot7 as Ref.ObjectRef<Any?>
                val toasterState = slot8 as ToasterState
                val context = slot9 as Context
                val isVisible = slot2 as MutableState<Any?>
                val data = it as ScheduleData?
                if (data != null) {
                    val dateTime = data.datetime
                    val now = data.isNow
                    // The timezone is stored before the time is worked out, and it is sent with
                    // the request unchanged.
                    timezone.element = data.timezone
                    // For "now" the current time is formatted in the fixed pattern, and
                    // data.datetime is ignored.
                    if (now) {
                        scheduledAt.element = DateTime.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                    } else {
                        // Otherwise the chosen time is converted into the profile's date format.
                        // The fixed pattern is used when there is no SDK instance, no profile, or
                        // no format.
                        val currentFormat = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.datetimeFormat
                            ?: "yyyy-MM-dd HH:mm:ss"
                        val changedDate = DateTime.changeDateFormat(dateTime, currentFormat)
                        // If the conversion returns null, the original datetime string is used as
                        // it is.
                        scheduledAt.element = changedDate ?: dateTime
                    }
                    // isNow is set before the request params are built, because the "type" entry
                    // reads it.
                    isNow.element = now
                    // This callback is built once and passed to both the success handler and the
                    // failure handler.
                    val addMsgInList = MainViewKtLambda2(data, msgData, smsData, 7)
                    val isLoading = slot1
                    // Called with true before the request is sent, with the loading state it
                    // shares with both handlers.
                    scheduledMsgListLambda42(isLoading, true)
                    val pairs = arrayOfNulls<Pair<String, Any?>>(4)
                    // The job id comes from smsData, and getString throws JSONException if "jobId"
                    // is missing.
                    pairs[0] = Pair("id", (smsData.element as JSONObject).getString("jobId"))
                    // The type is "now" when sending immediately and "reschedule" otherwise.
                    pairs[1] = Pair("type", if (isNow.element) "now" else "reschedule")
                    pairs[2] = Pair("scheduledTime", scheduledAt.element)
                    pairs[3] = Pair("timeZone", timezone.element)
                    // The four pairs are spread into a mutable map, which becomes the request
                    // params.
                    val params = mutableMapOf(*(pairs as Array<Pair<String, Any?>>))
                    // A PUT to "sms/schedule" with form-encoded params. The success handler
                    // receives the same Refs this branch just updated, along with the message list
                    // and loading state.
                    val promise = Request(ReqParam("sms/schedule", "application/x-www-form-urlencoded", null, params, null, 90)).request("PUT").then(IMListViewKtLambda19(smsData, scheduledAt, timezone, msgData, toasterState, isNow, context, addMsgInList, isLoading))
                    // Failures are handled separately, using the same message callback and loading
                    // state as the success path.
                    promise.`catch`(SettingsViewKtLambda5(addMsgInList, logger, toasterState, context, isLoading, 20))
                }
                // The view is hidden whether or not data was present, and before the request has
                // finished.
                isVisible.value = false
                return Unit
            }
        }
    }
}
