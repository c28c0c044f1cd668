/*
 * Handles a failed documents load by logging the error, clearing every loading flag and toasting a
 * message, unless the failure belongs to a superseded token.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument

internal fun loadFailure(
    token: Int,
    log: Logger,
    e: Throwable,
    isMore: Boolean,
    documents: SnapshotStateList<UserDocument>,
    context: Context,
    loadToken: MutableState<Int>,
    loadError: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>,
    toaster: ToasterState,
) {
    // A newer load has changed loadToken, so this stale failure must leave shared state alone.
    if (token != loadToken.value) return
    log.error { "Documents load failed ${e.message}" }
    // A first-page failure shows the error state only when the list is empty; a failed load-more
    // keeps loadError as it was.
    if (!isMore) loadError.value = documents.isEmpty()
    isLoading.value = false
    isRefreshing.value = false
    isLoadingMore.value = false
    showError(toaster, errorMessage(context, e, R.string.doc_something_wrong))
}
