package com.zoho.zdialer.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The scheduled list's search (kind 10, ScheduledMsgListBodyContent's SearchBox): the typed text ([searchQuery]) asks
 * the first page of the jobs whose customer holds it ("search"), in the date range of [queryParams], with the inline
 * loader ([isSearching]) up meanwhile.
 */
class MoreViewKtSearchAction(
    private val queryParams: LinkedHashMap<String, String>, private val hasNext: MutableState<Boolean>,
    private val searchQuery: MutableState<String>, private val requestApi: Ref.ObjectRef<Request?>,
    private val scheduledMessages: SnapshotStateList<JSONObject>, private val isSearching: MutableState<Boolean>,
    private val logger: Logger, private val kind: Int
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        searchQuery.value = text
        queryParams["search"] = text
        queryParams["from"] = "0"
        isSearching.value = true
        NewMessageViewKt.`ScheduledMsgList$getScheduleList`(requestApi, scheduledMessages, queryParams, hasNext, logger, isSearching, false)
    }
}
