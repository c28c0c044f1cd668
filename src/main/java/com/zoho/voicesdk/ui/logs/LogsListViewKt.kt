package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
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
import com.zoho.voicesdk.R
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

/** The call log list: the signed-in agent's logs of the default period, by day, newest first. */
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
    LaunchedEffect(Unit) {
        loadFirstPage(context, isAppeared, param, selectedAgent, fdate, searchText, tdate, hasNext, selectedTab,
            requestApi, from, isProcessing, groups, log, dataCount)
    }
    LazyColumn(modifier = Modifier.fillMaxSize(), state = rememberLazyListState()) {
        if (groups.value.isEmpty() && !isProcessing.value) {
            item { Text(stringResource(R.string.no_data), modifier = Modifier.padding(16.dp)) }
        }
        groups.value.forEach { group ->
            item { Text(group.dateLabel, style = MaterialTheme.typography.labelLarge, modifier = Modifier.padding(10.dp, 6.dp)) }
            items(group.logs) { logJson -> LogRow(context, logJson) }
        }
        if (isProcessing.value) {
            item { CircularProgressIndicator(modifier = Modifier.padding(16.dp).size(24.dp)) }
        }
    }
}

/** A log's line: its status icon and the other party (as LogItemContent reads them) and its duration. */
@Composable
private fun LogRow(context: Context, logJson: JSONObject) {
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
    }
}
