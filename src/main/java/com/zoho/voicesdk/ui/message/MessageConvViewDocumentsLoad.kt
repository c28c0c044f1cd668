/*
 * Reloads the conversation view's document list. It waits briefly when a next-page marker is
 * present and empties the filter groups. It then delegates the load to
 * DocumentUtils.documentsViewLoad with the shared state holders.
 */
package com.zoho.voicesdk.ui.message

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.loadMessageConvViewDocuments(
    filterGroupList: SnapshotStateList<*>,
    hasNext: MutableState<String>,
    scrollList: SnapshotStateList<*>,
    isLoading: MutableState<Boolean>,
    isScrolled: MutableState<Boolean>,
    isRestoringScroll: MutableState<Boolean>,
    isArchived: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    isBlocked: MutableState<Boolean>,
    dataCount: MutableIntState,
    param: MutableState<LinkedHashMap<String, String>>,
    log: Logger,
    context: Context,
    toaster: ToasterState
) {
    // A non-empty marker adds a 500 ms pause before reloading; an empty one starts at once.
    if (hasNext.value.isNotEmpty()) delay(500L)
    // The filter group list is emptied before the load begins and is not refilled here.
    filterGroupList.clear()
    DocumentUtils.documentsViewLoad(
        scrollList,
        isLoading,
        isScrolled,
        isRestoringScroll,
        isArchived,
        hasNext,
        coroutineScope,
        isBlocked,
        dataCount,
        param,
        log,
        context,
        toaster,
        false
    )
}
