/*
 * A one-time loader for the conversation view that copies the current search text into the request
 * map and fetches the conversation list. It then registers a listener with the SDK under the dms
 * key. isAppeared is the shared gate that makes later calls return without doing anything.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.CoroutineScope

fun messageConvViewLoad(param: LinkedHashMap<String, Any?>, dmsListener: MessageConvViewDmsListener, isAppeared: MutableState<Boolean>, searchText: MutableState<String>, filterGroupList: SnapshotStateList<MessageGroup>, scrollState: LazyListState, dataCount: MutableIntState, isLoading: MutableState<Boolean>, isRestoringScroll: MutableState<Boolean>, isArchived: MutableState<Boolean>, isScrolled: MutableState<Boolean>, log: Logger, prevCount: IntRef, coroutineScope: CoroutineScope, toaster: ToasterState, hasNext: MutableState<Boolean>, isBlocked: MutableState<Boolean>) {
    // The guard passes only when isAppeared is false, and the next line sets it to true, so later
    // calls skip the reload and the listener is added once.
    if (!isAppeared.value) {
        isAppeared.value = true
        // param is changed in place, so any later call that is given this same map also carries
        // the search text.
        param["search"] = searchText.value
        // The final argument is false here, whereas MessageConvViewKtMessageConvView32 passes true
        // when it requests more rows.
        messageConvViewGetConvList(filterGroupList, scrollState, param, dataCount, isLoading, isRestoringScroll, isArchived, isScrolled, log, prevCount, coroutineScope, toaster, hasNext, isBlocked, false)
        // If ZohoVoiceSDK.instance is null, the safe call adds no listener, while isAppeared stays
        // true.
        ZohoVoiceSDK.instance?.addListener(dmsListener, "dms")
    }
}
