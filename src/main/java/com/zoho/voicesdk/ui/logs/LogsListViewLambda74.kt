/*
 * Draws the "provider" picker, the "status" field, the "notify to" picker, or a conditional
 * message button as Compose content, chosen by the integer given at construction. Each branch
 * reads the first entry of the snapshot map held in the shared Ref and shows that entry's JSON
 * text, or a placeholder string resource when the map is empty. Both pickers emit a clickable,
 * bordered row. Its remembered click handler and a SelectView both receive the same MutableState.
 * The SelectView also gets a copy of the current selection and a callback built around the Ref.
 * Layout nodes are emitted by hand in a fixed order, and each node opened must be closed in the
 * same branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import androidx.compose.foundation.BorderStroke
import composebridge.ImageKt
import composebridge.BoxKt
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import composebridge.RoundedCornerShapeKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import androidx.compose.runtime.snapshots.SnapshotStateMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.ClipKt
import composebridge.BlendModeColorFilter
import composebridge.ColorKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.navigation.`NavGraphNavigator$$ExternalSyntheticLambda0`
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import composebridge._Lifecycles
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.CustomSelectOptView
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.im.IMListViewLambda16
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.voicesdk.ui.message.`NewMessageViewKt$NewMessageView$ViewConvData`
import com.zoho.zdialer.ZohoVoiceLambda0
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import composebridge.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Implements Function3 so that one class can serve as the content lambda for four different UI
 * pieces. classId picks the branch in invoke. state is shared between click handlers and
 * SelectView. ref.element must be a SnapshotStateMap in every branch, or the casts throw. The else
 * branch also casts state.value to String, so that use needs a MutableState holding a String.
 */
