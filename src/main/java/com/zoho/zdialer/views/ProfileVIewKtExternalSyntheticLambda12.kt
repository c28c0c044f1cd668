/*
 * Draws small Compose pieces of UI, each chosen by an integer id and driven by one shared
 * MutableState. Compose calls invoke with the current composer and change flags. Most ids build a
 * TextButton, or for id 12 an IconButton, whose click callback is made once from the state and a
 * fixed index, then cached in the composition. The other ids read the state's value to choose an
 * icon, a tint, an expanded arrow or a label. Every branch either emits its content or skips to
 * the end of its group, and always returns Unit.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

import coil.util._Lifecycles

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.voicesdk.utils.RemoteImageExternalSyntheticLambda3
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.credits.BuyCreditsViewKt
import com.zoho.zdialer.views.credits.BuyCreditsViewKtExternalSyntheticLambda5
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zdialer.views.numbers.NumberUtilsKt
import com.zoho.zdialer.views.numbers.NumbersViewKtExternalSyntheticLambda16
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService

import java.io.File

import kotlin.math.MathKt

/**
 * The state's value type depends on id: Boolean for ids 3 and 6, File? for 4, TextFieldValue for
 * 5, PhoneConfigDetail? for any id above 17. For ids 0–2 and 7–17 the state is only handed to the
 * click callback. Each id from 0 to 17 has its own branch, and any other value, negative ones
 * included, falls through to the label branch.
 */
