package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.DialogView
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zdialer.views.CallViewComposableLambda
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import java.util.Date
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** One date section of the list, as the first-page loader names it (the same class as [LogsGroup]). */
typealias GroupListModel = LogsGroup

/** The default start of the period the list shows: the start of the day seven days back. */
fun defaultFromDate(): Long = DateTime.startOfDay(Date(System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000)).time

/**
 * Puts the list's request back to its defaults: the default period up to now (the dates in GMT
 * "yyyy-MM-dd HH:mm", as the filters send them), no search text and no call type; paging starts again.
 */
internal fun resetParam(
    context: Context,
    param: Ref.ObjectRef<MutableMap<String, Any>>,
    searchText: Ref.ObjectRef<MutableState<String>>,
    fdateDelegate: MutableLongState,
    tdateDelegate: MutableLongState,
    hasNextDelegate: MutableState<Boolean>,
    selectedTabDelegate: MutableIntState
) {
    // For example, called on a Friday afternoon, the period runs from the previous Friday's start
    // of day to the end of today.
    fdateDelegate.longValue = defaultFromDate()
    tdateDelegate.longValue = DateTime.endOfDay(Date()).time
    searchText.element.value = ""
    hasNextDelegate.value = true
    // The map is replaced rather than cleared, so any filter keys the panel added are dropped with
    // it.
    param.element = mutableMapOf(
        "fromDate" to DateTime.formatDateTime(fdateDelegate.longValue, "yyyy-MM-dd HH:mm", true),
        "toDate" to DateTime.formatDateTime(tdateDelegate.longValue, "yyyy-MM-dd HH:mm", true),
        "callType" to "",
        "searchText" to ""
    )
    // Only the start date is stored, as its millisecond value in text.
    context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE).edit()
        .putString("fdate", fdateDelegate.longValue.toString()).apply()
}

/**
 * Fetches [limit] logs from [from] with the filters in [param] ("logs"), groups them by day,
 * newest first, and adds them to the groups (or replaces them for a first page). [requestApi]
 * holds the request in flight; a failure ends paging and leaves the rows shown.
 */
internal fun getLogs(
    requestApi: Ref.ObjectRef<JSONObject>,
    from: Ref.IntRef,
    limit: Int,
    param: Ref.ObjectRef<MutableMap<String, Any>>,
    hasNextDelegate: MutableState<Boolean>,
    selectedTabDelegate: MutableIntState,
    isProcessingDelegate: MutableState<Boolean>,
    filterGroupListDelegate: MutableState<MutableList<GroupListModel>>,
    log: Logger,
    dataCountDelegate: MutableState<Int>,
    isScrollNext: Boolean = true
) {
    // A first page (isScrollNext false) starts at offset 0, and its answer replaces the groups
    // instead of adding to them.
    if (!isScrollNext) from.element = 0
    isProcessingDelegate.value = true
    // A copy, so from and limit never enter param and the filters stay as set.
    val query = LinkedHashMap<Any?, Any?>(param.element)
    query["from"] = from.element
    query["limit"] = limit
    // requestApi is non-empty only while this request runs; both answers empty it.
    requestApi.element = JSONObject(query)
    // The answer comes on the SDK's worker thread; the list's state is written on the UI thread.
    val ui = Handler(Looper.getMainLooper())
    Request(ReqParam("logs", null, null, query)).request("GET").then { response -> ui.post {
        // A missing logs array counts as an empty page, which ends paging.
        val logs = JSONObject(response.data).optJSONArray("logs") ?: org.json.JSONArray()
        // A page shorter than limit is the last: with limit 25, a page of 25 leaves hasNext true
        // and a page of 24 ends it.
        hasNextDelegate.value = logs.length() >= limit
        // from moves by the rows received, so the next page starts right after them.
        from.element += logs.length()
        val groups = if (isScrollNext) filterGroupListDelegate.value.toMutableList() else mutableListOf()
        for (index in 0 until logs.length()) {
            val logJson = logs.getJSONObject(index)
            // start_time must be a millisecond string; getString and toLong throw otherwise.
            val startTime = logJson.getString("start_time").toLong()
            // Logs are grouped by the start of their day, so a page that continues a day joins
            // that day's group.
            val day = DateTime.startOfDay(Date(startTime)).time
            val item = LogItem().apply { this.logs = logJson }
            // Rows within a day keep the server's order; only the groups are sorted.
            groups.firstOrNull { it.dateTs == day }?.logs?.add(item)
                ?: groups.add(LogsGroup(DateTime.formatDate(startTime), day, arrayListOf(item)))
        }
        // The groups are sorted again after every page, since a page may add a new day.
        groups.sortWith(LogsGroupDescendingComparator(0))
        filterGroupListDelegate.value = groups
        // The total is taken over all groups; for example, days of 10, 8 and 7 logs give 25.
        dataCountDelegate.value = groups.sumOf { it.logs.size }
        isProcessingDelegate.value = false
        requestApi.element = JSONObject()
    } }.catch_ { error -> ui.post {
        log.e("getLogs API Error $error")
        // A failure stops paging and leaves from and the rows shown as they were.
        hasNextDelegate.value = false
        isProcessingDelegate.value = false
        requestApi.element = JSONObject()
    } }
}

