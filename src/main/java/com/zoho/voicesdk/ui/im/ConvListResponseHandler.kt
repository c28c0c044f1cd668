/*
 * Folds one page of the conversation-list response into the shared, day-grouped message list. On
 * success it updates the paging state (hasMore, convOffset, prevMessageSize) and buckets the page
 * by calendar day. It sorts with GetConvListSortBy, then prepends an older page or appends a fresh
 * one to messageGroups, and finally launches MessageConvViewKtLoadMessages on scope. On failure it
 * stops paging and resets the loading flags. isRefreshing is cleared at the end of both paths.
 */
package com.zoho.voicesdk.ui.im

import com.zoho.voicesdk.ui.message.MessageConvViewKtLoadMessages
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse

import kotlinx.coroutines.launch

import okio.`FileSystem$$ExternalSyntheticOutline2`

/**
 * Handles the getConvList API response: parses the returned messages, groups them
 * by date, merges them into [messageGroups] and launches the follow-up update.
 */
class ConvListResponseHandler(
    private val messages2: kotlin.jvm.internal.Ref.ObjectRef<org.json.JSONArray?>,
    private val isLoadingOlder: Boolean,
    private val convOffset: kotlin.jvm.internal.Ref.IntRef,
    private val messageGroups: androidx.compose.runtime.snapshots.SnapshotStateList<com.zoho.voicesdk.utils.MessageGroup>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val logger: Logger,
    private val hasMore: androidx.compose.runtime.MutableState<Boolean>,
    private val prevMessageSize: androidx.compose.runtime.ParcelableSnapshotMutableIntState,
    private val convOffset2: Int,
    private val newOffset: Int,
    private val chatId: String,
    private val messageList: Int,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val userId: Int,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val isLoading2: androidx.compose.runtime.MutableState<Boolean>,
    private val isRefreshing: androidx.compose.runtime.MutableState<Boolean>
) : kotlin.jvm.functions.Function1<com.zoho.zvoicesdk.model.APIResponse, kotlin.Unit> {

    override fun invoke(response: APIResponse) {
        val json = com.zoho.voicesdk.ui.Utils.stringToJson(response.data)
        // Only the exact string SUCCESS counts. If the "status" key is missing, getString throws,
        // so invoke exits before isRefreshing is reset.
        val isSuccess = json.getString("status") == "SUCCESS"
        if (isSuccess) {
            val messages = json.getJSONObject("data").getJSONArray("messages")
            messages2.element = messages
            // component2 of a MutableState is its setter. hasMore stays true only when exactly 25
            // messages arrived, so a page of 24 sets it to false.
            hasMore.component2().invoke(messages.length() == 25)
            if (isLoadingOlder) {
                // Uses prevMessageSize before the next line grows it. For example, 3 groups,
                // offset 0 and prevMessageSize 25 give offset 28, and then a 25-message page
                // raises prevMessageSize to 50.
                convOffset.element = messageGroups.size + convOffset.element + prevMessageSize.intValue
                prevMessageSize.intValue += messages.length()
            } else {
                // A fresh load restarts the running count at this page's size.
                prevMessageSize.intValue = messages.length()
            }
            val newGroups = ArrayList<com.zoho.voicesdk.utils.MessageGroup>()
            // Buckets the page by day, keyed by createdTime as yyyy-MM-dd, with a linear search
            // over the groups built so far.
            for (i in 0 until messages.length()) {
                val msg = messages.getJSONObject(i)
                // Throws if createdTime is missing or formatGMT returns null, which aborts the
                // whole page.
                val createdTime = com.zoho.voicesdk.utils.DateTime.formatGMT(msg.getString("createdTime"))!!
                val fdate = com.zoho.voicesdk.utils.DateTime.formatDate(createdTime)
                val ddate = com.zoho.voicesdk.utils.DateTime.formatDate(createdTime, "yyyy-MM-dd")
                val group = newGroups.firstOrNull { it.fdate == ddate }
                if (group != null) {
                    group.messages.add(msg)
                } else {
                    newGroups.add(
                        com.zoho.voicesdk.utils.MessageGroup(
                            fdate,
                            ddate,
                            createdTime,
                            androidx.compose.runtime.mutableStateListOf(msg)
                        )
                    )
                }
            }
            // Only fresh loads re-sort the groups. An older page keeps the order in which days
            // first appear in the response.
            if (!isLoadingOlder) {
                if (newGroups.size > 1) {
                    newGroups.sortWith(GetConvListSortBy(0))
                }
            }
            // Pairs each new group with the index of a matching existing group, mapping -1 to
            // null, before the loop below inserts anything.
            val merged = newGroups.map { group ->
                val idx = messageGroups.indexOfFirst { it.fdate == group.fdate }
                if (group.messages.size > 1) {
                    group.messages.sortWith(GetConvListSortBy(1))
                }
                val existingIdx: Int? = if (idx == -1) null else idx
                kotlin.Pair(existingIdx, group)
            }
            // Older pages go in front and fresh ones behind, at both levels. An existing day [c,
            // d] plus older [a, b] becomes [a, b, c, d], and an unmatched older day becomes the
            // first group.
            for (pair in merged) {
                val existingIdx = pair.component1()
                val group = pair.component2()
                if (existingIdx != null) {
                    val target = messageGroups[existingIdx]
                    if (isLoadingOlder) {
                        target.messages.addAll(0, group.messages)
                    } else {
                        target.messages.addAll(group.messages)
                    }
                } else if (isLoadingOlder) {
                    messageGroups.add(0, group)
                } else {
                    messageGroups.add(group)
                }
            }
            // Launched after the merge, so the coroutine sees the updated messageGroups.
            scope.launch {
                MessageConvViewKtLoadMessages(
                    isLoadingOlder,
                    convOffset2,
                    messageGroups,
                    newOffset,
                    chatId,
                    messageList,
                    listState,
                    userId,
                    scope,
                    prevMessageSize,
                    isLoading,
                    isLoading2
                )
            }
        } else {
            val errMsg = json.getString("message")
            `FileSystem$$ExternalSyntheticOutline2`.m("getConvList API Error ", errMsg, logger)
            // Stops paging, clears isLoading and sets isLoading2 to true.
            hasMore.component2().invoke(false)
            isLoading.component2().invoke(false)
            isLoading2.component2().invoke(true)
        }
        isRefreshing.component2().invoke(false)
    }
}
