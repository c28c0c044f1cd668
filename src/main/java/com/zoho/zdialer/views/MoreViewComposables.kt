/*
 * Renders one of a fixed set of small Compose UI fragments, chosen by an integer id: section
 * titles, button labels, a styled heading and an icon button. It does this as a three-argument
 * function that a Compose host calls with its scope, composer and change flags. Every branch
 * follows the same order: ask shouldExecute whether the group must run, then either emit content
 * through the composer or call skipToGroupEnd. Text comes from string resources read through the
 * composer, except in two branches that use fixed literals. Colors and typography are read from
 * composition locals or AppColors. The only state kept between calls is the click lambda that
 * branch 6 stores in the composer's remembered slot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views

import composebridge.OffsetKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.zoho.voicesdk.ui.AppColors
import com.zoho.zdialer.R
import composebridge.MathKt
import composebridge.shouldExecute

// Shared composable slot contents; classId picks which one this instance renders.
class MoreViewComposables(val classId: Int) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Runs on each composition of the slot; the scope argument is never read, only the composer
     * and change flags matter. The suppression covers the Function0<Unit> cast in branch 6, which
     * the type system cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerValue: Any?, changedValue: Any?): Any {
        // Both casts throw ClassCastException if the caller passes anything but a GapComposer and
        // an Int, so this may only be invoked by code that supplies those types.
        val composer = composerValue as GapComposer
        val changed = changedValue as Int
        // Ids 0 through 28 each have their own case; any other value, negatives included, falls to
        // the else branch. Several ids render identical content: 1, 3, 8 and 12 all show the SDK
        // cancel string.
        when (classId) {
            // The gate takes the lowest bit of changed and whether bits 0 and 4 together differ
            // from 16. For example, changed = 16 gives (16 and 17) = 16, so the second argument is
            // false, while changed = 0 or 17 gives 0 or 17, so it is true. When shouldExecute
            // returns false the branch calls skipToGroupEnd, which skips past the group so the
            // composer stays in step with the previous composition.
            0 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Section titles read the app's own R.string resources rather than the voice
                // SDK's, as do ids 17 to 19.
                SectionTitle(MathKt.stringResource(R.string.more_sec_app, composer), composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            1 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            2 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.unblock, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            3 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            4 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Ids 4 and 5 add 4 dp of padding on all sides through the modifier. Their
                // trailing integer arguments differ from the unpadded cases, so change them
                // together with the modifier.
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.yes, composer), OffsetKt.padding_3ABfNKs(Modifier.Companion, 4.0f), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262140)
            } else {
                composer.skipToGroupEnd()
            }
            5 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.cancel, composer), OffsetKt.padding_3ABfNKs(Modifier.Companion, 4.0f), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262140)
            } else {
                composer.skipToGroupEnd()
            }
            6 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // The click lambda is built once and stored in the composer's remembered slot;
                // later compositions get the stored lambda back, so IconButton receives the same
                // instance each time. Composer.Empty marks a slot with nothing stored yet, and
                // that is the only case that builds a new lambda.
                var onClick = composer.rememberedValue()
                if (onClick === Composer.Empty) {
                    onClick = { openScheduledMessages() }
                    composer.updateRememberedValue(onClick)
                }
                // The unchecked cast holds because the only value this branch stores in the slot
                // is the lambda built above; scheduledMessagesIcon is passed as the button
                // content.
                CardKt.IconButton(onClick as Function0<Unit>, null, false, null, null, scheduledMessagesIcon, composer, 1572870, 62)
            } else {
                composer.skipToGroupEnd()
            }
            7 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.unblock, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            8 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            9 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Text color is the theme's primary color, read from LocalColorScheme during
                // composition; id 10 instead uses the fixed AppColors.online.
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.view_conversations, composer), null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
            } else {
                composer.skipToGroupEnd()
            }
            10 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.send_now, composer), null, AppColors.online, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
            } else {
                composer.skipToGroupEnd()
            }
            11 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.schedule, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            12 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            13 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.close, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            14 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.clear, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            15 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.apply, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            16 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(com.zoho.voicesdk.R.string.yes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            17 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                SectionTitle(MathKt.stringResource(R.string.more_sec_communication, composer), composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            18 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                SectionTitle(MathKt.stringResource(R.string.more_sec_support, composer), composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            19 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                SectionTitle(MathKt.stringResource(R.string.privacy_security, composer), composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            20 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Unlike the other labels, this text is a fixed literal rather than a string
                // resource, so it is not localized, and the changed flag passed to Text is 6
                // rather than 0.
                TextKt.Text_Nvy7gAk("Grant Permission", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            21 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.doc_retry, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            22 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            23 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.log_out, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            24 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Fixed literal like id 20, passed with the same non-zero changed flag.
                TextKt.Text_Nvy7gAk("Share Diagnose", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            25 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Ids 25 and 26 build a heading from three parts: the titleSmall style from
                // LocalTypography, the onSurfaceVariant color from LocalColorScheme, and a
                // SemiBold weight. The weight is passed as its own argument, so it takes
                // precedence over the style's weight.
                val text = MathKt.stringResource(R.string.daily_report, composer)
                val titleSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                val weight = FontWeight.SemiBold
                // The $default padding call takes start, top, end and bottom plus a bitmask of
                // which of them fall back to defaults. Here 13 leaves only the top value of 6 dp
                // in effect, while id 26 passes 7 to keep only the bottom one. Changing which side
                // is padded means changing the mask as well.
                TextKt.Text_Nvy7gAk(text, OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 6.0f, 0.0f, 0.0f, 13), onSurfaceVariant, 0L, null, weight, 0L, null, null, 0L, 0, false, 0, 0, titleSmall, composer, 1572912, 0, 131000)
            } else {
                composer.skipToGroupEnd()
            }
            26 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                val text = MathKt.stringResource(R.string.email_notif, composer)
                val titleSmall = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                val weight = FontWeight.SemiBold
                // Same heading style as id 25, but padded 6 dp below instead of above.
                TextKt.Text_Nvy7gAk(text, OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 0.0f, 0.0f, 6.0f, 7), onSurfaceVariant, 0L, null, weight, 0L, null, null, 0L, 0, false, 0, 0, titleSmall, composer, 1572912, 0, 131000)
            } else {
                composer.skipToGroupEnd()
            }
            27 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.okay, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            28 -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Ids 27 and 28 use the app's own okay and cancel resources, unlike ids 1 and 16,
                // which read the voice SDK's cancel and yes strings.
                TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Reached for any id outside 0 to 28. It shows the app's clear string in
                // AppColors.busy, whereas id 14 shows the SDK's clear string in the default color.
                TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.clear, composer), null, AppColors.busy, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
            } else {
                composer.skipToGroupEnd()
            }
        }
        // Unit is returned for every id so the function satisfies its Any return type; callers get
        // no other result from the rendering.
        return Unit
    }
}