/**
 * The transfer list's next page, which collectTransferUIOnScroll asks for at the end of the list: the page of
 * searchToCall from [from] for the type picked ([type]: 0 agents, 1 queues, 2 contacts), added to [list]; a short
 * page ends paging ([isAllowed], [hasNext]). searchToCall pages by offset, so [endTimeStart] (the last row's start
 * time) is not sent.
 */
internal fun getLogs(
    type: MutableIntState,
    from: Ref.IntRef,
    requestApi: Ref.ObjectRef<JSONObject>,
    hasNext: MutableState<Boolean>,
    isProcessing: MutableState<Boolean>,
    isAllowed: Ref.BooleanRef,
    scrollState: LazyListState,
    selectedTab: MutableIntState,
    list: SnapshotStateList<JSONObject>,
    log: Logger,
    endTimeStart: Long? = null
) {
    // Pages are 25 rows with an empty search text: a page of 25 keeps paging and a shorter one
    // ends it.
    searchToCallPage(type.intValue, from.element, 25, "", requestApi, isProcessing, log) { page ->
        from.element += page.size
        hasNext.value = page.size >= 25
        // isAllowed follows hasNext, so no more pages are asked for after a short one.
        isAllowed.element = hasNext.value
        list.addAll(page)
    }
}

/**
 * The call log list: the signed-in agent's logs of the default period, by day, newest first, a page at a time, with
 * its filter panel (LogsListViewFilterItems' rows, applied and reset by ResetOrApplyFiltersLambda), its rows
 * (LogItemContent: a tap opens the log, the row menu LogsListViewItemMenu) and the dialogs the row menu asks for.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LogsListView(nav: NavHostController) {
    val context = LocalContext.current
    val log = remember { Logger.getLogger("LogsListView") }
    val toaster = rememberToasterState()
    // The Ref holders keep their values across recompositions without causing a redraw; only the
    // state holders redraw.
    val isAppeared = remember { Ref.BooleanRef() }
    val param = remember { Ref.ObjectRef<MutableMap<String, Any>>().apply { element = mutableMapOf() } }
    val fdate = remember { mutableLongStateOf(0L) }
    val tdate = remember { mutableLongStateOf(0L) }
    val searchText = remember { Ref.ObjectRef<MutableState<String>>().apply { element = mutableStateOf("") } }
    val hasNext = remember { mutableStateOf(true) }
    val selectedTab = remember { mutableIntStateOf(0) }
    val requestApi = remember { Ref.ObjectRef<JSONObject>().apply { element = JSONObject() } }
    val from = remember { Ref.IntRef() }
    val isProcessing = remember { mutableStateOf(false) }
    // Rows change in place (a page added to its day, a log blocked), so each write of the list redraws it.
    val groups = remember { mutableStateOf<MutableList<GroupListModel>>(mutableListOf(), neverEqualPolicy()) }
    val dataCount = remember { mutableStateOf(0) }
    // The filter panel's choices, by id, and each row's select view.
    val callTypeSelection = remember { mutableStateMapOf<String, Any>() }
    val agentMap = remember { mutableStateMapOf<String, Any>() }
    val numberMap = remember { mutableStateMapOf<String, Any>() }
    val groupMap = remember { mutableStateMapOf<String, Any>() }
    val departmentMap = remember { mutableStateMapOf<String, Any>() }
    val tagMap = remember { mutableStateMapOf<String, Any>() }
    val campaignMap = remember { mutableStateMapOf<String, Any>() }
    val feedback = remember { mutableIntStateOf(-1) }
    val period = remember { mutableStateOf<Any?>("4") }
    // One expand flag for each filter row, in the order of the rows below: 0 agents through 5
    // campaigns.
    val filterVisible = remember { List(6) { mutableStateOf(false) } }
    val showFilter = remember { mutableStateOf(false) }
    // The log a row menu item acts on, and the dialogs it opens.
    val selectedLog = remember { mutableStateOf<JSONObject?>(null) }
    val selectedLogId = remember { mutableStateOf<String?>(null) }
    val showVMDialog = remember { mutableStateOf(false) }
    val showTranscribeDialog = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val isShowTransAlert = remember { mutableStateOf(false) }
    val isConfirmUnBlock = remember { mutableStateOf(false) }
    val isConfirmBlock = remember { mutableStateOf(false) }
    val isShowReturnAlert = remember { mutableStateOf(false) }
    val transcript = remember { mutableStateOf<String?>(null) }
    val languageMap = remember { mutableStateMapOf<String, Any>() }
    val languageVisible = remember { mutableStateOf(false) }
    // 840 dp is where the expanded width class begins; from there the log's detail shows beside
    // the list.
    val isExpanded = currentWindowAdaptiveInfo().windowSizeClass.minWidthDp >= 840
    val listState = rememberLazyListState()
    LaunchedEffect(Unit) {
        // The cast only narrows the map's value type; it is the same map the agent filter row
        // uses.
        loadFirstPage(context, isAppeared, param, agentMap as SnapshotStateMap<String, JSONObject>, fdate, searchText, tdate,
            hasNext, selectedTab, requestApi, from, isProcessing, groups, log, dataCount)
    }
    // The next page is asked for once the list's last row shows.
    LaunchedEffect(listState) {
        collectHasNextOnScroll(listState, hasNext, isProcessing, dataCount, requestApi, from, param, selectedTab, groups, log)
    }
    Box(modifier = Modifier.fillMaxSize()) {
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            if (isLoading.value) CircularProgressIndicator(modifier = Modifier.size(20.dp))
            IconButton(onClick = { VoiceSDK.showDialer() }) {
                Icon(painterResource(R.drawable.icon_dialpad), contentDescription = stringResource(R.string.dialpad))
            }
            IconButton(onClick = { showFilter.value = !showFilter.value }) {
                Icon(painterResource(R.drawable.icon_filter_list), contentDescription = stringResource(R.string.filter))
            }
        }
        // The filter panel stands in the list's place while it is open; the call-type, feedback and period
        // choices have no picker in any file, so ResetOrApplyFiltersLambda finds them at their defaults.
        if (showFilter.value) {
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                item { LogsListViewFilterItems(1, filterVisible[0], agentMap)(null, currentComposer, 0) }
                // Tabs 3 and above show only the agent filter.
                if (selectedTab.intValue < 3) {
                    item { LogsListViewFilterItems(2, filterVisible[1], numberMap)(null, currentComposer, 0) }
                    item { LogsListViewFilterItems(3, filterVisible[2], groupMap)(null, currentComposer, 0) }
                    item { LogsListViewFilterItems(4, filterVisible[3], departmentMap)(null, currentComposer, 0) }
                    item { LogsListViewFilterItems(5, filterVisible[4], tagMap)(null, currentComposer, 0) }
                    // Only the campaign row gets the LazyItemScope receiver; the rows before it
                    // get null.
                    item { LogsListViewFilterItems(6, filterVisible[5], campaignMap)(this, currentComposer, 0) }
                }
                item {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        // The two ResetOrApplyFiltersLambda constructors are told apart by
                        // argument order: the one starting with callTypeSelection resets and the
                        // one starting with param applies.
                        TextButton(onClick = {
                            ResetOrApplyFiltersLambda(callTypeSelection, agentMap, numberMap, groupMap, departmentMap, tagMap,
                                campaignMap, feedback, context, param, searchText, fdate, tdate, hasNext, selectedTab, period,
                                requestApi, from, isProcessing, groups, log, dataCount, showFilter)()
                        }) { Text(stringResource(R.string.reset)) }
                        TextButton(onClick = {
                            ResetOrApplyFiltersLambda(param, context, callTypeSelection, agentMap, numberMap, groupMap,
                                departmentMap, tagMap, campaignMap, log, fdate, tdate, searchText, hasNext, selectedTab, period,
                                feedback, requestApi, from, isProcessing, groups, dataCount, showFilter)()
                        }) { Text(stringResource(R.string.apply)) }
                    }
                }
            }
        } else Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
            val logsList: @Composable () -> Unit = { LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // No-data shows only when no request runs, so an empty list with a first load in
                // flight shows the spinner instead.
                if (groups.value.isEmpty() && !isProcessing.value) {
                    item { Text(stringResource(R.string.no_data), modifier = Modifier.padding(16.dp)) }
                }
                groups.value.forEach { group ->
                    item { Text(group.dateLabel, style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(10.dp, 6.dp)) }
                    // Each row gets the whole day's list and its index, and LogItemContent takes
                    // its log from them.
                    items(group.logs.size) { index ->
                        LogItemContent(group.logs, isExpanded, selectedTab, selectedLogId, context, log, toaster, showVMDialog,
                            selectedLog, showTranscribeDialog, isLoading, isShowTransAlert, isConfirmUnBlock, isConfirmBlock,
                            isShowReturnAlert)(this, index)
                    }
                }
                if (isProcessing.value) {
                    item { CircularProgressIndicator(modifier = Modifier.padding(16.dp).size(24.dp)) }
                }
            } }
            // On a wide layout the given list-detail pane (its log kind) puts the selected log's detail, or a
            // placeholder, beside the list.
            if (isExpanded) CallViewComposableLambda(logsList, selectedLogId as MutableState<Any?>, 3)(this, Modifier.fillMaxHeight().weight(1f))
            else logsList()
        }
    }
    // Every dialog below acts on the log the row menu put in selectedLog; with none set, no dialog
    // shows.
    val target = selectedLog.value
    if (target != null) {
        if (isConfirmBlock.value || isConfirmUnBlock.value) {
            // One dialog serves both actions; the unblock flag picks both the message and the
            // request.
            val unblock = isConfirmUnBlock.value
            ConfirmDialog(stringResource(if (unblock) R.string.unblock_cnfrm_msg else R.string.logs_block_msg),
                onDismiss = { isConfirmBlock.value = false; isConfirmUnBlock.value = false }) {
                blockUnblock(context, toaster, log, target, unblock, groups, isLoading)
            }
        }
        if (isShowReturnAlert.value) {
            ConfirmDialog(stringResource(R.string.mark_return_desc), onDismiss = { isShowReturnAlert.value = false }) {
                markProcessed(context, toaster, log, target, groups, isLoading)
            }
        }
        if (isShowTransAlert.value) {
            ConfirmDialog(stringResource(R.string.trans_delete_desc), onDismiss = { isShowTransAlert.value = false }) {
                deleteTranscription(context, toaster, log, target, groups, isLoading)
            }
        }
        if (showTranscribeDialog.value) {
            // Keyed on the target, so the transcript is fetched once for each log opened, not on
            // every recomposition.
            LaunchedEffect(target) { getTranscript(target, transcript, isLoading, toaster, context, log) }
            // The dialog waits for the text; a failed download leaves it null, and only the toast
            // shows.
            transcript.value?.let { text ->
                val close = { showTranscribeDialog.value = false; transcript.value = null }
                AlertDialog(onDismissRequest = close, title = { Text(stringResource(R.string.transcription)) }, text = { Text(text) },
                    confirmButton = { TextButton(onClick = close) { Text(stringResource(R.string.ok)) } })
            }
        }
        if (showVMDialog.value) {
            // The transcription request: the audio language is picked in LogsListViewFilterItems' language row.
            DialogView(title = stringResource(R.string.transcribe), isVisible = true, onDismiss = { showVMDialog.value = false }) {
                LogsListViewFilterItems(0, languageVisible, languageMap)(null, currentComposer, 0)
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { showVMDialog.value = false }) { Text(stringResource(R.string.cancel)) }
                    TextButton(onClick = {
                        requestTranscription(context, toaster, log, target, languageMap.values.firstOrNull() as JSONObject?, isLoading, showVMDialog)
                    }) { Text(stringResource(R.string.transcribe)) }
                }
            }
        }
    }
    Toaster(state = toaster, richColors = true, showCloseButton = true, alignment = Alignment.TopCenter)
    }
}

/** A confirmation: [message] with yes (closes, then runs [onConfirm]) and cancel. */
@Composable
private fun ConfirmDialog(message: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(onDismissRequest = onDismiss, title = { Text(stringResource(R.string.confirmation)) }, text = { Text(message) },
        confirmButton = { TextButton(onClick = { onDismiss(); onConfirm() }) { Text(stringResource(R.string.yes)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } })
}

/** Whether [log] was made by the agent (its other party is the destination). */
private fun isOutgoing(log: JSONObject) = log.optString("call_type").let { it == "outgoing" || it == "bridged" }

/** Shows the error of a failed row action and ends its loading. */
private fun actionFailed(context: Context, toaster: ToasterState, log: Logger, isLoading: MutableState<Boolean>, what: String, error: Any?) {
    log.e("$what API Error $error")
    // The toast shows the generic error; the server's error goes only to the log.
    toaster.show(getStringMsg(context, R.string.common_error), type = ToastType.Error)
    isLoading.value = false
}

/**
 * Blocks (or with [unblock] unblocks) [target]'s other party: the blocklist holds numbers (POST adds one, DELETE takes
 * it off; no file names the path). BlockUnblockResponseLambda marks the list's logs of that number; the rows redraw.
 */
private fun blockUnblock(context: Context, toaster: ToasterState, log: Logger, target: JSONObject, unblock: Boolean,
                         groups: MutableState<MutableList<GroupListModel>>, isLoading: MutableState<Boolean>) {
    val outgoing = isOutgoing(target)
    // The number is the other party's, as in the detail view: the destination for outgoing and
    // bridged calls, else the caller.
    val number = target.optString(if (outgoing) "destination_number" else "caller_id_number")
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    Request(ReqParam("blocklist", "application/x-www-form-urlencoded", params = mapOf("number" to number)))
        .request(if (unblock) "DELETE" else "POST").then { response -> ui.post {
            // The lambda takes its states as MutableState<Any?>; the casts change the type it
            // sees, not the objects.
            @Suppress("UNCHECKED_CAST")
            BlockUnblockResponseLambda(toaster, context, unblock, log, groups.let { it as MutableState<Any?> }, outgoing, target,
                isLoading.let { it as MutableState<Any?> })(response)
            // Writing the list back redraws the rows that the handler changed in place.
            groups.value = groups.value.toMutableList()
        } }.catch_ { error -> ui.post { actionFailed(context, toaster, log, isLoading, "blockUnblock", error) } }
}

/** Marks [target] processed (a missed call returned): POST logs/respond; the log then holds its responded details. */
private fun markProcessed(context: Context, toaster: ToasterState, log: Logger, target: JSONObject,
                          groups: MutableState<MutableList<GroupListModel>>, isLoading: MutableState<Boolean>) {
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    // logid goes in the URL's parameters, not the form body, on the /rest/json/zv/ base.
    Request(ReqParam(linkSuffix = "logs/respond", url = "/rest/json/zv/", urlParam = mutableMapOf("logid" to target.optString("logid"))))
        .request("POST").then { response -> ui.post {
            val json = Utils.stringToJson(response.data)
            if (json.optString("status") == "SUCCESS") {
                toaster.show(getStringMsg(context, R.string.update_success), type = ToastType.Success)
                // The row's log is changed in place; a missing responded_details is stored as an
                // empty object.
                target.put("responded_details", json.optJSONObject("responded_details") ?: JSONObject())
                groups.value = groups.value.toMutableList()
            } else {
                toaster.show(json.optString("message").ifEmpty { getStringMsg(context, R.string.common_error) }, type = ToastType.Error)
            }
            // Loading ends for both kinds of answer here; a failed request ends it through
            // ToastErrorHandler.
            isLoading.value = false
        } }.catch_ { error -> ui.post { ToastErrorHandler(toaster, context, log, {}, isLoading)(error) } }
}

/**
 * Deletes [target]'s transcript (DELETE transcribe: of its recording, transcriptionType "2", or else its voicemail,
 * "1"); the log then offers a new transcription.
 */
private fun deleteTranscription(context: Context, toaster: ToasterState, log: Logger, target: JSONObject,
                                groups: MutableState<MutableList<GroupListModel>>, isLoading: MutableState<Boolean>) {
    val recording = target.optJSONObject("call_recording") != null
    // The type follows call_recording, as in getTranscript: "2" with a recording, else "1".
    val params = mutableMapOf("logId" to target.optString("logid"), "transcriptionType" to if (recording) "2" else "1")
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    Request(ReqParam("transcribe", "application/x-www-form-urlencoded", null, params)).request("DELETE").then { response -> ui.post {
        val json = Utils.stringToJson(response.data)
        if (json.optString("status") == "SUCCESS") {
            toaster.show(getStringMsg(context, R.string.delete_success), type = ToastType.Success)
            // With its text-file key removed, the log no longer counts as having that transcript.
            target.remove(if (recording) "recording_text_file" else "voicemail_text_file")
            groups.value = groups.value.toMutableList()
        } else {
            toaster.show(json.optString("message").ifEmpty { getStringMsg(context, R.string.delete_fail) }, type = ToastType.Error)
        }
        isLoading.value = false
    } }.catch_ { error -> ui.post { actionFailed(context, toaster, log, isLoading, "deleteTranscription", error) } }
}

/**
 * Asks for [target]'s voicemail transcript in [language] (POST transcribe, transcriptionType "1"). A recording's
 * transcription also needs a provider, which no file lists, so it is refused with the provider prompt.
 */
private fun requestTranscription(context: Context, toaster: ToasterState, log: Logger, target: JSONObject, language: JSONObject?,
                                 isLoading: MutableState<Boolean>, isVisible: MutableState<Boolean>) {
    // A language must be chosen before anything is sent.
    if (language == null) {
        toaster.show(getStringMsg(context, R.string.select_audio_lang), type = ToastType.Error)
        return
    }
    // A log with a recording is refused before loading starts, so no request is made.
    if (target.optJSONObject("call_recording") != null) {
        toaster.show(getStringMsg(context, R.string.select_provider), type = ToastType.Error)
        return
    }
    // getString throws when the chosen language has no code.
    val params = mutableMapOf("logId" to target.optString("logid"), "language_code" to language.getString("code"), "transcriptionType" to "1")
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    Request(ReqParam("transcribe", "application/x-www-form-urlencoded", null, params)).request("POST").then { response -> ui.post {
        val json = Utils.stringToJson(response.data)
        if (json.optString("status") == "SUCCESS") {
            toaster.show(getStringMsg(context, R.string.transcribe_success), type = ToastType.Success)
            // Only success closes the dialog; a refusal keeps it open with the language still
            // chosen.
            isVisible.value = false
        } else {
            toaster.show(json.optString("message").ifEmpty { getStringMsg(context, R.string.transcribe_fail) }, type = ToastType.Error)
        }
        isLoading.value = false
    } }.catch_ { error -> ui.post { actionFailed(context, toaster, log, isLoading, "transcribe", error) } }
}
