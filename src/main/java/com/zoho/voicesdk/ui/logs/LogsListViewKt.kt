package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.CustomSelectOptView
import com.zoho.voicesdk.ui.SelectView
import com.zoho.voicesdk.utils.LicenseAccess
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.DateTime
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
    fdateDelegate.longValue = defaultFromDate()
    tdateDelegate.longValue = DateTime.endOfDay(Date()).time
    searchText.element.value = ""
    hasNextDelegate.value = true
    param.element = mutableMapOf(
        "fromDate" to DateTime.formatDateTime(fdateDelegate.longValue, "yyyy-MM-dd HH:mm", true),
        "toDate" to DateTime.formatDateTime(tdateDelegate.longValue, "yyyy-MM-dd HH:mm", true),
        "callType" to "",
        "searchText" to ""
    )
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
    if (!isScrollNext) from.element = 0
    isProcessingDelegate.value = true
    val query = LinkedHashMap<Any?, Any?>(param.element)
    query["from"] = from.element
    query["limit"] = limit
    requestApi.element = JSONObject(query)
    // The answer comes on the SDK's worker thread; the list's state is written on the UI thread.
    val ui = Handler(Looper.getMainLooper())
    Request(ReqParam("logs", null, null, query)).request("GET").then { response -> ui.post {
        val logs = JSONObject(response.data).optJSONArray("logs") ?: org.json.JSONArray()
        hasNextDelegate.value = logs.length() >= limit
        from.element += logs.length()
        val groups = if (isScrollNext) filterGroupListDelegate.value.toMutableList() else mutableListOf()
        for (index in 0 until logs.length()) {
            val logJson = logs.getJSONObject(index)
            val startTime = logJson.getString("start_time").toLong()
            val day = DateTime.startOfDay(Date(startTime)).time
            groups.firstOrNull { it.dateTs == day }?.logs?.add(logJson)
                ?: groups.add(LogsGroup(DateTime.formatDate(startTime), day, arrayListOf(logJson)))
        }
        groups.sortWith(LogsGroupDescendingComparator(0))
        filterGroupListDelegate.value = groups
        dataCountDelegate.value = groups.sumOf { it.logs.size }
        isProcessingDelegate.value = false
        requestApi.element = JSONObject()
    } }.catch_ { error -> ui.post {
        log.e("getLogs API Error $error")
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
    searchToCallPage(type.intValue, from.element, 25, "", requestApi, isProcessing, log) { page ->
        from.element += page.size
        hasNext.value = page.size >= 25
        isAllowed.element = hasNext.value
        list.addAll(page)
    }
}

/**
 * Applies the filters chosen in the filter panel to [param] and fetches the first page again, as
 * ResetOrApplyFiltersLambda's apply case does: the period kept and, on
 * the tabs below 3 the ids of the chosen agents, numbers, queues, departments and campaigns and the
 * names of the chosen dispositions, comma-joined (campaignId only when campaigns are chosen).
 */
internal fun applyFilters(
    context: Context,
    param: Ref.ObjectRef<MutableMap<String, Any>>,
    searchText: Ref.ObjectRef<MutableState<String>>,
    agentMap: Map<String, *>,
    numberMap: Map<String, *>,
    groupMap: Map<String, *>,
    departmentMap: Map<String, *>,
    tagMap: Map<String, *>,
    campaignMap: Map<String, *>,
    fdateDelegate: MutableLongState,
    tdateDelegate: MutableLongState,
    hasNextDelegate: MutableState<Boolean>,
    selectedTabDelegate: MutableIntState,
    reload: () -> Unit,
    log: Logger
) {
    val fDate = fdateDelegate.longValue
    val tDate = tdateDelegate.longValue
    resetParam(context, param, searchText, fdateDelegate, tdateDelegate, hasNextDelegate, selectedTabDelegate)
    try {
        param.element["fromDate"] = DateTime.formatDateTime(fDate, "yyyy-MM-dd HH:mm", true)
        param.element["toDate"] = DateTime.formatDateTime(tDate, "yyyy-MM-dd HH:mm", true)
        fdateDelegate.longValue = fDate
        context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE).edit()
            .putString("fdate", fDate.toString()).apply()
        fun ids(map: Map<String, *>, key: String = "id") = map.values.joinToString(",") { (it as JSONObject).getString(key) }
        val agents = ids(agentMap)
        if (selectedTabDelegate.intValue < 3) {
            param.element["departmentId"] = ids(departmentMap)
            param.element["numberIds"] = ids(numberMap)
            param.element["agent"] = agents
            param.element["groupIds"] = ids(groupMap)
            param.element["tags"] = ids(tagMap, "name")
            param.element["feedBack"] = ""
            if (campaignMap.isNotEmpty()) param.element["campaignId"] = ids(campaignMap)
        } else {
            param.element["agent"] = agents
        }
        reload()
    } catch (e: Exception) {
        log.e("applyFilters Error $e")
    }
}

