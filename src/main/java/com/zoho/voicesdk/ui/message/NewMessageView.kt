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
import com.dokar.sonner.ToastType
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.ZohoVoiceSDK
import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.platform.LocalContext
import android.content.Intent
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.LaunchedEffect
import com.zoho.voicesdk.ui.ScheduleMsgUI
import com.zoho.voicesdk.ui.im.IMWhatsappTemplateLambda7
import org.json.JSONObject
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
    val dataCount = remember { Ref.IntRef() }
    val params = remember { linkedMapOf("page" to "1", "search" to "") }
    val requestApi = remember { Ref.ObjectRef<Request?>() }
    val reload = {
        setMessageListLoading(isLoading, true)
        params["page"] = "1"
        MessageListViewGetMessageList(requestApi, filterGroupList, params, selectedSenderId, selectedChipIndex, hasMessages,
            dataCount, log, toaster, totalUnreadCount, totalArchiveURCount, isLoading, false)
    }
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
            selectedSenderId.value?.let { Text(text = "${it.optString("displayName")} ${it.optString("tel_number")}",
                style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.secondary) }
            // A search reloads the first page of the chats matching it (MessageListViewLambda10).
            SearchBox(Modifier.fillMaxWidth(), stringResource(R.string.search), onValueChange = remember {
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
                if (!hasMessages.value && filterGroupList.isEmpty() && !isLoading.value) {
                    Text(stringResource(R.string.no_data), modifier = Modifier.align(Alignment.Center))
                }
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    filterGroupList.forEachIndexed { inx, group ->
                        item(key = "date-${group.fdate}") {
                            Text(text = group.date, style = MaterialTheme.typography.labelMedium,
                                modifier = Modifier.padding(vertical = 6.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                        itemsIndexed(group.messages, key = { _, it -> "${it.optString("senderId")}|${it.optString("customerNumber")}" }) { subInx, msgItem ->
                            val customerName = msgItem.optString("customerName")
                            val name = if (customerName == "unknown") msgItem.optString("customerNumber") else customerName
                            MessageListItem(msgItem, name, onClick = remember(msgItem, inx, subInx) {
                                MarkReadAndOpenConversation(msgItem, filterGroupList, inx, subInx, customerName,
                                    msgItem.optJSONArray("archived_by"), totalUnreadCount, totalArchiveURCount, log,
                                    selectedChipIndex, selectedSenderId, searchText)
                            })
                        }
                    }
                }
                if (isLoading.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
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
            Text(text = DateTime.formatTime(msgItem.optLong("submittedTime")), style = MaterialTheme.typography.labelSmall)
            val unread = msgItem.optInt("unReadCount")
            if (unread > 0) Text(text = "$unread", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
        }
    }
}

/** GET sms/senderId: the enabled sender IDs; the first is the one whose chats the list shows. */
private fun getSenderIds(selectedSenderId: MutableState<JSONObject?>, isLoading: MutableState<Boolean>, log: Logger, then: () -> Unit) {
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    Request(ReqParam("sms/senderId", paramMap = mutableMapOf("isEnabled" to "true", "from" to "0", "offset" to "25")))
        .request("GET").then { response -> ui.post {
            val senderIds = Utils.stringToJson(response.data).optJSONArray("senderId")
            if (senderIds != null && senderIds.length() > 0) {
                selectedSenderId.value = senderIds.getJSONObject(0)
                then()
            } else isLoading.value = false
        } }.catch_ { error -> ui.post {
            log.e("getSenderIds API Error $error")
            isLoading.value = false
        } }
}

/** Shows or hides the chat list's loading state. */
fun setMessageListLoading(isLoading: MutableState<Boolean>, value: Boolean) {
    isLoading.value = value
}

/**
 * GET v2/sms/chatlist: a page ("page" of [params]) of the sender ID's chats under the selected chip (1: "unread",
 * 2: "archive") and the search ("search" of [params]), put in their day groups by [MessageListViewLambda7] on the
 * main thread; the first page ([isRefresh] false) replaces the list. [requestApi] holds the latest request: the answer
 * of one it no longer holds (a search typed further meanwhile) is dropped.
 */
fun MessageListViewGetMessageList(
    requestApi: Ref.ObjectRef<Request?>, messages: SnapshotStateList<MessageGroup>, params: LinkedHashMap<String, String>,
    selectedSenderId: MutableState<JSONObject?>, selectedIndex: MutableIntState, hasMessages: MutableState<Boolean>,
    dataCount: Ref.IntRef, logger: Logger, toaster: ToasterState, totalUnread: MutableIntState, archiveCount: MutableIntState,
    isLoading: MutableState<Boolean>, isRefresh: Boolean
) {
    val ui = Handler(Looper.getMainLooper())
    val query = LinkedHashMap(params).apply { put("senderId", selectedSenderId.value?.optString("tel_number") ?: "") }
    when (selectedIndex.intValue) {
        1 -> query["unread"] = "1"
        2 -> query["archive"] = "1"
    }
    isLoading.value = true
    val handler = MessageListViewLambda7(isRefresh, dataCount, messages, logger, toaster, totalUnread, archiveCount,
        hasMessages, isLoading)
    val request = Request(ReqParam("v2/sms/chatlist", param = query))
    requestApi.element = request
    request.request("GET").then { response -> ui.post {
        if (requestApi.element === request) {
            if (!isRefresh) messages.clear()
            handler(response)
        }
    } }.catch_ { error -> ui.post {
        logger.e("getMessageList API Error $error")
        if (requestApi.element === request) isLoading.value = false
    } }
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
    val to = remember { mutableStateOf(receiverTo) }
    val text = remember { mutableStateOf("") }
    val isScheduled = remember { mutableStateOf(false) }
    val datetime = remember { mutableStateOf("") }
    val selectedTimezone = remember { mutableStateMapOf<String, JSONObject>() }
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
            if (isScheduled.value) OutlinedTextField(value = datetime.value, onValueChange = { datetime.value = it },
                modifier = Modifier.fillMaxWidth(), label = { Text("${stringResource(R.string.date_time)} (${selectedTimezone.keys.firstOrNull().orEmpty()})") })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = {
                    isScheduled.value = !isScheduled.value
                    if (isScheduled.value) {
                        scheduleMessageSetup(-1L, "", Ref.LongRef(), selectedTimezone, context, datetime)
                        datetime.value = DateTime.formatDateTime(System.currentTimeMillis() + 3_600_000L, "yyyy-MM-dd HH:mm",
                            timezone = selectedTimezone.keys.firstOrNull())
                    }
                }) { Text(stringResource(R.string.schedule)) }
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
    if (customerNumber.isBlank() || message.isBlank()) {
        val error = if (customerNumber.isBlank()) R.string.please_enter_to else R.string.please_enter_message
        toaster.show(getStringMsg(context, error), type = ToastType.Error)
        return
    }
    val number = customerNumber.replace(Regex("[+\\s-]"), "")
    val smsData = JSONObject().apply {
        put("customerNumber", number)
        put("senderId", senderId.replace(Regex("[+\\s-]"), ""))
        put("message", message)
        put("mms", false)
        if (schedule.isNotEmpty()) {
            val dateTimeFormat = ZohoVoiceSDK.instance?.voiceProfileOrNull?.datetimeFormat ?: "yyyy-MM-dd HH:mm:ss"
            put("scheduledTime", DateTime.changeDateFormat(schedule, dateTimeFormat))
            put("timeZone", timezone)
        }
    }
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    Request(ReqParam(url = "v2/sms/send", paramMap = mutableMapOf("sms_data" to smsData.toString()),
        contentType = "multipart/form-data")).request("UPLOAD").then { ui.post {
        isLoading.value = false
        if (schedule.isEmpty()) VoiceSDK.showMessageConv(senderId, "", number, "", false)
        worker()
    } }.catch_ { error -> ui.post {
        log.e("sendNewMessage API Error $error")
        isLoading.value = false
        toaster.show(getStringMsg(context, R.string.sms_send_fail), type = ToastType.Error)
    } }
}

/**
 * The messages scheduled for later (GET sms/schedule, from the start of today to six months ahead): each with its
 * sender ID, customer, time and time zone, and its text. Edit sends one now or at another time typed as
 * "yyyy-MM-dd HH:mm" (PUT sms/schedule); delete drops it once confirmed (DELETE sms/schedule?id=). [worker] closes
 * the screen.
 */
@Composable
fun ScheduledMsgList(worker: () -> Unit) {
    val context = LocalContext.current
    val log = remember { Logger.getLogger("ScheduledMsgList") }
    val toaster = rememberToasterState()
    val scheduledMessages = remember { mutableStateListOf<JSONObject>() }
    val hasNext = remember { mutableStateOf(true) }
    val isLoading = remember { mutableStateOf(true) }
    val toDelete = remember { mutableStateOf<JSONObject?>(null) }
    val editing = remember { mutableStateOf<JSONObject?>(null) }
    val datetime = remember { mutableStateOf("") }
    LaunchedEffect(Unit) { getScheduleList(scheduledMessages, hasNext, isLoading, log) }

    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Column(modifier = Modifier.fillMaxSize().padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = worker) { Text(stringResource(R.string.back)) }
                Text(text = stringResource(R.string.schedule), style = MaterialTheme.typography.titleMedium)
            }
            if (scheduledMessages.isEmpty() && !isLoading.value) Text(stringResource(R.string.no_data),
                modifier = Modifier.fillMaxWidth().padding(10.dp))
            LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                itemsIndexed(scheduledMessages, key = { _, it -> it.optString("jobId") }) { _, item ->
                    Column(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        val tz = item.optString("timeZone")
                        listOf(R.string.from to item.optString("senderId"), R.string.to to item.optString("customerNumber"),
                            R.string.date_time to DateTime.formatDateTime(item.optLong("scheduledTimeInMillis"), timeZone = tz),
                            R.string.timezone to tz).forEach { (label, value) ->
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                Text(stringResource(label), style = MaterialTheme.typography.labelMedium,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                                Text(value, style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                        Text(item.optString("message"), style = MaterialTheme.typography.bodyLarge)
                        if (editing.value === item) {
                            OutlinedTextField(value = datetime.value, onValueChange = { datetime.value = it },
                                modifier = Modifier.fillMaxWidth(), label = { Text("${stringResource(R.string.date_time)} ($tz)") })
                        }
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                            if (editing.value === item) {
                                TextButton(onClick = { reschedule(item, ScheduleData(tz, "", true), scheduledMessages, editing, isLoading, toaster, context, log) }) {
                                    Text(stringResource(R.string.send_now))
                                }
                                TextButton(onClick = { reschedule(item, ScheduleData(tz, datetime.value, false), scheduledMessages, editing, isLoading, toaster, context, log) }) {
                                    Text(stringResource(R.string.schedule))
                                }
                            } else TextButton(onClick = {
                                datetime.value = DateTime.formatDateTime(item.optLong("scheduledTimeInMillis"), "yyyy-MM-dd HH:mm", timezone = tz)
                                editing.value = item
                            }) { Text(stringResource(R.string.edit)) }
                            TextButton(onClick = { toDelete.value = item }) { Text(stringResource(R.string.delete)) }
                        }
                    }
                }
            }
        }
        if (isLoading.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        Toaster(state = toaster)
    }
    toDelete.value?.let { item ->
        AlertDialog(onDismissRequest = { toDelete.value = null }, text = { Text(stringResource(R.string.confirm_delete)) },
            confirmButton = { TextButton(onClick = {
                toDelete.value = null
                deleteSchedule(item, scheduledMessages, isLoading, toaster, context, log)
            }) { Text(stringResource(R.string.yes)) } },
            dismissButton = { TextButton(onClick = { toDelete.value = null }) { Text(stringResource(R.string.cancel)) } })
    }
}

/** GET sms/schedule: the first page of the jobs due from the start of today to six months ahead ("schedule"). */
private fun getScheduleList(scheduledMessages: SnapshotStateList<JSONObject>, hasNext: MutableState<Boolean>,
                            isLoading: MutableState<Boolean>, log: Logger) {
    val ui = Handler(Looper.getMainLooper())
    val end = java.util.Calendar.getInstance().apply { time = DateTime.endOfDay(null); add(java.util.Calendar.MONTH, 6) }
    val params = linkedMapOf("fromDate" to DateTime.formatDateTime(DateTime.startOfDay(null).time, "yyyy-MM-dd HH:mm:ss"),
        "toDate" to DateTime.formatDateTime(end.timeInMillis, "yyyy-MM-dd HH:mm:ss"), "from" to "0")
    val handler = IMWhatsappTemplateLambda7(scheduledMessages, log, hasNext, isLoading, 1)
    isLoading.value = true
    Request(ReqParam("sms/schedule", param = params)).request("GET").then { response -> ui.post {
        scheduledMessages.clear()
        handler(response)
    } }.catch_ { error -> ui.post {
        log.e("getScheduleList API parse Error $error")
        isLoading.value = false
    } }
}

/** DELETE sms/schedule?id=: the job leaves the list once the service has dropped it. */
private fun deleteSchedule(item: JSONObject, scheduledMessages: SnapshotStateList<JSONObject>, isLoading: MutableState<Boolean>,
                           toaster: ToasterState, context: Context, log: Logger) {
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    Request(ReqParam("sms/schedule?id=${item.getString("jobId")}", "application/x-www-form-urlencoded", null)).request("DELETE")
        .then { response -> ui.post {
            isLoading.value = false
            if (Utils.stringToJson(response.data).getString("status") == "SUCCESS") {
                scheduledMessages.remove(item)
                toaster.show(getStringMsg(context, R.string.delete_success), type = ToastType.Success)
            } else toaster.show(getStringMsg(context, R.string.delete_fail), type = ToastType.Error)
        } }.catch_ { error -> ui.post {
            log.e("deleteSchedule API Error $error")
            isLoading.value = false
            toaster.show(getStringMsg(context, R.string.delete_fail), type = ToastType.Error)
        } }
}

/**
 * PUT sms/schedule (a form: "id", "type" now or reschedule, "scheduledTime" in the profile's date-time format, or the
 * device's time for now, and "timeZone"): a job sent now leaves the list, a rescheduled one takes the service's answer.
 */
private fun reschedule(item: JSONObject, data: ScheduleData, scheduledMessages: SnapshotStateList<JSONObject>,
                       editing: MutableState<JSONObject?>, isLoading: MutableState<Boolean>, toaster: ToasterState,
                       context: Context, log: Logger) {
    val scheduledAt = if (data.isNow) DateTime.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        else DateTime.changeDateFormat(data.datetime, ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.datetimeFormat
            ?: "yyyy-MM-dd HH:mm:ss") ?: data.datetime
    val params = mutableMapOf("id" to item.getString("jobId"), "type" to if (data.isNow) "now" else "reschedule",
        "scheduledTime" to scheduledAt, "timeZone" to data.timezone)
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    Request(ReqParam("sms/schedule", "application/x-www-form-urlencoded", null, params)).request("PUT").then { response -> ui.post {
        isLoading.value = false
        editing.value = null
        val json = Utils.stringToJson(response.data)
        if (json.getString("status") != "SUCCESS") {
            toaster.show(getStringMsg(context, R.string.common_error), type = ToastType.Error)
        } else if (data.isNow) scheduledMessages.remove(item)
        else scheduledMessages.replaceAll(ScheduledMsgListJobFilter(Ref.ObjectRef<JSONObject>().apply { element = json.getJSONObject("data") }))
    } }.catch_ { error -> ui.post {
        log.e("reschedule API Error $error")
        isLoading.value = false
        toaster.show(getStringMsg(context, R.string.common_error), type = ToastType.Error)
    } }
}
