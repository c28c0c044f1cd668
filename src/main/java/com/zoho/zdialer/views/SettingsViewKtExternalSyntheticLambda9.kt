/*
 * Bundles four Jetpack Compose content bodies behind one Function3 whose invoke takes a receiver,
 * a Composer and a change-bits Int, and returns Unit. Each secondary constructor fixes classId and
 * places its arguments into the thirteen shared slots plus logger. invoke then casts those slots
 * back to the types that body expects, so the meaning of a slot depends on classId. Every body
 * follows the same steps: use the change bits to decide whether to run or skip, emit each layout
 * node by start, create-or-reuse, Updater setters and a matching end(true), and cache callbacks in
 * the composer's remembered slots. Body 0 is a padded lazy list, body 1 a prefixed number-entry
 * row, body 2 a searchable tabbed list with an empty state and a dialog, and body 3 a disposition
 * selector with a list, an alert, a dialog and a floating action button.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TextFieldKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.AndroidDialog_androidKt
import coil.util._Collections
import coil.util._Lifecycles
import com.dokar.sonner.`LazyToasterBoxKt$$ExternalSyntheticLambda1`
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.`DialogViewKt$$ExternalSyntheticLambda9`
import com.zoho.voicesdk.ui.`SearchBoxKt$$ExternalSyntheticLambda8`
import com.zoho.voicesdk.ui.`SelectViewKt$$ExternalSyntheticLambda6`
import com.zoho.voicesdk.ui.TabBarMenu
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.voicesdk.ui.call.CallScreenKt
import com.zoho.voicesdk.ui.call.`CallScreenKt$$ExternalSyntheticLambda38`
import com.zoho.voicesdk.ui.call.`TransferUIKt$$ExternalSyntheticLambda13`
import com.zoho.voicesdk.ui.call.`TransferUIKt$$ExternalSyntheticLambda7`
import com.zoho.voicesdk.ui.call.`VMDropViewKt$$ExternalSyntheticLambda7`
import com.zoho.voicesdk.ui.call.more.NotesUIKt
import com.zoho.voicesdk.ui.im.`IMListViewKt$$ExternalSyntheticLambda16`
import com.zoho.voicesdk.ui.im.`IMListViewKt$$ExternalSyntheticLambda30`
import com.zoho.voicesdk.ui.logs.`LogDetailViewKt$$ExternalSyntheticLambda10`
import com.zoho.voicesdk.ui.logs.`LogDetailViewKt$$ExternalSyntheticLambda15`
import com.zoho.voicesdk.ui.logs.`LogDetailViewKt$$ExternalSyntheticLambda9`
import com.zoho.voicesdk.ui.logs.LogsListViewKt
import com.zoho.voicesdk.ui.logs.`LogsListViewKt$$ExternalSyntheticLambda14`
import com.zoho.voicesdk.ui.logs.`LogsListViewKt$LogsListView$2`
import com.zoho.zdialer.`ZohoVoice$$ExternalSyntheticLambda1`
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.UtilsImpl
import io.ktor.client.call.UtilsKt
import kotlin.jvm.internal.Ref
import kotlin.math.MathKt
import okhttp3.internal.ws.`RealWebSocket$$ExternalSyntheticLambda3`
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Holds four composable content lambdas in one class; [classId] selects which one [invoke] runs,
 * and the captured values are stored in the shared slots below.
 */
