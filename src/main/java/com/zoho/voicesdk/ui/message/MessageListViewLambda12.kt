/*
 * Switches the message list to the option at the captured index and refetches from page 1, keeping
 * whatever search term is already stored in params.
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

class MessageListViewLambda12(
    val index: Int,
    val params: LinkedHashMap<String, String>,
    val selectedIndex: ParcelableSnapshotMutableIntState,
    val isLoading: MutableState<Boolean>,
    val objectRef: Ref.ObjectRef<Request?>,
    val messages: SnapshotStateList<MessageGroup>,
    val fetchState1: MutableState<JSONObject?>,
    val fetchState2: MutableState<Boolean>,
    val intRef: Ref.IntRef,
    val logger: Logger,
    val toaster: ToasterState,
    val fetchIntState1: ParcelableSnapshotMutableIntState,
    val fetchIntState2: ParcelableSnapshotMutableIntState
) : Function0<Unit> {

    override fun invoke() {
        // The new index is stored before the fetch, which is passed selectedIndex.
        selectedIndex.intValue =index
        setMessageListLoading(isLoading,true)
        // Only page is reset here; the search key is left as it was, so a previous search still
        // applies after switching.
        params["page"] = "1"
        // The call is the same as in MessageListViewLambda10, including the trailing false.
        MessageListViewGetMessageList(objectRef,messages,params,fetchState1,selectedIndex,fetchState2,intRef,logger,toaster,fetchIntState1,fetchIntState2,isLoading,false)
    }
}
