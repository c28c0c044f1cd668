/*
 * Turns list scrolling into paging requests. Each scroll helper wraps a LazyListState in a
 * snapshotFlow that is true while the last item is visible. It then passes that flow to a
 * collector extension, which asks for the next page only when its conditions hold. The collectors
 * share their paging holders (hasNext, isProcessing, from, requestApi) with getLogs or
 * TransferUICollector. syncIamSession is separate: under a mutex, it decides from stored versions,
 * a counter and an hour-long window whether to call IAMOAuth2SDKImpl.launchSync.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.zvoicesdk.common.Logger
import io.ktor.http.appVersion
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import com.zoho.accounts.zohoaccounts.Util

internal suspend fun collectHasNextOnScroll(
    scrollState: LazyListState,
    hasNextDelegate: MutableState<Boolean>,
    isProcessingDelegate: MutableState<Boolean>,
    dataCountDelegate: MutableState<Int>,
    requestApi: Ref.ObjectRef<JSONObject>,
    from: Ref.IntRef,
    param: Ref.ObjectRef<MutableMap<String, Any>>,
    selectedTabDelegate: ParcelableSnapshotMutableIntState,
    filterGroupListDelegate: MutableState<MutableList<GroupListModel>>,
    log: Logger
) {
    // Re-runs whenever the read layoutInfo changes. With 30 items and index 29 visible it gives
    // true; an empty list has no visible item, so it gives false.
    snapshotFlow {
        val lastVisibleItem = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
        lastVisibleItem != null && lastVisibleItem.index == scrollState.layoutInfo.totalItemsCount - 1
    }
        .collectIMListViewOnScroll(
            isProcessingDelegate,
            hasNextDelegate,
            dataCountDelegate,
            requestApi,
            from,
            param,
            selectedTabDelegate,
            filterGroupListDelegate,
            log
        )
}

internal suspend fun syncIamSession(
    mutex: Mutex,
    iamImpl: IAMOAuth2SDKImpl,
    email: String,
    iamToken: IAMToken?,
    userData: UserData
) {
    // Serialises callers so two coroutines cannot both read and reset the counter and start a sync
    // at once.
    mutex.withLock {
        val context = iamImpl.mContext
        if (IAMOAuth2SDKImpl.isUserSignedIn(email)) {
            // Continues only for a token with OK status whose expiresIn is less than the current
            // wall-clock millis.
            if (iamToken != null && iamToken.status == IAMErrorCodes.OK && iamToken.expiresIn < System.currentTimeMillis()) {
                // A null stored app version, meaning none was saved for this email, also counts as
                // changed.
                val appVersionChanged =
                    context.appVersion != Util.getStoredPref(context)
                        .getString("${email}_app_version", null)

                // Compares the hard-coded SSO kit version string with the one saved per email in
                // iamlib.properties; a missing entry counts as changed.
                val ssoMetaVersionChanged =
                    "6.4.7-beta2" != context.getSharedPreferences("iamlib.properties", Context.MODE_PRIVATE)
                        .getString("${email}_ssokit_version", null)

                val shouldSync = appVersionChanged || ssoMetaVersionChanged

                if (shouldSync) {
                    // Per-email counter, defaulting to 0; it is read and reset here but never
                    // incremented.
                    val counter = Util.getStoredPref(context)
                        .getInt(email, 0)
                    // A value of -1 means no start time is recorded.
                    val syncStartTime =
                        context.getSharedPreferences("iamlib.properties", Context.MODE_PRIVATE)
                            .getLong("${email}_launch_sync_start_time", -1)
                    val zuid = userData.zuid
                    // Below 10 the sync launches at once; from 10 upward it is throttled by the
                    // checks below.
                    if (counter >= 10) {
                        val versionInSharedPref =
                            Util.getStoredPref(context).getString("ssokit_version", null)
                                ?: Util.getStoredPref(context).getString("${email}_ssokit_version", null)
                        val lastSyncVersion = Util.getStoredPref(context).getString("${zuid}_launch_sync_refresh", null)
                        // True only when neither the stored kit version nor the per-zuid marker
                        // already equals the hard-coded version string.
                        val launchSync = versionInSharedPref != "6.4.7-beta2" && lastSyncVersion != "6.4.7-beta2"
                        // 3600000 ms is one hour. When the start time is -1, the elapsed value is
                        // the current time plus one, so this check passes.
                        if (launchSync || (System.currentTimeMillis() - syncStartTime) >= 3600000) {
                            // Records the marker for this zuid so a later call no longer treats it
                            // as a launch sync.
                            if (launchSync) Util.setIntoStoredPref(context, "${zuid}_launch_sync_refresh", "6.4.7-beta2")
                            // Clears the counter and start time before launching, so the next call
                            // starts from a fresh state.
                            Util.getStoredPref(context).edit().putInt(email, 0).apply()
                            context.getSharedPreferences("iamlib.properties", Context.MODE_PRIVATE).edit().putLong("${email}_launch_sync_start_time", -1L).apply()
                            IAMOAuth2SDKImpl.launchSync(context, iamImpl, iamToken, userData)
                        }
                    } else IAMOAuth2SDKImpl.launchSync(context, iamImpl, iamToken, userData)
                }
            }
        }
    }
}

suspend fun Flow<Boolean>.collectIMListViewOnScroll(
    isProcessingDelegate: MutableState<Boolean>,
    hasNextDelegate: MutableState<Boolean>,
    dataCountDelegate: MutableState<Int>,
    requestApi: Ref.ObjectRef<JSONObject>,
    from: Ref.IntRef,
    param: Ref.ObjectRef<MutableMap<String, Any>>,
    selectedTabDelegate: ParcelableSnapshotMutableIntState,
    filterGroupListDelegate: MutableState<MutableList<GroupListModel>>,
    log: Logger
) {
    collect {
        // Requests only at the list end while more pages exist, and skips while
        // isProcessingDelegate is true so a request already running is not repeated.
        if (it && hasNextDelegate.value) {
            if (!isProcessingDelegate.value) {
                getLogs(
                    requestApi, from, 25, param, hasNextDelegate, selectedTabDelegate, isProcessingDelegate, filterGroupListDelegate, log, dataCountDelegate
                )
            }
        }
    }
}


/**
 * Passes its holders to collectTransferUIOnScroll in a different parameter order; the arguments
 * must stay matched by name.
 */
