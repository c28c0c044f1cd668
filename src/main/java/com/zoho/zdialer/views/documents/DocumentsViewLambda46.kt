/*
 * Serves as one Function2 whose classId picks among the content bodies of the documents screens.
 * Case 0 maps a UserDocument passed as the second argument to its docId and ignores the first
 * argument. Every other case treats the first argument as the GapComposer and the second as an Int
 * of flags, then either emits one element or calls skipToGroupEnd. That element is either a Text
 * built from a string resource, sometimes with " *" appended, or an Image built from a drawable,
 * an optional string description and a color from the current ColorScheme. No state is kept
 * between calls apart from the fixed classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.documents

import composebridge.ImageKt
import composebridge.SizeKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import composebridge.BlendModeColorFilter
import androidx.compose.ui.graphics.painter.Painter

import composebridge._Lifecycles

import com.zoho.zdialer.R
import com.zoho.zvoicesdk.documents.UserDocument

import composebridge.MathKt
import composebridge.shouldExecute

// classId selects which of the shared lambda bodies runs.
class DocumentsViewLambda46(val classId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The arguments are cast without any check. A wrong type throws ClassCastException, and so
     * does a null second argument: in case 0 through the UserDocument cast, in every other case
     * through the Int cast. Case 0 returns the docId, and every other case returns Unit.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Modifier.Companion is the empty modifier. Only cases 7 and 25 build on it, to apply a 16
        // size; every other Image case passes null for the modifier.
        val companion = Modifier.Companion
        // This single Unit is returned by every composable case, whether it emitted or skipped.
        val unit = Unit
        when (classId) {
            0 -> {
                // Only the second argument matters here, so the first may be anything, including
                // null.
                val document = o1 as UserDocument
                return document.docId
            }
            1 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // Every composable case uses this same gate: bit 0 of the flags and whether the
                // low two bits differ from 2 are passed to shouldExecute. For example, flags 0
                // give 0 and true, flags 2 give 0 and false, and flags 3 give 1 and true.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The remaining arguments are the same constants used by every plain text case
                    // except case 20, so a change to this call shape has to be repeated in each of
                    // them.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_purchase_title, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    // When the gate declines, the rest of the current group is skipped rather than
                    // emitted again. Every composable case has this same else branch.
                    composer.skipToGroupEnd()
                }
                // Unit is returned on both paths, so callers cannot tell an emitted call from a
                // skipped one.
                return unit
            }
            2 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_purchased, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_doc_not_verified, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_credit_alert, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Icon cases resolve the drawable first, then the description, then read the
                    // color from LocalColorScheme. The cast to ColorScheme throws if that local
                    // holds another type.
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_close, 0, composer)
                    val s = MathKt.stringResource(R.string.cancel, composer)
                    // The color is read during this composition, so the tint follows whichever
                    // scheme is current when this content runs.
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    // Case 5 shows the close icon with the cancel description and an onSurface
                    // tint. Case 9 is identical, and case 16 differs only in using the close
                    // string.
                    ImageKt.Image(painter, s, null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            6 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The suffix is added after the lookup, so a resource returning "Name" is
                    // shown as "Name *". Cases 10 and 12 mark their labels the same way.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_display_name, composer) + " *", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            7 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_close, 0, composer)
                    val s = MathKt.stringResource(R.string.close, composer)
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    // Unlike case 5, the filter is built before the call, and the Image gets a 16
                    // size modifier on Modifier.Companion. Its trailing integers are 392 and 56
                    // instead of 8 and 60.
                    val filter = BlendModeColorFilter(onSurface, 5)
                    ImageKt.Image(painter, s, SizeKt.size_3ABfNKs(companion, 16.0f), null, null, 0.0f, filter, composer, 392, 56)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            8 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_request_title, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            9 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_close, 0, composer)
                    val s = MathKt.stringResource(R.string.cancel, composer)
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    // This case matches case 5 in drawable, description, tint and arguments.
                    ImageKt.Image(painter, s, null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            10 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_city, composer) + " *", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            11 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Cases 10 and 11 pair a starred city label with its hint. Cases 12 and 13 do
                    // the same for the area code, and cases 14 and 15 for comments, without a
                    // star.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_city_hint, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            12 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_area_code, composer) + " *", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            13 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_area_code_hint, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            14 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_comments, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            15 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_comments_hint, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            16 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_close, 0, composer)
                    val s = MathKt.stringResource(R.string.close, composer)
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    // This is the close icon with the close description and an onSurface tint, at
                    // default size, unlike case 7 which sizes it to 16.
                    ImageKt.Image(painter, s, null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            17 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The same num_search resource is also the content description of the search
                    // icon in case 22.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_search, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            18 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_title, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            19 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_arrow_back, 0, composer)
                    val s = MathKt.stringResource(R.string.back, composer)
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    // Cases 19 and 27 and the else branch all emit this same back arrow with the
                    // back description and an onSurface tint.
                    ImageKt.Image(painter, s, null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            20 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Case 20 is the only text case that reads bodyMedium from LocalTypography and
                    // passes it in. It also passes 1 where the other text cases pass 0, along with
                    // different trailing integers. The cast throws if that local holds something
                    // other than Typography.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_number_hint, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium, composer, 0, 24576, 114686)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            21 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_close, 0, composer)
                    val s = MathKt.stringResource(R.string.close, composer)
                    // Cases 21, 22 and 25 tint with onSurfaceVariant rather than onSurface.
                    val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    ImageKt.Image(painter, s, null, null, null, 0.0f, BlendModeColorFilter(onSurfaceVariant, 5), composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            22 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_search, 0, composer)
                    val s = MathKt.stringResource(R.string.num_search, composer)
                    val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    // The search icon reuses num_search from case 17 as its description.
                    ImageKt.Image(painter, s, null, null, null, 0.0f, BlendModeColorFilter(onSurfaceVariant, 5), composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            23 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // This drawable comes from the com.zoho.voicesdk R class, not the app's R, so
                    // it depends on that resource staying in the other module.
                    val painter: Painter = _Lifecycles.painterResource(com.zoho.voicesdk.R.drawable.icon_check, 0, composer)
                    val primary = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary
                    // No content description is passed, and the tint is the scheme's primary
                    // color. The first trailing integer is 56 where the described icon cases pass
                    // 8.
                    ImageKt.Image(painter, null, null, null, null, 0.0f, BlendModeColorFilter(primary, 5), composer, 56, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            24 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_clear, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            25 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_close, 0, composer)
                    val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    val filter = BlendModeColorFilter(onSurfaceVariant, 5)
                    // Case 25 combines two variations: no content description and a 16 size
                    // modifier. Its trailing integers are 440 and 56.
                    ImageKt.Image(painter, null, SizeKt.size_3ABfNKs(companion, 16.0f), null, null, 0.0f, filter, composer, 440, 56)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            26 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.num_trial_restriction, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            27 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_arrow_back, 0, composer)
                    val s = MathKt.stringResource(R.string.back, composer)
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    // This case matches case 19 exactly.
                    ImageKt.Image(painter, s, null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            28 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.pc_title, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Any classId not matched above lands here, including negative values and values
                // above 28, so such ids still render the back arrow instead of failing.
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val painter: Painter = _Lifecycles.painterResource(R.drawable.icon_arrow_back, 0, composer)
                    val s = MathKt.stringResource(R.string.back, composer)
                    val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    ImageKt.Image(painter, s, null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 8, 60)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
