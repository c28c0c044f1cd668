/*
 * Builds the body of the select view as composable content, and classId picks the layer. With
 * classId 0 it draws a Scaffold whose second argument is a remembered UtilsExternalLambda0 and
 * whose content is a second SelectViewExternalLambda2 in classId 1 mode. With classId 1 it fills
 * the scaffold padding with a column: an optional search box, then a loading indicator, a no-data
 * message, or the lazy list of options with an optional load-more indicator below it. The Boolean
 * and List values held in the MutableState fields decide which of these shows. They are read on
 * every composition and shared with the search and item callbacks built here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import composebridge.BoxKt
import composebridge.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import composebridge.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.Expect_jvmKt
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge._Collections
import com.zoho.voicesdk.R
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import java.util.Locale
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope
import composebridge.UIUtilsKt

/**
 * Holds thirteen shared objects plus classId. The primary constructor is private, so the mode
 * comes only from the two public constructors below, which take the same types in different
 * orders.
 */
class SelectViewExternalLambda2 private constructor(
    private val classId: Int,
    private val view: CustomSelectOptView,
    private val state: MutableState<Any?>,
    private val ref: Ref.ObjectRef<Any?>,
    private val lazyListState: LazyListState,
    private val state2: MutableState<Any?>,
    private val state3: MutableState<Any?>,
    private val state4: MutableState<Any?>,
    private val state5: MutableState<Any?>,
    private val ref2: Ref.ObjectRef<Any?>,
    private val logger: Logger,
    private val state6: MutableState<Any?>,
    private val state7: MutableState<Any?>,
    private val locale: Locale
) : (Any?, Any?, Any?) -> Unit {

    /**
     * This order, with lazyListState second and ref near the end, gives classId 1, the scaffold
     * content; the constructor below gives classId 0.
     */
    constructor(
        view: CustomSelectOptView,
        lazyListState: LazyListState,
        state: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        ref: Ref.ObjectRef<Any?>,
        logger: Logger,
        state5: MutableState<Any?>,
        state6: MutableState<Any?>,
        locale: Locale,
        ref2: Ref.ObjectRef<Any?>,
        state7: MutableState<Any?>
    ) : this(
        1,
        view,
        state,
        ref,
        lazyListState,
        state2,
        state3,
        state4,
        state5,
        ref2,
        logger,
        state6,
        state7,
        locale
    )

    constructor(
        view: CustomSelectOptView,
        state: MutableState<Any?>,
        ref: Ref.ObjectRef<Any?>,
        lazyListState: LazyListState,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        ref2: Ref.ObjectRef<Any?>,
        logger: Logger,
        state6: MutableState<Any?>,
        state7: MutableState<Any?>,
        locale: Locale
    ) : this(
        0,
        view,
        state,
        ref,
        lazyListState,
        state2,
        state3,
        state4,
        state5,
        ref2,
        logger,
        state6,
        state7,
        locale
    )

    /**
     * The arguments are the scope or padding, the composer and an Int of flags; the cast of the
     * first argument throws if it does not match the classId in use.
     */
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?) {
        when (this.classId) {
            0 -> {
                val columnScope = obj as ColumnScopeInstance
                val composer = obj2 as GapComposer
                val value = obj3 as Int
                // Same flag test as the other content lambdas: flags 17 give (17 and 0x11) = 17 ≠
                // 16, and flags 16 give false.
                if (composer.shouldExecute(value and 1, value and 0x11 != 16)) {
                    // The content lambda is built with the classId 1 constructor, whose parameter
                    // order differs, so field names shift in the child. The child's state, state2,
                    // state3, state4, state5 and state6 hold this instance's state2, state3,
                    // state4, state5, state6 and state7. Its ref holds ref2, its ref2 holds ref,
                    // and its state7 holds state. As a result, the list items below see the same
                    // ref and state as UtilsExternalLambda0.
                    CardKt.Scaffold(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -2091049621,
                            UtilsExternalLambda0(view, state, ref, 16),
                            composer
                        ),
                        null,
                        null,
                        null,
                        0,
                        0L,
                        0L,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1001042314,
                            SelectViewExternalLambda2(
                                view,
                                lazyListState,
                                state2,
                                state3,
                                state4,
                                state5,
                                ref2,
                                logger,
                                state6,
                                state7,
                                locale,
                                ref,
                                state
                            ),
                            composer
                        ),
                        composer,
                        805306416,
                        509
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val paddingValues = obj as PaddingValues
                val composer = obj2 as GapComposer
                var value = obj3 as Int
                // When the caller set neither the 2 bit nor the 4 bit, the padding change state is
                // worked out here: changed adds 4 and unchanged adds 2. For example, flags 0 with
                // changed padding become 4.
                if ((value and 6) == 0) {
                    value = value or if (composer.changed(paddingValues)) 4 else 2
                }
                // With the 0x13 mask, flags 4 give 0 ≠ 18, so true, and flags 18 (unchanged
                // padding plus 16) give 18, so false.
                if (composer.shouldExecute(value and 1, ((value and 0x13) != 18))) {
                    // FillWholeMaxSize is kept in fillElement because it is used twice: padded by
                    // paddingValues for the column here, and unpadded for the LazyColumn below.
                    val fillElement = SizeKt.FillWholeMaxSize
                    val padding = OffsetKt.padding(
                        fillElement,
                        paddingValues
                    )
                    // Column that stacks its children from the top and aligns them at the start;
                    // the node steps below create it on first insertion and reuse it afterwards.
                    val findPreferredAlignmentLine = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start,
                        composer,
                        0
                    )
                    val findPreferredAlignmentLine2 = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(
                        composer,
                        padding
                    )
                    // Properties follow the order measure policy, locals, key hash, reconcile,
                    // modifier. Every child emitted after this belongs to the column until the
                    // end(true) at the bottom of this branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        findPreferredAlignmentLine,
                        ComposeUiNode.Companion.SetMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        localScope,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        composer,
                        findPreferredAlignmentLine2,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    val companion = Modifier.Companion
                    // The search box sits outside the loading branch, so it stays on screen while
                    // loading shows. Without isShowSearch, an empty replace group with its own key
                    // stands in its place.
                    if (view.isShowSearch) {
                        composer.startReplaceGroup(-16319456)
                        val modifier2 = SizeKt.fillMaxWidth(companion, 1.0f)
                        val stringResource = MathKt.stringResource(R.string.search, composer)
                        // The search callback receives view, state through state6, ref, logger and
                        // locale. It therefore shares the same state objects that are read below
                        // for loading, the list, load-more and the no-data check.
                        val anon =
                            SelectViewExternalLambda6(
                                view,
                                state,
                                state2,
                                state3,
                                state4,
                                ref,
                                logger,
                                state5,
                                state6,
                                locale
                            )
                        UIUtilsKt.SearchBox(
                            modifier2,
                            stringResource,
                            0L,
                            null,
                            null,
                            0L,
                            anon,
                            composer,
                            6,
                            124
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-14410910)
                        composer.end(false)
                    }
                    // state2 must hold a Boolean; a null or other value throws at the cast. While
                    // it is true, only the loading view shows under the search box, whatever the
                    // list holds.
                    val loading = state2.value as Boolean
                    if (loading) {
                        composer.startReplaceGroup(-14372129)
                        UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                        composer.end(false)
                    } else {
                        // The no-data message shows only when state5 is false and the list in
                        // state3 is empty. For example, state5 true with an empty list still goes
                        // to the LazyColumn branch, and so does state5 false with three items.
                        if (!(state5.value as Boolean) && (state3.value as List<*>).isEmpty()) {
                            composer.startReplaceGroup(-14232381)
                            // A full-width row padded by 20 that centers the no-data text both
                            // horizontally and vertically.
                            val modifier3 =
                                OffsetKt.padding(
                                    SizeKt.fillMaxWidth(companion, 1.0f),
                                    20.0f
                                )
                            val centerVertically = Alignment.Companion.CenterVertically
                            val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                                OffsetKt.Center,
                                centerVertically,
                                composer,
                                54
                            )
                            val findPreferredAlignmentLine3 = composer.compositeKeyHashCode.hashCode()
                            val value2 = composer.currentCompositionLocalScope()
                            val modifier4 = AbsoluteAlignment.materializeModifier(
                                composer,
                                modifier3
                            )
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(LayoutNode.Constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(
                                composer,
                                rowMeasurePolicy,
                                ComposeUiNode.Companion.SetMeasurePolicy
                            )
                            Updater.set_impl(
                                composer,
                                value2,
                                ComposeUiNode.Companion.SetResolvedCompositionLocals
                            )
                            Updater.set_impl(
                                composer,
                                findPreferredAlignmentLine3,
                                ComposeUiNode.Companion.SetCompositeKeyHash
                            )
                            Updater.reconcile_impl(composer)
                            Updater.set_impl(composer, modifier4, ComposeUiNode.Companion.SetModifier)
                            TextKt.Text(
                                MathKt.stringResource(R.string.no_data, composer),
                                null,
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
                                null,
                                composer,
                                0,
                                0,
                                262142
                            )
                            // end(true) closes the row node and end(false) closes the replace
                            // group, in reverse order of opening.
                            composer.end(true)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-13699119)
                            // The LazyColumn uses the unpadded fill modifier and the shared
                            // lazyListState, so its scroll position is kept in that state object.
                            // UtilsExternalLambda1 gets view, ref2, state7 and the state3 list to
                            // build the rows.
                            _Collections.LazyColumn(
                                fillElement,
                                lazyListState,
                                null,
                                null,
                                null,
                                null,
                                false,
                                null,
                                UtilsExternalLambda1(
                                    view,
                                    ref2,
                                    state7,
                                    state3,
                                    9
                                ),
                                composer,
                                6, // ≈ 0b00000000_00000000_00000000_00000110
                                508 // ≈ 0b00000000_00000000_00000001_11111100
                            )
                            // state4 must hold a Boolean. While it is true, a loading indicator is
                            // drawn in a box after the list, inside the same column, so it appears
                            // below the list rather than replacing it.
                            val loadingMore = state4.value as Boolean
                            if (loadingMore) {
                                composer.startReplaceGroup(-8676654)
                                // Padding whose only nonzero value is 20, applied to the box that
                                // holds the load-more indicator.
                                val modifier5 = OffsetKt.padding(
                                    companion,
                                    0.0f,
                                    0.0f,
                                    0.0f,
                                    20.0f,
                                    7
                                )
                                val materializeModifierValue = BoxKt.maybeCachedBoxMeasurePolicy(
                                    Alignment.Companion.TopStart,
                                    false
                                )
                                val findPreferredAlignmentLine4 = composer.compositeKeyHashCode.hashCode()
                                val value3 = composer.currentCompositionLocalScope()
                                val modifier6 = AbsoluteAlignment.materializeModifier(
                                    composer,
                                    modifier5
                                )
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(LayoutNode.Constructor)
                                } else {
                                    composer.useNode()
                                }
                                Updater.set_impl(
                                    composer,
                                    materializeModifierValue,
                                    ComposeUiNode.Companion.SetMeasurePolicy
                                )
                                Updater.set_impl(
                                    composer,
                                    value3,
                                    ComposeUiNode.Companion.SetResolvedCompositionLocals
                                )
                                Updater.set_impl(
                                    composer,
                                    findPreferredAlignmentLine4,
                                    ComposeUiNode.Companion.SetCompositeKeyHash
                                )
                                Updater.reconcile_impl(composer)
                                Updater.set_impl(composer, modifier6, ComposeUiNode.Companion.SetModifier)
                                UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                                // end(true) closes the box node and end(false) closes the
                                // load-more replace group.
                                composer.end(true)
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(-8507518)
                                composer.end(false)
                            }
                            // Closes the replace group opened for the list branch, after both the
                            // list and the optional load-more box.
                            composer.end(false)
                        }
                    }
                    // Closes the column node opened near the top of this branch; every path above
                    // has already closed its own groups.
                    composer.end(true)
                } else {
                    // On this path no state is read and the existing column is left as it was.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
