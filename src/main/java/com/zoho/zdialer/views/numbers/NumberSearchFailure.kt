/*
 * Records a failed number search in shared Compose state and shows an error toast. A first-page
 * failure clears the list and paging, while a load-more failure keeps the rows already loaded.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger

fun <T> handleNumberSearchFailure(
    token: Int,
    logger: Logger,
    e: Throwable,
    isMore: Boolean,
    list: SnapshotStateList<T>,
    toaster: ToasterState,
    context: Context,
    loadToken: MutableState<Int>,
    loadError: MutableState<Boolean>,
    nextFrom: MutableState<Int>,
    hasMore: MutableState<Boolean>,
    loadMoreFailed: MutableState<Boolean>,
    hasLoaded: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>
) {
    // Failures of a superseded search are ignored.
    if (token != loadToken.value) return
    // String concatenation turns a null e.message into the text "null" in the log.
    logger.e("Number search failed " + e.message)
    if (!isMore) {
        loadError.value = true
        list.clear()
        // Paging goes back to zero with no further pages, so the paging state matches the emptied
        // list.
        nextFrom.value = 0
        hasMore.value = false
    } else {
        loadMoreFailed.value = true
    }
    // Every loading flag is cleared whichever kind of request failed, and hasLoaded marks that an
    // attempt finished, even though it ended in an error.
    hasLoaded.value = true
    isLoading.value = false
    isLoadingMore.value = false
    toaster.show(message = NumberUtils.errorMessage(context, e), type = ToastType.Error)
}
