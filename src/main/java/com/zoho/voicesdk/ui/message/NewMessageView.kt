/*
 * Compose screens for SMS: the chat list, the new-message form and the list of scheduled messages.
 * Each screen keeps its state in remembered holders and passes them to helper functions and
 * function objects. These helpers send Request calls and post the results back to the main looper
 * before they touch that state. The chat list must first pick a sender ID (getSenderIds) before it
 * can ask for chat pages (MessageListViewGetMessageList), which use the identity of requestApi to
 * drop stale answers. The new-message form also loads the sender ID before sendNewMessage can run.
 * The scheduled list starts loading through a date preset action and draws through one remembered
 * scaffold object.
 */
@file:JvmName("NewMessageViewScreens")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.SearchBox
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zdialer.views.ApiErrorHandler
import com.dokar.sonner.ToastType
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.im.IMMessageGroupContent
import com.zoho.zvoicesdk.ZohoVoiceSDK
import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.platform.LocalContext
import android.content.Intent
import androidx.compose.runtime.LaunchedEffect
import com.zoho.voicesdk.ui.ScheduleMsgUI
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableLongStateOf
import kotlin.jvm.internal.Ref

/**
 * The SMS tab: the chats of the org's sender ID (the first enabled one, from sms/senderId) by day, newest first,
 * under a search box and three chips: all, unread and archived, with the unread counts. A chat's row shows its
 * customer, last message and unread count; a click marks it read and opens the conversation
 * ([MarkReadAndOpenConversation]). The list reloads each time the screen comes back.
 */
