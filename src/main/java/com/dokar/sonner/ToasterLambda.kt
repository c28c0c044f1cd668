/*
 * Holds many small Compose bodies behind one three-argument function type, and the integer chosen
 * at construction decides which body runs. The file-level suppression lets the code reach members
 * that Kotlin would otherwise hide, such as the composer and layout-node internals used below.
 * Most bodies take a scope or Toast, a GapComposer and a changed bitmask. They either return a
 * default value for a toast, wrap and forward a slot, or emit a Text label, skipping work when the
 * bitmask allows it. Cases 4 to 6 instead take MeasureScope, Measurable and Constraints and act as
 * measure functions. An instance keeps no state besides classId, so callers must pass the exact
 * argument types the chosen body casts to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dokar.sonner

import androidx.compose.animation.AnimatedVisibilityScope
import composebridge.ImageKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import composebridge.BoxKt
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowScope
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.`BadgeKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.`ChipKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.material3.internal.`AccessibilityUtilKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import composebridge.ColorKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt

import com.zoho.voicesdk.R

import composebridge.UtilsKt

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * classId is fixed for the life of the instance and picks one branch of invoke on every call.
 * Values 0 to 28 each select a dedicated branch, and every other value, negative ones included,
 * falls to the else branch.
 */
class ToasterLambda(
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch first casts its untyped arguments, so a wrong argument type fails with
     * ClassCastException before any composer work starts. Branches that only emit UI return Unit,
     * and branches 0, 10 and 11 return a value. Branch 4 returns whatever scope.layout returns,
     * and branches 5 and 6 produce no result of their own.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? =
        // Each classId selects one of the merged lambda bodies.
        when (classId) {
            // Supplies the toast shape. The Toast and Int arguments are cast only to check their
            // type and are never read, so every toast gets the same ToasterDefaults.Shape.
            0 -> {
                p1 as Toast
                val composer = p2 as GapComposer
                p3 as Int
                // The constant is a group key for the replace group, and the composebridge
                // end(false) call below pairs with it so that group starts and ends stay balanced.
                composer.startReplaceGroup(850687082)
                val shape = ToasterDefaults.Shape
                composer.end(false)
                shape
            }

            // Draws a divider line that fills the width, has DividerHeight as its height and
            // vertical padding of DividerVerticalPadding, and is filled with iconColor of the
            // given ContextMenuColors.
            1 -> {
                val it = p1 as ContextMenuColors
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // When bits 1 to 2 are zero, the caller has not said whether the colors changed,
                // so the composer is asked. The result sets 4 when they differ and 2 when they
                // match. For example, a p3 of 0 with changed colors becomes 4.
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.changed(it)) 4 else 2)
                }
                // The first argument is the force bit, and the second is false only when bits 0, 1
                // and 4 read exactly 18. With a p3 of 18, the mask gives 18 and the argument is
                // false. With 4 from the check above, 4 and 19 gives 0, so the argument is true.
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 19 != 18,
                    )
                ) {
                    // Box receives only a modifier and no content lambda here, so the coloured
                    // background of the modifier is the whole divider.
                    BoxKt.Box(
                        ImageKt.background_bw27NRU(
                            SizeKt.height_3ABfNKs(
                                SizeKt.fillMaxWidth(
                                    OffsetKt.`padding_VpY3zN4$default`(
                                        Modifier,
                                        0.0f,
                                        ContextMenuSpec.DividerVerticalPadding,
                                        1,
                                    ),
                                    1.0f,
                                ),
                                ContextMenuSpec.DividerHeight,
                            ),
                            it.iconColor,
                            ColorKt.RectangleShape,
                        ),
                        composer,
                        0,
                    )
                } else {
                    // Lets the composer keep what this group emitted last time instead of
                    // rebuilding the divider.
                    composer.skipToGroupEnd()
                }
            }

            // Wraps a composable content lambda. changedInstance compares the lambda by instance
            // rather than by equality before deciding whether the body must run.
            2 -> {
                val content = p1 as Function2<GapComposer, Int, Unit>
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.changedInstance(content)) 4 else 2)
                }
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 19 != 18,
                    )
                ) {
                    // 0x000E keeps only bits 1 to 3, the state of this wrapper's first parameter,
                    // and forwards it as the content's changed flags. For example, 6 becomes 6 and
                    // 17 becomes 0.
                    content.invoke(composer, 0x000E and changed)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Does the same work as branch 2. It is a separate classId so that callers can hold
            // two distinct instances.
            3 -> {
                val content = p1 as Function2<GapComposer, Int, Unit>
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.changedInstance(content)) 4 else 2)
                }
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 19 != 18,
                    )
                ) {
                    content.invoke(composer, 0x000E and changed)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Measures the child with the incoming constraints unchanged and reports exactly the
            // child's size, with no alignment lines. Placement is left to the two lambda objects
            // passed last, and the placeable is handed to the second one.
            4 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // constraints.value is the packed long form of Constraints, which this mangled
                // measure entry point expects.
                val placeable =
                    measurable.measure_BRTryo0(
                        constraints.value,
                    )
                scope.layout(
                    placeable.width,
                    placeable.height,
                    emptyMap(),
                    `ChipKt$$ExternalSyntheticLambda1`(6),
                    `BadgeKt$$ExternalSyntheticLambda3`(placeable, 0),
                )
            }

            // Measures the child with the constraints shifted by twice a 10 dp margin along the
            // width, then reports a width smaller than the child by that same amount. The height
            // passes through unchanged.
            5 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // roundToPx converts 10 dp to whole pixels using the scope's density. At a density
                // of 2.0, this gives 20.
                val offset = scope.roundToPx_0680j_4(10.0f)
                val placeable =
                    measurable.measure_BRTryo0(
                        ConstraintsKt.offset_NN6Ew_U(2 * offset, constraints.value, 0),
                    )
                // With offset 20 and a child measured 340 px wide, the layout reports 300 px. The
                // lambda receives offset, the flag 1 and the placeable, so it can position the
                // wider child inside the narrower slot.
                scope.layout(
                    placeable.width - 2 * offset,
                    placeable.height,
                    emptyMap(),
                    `AccessibilityUtilKt$$ExternalSyntheticLambda3`(offset, 1, placeable),
                )
            }

            // Mirrors branch 5 on the vertical axis. The 2 * offset goes into the third argument
            // of the constraint offset, and the height, not the width, is reduced.
            6 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                val offset = scope.roundToPx_0680j_4(10.0f)
                val placeable =
                    measurable.measure_BRTryo0(
                        ConstraintsKt.offset_NN6Ew_U(0, constraints.value, 2 * offset),
                    )
                // For example, with offset 20 and a child measured 140 px tall, the reported
                // height is 120 px. The flag passed here is 0, not the 1 of branch 5.
                scope.layout(
                    placeable.width,
                    placeable.height - 2 * offset,
                    emptyMap(),
                    `AccessibilityUtilKt$$ExternalSyntheticLambda3`(offset, 0, placeable),
                )
            }

            // Wraps ToasterDefaults.iconSlot for a toast. Toast equality comes from
            // composer.changed, so an equal toast on recomposition can let the slot be skipped.
            7 -> {
                val toast = p1 as Toast
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.changed(toast)) 4 else 2)
                }
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 19 != 18,
                    )
                ) {
                    // The toast's state bits from 0x000E are kept and 0x0030 is ORed in for the
                    // slot's second parameter. For example, a changed of 4 becomes 52.
                    ToasterDefaults.iconSlot(toast, composer, (0x000E and changed) or 0x0030)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Does the same as branch 7 but delegates to ToasterDefaults.messageSlot, with the
            // same bit handling.
            8 -> {
                val toast = p1 as Toast
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.changed(toast)) 4 else 2)
                }
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 19 != 18,
                    )
                ) {
                    ToasterDefaults.messageSlot(toast, composer, (0x000E and changed) or 0x0030)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Does the same as branch 7 but delegates to ToasterDefaults.actionSlot, with the same
            // bit handling.
            9 -> {
                val toast = p1 as Toast
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if (changed and 6 == 0) {
                    changed = changed or (if (composer.changed(toast)) 4 else 2)
                }
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 19 != 18,
                    )
                ) {
                    ToasterDefaults.actionSlot(toast, composer, (0x000E and changed) or 0x0030)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Supplies the default inner padding for a toast, 16 on all four sides, whatever the
            // toast's content. As in branch 0, the Toast and Int arguments are only type-checked.
            10 -> {
                p1 as Toast
                val composer = p2 as GapComposer
                p3 as Int
                composer.startReplaceGroup(-1531817649)
                val paddingValues =
                    PaddingValuesImpl(
                        16.0f,
                        16.0f,
                        16.0f,
                        16.0f,
                    )
                composer.end(false)
                paddingValues
            }

            // Returns a new ToastWidthPolicy created with its own defaults on each call inside its
            // own replace group. The Toast is ignored, so every toast gets the same policy
            // settings.
            11 -> {
                p1 as Toast
                val composer = p2 as GapComposer
                p3 as Int
                composer.startReplaceGroup(-255614359)
                val result = ToastWidthPolicy()
                composer.end(false)
                result
            }

            // Emits a Text label for a row slot. The RowScope is only type-checked, and the label
            // reads the okay string resource.
            12 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // Here the mask is 17 and the test value 16, so only bit 0 and bit 4 matter. For
                // example, 16 gives false and 17 gives true. No parameter check runs first,
                // because the RowScope is not compared.
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    // Every argument except the text and composer is a placeholder, and the
                    // trailing masks tell Text to use its own defaults for them.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.okay, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Does the same as branch 12 but shows the cancel string. Branches 14 to 17 repeat the
            // pair 12 and 13, and 22 repeats 13.
            13 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.cancel, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            14 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.okay, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            15 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.cancel, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            16 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.cancel, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            17 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.cancel, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Unlike the other labels, this one uses a fixed English text rather than a string
            // resource. The value of the first changed word reflects that.
            18 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    // The 6 passed here in place of 0 is tied to the literal first argument, and
                    // the remaining arguments match the other labels.
                    TextKt.Text_Nvy7gAk(
                        "Retry",
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Shows the done string resource with the same default styling as branch 12.
            19 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.done, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Section header for a lazy list item that shows the mobile string. The item scope is
            // only type-checked.
            20 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    val text = MathKt.stringResource(R.string.mobile, composer)
                    // Typography and colors are read from the current composition locals, so the
                    // header follows whatever MaterialTheme wraps it.
                    val titleSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                    val onSurfaceVariant =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    // Styled with titleSmall, the onSurfaceVariant colour, SemiBold weight and 6
                    // dp of bottom padding. The other padding sides use defaults, which the mask 7
                    // in the padding call selects.
                    TextKt.Text_Nvy7gAk(
                        text,
                        OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 0.0f, 6.0f, 7),
                        onSurfaceVariant,
                        0L, null, FontWeight.SemiBold, 0L, null, null, 0L, 0, false, 0, 0,
                        titleSmall,
                        composer, 1572912, 0, 131000,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Does the same as branch 20 but with the phone string, and the styling and padding
            // are the same.
            21 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    val text = MathKt.stringResource(R.string.phone, composer)
                    val titleSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                    val onSurfaceVariant =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    TextKt.Text_Nvy7gAk(
                        text,
                        OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 0.0f, 6.0f, 7),
                        onSurfaceVariant,
                        0L, null, FontWeight.SemiBold, 0L, null, null, 0L, 0, false, 0, 0,
                        titleSmall,
                        composer, 1572912, 0, 131000,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            22 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.cancel, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Yes label with 4 dp of padding on every side. The non-null modifier explains why the
            // changed word is 48 and the default mask differs from branch 12's.
            23 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.yes, composer),
                        OffsetKt.padding_3ABfNKs(Modifier, 4.0f),
                        0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 48, 0, 262140,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Does the same as branch 23 but with the cancel string, with the same 4 dp padding
            // and flags.
            24 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.cancel, composer),
                        OffsetKt.padding_3ABfNKs(Modifier, 4.0f),
                        0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 48, 0, 262140,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Hint text shown inside an AnimatedVisibility content block. The scope is only
            // type-checked, so the text appears and disappears with that visibility animation.
            25 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    val modifier = OffsetKt.offset_VpY3zN4(Modifier, 0.0f, 0.0f)
                    val fontSize = UtilsKt.getSp(13)
                    // Gray text at 13 sp with a FontStyle argument and a zero offset modifier.
                    // Because the colour, size and style are all given explicitly, the changed
                    // word and default mask differ from the plain labels.
                    TextKt.Text_Nvy7gAk(
                        "Swipe down to decline",
                        modifier,
                        Color.Gray,
                        fontSize,
                        FontStyle(1),
                        null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 25014, 0, 262088,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Shows the transfer string with a TextAlign value set. That one extra argument is why
            // the default mask is 261118 rather than 262142.
            26 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.transfer, composer),
                        null, 0L, 0L, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 261118,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Does the same as branch 26 but with the blind_transfer string.
            27 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.blind_transfer, composer),
                        null, 0L, 0L, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 261118,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Shows the speaker_transfer string with the same alignment as branch 26. It also
            // passes the bare Modifier explicitly, which accounts for the 48 changed word and the
            // 261116 mask.
            28 -> {
                p1 as RowScope
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    val text = MathKt.stringResource(R.string.speaker_transfer, composer)
                    val align = TextAlign(3)
                    TextKt.Text_Nvy7gAk(
                        text,
                        Modifier,
                        0L, 0L, null, null, 0L, null, align, 0L, 0, false, 0, 0, null,
                        composer, 48, 0, 261116,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // The fallback for every classId outside 0 to 28 is a placeholder for an empty
                // lazy list. It fills the width with 32 dp of vertical padding and puts the text
                // in the middle.
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        changed and 17 != 16,
                    )
                ) {
                    // Emits a centered box layout node holding the "no data" text.
                    val modifier =
                        OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 32.0f, 1)
                    // The policy for a centred Box with propagateMinConstraints set to false is
                    // possibly reused from a cache rather than rebuilt on each recomposition.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    // The key hash, the locals and the materialized modifier are all read before
                    // the node starts. That way they reflect the composer position of this group
                    // and not the node's children.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // A reusable node group must be opened before a node is created or reused, and
                    // the end(true) call at the bottom closes it.
                    composer.startReusableNode()
                    // On first composition, a new LayoutNode is created. On recomposition, the
                    // existing node in the slot table is reused instead.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The node's properties are applied through Updater in a fixed sequence:
                    // measure policy, composition locals and key hash. Next comes reconcile, and
                    // the modifier is set last.
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    // reconcile runs between the hash and the modifier, so the node is settled
                    // before its modifier is applied.
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // This text is emitted between the node's start and end, which makes it the
                    // only child laid out by the centring Box policy.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.no_data, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )
                    // This closes the reusable node group opened above, and passing true marks it
                    // as a node group rather than a plain group.
                    composer.end(true)
                } else {
                    // When skipping, the whole node and its text are reused from the previous
                    // composition.
                    composer.skipToGroupEnd()
                }
            }
        }
}