class ProfileVIewKtExternalSyntheticLambda12(
  private val state: MutableState<*>,
  private val id: Int
) : Function2<Any?, Any?, Any?> {
  /**
   * p1 must be the GapComposer and p2 the Int change flags; any other types fail the casts with
   * ClassCastException before any branch runs.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
        // Composer.Empty is the marker rememberedValue returns when this slot has no stored value
        // yet, so the identity checks below tell first composition apart from recomposition.
        val empty = Composer.Companion.Empty
        val unit = Unit
        val composer = p1 as GapComposer
        val changed = p2 as Int
        when (this.id) {
            // (changed and 3) != 2 is false only when the two low flag bits are exactly 0b10.
            // Together with bit 0, the composer uses this to decide whether to run the body or
            // skip the group and keep what was emitted before.
            0 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            // The click callback is built from the state only when nothing is remembered, then
            // stored. Later recompositions reuse that same instance, so the button is not handed a
            // new lambda on every pass. Example: the first pass creates the callback with index
            // 12; the second pass gets it back from rememberedValue.
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = CallViewKtExternalSyntheticLambda5(state, 12)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, CallViewKt.`lambda$1249405507`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            // Same remember-then-button pattern as id 0, but the callback comes from another
            // factory with index 10 and the button shows different content.
            1 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = RemoteImageExternalSyntheticLambda3(state, 10)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, NewMessageViewKt.`lambda$1271614957`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            2 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = RemoteImageExternalSyntheticLambda3(state, 19)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, NewMessageViewKt.`lambda$1141667697`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            3 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            // The Boolean state is read twice. true gives the pause icon with description "Pause",
            // false gives the play arrow with "Play". The image is 48 dp square and tinted with
            // the theme's primary color read from LocalColorScheme.
            ImageKt.Image(_Lifecycles.painterResource(if (state.value as Boolean) R.drawable.icon_pause else R.drawable.icon_play_arrow, 0, composer), if (state.value as Boolean) "Pause" else "Play", SizeKt.size_3ABfNKs(Modifier.Companion, 48.0f), null, null, 0.0f, BlendModeColorFilter((composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary, 5), composer, 392, 56)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            4 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val painterResource = _Lifecycles.painterResource(R.drawable.icon_download, 0, composer)
            val stringResource = MathKt.stringResource(R.string.download, composer)
            val tint: Long
            // When a File is present, the download icon uses onSurfaceVariant. When the state is
            // null, it uses the same color at alpha 0.4, so the icon looks dimmed until a file
            // exists.
            if ((state.value as File?) != null) {
                // Each branch opens its own replace group with a distinct key and closes it. When
                // the state flips between null and non-null, the composer then replaces that group
                // rather than matching the old slots.
                composer.startReplaceGroup(1179063982)
                tint = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                composer.end(false)
            } else {
                composer.startReplaceGroup(1179067088)
                tint = Color.`copy_wmQWz5c$default`(0.4f, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant)
                composer.end(false)
            }
            ImageKt.Image(painterResource, stringResource, null, null, null, 0.0f, BlendModeColorFilter(tint, 5), composer, 8, 60)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            5 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val painterResource = _Lifecycles.painterResource(R.drawable.icon_date_range, 0, composer)
            val tint: Long
            // A field with any text, even one space, tints the date icon primary; an empty field
            // tints it with outline.
            if ((state.value as TextFieldValue).annotatedString.text.length > 0) {
                composer.startReplaceGroup(1911169213)
                tint = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary
            } else {
                composer.startReplaceGroup(1911170461)
                tint = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).outline
            }
            // A single end closes whichever of the two replace groups was opened above, so the
            // start and end calls stay balanced on both paths.
            composer.end(false)
            ImageKt.Image(painterResource, "Schedule", null, null, null, 0.0f, BlendModeColorFilter(tint, 5), composer, 56, 60)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            6 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            // The Boolean state is passed as the expanded flag of the dropdown's trailing arrow.
            ExposedDropdownMenuDefaults.TrailingIcon(state.value as Boolean, null, composer, 384)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            7 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = CallViewKtExternalSyntheticLambda5(state, 24)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, AudioFilesViewKt.`_lambda$_1730860008`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            8 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = CallViewKtExternalSyntheticLambda5(state, 29)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, BuyCreditsViewKt.`lambda$1385301821`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            9 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                // Ids 9 to 15 repeat the pattern with another callback factory, differing only in
                // the index passed (9, 12, 10, 13, 11, 19, 18) and in the content lambda given to
                // the button.
                val it = BuyCreditsViewKtExternalSyntheticLambda5(state, 9)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, DocumentUtils.`lambda$1667885918`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            10 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = BuyCreditsViewKtExternalSyntheticLambda5(state, 12)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, DocumentUtils.`_lambda$_1894449683`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            11 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = BuyCreditsViewKtExternalSyntheticLambda5(state, 10)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, DocumentUtils.`_lambda$_256035682`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            12 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = BuyCreditsViewKtExternalSyntheticLambda5(state, 13)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            // Unlike the other cached-callback ids, this one emits an IconButton, which takes one
            // parameter fewer than TextButton before the content lambda and different trailing
            // integer arguments.
            CardKt.IconButton(obj as Function0<Unit>, null, false, null, null, DocumentUtils.`lambda$1433642568`, composer, 1572870, 62)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            13 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = BuyCreditsViewKtExternalSyntheticLambda5(state, 11)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, DocumentUtils.`_lambda$_622601496`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            14 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = BuyCreditsViewKtExternalSyntheticLambda5(state, 19)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, NumberUtilsKt.`lambda$742500711`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            15 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = BuyCreditsViewKtExternalSyntheticLambda5(state, 18)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, NumberUtilsKt.`_lambda$_1841188218`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            16 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                // Ids 16 and 17 use a third callback factory with indices 7 and 6.
                val it = NumbersViewKtExternalSyntheticLambda16(state, 7)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, NumberUtilsKt.`lambda$1769907362`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            17 -> {        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val it = composer.rememberedValue()
            val obj : Any?
            if (it === empty) {
                val it = NumbersViewKtExternalSyntheticLambda16(state, 6)
                composer.updateRememberedValue(it)
                obj = it
            } else {
                obj = it
            }
            CardKt.TextButton(obj as Function0<Unit>, null, false, null, null, null, NumberUtilsKt.`_lambda$_1006882455`, composer, 805306374, 510)
        } else {
            composer.skipToGroupEnd()
        }
        return unit}
            else -> {
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The label is the config's display name. A null config leaves the label null.
                    // Examples: a detail named "Sales" shows "Sales"; a detail whose name is blank
                    // shows formatNumber(countryCode, number).
                    val pcDetailResource = state.value as PhoneConfigDetail?
                    var stringResource: String? = null
                    if (pcDetailResource != null) {
                        stringResource = pcDetailResource.displayName
                        // A blank display name falls back to the formatted number
                        if (stringResource.isBlank()) {
                            stringResource = PhoneConfigService.formatNumber(pcDetailResource.countryCode, pcDetailResource.number)
                        }
                    }
                    // Only a null config reaches the string resource lookup. That lookup is a
                    // composable call, so it sits in its own replace group.
                    if (stringResource == null) {
                        composer.startReplaceGroup(56420401)
                        stringResource = MathKt.stringResource(com.zoho.zdialer.R.string.pc_detail, composer)
                        composer.end(false)
                    } else {
                        // The non-null path opens and closes an empty group under a different key.
                        // Both paths thus leave one group in this position, and switching paths
                        // replaces that group cleanly.
                        composer.startReplaceGroup(56418448)
                        composer.end(false)
                    }
                    // The resolved label is drawn as Text; apart from the label, every argument is
                    // the same on each path.
                    TextKt.Text_Nvy7gAk(stringResource, null, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241662)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
  }
}
