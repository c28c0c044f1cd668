/*
 * Fills a lazy list for the numbers screen with one of three layouts: an empty-state row, a header
 * row, or one row per number followed by optional trailing and footer rows. The class is a
 * function over LazyListScope, so it can serve as the content block of a lazy column. Each call
 * reads query, searching, pendingDelete, menuOpen and the size of numbers to decide which items to
 * emit. Every other state holder is only handed on to the header, footer and row content objects.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import coil.util.ContinuationCallback
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.CallLogItems
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

class NumbersListContent(
    private val numbers: SnapshotStateList<ZDPersonalNumber>,
    private val query: MutableState<Boolean>,
    private val searching: MutableState<Boolean>,
    private val dialogOpen: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val selectMode: MutableState<Boolean>,
    private val filterVisible: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val logger: Logger,
    private val toaster: ToasterState,
    private val context: Context,
    private val sortOrder: MutableState<ZDRecentFilter>,
    private val pendingDelete: MutableState<Boolean>,
    private val blocked: MutableState<Set<String>>,
    private val hidden: MutableState<Set<String>>,
    private val menuOpen: MutableState<Boolean>,
    private val expanded: MutableState<String?>,
    private val confirmed: MutableState<String?>,
    private val showAll: Boolean,
    private val onSelect: (ZDPersonalNumber) -> Unit,
    private val extras: List<String>,
    private val pinned: MutableState<Set<String>>,
    private val marked: MutableState<Set<String>>,
) : Function1<LazyListScope, Unit> {
    /**
     * The checks run in order. An empty list with query set gives only the empty-state row, even
     * when searching is also set. An empty list with searching set and query unset gives only the
     * header row. Everything else falls through to the rows branch.
     */
    override fun invoke(listScope: LazyListScope) {

        // Empty state
        if (query.value && numbers.isEmpty()) {
            listScope.item(
                content = NumbersEmptyLambda
            )
        } else {
            if (searching.value && numbers.isEmpty()) {
                listScope.item(
                    content = NumbersHeaderLambda(
                        dialogOpen,
                        loading,
                        selectMode,
                        filterVisible,
                        scope,
                        listState,
                        logger,
                        toaster,
                        context,
                        sortOrder,
                        query,
                        pendingDelete,
                        blocked,
                        hidden,
                        menuOpen,
                        expanded,
                        numbers,
                        searching,
                        confirmed,
                    )
                )
            } else {
                // This branch is also reached with an empty list when query and searching are both
                // false. The count is then 0, so no number rows appear, but the trailing and
                // footer rows below can still be emitted. The key and content-type providers
                // receive the same numbers list that the rows read.
                listScope.items(
                    count = numbers.size,
                    key = ContinuationCallback(ZohoVoiceSDKLambda(14), 26, numbers),
                    contentType = CallLogItems(23, numbers),
                    itemContent = NumbersItemContent(
                        numbers,
                        context,
                        showAll,
                        onSelect,
                        extras,
                        pinned,
                        marked
                    ),
                )

                // Trailing items
                if (pendingDelete.value) {
                    // These rows go after the last number row. With pendingDelete and menuOpen
                    // both true, the list ends with the trailing row and then the footer.
                    listScope.item(
                        content = NumbersTrailingItem
                    )
                }
                if (menuOpen.value) {
                    listScope.item(
                        content = NumbersFooterLambda(
                            dialogOpen,
                            loading,
                            selectMode,
                            filterVisible,
                            scope,
                            listState,
                            logger,
                            toaster,
                            context,
                            query,
                            pendingDelete,
                            blocked,
                            hidden,
                            menuOpen,
                            expanded,
                            numbers,
                            sortOrder,
                            searching,
                        )
                    )
                }
            }
        }
    }
}