/** Fetches the choices of one filter (the [listKey] array of [reqParam]'s answer) into [options]. */
private fun fetchFilterList(reqParam: ReqParam, listKey: String, options: MutableState<List<JSONObject>>, log: Logger) {
    val ui = Handler(Looper.getMainLooper())
    Request(reqParam).request("GET").then { response -> ui.post {
        val list = JSONObject(response.data).optJSONArray(listKey) ?: org.json.JSONArray()
        options.value = (0 until list.length()).map { list.getJSONObject(it) }
    } }.catch_ { error -> ui.post { log.e("filter list API Error $error") } }
}

/**
 * One filter row as LogsListViewFilterItems draws it: its title, and a row showing "all" or how
 * many are chosen that opens the select view of its choices ([reqParam]'s list, fetched on open);
 * the choices made replace [selected].
 */
@Composable
private fun FilterRow(
    title: String,
    selected: MutableMap<String, in JSONObject>,
    log: Logger,
    reqParam: ReqParam,
    listKey: String,
    labelKey: String = "name",
    idKey: String = "id"
) {
    val isVisible = remember { mutableStateOf(false) }
    val options = remember { mutableStateOf(emptyList<JSONObject>()) }
    Text(text = title, modifier = Modifier.padding(horizontal = 10.dp), color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelSmall)
    Row(
        modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(1f)
            .background(color = MaterialTheme.colorScheme.surfaceContainer, shape = RoundedCornerShape(6.dp))
            .clickable {
                fetchFilterList(reqParam, listKey, options, log)
                isVisible.value = true
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        val label = if (selected.isNotEmpty()) "${selected.size} $title " + stringResource(R.string.selected_text) else stringResource(R.string.all)
        Text(text = label, modifier = Modifier.padding(10.dp).weight(1f))
        Image(
            painter = painterResource(R.drawable.icon_arrow_drop_down),
            contentDescription = title,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
    SelectView(
        CustomSelectOptView(
            title = title,
            data = options.value,
            labelKey = labelKey,
            id = idKey,
            isMultiSelect = true,
            selected = LinkedHashMap(selected),
            onSelect = { chosen ->
                selected.clear()
                (chosen as Map<*, *>).forEach { (key, value) -> selected[key.toString()] = value as JSONObject }
            }
        ),
        isVisible
    )
}

/** The call log list: the signed-in agent's logs of the default period, by day, newest first, with its filters. */
@Composable
fun LogsListView(nav: NavHostController) {
    val context = LocalContext.current
    val log = remember { Logger.getLogger("LogsListView") }
    val isAppeared = remember { Ref.BooleanRef() }
    val param = remember { Ref.ObjectRef<MutableMap<String, Any>>().apply { element = mutableMapOf() } }
    val selectedAgent = remember { mutableStateMapOf<String, JSONObject>() }
    val fdate = remember { mutableLongStateOf(0L) }
    val tdate = remember { mutableLongStateOf(0L) }
    val searchText = remember { Ref.ObjectRef<MutableState<String>>().apply { element = mutableStateOf("") } }
    val hasNext = remember { mutableStateOf(true) }
    val selectedTab = remember { mutableIntStateOf(0) }
    val requestApi = remember { Ref.ObjectRef<JSONObject>().apply { element = JSONObject() } }
    val from = remember { Ref.IntRef() }
    val isProcessing = remember { mutableStateOf(false) }
    val groups = remember { mutableStateOf<MutableList<GroupListModel>>(mutableListOf()) }
    val dataCount = remember { mutableStateOf(0) }
    val numberMap = remember { mutableStateMapOf<String, Any>() }
    val groupMap = remember { mutableStateMapOf<String, Any>() }
    val departmentMap = remember { mutableStateMapOf<String, Any>() }
    val tagMap = remember { mutableStateMapOf<String, Any>() }
    val campaignMap = remember { mutableStateMapOf<String, Any>() }
    val showFilter = remember { mutableStateOf(false) }
    val reload = {
        getLogs(requestApi, from, 25, param, hasNext, selectedTab, isProcessing, groups, log, dataCount, false)
    }
    val listState = rememberLazyListState()
    LaunchedEffect(Unit) {
        loadFirstPage(context, isAppeared, param, selectedAgent, fdate, searchText, tdate, hasNext, selectedTab,
            requestApi, from, isProcessing, groups, log, dataCount)
    }
    // The next page is asked for once the list's last row shows.
    LaunchedEffect(listState) {
        collectHasNextOnScroll(listState, hasNext, isProcessing, dataCount, requestApi, from, param, selectedTab, groups, log)
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = { VoiceSDK.showDialer() }) {
                Icon(painterResource(R.drawable.icon_dialpad), contentDescription = stringResource(R.string.dialpad))
            }
            IconButton(onClick = { showFilter.value = !showFilter.value }) {
                Icon(painterResource(R.drawable.icon_filter_list), contentDescription = stringResource(R.string.filter))
            }
        }
        // The filter panel stands in the list's place while it is open.
        if (showFilter.value) {
            Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
                FilterRow(stringResource(R.string.agents), selectedAgent, log, ReqParam(apiName = "api/agentList", url = "/rest/json/zv/",
                    paramMap = mutableMapOf("from" to "0", "offset" to "25", "searchKey" to "", "isQueueFilter" to "false",
                        "addSelfAgent" to "true", "returnTechnicianAgents" to "false", "returnSupervisorAgents" to "false")), "agentList")
                if (selectedTab.intValue < 3) {
                    FilterRow(stringResource(R.string.purchased_number), numberMap, log, ReqParam(apiName = "api/numberslist",
                        url = "/rest/json/zv/", paramMap = mutableMapOf("from" to "0", "offset" to "25", "searchKey" to "")),
                        "numberslist", "displayName")
                    FilterRow(stringResource(R.string.queues), groupMap, log, ReqParam(apiName = "api/queues", url = "/rest/json/zv/",
                        paramMap = mutableMapOf("searchText" to "")), "queues")
                    FilterRow(stringResource(R.string.department), departmentMap, log, ReqParam(apiName = "department/zvdepartments",
                        url = "/rest/json/zv/", paramMap = mutableMapOf("startIndex" to "0", "limit" to "25", "searchText" to "")),
                        "zvdepartments")
                    FilterRow(stringResource(R.string.disposition), tagMap, log, ReqParam(apiName = "api/tag", url = "/rest/json/zv/"),
                        "tags", idKey = "name")
                    FilterRow(stringResource(R.string.campaigns), campaignMap, log, ReqParam(apiName = "api/powerdialer",
                        url = "/rest/json/zv/", paramMap = mutableMapOf("from_index" to "0", "to_index" to "25", "searchText" to "",
                            "required_fields" to "name")), "records", idKey = "campaign_id")
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Reset clears every filter (the agents too) and the period, as ResetOrApplyFiltersLambda's reset case.
                    TextButton(onClick = {
                        selectedAgent.clear(); numberMap.clear(); groupMap.clear(); departmentMap.clear(); tagMap.clear(); campaignMap.clear()
                        resetParam(context, param, searchText, fdate, tdate, hasNext, selectedTab)
                        reload()
                        showFilter.value = false
                    }) { Text(stringResource(R.string.reset)) }
                    TextButton(onClick = {
                        applyFilters(context, param, searchText, selectedAgent, numberMap, groupMap, departmentMap,
                            tagMap, campaignMap, fdate, tdate, hasNext, selectedTab, reload, log)
                        showFilter.value = false
                    }) { Text(stringResource(R.string.apply)) }
                }
            }
        } else LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f), state = listState) {
            if (groups.value.isEmpty() && !isProcessing.value) {
                item { Text(stringResource(R.string.no_data), modifier = Modifier.padding(16.dp)) }
            }
            groups.value.forEach { group ->
                item { Text(group.dateLabel, style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(10.dp, 6.dp)) }
                items(group.logs) { logJson -> LogRow(context, logJson, selectedTab, log) }
            }
            if (isProcessing.value) {
                item { CircularProgressIndicator(modifier = Modifier.padding(16.dp).size(24.dp)) }
            }
        }
    }
}

