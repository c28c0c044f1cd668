/*
 * Supplies composable content for a number-type section as a function of the composer and its
 * change flags. With variant 0 it emits only the header text. With any other variant it builds a
 * column node by hand, holding the description, a 12-high spacer and a proof-required note in the
 * AppColors.ZRecordBtn colour. The note's string resource is chosen by
 * NumberPurchaseService.isIndiaDC() on each pass. All text comes from the texts field, and the
 * variant is fixed when the object is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views.numbers

import composebridge.ColumnKt
import composebridge.OffsetKt
import composebridge.SizeKt
import composebridge.TextKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import com.zoho.voicesdk.ui.AppColors
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.numbers.NumberPurchaseService

import kotlin.jvm.functions.Function2
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

class NumbersViewLambda12(
    private val texts: NumberTypeTexts,
    private val variant: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // shouldExecute gets the lowest bit of changed and whether its two lowest bits differ from
        // 2; for changed = 2 these are 0 and false. When it returns false, skipToGroupEnd keeps
        // whatever this group emitted before and nothing below runs.
        if (!composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            composer.skipToGroupEnd()
            return
        }
        // Variant 0 emits the header and nothing else; every other value takes the column branch.
        when (variant) {
            0 -> TextKt.Text_Nvy7gAk(
                texts.header,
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
            else -> {
                // Column with the description and the proof-required note below it
                val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                // The key hash is captured before the node is started and is written into the node
                // at the SetCompositeKeyHash step.
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val map = composer.currentCompositionLocalScope()
                val companion = Modifier
                val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                // A reusable node must be started before the Updater calls so that they target
                // this node and not its parent.
                composer.startReusableNode()
                // While inserting there is no node to reuse, so one is created; on later passes
                // the existing node is reused.
                if (composer.inserting) {
                    composer.createNode(LayoutNode.Constructor)
                } else {
                    composer.useNode()
                }
                // Measure policy, composition locals and key hash are set, then reconcile runs,
                // and the modifier is set last.
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                TextKt.Text_Nvy7gAk(
                    texts.description,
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
                // The spacer is built from the plain Modifier and only separates the two texts.
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))
                TextKt.Text_Nvy7gAk(
                    MathKt.stringResource(
                        if (NumberPurchaseService.isIndiaDC()) R.string.num_proof_required_in else R.string.num_proof_required,
                        composer
                    ),
                    null,
                    AppColors.ZRecordBtn.resolve(composer),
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
                    262138
                )
                // Closes the node opened by startReusableNode; the column's children go in before
                // this call, so it must stay after the last text.
                composer.end(true)
            }
        }
    }
}
