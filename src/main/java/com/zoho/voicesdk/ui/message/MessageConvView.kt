package com.zoho.voicesdk.ui.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.im.IMMessageGroupContent
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/** The groups' order (the comparator's callers' name for it): 0 by day ascending, 1 descending, 2 messages by time. */
typealias MessageGroupComparator = MessageConvViewSortComparator

/** The chat list's order of its day groups, by the same comparator (3: newest day first). */
typealias MessageConvViewGetConvListSortBy1 = MessageConvViewSortComparator

/** Scrolls the conversation to its newest message after a message is added by its log id. */
suspend fun scrollToBottomByLogId(scrollState: LazyListState, filterGroupList: SnapshotStateList<MessageGroup>) =
    scrollToBottom(scrollState, filterGroupList)

/** Scrolls the conversation to its newest message after a message is added by its id. */
suspend fun scrollToBottomById(scrollState: LazyListState, filterGroupList: SnapshotStateList<MessageGroup>) =
    scrollToBottom(scrollState, filterGroupList)

/**
 * What follows a page of the conversation once [GetConvListHandler] has merged it: the first page scrolls to the
 * newest message (an older page keeps the reader's place) and loading ends. The last two arguments are the compiled
 * coroutine's continuation and label; they are not used.
 */
@Suppress("UNUSED_PARAMETER")
fun GetConvListCoroutine(
    isBackJson: Boolean, pageNumber: Int, messageGrps: SnapshotStateList<MessageGroup>, pageSize: Int,
    targetNumber: String, messageType: Int, listState: LazyListState, pageListSize: Int, scope: CoroutineScope,
    totalCount: MutableIntState, loadingState: MutableState<Boolean>, errorState: MutableState<Boolean>,
    continuation: Any?, label: Int
): suspend CoroutineScope.() -> Unit = {
    errorState.value = false
    loadingState.value = false
    if (!isBackJson) scrollToBottom(listState, messageGrps)
}

/**
 * One chat between the org's sender ID [longCode] and a customer ([name], [customerNumber]): its messages by day,
 * oldest first, each deletable; a box to send a message; the chat archived or taken out of the archive
 * ([isArchived] as opened). [searchQuery] narrows the messages. [worker] closes the screen.
 */
