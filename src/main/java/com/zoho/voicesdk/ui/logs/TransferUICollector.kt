package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * One page of the transfer search, as TransferUI's getContacts asks it: GET searchToCall from [from], [limit] at a
 * time, for [type] (0 agents, 1 queues, 2 contacts); [onPage] gets the entries found ("search_info") on the UI thread,
 * and [isProcessing] is down again however it answers.
 */
internal fun searchToCallPage(
    type: Int,
    from: Int,
    limit: Int,
    searchText: String,
    requestApi: Ref.ObjectRef<JSONObject>,
    isProcessing: MutableState<Boolean>,
    log: Logger,
    onPage: (List<JSONObject>) -> Unit
) {
    val reqParam = ReqParam("searchToCall")
    reqParam.param["offset"] = "$from"
    reqParam.param["limit"] = "$limit"
    reqParam.param["searchText"] = searchText
    // Any other type sends none of the three flags, so the server's defaults apply.
    when (type) {
        0 -> { reqParam.param["exclude_agent"] = "false"; reqParam.param["includeQueues"] = "false"; reqParam.param["exclude_contact"] = "true" }
        1 -> { reqParam.param["exclude_agent"] = "true"; reqParam.param["includeQueues"] = "true"; reqParam.param["exclude_contact"] = "true" }
        2 -> { reqParam.param["exclude_agent"] = "true"; reqParam.param["includeQueues"] = "false"; reqParam.param["exclude_contact"] = "false" }
    }
    // requestApi holds the params only while the call is in flight. Both outcomes reset it to an
    // empty object.
    isProcessing.value = true
    requestApi.element = JSONObject(reqParam.param as Map<*, *>)
    val ui = Handler(Looper.getMainLooper())
    // Results are posted to the main looper so that the caller's state changes on the UI thread.
    Request(reqParam).request("GET").then { response -> ui.post {
        val found = JSONObject(response.data).optJSONArray("search_info") ?: JSONArray()
        onPage(List(found.length()) { found.getJSONObject(it) })
        isProcessing.value = false
        requestApi.element = JSONObject()
    } }.catch_ { error -> ui.post {
        log.e("searchToCall API Error $error")
        isProcessing.value = false
        requestApi.element = JSONObject()
    } }
}

/**
 * The transfer list's scroll step (collectTransferOnScroll runs one for each scroll report): once the last row shows
 * and more may follow, the next page of the type picked ([selectedTab]) is asked for and its entries' JSON text added
 * to [list]; [dataCount] counts them, and a short page ends paging.
 */
internal class TransferUICollector(
    private val context: Context,
    private val scrollState: LazyListState,
    private val selectedTab: MutableIntState,
    private val list: SnapshotStateList<String>,
    private val isProcessing: MutableState<Boolean>,
    private val requestApi: Ref.ObjectRef<JSONObject>,
    private val from: Ref.IntRef,
    private val hasNext: MutableState<Boolean>,
    private val dataCount: MutableState<Int>,
    private val log: Logger
) {
    fun run() {
        val last = scrollState.layoutInfo.visibleItemsInfo.lastOrNull() ?: return
        // This runs only when the last item shows, more may follow, and no request is in flight.
        // Each scroll report calls it, so without this guard the same offset would be fetched
        // repeatedly.
        if (last.index != scrollState.layoutInfo.totalItemsCount - 1 || !hasNext.value || isProcessing.value) return
        searchToCallPage(selectedTab.intValue, from.element, 25, "", requestApi, isProcessing, log) { page ->
            hasNext.value = page.size >= 25
            // The offset advances by what arrived: pages of 25 and 12 leave from at 37.
            from.element += page.size
            list.addAll(page.map { it.toString() })
            // The count covers every page loaded so far, not just this one.
            dataCount.value = list.size
        }
    }
}
