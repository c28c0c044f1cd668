/*
 * Renders one of seven Compose UI fragments from a single three-argument function object, and
 * classType picks the fragment. Each of the seven constructors fixes classType to a value from 0
 * to 6. It also spreads its eight captured values over the generic fields first to seventh plus
 * state. invoke casts those fields back according to the same case, so a field's type and meaning
 * change from case to case. The fragments are a searchable lazy list, an incoming-call screen, a
 * single button, a date and timezone form, two dropdown menus and a row of two buttons. Every case
 * reads the change flags, then either emits nodes, texts and remembered click handlers, or skips
 * its whole group.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.animation.core.`MutatorMutex$mutate$2`
import composebridge.ImageKt
import composebridge.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import composebridge.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import composebridge.RowKt
import androidx.compose.foundation.layout.RowScope
import composebridge.SizeKt
import composebridge.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyListState
import composebridge.RoundedCornerShapeKt
import composebridge.AndroidMenu_androidKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.ClipKt
import androidx.compose.ui.graphics.Color
import composebridge.ColorKt
import composebridge.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import composebridge._Collections
import com.dokar.sonner.ToasterState
import com.dokar.sonner.UtilKt
import com.zoho.voicesdk.`CallScreenKt$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.CustomSelectOptView
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.`Utils$$ExternalSyntheticLambda1`
import com.zoho.voicesdk.ui.call.more.`DispositionViewKt$$ExternalSyntheticLambda7`
import com.zoho.voicesdk.ui.logs.`LogsListViewKt$$ExternalSyntheticLambda92`
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.`RemoteImage$$ExternalSyntheticLambda3`
import com.zoho.voicesdk.utils.`RemoteImage$$ExternalSyntheticLambda5`
import com.zoho.voicesdk.utils.RemoteImageKt
import com.zoho.voicesdk.utils.`RemoteImageKt$$ExternalSyntheticLambda8`
import com.zoho.zdialer.`ZohoVoice$$ExternalSyntheticLambda0`
import com.zoho.zdialer.views.`LoginViewKt$$ExternalSyntheticLambda3`
import com.zoho.zdialer.views.`PermissionViewKt$$ExternalSyntheticLambda1`
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.audiofiles.CategoryState
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import composebridge.UtilsKt
import kotlinx.coroutines.CoroutineScope
import composebridge.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import composebridge.INSTANCE
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * One [Function3] shared by several composable lambdas; [classType] selects which body runs
 * and how the captured values are read.
 */