@Composable
fun MessageListView() {
    val context = LocalContext.current
    val log = remember { Logger.getLogger("MessageListView") }
    val toaster = rememberToasterState()
    val filterGroupList = remember { mutableStateListOf<MessageGroup>() }
    val selectedSenderId = remember { mutableStateOf<JSONObject?>(null) }
    val selectedChipIndex = remember { mutableIntStateOf(0) }
    val totalUnreadCount = remember { mutableIntStateOf(0) }
    val totalArchiveURCount = remember { mutableIntStateOf(0) }
    val hasMessages = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(true) }
    val searchText = remember { mutableStateOf("") }
    // A plain reference rather than Compose state, so the page handlers can update it without
    // causing recomposition.
    val dataCount = remember { Ref.IntRef() }
    // The base query, in insertion order. MessageListViewGetMessageList copies it before it adds
    // senderId and the chip flag, so those keys never remain in params.
    val params = remember { linkedMapOf("page" to "1", "search" to "") }
    // Holds the chat-list request that was sent last. Answers are compared to it by identity
    // (===).
    val requestApi = remember { Ref.ObjectRef<Request?>() }
    // Always restarts from page 1 with isRefresh false, so the answer clears the groups before it
    // fills them.
    val reload = {
        setMessageListLoading(isLoading, true)
        params["page"] = "1"
        MessageListViewGetMessageList(requestApi, filterGroupList, params, selectedSenderId, selectedChipIndex, hasMessages,
            dataCount, log, toaster, totalUnreadCount, totalArchiveURCount, isLoading, false)
    }
    // On the first resume no sender is chosen yet, so reload runs only after getSenderIds picks
    // one. If no sender ID comes back, reload never runs and only the loading ends. Later resumes
    // keep the sender and reload at once.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (selectedSenderId.value == null) getSenderIds(selectedSenderId, isLoading, log, reload) else reload()
    }

    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Column(modifier = Modifier.fillMaxSize().padding(8.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(R.string.sms), style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                TextButton(onClick = {
                    context.startActivity(Intent(context, ScheduleMsgUI::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
                }) { Text(stringResource(R.string.schedule)) }
                TextButton(onClick = { VoiceSDK.showNewMessage() }) { Text(stringResource(R.string.new_message)) }
            }
            // Shown only once a sender ID has been chosen.
            selectedSenderId.value?.let { Text(text = "${it.optString("displayName")} ${it.optString("tel_number")}",
                style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.secondary) }
            // A search reloads the first page of the chats matching it (MessageListViewLambda10).
            SearchBox(Modifier.fillMaxWidth(), stringResource(R.string.search), onValueChange = remember {
                // remember has no keys, so one handler object is kept for the composition,
                // together with all the states it was given.
                MessageListViewLambda10(isLoading, searchText, selectedSenderId, hasMessages, selectedChipIndex, totalUnreadCount,
                    totalArchiveURCount, filterGroupList, toaster, log, params, dataCount, requestApi)
            })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf(stringResource(R.string.all), "${stringResource(R.string.unread)} (${totalUnreadCount.intValue})",
                    "${stringResource(R.string.archive)} (${totalArchiveURCount.intValue})").forEachIndexed { index, label ->
                    FilterChip(selected = selectedChipIndex.intValue == index, label = { Text(label) }, onClick = remember(index) {
                        MessageListViewLambda12(index, params, selectedChipIndex, isLoading, requestApi, filterGroupList,
                            selectedSenderId, hasMessages, dataCount, log, toaster, totalUnreadCount, totalArchiveURCount)
                    })
                }
            }
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The empty text needs all three conditions. It never shows while a page is
                // loading or while groups are on screen.
                if (!hasMessages.value && filterGroupList.isEmpty() && !isLoading.value) {
                    Text(stringResource(R.string.no_data), modifier = Modifier.align(Alignment.Center))
                }
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Each group adds a header keyed by its fdate, then one row per chat keyed by
                    // "senderId|customerNumber". LazyColumn keys must be unique across the whole
                    // list, so each date and each pair must appear only once.
                    filterGroupList.forEachIndexed { inx, group ->
                        item(key = "date-${group.fdate}") { IMMessageGroupContent(group, 2)(this, 0) }
                        itemsIndexed(group.messages, key = { _, it -> "${it.optString("senderId")}|${it.optString("customerNumber")}" }) { subInx, msgItem ->
                            val customerName = msgItem.optString("customerName")
                            // A customer named "unknown" is shown by their number. The raw
                            // customerName is still the value passed to
                            // MarkReadAndOpenConversation.
                            val name = if (customerName == "unknown") msgItem.optString("customerNumber") else customerName
                            // The handler is keyed by the item and both of its indices, so it is
                            // rebuilt when a chat moves to another position.
                            MessageListItem(msgItem, name, onClick = remember(msgItem, inx, subInx) {
                                MarkReadAndOpenConversation(msgItem, filterGroupList, inx, subInx, customerName,
                                    msgItem.optJSONArray("archived_by"), totalUnreadCount, totalArchiveURCount, log,
                                    selectedChipIndex, selectedSenderId, searchText)
                            })
                        }
                    }
                }
                // Drawn after the list in the same Box, so the spinner sits on top of the rows.
                if (isLoading.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
        // Last in the outer Box, so toasts draw above everything else.
        Toaster(state = toaster)
    }
}