/** A log's line: its status icon and the other party (as LogItemContent reads them) and its duration. */
@Composable
private fun LogRow(context: Context, logJson: JSONObject, selectedTab: MutableIntState, log: Logger) {
    val callType = logJson.getString("call_type")
    val outgoing = callType == "outgoing" || callType == "bridged"
    val name = logJson.optString(if (outgoing) "destination_name" else "caller_id_name")
    val number = logJson.optString(if (outgoing) "destination_number" else "caller_id_number")
    val icon = Utils.getStatusIcon(callType, context, logJson)
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(icon.icon),
            contentDescription = icon.text,
            colorFilter = ColorFilter.tint(Color(icon.color.toULong())),
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name.ifEmpty { number }, style = MaterialTheme.typography.titleMedium)
            if (name.isNotEmpty() && name != number.replace(" ", "")) {
                Text(text = number, style = MaterialTheme.typography.bodySmall)
            }
        }
        Text(text = logJson.optString("duration"), style = MaterialTheme.typography.labelLarge)
        val isShowMore = remember { mutableStateOf(false) }
        IconButton(onClick = { isShowMore.value = true }) {
            Icon(painterResource(R.drawable.icon_vertical_more), contentDescription = stringResource(R.string.more_options),
                modifier = Modifier.size(16.dp))
        }
        // The row menu's call and text items as LogsListViewItemMenu offers them.
        DropdownMenu(expanded = isShowMore.value, onDismissRequest = { isShowMore.value = false }) {
            if (!logJson.has("contact_name") && selectedTab.intValue < 3) {
                DropdownMenuItem(text = { Text(stringResource(R.string.call)) }, onClick = {
                    ZohoVoiceSDK.instance?.makeCall(CallOptions(number, name))?.catch_ { error -> log.e("call failed: $error") }
                    isShowMore.value = false
                })
            }
            // Text is shown only when the "sms" license check passes and the tab index is below 3.
            if (LicenseAccess.isValid("sms") && selectedTab.intValue < 3) {
                DropdownMenuItem(text = { Text(stringResource(R.string.text)) }, onClick = {
                    VoiceSDK.showNewMessage(number)
                    isShowMore.value = false
                })
            }
        }
    }
}
