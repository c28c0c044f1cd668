/*
 * Draws one of two composable bodies, chosen by classId, and takes its data from the MutableState
 * in arg1. With classId 0 it shows a gray message-content caption and then picks content by the
 * type string in arg0: an icon row for an attachment or a location, or plain text for TEMPLATE and
 * TEXT, all read from the JSONObject in arg1.value. Any other classId draws a button label: a
 * spinner with loading text while arg1.value is true, otherwise update or save depending on
 * whether arg0 is empty. Rows are built by hand: open a reusable node, create or reuse the
 * LayoutNode, apply the node setters, then close each group with end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.voicesdk.ui.im

import composebridge.ImageKt
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.ProgressIndicatorKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight

import composebridge._Lifecycles

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils

import composebridge.MathKt

import org.json.JSONObject
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

// classId 0: message content item of the info list; otherwise: save/update button label with loading state.
class IMMessageInfoViewLambda6(
    private val arg0: String?,
    private val arg1: MutableState<*>,
    private val classId: Int,
) : Function3<Any, GapComposer, Int, Unit> {
    /**
     * scope is never read. The constructor is public, so any classId other than 0 takes the label
     * branch.
     */
    override fun invoke(scope: Any, composer: GapComposer, changed: Int) {
        // These node setters are fetched once and shared by every row that the branches below
        // build.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val constructor = LayoutNode.Constructor
        when (classId) {
            0 -> {
                val top = Alignment.Top
                val start = OffsetKt.Start_2
                // The second argument is false only when bit 4 of changed is set and bit 0 is
                // clear. For example, 16 or 48 gives 16 after masking with 0x11, while 17 gives
                // 17.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The caption is always drawn in gray with bodySmall, before any type-specific
                    // content.
                    val title = MathKt.stringResource(R.string.message_content, composer)
                    val localTypography = TypographyKt.LocalTypography
                    val bodySmall = (composer.consume(localTypography) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(
                        title, null, Color.Gray, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, bodySmall, composer, 384, 0, 131066,
                    )
                    // Matching is case-sensitive, so the location case needs the lowercase string.
                    // A null or unknown type falls through to the empty group below.
                    when (arg0) {
                        "ATTACHMENT" -> {
                            // Each case opens a replace group with its own key, so a change of
                            // type replaces the previous content instead of reusing it.
                            composer.startReplaceGroup(-681243931)
                            // arg1.value must hold a JSONObject whose attachment object has type
                            // and name. getJSONObject and getString throw JSONException when a key
                            // is missing.
                            val attachment = (arg1.value as JSONObject).getJSONObject("attachment")
                            // The attachment type string selects the drawable shown as the icon.
                            val msgIcon = Utils.getMSGIcon(attachment.getString("type"))
                            val policy = RowKt.rowMeasurePolicy(start, top, composer, 0)
                            val keyHash = composer.compositeKeyHashCode.hashCode()
                            val localMap = composer.currentCompositionLocalScope()
                            val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                            // A new LayoutNode is created only while inserting. On recomposition
                            // the existing node is reused, and the setters below update it.
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            // Every row in this file uses the same order: measure policy, locals
                            // and key hash, then reconcile_impl, then the modifier.
                            Updater.set_impl(composer, policy, setMeasurePolicy)
                            Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                            Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                            Updater.reconcile_impl(composer)
                            Updater.set_impl(composer, modifier, setModifier)
                            val painter = _Lifecycles.painterResource(msgIcon, 0, composer)
                            val iconModifier = SizeKt.size_3ABfNKs(Modifier, 18.0f)
                            val description = MathKt.stringResource(R.string.attachments, composer)
                            val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                            // The icon is 18.0f square and tinted with the theme's onSurface color
                            // through a blend-mode color filter.
                            ImageKt.Image(
                                painter, description, iconModifier, null, null, 0.0f,
                                BlendModeColorFilter(onSurface, 5), composer, 392, 56,
                            )
                            // Puts a 5.0f gap between the icon and the text.
                            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier, 5.0f))
                            val name = attachment.getString("name")
                            val nameStyle = (composer.consume(localTypography) as Typography).bodySmall
                            // The file name is drawn bold in bodySmall, with 10.0f of bottom
                            // padding.
                            TextKt.Text_Nvy7gAk(
                                name,
                                OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 0.0f, 10.0f, 7),
                                0L, 0L, null, FontWeight.Bold, 0L, null, null, 0L, 0, false,
                                0, 0, nameStyle, composer, 1572912, 0, 131004,
                            )
                            // end(true) closes the row node and end(false) closes the replace
                            // group. Returning here skips the shared empty group at the end of the
                            // branch.
                            composer.end(true)
                            composer.end(false)
                            return
                        }
                        "TEMPLATE", "TEXT" -> {
                            composer.startReplaceGroup(-681415454)
                            // For TEMPLATE and TEXT only the displayMessage field is shown, in the
                            // default text style and with no icon.
                            val displayMessage = (arg1.value as JSONObject).getString("displayMessage")
                            TextKt.Text_Nvy7gAk(
                                displayMessage, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false,
                                0, 0, null, composer, 0, 0, 262142,
                            )
                            composer.end(false)
                            return
                        }
                        "location" -> {
                            composer.startReplaceGroup(-680123250)
                            // Needs a location object with latitude and longitude keys, or
                            // getString throws JSONException.
                            val location = (arg1.value as JSONObject).getJSONObject("location")
                            val policy = RowKt.rowMeasurePolicy(start, top, composer, 0)
                            val keyHash = composer.compositeKeyHashCode.hashCode()
                            val localMap = composer.currentCompositionLocalScope()
                            val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, policy, setMeasurePolicy)
                            Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                            Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                            Updater.reconcile_impl(composer)
                            Updater.set_impl(composer, modifier, setModifier)
                            val painter = _Lifecycles.painterResource(R.drawable.icon_location_on, 0, composer)
                            val iconModifier = SizeKt.size_3ABfNKs(Modifier, 18.0f)
                            val description = MathKt.stringResource(R.string.location, composer)
                            val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                            ImageKt.Image(
                                painter, description, iconModifier, null, null, 0.0f,
                                BlendModeColorFilter(onSurface, 5), composer, 392, 56,
                            )
                            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier, 5.0f))
                            // For latitude "12.5" and longitude "77.1" this builds "latitude:12.5,
                            // longitude: 77.1", with no space after the first colon.
                            val text = "latitude:" + location.getString("latitude") +
                                ", longitude: " + location.getString("longitude")
                            val textStyle = (composer.consume(localTypography) as Typography).bodySmall
                            TextKt.Text_Nvy7gAk(
                                text,
                                OffsetKt.`padding_qDBjuR0$default`(Modifier, 0.0f, 0.0f, 0.0f, 10.0f, 7),
                                0L, 0L, null, FontWeight.Bold, 0L, null, null, 0L, 0, false,
                                0, 0, textStyle, composer, 1572912, 0, 131004,
                            )
                            composer.end(true)
                            composer.end(false)
                            return
                        }
                        else -> {}
                    }
                    // Reached only when no type matched. It opens and closes an empty group, so
                    // that case draws nothing below the caption.
                    composer.startReplaceGroup(-679031833)
                    composer.end(false)
                } else {
                    // Nothing relevant changed, so the previously composed content is kept.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Uses the same change test as the classId 0 branch.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // arg1.value must be a Boolean here, or the cast throws. True shows the
                    // loading row and false shows the action label.
                    if (arg1.value as Boolean) {
                        composer.startReplaceGroup(75370380)
                        // A row centered horizontally that holds the spinner and the loading text.
                        val policy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment.Top, composer, 6)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, policy, setMeasurePolicy)
                        Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                        Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, modifier, setModifier)
                        // A 14.0f spinner with a 2.0f stroke in the onSurface color.
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                            SizeKt.size_3ABfNKs(Modifier, 14.0f),
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface,
                            2.0f, 0L, 0, 0.0f, composer, 390, 56,
                        )
                        // Puts an 8.0f gap between the spinner and the loading text.
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier, 8.0f))
                        TextKt.Text_Nvy7gAk(
                            MathKt.stringResource(R.string.loading, composer), null, 0L, 0L,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                        )
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(75819539)
                        val labelRes: Int
                        // arg0 must not be null here, because !! throws NullPointerException. For
                        // example, "abc" (length 3) gives the update label and "" gives save.
                        if (arg0!!.length > 0) {
                            // Each label choice opens its own group key, and both are closed by
                            // the single end(false) after stringResource.
                            composer.startReplaceGroup(-551741557)
                            labelRes = R.string.update
                        } else {
                            composer.startReplaceGroup(-551740375)
                            labelRes = R.string.save
                        }
                        val label = MathKt.stringResource(labelRes, composer)
                        composer.end(false)
                        TextKt.Text_Nvy7gAk(
                            label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 262142,
                        )
                        // Closes the replace group opened for the non-loading label.
                        composer.end(false)
                    }
                } else {
                    // Nothing relevant changed, so the label from the previous composition stays
                    // in place.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
