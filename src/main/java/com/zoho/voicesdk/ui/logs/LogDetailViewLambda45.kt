/*
 * Draws one row of a log detail list as a lazy-list item: a label and a tappable value beside it,
 * each with weight 1 so they split the row width evenly. classId picks the label: 0 uses
 * R.string.from and any other value uses R.string.to. The two branches are otherwise the same. A
 * gesture on the value runs a remembered LogDetailViewLambda69, which copies the text and shows a
 * toast. That action is rebuilt whenever the text, toaster or context changes, and an empty text
 * is shown as a dash.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import android.content.Context

import composebridge.ImageKt
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.style.TextAlign

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R

import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Holds the value to show and copy, and the toaster and context handed to the copy action. classId
 * only selects the label string and the id passed on to that action.
 */
class LogDetailViewLambda45(
    val `$text`: String,
    val `$ToasterState`: ToasterState,
    val `$context`: Context,
    val classId: Int,
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    override fun invoke(scope: LazyItemScopeImpl, composer: GapComposer, changed: Int) {
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val constructor = LayoutNode.Constructor
        val empty = Composer.Empty
        when (classId) {
            0 -> {
                // When shouldExecute declines, the branch goes to skipToGroupEnd and the row from
                // the earlier pass stays. For example, changed = 16 gives (16 and 0x11) = 16, so
                // the second argument is false.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = OffsetKt.`padding_VpY3zN4$default`(Modifier, 0.0f, 3.0f, 1)
                    // The row measure policy is built from OffsetKt.Start_2 and Alignment.Top, so
                    // a taller, multi-line value does not push the label down.
                    val measurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Top, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // Creates a layout node on first insertion and reuses the existing one on
                    // recomposition. The Updater calls below write into that node, so they must
                    // follow this choice.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Policy, locals and key hash are set before reconcile_impl, and the modifier
                    // is applied last. The other branch keeps the same order.
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    val label = MathKt.stringResource(R.string.from, composer)
                    val localTypography = TypographyKt.LocalTypography
                    val titleSmall = (composer.consume(localTypography) as Typography).titleSmall
                    val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // The label takes weight 1 with fill true. Because the value also has weight
                    // 1, a 300 px wide row gives each of them 150 px.
                    TextKt.Text_Nvy7gAk(label,
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleSmall,
                        composer, 0, 0, 131064)
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // The copy action is rebuilt if any captured input changed, so it copies the
                    // current text. The non-short-circuit or makes every changed() call run on
                    // each pass, which keeps the composer's slot reads in step.
                    val invalid = composer.changed(`$text`) or composer.changed(`$ToasterState`) or
                        composer.changedInstance(`$context`)
                    // Copies the value to the clipboard and shows a toast
                    var copyAction = composer.rememberedValue()
                    // Empty marks a pass where no action has been stored yet.
                    if (invalid || copyAction === empty) {
                        copyAction = LogDetailViewLambda69(`$text`, `$ToasterState`, `$context`, 0)
                        composer.updateRememberedValue(copyAction)
                    }
                    // This second remembered slot is filled once and never rebuilt, since it
                    // captures nothing from the row. The order of rememberedValue calls must stay
                    // fixed because each call reads the next slot.
                    var clickAction = composer.rememberedValue()
                    if (clickAction === empty) {
                        clickAction = `AppBarKt$$ExternalSyntheticLambda2`(2)
                        composer.updateRememberedValue(clickAction)
                    }
                    // The gestures sit only on the weighted value area, so the label is not
                    // clickable. copyAction and clickAction are handed to combinedClickable in
                    // that order.
                    val clickableModifier = ImageKt.`combinedClickable_hoGz1lA$default`(weightElement,
                        copyAction as Function0<*>, clickAction as Function0<*>, 239)
                    val bodyMedium = (composer.consume(localTypography) as Typography).bodyMedium
                    // The value is end-aligned in its half and styled with bodyMedium. An empty
                    // text is displayed as "-", yet the copy action still copies the empty string.
                    TextKt.Text_Nvy7gAk(if (`$text`.length == 0) "-" else `$text`, clickableModifier, 0L, 0L, null,
                        null, 0L, null, TextAlign.End, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 130044)
                    // Closes the row node opened by startReusableNode. It runs only on the
                    // executing branch, because the skip branch opened no node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Same row as the classId 0 branch, with R.string.to as the label and classId 1
                // for the copy action. A layout change made in one branch has to be repeated in
                // the other to keep the two rows alike.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = OffsetKt.`padding_VpY3zN4$default`(Modifier, 0.0f, 3.0f, 1)
                    val measurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Top, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    val label = MathKt.stringResource(R.string.to, composer)
                    val localTypography = TypographyKt.LocalTypography
                    val titleSmall = (composer.consume(localTypography) as Typography).titleSmall
                    val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    TextKt.Text_Nvy7gAk(label,
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleSmall,
                        composer, 0, 0, 131064)
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val invalid = composer.changed(`$text`) or composer.changed(`$ToasterState`) or
                        composer.changedInstance(`$context`)
                    // Copies the value to the clipboard and shows a toast
                    var copyAction = composer.rememberedValue()
                    if (invalid || copyAction === empty) {
                        copyAction = LogDetailViewLambda69(`$text`, `$ToasterState`, `$context`, 1)
                        composer.updateRememberedValue(copyAction)
                    }
                    var clickAction = composer.rememberedValue()
                    if (clickAction === empty) {
                        clickAction = `AppBarKt$$ExternalSyntheticLambda2`(2)
                        composer.updateRememberedValue(clickAction)
                    }
                    val clickableModifier = ImageKt.`combinedClickable_hoGz1lA$default`(weightElement,
                        copyAction as Function0<*>, clickAction as Function0<*>, 239)
                    val bodyMedium = (composer.consume(localTypography) as Typography).bodyMedium
                    TextKt.Text_Nvy7gAk(if (`$text`.length == 0) "-" else `$text`, clickableModifier, 0L, 0L, null,
                        null, 0L, null, TextAlign.End, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 130044)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