/** One chat: the customer, its last message and time, and how many of its messages are unread. */
@Composable
private fun MessageListItem(msgItem: JSONObject, name: String, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 4.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name, style = MaterialTheme.typography.titleSmall)
            Text(text = msgItem.optString("message"), maxLines = 1, style = MaterialTheme.typography.bodyMedium)
        }
        Column(horizontalAlignment = Alignment.End) {
            // optLong gives 0 when submittedTime is missing, and that 0 is still formatted.
            Text(text = DateTime.formatTime(msgItem.optLong("submittedTime")), style = MaterialTheme.typography.labelSmall)
            val unread = msgItem.optInt("unReadCount")
            // A count of 0, or a missing count (optInt gives 0), hides the badge.
            if (unread > 0) Text(text = "$unread", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * GET sms/senderId: the enabled sender IDs; the first is the one whose chats the list shows. A failure is logged and
 * ends the loading ([ApiErrorHandler]).
 */
private fun getSenderIds(selectedSenderId: MutableState<JSONObject?>, isLoading: MutableState<Boolean>, log: Logger, then: () -> Unit) {
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    // All query values are sent as strings.
    Request(ReqParam("sms/senderId", paramMap = mutableMapOf("isEnabled" to "true", "from" to "0", "offset" to "25")))
        .request("GET").then { response -> ui.post {
            val senderIds = Utils.stringToJson(response.data).optJSONArray("senderId")
            // A null or empty array only ends the loading. Then [then] is never called, so the
            // caller's next step does not run and selectedSenderId keeps its earlier value.
            if (senderIds != null && senderIds.length() > 0) {
                selectedSenderId.value = senderIds.getJSONObject(0)
                // Runs after the sender is stored, so the caller's reload reads the new one.
                then()
            } else isLoading.value = false
        } }.catch_ { error -> ui.post { ApiErrorHandler(log, isLoading, 1)(error) } }
}

/** Shows or hides the chat list's loading state. */
fun setMessageListLoading(isLoading: MutableState<Boolean>, value: Boolean) {
    isLoading.value = value
}

/**
 * GET v2/sms/chatlist: a page ("page" of [params]) of the sender ID's chats under the selected chip (1: "unread",
 * 2: "archive") and the search ("search" of [params]), put in their day groups by [MessageListViewLambda7] on the
 * main thread; the first page ([isRefresh] false) replaces the list. [requestApi] holds the latest request: the answer
 * of one it no longer holds (a search typed further meanwhile) is dropped, and a failure of the one it holds is
 * logged and ends the loading ([ApiErrorHandler]).
 */
fun MessageListViewGetMessageList(
    requestApi: Ref.ObjectRef<Request?>, messages: SnapshotStateList<MessageGroup>, params: LinkedHashMap<String, String>,
    selectedSenderId: MutableState<JSONObject?>, selectedIndex: MutableIntState, hasMessages: MutableState<Boolean>,
    dataCount: Ref.IntRef, logger: Logger, toaster: ToasterState, totalUnread: MutableIntState, archiveCount: MutableIntState,
    isLoading: MutableState<Boolean>, isRefresh: Boolean
) {
    val ui = Handler(Looper.getMainLooper())
    // A copy, so the senderId and chip flags do not leak into params. With no sender chosen,
    // senderId is sent as "".
    val query = LinkedHashMap(params).apply { put("senderId", selectedSenderId.value?.optString("tel_number") ?: "") }
    // Chip 0 adds no flag, so all chats are asked for.
    when (selectedIndex.intValue) {
        1 -> query["unread"] = "1"
        2 -> query["archive"] = "1"
    }
    isLoading.value = true
    val handler = MessageListViewLambda7(isRefresh, dataCount, messages, logger, toaster, totalUnread, archiveCount,
        hasMessages, isLoading)
    val request = Request(ReqParam("v2/sms/chatlist", param = query))
    // Set before the request is sent. A call made later replaces it before an earlier answer can
    // be accepted. For example, when "ab" is typed and then "abc", and the answer for "ab" arrives
    // after the request for "abc" went out, requestApi holds the "abc" request and the "ab" answer
    // is dropped.
    requestApi.element = request
    request.request("GET").then { response -> ui.post {
        if (requestApi.element === request) {
            // With isRefresh true the groups are left as they are before the handler runs.
            if (!isRefresh) messages.clear()
            handler(response)
        }
    } }.catch_ { error -> ui.post { if (requestApi.element === request) ApiErrorHandler(logger, isLoading, 4)(error) } }
}

/**
 * A new message from the org's sender ID (the first enabled one) to the number typed in "To" ([receiverTo] to
 * start with): sent now, or at the time typed in the schedule box ("yyyy-MM-dd HH:mm", in the profile's time zone,
 * as [scheduleMessageSetup] sets it up). A message sent now opens its conversation; either way [worker] closes the form.
 */
@Composable
fun NewMessageView(receiverTo: String, worker: () -> Unit) {
    val context = LocalContext.current
    val log = remember { Logger.getLogger("NewMessageView") }
    val toaster = rememberToasterState()
    val senderId = remember { mutableStateOf<JSONObject?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    // remember has no key, so receiverTo fills "To" only on the first composition. Later changes
    // to receiverTo are ignored.
    val to = remember { mutableStateOf(receiverTo) }
    val text = remember { mutableStateOf("") }
    val isScheduled = remember { mutableStateOf(false) }
    val datetime = remember { mutableStateOf("") }
    // Only the first key is ever read, as the time zone's name. While the map is empty, the label
    // shows "()" and "" is sent as timeZone.
    val selectedTimezone = remember { mutableStateMapOf<String, JSONObject>() }
    // Loads the sender ID once. If none is found, senderId stays null, so Send stays disabled.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        getSenderIds(senderId, isLoading, log) { isLoading.value = false }
    }

    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Column(modifier = Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = worker) { Text(stringResource(R.string.back)) }
                Text(text = stringResource(R.string.new_message), style = MaterialTheme.typography.titleMedium)
            }
            senderId.value?.let { Text(text = "${stringResource(R.string.sender_id)}: ${it.optString("displayName")} ${it.optString("tel_number")}",
                style = MaterialTheme.typography.labelMedium) }
            OutlinedTextField(value = to.value, onValueChange = { to.value = it }, modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.to)) })
            OutlinedTextField(value = text.value, onValueChange = { text.value = it }, modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.type_message)) })
            // Shown only in schedule mode. The typed text is not checked here.
            if (isScheduled.value) OutlinedTextField(value = datetime.value, onValueChange = { datetime.value = it },
                modifier = Modifier.fillMaxWidth(), label = { Text("${stringResource(R.string.date_time)} (${selectedTimezone.keys.firstOrNull().orEmpty()})") })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Turning scheduling off keeps the typed date, but Send then passes "" as the
                // schedule, so the message goes out at once.
                TextButton(onClick = {
                    isScheduled.value = !isScheduled.value
                    if (isScheduled.value) {
                        // Runs before the prefill below, so the prefill reads the time zone as
                        // this call leaves selectedTimezone.
                        scheduleMessageSetup(-1L, "", Ref.LongRef(), selectedTimezone, context, datetime)
                        // Prefills one hour ahead (3,600,000 ms = 60 minutes). For example, at
                        // 10:15 in the chosen zone the box reads "yyyy-MM-dd 11:15".
                        datetime.value = DateTime.formatDateTime(System.currentTimeMillis() + 3_600_000L, "yyyy-MM-dd HH:mm",
                            timezone = selectedTimezone.keys.firstOrNull())
                    }
                }) { Text(stringResource(R.string.schedule)) }
                // Enabled only when not loading and once a sender ID is loaded, so
                // senderId.value!! is not null when clicked.
                Button(enabled = !isLoading.value && senderId.value != null, onClick = {
                    sendNewMessage(senderId.value!!.optString("tel_number"), to.value, text.value,
                        if (isScheduled.value) datetime.value else "", selectedTimezone.keys.firstOrNull().orEmpty(),
                        isLoading, toaster, context, log, worker)
                }) { Text(stringResource(R.string.send)) }
            }
        }
        if (isLoading.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        Toaster(state = toaster)
    }
}