internal suspend fun collectIamTransferOnScroll(
    scrollState: LazyListState,
    dataCountDelegate: Ref.BooleanRef,
    hasNextDelegate: MutableState<Boolean>,
    selectedTabDelegate: ParcelableSnapshotMutableIntState,
    from: Ref.IntRef,
    requestApi: Ref.ObjectRef<JSONObject>,
    isProcessingDelegate: MutableState<Boolean>,
    filterGroupListDelegate: ParcelableSnapshotMutableIntState,
    param: SnapshotStateList<JSONObject>,
    log: Logger
) {
    snapshotFlow {
        val lastVisibleItem = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
        lastVisibleItem != null && lastVisibleItem.index == scrollState.layoutInfo.totalItemsCount - 1
    }
        .collectTransferUIOnScroll(
            filterGroupListDelegate,
            from,
            requestApi,
            hasNextDelegate,
            isProcessingDelegate,
            dataCountDelegate,
            scrollState,
            selectedTabDelegate,
            param,
            log
        )
}

suspend fun Flow<Boolean>.collectTransferUIOnScroll(
    filterGroupListDelegate: ParcelableSnapshotMutableIntState,
    from: Ref.IntRef,
    requestApi: Ref.ObjectRef<JSONObject>,
    hasNextDelegate: MutableState<Boolean>,
    isProcessingDelegate: MutableState<Boolean>,
    dataCountDelegate: Ref.BooleanRef,
    scrollState: LazyListState,
    selectedTabDelegate: ParcelableSnapshotMutableIntState,
    param: SnapshotStateList<JSONObject>,
    log: Logger
) {
    collect {
        // Pages only when all hold: end reached, the boolean flag set, more pages exist, selected
        // tab index is 5, and no request is running.
        if (it && dataCountDelegate.element && hasNextDelegate.value && selectedTabDelegate.intValue == 5 && !isProcessingDelegate.value)
            getLogs(
                filterGroupListDelegate,
                from,
                requestApi,
                hasNextDelegate,
                isProcessingDelegate,
                dataCountDelegate,
                scrollState,
                selectedTabDelegate,
                param,
                log,
                endTimeStart = (param.last().optString("startTime").takeUnless { it == "-" } ?: "").toLongOrNull()
            )
    }
}

internal suspend fun collectTransferListOnScroll(
    scrollState: LazyListState,
    hasNextDelegate: MutableState<Boolean>,
    isProcessingDelegate: MutableState<Boolean>,
    selectedTabDelegate: ParcelableSnapshotMutableIntState,
    filterGroupListDelegate: SnapshotStateList<String>,
    from: Ref.IntRef,
    requestApi: Ref.ObjectRef<JSONObject>,
    dataCountDelegate: MutableState<Int>,
    log: Logger,
    context: Context
) {
    snapshotFlow {
        val lastVisibleItem = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
        lastVisibleItem != null && lastVisibleItem.index == scrollState.layoutInfo.totalItemsCount - 1
    }
        .collectTransferOnScroll(
            scrollState,
            hasNextDelegate,
            isProcessingDelegate,
            selectedTabDelegate,
            filterGroupListDelegate,
            from,
            requestApi,
            dataCountDelegate,
            log,
            context
        )
}

/**
 * Runs a [TransferUICollector], built from the given list state and paging holders,
 * for every value the flow emits.
 */
suspend fun Flow<Boolean>.collectTransferOnScroll(
    scrollState: LazyListState,
    hasNextDelegate: MutableState<Boolean>,
    isProcessingDelegate: MutableState<Boolean>,
    selectedTabDelegate: ParcelableSnapshotMutableIntState,
    filterGroupListDelegate: SnapshotStateList<String>,
    from: Ref.IntRef,
    requestApi: Ref.ObjectRef<JSONObject>,
    dataCountDelegate: MutableState<Int>,
    log: Logger,
    context: android.content.Context
) {
    // The emitted boolean is not passed in, so any end-of-list check must come from the
    // collector's own scrollState. A fresh collector is built for every emission.
    collect {
        TransferUICollector(
            context, scrollState, selectedTabDelegate, filterGroupListDelegate, isProcessingDelegate, requestApi,
            from, hasNextDelegate, dataCountDelegate, log
        ).run()
    }
}
