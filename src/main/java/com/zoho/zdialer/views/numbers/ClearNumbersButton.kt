/*
 * Renders one icon button whose icon and click handler depend on whether the search text in query
 * is empty. The class is a two-argument function, so it can be passed where composable content is
 * expected. Each call builds a composable lambda and runs it at once. The branch is picked by
 * reading query.value, so a change in the text recomposes the content and swaps icon and handler.
 * Most other state holders are not read here; they are only passed to the click handler.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

class ClearNumbersButton(
    private val query: MutableState<String>,
    private val keyboard: SoftwareKeyboardController?,
    private val searching: MutableState<Boolean>,
    private val dialogOpen: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val selectMode: MutableState<Boolean>,
    private val filterVisible: MutableState<Boolean>,
    private val sortOrder: MutableState<ZDRecentFilter>,
    private val pendingDelete: MutableState<ZDRecent?>,
    private val blocked: MutableState<Set<String>>,
    private val hidden: MutableState<Set<String>>,
    private val menuOpen: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val numbers: SnapshotStateList<ZDPersonalNumber>,
    private val listState: LazyListState,
    private val expanded: MutableState<String?>,
    private val confirmed: MutableState<String?>,
    private val logger: Logger,
    private val toaster: ToasterState,
    private val context: Context,
) : Function2<Composer?, Int?, Unit> {
    /**
     * Both arguments must be non-null, because !! throws otherwise. The second argument has its
     * lowest bit set by "or 1" before it is forwarded. The trailing .let { } drops the lambda's
     * result, so invoke returns Unit.
     */
    override fun invoke(
        p1: Composer?,
        p2: Int?
    ) = composableLambdaInstance(1610612801, true) @Composable {
        // Shown while the query is non-empty
        if (query.value.isNotEmpty()) {
            // The remember keys are the state holder objects, not their values. The handler is
            // therefore kept across recompositions while the same holders are supplied. Only some
            // fields are keys, so filterVisible, sortOrder, numbers and the other unlisted fields
            // never cause a rebuild.
            val onClick = remember(
                query, keyboard, searching, dialogOpen, loading, selectMode,
                scope, listState, logger, toaster, context,
            ) { NumberActionLambda(
                query,
                keyboard,
                searching,
                filterVisible,
                sortOrder,
                pendingDelete,
                blocked,
                hidden,
                menuOpen,
                dialogOpen,
                loading,
                selectMode,
                scope,
                numbers,
                listState,
                expanded,
                confirmed,
                logger,
                toaster,
                context,
            ) }
            IconButton(
                onClick = onClick,
                content = FilledQueryIcon,
            )
        } else {

            // Shown while the query is empty
            val onClick = remember(
                keyboard, searching, dialogOpen, loading, selectMode, query,
                scope, listState, logger, toaster, context,
            ) { NumberActionLambda(
                keyboard,
                searching,
                filterVisible,
                sortOrder,
                pendingDelete,
                blocked,
                hidden,
                menuOpen,
                dialogOpen,
                loading,
                selectMode,
                query,
                scope,
                numbers,
                listState,
                expanded,
                confirmed,
                logger,
                toaster,
                context,
            ) }
            // Each branch keeps its own remembered handler, so moving between empty and non-empty
            // text builds a new one. This branch passes query later in the argument list than the
            // non-empty branch does.
            IconButton(
                onClick = onClick,
                content = EmptyQueryIcon,
            )
        }
    }.invoke(p1!!, p2!! or 1).let { }
}
