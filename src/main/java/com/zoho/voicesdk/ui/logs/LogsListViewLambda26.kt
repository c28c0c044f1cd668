/*
 * Composes a padded column holding a header row and a lazy list of grouped logs. The column and
 * row layout nodes are emitted by hand: each is opened with startReusableNode, created when the
 * composer is inserting or reused otherwise, given its measure policy, composition locals, key
 * hash and modifier, and later closed with end(true). The row holds a weighted title plus a text
 * button and a filled button, each given a fresh LogsListViewLambda39 click handler. The list
 * content is remembered and keyed on groupedLogs alone, so the many state holders reach it only by
 * capture.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import composebridge.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyListScope
import composebridge.CardKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import composebridge.Updater
import androidx.compose.runtime.snapshots.SnapshotStateMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import composebridge._Collections
import com.zoho.voicesdk.R
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * invoke never reads the values of these holders; it only passes them on to the click handlers and
 * the list content it builds.
 */
class LogsListViewLambda26(

    private val groupedLogs: Map<*, *>,
    private val selectedLogs: SnapshotStateMap<*, *>,
    private val expandedItems: SnapshotStateMap<*, *>,
    private val checkedItems: SnapshotStateMap<*, *>,
    private val loadingStates: SnapshotStateMap<*, *>,
    private val errorStates: SnapshotStateMap<*, *>,
    private val filterStates: SnapshotStateMap<*, *>,
    private val sortStates: SnapshotStateMap<*, *>,
    private val pageIndex: ParcelableSnapshotMutableIntState,
    private val context: Context,
    private val fromDate: Ref.ObjectRef<*>,
    private val toDate: Ref.ObjectRef<*>,
    private val startTime: ParcelableSnapshotMutableLongState,
    private val endTime: ParcelableSnapshotMutableLongState,
    private val showDatePicker: MutableState<*>,
    private val pageCount: ParcelableSnapshotMutableIntState,
    private val showFilterSheet: MutableState<*>,
    private val callbackRef: Ref.ObjectRef<*>,
    private val positionRef: Ref.IntRef,
    private val showDeleteDialog: MutableState<*>,
    private val showExportDialog: MutableState<*>,
    private val logger: Logger,
    private val isExporting: MutableState<*>,
    private val exportProgress: MutableState<*>,
    private val listState: MutableState<*>,
    private val searchQuery: MutableState<*>,
    private val searchActive: MutableState<*>,
    private val sortOrder: MutableState<*>,
    private val levelFilter: MutableState<*>,
    private val typeFilter: MutableState<*>,
    private val sourceFilter: MutableState<*>,
    private val tagFilter: MutableState<*>,
    private val detailVisible: MutableState<*>,
    private val detailLog: MutableState<*>

):Function3<ColumnScope, Composer?, Int, Unit> {

    override fun invoke(
        p1: ColumnScope,
        p2: Composer?,
        p3: Int
    ) {
        // p2 is nullable in the signature, but this cast throws on null or on any Composer that is
        // not a GapComposer.
        val composer = p2 as GapComposer;

        // Bits 1 and 16 of p3 are tested here: p3 = 16 gives (16 and 17) = 16 and a false second
        // argument, while 0, 1 or 17 give true; a false result from shouldExecute skips to the
        // group end and keeps the earlier layout.
        if (composer.shouldExecute(p3 and 1, (p3 and 17) != 16)) {
            val companion = Modifier
            // 10 dp of padding on every side of the column; the bare companion is kept for the
            // row, the spacer and the list.
            val modifier = OffsetKt.padding_3ABfNKs(companion, 10.0f)

            // Column node holding the title row and the lazy list
            val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
            composer.startReusableNode()
            val nodeConstructor = LayoutNode.Constructor
            // While inserting, a new LayoutNode is created; otherwise useNode moves to the node
            // already in place, so the setters below update that node.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(composer, columnKeyHash, setCompositeKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, columnModifier, setModifier)

            // Row node with the title and the two buttons
            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Companion.Top, composer, 0)
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalScope()
            // The row gets the bare companion modifier, so its only inset is the column's 10 dp.
            val rowModifier = AbsoluteAlignment.materializeModifier(composer, companion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, rowLocals, setCompositionLocals)
            `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, rowModifier, setModifier)

            // The title comes from the logs_filter string resource and is styled with
            // headlineSmall from the current LocalTypography.
            val text = MathKt.stringResource(R.string.logs_filter, composer);
            val headlineSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).headlineSmall
            // Weight 1 with fill true gives the title all the row width left after the two buttons
            // are measured, which pushes the buttons to the end of the row.
            TextKt.Text_Nvy7gAk(
                text,
                LayoutWeightElement(1.0f, true),
                0L,
                0L,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                headlineSmall,
                composer,
                0,
                0,
                131068
            );

            // Both buttons get a new LogsListViewLambda39 on every run, not a remembered one; the
            // two calls pass the same holders in different orders, which selects two different
            // constructors.
            CardKt.TextButton(
                LogsListViewLambda39(
                    selectedLogs,
                    expandedItems,
                    checkedItems,
                    loadingStates,
                    errorStates,
                    filterStates,
                    sortStates,
                    pageIndex,
                    context,
                    fromDate,
                    toDate,
                    startTime,
                    endTime,
                    showDatePicker,
                    pageCount,
                    showFilterSheet,
                    callbackRef,
                    positionRef,
                    showDeleteDialog,
                    showExportDialog,
                    logger,
                    isExporting,
                    exportProgress
                ),
                null,
                false,
                null,
                null,
                null,
                LogsListViewKt.filterTextButtonContent,
                composer,
                805306368,
                510
            )

            // A gap 5 wide separates the text button from the filled button.
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0f));

            CardKt.Button(
                LogsListViewLambda39(
                    fromDate,
                    context,
                    selectedLogs,
                    expandedItems,
                    checkedItems,
                    errorStates,
                    loadingStates,
                    filterStates,
                    sortStates,
                    logger,
                    startTime,
                    endTime,
                    toDate,
                    showDatePicker,
                    pageCount,
                    showFilterSheet,
                    pageIndex,
                    callbackRef,
                    positionRef,
                    showDeleteDialog,
                    showExportDialog,
                    isExporting,
                    exportProgress
                ),
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                LogsListViewKt.filterButtonContent,
                composer,
                805306368,
                510
            );
            // Closes the row node, so the LazyColumn below is emitted as the column's second child
            // rather than inside the row.
            composer.end(true)

            // List children are separated by gaps of 10.
            val arrangement = Arrangement.SpacedAligned(
                10.0f,
                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
            );
            // This local copy is the only remember key: changed compares it with the stored map by
            // equality, so an equal map keeps the old content object and the holders it captured
            // first.
            val groupedLogs = groupedLogs;
            val changed = composer.changed(groupedLogs);
            var listContent = composer.rememberedValue();

            // On first composition the slot is Empty, so the content lambda is always built at
            // least once.
            if (changed || listContent === androidx.compose.runtime.Composer.Companion.Empty) {

                listContent =
                    LogsListViewLambda41(
                        listState,
                        groupedLogs,
                        showFilterSheet,
                        startTime,
                        endTime,
                        searchQuery,
                        searchActive,
                        sortOrder,
                        selectedLogs,
                        pageCount,
                        levelFilter,
                        expandedItems,
                        typeFilter,
                        checkedItems,
                        sourceFilter,
                        errorStates,
                        tagFilter,
                        loadingStates,
                        detailVisible,
                        filterStates,
                        detailLog,
                        sortStates,
                        pageIndex
                    );
                composer.updateRememberedValue(listContent);

            };


            // The remembered object is cast back to a LazyListScope builder; the bare companion
            // adds no padding beyond the column's.
            _Collections.LazyColumn(
                companion,
                null,
                null,
                arrangement,
                null,
                null,
                false,
                null,
                listContent as Function1<LazyListScope, Unit>,
                composer,
                24582,
                494
            );
            // Closes the column node opened at the top, ending the hand-built tree.
            composer.end(true)
        } else {
            composer.skipToGroupEnd();
        };
    }
}
