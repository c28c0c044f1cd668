/*
 * Renders one of several composable bodies, selected by classId, from the same two MutableState
 * holders, reading their values during composition so that writes to them trigger recomposition.
 * Compose calls invoke with the composer and a changed-flags Int, and each case either emits its
 * content or skips the group. Click handlers are built as PermissionViewLambda1 or other lambda
 * objects over the same states and cached in the composer's slot table, so the UI here and the
 * state writes in those handlers form a loop. Case 3 nests a second instance with classId 4 as the
 * title of a top app bar, sharing the same two states.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.FixedDpInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import coil.util._Lifecycles
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.voicesdk.utils.RemoteImageLambda3
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailViewKt
import kotlin.math.MathKt
import org.json.JSONObject

// Several composable bodies share this class; classId picks which one runs.
@Suppress("UNCHECKED_CAST")
class PermissionViewLambda10(private val map: MutableState<Any?>,
                            private val map2: MutableState<Any?>, private val classId: Int): (Any?, Any?) -> Unit {

    /**
     * Both arguments arrive untyped through the function interface; it must be a GapComposer and
     * it2 an Int, otherwise the casts throw ClassCastException before any case runs.
     */
    override fun invoke(it: Any?, it2: Any?){
        val composer = it as GapComposer
        val int = it2 as Int
        when(classId){
    0 ->{
        // The low bit of int and whether its low two bits equal 2 go to shouldExecute; for example
        // int = 2 yields (0, false) and int = 3 yields (1, true). When it declines, skipToGroupEnd
        // keeps what the previous composition emitted.
        if (composer.shouldExecute(int and 1, int and 3 != 2)) {
            // The first composition finds Composer.Empty, builds the handler once and stores it;
            // later recompositions reuse that same instance, so the TextButton gets a stable
            // onClick.
            var onClick = composer.rememberedValue()
            if (onClick === Composer.Empty) {
                // Handler case 0 sets both states to false when the button is clicked.
                onClick = PermissionViewLambda1(map, map2, 0)
                composer.updateRememberedValue(onClick)
            }
            CardKt.TextButton(onClick as () -> Unit, null, false, null, null, null,
                CallViewKt.`_lambda$_1711808739`, composer, 805306374, 510)
        } else composer.skipToGroupEnd()
    }
     1 ->{
        if (composer.shouldExecute(int and 1, int and 3 != 2)) {
                // map must hold a Boolean here: true shows a 16 dp spinner instead of the star
                // icon, and any non-Boolean value makes the cast throw.
                if (map.value as Boolean) {
                    // Each branch opens a replace group with its own key, so switching between
                    // spinner and icon replaces the slots rather than reading the other branch's
                    // stored data.
                    composer.startReplaceGroup(-902313426)
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier, 16.0F),
                        0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-902074881)
                    // map2 true picks the filled star and the ZFav colour, false the outline star
                    // and the theme's onSurfaceVariant tint.
                    val painter = _Lifecycles.painterResource(
                        if (map2.value as Boolean) R.drawable.icon_star_fill else R.drawable.icon_start_outline,
                        0,
                        composer
                    )
                    val modifier = SizeKt.size_3ABfNKs(Modifier, 20.0F)
                    val string = MathKt.stringResource(R.string.favourite, composer)
                    val color: Long
                    if (map2.value as Boolean) {
                        // The two colour lookups are composable reads in different branches, so
                        // each gets its own group; the single end below closes whichever one was
                        // opened.
                        composer.startReplaceGroup(802199119)
                        color = AppColors.ZFav.resolve_WaAFU9c(composer)
                    } else {
                        composer.startReplaceGroup(802200438)
                        color = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    }
                    composer.end(false)
                    ImageKt.Image(painter, string, modifier, null, null, 0.0F,
                        BlendModeColorFilter(color, 5), composer, 392, 56)
                    composer.end(false)
                }
            } else composer.skipToGroupEnd()
    }
     // Same spinner or star logic as case 1; only the group keys differ, so the two bodies keep
     // distinct slot identities.
     2 ->{
        if (composer.shouldExecute(int and 1, int and 3 != 2)) {
                if (map.value as Boolean) {
                    composer.startReplaceGroup(1728814462)
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier, 16.0F),
                        0L, 2.0F, 0L, 0, 0.0F, composer, 390, 58)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1729040731)
                    val painter = _Lifecycles.painterResource(
                        if (map2.value as Boolean) R.drawable.icon_star_fill else R.drawable.icon_start_outline,
                        0,
                        composer
                    )
                    val modifier = SizeKt.size_3ABfNKs(Modifier, 20.0F)
                    val string = MathKt.stringResource(R.string.favourite, composer)
                    val color: Long
                    if (map2.value as Boolean) {
                        composer.startReplaceGroup(-359852665)
                        color = AppColors.ZFav.resolve_WaAFU9c(composer)
                    } else {
                        composer.startReplaceGroup(-359851346)
                        color = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    }
                    composer.end(false)
                    ImageKt.Image(painter, string, modifier, null, null, 0.0F,
                        BlendModeColorFilter(color, 5), composer, 392, 56)
                    composer.end(false)
                }
            } else composer.skipToGroupEnd()
    }
     3 ->{
        if (composer.shouldExecute(int and 1, int and 3 != 2)) {
              val insets = FixedDpInsets()
              AppBarKt.CenterAlignedTopAppBar_GHTll3U(
                  Expect_jvmKt.rememberComposableLambda(691926849,
                      PermissionViewLambda10(map, map2, 4), composer), null,
                  null, NewMessageViewKt.`_lambda$_661073940`, 0.0F, insets, null, composer, 3078, 214
                )
            } else composer.skipToGroupEnd()
    }
     4 ->{
        if (composer.shouldExecute(int and 1, int and 3 != 2)) {
            // The chip is clipped to 20 dp rounded corners before the background is drawn, so the
            // surfaceVariant fill follows the rounded shape.
            val modifier = ClipKt.clip(Modifier, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(20.0F))
            val local = ColorSchemeKt.LocalColorScheme
            val modifier1 = ImageKt.background_bw27NRU(modifier,
                (composer.consume(local) as ColorScheme).surfaceVariant, ColorKt.RectangleShape)
            var onClick = composer.rememberedValue()
            if (onClick === Composer.Empty) {
                // This click handler captures only map, not map2, and is cached like the other
                // handlers.
                onClick = RemoteImageLambda3(map, 11)
                composer.updateRememberedValue(onClick)
            }
            val modifier2 = OffsetKt.padding_3ABfNKs(ImageKt.`clickable_oSLSa3U$default`(modifier1,
                false, null, null, onClick as () -> Unit, 15), 4.0F)
            val vertical = Alignment.CenterVertically
            // Case 4 emits a Row by hand, using a horizontal measure policy with children centred
            // vertically.
            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localScope = composer.currentCompositionLocalScope()
            val modifier3 = AbsoluteAlignment.materializeModifier(composer, modifier2)
            // On first composition inserting is true and a new LayoutNode is created; later passes
            // reuse the existing node. The Updater writes that follow apply to this node, so they
            // must come after it is started.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl(composer, localScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, modifier3, ComposeUiNode.Companion.SetModifier)
            val modifier4 = OffsetKt.padding_qDBjuR0(Modifier, 5.0F, 0.0F, 0.0F, 0.0F)
            val local1 = TypographyKt.LocalTypography
            val labelLarge = (composer.consume(local1) as Typography).labelLarge
            val weight = FontWeight.Normal
            val onSurfaceVariant = (composer.consume(local) as ColorScheme).onSurfaceVariant
            TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.sender_id, composer) + ": ", modifier4,
                onSurfaceVariant, 0L, null, weight, 0L, null, null, 0L, 0,
                false, 0, 0, labelLarge, composer, 1572912, 0, 131000)
            val onSurfaceVariant1 = (composer.consume(local) as ColorScheme).onSurfaceVariant
            val labelLarge1 = (composer.consume(local1) as Typography).labelLarge
            val weight1 = FontWeight.Medium
            composer.startReplaceGroup(2026887373)
            // map2 must hold a JSONObject; optString returns an empty string when displayName is
            // missing, so both a missing and an empty name show the all string. The conditional
            // stringResource call sits in its own group to keep slot positions stable.
            val displayName = (map2.value as JSONObject).optString("displayName")
            val string = if (displayName.isEmpty()) MathKt.stringResource(R.string.all, composer) else displayName
            composer.end(false)
            TextKt.Text_Nvy7gAk(string, null, onSurfaceVariant1, 0L, null, weight1, 0L, null, null, 0L, 0,
                false, 0, 0, labelLarge1, composer, 1572864, 0, 131002)
            val painter = _Lifecycles.painterResource(R.drawable.icon_keyboard_arrow_down, 0, composer)
            val modifier5 = OffsetKt.padding_qDBjuR0(Modifier, 0.0F, 0.0F, 5.0F, 0.0F)
            val description = MathKt.stringResource(R.string.sender_id, composer)
            val onSurface = (composer.consume(local) as ColorScheme).onSurface
            ImageKt.Image(painter, description, modifier5, null, null, 0.0F, BlendModeColorFilter(onSurface, 5),
                composer, 392, 56)
            // end(true) closes the Row node after its three children: two Texts and the arrow
            // Image.
            composer.end(true)
        } else composer.skipToGroupEnd()
    }
     5 ->{
        if (composer.shouldExecute(int and 1, int and 3 != 2)) {
             // map supplies the field's text as a String and map2 a Boolean that both gates the
             // trailing icon and is passed as a field flag; other types make these casts throw.
             val value = map.value as String
             val booleanValue = map2.value as Boolean
             val trailingIcon: ComposableLambdaImpl? =
                 if (map2.value as Boolean) AudioFilesViewKt.`_lambda$_779969664` else null
             val modifier = SizeKt.fillMaxWidth(Modifier, 1.0F)
             // The change handler is built once over both states and reused across recompositions.
             var onValueChange = composer.rememberedValue()
             if (onValueChange === Composer.Empty) {
                 onValueChange = SettingsViewLambda18(map, map2, 6)
                 composer.updateRememberedValue(onValueChange)
             }
             CardKt.OutlinedTextField(
                value,
                 onValueChange as (String) -> Unit,
                 modifier,
                 false, false, null,
                    AudioFilesViewKt.`_lambda$_281944845`, null, null, null, null,
                    trailingIcon,
                 booleanValue, null, null, null,
                 true, 0, 0, null, null, composer, 1573296, 12582912, 8245176
                )
            } else composer.skipToGroupEnd()
    }
       else ->{
        if (composer.shouldExecute(int and 1, int and 3 != 2)) {
            // A non-empty string in map shows an IconButton; an empty one shows a plain search
            // icon with no click handling.
            if ((map.value as String).length > 0) {
                composer.startReplaceGroup(1905264255)
                // Uses or instead of || so changed is called for both states every time;
                // short-circuiting would skip a changed call and shift the composer's slot reads.
                val znNumberViewModelKey =
                    composer.changed(map) or
                            composer.changed(map2)
                var remembered = composer.rememberedValue()
                // The handler is rebuilt when either state object differs from the last
                // composition, so it captures the current state objects.
                if (znNumberViewModelKey || remembered === Composer.Empty) {
                    // Handler classId 11 falls into PermissionViewLambda1's else branch and sets
                    // both states to an empty string, for example clearing map from "abc" to "" so
                    // the next composition shows the search icon.
                    remembered = PermissionViewLambda1(map, map2, 11)
                    composer.updateRememberedValue(remembered)
                }
                CardKt.IconButton(remembered as () -> Unit, null, false, null, null,
                    PhoneConfigDetailViewKt.`_lambda$_765769415`, composer, 1572864, 62)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1905899445)
                val painter = _Lifecycles.painterResource(com.zoho.zdialer.R.drawable.icon_search, 0, composer)
                val onSurfaceVariant =
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                ImageKt.Image(painter, null, null, null, null, 0.0F,
                    BlendModeColorFilter(onSurfaceVariant, 5), composer, 56, 60)
                composer.end(false)
            }
        } else composer.skipToGroupEnd()
    }
      }
     }
}
