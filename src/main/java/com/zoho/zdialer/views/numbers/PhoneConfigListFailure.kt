/*
 * Applies a failed phone config list load to shared Compose state and shows an error toast. The
 * caller's token must match loadToken, read as an int state, or nothing changes. Unlike the number
 * search handler, it has no paging offset to reset and also clears a refresh flag.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.phoneconfig.PhoneConfigUtils
import com.zoho.zvoicesdk.common.Logger

fun <T> handlePhoneConfigListFailure(
    token: Int,
    logger: Logger,
    e: Throwable,
    isMore: Boolean,
    list: SnapshotStateList<T>,
    toaster: ToasterState,
    context: Context,
    loadToken: MutableIntState,
    loadError: MutableState<Boolean>,
    hasMore: MutableState<Boolean>,
    loadMoreFailed: MutableState<Boolean>,
    hasLoaded: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>
) {
    // Failures of a superseded load are ignored.
    if (token != loadToken.intValue) return
    logger.e("Phone config list failed " + e.message)
    // When isMore is false, the failure marks a load error and empties the list. A load-more
    // failure only sets loadMoreFailed and keeps the existing rows.
    if (!isMore) {
        loadError.value = true
        list.clear()
        hasMore.value = false
    } else {
        loadMoreFailed.value = true
    }
    hasLoaded.value = true
    isLoading.value = false
    isLoadingMore.value = false
    // isRefreshing is cleared as well, so every in-progress flag ends false after a failure whose
    // token matches.
    isRefreshing.value = false
    toaster.show(message = PhoneConfigUtils.errorMessage(context, e), type = ToastType.Error)
}
