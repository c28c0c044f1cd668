/*
 * Registers the DMS listener with the SDK, starts a sender-id request when there is no further
 * page, then collects the shared event stream into MessageListViewCollectAction. The request
 * handler and the collector receive the same state holders, so either may update the list and its
 * flags. The call stays suspended for as long as that collection runs.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.utils.SharedEvents
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.registerMessageConvViewDms(
    dmsListener: IMListViewDmsListener,
    hasNext: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isScrolled: MutableState<Boolean>,
    isArchived: Ref.ObjectRef<Boolean?>,
    filterGroupList: SnapshotStateList<*>,
    param: LinkedHashMap<String, String>,
    dataCount: MutableIntState,
    prevCount: Ref.IntRef,
    log: Logger,
    toaster: ToasterState,
    isBlocked: MutableIntState,
    coroutineScope: MutableIntState,
    isRestoringScroll: MutableState<Boolean>
) {
    // Nothing is registered if the SDK instance is null.
    ZohoVoiceSDK.instance?.addListener(dmsListener, "dms")

    if (!hasNext.value) {
        hasNext.value = false
        isLoading.value = true
        // Asks for enabled sender ids, starting at 0 with an offset of 1.
        val paramMap = mutableMapOf("isEnabled" to "true", "from" to "0", "offset" to "1")
        Request(ReqParam("sms/senderId", paramMap = paramMap)).request("GET")
            .then(IMListViewSenderIdHandler(filterGroupList, param, dataCount, isBlocked, isArchived, isScrolled, coroutineScope, isLoading, prevCount, log, toaster, isRestoringScroll))
            .catch {
                log.e(it.toString())
                isLoading.value = false
            }
    }

    SharedEvents.events.collect(
        MessageListViewCollectAction(filterGroupList, param, coroutineScope, isBlocked, isArchived, isScrolled, dataCount, isLoading, prevCount, log, toaster, isRestoringScroll)
    )
}
