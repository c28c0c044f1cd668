package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Merge freshly-fetched [loaded] rows into [documents], skipping any
 * already in the list by `docId`, and clear the loading flags. Does
 * nothing when the response belongs to an already-superseded token
 * ([token] != [loadToken]). After a first-page load in which some
 * document has no file yet, schedules one delayed background reload
 * while [pendingRefreshes] > 0.
 */
internal fun appendDocuments(
    token: Int,
    isMore: Boolean,
    documents: SnapshotStateList<UserDocument>,
    loaded: List<UserDocument>,
    scope: CoroutineScope,
    loadToken: MutableState<Int>,
    hasMore: MutableState<Boolean>,
    loadError: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    isLoadingMore: MutableState<Boolean>,
    pendingRefreshes: MutableState<Int>,
    query: MutableState<String>,
    log: Logger,
    context: Context,
    toaster: ToasterState,
) {
        // A stale response would overwrite rows from a newer load, so only the current token may
        // touch state.
        if (token != loadToken.value) return
        if (!isMore) documents.clear()
        // Dedup by docId against the rows already in the list.
        val existingIds = documents.map { it.docId }.toHashSet()
        // Page boundaries can shift between requests, so a row may arrive twice; only unseen
        // docIds are added.
        documents.addAll(loaded.filter { it.docId !in existingIds })
        // A page of 50 or more means another page may exist; 49 rows ends paging.
        hasMore.value = loaded.size >= 50
        loadError.value = false
        isLoading.value = false
        isRefreshing.value = false
        isLoadingMore.value = false

        // While some document still has no file, kick off one
        // delayed background reload.
        if (isMore || documents.isEmpty() || documents.all { it.hasFile }) return
        if (pendingRefreshes.value <= 0) return
        // Each retry uses up one unit, so reloads stop once the count reaches zero.
        pendingRefreshes.value--
        scope.launch {
            delay(4000)
            // Rechecked after the 4000 ms wait because a search or refresh may have taken a new
            // token meanwhile.
            if (token == loadToken.value) {
                load(
                    documents,
                    isRefreshing,
                    isLoadingMore,
                    loadToken,
                    isLoading,
                    query,
                    scope,
                    hasMore,
                    loadError,
                    pendingRefreshes,
                    log,
                    context,
                    toaster,
                    isMore = false,
                )
            }
        }
    }