@Composable
fun MessageConvView(
    longCode: String,
    name: String,
    customerNumber: String,
    searchQuery: String,
    isArchived: Boolean,
    worker: () -> Unit
) {
    val context = LocalContext.current
    val log = remember { Logger.getLogger("MessageConvView") }
    val toaster = rememberToasterState()
    val scope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    val filterGroupList = remember { mutableStateListOf<MessageGroup>() }
    val isLoading = remember { mutableStateOf(true) }
    val hasNext = remember { mutableStateOf(true) }
    val isBlocked = remember { mutableStateOf(false) }
    // remember keeps the first value, so a later change to isArchived does not reset this state.
    val archived = remember { mutableStateOf(isArchived) }
    val dataCount = remember { mutableIntStateOf(0) }
    // The message whose actions show (false or null: none).
    val selected = remember { mutableStateOf<Any?>(null) }
    val text = remember { mutableStateOf("") }
    val isSending = remember { mutableStateOf(false) }
    val isAppeared = remember { mutableStateOf(false) }
    // Seeded once from searchQuery; later changes to the parameter are not picked up.
    val searchText = remember { mutableStateOf(searchQuery) }
    val isScrolled = remember { mutableStateOf(false) }
    val isRestoringScroll = remember { mutableStateOf(false) }
    val prevCount = remember { Ref.IntRef() }
    val senderInfoText = remember { mutableStateOf("") }
    val showSenderInfo = remember { mutableStateOf(false) }
    // Ordered map of the conversation query. "page" is the last page loaded, and only a successful
    // load advances it.
    val param = remember { linkedMapOf<String, Any?>("senderId" to longCode, "customerNumber" to customerNumber, "page" to "1") }
    // Live messages of this chat (sms_incoming) and their delivery states (sms_status), while the screen shows.
    val dmsListener = remember { MessageConvViewDmsListener(customerNumber, filterGroupList, log, scope, dataCount, scrollState) }

    // Keyed on the sender ID and the customer, so opening a different chat reloads.
    LaunchedEffect(longCode, customerNumber) {
        messageConvViewLoad(param, dmsListener, isAppeared, searchText, filterGroupList, scrollState, dataCount, isLoading,
            isRestoringScroll, archived, isScrolled, log, prevCount, scope, toaster, hasNext, isBlocked)
    }
    // The listener is removed when the screen leaves, so live events stop updating this screen's
    // state.
    DisposableEffect(dmsListener) { onDispose { ZohoVoiceSDK.instance?.removeListener(dmsListener, "dms") } }
    // Older messages load once the reader reaches the top.
    LaunchedEffect(scrollState) {
        // Collecting the index and offset as a pair fires on any scroll movement, not only when
        // the first visible item changes.
        snapshotFlow { scrollState.firstVisibleItemIndex to scrollState.firstVisibleItemScrollOffset }
            .collect(MessageConvViewKtMessageConvView32(dataCount, hasNext, isLoading, isScrolled, isRestoringScroll,
                filterGroupList, scrollState, param, archived, log, prevCount, scope, toaster, isBlocked))
    }

    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Column(modifier = Modifier.fillMaxSize().padding(8.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = worker) { Text(stringResource(R.string.back)) }
                Column(modifier = Modifier.weight(1f)) {
                    // With no name the number is the title. The number gets its own line only when
                    // it differs from the name.
                    Text(text = name.ifEmpty { customerNumber }, style = MaterialTheme.typography.titleMedium)
                    if (name.isNotEmpty() && name != customerNumber) Text(text = customerNumber, style = MaterialTheme.typography.bodySmall)
                }
                TextButton(onClick = { toggleArchive(longCode, customerNumber, archived, isLoading, toaster, context, log) }) {
                    Text(stringResource(if (archived.value) R.string.unarchive else R.string.archive))
                }
            }
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The empty text shows only when loading has finished with no groups.
                if (filterGroupList.isEmpty() && !isLoading.value) {
                    Text(stringResource(R.string.no_data), modifier = Modifier.align(Alignment.Center))
                }
                LazyColumn(state = scrollState, modifier = Modifier.fillMaxSize()) {
                    filterGroupList.forEach { group ->
                        item(key = "header_${group.fdate}") { IMMessageGroupContent(group, 1)(this, 0) }
                        items(group.messages, key = { "msg_${it.optString("logid")}_${it.optLong("submittedTime", 0)}" }) { msg ->
                            MessageConvItem(msg, longCode, selected.value === msg, senderInfoText, showSenderInfo, onClick = {
                                selected.value = if (selected.value === msg) null else msg
                            }, onCopy = remember(msg) {
                                // remember(msg) keeps one callback object for this message across
                                // recompositions.
                                MessageActionCallback(msg.optString("message"), selected, 0)
                            }, onDelete = {
                                deleteMessage(longCode, msg, filterGroupList, selected, isLoading, toaster, context, log)
                            })
                        }
                    }
                }
                // One spinner covers fetching, deleting and archiving, since all of them use
                // isLoading.
                if (isLoading.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            if (isBlocked.value) Text(stringResource(R.string.sms_block), color = MaterialTheme.colorScheme.error)
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(value = text.value, onValueChange = { text.value = it }, modifier = Modifier.weight(1f),
                    placeholder = { Text(stringResource(R.string.type_message)) }, enabled = !isBlocked.value)
                Button(onClick = {
                    sendMessage(longCode, customerNumber, text, isSending, filterGroupList, scope, scrollState, toaster, context, log)
                }, enabled = !isSending.value && !isBlocked.value, modifier = Modifier.padding(start = 8.dp)) {
                    Text(stringResource(R.string.send))
                }
            }
        }
        Toaster(state = toaster)
    }
}

