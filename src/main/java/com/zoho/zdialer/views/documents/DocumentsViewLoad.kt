package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.Toast
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.documents.UserDocumentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// DocumentsView's load and error toast under the names their given callers use (appendDocuments, loadFailure),
// with the screen's states they read.

/**
 * Loads the first page of 50 documents matching [query] (a new load, whose token supersedes any load in flight), or
 * with [isMore] the page after the documents listed, unless a load is running. appendDocuments applies the reply,
 * loadFailure (through DocumentsViewErrorHandler) a failure.
 */
internal fun load(
    documents: SnapshotStateList<UserDocument>,
    isRefreshing: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>,
    loadToken: MutableState<Int>,
    isLoading: MutableState<Boolean>,
    query: MutableState<String>,
    scope: CoroutineScope,
    hasMore: MutableState<Boolean>,
    loadError: MutableState<Boolean>,
    pendingRefreshes: MutableState<Int>,
    log: Logger,
    context: Context,
    toaster: ToasterState,
    isMore: Boolean,
) {
    // Only a next-page load yields to a running load. A fresh load always goes ahead and outdates
    // the one in flight by bumping the token.
    if (isMore && (isLoading.value || isLoadingMore.value)) return
    if (isMore) {
        isLoadingMore.value = true
    } else {
        // A new token marks every earlier reply as stale, including a next-page load, which keeps
        // the token it started with.
        loadToken.value++
        isLoading.value = true
    }
    // Captured before the request, so the reply is judged against the token current when it was
    // sent.
    val token = loadToken.value
    // Offsets are 1-based: a fresh load starts at 1, the next page after the documents already listed.
    val from = if (isMore) 1 + documents.size else 1
    // Pages are 50 long. For example, with 50 documents listed, the next page asks from 51. The
    // reply is applied inside a launch on scope, not in the promise callback itself.
    UserDocumentService.listDocuments(from, 50, query.value, "", 1)
        .then { page ->
            scope.launch {
                appendDocuments(token, isMore, documents, page, scope, loadToken, hasMore, loadError, isLoading,
                    isRefreshing, isLoadingMore, pendingRefreshes, query, log, context, toaster)
            }
        }
        .catch_(DocumentsViewErrorHandler(scope, token, log, isMore, documents, context, loadToken, loadError, isLoading,
            isRefreshing, isLoadingMore, toaster))
}

internal fun showError(toaster: ToasterState, message: String): Toast = toaster.show(message, type = ToastType.Error)
