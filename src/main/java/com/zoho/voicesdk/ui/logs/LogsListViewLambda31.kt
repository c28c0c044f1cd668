/*
 * Fills a lazy list with grouped logs plus empty and loading placeholders, reading the list of
 * groups and the loading flag from state. Each group adds a sticky header built from the group,
 * then an items block over its logs rendered by LogsListViewItems. When there are no groups and
 * nothing is loading, a single empty item is shown. While loading, a loading item is appended
 * after everything else.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.`AndroidPopup_androidKt$SimpleStack$1$1$3`
import com.dokar.sonner.`ToasterKt$$ExternalSyntheticLambda13`
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger

class LogsListViewLambda31(
    private val logGroupsState: MutableState<List<LogsGroup>>,
    private val loadingState: MutableState<Boolean>,
    private val showEmptyHint: Boolean,
    private val selectedCount: ParcelableSnapshotMutableIntState,
    private val expandedState: MutableState<*>,
    private val context: Context,
    private val logger: Logger,
    private val toaster: ToasterState,
    private val selectionState: MutableState<*>,
    private val menuState: MutableState<*>,
    private val filterState: MutableState<*>,
    private val sortState: MutableState<*>,
    private val searchState: MutableState<*>,
    private val dialogState: MutableState<*>,
    private val exportState: MutableState<*>,
    private val detailState: MutableState<*>
): Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val content: LazyListScope = p1


        // With no groups and loading true, only the loading item added at the end appears; with no
        // groups and loading false, only the empty item appears, so the two never show together.
        if (logGroupsState.value.isEmpty()) {
            if (!loadingState.value) {
                content.item(
                    key = null,
                    contentType = null,
                    content = LogsListViewKt.emptyLogsItemContent
                    )
            }
        } else {
            // Groups are emitted in list order, and each sticky header has a null key, so the lazy
            // list keys headers by position.
            logGroupsState.value.forEach { group ->


                content.stickyHeader(
                    key = null,
                    content = ComposableLambdaImpl(
                        `ToasterKt$$ExternalSyntheticLambda13`(6, group),
                        true,
                        -1715993090
                    )
                )
                val logs = group.logs
                // Adds one entry per log in the group; the third argument is the contentType
                // function built over logs, and every holder is passed through to
                // LogsListViewItems.
                content.items(
                    logs.size,
                    null,
                    `AndroidPopup_androidKt$SimpleStack$1$1$3`(logs, 1),
                    ComposableLambdaImpl(
                        LogsListViewItems(
                            logs,
                            showEmptyHint,
                            selectedCount,
                            expandedState,
                            context,
                            logger,
                            toaster,
                            selectionState,
                            menuState,
                            filterState,
                            sortState,
                            searchState,
                            dialogState,
                            exportState,
                            detailState
                        ),
                        true,
                        802480018
                    )
                )

            }
        }

        // This check runs after the groups, so with two groups present and loading still true the
        // list ends with both headers, their logs, and then the loading item.
        if (loadingState.value) {
            content.item(
                key = null,
                contentType = null,
                content = LogsListViewKt.loadingItemContent
            )

        }
    }

}