/**
 * One message in its bubble, to the right when the org sent it: [MessageConvItemContent] (its media, text or deleted/
 * hidden mark, who sent it, its time and delivery state); a click shows its actions: copy its text
 * ([MessageActionCallback]) and delete.
 */
@Composable
private fun MessageConvItem(
    msg: JSONObject, longCode: String, isSelected: Boolean, senderInfoText: MutableState<String>,
    showSenderInfo: MutableState<Boolean>, onClick: () -> Unit, onCopy: () -> Unit, onDelete: () -> Unit
) {
    // Anything other than "incoming", including a missing type, is shown as sent by the org.
    val isOutgoing = msg.optString("messageType") != "incoming"
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalAlignment = if (isOutgoing) Alignment.End else Alignment.Start) {
        // A bubble takes at most 85% of the row's width.
        Box(modifier = Modifier.fillMaxWidth(0.85f)
            .background(if (isOutgoing) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)) {
            // A missing mmsMeta becomes an empty array. The message counts as hidden whenever
            // hidden_by is present.
            MessageConvItemContent(msg.optBoolean("isMMS"), msg.optJSONArray("mmsMeta") ?: JSONArray(), msg,
                msg.optJSONObject("sms_delete"), msg.optJSONArray("hidden_by") != null, msg.optString("message"), longCode,
                isOutgoing, msg.optLong("submittedTime"), senderInfoText, showSenderInfo)()
        }
        if (isSelected) Row {
            TextButton(onClick = onCopy) { Text(stringResource(R.string.copy)) }
            TextButton(onClick = onDelete) { Text(stringResource(R.string.delete)) }
        }
    }
}

/**
 * GET v2/sms/conversation: a page of the chat's messages ("smsLogQuery", newest first) by [param] (sender ID, customer
 * number, search), merged into their day groups by [GetConvListHandler] on the main thread. The first page
 * ([loadMore] false) replaces the list and shows the newest message; an older page (the next "page") goes in front
 * and keeps the reader's place ([scrollAfterLoadByLogId]). A failure ends loading.
 */
@Suppress("UNUSED_PARAMETER")
fun messageConvViewGetConvList(
    filterGroupList: SnapshotStateList<MessageGroup>, scrollState: LazyListState, param: LinkedHashMap<String, Any?>,
    dataCount: MutableIntState, isLoading: MutableState<Boolean>, isRestoringScroll: MutableState<Boolean>,
    isArchived: MutableState<Boolean>, isScrolled: MutableState<Boolean>, log: Logger, prevCount: Ref.IntRef,
    coroutineScope: CoroutineScope, toaster: ToasterState, hasNext: MutableState<Boolean>, isBlocked: MutableState<Boolean>,
    loadMore: Boolean
) {
    val ui = Handler(Looper.getMainLooper())
    val pageSize = 25
    // A first load asks for page 1. Loading more asks for the stored page plus one, so a stored
    // "3" asks for 4. An unreadable stored page counts as 1.
    val page = if (loadMore) (param["page"]?.toString()?.toIntOrNull() ?: 1) + 1 else 1
    // Captured before the request so the reader's first visible row and its offset can be restored
    // once older messages go in front.
    val anchor = scrollState.layoutInfo.visibleItemsInfo.firstOrNull()
    val oldDataCount = dataCount.intValue
    val oldGroupCount = filterGroupList.size
    isLoading.value = true
    // The failure path clears this flag as well.
    isRestoringScroll.value = loadMore
    // Every param is sent as text, with null as empty. The page and per_page given here override
    // param's own "page".
    val query = param.mapValues { it.value?.toString().orEmpty() } + mapOf("page" to "$page", "per_page" to "$pageSize")
    val handler = GetConvListHandler(log, loadMore, Ref.IntRef(), filterGroupList, coroutineScope, toaster, hasNext, isBlocked,
        dataCount, page, pageSize, query["customerNumber"].orEmpty(), 0, scrollState, pageSize, isLoading,
        mutableStateOf(false), mutableStateOf(true))
    // Handled on the main thread so that the list and its flags change on the UI thread.
    Request(ReqParam("v2/sms/conversation", param = query)).request("GET").then { response -> ui.post {
        // param advances only on success, so a failed load retries the same page next time.
        param["page"] = "$page"
        // The first page clears the list only once the answer arrives, so old messages stay
        // visible while it loads.
        if (!loadMore) filterGroupList.clear()
        handler(response)
        // Launched after the handler has merged the page, so the scroll sees the new groups.
        coroutineScope.launch {
            scrollAfterLoadByLogId(loadMore, oldDataCount, filterGroupList, oldGroupCount, anchor?.key as? String,
                anchor?.index ?: 0, scrollState, anchor?.offset ?: 0, coroutineScope, dataCount, isRestoringScroll, isScrolled)
        }
    } }.catch_ { error -> ui.post {
        // On failure the list and the stored page stay as they were.
        log.e("getConvList API Error $error")
        isLoading.value = false
        isRestoringScroll.value = false
    } }
}

