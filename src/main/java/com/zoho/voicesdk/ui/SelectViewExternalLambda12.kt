/*
 * Builds composable content for two parts of the select view, and classId picks which one. With
 * classId 0 it fills a row: for multi-select views it draws a text button whose click confirms the
 * current selection through SelectViewExternalLambda0 in report mode. With classId 1 it draws a
 * full-width clickable "All" list row. Clicking that row runs SelectViewExternalLambda0 in reset
 * mode, and the row shows a tinted check icon while the map in ref.element holds the "all" key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import composebridge.ImageKt
import composebridge.OffsetKt
import composebridge.RowKt
import androidx.compose.foundation.layout.RowScope
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import composebridge.CardKt
import composebridge.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import androidx.compose.runtime.snapshots.SnapshotStateMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.BlendModeColorFilter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge._Lifecycles
import com.zoho.voicesdk.R
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope
import composebridge.UIUtilsKt

class SelectViewExternalLambda12 private constructor(
    private val classId: Int,
    private val view: CustomSelectOptView,
    private val ref: Ref.ObjectRef<Any?>,
    private val state: MutableState<Any?>
) : (Any?, Any?, Any?) -> Unit {

    /**
     * View first gives classId 0, the row-scope content; ref first, in the constructor below,
     * gives classId 1, the lazy list item content.
     */
    constructor(view: CustomSelectOptView, ref: Ref.ObjectRef<Any?>, state: MutableState<Any?>) : this(
        0,
        view,
        ref,
        state
    )

    constructor(ref: Ref.ObjectRef<Any?>, view: CustomSelectOptView, state: MutableState<Any?>) : this(
        1,
        view,
        ref,
        state
    )

    /**
     * The arguments are the scope receiver, the composer and an Int of flags, in that order; a
     * scope of the wrong type for the chosen classId throws at the cast.
     */
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?) {
        var value : Int
        when (this.classId) {
            0 -> {
                val rowScope = obj as RowScope
                val composer = obj2 as GapComposer
                value = obj3 as Int
                // shouldExecute gets bit 0 and whether the bits under 0x11 differ from 16: flags
                // 17 give 17 ≠ 16, so true, and flags 16 give false. When it returns false, the
                // group is skipped through skipToGroupEnd.
                if (composer.shouldExecute(value and 1, value and 0x11 != 16)) {
                    if (view.isMultiSelect) {
                        // Each branch opens a replace group with its own key and closes it with
                        // end(false), even when it draws nothing, so the two outcomes stay
                        // separate groups.
                        composer.startReplaceGroup(2089574856)
                        // The click runs report-mode SelectViewExternalLambda0, which calls
                        // onSelect with the current map and then closes; uiLambda152215732
                        // supplies the button content.
                        CardKt.TextButton(
                            SelectViewExternalLambda0(
                                view,
                                ref,
                                state
                            ), null, false, null, null, null, UIUtilsKt.uiLambda152215732, composer, 805306368, 510
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2089911206)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val lazyItemScopeImpl = obj as LazyItemScopeImpl
                val composer = obj2 as GapComposer
                value = obj3 as Int
                if (composer.shouldExecute(value and 1, value and 0x11 != 16)) {
                    // A full-width modifier, made clickable with reset-mode
                    // SelectViewExternalLambda0 and then padded by 10.
                    val padding = OffsetKt.padding(
                        ImageKt.clickable(
                            SizeKt.fillMaxWidth(
                                Modifier.Companion,
                                1.0f
                            ), false, null, null, SelectViewExternalLambda0(
                                ref,
                                view,
                                state
                            ), 15
                        ), 10.0f
                    )
                    // Row layout that spreads its children with SpaceBetween and aligns them to
                    // the top, so the label and the optional check icon sit at opposite ends.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.SpaceBetween, Alignment.Top, composer, 6)
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node starts and are written onto it below.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, padding)
                    composer.startReusableNode()
                    // A new layout node is created only while the composer is inserting; on
                    // recomposition the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Node properties are written in a fixed order: measure policy, composition
                    // locals, key hash, the reconcile step, then the modifier.
                    Updater.set_impl(
                        composer,
                        rowMeasurePolicy,
                        ComposeUiNode.Companion.SetMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        localScope,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        composer,
                        hashCode,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(
                        composer,
                        materializedModifier,
                        ComposeUiNode.Companion.SetModifier
                    )
                    TextKt.Text(
                        MathKt.stringResource(R.string.all, composer),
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
                    // The snapshot map is read during composition, so this check runs again when
                    // the map changes, for example after the reset-mode click stores "all".
                    if ((ref.element as SnapshotStateMap<*, *>).containsKey("all")) {
                        composer.startReplaceGroup(-1452032635)
                        val painterResource = _Lifecycles.painterResource(
                            R.drawable.icon_check_circle,
                            0,
                            composer
                        )
                        val stringResource = MathKt.stringResource(
                            R.string.select,
                            composer
                        )
                        val value = AppColors.ZOnline.resolve(composer)
                        ImageKt.Image(
                            painterResource,
                            stringResource,
                            null,
                            null,
                            null,
                            0.0f,
                            BlendModeColorFilter(value, 5),
                            composer,
                            8,
                            60
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1451590575)
                        composer.end(false)
                    }
                    // end(true) closes the node opened by startReusableNode, after both the label
                    // and the optional icon have been emitted.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