/**
 * POST v2/sms/send (an upload form whose "sms_data" holds the numbers without "+", spaces or dashes); a [schedule]
 * goes as "scheduledTime" in the profile's date-time format with its [timezone]. A message sent now opens its chat.
 */
private fun sendNewMessage(
    senderId: String, customerNumber: String, message: String, schedule: String, timezone: String,
    isLoading: MutableState<Boolean>, toaster: ToasterState, context: Context, log: Logger, worker: () -> Unit
) {
    // "To" is checked first. When both fields are blank, only the "please enter to" error is
    // shown.
    if (customerNumber.isBlank() || message.isBlank()) {
        val error = if (customerNumber.isBlank()) R.string.please_enter_to else R.string.please_enter_message
        toaster.show(getStringMsg(context, error), type = ToastType.Error)
        return
    }
    // Removes plus signs, whitespace and hyphens but keeps other characters. For example, "+1
    // 555-0100" becomes "15550100".
    val number = customerNumber.replace(Regex("[+\\s-]"), "")
    val smsData = JSONObject().apply {
        put("customerNumber", number)
        put("senderId", senderId.replace(Regex("[+\\s-]"), ""))
        put("message", message)
        put("mms", false)
        if (schedule.isNotEmpty()) {
            // Falls back to "yyyy-MM-dd HH:mm:ss" when there is no SDK instance or no voice
            // profile.
            val dateTimeFormat = ZohoVoiceSDK.instance?.voiceProfileOrNull?.datetimeFormat ?: "yyyy-MM-dd HH:mm:ss"
            // Passes the typed text and the profile's format to DateTime.changeDateFormat, and
            // sends its result.
            put("scheduledTime", DateTime.changeDateFormat(schedule, dateTimeFormat))
            put("timeZone", timezone)
        }
    }
    val ui = Handler(Looper.getMainLooper())
    // Both outcomes reset the loading flag on the main thread.
    isLoading.value = true
    Request(ReqParam(url = "v2/sms/send", paramMap = mutableMapOf("sms_data" to smsData.toString()),
        contentType = "multipart/form-data")).request("UPLOAD").then { ui.post {
        isLoading.value = false
        // Only a message sent now opens its conversation. It uses the stripped customer number but
        // the sender ID as it was given.
        if (schedule.isEmpty()) VoiceSDK.showMessageConv(senderId, "", number, "", false)
        // Runs after every successful send, scheduled or not. A failure keeps the form open with
        // its text so it can be sent again.
        worker()
    } }.catch_ { error -> ui.post {
        log.e("sendNewMessage API Error $error")
        isLoading.value = false
        toaster.show(getStringMsg(context, R.string.sms_send_fail), type = ToastType.Error)
    } }
}