/**
 * A live message of the open chat (from [MessageConvViewDmsListener], on the live-events socket's thread) joins its
 * day's group once (by its log id) on the UI thread, is counted in [dataCount], and the list shows it.
 */
fun addMessage(
    filterGroupList: SnapshotStateList<MessageGroup>, coroutineScope: CoroutineScope, dataCount: MutableIntState,
    scrollState: LazyListState, msg: JSONObject
) {
    // Live events arrive on the socket's thread; the list changes on the main thread.
    Handler(Looper.getMainLooper()).post {
        // getLong throws JSONException when submittedTime is missing or not a number.
        val time = msg.getLong("submittedTime")
        // The "yyyy-MM-dd" date is the group key. indexOfFirst passes -1 when no group exists for
        // that day yet.
        val fdate = DateTime.formatDate(time, "yyyy-MM-dd")
        dataCount.intValue += 1
        addMessageByLogId(filterGroupList.indexOfFirst { it.fdate == fdate }, filterGroupList, msg, DateTime.formatDate(time),
            fdate, coroutineScope, scrollState)
    }
}

/**
 * Sends the typed text to the customer from the sender ID (POST v2/sms/send, an upload form whose "sms_data" holds
 * the numbers without "+", spaces or dashes); the sent message joins today's group and the box empties.
 */
private fun sendMessage(
    longCode: String, customerNumber: String, text: MutableState<String>, isSending: MutableState<Boolean>,
    filterGroupList: SnapshotStateList<MessageGroup>, scope: CoroutineScope, scrollState: LazyListState,
    toaster: ToasterState, context: Context, log: Logger
) {
    // Empty or whitespace-only text is not sent; a toast asks for a message instead.
    if (text.value.isBlank()) {
        toaster.show(getStringMsg(context, R.string.please_enter_message), type = ToastType.Error)
        return
    }
    val smsData = JSONObject().apply {
        // Strips "+", whitespace and dashes, so "+91 98-76" becomes "919876". Other characters are
        // kept.
        put("customerNumber", customerNumber.replace(Regex("[+\\s-]"), ""))
        put("senderId", longCode.replace(Regex("[+\\s-]"), ""))
        put("message", text.value)
        put("mms", false)
    }
    val ui = Handler(Looper.getMainLooper())
    isSending.value = true
    Request(ReqParam(url = "v2/sms/send", paramMap = mutableMapOf("sms_data" to smsData.toString()),
        contentType = "multipart/form-data")).request("UPLOAD").then { response -> ui.post {
        // Cleared before parsing, so a bad response still re-enables the send button.
        isSending.value = false
        try {
            val msg = Utils.stringToJson(response.data).getJSONObject("data")
            val fdate = DateTime.formatDate(msg.getLong("submittedTime"), "yyyy-MM-dd")
            addMessageByLogId(filterGroupList.indexOfFirst { it.fdate == fdate }, filterGroupList, msg,
                DateTime.formatDate(msg.getLong("submittedTime")), fdate, scope, scrollState)
            // The box empties only after the sent message has been added. If parsing fails, the
            // typed text stays.
            text.value = ""
        } catch (e: Exception) {
            // A parse failure is only logged; no toast is shown.
            log.e("sendMessage parse Error ${e.message}")
        }
    } }.catch_ { error -> ui.post {
        log.e("sendMessage API Error $error")
        isSending.value = false
        toaster.show(getStringMsg(context, R.string.sms_send_fail), type = ToastType.Error)
    } }
}

