/*
 * Applies a new search query to the message list by rewriting the shared request parameters and
 * starting a fresh fetch from the first page.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class MessageListViewLambda10(
    val isLoading: MutableState<Boolean>,
    val searchQuery: MutableState<String>,
    val fetchState1: MutableState<JSONObject?>,
    val fetchState2: MutableState<Boolean>,
    val selectedIndex: ParcelableSnapshotMutableIntState,
    val fetchIntState1: ParcelableSnapshotMutableIntState,
    val fetchIntState2: ParcelableSnapshotMutableIntState,
    val messages: SnapshotStateList<MessageGroup>,
    val toaster: ToasterState,
    val logger: Logger,
    val params: LinkedHashMap<String, String>,
    val intRef: Ref.IntRef,
    val objectRef: Ref.ObjectRef<Request?>
) : Function1<String, Unit> {

    override fun invoke(query: String) {
        // Loading is switched on before the request starts, so the loading view covers the whole
        // fetch.
        setMessageListLoading(isLoading,true)
        searchQuery.value=query
        // params is the shared map that is passed to the fetch, so the search term has to be
        // written before the call.
        params["search"] = searchQuery.value
        // Page goes back to 1, so a new search starts from the first page instead of continuing
        // the earlier pagination.
        params["page"] = "1"
        // Everything except the search and page values is passed the same way as in
        // MessageListViewLambda12.
        MessageListViewGetMessageList(objectRef,messages,params,fetchState1,selectedIndex,fetchState2,intRef,logger,toaster,fetchIntState1,fetchIntState2,isLoading,false)
    }
}
