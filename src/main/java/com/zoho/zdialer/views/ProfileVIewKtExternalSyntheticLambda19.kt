/*
 * Draws one of two labelled drop-down rows inside a lazy list item, chosen by classId: 0 gives the
 * language row and any other value gives the notification row. Each row shows a label, then a
 * full-width, bordered, rounded, clickable Row node holding the "name" of the first entry in
 * selectedMap, a drop-down arrow and a SelectView over items. selectedState is shared by the Row's
 * click handler and SelectView, which receives its element as a MutableState. The selection map
 * reaches SelectView only as a copy, and its select callback is built from selectedMap.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.`NavGraphNavigator$$ExternalSyntheticLambda0`
import coil.util._Lifecycles
import com.zoho.voicesdk.ui.CustomSelectOptView
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.zdialer.R
import kotlin.jvm.internal.Ref
import okhttp3.internal.ws.`RealWebSocket$$ExternalSyntheticLambda3`
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject
import kotlin.math.MathKt
import kotlin.jvm.functions.Function3

/**
 * Both Ref boxes are read through element on every invocation, so replacing an element between
 * compositions changes what the next run shows; items becomes SelectView's option list and classId
 * picks the branch.
 */
class ProfileVIewKtExternalSyntheticLambda19(
    @JvmField val selectedState: Ref.ObjectRef<*>,
    @JvmField val selectedMap: Ref.ObjectRef<*>,
    @JvmField val items: List<*>,
    @JvmField val classId: Int
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {

    /**
     * scope is not used; changed carries the caller's change bits, which decide whether the body
     * runs or the earlier output is kept.
     */
    override fun invoke(scope: LazyItemScopeImpl, composer: GapComposer, changed: Int) {
        // The four node setters and the LayoutNode constructor are looked up once so either branch
        // can apply them to the Row node it emits.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        when (this.classId) {
            // Language selector row
            0 -> {
                // The second argument is false only when bit 4 is set and bit 0 is clear: changed
                // = 16 gives 16 and 0x11 = 16, while 0 or 17 pass true. When shouldExecute returns
                // false, skipToGroupEnd keeps the group's earlier content.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val label = MathKt.stringResource(R.string.language, composer)
                    val labelLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge
                    val companion = Modifier.Companion
                    TextKt.Text_Nvy7gAk(label, companion, 0L, 0L, null, FontWeight.Normal, 0L, null, null, 0L, 0, false, 0, 0, labelLarge, composer, 1572912, 0, 131004)
                    val fillWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    // Modifier order matters: fillMaxWidth sizes the box, the surface background
                    // and the 1-unit outline border share the same 6-unit rounded shape so the
                    // border follows the fill, and clickable wraps the whole bordered area with a
                    // handler built from selectedState and the argument 11.
                    val boxModifier = ImageKt.`clickable_oSLSa3U$default`(
                        ImageKt.border_xT4_qwU(
                            ImageKt.background_bw27NRU(
                                fillWidth,
                                (composer.consume(colorSchemeLocal) as ColorScheme).surface,
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                            ),
                            1.0f,
                            (composer.consume(colorSchemeLocal) as ColorScheme).outline,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                        ),
                        false, null, null,
                        `RealWebSocket$$ExternalSyntheticLambda3`(this.selectedState, 11),
                        15
                    )
                    val centerVertically = Alignment.Companion.CenterVertically
                    // Start arrangement with vertical centering lines up the name text and the
                    // arrow; this policy is what makes the emitted node lay out as a Row.
                    val measurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, composer, 48)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalScope()
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    // Opens the Row's layout node, creating a LayoutNode on first insertion and
                    // reusing the existing one on recomposition; the Updater calls below must
                    // follow because they write into that current node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localScope, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, setModifier)
                    // Only the first map entry is shown. With an empty map jSONObject is null and
                    // the text becomes the string "null"; an entry without "name" gives an empty
                    // string through optString.
                    val entry = (this.selectedMap.element as SnapshotStateMap<*, *>).entries.firstOrNull()
                    val jSONObject = if (entry != null) entry.value as JSONObject? else null
                    TextKt.Text_Nvy7gAk((jSONObject?.optString("name")).toString(), `FileSystem$$ExternalSyntheticOutline2`.m(1.0f, OffsetKt.padding_3ABfNKs(companion, 10.0f), true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140)
                    val painter = _Lifecycles.painterResource(R.drawable.icon_arrow_drop_down, 0, composer)
                    val description = MathKt.stringResource(R.string.language, composer)
                    val onSurface = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface
                    // The arrow reuses the language string as its content description and is
                    // tinted with the theme's onSurface colour.
                    ImageKt.Image(painter, description, companion, null, null, 0.0f, BlendModeColorFilter(onSurface, 5), composer, 392, 56)
                    val title = MathKt.stringResource(R.string.language, composer)
                    // toMutableMap makes a new map, so anything SelectView does to this copy does
                    // not reach selectedMap; onSelect is built from selectedMap with the argument
                    // 12.
                    val selected = (this.selectedMap.element as Map<*, *>).toMutableMap()
                    val onSelect = `NavGraphNavigator$$ExternalSyntheticLambda0`(this.selectedMap, 12)
                    // SelectView is emitted before composer.end, so it sits inside the same Row
                    // node; it lists items by their "name" key and shares selectedState as its
                    // MutableState.
                    UIUtilsKt.SelectView(
                        CustomSelectOptView(title, this.items, "name", null, null, null, null, null, true, false, false, null, null, selected, null, onSelect, null, 14088184),
                        this.selectedState.element as MutableState<*>,
                        composer,
                        8
                    )
                    // Closes the node opened by startReusableNode; every start needs this matching
                    // end to keep the composer's groups balanced.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Notification selector row
            else -> {
                // Same change-bit test and skip path as the language branch.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // This branch differs from the language row only in its strings, in the
                    // handler arguments 12 and 13, in one boolean and the trailing int passed to
                    // CustomSelectOptView, and in how "name" is read.
                    val label = MathKt.stringResource(R.string.notify_for, composer)
                    val labelLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge
                    val companion2 = Modifier.Companion
                    TextKt.Text_Nvy7gAk(label, companion2, 0L, 0L, null, FontWeight.Normal, 0L, null, null, 0L, 0, false, 0, 0, labelLarge, composer, 1572912, 0, 131004)
                    val fillWidth2 = SizeKt.fillMaxWidth(companion2, 1.0f)
                    val colorSchemeLocal2 = ColorSchemeKt.LocalColorScheme
                    val boxModifier2 = ImageKt.`clickable_oSLSa3U$default`(
                        ImageKt.border_xT4_qwU(
                            ImageKt.background_bw27NRU(
                                fillWidth2,
                                (composer.consume(colorSchemeLocal2) as ColorScheme).surface,
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                            ),
                            1.0f,
                            (composer.consume(colorSchemeLocal2) as ColorScheme).outline,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                        ),
                        false, null, null,
                        `RealWebSocket$$ExternalSyntheticLambda3`(this.selectedState, 12),
                        15
                    )
                    val centerVertically2 = Alignment.Companion.CenterVertically
                    val measurePolicy2 = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically2, composer, 48)
                    val keyHash2 = composer.compositeKeyHashCode.hashCode()
                    val localScope2 = composer.currentCompositionLocalScope()
                    val materializedModifier2 = AbsoluteAlignment.materializeModifier(composer, boxModifier2)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy2, setMeasurePolicy)
                    Updater.set_impl(composer, localScope2, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash2, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier2, setModifier)
                    val entry2 = (this.selectedMap.element as SnapshotStateMap<*, *>).entries.firstOrNull()
                    val jSONObject2 = if (entry2 != null) entry2.value as JSONObject? else null
                    // getString throws JSONException when the first entry has no "name", where the
                    // language row's optString would give an empty string; an empty map still
                    // shows "null".
                    TextKt.Text_Nvy7gAk((jSONObject2?.getString("name")).toString(), `FileSystem$$ExternalSyntheticOutline2`.m(1.0f, OffsetKt.padding_3ABfNKs(companion2, 10.0f), true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140)
                    val painter2 = _Lifecycles.painterResource(R.drawable.icon_arrow_drop_down, 0, composer)
                    // Both the icon's description and the selector title come from email_notif,
                    // while the label above uses notify_for.
                    val description2 = MathKt.stringResource(R.string.email_notif, composer)
                    val onSurface2 = (composer.consume(colorSchemeLocal2) as ColorScheme).onSurface
                    ImageKt.Image(painter2, description2, companion2, null, null, 0.0f, BlendModeColorFilter(onSurface2, 5), composer, 392, 56)
                    val title2 = MathKt.stringResource(R.string.email_notif, composer)
                    val selected2 = (this.selectedMap.element as Map<*, *>).toMutableMap()
                    // The copy passed as the current selection leaves selectedMap unchanged; this
                    // callback is built from selectedMap with the argument 13.
                    val onSelect2 = `NavGraphNavigator$$ExternalSyntheticLambda0`(this.selectedMap, 13)
                    UIUtilsKt.SelectView(
                        CustomSelectOptView(title2, this.items, "name", null, null, null, null, null, false, false, false, null, null, selected2, null, onSelect2, null, 14090232),
                        this.selectedState.element as MutableState<*>,
                        composer,
                        8
                    )
                    // Closes the notification row's node, matching its startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
