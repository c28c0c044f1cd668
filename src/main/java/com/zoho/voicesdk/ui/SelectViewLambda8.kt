/*
 * Handles three kinds of callback, chosen by the classId that each public constructor fixes: id 0
 * applies a paged select-options API response to Compose state, id 1 emits lazy-list items for a
 * snapshot list, and any other id groups a page of call logs by day and merges it into the groups
 * already shown. Every constructor packs its captured values into target, holder and four generic
 * slots, and invoke casts them back by position, so what a slot holds depends on the id. The two
 * response handlers end by clearing their loading flags, so they belong at the end of a request.
 */
package com.zoho.voicesdk.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.ui.im.IMWhatsappTemplateItems
import com.zoho.voicesdk.ui.logs.LogItem
import com.zoho.voicesdk.ui.logs.LogsDescendingComparator
import com.zoho.voicesdk.ui.logs.LogsGroup
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zdialer.views.CallLogListItems
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import java.io.Serializable
import java.util.Date
import kotlin.jvm.internal.Ref
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared callback body for several captured lambdas; [classId] selects which one runs
 * and how the captured values are read.
 */
class SelectViewLambda8 private constructor(
    private val classId: Int,
    private val target: Any?,
    private val isScrollNext: Boolean,
    private val holder: Serializable?,
    private val logger: Logger,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?
) : Function1<Any?, Unit> {

    /**
     * Builds the id-0 handler: the view is the target, the offset ref is the holder, and the four
     * states fill the slots in the order given.
     */
    constructor(
        mutDataResult: MutableState<*>,
        hasNextPage: MutableState<*>,
        isLoading: MutableState<*>,
        showLoader: MutableState<*>,
        view: CustomSelectOptView,
        logger: Logger,
        reffOffSet: Ref.ObjectRef<*>,
        isScrollNext: Boolean
    ) : this(0, view, isScrollNext, reffOffSet, logger, mutDataResult, hasNextPage, isLoading, showLoader)

    /**
     * Builds the id-1 handler; the text goes into the holder slot, which is why holder is typed
     * Serializable.
     */
    constructor(
        list: SnapshotStateList<*>,
        text: String,
        isScrollNext: Boolean,
        firstJson: JSONObject,
        secondJson: JSONObject,
        callback: Function1<*, *>,
        logger: Logger,
        action: Function0<*>
    ) : this(1, list, isScrollNext, text, logger, firstJson, secondJson, callback, action)

    /**
     * Builds the handler for the last branch: logType is the target and the ref is the holder, and
     * invoke clears that ref once the response is handled.
     */
    constructor(
        isScrollNext: Boolean,
        logger: Logger,
        reffOffSet: Ref.ObjectRef<*>,
        logType: MutableIntState,
        hasNextPage: MutableState<*>,
        offset: MutableState<*>,
        groups: MutableState<*>,
        showLoader: MutableState<*>
    ) : this(2, logType, isScrollNext, reffOffSet, logger, hasNextPage, offset, groups, showLoader)

    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val view = target as CustomSelectOptView
                val reffOffSet = holder as Ref.ObjectRef<*>
                val mutDataResult = first as MutableState<Any?>
                val hasNextPage = second as MutableState<Any?>
                val isLoading = third as MutableState<Any?>
                val showLoader = fourth as MutableState<Any?>
                val response = p1 as APIResponse
                val customJson = Utils.stringToJson(response.data)
                // Any status other than SUCCESS ends paging and logs the response message; the
                // array named by the view's resultKey is read only on success.
                if (customJson.getString("status") == "SUCCESS") {
                    val logList = customJson.getJSONArray(view.resultKey)
                    // Copies the array into a Kotlin list so it can be joined with the pages
                    // already loaded.
                    val logsCopy = List(logList.length()) { logList.getJSONObject(it) }
                    // On scroll-next the page is appended, so 20 shown items plus 10 new ones
                    // gives 30; otherwise the page replaces the list.
                    mutDataResult.value = if (isScrollNext) {
                        mutDataResult.value as List<JSONObject> + logsCopy
                    } else {
                        logsCopy
                    }
                    // Only an empty page ends paging, so it takes one more request that returns
                    // nothing before hasNextPage becomes false.
                    hasNextPage.value = logList.length() > 0

                    // The ref must hold a MutableIntState; it advances by the page size or resets
                    // to it, matching how the list changed above.
                    if (isScrollNext) {
                        (reffOffSet.element as MutableIntState).intValue += logList.length()
                    } else {
                        (reffOffSet.element as MutableIntState).intValue = logList.length()
                    }
                } else {
                    hasNextPage.value = false
                    logger.e("getData response error " + response.message)
                }

                // Both flags are cleared on success and on failure alike.
                isLoading.value = false
                showLoader.value = false
            }
            1 -> {
                val list = target as SnapshotStateList<*>
                val text = holder as String
                val firstJson = first as JSONObject
                val secondJson = second as JSONObject
                val callback = third as Function1<*, *>
                val action = fourth as Function0<*>
                val content = p1 as LazyListScope
                // Emits one lazy item per list entry; the content lambda receives each index and
                // renders that entry with the captured text, JSON objects, callback and action.
                content.items(
                    list.size,
                    null,
                    CallLogListItems(10, list),
                    ComposableLambdaImpl(
                        IMWhatsappTemplateItems(list, text, isScrollNext, firstJson, secondJson, callback, logger, action),
                        true,
                        802480018
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            else -> {
                val reffOffSet = holder as Ref.ObjectRef<Any?>
                val logType = target as MutableIntState
                val hasNextPage = first as MutableState<Any?>
                val offset = second as MutableState<Any?>
                val groups = third as MutableState<Any?>
                val showLoader = fourth as MutableState<Any?>
                val response = p1 as APIResponse
                val logs: JSONArray
                val customJson = Utils.stringToJson(response.data)
                // This API reports success as the string 200, not SUCCESS; logType 3 reads the
                // internal array, and any other value reads the logs array.
                if (customJson.getString("status") == "200") {
                    logs = if (logType.intValue == 3) customJson.getJSONArray("internal") else customJson.getJSONArray("logs")

                    // A next page is assumed only when this page has more than 22 entries, so a
                    // page of exactly 22 stops paging.
                    hasNextPage.value = logs.length() > 22
                    // On scroll-next offset.value must already be an Int; an offset of 25 plus a
                    // page of 25 gives 50.
                    offset.value = if (isScrollNext) {
                        (offset.value as Int) + logs.length()
                    } else logs.length()

                    val itemList = mutableListOf<LogsGroup>()
                    for (index in 0 until logs.length()) {

                        val logJson = logs.getJSONObject(index)
                        // start_time is a numeric string of epoch milliseconds. Logs are keyed by
                        // the start of their day, so calls at 09:00 and 17:00 on the same date
                        // share one group.
                        val startTime = logJson.getString("start_time").toLong()
                        val date = DateTime.formatDate(startTime)
                        val payloadMilis = DateTime.startOfDay(Date(startTime)).time

                        // Searches the groups built so far; each log joins the first group that
                        // has its day key, or starts a new one.
                        val indexContains = itemList.indexOfFirst { it.dateTs == payloadMilis }
                        if (indexContains != -1) {
                            itemList[indexContains].logs.add(LogItem().apply { this.logs = logJson })
                        } else {
                            itemList.add(LogsGroup(date, payloadMilis, arrayListOf(LogItem().apply { this.logs = logJson })))
                        }
                    }
                    // Sorting is skipped when there are zero or one groups.
                    if (itemList.size > 1)
                        itemList.sortWith(LogsDescendingComparator(0))

                    // On scroll-next existing groups are merged by day key so a day that spans two
                    // pages is not shown twice; their log lists are extended in place. A fresh load
                    // starts from no groups, as its offset starts from this page.
                    val oldItems = if (isScrollNext) groups.value as List<LogsGroup> else emptyList()
                    // Keyed by day; the map's order does not matter because the values are sorted
                    // again below.
                    val groupMap = mutableMapOf<Long, LogsGroup>()
                    oldItems.forEach { group -> groupMap[group.dateTs] = group }

                    itemList.forEach { newGroup ->
                        val existingGroup = groupMap[newGroup.dateTs]
                        if (existingGroup != null) {
                            // Extends the existing group's list in place, so the group object
                            // already held in groups.value changes as well.
                            existingGroup.logs.addAll(newGroup.logs)
                        } else {
                            groupMap[newGroup.dateTs] = newGroup
                        }
                    }

                    // The merged groups are re-sorted and replace the shown list, so old and new
                    // days end up in a single ordering.
                    val mergedItems = groupMap.values.sortedWith(LogsDescendingComparator(1))
                    groups.value = mergedItems
                } else {
                    // On an error status paging stops and the response message is logged.
                    `FileSystem$$ExternalSyntheticOutline2`.m("getLogs API Error ", customJson.getString("message"), logger)
                    hasNextPage.value = false
                }
                showLoader.value = false
                // The loader is hidden and the ref cleared on both paths.
                reffOffSet.element = null
            }
        }

    }
}
