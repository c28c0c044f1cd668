/*
 * Handles one page of a conversation's messages. It parses the JSON, updates the paging, block and
 * count state, and groups the messages by calendar day. Those groups are merged into messageGrps:
 * added in front when isBackJson is set, appended otherwise. Any exception during this sets
 * loadingState false and errorState true. fetchStartedState is cleared on every path that returns
 * normally. After a successful merge it launches GetConvListCoroutine in scope with the same list,
 * paging and state objects.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetConvListHandler(
    private val logger: Logger,
    private val isBackJson: Boolean,
    private val position: Ref.IntRef,
    private val messageGrps: SnapshotStateList<MessageGroup>,
    private val scope: CoroutineScope,
    private val toasterState: ToasterState,
    private val hasMoreState: MutableState<Boolean>,
    private val blockState: MutableState<Boolean>,
    private val totalCount: MutableIntState,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val targetNumber: String,
    private val messageType: Int,
    private val listState: LazyListState,
    private val pageListSize: Int,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val fetchStartedState: MutableState<Boolean>
) : (Any) -> Unit {

    override fun invoke(result: Any) {
        val apiResponse = result as APIResponse
        val data = apiResponse.data

        // The try also covers the coroutine launch at the end, so a failure anywhere is logged and
        // turned into the error state instead of escaping.
        try {
            processApiResponse(data)
        } catch (ex: Exception) {
            logger.e("getConvList API parse Error ${ex.message}")
            logger.d("response $data")
            loadingState.value = false
            errorState.value = true
        }
        fetchStartedState.value = false
    }

    /**
     * Parses a page of messages and merges it into the date groups
     */
    private fun processApiResponse(data: String) {
        val apiResponse = Utils.stringToJson(data)

        val status = apiResponse.getString("status")
        // This check is an exact, case-sensitive match on lowercase "success".
        val success = status == "success"

        if (!success) {
            logger.e("getConvList API Failed ${apiResponse.getString("message")}")
            hasMoreState.value = false
            toasterState.show(apiResponse.getString("message"), type = ToastType.Error)
            loadingState.value = false
            errorState.value = true
            return
        }

        val messagesArray = apiResponse.getJSONArray("smsLogQuery")
        // Any non-empty page keeps hasMore true, even one shorter than pageSize. Only an empty
        // page ends paging.
        hasMoreState.value = messagesArray.length() > 0
        if (messagesArray.length() > 0) {
            try {
                // The blocked flag comes from the first message only. optBoolean gives false when
                // the key is missing.
                blockState.value = messagesArray.getJSONObject(0).optBoolean("isBlocked")
            } catch (ex: Exception) {
                logger.e("getConvList getFirst Array error ${ex.message}")
            }
        }

        if (isBackJson) {
            // Both values are read before this page is merged. For example, with 3 groups,
            // totalCount 20 and a page of 10, position grows by 23 and totalCount becomes 30.
            position.element += messageGrps.size + totalCount.intValue
            totalCount.intValue += messagesArray.length()
        } else {
            // A forward load replaces the count with this page's length rather than adding to it.
            totalCount.intValue = messagesArray.length()
        }

        val groups = mutableListOf<MessageGroup>()
        for (i in 0 until messagesArray.length()) {
            try {
                val msg = messagesArray.getJSONObject(i)
                // fDate uses the default format. fdate uses "yyyy-MM-dd" and is the key for
                // grouping and for matching existing groups.
                val fDate = DateTime.formatDate(msg.getLong("submittedTime"))
                val fdate = DateTime.formatDate(msg.getLong("submittedTime"), "yyyy-MM-dd")

                val grp = groups.find { it.fdate == fdate }
                if (grp != null) {
                    grp.messages.add(msg)
                } else {
                    groups.add(MessageGroup(fDate, fdate, mutableStateListOf(msg)))
                }
            } catch (parseErr: Exception) {
                logger.e(
                    "Failed to parse message at index $i: ${parseErr.message}"
                )
                logger.d("response $data")
            }
        }

        if (groups.size > 1) {
            // The comparator mode depends on the load direction: 1 for isBackJson, 0 otherwise.
            groups.sortWith(
                MessageGroupComparator(
                    if (isBackJson) 1 else 0
                )
            )
        }

        val grpDates = groups.map { g ->
            val existIndex = messageGrps.indexOfFirst { it.fdate == g.fdate }
            if (g.messages.size > 1) {
                // Within each day, messages are sorted with comparator mode 2 before the merge.
                g.messages.sortWith(MessageGroupComparator(2))
            }
            Pair(existIndex.takeIf { it != -1 }, g)
        }

        grpDates.forEach { grp ->
            grp.first?.let { index ->
                if (isBackJson) {
                    // On a back load, the page's messages go in front of an existing day group's
                    // messages; otherwise they are appended.
                    messageGrps[index].messages.addAll(0, grp.second.messages)
                } else {
                    messageGrps[index].messages.addAll(grp.second.messages)
                }
            }
            ?: if (isBackJson) {
                messageGrps.add(0, grp.second)
            } else {
                messageGrps.add(grp.second)
            }
        }


        // The last two arguments are passed as null and 0.
        val callback = GetConvListCoroutine(
            isBackJson,
            pageNumber,
            messageGrps,
            pageSize,
            targetNumber,
            messageType,
            listState,
            pageListSize,
            scope,
            totalCount,
            loadingState,
            errorState,
            null,
            0
        )
        scope.launch(block = callback)

    }
}