/** Deletes one message of the chat (DELETE v2/sms/delete by sender ID and log id); its day goes when it empties. */
private fun deleteMessage(
    longCode: String, msg: JSONObject, filterGroupList: SnapshotStateList<MessageGroup>, selected: MutableState<Any?>,
    isLoading: MutableState<Boolean>, toaster: ToasterState, context: Context, log: Logger
) {
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    // The message's own senderId is used when present, with longCode as the fallback.
    val path = "v2/sms/delete?senderId=" + msg.optString("senderId", longCode) + "&logId=" + msg.getString("logid")
    Request(ReqParam(path)).request("DELETE").then { ui.post {
        isLoading.value = false
        selected.value = null
        // Matched by identity, so only the exact object shown in the list is removed.
        val index = filterGroupList.indexOfFirst { group -> group.messages.any { it === msg } }
        if (index != -1) {
            filterGroupList[index].messages.remove(msg)
            // A day whose last message goes is removed, so no header stays without messages.
            if (filterGroupList[index].messages.isEmpty()) filterGroupList.removeAt(index)
        }
    } }.catch_ { error -> ui.post {
        log.e("deleteMessage API Error $error")
        isLoading.value = false
        toaster.show(getStringMsg(context, R.string.common_error), type = ToastType.Error)
    } }
}

/** Archives the chat (POST v2/sms/archive) or takes it out of the archive (PUT v2/sms/unarchive). */
private fun toggleArchive(
    senderId: String, chatNumber: String, isArchived: MutableState<Boolean>, isLoading: MutableState<Boolean>,
    toaster: ToasterState, context: Context, log: Logger
) {
    val ui = Handler(Looper.getMainLooper())
    // Captured at tap time: the method, the new state and the toast all follow the state before
    // the call.
    val archived = isArchived.value
    val request = Request(ReqParam(if (archived) "v2/sms/unarchive" else "v2/sms/archive",
        param = mapOf("senderId" to senderId, "chatNumber" to chatNumber)))
    isLoading.value = true
    // Unarchiving uses PUT and archiving uses POST.
    request.request(if (archived) "PUT" else "POST").then { ui.post {
        isLoading.value = false
        // The state flips only on success; a failure leaves it unchanged.
        isArchived.value = !archived
        toaster.show(getStringMsg(context, if (archived) R.string.unarchived_succ else R.string.archived_succ))
    } }.catch_ { error -> ui.post {
        log.e("toggleArchive API Error $error")
        isLoading.value = false
        toaster.show(getStringMsg(context, R.string.common_error), type = ToastType.Error)
    } }
}

/** Opens or closes the conversation's message actions ([open] false: no message's actions show). */
fun setMessageConvMenuOpen(selected: MutableState<Any?>, open: Boolean) {
    // A Boolean goes into the state that otherwise holds the selected message. No message is
    // identical to it, so no row shows its actions either way.
    selected.value = open
}
