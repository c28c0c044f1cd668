/*
 * Renders one lazy-list header item for a title, choosing one of three layouts from variant each
 * time it is invoked. Variant 0 builds a column layout node directly through the composer: it
 * creates or reuses the node, writes its measure policy, composition locals, key hash and
 * modifier, then emits the title text and a divider, and closes the node with end(true). The other
 * variants hand the title to NotesUIKt header composables. Every branch first asks shouldExecute
 * and otherwise calls skipToGroupEnd, so the item can be skipped on recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.call

import composebridge.ImageKt
import composebridge.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import composebridge.OffsetKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import composebridge.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.StaticProvidableCompositionLocal
import composebridge.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import composebridge.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.zoho.voicesdk.ui.call.more.NotesUIKt

import kotlin.jvm.functions.Function4
import composebridge.`copy_wmQWz5c$default`
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Lazy list item content showing [title] as a header.
 * [variant] selects the form: 0 = bold title row with divider, 1 = section header, otherwise sub-section header.
 */
class NumberPickerLambda10(title: String, variant: Int) :
    Function4<LazyItemScopeImpl, Int, GapComposer, Int, Unit> {
    /**
     * Fixed at construction; any value other than 0 or 1, such as -1 or 7, selects the sub-section
     * header.
     */
    val variant: Int = variant
    val title: String = title

    /**
     * scope and index are not read; only title, variant, composer and changed decide what is
     * emitted.
     */
    override fun invoke(scope: LazyItemScopeImpl, index: Int, composer: GapComposer, changed: Int) {
        when (variant) {
            0 -> {
                // shouldExecute receives the low bit of changed and whether changed masked with
                // 0x81 differs from 128; for example changed=128 passes false as the second
                // argument, while changed=0 or 1 passes true.
                if (composer.shouldExecute(changed and 1, (changed and 0x81) != 128)) {
                    val policy: ColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start, composer, 0
                    )
                    // The key hash, locals and modifier are read before startReusableNode, then
                    // written into the node by the Updater calls below.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val companion = Modifier.Companion
                    val modifier: Modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    // createNode runs only while inserting; on recomposition useNode reuses the
                    // existing LayoutNode, so the property writes must come after this branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    // reconcile_impl runs between writing the key hash and the modifier.
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    // Weight 600 replaces only the weight of the titleMedium style for this title.
                    val weight = FontWeight(600)
                    val titleMedium: TextStyle = composer.consume(TypographyKt.LocalTypography).titleMedium
                    val modifier1: Modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val local: StaticProvidableCompositionLocal<ColorScheme> = ColorSchemeKt.LocalColorScheme
                    // Background is applied before padding, so the surface color fills the full
                    // width including the 10dp padding around the text.
                    val modifier2: Modifier = OffsetKt.padding_3ABfNKs(
                        ImageKt.background_bw27NRU(
                            modifier1,
                            composer.consume(local).surface, ColorKt.RectangleShape
                        ), 10.0f
                    )
                    TextKt.Text_Nvy7gAk(
                        title, modifier2, 0L, 0L, null, weight, 0L, null, null, 0L, 0, false, 0, 0,
                        titleMedium, composer, 1572864, 0, 131004
                    )
                    // The divider uses the scheme's outline color at 0.4 alpha, read from the same
                    // LocalColorScheme as the background.
                    CardKt.HorizontalDivider_9IZ8Weo(
                        null, 0.0f,
                        Color.`copy_wmQWz5c$default`(0.4f, composer.consume(local).outline),
                        composer, 0, 3
                    )
                    // Closes the node opened by startReusableNode; the two calls must stay paired.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x81) != 128)) {
                    // The header composables receive 0 as their changed value.
                    NotesUIKt.SectionHeader(title, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x81) != 128)) {
                    NotesUIKt.SubSectionHeader(title, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