/**
 * The messages scheduled for later (GET sms/schedule, from the start of today to six months ahead, as the date preset's
 * reset sets it): the given scaffold ([ScheduledMsgListScaffoldContent]) over the states its pieces share. [worker]
 * closes the screen (the top bar's back).
 */
@Composable
fun ScheduledMsgList(worker: () -> Unit) {
    val context = LocalContext.current
    val logger = remember { Logger.getLogger("ScheduledMsgList") }
    val toaster = rememberToasterState()
    val scheduledMessages = remember { mutableStateListOf<JSONObject>() }
    val listState = rememberLazyListState()
    // Empty at first; filled by the date preset action before the first request.
    val queryParams = remember { LinkedHashMap<String, String>() }
    val hasNext = remember { mutableStateOf(true) }
    val searchQuery = remember { mutableStateOf("") }
    val requestApi = remember { Ref.ObjectRef<Request?>() }
    val isLoading = remember { mutableStateOf(false) }
    // Starts true, so the first load counts as a search until the preset action's request settles.
    val isSearching = remember { mutableStateOf(true) }
    val showCustomSheet = remember { mutableStateOf(false) }
    val startTimeMillis = remember { mutableLongStateOf(0L) }
    val endTimeMillis = remember { mutableLongStateOf(0L) }
    // Runs once while the screen stays in composition. It builds the preset action with index 0
    // and invokes it at once.
    LaunchedEffect(Unit) {
        ScheduledMsgListDatePresetAction(queryParams, startTimeMillis, endTimeMillis, showCustomSheet, isSearching, requestApi,
            scheduledMessages, hasNext, logger, 0).invoke()
    }
    // remember has no keys, so the scaffold object and the holders created inline here are built
    // once. Only the scaffold can reach those inline holders.
    val scaffold = remember {
        ScheduledMsgListScaffoldContent(worker, showCustomSheet, toaster, Ref.LongRef(), Ref.ObjectRef(), isLoading,
            scheduledMessages, listState, queryParams, hasNext, searchQuery, requestApi, isSearching, logger, mutableStateOf(JSONArray()),
            mutableStateOf(false), Ref.ObjectRef<String>().apply { element = "" }, mutableStateOf(false), mutableStateOf(false), context,
            Ref.ObjectRef(), Ref.ObjectRef<String>().apply { element = "" }, Ref.BooleanRef(), startTimeMillis, endTimeMillis,
            mutableStateOf(false), mutableStateOf(false))
    }
    // The scaffold is drawn by calling it with the current composer, cast to GapComposer, and
    // flags 0.
    scaffold(currentComposer as GapComposer, 0)
}