class VMDropViewKtExternalSyntheticLambda5 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set once by the constructor and never changed afterwards. invoke branches on it: 0 to 5 pick
     * their own bodies, and every other value falls into the else branch. Only the constructor
     * that stores 6 reaches that branch.
     */
    val classType: Int
    /**
     * These are generic slots whose type depends on classType. Each constructor decides which
     * captured value lands in which slot, so every cast in invoke must match the constructor with
     * the same classType. A mismatch throws ClassCastException at the start of that case.
     */
    val first: Any?
    val second: Any?
    val fourth: Any?
    val fifth: Any?
    val third: Any?
    val state: MutableState<*>
    val seventh: Any?
    val sixth: Any?

    constructor(
        context: Context,
        state: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        list: SnapshotStateList<*>,
        categoryState: CategoryState,
        index: Int?,
        scope: CoroutineScope
    ) {
        // Stores classType 5, the two-button row. index is an Int? and may be null. It is kept
        // as-is and later used as a remember key through composer.changed(index), which compares
        // null like any other value.
        this.classType = 5
        this.first = categoryState
        this.second = scope
        this.fourth = index
        this.fifth = context
        this.third = list
        this.state = state
        this.seventh = secondState
        this.sixth = thirdState
    }

    /**
     * scopeArg is the receiver scope: PaddingValues in cases 0, 1 and 3, RowScope in cases 2 and
     * 5, and ColumnScopeInstance in case 4 and the else case. composerArg is the composer, and
     * flagsArg holds the Int change flags. Every branch returns Unit. Passing a scope of the wrong
     * type for the case throws ClassCastException before anything is emitted.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        // These setters and markers are read once here and shared by all branches. empty is the
        // marker that rememberedValue returns for a slot never written. Each "=== empty" test
        // below uses it to build a handler on the first composition at that position.
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val empty = Composer.Companion.Empty
        when (classType) {
            // Case 0 is a full-size column under the given padding. It stacks a search box over a
            // lazy list, and adds a processing or no-data row when the list is empty. It also
            // starts a list-state effect. The flag, value and count refs go to both the search
            // handler and the effect, so both work on the same mutable holders.
            0 -> {
                val listState = first as LazyListState
                val itemContent = second as Function1<*, *>
                val list = third as SnapshotStateList<*>
                val flagRef = fourth as Ref.BooleanRef
                val valueRef = fifth as Ref.ObjectRef<*>
                val countRef = sixth as Ref.IntRef
                val loadingState = seventh as MutableState<*>
                val paddingValues = scopeArg as PaddingValues
                val composer = composerArg as GapComposer
                var changed = flagsArg as Int
                // Bits 2 and 4 hold the padding's change state. When both are clear the caller
                // gave no answer, so composer.changed decides: 4 means it differs from the last
                // composition and 2 means it is equal. For example, flags 0 with a new padding
                // become 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                // The second argument is false only when the flags masked with 0x13 equal 18, that
                // is bits 16 and 2 set and bit 1 clear. For example, flags 0x12 mask to 18 and
                // pass false, while flags 4 mask to 4 and pass true. When shouldExecute returns
                // false the body is replaced by skipToGroupEnd.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val companion = Modifier.Companion
                    val paddedModifier = OffsetKt.padding(companion, paddingValues)
                    // This value is reused as the empty-state row's modifier further down, so that
                    // row also fills the whole column area.
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    val columnModifier = paddedModifier.then(fillMaxSize)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start, composer, 6
                    )
                    // The key hash, the resolved composition locals and the materialized modifier
                    // are all read before startReusableNode. That way they belong to the position
                    // of the node about to open. The same three reads precede every node this
                    // class emits.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    // inserting is true the first time this position is composed, so a new
                    // LayoutNode is created from the constructor. On later passes the existing
                    // node is reused and only the values set below are updated.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Applies the measure policy, the locals, the key hash and the modifier to the
                    // node in that order. reconcile_impl runs between the key hash and the
                    // modifier. Every later node keeps the same order.
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)
                    // The hint comes from the enter_text resource. The search handler is built
                    // anew on every recomposition rather than remembered. It holds the same refs,
                    // state, list and loading state that the effect below receives.
                    val hint = MathKt.stringResource(R.string.enter_text, composer)
                    val onSearch = `VMDropViewKt$$ExternalSyntheticLambda7`(
                        flagRef,
                        state, valueRef, countRef, list, loadingState
                    )
                    UIUtilsKt.SearchBox_biBBpIs(companion, hint, 0L, null, null, 0L, onSearch, composer, 6, 124)
                    // The item builder for the list is remembered. It is rebuilt only when
                    // itemContent changes or the slot is still empty. list is captured inside it
                    // but is not a key.
                    val contentChanged = composer.changed(itemContent)
                    var content = composer.rememberedValue()
                    if (contentChanged || content === empty) {
                        content = `CallScreenKt$$ExternalSyntheticLambda0`(list, 19, itemContent)
                        composer.updateRememberedValue(content)
                    }
                    // listState is passed to the LazyColumn here and again to the effect below, so
                    // both work on the same scroll state object.
                    _Collections.LazyColumn(
                        null, listState, null, null, null, null, false, null, content as Function1<*, *>,
                        composer, 0, 509
                    )
                    // The empty and non-empty outcomes open replace groups with different keys.
                    // When the list flips between empty and filled, the slot table then swaps
                    // whole groups instead of mismatching slots. Each startReplaceGroup here is
                    // closed by exactly one end(false).
                    if (list.isEmpty()) {
                        composer.startReplaceGroup(1916264160)
                        val vertical = Alignment.Companion.CenterVertically
                        val rowPolicy = RowKt.rowMeasurePolicy(
                            OffsetKt.Center, vertical, composer,
                            54
                        )
                        val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocalMap = composer.currentCompositionLocalScope()
                        val rowModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxSize)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, rowLocalMap, setResolvedCompositionLocals)
                        // Receives the row's key hash and the SetCompositeKeyHash setter at the
                        // point where the outer column calls set_impl and reconcile_impl directly.
                        `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, rowModifier, setModifier)
                        // loadingState must hold a Boolean or this cast throws. When it is true
                        // the empty row shows the processing string; when it is false it shows the
                        // no_data string.
                        if (loadingState.value as Boolean) {
                            composer.startReplaceGroup(298240340)
                            TextKt.Text_Nvy7gAk(
                                MathKt.stringResource(R.string.processing, composer), null, 0L,
                                0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                262142
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(298347383)
                            TextKt.Text_Nvy7gAk(
                                MathKt.stringResource(R.string.no_data, composer), null, 0L, 0L,
                                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                262142
                            )
                            composer.end(false)
                        }
                        // end(true) closes the row node, then end(false) closes the replace group
                        // opened for the empty branch. This order mirrors the order in which they
                        // were opened.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1916740413)
                        composer.end(false)
                    }
                    // listState is passed as the effect's key, and the block receives listState,
                    // the flag and count refs, the loading state, state and the list.
                    // Recompositions caused only by a new padding pass the same listState again.
                    Updater.LaunchedEffect(
                        composer, listState,
                        `MutatorMutex$mutate$2`(listState, flagRef, countRef, loadingState, state, list, null, 8)
                    )
                    // Closes the outer column node that was opened before the search box.
                    composer.end(true)
                } else {
                    // When the group is skipped, the previous nodes and remembered handlers stay
                    // as they were.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Case 1 is the incoming-call layout: a full-size column split by two weight-1
            // children. The top child is an info column, and the bottom child is a box holding
            // either a loading animation or the swipe answer control, depending on loadingState.
            1 -> {
                val nameState = seventh as MutableState<*>
                val numberState = first as MutableState<*>
                val detailState = third as MutableState<*>
                val queueState = fourth as MutableState<*>
                val loadingState = fifth as MutableState<*>
                val info = sixth as CallerInfo
                val onAction = second as Function1<*, *>
                val paddingValues = scopeArg as PaddingValues
                val composer = composerArg as GapComposer
                var changed = flagsArg as Int
                val bottomCenter = Alignment.Companion.BottomCenter
                // Uses the same padding flag logic as case 0 with the condition inverted:
                // unchanged padding gives 2 and changed padding gives 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (!composer.changed(paddingValues)) 2 else 4
                }
                val callerIdState = state
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Here fill-max-size comes first and the padding is applied inside it. In case
                    // 0 the order is reversed: padding first, then the size.
                    val paddedModifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, paddingValues)
                    val top = OffsetKt.Top
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        top, Alignment.Companion.Start,
                        composer, 0
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)
                    val companion = Modifier.Companion
                    // The weight check compares the constant 1.0f with zero, so the throw never
                    // runs. The cap at Float.MAX_VALUE on the next step also leaves the weight at
                    // 1.
                    val weight = 1.0f
                    val fullWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill set to true. The box further down also has weight 1, so
                    // the two split the column's leftover height equally. For example, 800 px of
                    // leftover height gives each child 400 px.
                    val weightedModifier = fullWidth.then(
                        LayoutWeightElement(
                            if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true
                        )
                    )
                    val horizontal = Alignment.Companion.CenterHorizontally
                    // The info column centres every child horizontally, so the name, number,
                    // detail and queue lines line up along the middle.
                    val infoPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 48)
                    val infoKeyHash = composer.compositeKeyHashCode.hashCode()
                    val infoLocalMap = composer.currentCompositionLocalScope()
                    val infoModifier = AbsoluteAlignment.materializeModifier(composer, weightedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, infoPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, infoLocalMap, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(infoKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, infoModifier, setModifier)
                    // The caller-id chip appears only when the caller id string is non-empty. An
                    // empty string still opens and closes a replace group with its own key, which
                    // keeps the slot layout consistent across both outcomes.
                    if ((callerIdState.value as String).length > 0) {
                        composer.startReplaceGroup(612491797)
                        // The row spans the full width and is padded 10 dp above and below, with
                        // no horizontal padding.
                        val callerIdRowModifier = SizeKt.fillMaxWidth(
                            OffsetKt.padding_qDBjuR0(
                                companion, 0.0f,
                                10.0f, 0.0f, 10.0f
                            ), 1.0f
                        )
                        val center = OffsetKt.Center
                        val vertical = Alignment.Companion.CenterVertically
                        val callerIdRowPolicy = RowKt.rowMeasurePolicy(center, vertical, composer, 54)
                        val callerIdRowKeyHash = composer.compositeKeyHashCode.hashCode()
                        val callerIdRowLocalMap = composer.currentCompositionLocalScope()
                        val callerIdRowMaterialized = AbsoluteAlignment.materializeModifier(composer, callerIdRowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, callerIdRowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, callerIdRowLocalMap, setResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(callerIdRowKeyHash, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, callerIdRowMaterialized, setModifier)
                        // The chip is clipped to a 20 dp rounded shape, filled with the theme's
                        // secondaryContainer colour, and then padded 4 dp inside. The clip comes
                        // before the background, so the fill follows the rounded corners.
                        val chipModifier = OffsetKt.padding_3ABfNKs(
                            ImageKt.background_bw27NRU(
                                ClipKt.clip(
                                    companion,
                                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20.0f)
                                ),
                                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).secondaryContainer,
                                ColorKt.RectangleShape
                            ), 4.0f
                        )
                        val chipPolicy = RowKt.rowMeasurePolicy(
                            OffsetKt.Start_2, vertical, composer,
                            48
                        )
                        val chipKeyHash = composer.compositeKeyHashCode.hashCode()
                        val chipLocalMap = composer.currentCompositionLocalScope()
                        val chipMaterialized = AbsoluteAlignment.materializeModifier(composer, chipModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, chipPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, chipLocalMap, setResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(chipKeyHash, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, chipMaterialized, setModifier)
                        // The label is 12 sp text built from the caller_id string and a colon,
                        // shifted 5 dp from the chip's start edge.
                        val labelModifier = OffsetKt.padding_qDBjuR0(companion, 5.0f, 0.0f, 0.0f, 0.0f)
                        val labelSize = UtilsKt.getSp(12)
                        TextKt.Text_Nvy7gAk(
                            `OperationKt$$ExternalSyntheticLambda0`.m(
                                MathKt.stringResource(
                                    R.string.caller_id,
                                    composer
                                ), ":"
                            ), labelModifier, 0L, labelSize, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, composer, 24624, 0, 262124
                        )
                        // The caller id value follows the label in the same chip row at weight
                        // 500, so it stands out from the label.
                        val valueWeight = FontWeight(500)
                        val valueSize = UtilsKt.getSp(12)
                        TextKt.Text_Nvy7gAk(
                            callerIdState.value as String, null, 0L, valueSize, null, valueWeight, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062
                        )
                        // Called while the chip row node, the caller-id row node and the replace
                        // group opened for this branch are still open. No other end call in this
                        // branch closes them.
                        `FileSystem$$ExternalSyntheticOutline2`.m(composer, true, true, false)
                    } else {
                        composer.startReplaceGroup(613690164)
                        composer.end(false)
                    }
                    // Unlike the other labels, this one is a literal string rather than a string
                    // resource.
                    TextKt.Text_Nvy7gAk(
                        "Call from", OffsetKt.padding_3ABfNKs(companion, 5.0f), 0L,
                        UtilsKt.getSp(15), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        24630, 0, 262124
                    )
                    val nameModifier = OffsetKt.`padding_VpY3zN4$default`(
                        SizeKt.fillMaxWidth(companion, 1.0f),
                        24.0f, 0.0f, 2
                    )
                    // An empty name falls back to the number. For example, name "" with number
                    // "12345" shows "12345" at 30 sp on this line.
                    val name = nameState.value as String
                    TextKt.Text_Nvy7gAk(
                        if (name.length == 0) numberState.value as String else name, nameModifier, 0L,
                        UtilsKt.getSp(30), null, FontWeight(400), 0L, null, TextAlign(3), 0L, 0,
                        false, 0, 0, null, composer, 1597488, 0, 261036
                    )
                    val numberModifier = OffsetKt.padding_3ABfNKs(companion, 5.0f)
                    // The number line shows an empty string when the number contains "_", but the
                    // Text node is still emitted. For example, "x_1" renders blank. With an empty
                    // name and a number without "_", the number appears twice: here and on the
                    // name line above.
                    TextKt.Text_Nvy7gAk(
                        if ((numberState.value as String).contains("_", false)) ""
                        else numberState.value as String, numberModifier, 0L, UtilsKt.getSp(16), null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262124
                    )
                    // The detail text is always shown, even when empty, in dark gray at 14 sp and
                    // weight 500.
                    val detail = detailState.value as String
                    val detailSize = UtilsKt.getSp(14)
                    val detailWeight = FontWeight(500)
                    TextKt.Text_Nvy7gAk(
                        detail, null, Color.DarkGray, detailSize, null, detailWeight, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1597824, 0, 262058
                    )
                    // The queue line appears only for a non-empty queue value. For example,
                    // "Sales" becomes "Queue: Sales" in the onCall colour at 14 sp.
                    if ((queueState.value as String).length > 0) {
                        composer.startReplaceGroup(614830592)
                        val queueText = `Key$$ExternalSyntheticOutline0`.m("Queue: ", queueState.value as String)
                        val queueSize = UtilsKt.getSp(14)
                        val queueWeight = FontWeight(500)
                        TextKt.Text_Nvy7gAk(
                            queueText, null, AppColors.onCall, queueSize, null, queueWeight, 0L, null, null, 0L,
                            0, false, 0, 0, null, composer, 1597440, 0, 262058
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(615086900)
                        composer.end(false)
                    }
                    // Closes the info column node, so the box that follows becomes the outer
                    // column's second weighted child.
                    composer.end(true)
                    val boxWeight = 1.0f
                    val boxWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    val boxModifier = boxWidth.then(
                        LayoutWeightElement(
                            if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else boxWeight, true
                        )
                    )
                    // The box uses TopStart alignment as its default. Its single child overrides
                    // this through align(bottomCenter), so it sits at the bottom middle of the
                    // lower half.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                        Alignment.Companion.TopStart,
                        false
                    )
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocalMap = composer.currentCompositionLocalScope()
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocalMap, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(boxKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    // Read once per composition. Whichever way it goes, the box holds exactly one
                    // column child.
                    val loading = loadingState.value as Boolean
                    val boxScope = BoxScopeInstance.INSTANCE
                    if (loading) {
                        composer.startReplaceGroup(358440755)
                        // While loading, the animation column is padded 30 dp top and bottom and
                        // pinned to the bottom centre of the box.
                        val loadingModifier = boxScope.align(
                            OffsetKt.padding_VpY3zN4(companion, 0.0f, 30.0f),
                            bottomCenter
                        )
                        val loadingPolicy = ColumnKt.columnMeasurePolicy(
                            top, horizontal, composer,
                            48
                        )
                        val loadingKeyHash = composer.compositeKeyHashCode.hashCode()
                        val loadingLocalMap = composer.currentCompositionLocalScope()
                        val loadingMaterialized = AbsoluteAlignment.materializeModifier(composer, loadingModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, loadingPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, loadingLocalMap, setResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(loadingKeyHash, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, loadingMaterialized, setModifier)
                        CallScreenKt.LoadingAnimation_Kz89ssw(0.0f, 0, 0.0f, composer, 0)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(358880707)
                        // When not loading, the button column has zero padding and sits at the
                        // bottom centre of the box.
                        val buttonModifier = boxScope.align(
                            OffsetKt.padding_VpY3zN4(companion, 0.0f, 0.0f),
                            bottomCenter
                        )
                        val buttonPolicy = ColumnKt.columnMeasurePolicy(
                            top, horizontal, composer,
                            48
                        )
                        val buttonKeyHash = composer.compositeKeyHashCode.hashCode()
                        val buttonLocalMap = composer.currentCompositionLocalScope()
                        val buttonMaterialized = AbsoluteAlignment.materializeModifier(composer, buttonModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, buttonPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, buttonLocalMap, setResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(buttonKeyHash, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, buttonMaterialized, setModifier)
                        // The accept and reject handlers each take their own remembered slot, read
                        // in this fixed order, and both rebuild when the info instance or onAction
                        // changes. `or` is used instead of `||`, so every changed call runs on
                        // each pass and keeps its slot aligned. Reordering the two handlers would
                        // hand each one the other's stored value.
                        val acceptChanged = composer.changedInstance(info) or composer.changed(onAction)
                        var onAccept = composer.rememberedValue()
                        if (acceptChanged || onAccept === empty) {
                            onAccept = `IncomingScreenKt$$ExternalSyntheticLambda7`(
                                info, loadingState,
                                onAction
                            )
                            composer.updateRememberedValue(onAccept)
                        }
                        val acceptAction = onAccept as Function0<*>
                        // Built from the same class as accept, with info first but onAction and
                        // loadingState in reverse order. That class decides which click does what.
                        val rejectChanged = composer.changedInstance(info) or composer.changed(onAction)
                        var onReject = composer.rememberedValue()
                        if (rejectChanged || onReject === empty) {
                            onReject = `IncomingScreenKt$$ExternalSyntheticLambda7`(info, onAction, loadingState)
                            composer.updateRememberedValue(onReject)
                        }
                        // SwipeCallButton receives the accept handler first and the reject handler
                        // second.
                        CallScreenKt.SwipeCallButton(acceptAction, onReject as Function0<*>, composer, 0)
                        composer.end(true)
                        composer.end(false)
                    }
                    // The first end(true) closes the box node and the second closes the outer
                    // column opened at the top of this case.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Case 2 is a single button in a row scope. Its click handler is created on every
            // recomposition from the json object, toaster state, context, ref, state, label state,
            // onDone and logger, and is never remembered. The button content is wrapped by
            // rememberComposableLambda and reads labelState.
            2 -> {
                val json = first as JSONObject
                val toasterState = second as ToasterState
                val context = third as Context
                val ref = fifth as Ref.ObjectRef<*>
                val labelState = seventh as MutableState<*>
                val onDone = fourth as Function0<*>
                val logger = sixth as Logger
                // The scope is cast only to check its type. There is no padding flag here, so only
                // bits 1 and 16 of the flags matter.
                scopeArg as RowScope
                val composer = composerArg as GapComposer
                val changed = flagsArg as Int
                // The second argument is false only when the flags masked with 0x11 equal 16. For
                // example, flags 0x10 pass false and flags 0x11 pass true.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    CardKt.Button(
                        `RemoteImage$$ExternalSyntheticLambda5`(
                            json, toasterState, context, ref, state,
                            labelState, onDone, logger
                        ), null, false, null, null, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            2077149378,
                            `LoginViewKt$$ExternalSyntheticLambda3`(labelState, 10), composer
                        ), composer,
                        805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Case 3 is a date, time and timezone form. A padded box holds a column with a date
            // label and a clickable date row, and a timezone label and a clickable timezone row.
            // It also emits a timezone SelectView, a date-time picker shown on demand, and a
            // toaster.
            3 -> {
                val context = first as Context
                val timezones = second as SnapshotStateMap<*, *>
                val timeRef = third as Ref.LongRef
                val format = fourth as String
                val toasterState = fifth as ToasterState
                val pickerState = seventh as MutableState<*>
                val dateState = sixth as MutableState<*>
                val paddingValues = scopeArg as PaddingValues
                val composer = composerArg as GapComposer
                var changed = flagsArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val companion = Modifier.Companion
                    // The outer box takes the scaffold padding and is not given a fill size.
                    val paddedModifier = OffsetKt.padding(companion, paddingValues)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                        Alignment.Companion.TopStart,
                        false
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)
                    // The inner column is padded 20 dp horizontally and 10 dp vertically.
                    val columnModifier = OffsetKt.padding_VpY3zN4(companion, 20.0f, 10.0f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start, composer, 0
                    )
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocalMap, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(columnKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.date_time, composer), null, 0L, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                    val dateWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    // The date field spans the full width and has a surfaceContainer fill with 6
                    // dp rounded corners. The background comes before clickable and the 10 dp
                    // padding after it, so the padded area is inside the click target.
                    val dateBackground = ImageKt.background_bw27NRU(
                        dateWidth,
                        (composer.consume(colorSchemeLocal) as ColorScheme).surfaceContainer,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                    )
                    // Remembered with no key: it is built from pickerState on the first
                    // composition and reused afterwards. A later instance at the same position
                    // keeps this first handler even if it carries a different pickerState.
                    var onDateClick = composer.rememberedValue()
                    if (onDateClick === empty) {
                        onDateClick = `RemoteImage$$ExternalSyntheticLambda3`(pickerState, 12)
                        composer.updateRememberedValue(onDateClick)
                    }
                    // The value 15 is passed alongside the click handler, with the background
                    // modifier as the receiver.
                    val dateModifier = OffsetKt.padding_3ABfNKs(
                        ImageKt.`clickable_oSLSa3U$default`(
                            dateBackground,
                            false, null, null, onDateClick as Function0<*>, 15
                        ), 10.0f
                    )
                    val start = OffsetKt.Start_2
                    val vertical = Alignment.Companion.Top
                    val showPickerState = pickerState
                    val dateRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 0)
                    val dateRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val dateRowLocalMap = composer.currentCompositionLocalScope()
                    val dateRowMaterialized = AbsoluteAlignment.materializeModifier(composer, dateModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, dateRowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, dateRowLocalMap, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(dateRowKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, dateRowMaterialized, setModifier)
                    TextKt.Text_Nvy7gAk(
                        dateState.value as String, null, 0L, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                    // Called after the date row's text while the date row node is still open, with
                    // companion and 10.0f. No other call in this case closes the date row.
                    `FileSystem$$ExternalSyntheticOutline2`.m(composer, true, companion, 10.0f, composer)
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.timezone, composer), null, 0L, 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                    val timezoneBackground = ImageKt.background_bw27NRU(
                        SizeKt.fillMaxWidth(companion, 1.0f),
                        (composer.consume(colorSchemeLocal) as ColorScheme).surfaceContainer,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                    )
                    // The timezone handler is built from state and remembered once in the same way
                    // as the date handler.
                    var onTimezoneClick = composer.rememberedValue()
                    if (onTimezoneClick === empty) {
                        onTimezoneClick = `RemoteImage$$ExternalSyntheticLambda3`(state, 13)
                        composer.updateRememberedValue(onTimezoneClick)
                    }
                    val timezoneModifier = OffsetKt.padding_3ABfNKs(
                        ImageKt.`clickable_oSLSa3U$default`(
                            timezoneBackground,
                            false, null, null, onTimezoneClick as Function0<*>, 15
                        ), 10.0f
                    )
                    val timezoneRowPolicy = RowKt.rowMeasurePolicy(start, vertical, composer, 0)
                    val timezoneRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val timezoneRowLocalMap = composer.currentCompositionLocalScope()
                    val timezoneRowMaterialized = AbsoluteAlignment.materializeModifier(composer, timezoneModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, timezoneRowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, timezoneRowLocalMap, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(timezoneRowKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, timezoneRowMaterialized, setModifier)
                    // The label uses the "name" of the first entry in the timezones map's
                    // iteration order. An empty map shows the select_timezone string instead. A
                    // value that is not a JSONObject throws ClassCastException, and a missing
                    // "name" key makes getString throw JSONException.
                    val entry = timezones.entries.firstOrNull()
                    var timezoneLabel = MathKt.stringResource(R.string.select_timezone, composer)
                    if (entry != null) {
                        timezoneLabel = (entry.value as JSONObject).getString("name")
                    }
                    TextKt.Text_Nvy7gAk(
                        timezoneLabel, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                    // Called after the timezone text while the timezone row, the inner column and
                    // the outer box are still open.
                    `FileSystem$$ExternalSyntheticOutline2`.m(composer, true, true, true)
                    val selectTitle = MathKt.stringResource(R.string.timezone, composer)
                    // The option list is read from DateTime.getTimezone(context) on every
                    // recomposition. Nothing here caches it.
                    val timezoneList = DateTime.getTimezone(context)
                    // Copies the map into a LinkedHashMap, which keeps the entry order. Later
                    // edits to timezones do not change the copy already handed to SelectView.
                    val selected = LinkedHashMap(timezones)
                    // Remembered once with no key, so the selection handler keeps the timezones
                    // map it captured on the first composition.
                    var onSelect = composer.rememberedValue()
                    if (onSelect === empty) {
                        onSelect = `LogsListViewKt$$ExternalSyntheticLambda92`(timezones, 8)
                        composer.updateRememberedValue(onSelect)
                    }
                    val selectAction = onSelect as Function1<*, *>
                    // SelectView receives the timezone options with "name" and "location" as field
                    // keys, the copied selection, the selection handler, and state. state is the
                    // same object the timezone row's click handler was built from.
                    UIUtilsKt.SelectView(
                        CustomSelectOptView(
                            selectTitle, timezoneList, "name", "location", null, null,
                            null, null, true, false, false, null, null, selected, null, selectAction, null, 14088176
                        ),
                        state, composer, 56
                    )
                    // The picker is composed only while showPickerState holds true. Its starting
                    // time is timeRef.element, read again on every recomposition. The pick handler
                    // is created each time and holds the format, timeRef, dateState and
                    // showPickerState.
                    if (showPickerState.value as Boolean) {
                        composer.startReplaceGroup(1594680419)
                        val is24Hr = Utils.is24Hr()
                        val time = timeRef.element
                        val onPicked = `Utils$$ExternalSyntheticLambda1`(format, timeRef, dateState, showPickerState, 16)
                        UIUtilsKt.DateTimePicker(is24Hr, time, format, true, onPicked, composer, 3072, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1594974485)
                        composer.end(false)
                    }
                    // The toaster is aligned at the top centre.
                    val alignment = Alignment.Companion.TopCenter
                    val sdk = ZohoVoiceSDK.instance
                    // darkTheme is false when the SDK instance, its voice profile or the
                    // preference is null. It is true only when darktheme is exactly true.
                    val darkTheme = sdk?.getVoiceProfileOrNull()?.preference?.darktheme == true
                    UtilKt.Toaster_dA2WHEY(
                        toasterState, null, 0, false, true, darkTheme, true, null, null, null, null, 0.0f,
                        0L, 0L, null, null, null, alignment, 0, 0, null, null, null, null, null, null,
                        composer, 12779520
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Case 4 is a dropdown with two items. The first item's handler is built anew on every
            // recomposition. The second item's handler is remembered once from state and
            // thirdState.
            4 -> {
                val firstRef = fifth as Ref.ObjectRef<*>
                val secondRef = first as Ref.ObjectRef<*>
                val list = third as SnapshotStateList<*>
                val onSelect = second as Function1<*, *>
                val firstState = seventh as MutableState<*>
                val secondState = fourth as MutableState<*>
                val thirdState = sixth as MutableState<*>
                scopeArg as ColumnScopeInstance
                val composer = composerArg as GapComposer
                val changed = flagsArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The first item's handler receives state, both refs, the list, onSelect,
                    // firstState and secondState. thirdState goes only to the second item.
                    AndroidMenu_androidKt.DropdownMenuItem(
                        RemoteImageKt.`_lambda$_983761984`,
                        `RemoteImageKt$$ExternalSyntheticLambda8`(
                            state, firstRef, secondRef, list, onSelect,
                            firstState, secondState, 5
                        ), null, null, null, false, null, null, composer, 6, 508
                    )
                    val secondItemText = RemoteImageKt.`_lambda$_20044823`
                    var onSecondItem = composer.rememberedValue()
                    if (onSecondItem === empty) {
                        onSecondItem = `PermissionViewKt$$ExternalSyntheticLambda1`(state, thirdState, 8)
                        composer.updateRememberedValue(onSecondItem)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        secondItemText, onSecondItem as Function0<*>, null, null, null, false, null,
                        null, composer, 54, 508
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Case 5 is a row with a text button followed by an icon button.
            5 -> {
                val categoryState = first as CategoryState
                val scope = second as CoroutineScope
                val index = fourth as Int?
                val context = fifth as Context
                val list = third as SnapshotStateList<*>
                val secondState = seventh as MutableState<*>
                val thirdState = sixth as MutableState<*>
                scopeArg as RowScope
                val composer = composerArg as GapComposer
                val changed = flagsArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The text button's handler is rebuilt only when categoryState changes, or on
                    // the first composition. list is captured but is not a key.
                    val categoryChanged = composer.changed(categoryState)
                    var onText = composer.rememberedValue()
                    if (categoryChanged || onText === empty) {
                        onText = `ZohoVoice$$ExternalSyntheticLambda0`(categoryState, 25, list)
                        composer.updateRememberedValue(onText)
                    }
                    CardKt.TextButton(
                        onText as Function0<*>, null, false, null, null, null,
                        AudioFilesViewKt.`_lambda$_865813798`, composer, 805306368, 510
                    )
                    // `or` evaluates all four changed calls on every pass. Each of them records
                    // its value in a slot, so short-circuiting would shift the slots read next.
                    val inputsChanged = composer.changedInstance(scope) or composer.changed(index) or
                        composer.changedInstance(context) or composer.changed(categoryState)
                    var onIcon = composer.rememberedValue()
                    // The icon handler also captures state, secondState, thirdState and list, but
                    // these are not keys. Changing only those leaves the remembered handler as it
                    // was.
                    if (inputsChanged || onIcon === empty) {
                        val iconAction = `RemoteImage$$ExternalSyntheticLambda5`(
                            context,
                            state, secondState, thirdState, list, categoryState, index, scope
                        )
                        composer.updateRememberedValue(iconAction)
                        onIcon = iconAction
                    }
                    // The icon button receives the remembered icon handler and the icon content
                    // lambda from AudioFilesViewKt.
                    CardKt.IconButton(
                        onIcon as Function0<*>, null, false, null, null,
                        AudioFilesViewKt.`_lambda$_751190567`, composer, 1572864, 62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // The else case is an audio file menu with up to five items. Each item's handler
                // wraps the given action together with state, tagged 3 to 7. Each handler is
                // remembered and keyed on its own action.
                val onFirstAction = first as Function0<*>
                val category = second as AudioCategory
                val onCategoryAction = third as Function0<*>
                val file = fourth as AudioFile
                val onHoldMusicAction = seventh as Function0<*>
                val onGreetingAction = fifth as Function0<*>
                val onOwnedAction = sixth as Function0<*>
                scopeArg as ColumnScopeInstance
                val composer = composerArg as GapComposer
                val changed = flagsArg as Int
                // Uses the same 0x11 against 16 flag test as the other row and column scopes.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val firstChanged = composer.changed(onFirstAction)
                    var firstClick = composer.rememberedValue()
                    if (firstChanged || firstClick === empty) {
                        firstClick = `DispositionViewKt$$ExternalSyntheticLambda7`(onFirstAction, state, 3)
                        composer.updateRememberedValue(firstClick)
                    }
                    val firstItemClick = firstClick as Function0<*>
                    AndroidMenu_androidKt.DropdownMenuItem(
                        AudioFilesViewKt.`_lambda$_1025188799`, firstItemClick,
                        null, null, null, false, null, null, composer, 6, 508
                    )
                    // Shown only when AudioFilesService.categories() contains the file's category.
                    // Both outcomes open a replace group with a distinct key.
                    if (AudioFilesService.categories().contains(category)) {
                        composer.startReplaceGroup(1327036225)
                        val categoryChanged = composer.changed(onCategoryAction)
                        var categoryClick = composer.rememberedValue()
                        if (categoryChanged || categoryClick === empty) {
                            categoryClick = `DispositionViewKt$$ExternalSyntheticLambda7`(onCategoryAction, state, 4)
                            composer.updateRememberedValue(categoryClick)
                        }
                        val categoryItemClick = categoryClick as Function0<*>
                        AndroidMenu_androidKt.DropdownMenuItem(
                            AudioFilesViewKt.`_lambda$_1003879610`, categoryItemClick,
                            null, null, null, false, null, null, composer, 6, 508
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1327205361)
                        composer.end(false)
                    }
                    // Shown for hold music that is not the default file. For example, the default
                    // hold music file hides this item.
                    if (category == AudioCategory.HOLD_MUSIC && !file.isDefault) {
                        composer.startReplaceGroup(1327288255)
                        val holdMusicChanged = composer.changed(onHoldMusicAction)
                        var holdMusicClick = composer.rememberedValue()
                        if (holdMusicChanged || holdMusicClick === empty) {
                            holdMusicClick = `DispositionViewKt$$ExternalSyntheticLambda7`(onHoldMusicAction, state, 5)
                            composer.updateRememberedValue(holdMusicClick)
                        }
                        val holdMusicItemClick = holdMusicClick as Function0<*>
                        AndroidMenu_androidKt.DropdownMenuItem(
                            AudioFilesViewKt.`lambda$2084815023`, holdMusicItemClick,
                            null, null, null, false, null, null, composer, 6, 508
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1327459313)
                        composer.end(false)
                    }
                    val agentGreeting = AudioCategory.AGENT_GREETING
                    // Shown for agent greetings unless AudioFilesService.role() returns 2. For
                    // example, role 3 with an agent greeting shows it.
                    if (category == agentGreeting && AudioFilesService.role() != 2) {
                        composer.startReplaceGroup(1327537960)
                        val greetingChanged = composer.changed(onGreetingAction)
                        var greetingClick = composer.rememberedValue()
                        if (greetingChanged || greetingClick === empty) {
                            greetingClick = `DispositionViewKt$$ExternalSyntheticLambda7`(onGreetingAction, state, 6)
                            composer.updateRememberedValue(greetingClick)
                        }
                        val greetingItemClick = greetingClick as Function0<*>
                        AndroidMenu_androidKt.DropdownMenuItem(
                            AudioFilesViewKt.`lambda$1058227086`, greetingItemClick,
                            null, null, null, false, null, null, composer, 6, 508
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1327700369)
                        composer.end(false)
                    }
                    // The last item is hidden unless the role is 0 or 1, the file is owned, or it is a
                    // voicemail drop / agent greeting and the role is 0, 1 or 4.
                    if (!arrayOf(0, 1).toSet().contains(AudioFilesService.role()) && !file.isOwn &&
                        (category != AudioCategory.VOICEMAIL_DROP && category != agentGreeting ||
                            !arrayOf(0, 1, 4).toSet().contains(AudioFilesService.role()))
                    ) {
                        // Worked example: with role 3, a file that is not owned and the
                        // VOICEMAIL_DROP category, role 3 is not in {0,1,4}. The condition is
                        // therefore true and the item is hidden. With role 4 the same file reaches
                        // the else branch and shows the item.
                        composer.startReplaceGroup(1328072369)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1327783108)
                        val ownedChanged = composer.changed(onOwnedAction)
                        var ownedClick = composer.rememberedValue()
                        if (ownedChanged || ownedClick === empty) {
                            ownedClick = `DispositionViewKt$$ExternalSyntheticLambda7`(onOwnedAction, state, 7)
                            composer.updateRememberedValue(ownedClick)
                        }
                        val ownedItemClick = ownedClick as Function0<*>
                        AndroidMenu_androidKt.DropdownMenuItem(
                            AudioFilesViewKt.`lambda$31639149`, ownedItemClick,
                            null, null, null, false, null, null, composer, 6, 508
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Stores classType 3. state holds the timezone state shared by the timezone row and
     * SelectView. The date text state goes to sixth and the picker flag to seventh.
     */
    constructor(
        context: Context,
        timezones: SnapshotStateMap<*, *>,
        state: MutableState<*>,
        timeRef: Ref.LongRef,
        format: String,
        toasterState: ToasterState,
        pickerState: MutableState<*>,
        dateState: MutableState<*>
    ) {
        this.classType = 3
        this.first = context
        this.second = timezones
        this.state = state
        this.third = timeRef
        this.fourth = format
        this.fifth = toasterState
        this.seventh = pickerState
        this.sixth = dateState
    }

    /**
     * Stores classType 0. state goes to both the search handler and the list effect. The
     * BooleanRef, ObjectRef and IntRef are held in fourth, fifth and sixth.
     */
    constructor(
        listState: LazyListState,
        state: MutableState<*>,
        loadingState: MutableState<*>,
        list: SnapshotStateList<*>,
        itemContent: Function1<*, *>,
        flagRef: Ref.BooleanRef,
        countRef: Ref.IntRef,
        valueRef: Ref.ObjectRef<*>
    ) {
        this.classType = 0
        this.first = listState
        this.second = itemContent
        this.third = list
        this.fourth = flagRef
        this.state = state
        this.fifth = valueRef
        this.sixth = countRef
        this.seventh = loadingState
    }

    /**
     * Stores classType 1. The caller id state goes to state, the name to seventh, the number to
     * first, and the caller info to sixth.
     */
    constructor(
        callerIdState: MutableState<*>,
        nameState: MutableState<*>,
        numberState: MutableState<*>,
        detailState: MutableState<*>,
        queueState: MutableState<*>,
        loadingState: MutableState<*>,
        info: CallerInfo,
        onAction: Function1<*, *>
    ) {
        this.classType = 1
        this.state = callerIdState
        this.seventh = nameState
        this.first = numberState
        this.third = detailState
        this.fourth = queueState
        this.fifth = loadingState
        this.sixth = info
        this.second = onAction
    }

    /**
     * Stores classType 4. firstRef lands in fifth and secondRef in first, so their slot order does
     * not follow the parameter order.
     */
    constructor(
        state: MutableState<*>,
        firstRef: Ref.ObjectRef<*>,
        secondRef: Ref.ObjectRef<*>,
        list: SnapshotStateList<*>,
        onSelect: Function1<*, *>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) {
        this.classType = 4
        this.state = state
        this.fifth = firstRef
        this.first = secondRef
        this.third = list
        this.second = onSelect
        this.seventh = firstState
        this.fourth = secondState
        this.sixth = thirdState
    }

    /**
     * Stores classType 6, which only the else branch of invoke reads. The hold music action goes
     * to seventh and the owned-file action to sixth.
     */
    constructor(
        onFirstAction: Function0<*>,
        category: AudioCategory,
        onCategoryAction: Function0<*>,
        file: AudioFile,
        onHoldMusicAction: Function0<*>,
        onGreetingAction: Function0<*>,
        onOwnedAction: Function0<*>,
        state: MutableState<*>
    ) {
        this.classType = 6
        this.first = onFirstAction
        this.second = category
        this.third = onCategoryAction
        this.fourth = file
        this.seventh = onHoldMusicAction
        this.fifth = onGreetingAction
        this.sixth = onOwnedAction
        this.state = state
    }

    /**
     * Stores classType 2. The label state sits in seventh and feeds both the click handler and the
     * button content.
     */
    constructor(
        json: JSONObject,
        toasterState: ToasterState,
        context: Context,
        ref: Ref.ObjectRef<*>,
        state: MutableState<*>,
        labelState: MutableState<*>,
        onDone: Function0<*>,
        logger: Logger
    ) {
        this.classType = 2
        this.first = json
        this.second = toasterState
        this.third = context
        this.fifth = ref
        this.state = state
        this.seventh = labelState
        this.fourth = onDone
        this.sixth = logger
    }
}