@Suppress("NAME_SHADOWING", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class LogsListViewLambda74(
    val classId: Int,
    val state: MutableState<*>,
    val ref: Ref.ObjectRef<*>
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Fixes classId at 3, which no numbered case matches, so objects built this way always run the
     * else branch, the message button. Cases 0 to 2 can only be reached through the primary
     * constructor.
     */
    constructor(ref: Ref.ObjectRef<*>, state: MutableState<*>) : this(3, state, ref)

    /**
     * p2 must be a GapComposer and p3 the Int change flags; both are cast without checks. Each
     * branch either composes its content or calls skipToGroupEnd, so the composer's group
     * structure stays balanced.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Every case returns or ends right after its own block, so no two branches compose in one
        // call.
        when (classId) {
            0 -> {
                // Provider picker
                val composer = p2 as GapComposer
                // The same flag test appears in every branch. For flags = 16, flags and 0x11 is
                // 16, so the second argument is false and the low bit is 0. For flags = 17, flags
                // and 0x11 is 17 and the low bit is 1.
                val flags = p3 as Int
                // When shouldExecute returns false, the else arm calls skipToGroupEnd and keeps
                // what was composed last time, without emitting anything.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.provider, composer),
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
                        (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge,
                        composer,
                        0,
                        0,
                        131070
                    )
                    // Adds a 5-unit gap between the label and the bordered row below it.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 5.0f))
                    val fillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    val localColorScheme = ColorSchemeKt.LocalColorScheme
                    // Background and border use the same 6-unit rounded shape so the fill and the
                    // 1-unit outline line up. Both colours come from the current ColorScheme, so
                    // they follow theme changes.
                    val borderedModifier = ImageKt.border_xT4_qwU(
                        ImageKt.background_bw27NRU(
                            fillMaxWidth,
                            (composer.consume(localColorScheme) as ColorScheme).surface,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                        ), 1.0f,
                        (composer.consume(localColorScheme) as ColorScheme).outline,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                    )
                    // Builds the click handler once per slot and reuses it on later
                    // recompositions. It is not rebuilt when state changes identity, because the
                    // remembered value is only replaced when it is still Empty.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Companion.Empty) {
                        remembered = LogsListViewLambda6(state, 6)
                        composer.updateRememberedValue(remembered)
                    }
                    // The remembered handler becomes the row's onClick, so tapping anywhere in the
                    // bordered row runs it.
                    val clickableModifier = ImageKt.`clickable_oSLSa3U$default`(
                        borderedModifier,
                        false,
                        null,
                        null,
                        remembered as Function0<*>,
                        15
                    )
                    val vertical = Alignment.Companion.CenterVertically
                    // A Row policy with start arrangement and vertical centring, so the text and
                    // arrow icon sit side by side.
                    val measurePolicy = RowKt.rowMeasurePolicy(
                        OffsetKt.Start_2,
                        vertical,
                        composer,
                        48
                    )
                    // These three values are captured before the node is started, so they reflect
                    // the composer's position and locals at this call site.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(
                        composer,
                        clickableModifier
                    )
                    // Emits the Row's layout node. It creates a fresh LayoutNode while inserting
                    // and reuses the existing one on recomposition. The setters that follow must
                    // run after createNode or useNode, because they apply to the node just made
                    // current.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals and key hash are applied before the
                    // modifier, and reconcile_impl runs between the hash and the modifier. This
                    // order is repeated in each branch that emits a node.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(
                        composer,
                        compositionLocalMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        composer,
                        compositeKeyHash,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Reading entries inside composition registers a snapshot read. When the
                    // selection map changes, this content recomposes and the label updates. Only
                    // the first entry is used, so with several selections the displayed one
                    // depends on the map's iteration order.
                    val entry = (ref.element as SnapshotStateMap<*, *>).entries.firstOrNull()
                    // The entry's value is taken as a JSONObject; any other value type makes this
                    // cast throw.
                    val user = if (entry != null) entry.value as JSONObject? else null
                    val selectProviderText: String?
                    if (entry != null) {
                        // Each arm opens a replace group with its own fixed key, so the composer
                        // can tell the two arms apart when the map switches between empty and
                        // non-empty. This arm calls no composable, so it closes the group at once.
                        composer.startReplaceGroup(1941572935)
                        composer.end(false)
                        // optString returns an empty string when the JSON has no "name" key, so a
                        // selection without a name shows blank text, not the placeholder.
                        selectProviderText = user?.optString("name")
                    } else {
                        // The placeholder stringResource call sits inside the group because it is
                        // composable and only runs in this arm.
                        composer.startReplaceGroup(-2015577838)
                        selectProviderText = MathKt.stringResource(R.string.select_provider, composer)
                        composer.end(false)
                    }
                    // Takes the remaining row width with weight 1, which pushes the arrow icon to
                    // the far end, and has 10 units of padding.
                    TextKt.Text_Nvy7gAk(
                        selectProviderText.toString(),
                        `FileSystem$$ExternalSyntheticOutline2`.m(
                            1.0f,
                            OffsetKt.padding_3ABfNKs(
                                Modifier.Companion,
                                10.0f
                            ), true
                        ),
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
                        262140
                    )
                    // The drop-down arrow is tinted with the theme's onSurface colour, and its
                    // content description reuses the "select provider" string.
                    ImageKt.Image(
                        _Lifecycles.painterResource(
                            R.drawable.icon_arrow_drop_down,
                            0,
                            composer
                        ),
                        MathKt.stringResource(
                            R.string.select_provider,
                            composer
                        ),
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(
                            (composer.consume(localColorScheme) as ColorScheme).onSurface,
                            5
                        ),
                        composer,
                        8,
                        60
                    )
                    // Composed inside the row node before it closes. It offers two fixed options
                    // with ids "0" and "1", labelled by their "name" key. The LinkedHashMap
                    // constructor copies the current selection, so SelectView works on a snapshot
                    // copy, while the callback receives ref itself and can reach the live holder.
                    UIUtilsKt.SelectView(
                        CustomSelectOptView(
                            MathKt.stringResource(R.string.provider, composer),
                            listOf(
                                mapOf(
                                    Pair(
                                        "name",
                                        "Google"
                                    ), Pair("id", "0")
                                ), mapOf(
                                    Pair(
                                        "name",
                                        "Zoho"
                                    ), Pair("id", "1")
                                )
                            ),
                            "name",
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            false,
                            null,
                            null,
                            LinkedHashMap(ref.element as Map<*, *>),
                            null,
                            `NavGraphNavigator$$ExternalSyntheticLambda0`(ref, 9),
                            null,
                            14090232
                        ), state, composer, 56
                    )
                    // Closes the Row node opened above; without it the composer's node stack would
                    // stay unbalanced.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }

            // A fixed-height, clickable Box containing a Row that shows the chosen status on the
            // left and an arrow on the right.
            1 -> {
                // Status field
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // Same flag test as the other branches; for flags = 16 the content is skipped.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 8.0f))
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.status, composer),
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
                        (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium,
                        composer,
                        0,
                        0,
                        131070
                    )
                    // Full width and 50 units tall, so the field keeps the same height whether it
                    // shows a status or the placeholder.
                    val sizedModifier = SizeKt.height_3ABfNKs(
                        SizeKt.fillMaxWidth(
                            Modifier.Companion,
                            1.0f
                        ), 50.0f
                    )
                    val localColorScheme = ColorSchemeKt.LocalColorScheme
                    val backgroundModifier = ImageKt.background_bw27NRU(
                        sizedModifier,
                        (composer.consume(localColorScheme) as ColorScheme).surface,
                        ColorKt.RectangleShape
                    )
                    // Builds the stroke first, then passes its width and brush to border_ziNgDLE
                    // with the 6-unit rounded shape.
                    val stroke: BorderStroke = ImageKt.BorderStroke_cXLIe8U(
                        1.0f,
                        (composer.consume(localColorScheme) as ColorScheme).outline
                    )
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                    // The background itself uses RectangleShape. The clip with the same 6-unit
                    // rounded shape trims its corners to match the border.
                    val clip = ClipKt.clip(
                        ImageKt.border_ziNgDLE(backgroundModifier, stroke.width, stroke.brush, shape),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                    )
                    // Remembered once, like the other click handlers: later recompositions keep
                    // the first handler, which captured this state.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Companion.Empty) {
                        remembered = IMListViewLambda16(state, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val clickableModifier = ImageKt.`clickable_oSLSa3U$default`(
                        clip,
                        false,
                        null,
                        null,
                        remembered as Function0<*>,
                        15
                    )
                    // The Box uses top-start alignment. Its only child is the Row below, which
                    // fills it.
                    val boxMeasurePolicy =
                        BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    // The click, clip, border and background chain is applied to the outer Box
                    // node, so the whole 50-unit area reacts to taps.
                    val materialized =
                        AbsoluteAlignment.materializeModifier(composer, clickableModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(
                        composer,
                        compositionLocalMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        composer,
                        compositeKeyHash,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Fills the Box in both directions, with 12 units of horizontal and 8 units of
                    // vertical padding.
                    val rowModifier = OffsetKt.padding_VpY3zN4(
                        SizeKt.fillMaxHeight(
                            SizeKt.fillMaxWidth(
                                Modifier.Companion,
                                1.0f
                            ), 1.0f
                        ), 12.0f, 8.0f
                    )
                    // SpaceBetween places the status text at the start and the arrow at the end,
                    // with the free space between them.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        OffsetKt.SpaceBetween_2,
                        Alignment.Companion.CenterVertically,
                        composer,
                        54
                    )
                    val rowCompositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowCompositionLocalMap = composer.currentCompositionLocalScope()
                    val rowMaterialized =
                        AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(
                        composer,
                        rowCompositionLocalMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    // Sets the Row's composite key hash through this helper, instead of the
                    // set_impl and reconcile_impl pair used for the other nodes.
                    `OperationKt$$ExternalSyntheticLambda0`.m(
                        rowCompositeKeyHash,
                        composer,
                        ComposeUiNode.Companion.SetCompositeKeyHash,
                        composer
                    )
                    Updater.set_impl(composer, rowMaterialized, ComposeUiNode.Companion.SetModifier)
                    // Reads the selection map for the same recomposition reason as the picker
                    // branches.
                    val entry = (ref.element as SnapshotStateMap<*, *>).entries.firstOrNull()
                    // getString throws a JSONException if the selected object has no
                    // "display_value" key; an empty map gives "".
                    val statusStr: String =
                        if (entry != null) {
                            (entry.value as JSONObject).getString("display_value")
                        } else {
                            ""
                        }
                    // This group is opened in both cases, whether or not the placeholder lookup
                    // below runs, so the slot layout stays consistent.
                    composer.startReplaceGroup(1357899758)
                    var status = statusStr
                    // An empty map falls back to the "select status" string. A selection whose
                    // display_value is empty also falls back, since only emptiness is tested.
                    if (statusStr.isEmpty()) {
                        status = MathKt.stringResource(R.string.select_status, composer)
                    }
                    composer.end(false)
                    TextKt.Text_Nvy7gAk(
                        status,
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
                    // This branch reuses the drop-down arrow and labels it with the "select
                    // status" text.
                    val selectProviderPainter: Painter =
                        _Lifecycles.painterResource(R.drawable.icon_arrow_drop_down, 0, composer)
                    val selectStatusDescription =
                        MathKt.stringResource(
                            R.string.select_status,
                            composer
                        )
                    val value = (composer.consume(localColorScheme) as ColorScheme).onSurface
                    ImageKt.Image(
                        selectProviderPainter,
                        selectStatusDescription,
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(value, 5),
                        composer,
                        8,
                        60
                    )
                    // The first end(true) closes the Row and the second closes the outer Box, in
                    // the reverse order of opening.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }

            // Mirrors the provider picker, but with the "notify to" strings, its own click handler
            // and its own callback.
            2 -> {
                // Notify-to picker
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // Same flag test as the other branches; for flags = 16 the content is skipped.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.notify_to, composer),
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
                        (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge,
                        composer,
                        0,
                        0,
                        131070
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 5.0f))
                    val fillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    val localColorScheme = ColorSchemeKt.LocalColorScheme
                    val borderedModifier = ImageKt.border_xT4_qwU(
                        ImageKt.background_bw27NRU(
                            fillMaxWidth,
                            (composer.consume(localColorScheme) as ColorScheme).surface,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                        ), 1.0f,
                        (composer.consume(localColorScheme) as ColorScheme).outline,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                    )
                    // A different handler is remembered here, built from the same state.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Companion.Empty) {
                        remembered = IMListViewLambda16(state, 25)
                        composer.updateRememberedValue(remembered)
                    }
                    val clickableModifier = ImageKt.`clickable_oSLSa3U$default`(
                        borderedModifier,
                        false,
                        null,
                        null,
                        remembered as Function0<*>,
                        15
                    )
                    val measurePolicy = RowKt.rowMeasurePolicy(
                        OffsetKt.Start_2,
                        Alignment.Companion.CenterVertically,
                        composer,
                        48
                    )
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val compositionLocalMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(
                        composer,
                        clickableModifier
                    )
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(
                        composer,
                        compositionLocalMap,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        composer,
                        compositeKeyHash,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Reads the selection for display. An empty map shows the "select notify to"
                    // placeholder through the else arm below.
                    val entry = (ref.element as SnapshotStateMap<*, *>).entries.firstOrNull()
                    val selectData = if (entry != null) entry.value as JSONObject? else null
                    val selectAgentText: String?
                    if (entry != null) {
                        // Group keys differ from the provider branch's, and the same pattern
                        // applies: the selected arm closes at once, and the placeholder arm wraps
                        // its stringResource call.
                        composer.startReplaceGroup(589798997)
                        composer.end(false)
                        selectAgentText = selectData?.optString("name")
                    } else {
                        composer.startReplaceGroup(-1089352124)
                        selectAgentText = MathKt.stringResource(R.string.select_notifyto, composer)
                        composer.end(false)
                    }
                    TextKt.Text_Nvy7gAk(
                        selectAgentText.toString(),
                        `FileSystem$$ExternalSyntheticOutline2`.m(
                            1.0f,
                            OffsetKt.padding_3ABfNKs(
                                Modifier.Companion,
                                10.0f
                            ), true
                        ),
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
                        262140
                    )
                    ImageKt.Image(
                        _Lifecycles.painterResource(
                            R.drawable.icon_arrow_drop_down,
                            0,
                            composer
                        ),
                        MathKt.stringResource(
                            R.string.notify_to,
                            composer
                        ),
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(
                            (composer.consume(localColorScheme) as ColorScheme).onSurface,
                            5
                        ),
                        composer,
                        8,
                        60
                    )
                    // Two fixed options with ids "0" and "1", shown by their "name" key. As in the
                    // provider picker, SelectView gets a copy of the map and the callback gets
                    // ref.
                    UIUtilsKt.SelectView(
                        CustomSelectOptView(
                            MathKt.stringResource(R.string.notify_to, composer),
                            listOf(
                                mapOf(
                                    Pair(
                                        "name",
                                        "Agent(s)"
                                    ), Pair("id", "0")
                                ), mapOf(
                                    Pair(
                                        "name",
                                        "Agent and Supervisor"
                                    ), Pair("id", "1")
                                )
                            ),
                            "name",
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            false,
                            null,
                            null,
                            LinkedHashMap(ref.element as Map<*, *>),
                            null,
                            `NavGraphNavigator$$ExternalSyntheticLambda0`(ref, 8),
                            null,
                            14090232
                        ),
                        state,
                        composer,
                        56
                    )
                    // Closes this branch's single Row node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }

            else -> {
                // Message button for the selected contact's number
                val tel_number: String
                // The else branch has no inner return because it is the last arm.
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // Same skip test as the other branches, with the operands of and swapped.
                if (composer.shouldExecute(1 and flags, (flags and 0x11) != 16)) {
                    // Only the first selected entry is considered; an empty map leaves tel_number
                    // and contact_name empty.
                    val first = (ref.element as SnapshotStateMap<*, *>).entries.firstOrNull()
                    var contact_name: String = ""
                    // An entry whose "senderuid" is "all" is treated as no contact, so tel_number
                    // stays empty and no button appears. For any other entry, getString throws if
                    // "tel_number" or "displayName" is missing.
                    if (first != null && ((first.value as JSONObject).getString("senderuid") != "all")) {
                        val user = first.value as JSONObject
                        tel_number = user.getString("tel_number")
                        contact_name = user.getString("displayName")
                    } else {
                        tel_number = ""
                    }
                    var msgDetail: `NewMessageViewKt$NewMessageView$ViewConvData`? = null
                    // All three conditions must hold for the button: state holds a non-empty
                    // String, the contact has a number, and Utils accepts state.value. For
                    // example, a state of "" gives no button, even when a contact is selected.
                    if ((state.value as String).isNotEmpty() && tel_number.isNotEmpty()) {
                        // The check is run on state.value, not on tel_number.
                        if (Utils.`checkIsValidNum$default`(state.value as String)) {
                            msgDetail = `NewMessageViewKt$NewMessageView$ViewConvData`(tel_number, contact_name)
                        }
                    }
                    // The two arms use different group keys, so the composer replaces the button's
                    // slots when it appears or disappears, instead of matching them positionally.
                    if (msgDetail != null) {
                        composer.startReplaceGroup(-2090307193)
                        // Unlike the other handlers, this one depends on msgDetail. changed is
                        // checked so a new contact or number builds a new click lambda, rather
                        // than reusing one that captured the old details.
                        val changed = composer.changed(msgDetail)
                        var remembered = composer.rememberedValue()
                        // Either a change or an Empty slot causes a rebuild, so the first
                        // composition and every change of msgDetail store a new handler.
                        if (changed || remembered === Composer.Companion.Empty) {
                            remembered = ZohoVoiceLambda0(msgDetail, 16, state)
                            composer.updateRememberedValue(remembered)
                        }
                        // The button's content is the NewMessageViewKt lambda, and the remembered
                        // handler is its onClick. The button lives inside the replace group and is
                        // closed by the end(false) after it.
                        CardKt.TextButton(
                            remembered as Function0<*>,
                            null,
                            false,
                            null,
                            null,
                            null,
                            NewMessageViewKt.`lambda$6907173`,
                            composer,
                            805306368,
                            510
                        )
                        composer.end(false)
                    } else {
                        // An empty group is still opened and closed, so the slot table keeps its
                        // structure when no button is shown.
                        composer.startReplaceGroup(-2089955467)
                        composer.end(false)
                    }
                } else {
                    // Skipped when shouldExecute is false, keeping the button or its absence as it
                    // was last composed.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
