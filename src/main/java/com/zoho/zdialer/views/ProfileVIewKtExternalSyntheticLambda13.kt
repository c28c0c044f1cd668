/*
 * Places a Material3 TimePicker inside a column, with the layout chosen by an integer id. All
 * three ids share one TimePickerState, so the picker reads its time from it. Id 0 builds a
 * full-width, padded box node by hand and centers the picker in it. Id 1 pads the picker directly,
 * and any other id draws it with no modifier. Each path checks the change flags first and skips
 * its group when nothing needs redrawing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views

import composebridge.BoxKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import composebridge.OffsetKt
import composebridge.SizeKt
import composebridge.TimePickerKt
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Ids 0 and 1 have their own layouts; every other id, negative ones included, uses the plain
 * picker branch.
 */
class ProfileVIewKtExternalSyntheticLambda13(
  private val id: Int,
  private val state: TimePickerState
) : Function3<Any?, Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val companion = Modifier.Companion
        val unit = Unit
        // The column scope is only cast, never used afterwards; a non-column receiver throws
        // ClassCastException.
        val instance = p1 as ColumnScopeInstance
        val composer = p2 as GapComposer
        when (this.id) {
            0 -> {
                val changed = p3 as Int
                // (changed and 17) != 16 is false only when bit 4 is set and bit 0 is clear. In
                // that case the composer may skip the group instead of running the body.
                if (composer.shouldExecute(changed and 1, changed and 17 != 16)) {
                    val modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f)
                    val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // Centered box node wrapping the time picker
                    composer.startReusableNode()
                    // While inserting, the composer creates a new LayoutNode; on recomposition it
                    // reuses the node already there.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, composition locals and key hash are set before
                    // reconcile, and the modifier is set after it.
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    TimePickerKt.TimePicker_mT9BvqQ(0, 0, 14, null, state, composer, null)
                    // end(true) closes the node opened by startReusableNode; the picker emitted
                    // above becomes its only child.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, changed and 17 != 16)) {
                    val modifier = OffsetKt.padding_3ABfNKs(companion, 16.0f)
                    // This picker gets its 16 dp padding directly and different integer arguments
                    // from the other two paths.
                    TimePickerKt.TimePicker_mT9BvqQ(0, 48, 12, null, state, composer, modifier)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, changed and 17 != 16)) {
                    // Same picker call as inside id 0's box, with no modifier or wrapper.
                    TimePickerKt.TimePicker_mT9BvqQ(0, 0, 14, null, state, composer, null)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
  }
}
