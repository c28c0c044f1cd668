/*
 * Starts the IM list view's first load once per appearance. It marks the view as appeared, shows
 * loading, requests the available integrations and registers a listener for "dms" events. A
 * successful response goes to IMListViewIntegrationHandler, which receives all the shared lists,
 * maps and refs it fills. A failure goes to IMListViewErrorHandler with classId 0.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref

// Runs once per appearance: loads the available integrations and registers the DMS listener.
@Suppress("UNCHECKED_CAST")
fun loadIMListView(
    dmsListener: IMListViewDmsListener,
    isAppeared: MutableState<Boolean>,
    isLoading : MutableState<Boolean>,
    integrationList: SnapshotStateList<Any>,
    log : Logger,
    toaster: ToasterState,
    selectedIntegration : MutableState<Any>,
    chanelList : SnapshotStateMap<Any,Any>,
    selectedChannel : MutableState<Any>,
    sessionList : SnapshotStateList<Any>,
    dataCount : Ref.IntRef,
    param : Ref.ObjectRef<Any>,
    hasNext : MutableState<Boolean>
) {
    // While isAppeared stays true, repeated calls such as those from recomposition do nothing.
    if (!isAppeared.value) {
        // The flag is set before the request starts, so a call made while the request is pending
        // issues no second request.
        isAppeared.value = true
        setIMListViewLoading(isLoading, true)
        // isLoading is cast to MutableState<Any> to fit the error handler, whose classId 0 branch
        // clears it through setIMListViewLoading.
        Request(ReqParam("integ/im/api/availableintegrations")
        ).request("GET")
            .then(IMListViewIntegrationHandler(
                integrationList = integrationList,
                logger = log,
                toaster = toaster,
                selectedIntegration = selectedIntegration,
                chanelList = chanelList,
                selectedChannel = selectedChannel,
                sessionList = sessionList,
                dataCount = dataCount,
                param = param,
                isLoading = isLoading,
                hasNext = hasNext
                )).catch(IMListViewErrorHandler(logger = log, state = isLoading as MutableState<Any>, classId = 0))
        // If the SDK instance is null, the safe call skips registration while the integrations
        // request still goes out.
        ZohoVoiceSDK.instance?.addListener(dmsListener , "dms")
    }
    
}