class SettingsViewKtExternalSyntheticLambda9 private constructor(
    val classId: Int,
    val logger: Logger,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: MutableState<*>,
    val fifth: MutableState<*>,
    val sixth: MutableState<*>,
    val seventh: Any?,
    val eighth: Any?,
    val ninth: Any?,
    val tenth: Any?,
    val eleventh: Any?,
    val twelfth: Any?,
    val thirteenth: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds body 0 (classId 0). The context and the two activity-result launchers fill slots
     * first to third, and the ten states fill fourth to thirteenth in argument order. invoke reads
     * fourth to sixth directly and casts seventh to thirteenth back to MutableState.
     */
    constructor(
        first: Context,
        second: ManagedActivityResultLauncher<*, *>,
        third: ManagedActivityResultLauncher<*, *>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
        ninth: MutableState<*>,
        tenth: MutableState<*>,
        eleventh: MutableState<*>,
        twelfth: MutableState<*>,
        thirteenth: MutableState<*>,
        logger: Logger
    ) : this(0, logger, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth)

    /**
     * Builds body 2, not body 1. Each parameter is named after the slot it fills, so the parameter
     * order differs from the slot order. For example, the results list goes to first, the
     * LazyListState to second and the Function1 callback to thirteenth.
     */
    constructor(
        second: LazyListState,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        tenth: ParcelableSnapshotMutableIntState,
        eleventh: ParcelableSnapshotMutableIntState,
        first: SnapshotStateList<*>,
        logger: Logger,
        thirteenth: Function1<*, *>,
        third: Ref.BooleanRef,
        eighth: Ref.IntRef,
        seventh: Ref.ObjectRef<*>,
        ninth: Ref.ObjectRef<*>,
        twelfth: Ref.ObjectRef<*>
    ) : this(2, logger, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth)

    /**
     * Builds body 1. The Ref passed to the click handler goes to first, and the int state whose
     * value is a drawable id goes to second. The prefix text state goes to fourth, the text-field
     * value to sixth and the JSONArray to thirteenth, which is the last slot even though it is not
     * the last argument.
     */
    constructor(
        first: Ref.ObjectRef<*>,
        second: ParcelableSnapshotMutableIntState,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        third: Clipboard,
        tenth: Ref.ObjectRef<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
        eleventh: Ref.ObjectRef<*>,
        twelfth: Ref.ObjectRef<*>,
        thirteenth: JSONArray,
        ninth: MutableState<*>,
        logger: Logger
    ) : this(1, logger, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth)

    /**
     * Builds body 3. The context lands in first, the Ref used by the selector's click handler in
     * second and the ToasterState in third. The int state for the selected index goes to
     * thirteenth, and the disposition state is fifth.
     */
    constructor(
        second: Ref.ObjectRef<*>,
        third: ToasterState,
        first: Context,
        logger: Logger,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        twelfth: Ref.ObjectRef<*>,
        sixth: MutableState<*>,
        thirteenth: ParcelableSnapshotMutableIntState,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
        ninth: MutableState<*>,
        tenth: MutableState<*>,
        eleventh: MutableState<*>
    ) : this(3, logger, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth)

    /**
     * Runs the body that classId selects. receiver is the caller's PaddingValues for bodies 0, 2
     * and 3, and body 1 ignores it. changedArg carries Compose's change bits. Every cast assumes
     * the slot types the matching constructor stored, so a mismatch throws ClassCastException at
     * composition time. Every path returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // These node setters and the LayoutNode factory are shared by every node emission below.
        // At each node they are applied in the same order: measure policy, composition locals, key
        // hash, reconcile, then the materialized modifier.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // This sentinel is what rememberedValue returns for a slot that has never been written.
        // Comparing against it by identity decides whether a callback must be built and stored.
        val empty = Composer.Companion.Empty
        // The primary constructor is private and the secondary constructors pass only 0 to 3, so
        // the else branch serves only classId 3.
        when (classId) {
            0 -> {
                val context = first as Context
                val launcher = second as ManagedActivityResultLauncher<*, *>
                val otherLauncher = third as ManagedActivityResultLauncher<*, *>
                val seventhState = seventh as MutableState<*>
                val eighthState = eighth as MutableState<*>
                val ninthState = ninth as MutableState<*>
                val tenthState = tenth as MutableState<*>
                val eleventhState = eleventh as MutableState<*>
                val twelfthState = twelfth as MutableState<*>
                val thirteenthState = thirteenth as MutableState<*>
                val values = receiver as PaddingValues
                val composer = composerArg as GapComposer
                var changed = changedArg as Int
                // Bits 1 to 3 describe the padding argument. A value of 0 there means the caller
                // gave no information, so the composer compares the padding itself and records 4
                // for changed or 2 for the same. Example: changed 0 with identical padding becomes
                // 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(values)) 4 else 2)
                }
                // The body runs unless the masked bits equal 18; in that case shouldExecute may
                // let the composer skip. Example: 2 and 0x13 is 2, which is not 18, so the body
                // executes. 18 and 0x13 is 18, so the group can be skipped and skipToGroupEnd
                // keeps the old output.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The column applies the padding the receiver supplies, so the list sits
                    // inside whatever insets the caller reserves.
                    val columnModifier = OffsetKt.padding(Modifier.Companion, values)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    // Emits the column's layout node. A new node is created while the composer is
                    // inserting, and the existing node is reused on recomposition. The Updater
                    // calls then bring its policy, locals, key hash and modifier up to date.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setLocals)
                    Updater.set_impl(composer, columnKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // Uses a non-short-circuit or so that every changedInstance call runs. Each
                    // call consumes and records its own slot, and stopping early would leave later
                    // slots out of step on the next pass.
                    val invalid = composer.changedInstance(logger) or composer.changedInstance(context) or
                        composer.changedInstance(launcher) or composer.changedInstance(otherLauncher)
                    var content = composer.rememberedValue()
                    // The item-content lambda is rebuilt on first use, or when the logger, context
                    // or either launcher differs by instance. The ten state objects are not
                    // compared, so a new state instance on its own reuses the cached lambda.
                    if (invalid || content === empty) {
                        content = `SettingsViewKt$$ExternalSyntheticLambda13`(context, launcher, otherLauncher, fourth, fifth,
                            sixth, seventhState, eighthState, ninthState, tenthState, eleventhState, twelfthState,
                            thirteenthState, logger)
                        composer.updateRememberedValue(content)
                    }
                    // Only the remembered content lambda is supplied; the state, padding,
                    // arrangement and other LazyColumn parameters take their defaults.
                    _Collections.LazyColumn(null, null, null, null, null, null, false, null, content as Function1<*, *>,
                        composer, 0, 511)
                    // Closes the column node opened above. Every startReusableNode in this method
                    // is matched by an end(true), in reverse order of opening.
                    composer.end(true)
                } else {
                    // On a skip, the previously emitted column and list stay as they were.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val pickerRef = first as Ref.ObjectRef<*>
                val flagIcon = second as ParcelableSnapshotMutableIntState
                val clipboard = third as Clipboard
                val callRef = tenth as Ref.ObjectRef<*>
                val dialPadState = seventh as MutableState<*>
                val callValueState = eighth as MutableState<*>
                val numberRef = eleventh as Ref.ObjectRef<*>
                val nameRef = twelfth as Ref.ObjectRef<*>
                val recentContacts = thirteenth as JSONArray
                val contactState = ninth as MutableState<*>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Body 1 ignores its receiver, so only the low bit and bit 16 are tested. It runs
                // unless changed and 0x11 equals 16. Example: changed 16 gives 16, which can skip,
                // while 17 gives 17 and runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val companion = Modifier.Companion
                    // The outer row fills the width with 10 of end padding (start, top, end,
                    // bottom are 0, 0, 10, 0). It holds the prefix box and then the text field.
                    val rowModifier = OffsetKt.padding_qDBjuR0(SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 0.0f,
                        10.0f, 0.0f)
                    val start = OffsetKt.Start_2
                    val rowPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.Top, composer, 0)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setLocals)
                    Updater.set_impl(composer, rowKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    // The leading box is 90 wide and 60 high and is clickable. Its handler is
                    // built from the Ref in first, and the clickable's enabled, label and role
                    // parameters take their defaults.
                    val pickerModifier = ImageKt.`clickable_oSLSa3U$default`(
                        SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, 90.0f), 60.0f), false, null, null,
                        `RealWebSocket$$ExternalSyntheticLambda3`(pickerRef, 4), 15)
                    // Centres the image and the prefix text vertically inside the 90 by 60
                    // clickable box.
                    val pickerPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.CenterVertically, composer, 48)
                    val pickerKeyHash = composer.compositeKeyHashCode.hashCode()
                    val pickerLocals = composer.currentCompositionLocalScope()
                    val pickerMaterialized = AbsoluteAlignment.materializeModifier(composer, pickerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, pickerPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, pickerLocals, setLocals)
                    Updater.set_impl(composer, pickerKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, pickerMaterialized, setModifier)
                    // The image comes from the drawable id held in the int state, so changing that
                    // state's value swaps the picture on recomposition. It is 18 high with 10
                    // start padding and has no content description.
                    ImageKt.Image(_Lifecycles.painterResource(flagIcon.intValue, 0, composer), null,
                        OffsetKt.padding_qDBjuR0(SizeKt.height_3ABfNKs(companion, 18.0f), 10.0f, 0.0f, 0.0f, 0.0f),
                        null, null, 0.0f, null, composer, 440, 120)
                    val codeModifier = OffsetKt.padding_qDBjuR0(companion, 0.0f, 0.0f, 10.0f, 0.0f)
                    val countryCode = fourth
                    // Shows a space, a plus and the current prefix value at 13 sp with 10 end
                    // padding. For example, "91" renders as " +91".
                    TextKt.Text_Nvy7gAk(" +" + (countryCode.value as String?), codeModifier, 0L, UtilsKt.getSp(13), null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24624, 3072, 253932)
                    // Closes the clickable box. The text field that follows is its sibling in the
                    // outer row.
                    composer.end(true)
                    // The field's text is 20 sp, and every other style value is left at its
                    // default.
                    val style = TextStyle(0L, UtilsKt.getSp(20), null, 0L, 0, 0L, 16777213)
                    val fieldModifier = SizeKt.fillMaxWidth(
                        OffsetKt.padding_3ABfNKs(SizeKt.height_3ABfNKs(companion, 60.0f), 0.0f), 1.0f)
                    // The focus callback is built from fifth once, on first composition, and
                    // reused after that because nothing invalidates it. onFocusChanged calls it
                    // whenever the field's focus state changes.
                    var onFocus = composer.rememberedValue()
                    if (onFocus === empty) {
                        onFocus = `DialogViewKt$$ExternalSyntheticLambda9`(fifth, 15)
                        composer.updateRememberedValue(onFocus)
                    }
                    val focusModifier = FocusTraversalKt.onFocusChanged(fieldModifier, onFocus as Function1<*, *>)
                    // Every colour passed for the field is transparent, so the field adds no
                    // container fill of its own.
                    val transparent = Color.Transparent
                    val colors = TabRowDefaults.colors_0hiis_0(transparent, transparent, transparent, transparent,
                        transparent, 0L, composer, 2147477391)
                    val options = KeyboardOptions.Default
                    val numberField = sixth
                    // The field shows the TextFieldValue held in sixth. Its change lambda receives
                    // the clipboard, the Refs, the states, the JSONArray and the logger. The
                    // trailing slot is a remembered composable built from the call value, number
                    // Ref, field state, name Ref, array, contact state and logger.
                    TextFieldKt.TextField(numberField.value as TextFieldValue?,
                        `IMListViewKt$$ExternalSyntheticLambda30`(clipboard, callRef, dialPadState, numberField, flagIcon,
                            countryCode, callValueState, numberRef, nameRef, recentContacts, contactState, logger),
                        focusModifier, false, style, CallScreenKt.`lambda$95922239`,
                        Expect_jvmKt.rememberComposableLambda(-2111469119,
                            `LazyToasterBoxKt$$ExternalSyntheticLambda1`(callValueState, numberRef, numberField, nameRef,
                                recentContacts, contactState, logger, 3), composer),
                        null, options, null, true, 0, 0, null, colors, composer, 818085888, 12779520, 4029784)
                    // Closes the outer row, so the divider below is drawn under the whole row.
                    composer.end(true)
                    // The divider is full width and 1 high. Its colour is the theme's outline at
                    // 0.2 alpha, read from LocalColorScheme on each composition so it follows
                    // theme changes.
                    val dividerColor = Color.`copy_wmQWz5c$default`(0.2f,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).outline)
                    CardKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 1.0f),
                        0.0f, dividerColor, composer, 6, 2)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                // The slots mix snapshot state, which triggers recomposition when written, with
                // Ref holders, which do not. The callbacks below share the same Ref objects, so
                // writes made by one are seen by the others without recomposing.
                val results = first as SnapshotStateList<*>
                val listState = second as LazyListState
                val flagRef = third as Ref.BooleanRef
                val requestRef = seventh as Ref.ObjectRef<*>
                val countRef = eighth as Ref.IntRef
                val queryRef = ninth as Ref.ObjectRef<*>
                val tabIndex = tenth as ParcelableSnapshotMutableIntState
                val countState = eleventh as ParcelableSnapshotMutableIntState
                val selectedItem = twelfth as Ref.ObjectRef<*>
                val onSelect = thirteenth as Function1<*, *>
                val values = receiver as PaddingValues
                val composer = composerArg as GapComposer
                var changed = changedArg as Int
                val centerVertically = Alignment.Companion.CenterVertically
                val center = OffsetKt.Center
                // Uses the same padding change check as body 0.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(values)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // FillWholeMaxSize is reused for the outer box, the inner column and the
                    // empty-state and loading rows.
                    val fillSize = SizeKt.FillWholeMaxSize
                    val boxModifier = OffsetKt.padding(fillSize, values)
                    // The box wraps the column and is still open when the dialog is emitted. Its
                    // children align top start, and minimum constraints are not propagated.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, setLocals)
                    Updater.set_impl(composer, boxKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 6)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, fillSize)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setLocals)
                    Updater.set_impl(composer, columnKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // The search box placeholder is read from resources on each composition.
                    val placeholder = MathKt.stringResource(R.string.transfer_search_ph, composer)
                    val searchNumber = fourth
                    val fetching = fifth
                    // The search callback captures the same Refs and states as the tab callbacks
                    // and the LaunchedEffect below. All three read and write the same results
                    // list, counters and query holders.
                    val onSearch = `SelectViewKt$$ExternalSyntheticLambda6`(flagRef, searchNumber, requestRef, countRef,
                        results, queryRef, tabIndex, fetching, countState, logger)
                    val companion = Modifier.Companion
                    UIUtilsKt.SearchBox_biBBpIs(companion, placeholder, 0L, null, null, 0L, onSearch, composer, 6, 124)
                    // Builds three tabs titled from the agents, queues and contacts strings. Their
                    // callbacks capture identical objects and differ only in the last argument: 0,
                    // 2 and 3.
                    UIUtilsKt.TabBarUI(listOf(
                        TabBarMenu(MathKt.stringResource(R.string.agents, composer),
                            `TransferUIKt$$ExternalSyntheticLambda7`(countRef, flagRef, results, tabIndex, queryRef,
                                searchNumber, fetching, countState, logger, 0)),
                        TabBarMenu(MathKt.stringResource(R.string.queues, composer),
                            `TransferUIKt$$ExternalSyntheticLambda7`(countRef, flagRef, results, tabIndex, queryRef,
                                searchNumber, fetching, countState, logger, 2)),
                        TabBarMenu(MathKt.stringResource(R.string.contacts, composer),
                            `TransferUIKt$$ExternalSyntheticLambda7`(countRef, flagRef, results, tabIndex, queryRef,
                                searchNumber, fetching, countState, logger, 3))
                    ), composer, 0)
                    // The empty state shows only when results are empty and no fetch is running,
                    // so no message flashes during a load.
                    val noResults = results.isEmpty()
                    val showDialog = sixth
                    if (noResults && !(fetching.value as Boolean)) {
                        composer.startReplaceGroup(-1220399467)
                        // The search text is prefixed with "+" and parsed against the agent's
                        // default country code. When there is no instance, profile or agent info,
                        // an empty default is passed. A non-null parse result selects the
                        // dialable-number branch.
                        val number = "+" + (searchNumber.value as String?)
                        val defaultCC = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.defaultCC ?: ""
                        if (UtilsImpl.parseNumber(number, defaultCC) != null) {
                            // The search text is a dialable number: offer to transfer to it directly
                            composer.startReplaceGroup(-1220181847)
                            val descModifier = OffsetKt.padding_3ABfNKs(companion, 15.0f)
                            // A centred column with 15 padding holds the description text and,
                            // below it, the button.
                            val descPolicy = ColumnKt.columnMeasurePolicy(center,
                                Alignment.Companion.CenterHorizontally, composer, 54)
                            val descKeyHash = composer.compositeKeyHashCode.hashCode()
                            val descLocals = composer.currentCompositionLocalScope()
                            val descMaterialized = AbsoluteAlignment.materializeModifier(composer, descModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, descPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, descLocals, setLocals)
                            Updater.set_impl(composer, descKeyHash, setCompositeKeyHash)
                            Updater.reconcile_impl(composer)
                            Updater.set_impl(composer, descMaterialized, setModifier)
                            // The description is the transfer_desc string, a space and then the
                            // raw search text without the added plus.
                            TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.transfer_desc, composer) + " " +
                                (searchNumber.value as String?), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, composer, 0, 0, 262142)
                            // The button's click handler captures the selected-item Ref, the
                            // search state and showDialog. Its label is a shared composable
                            // constant.
                            CardKt.Button(`SearchBoxKt$$ExternalSyntheticLambda8`(selectedItem, searchNumber, showDialog, 17),
                                companion, false, null, null, null, null, null, CallScreenKt.`lambda$179280067`,
                                composer, 805306416, 508)
                            // Closes the description column's node (end(true)) and then its
                            // replace group (end(false)). The closing order must mirror the order
                            // in which they were opened.
                            composer.end(true)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1218790350)
                            // The alternative branch shows a full-size row with the no_data text
                            // centred on both axes.
                            val emptyPolicy = RowKt.rowMeasurePolicy(center, centerVertically, composer, 54)
                            val emptyKeyHash = composer.compositeKeyHashCode.hashCode()
                            val emptyLocals = composer.currentCompositionLocalScope()
                            val emptyMaterialized = AbsoluteAlignment.materializeModifier(composer, fillSize)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, emptyPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, emptyLocals, setLocals)
                            Updater.set_impl(composer, emptyKeyHash, setCompositeKeyHash)
                            Updater.reconcile_impl(composer)
                            Updater.set_impl(composer, emptyMaterialized, setModifier)
                            TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.no_data, composer), null, 0L, 0L, null,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                            composer.end(true)
                            composer.end(false)
                        }
                        // Closes the outer empty-state group opened before the parse check.
                        composer.end(false)
                    } else {
                        // An empty group keeps the slot table's shape consistent while the empty
                        // state is hidden.
                        composer.startReplaceGroup(-1218417885)
                        composer.end(false)
                    }
                    // The results list scrolls with the shared listState. Its item content is
                    // built with first argument 10 and captures showDialog, results, the
                    // selected-item Ref, the onSelect callback and the tab index.
                    _Collections.LazyColumn(null, listState, null, null, null, null, false, null,
                        `SettingsViewKt$$ExternalSyntheticLambda5`(10, showDialog, results, selectedItem, onSelect, tabIndex),
                        composer, 0, 509)
                    // The loading row exists only while results are empty. The indicator inside it
                    // appears only while fetching, so a finished empty search shows just the
                    // no_data text.
                    if (results.isEmpty()) {
                        composer.startReplaceGroup(-1212171664)
                        val loadingPolicy = RowKt.rowMeasurePolicy(center, centerVertically, composer, 54)
                        val loadingKeyHash = composer.compositeKeyHashCode.hashCode()
                        val loadingLocals = composer.currentCompositionLocalScope()
                        val loadingMaterialized = AbsoluteAlignment.materializeModifier(composer, fillSize)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, loadingPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, loadingLocals, setLocals)
                        Updater.set_impl(composer, loadingKeyHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, loadingMaterialized, setModifier)
                        if (fetching.value as Boolean) {
                            composer.startReplaceGroup(1472025990)
                            UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(1472105753)
                            composer.end(false)
                        }
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1211793309)
                        composer.end(false)
                    }
                    // The effect is keyed on listState. It starts on first composition and
                    // restarts only when a different LazyListState instance is passed. The other
                    // captures are not keys, so changing them does not restart it.
                    Updater.LaunchedEffect(composer, listState,
                        `LogsListViewKt$LogsListView$2`(listState, flagRef, fetching, countState, countRef, queryRef,
                            searchNumber, tabIndex, results, logger, null))
                    // Closes the column. The dialog below is emitted while only the box is open.
                    composer.end(true)
                    // The dialog appears while showDialog is true. Its dismiss callback is built
                    // once and captures only showDialog.
                    if (showDialog.value as Boolean) {
                        composer.startReplaceGroup(1006933363)
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = `CallScreenKt$$ExternalSyntheticLambda38`(showDialog, 13)
                            composer.updateRememberedValue(onDismiss)
                        }
                        // The dialog content is a remembered composable over showDialog, the
                        // selected-item Ref and onSelect.
                        AndroidDialog_androidKt.Dialog(onDismiss as Function0<*>, null,
                            Expect_jvmKt.rememberComposableLambda(545181283,
                                `TransferUIKt$$ExternalSyntheticLambda13`(showDialog, selectedItem, onSelect), composer),
                            composer, 390, 2)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1012401453)
                        composer.end(false)
                    }
                    // Closes the outer box, which was the first node this body opened.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The disposition state in fifth feeds three places: the selector label, the
                // selected value given to DispositionView and the change callback.
                val expandedRef = second as Ref.ObjectRef<*>
                val toaster = third as ToasterState
                val context = first as Context
                val listRef = twelfth as Ref.ObjectRef<*>
                val selectedIndex = thirteenth as ParcelableSnapshotMutableIntState
                val showAlert = seventh as MutableState<*>
                val showDialog = eighth as MutableState<*>
                val callData = ninth as MutableState<*>
                val detailState = tenth as MutableState<*>
                val noteState = eleventh as MutableState<*>
                val values = receiver as PaddingValues
                val composer = composerArg as GapComposer
                var changed = changedArg as Int
                // Uses the same padding change check as body 0.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(values)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The outer box fills the available space inside the supplied padding and
                    // later hosts the floating action button.
                    val boxModifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, values)
                    val topStart = Alignment.Companion.TopStart
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, setLocals)
                    Updater.set_impl(composer, boxKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, boxMaterialized, setModifier)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val companion = Modifier.Companion
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setLocals)
                    Updater.set_impl(composer, columnKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // The selector fills the width with 20 horizontal and 10 vertical padding and
                    // has a surface-coloured background with 6-rounded corners. The padding comes
                    // before the background, so the coloured area is inset.
                    val selectorPadding = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 20.0f, 10.0f)
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    val selectorBackground = ImageKt.background_bw27NRU(selectorPadding,
                        (composer.consume(colorSchemeLocal) as ColorScheme).surface,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f))
                    // A 1-wide border in the theme's outline colour with the same 6 radius is
                    // added. Clip comes before clickable, so the click indication stays within the
                    // rounded shape.
                    val stroke = ImageKt.BorderStroke_cXLIe8U(1.0f,
                        (composer.consume(colorSchemeLocal) as ColorScheme).outline)
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                    // The selector's click handler is built from the Ref in second.
                    val selectorModifier = ImageKt.`clickable_oSLSa3U$default`(
                        ClipKt.clip(ImageKt.border_ziNgDLE(selectorBackground, stroke.width, stroke.brush, shape),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)), false, null, null,
                        `RealWebSocket$$ExternalSyntheticLambda3`(expandedRef, 8), 15)
                    val selectorPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                    val selectorKeyHash = composer.compositeKeyHashCode.hashCode()
                    val selectorLocals = composer.currentCompositionLocalScope()
                    val selectorMaterialized = AbsoluteAlignment.materializeModifier(composer, selectorModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, selectorPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, selectorLocals, setLocals)
                    Updater.set_impl(composer, selectorKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, selectorMaterialized, setModifier)
                    // The label row uses SpaceBetween, which pushes the label to the start and the
                    // drop-down arrow to the end, with 12 horizontal and 8 vertical padding.
                    val labelRowModifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 12.0f, 8.0f)
                    val labelRowPolicy = RowKt.rowMeasurePolicy(OffsetKt.SpaceBetween_2,
                        Alignment.Companion.CenterVertically, composer, 54)
                    val labelRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val labelRowLocals = composer.currentCompositionLocalScope()
                    val labelRowMaterialized = AbsoluteAlignment.materializeModifier(composer, labelRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, labelRowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, labelRowLocals, setLocals)
                    Updater.set_impl(composer, labelRowKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, labelRowMaterialized, setModifier)
                    // The label lookup sits in its own replace group, which is closed before the
                    // text is drawn.
                    composer.startReplaceGroup(-1266111860)
                    val disposition = fifth
                    // optString returns an empty string when the current disposition object has no
                    // "name" key, and the next line treats that as nothing chosen.
                    val name = (disposition.value as JSONObject).optString("name")
                    // Fall back to the placeholder text while no disposition is chosen
                    val label = if (name.length == 0) MathKt.stringResource(R.string.select_disposition, composer) else name
                    composer.end(false)
                    // Draws the label at 13 sp.
                    TextKt.Text_Nvy7gAk(label, null, 0L, UtilsKt.getSp(13), null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 24576, 0, 262126)
                    // The arrow is tinted with the theme's onSurface colour through a colour
                    // filter, so it follows theme changes.
                    val arrow = _Lifecycles.painterResource(R.drawable.icon_arrow_drop_down, 0, composer)
                    val onSurface = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface
                    ImageKt.Image(arrow, "", null, null, null, 0.0f, BlendModeColorFilter(onSurface, 5),
                        composer, 56, 60)
                    // Closes the label row and then the selector box, in reverse order of opening.
                    composer.end(true)
                    composer.end(true)
                    val pickerState = fourth
                    // The list is padded 10. Its items are built from the list Ref, sixth, the
                    // picker state, the selected index and the alert and dialog flags.
                    _Collections.LazyColumn(OffsetKt.padding_3ABfNKs(companion, 10.0f), null, null, null, null,
                        null, false, null,
                        `VMDropViewKt$$ExternalSyntheticLambda7`(listRef, sixth, pickerState, selectedIndex, showAlert,
                            showDialog), composer, 6, 510)
                    // Closes the column. Everything emitted after this point is a direct child of
                    // the box.
                    composer.end(true)
                    val callJson: JSONObject
                    val numberKey: String
                    // Bridged calls use the did_number field and all other calls use
                    // caller_id_number. Both branches read the same callData object.
                    if ((callData.value as JSONObject).optString("call_type") == "bridged") {
                        callJson = callData.value as JSONObject
                        numberKey = "did_number"
                    } else {
                        callJson = callData.value as JSONObject
                        numberKey = "caller_id_number"
                    }
                    val rawNumber = callJson.optString(numberKey)
                    // Removes everything except digits, '*' and '_'. Example: "+1 (555) 010-0000"
                    // becomes "15550100000". A missing key gives an empty string.
                    val pattern = Pattern.compile("[^0-9*_]")
                    val digits = pattern.matcher(rawNumber).replaceAll("")
                    val selected = disposition.value as JSONObject?
                    val expanded = expandedRef.element as MutableState<*>?
                    val invalid = composer.changed(toaster) or composer.changedInstance(context) or
                        composer.changedInstance(logger)
                    var onDispositionChange = composer.rememberedValue()
                    if (invalid || onDispositionChange === empty) {
                        onDispositionChange = `LogDetailViewKt$$ExternalSyntheticLambda9`(context, disposition, logger,
                            callData, detailState, toaster)
                        composer.updateRememberedValue(onDispositionChange)
                    }
                    // DispositionView receives the cleaned digits, the current selection, the
                    // expanded-state holder taken from the Ref in second, and the cached change
                    // callback.
                    NotesUIKt.DispositionView(digits, selected, expanded, onDispositionChange as Function1<*, *>,
                        composer, 0)
                    // The alert shows while showAlert is true. Its dismiss callback is built once
                    // and captures showAlert and the selected index.
                    if (showAlert.value as Boolean) {
                        composer.startReplaceGroup(-663639852)
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = `LogDetailViewKt$$ExternalSyntheticLambda10`(0, showAlert, selectedIndex)
                            composer.updateRememberedValue(onDismiss)
                        }
                        // The confirm content captures the list Ref, the call data, the selected
                        // index, the detail state, the toaster, the context and the logger. A
                        // second button slot is built from the selected index and showAlert, and
                        // two further slots are fixed composables.
                        val confirmButton = `DateInputKt$$ExternalSyntheticLambda0`(showAlert, listRef, callData,
                            selectedIndex, detailState, toaster, context, logger, 6)
                        CardKt.AlertDialog_Oix01E0(onDismiss as Function0<*>,
                            Expect_jvmKt.rememberComposableLambda(1630079496, confirmButton, composer), null,
                            Expect_jvmKt.rememberComposableLambda(-1200536890,
                                `ZohoVoice$$ExternalSyntheticLambda1`(selectedIndex, 8, showAlert), composer),
                            LogsListViewKt.`lambda$263814020`, LogsListViewKt.`lambda$995989475`, null, 0L, 0L, 0L,
                            0L, null, composer, 1772598, 16276)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-662354995)
                        composer.end(false)
                    }
                    // The dialog shows while showDialog is true. Its dismiss callback is built
                    // once and captures only showDialog.
                    if (showDialog.value as Boolean) {
                        composer.startReplaceGroup(-662171568)
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = `IMListViewKt$$ExternalSyntheticLambda16`(showDialog, 15)
                            composer.updateRememberedValue(onDismiss)
                        }
                        // The dialog content captures the context, picker state, showDialog, the
                        // note state, the call data, the selected index, the toaster, the logger
                        // and the list Ref.
                        AndroidDialog_androidKt.Dialog(onDismiss as Function0<*>, null,
                            Expect_jvmKt.rememberComposableLambda(-23114146,
                                `LogsListViewKt$$ExternalSyntheticLambda14`(context, pickerState, showDialog, noteState,
                                    callData, selectedIndex, toaster, logger, listRef), composer), composer, 390, 2)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-657838419)
                        composer.end(false)
                    }
                    // The floating action button takes the theme's primaryContainer and
                    // onPrimaryContainer colours and a circle shape.
                    val primaryContainer = (composer.consume(colorSchemeLocal) as ColorScheme).primaryContainer
                    val onPrimaryContainer = (composer.consume(colorSchemeLocal) as ColorScheme).onPrimaryContainer
                    val circle = RoundedCornerShapeKt.CircleShape
                    val bottomEnd = Alignment.Companion.BottomEnd
                    // BoxScope's align is valid here because the button is emitted while the outer
                    // box is still open. It sits at the bottom-end corner with 16 padding.
                    val fabModifier = OffsetKt.padding_3ABfNKs(BoxScopeInstance.align(companion, bottomEnd), 16.0f)
                    // The click callback is rebuilt whenever the picker state differs by equals.
                    // It captures the selected index, the picker state and showDialog.
                    val pickerChanged = composer.changed(pickerState)
                    var onFabClick = composer.rememberedValue()
                    if (pickerChanged || onFabClick === empty) {
                        onFabClick = `LogDetailViewKt$$ExternalSyntheticLambda15`(selectedIndex, pickerState, showDialog)
                        composer.updateRememberedValue(onFabClick)
                    }
                    // The button's icon content is a shared composable constant.
                    CardKt.FloatingActionButton_X_z6DiA(onFabClick as Function0<*>, fabModifier, circle,
                        primaryContainer, onPrimaryContainer, null, LogsListViewKt.`_lambda$_745108809`, composer,
                        12582912, 96)
                    // Closes the outer box, the last node this body opened.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch, including a skipped one, falls through to this single Unit return.
        return Unit
    }
}
