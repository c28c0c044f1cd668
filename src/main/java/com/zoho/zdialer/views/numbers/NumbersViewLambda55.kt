/*
 * Renders one lazy-list item: a full-width box, padded 8dp and centering its content, that holds a
 * text button whose click runs a number search. The Box layout node is emitted by hand through the
 * composer. A click callback of type NumbersViewLambda56 is then taken from the slot table, or
 * rebuilt, and passed to TextButton. The eighteen constructor values are only forwarded into that
 * callback or handed to composer change checks; this class never reads their .value itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.numbers

import android.content.Context
import composebridge.BoxKt
import composebridge.OffsetKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.runtime.snapshots.SnapshotStateList
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

class NumbersViewLambda55(
    val state: MutableState<String>,
    val state1: MutableState<String>,
    val state2: MutableState<String>,
    val state3: MutableState<String>,
    val scope: CoroutineScope,
    val state4: LazyListState,
    val logger: Logger,
    val state5: ToasterState,
    val context: Context,
    val state6: MutableState<Boolean>,
    val state7: MutableState<Boolean>,
    val state8: MutableState<Boolean>,
    val state9: MutableState<Boolean>,
    val state10: MutableState<Boolean>,
    val state11: MutableState<Int>,
    val list: SnapshotStateList<Any>,
    val state12: MutableState<Int>,
    val state13: MutableState<Int>,
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    override fun invoke(
        lazyItemScopeImpl: LazyItemScopeImpl,
        composer: GapComposer,
        integer: Int,
    ) {
        val changed = integer

        // Emits content unless the composer can skip it. The first argument is bit 0 of the change
        // flags. The second is true unless the bits under mask 0b10001 equal exactly 0b10000, so
        // for integer 0b10000 the second argument is false.
        if (composer.shouldExecute(changed and 0b1, changed and 0b10001 != 0b10000)) {
            // Full-width box with 8dp padding, content centered
            val modifier: Modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1.0f), 8.0f)
            val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            // The key hash, the current composition locals and the materialized modifier are
            // captured before startReusableNode and written into the node through Updater below.
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
            val materializedModifier: Modifier = AbsoluteAlignment.materializeModifier(composer, modifier)
            composer.startReusableNode()
            // A new LayoutNode is created only while inserting; on recomposition the existing node
            // is reused, so its layout state carries over.
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            // Measure policy, locals and key hash are set first, then reconcile_impl runs, and the
            // modifier is applied last.
            Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)

            // The click callback is cached in the slot table. It is rebuilt when any of these nine
            // captured values differs from last time, or when nothing has been remembered yet
            // (Composer.Empty).
            var invalid = composer.changed(state)
            invalid = invalid or composer.changed(state1)
            invalid = invalid or composer.changed(state2)
            invalid = invalid or composer.changed(state3)
            invalid = invalid or composer.changedInstance(scope)
            invalid = invalid or composer.changed(state4)
            invalid = invalid or composer.changedInstance(logger)
            invalid = invalid or composer.changed(state5)
            invalid = invalid or composer.changedInstance(context)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                // Arguments are reordered to NumbersViewLambda56's parameter order: the five
                // Boolean states, the Int state11, the four String states, scope, list, the list
                // state, the other two Int states, logger, toaster state and context. The trailing
                // 1 selects its non-zero branch, which passes true as NumbersViewSearch's last
                // argument.
                onClick = NumbersViewLambda56(
                    state6, state7, state8, state9, state10, state11, state, state1,
                    state2, state3, scope, list, state4, state12, state13, logger, state5, context, 1
                )
                composer.updateRememberedValue(onClick)
            }
            // The remembered value is cast back to a plain function; searchButtonContent supplies
            // what the button displays.
            CardKt.TextButton(
                onClick as () -> Unit, null, false, null, null, null, searchButtonContent,
                composer, 805306368, 510
            )
            // Closes the Box node opened by startReusableNode, so later siblings are not nested
            // inside it.
            composer.end(true)
        } else {
            // When skipped, the previously composed box and button stay as they were.
            composer.skipToGroupEnd()
        }
    }
}
