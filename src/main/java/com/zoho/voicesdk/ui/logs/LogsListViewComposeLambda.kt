/*
 * Packs four Compose content bodies into one two-argument function. Each constructor fixes kind
 * and stores its captured objects in untyped slot fields, and invoke casts those slots back to the
 * types its branch needs. Compose calls invoke with the composer and a changed-bits int, and each
 * branch first asks shouldExecute whether to run; if not, it skips to the end of the group. Kind 0
 * lays out a lazy list from remembered flags and a JSON payload. Kind 1 builds a notes editor with
 * two text buttons. Kinds 2 and 3 each show one text button whose click handler is rebuilt only
 * when its captured inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import android.content.Context
import composebridge.ImageKt
import androidx.compose.foundation.layout.Arrangement
import composebridge.BoxKt
import composebridge.ColumnKt
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import composebridge.RowKt
import composebridge.SizeKt
import composebridge.RoundedCornerShapeKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.KeyboardOptions
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Updater
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshots.StateObject
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.TextStyle
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import composebridge.`CachePolicy$EnumUnboxingLocalUtility`
import composebridge._Collections
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.call.DialerScreenActionLambda
import com.zoho.voicesdk.ui.im.IMListViewContentLambda
import com.zoho.voicesdk.ui.im.IMListViewStateLambda
import com.zoho.zdialer.views.CallViewStateLambda
import com.zoho.zdialer.views.MoreViewContentLambda
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import kotlinx.coroutines.CoroutineScope
import composebridge.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

// Composable bodies shared by the logs list and the document screens; kind selects which body runs.
@Suppress("UNCHECKED_CAST")
class LogsListViewComposeLambda : Function2<Any, Any, Any> {
    /**
     * Set by the constructor: 0 for the list body, 1 for the notes editor, 2 and 3 for the
     * single-button bodies. invoke runs the kind 3 body for any value other than 0, 1 or 2.
     */
    val kind: Int
    /**
     * The meaning of each slot depends on kind. Each constructor fixes the mapping, and the
     * matching branch of invoke casts the slots back, so a mismatched assignment fails only at run
     * time with a ClassCastException.
     */
    val slot0: MutableState<*>
    val slot3: MutableState<*>
    val slot7: Any?
    val slot8: Any?
    val slot2: Any?
    val slot4: Any?
    val slot6: Any?
    val slot1: StateObject
    val slot5: Any?

    constructor(
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: ParcelableSnapshotMutableIntState,
        state5: ToasterState,
        logger: Logger,
        ref: Ref.ObjectRef<*>,
    ) {
        // Kind 1 mapping: slot0 holds the note text, slot3 the state given to both button
        // handlers, slot1 the int state, slot4 the state shared with the second button's label,
        // slot2 a ref, slot5 the logger, slot6 another state, and slot7 and slot8 the toaster and
        // the context.
        kind = 1
        slot0 = state
        slot3 = state1
        slot7 = state5
        slot8 = context
        slot2 = ref
        slot4 = state2
        slot6 = state3
        slot1 = state4
        slot5 = logger
    }

    constructor(
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        list: SnapshotStateList<*>,
        list1: SnapshotStateList<*>,
        list2: SnapshotStateList<*>,
        state3: ToasterState,
        scope: CoroutineScope,
    ) {
        // Kind 3 mapping: scope, context and toaster go to slot6, slot7 and slot8, the three lists
        // to slot1, slot2 and slot5, and the three states to slot0, slot3 and slot4. These match
        // the casts in the else branch of invoke.
        kind = 3
        slot6 = scope
        slot7 = context
        slot8 = state3
        slot1 = list
        slot0 = state
        slot3 = state1
        slot2 = list1
        slot5 = list2
        slot4 = state2
    }

    constructor(
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        list: SnapshotStateList<*>,
        list1: SnapshotStateList<*>,
        list2: SnapshotStateList<*>,
        state2: ToasterState,
        document: UserDocument,
        scope: CoroutineScope,
    ) {
        // Kind 2 moves the scope to slot4 and puts the document in slot8. Its branch therefore
        // reads different slots from kind 3, even though both build the same handler type.
        kind = 2
        slot4 = scope
        slot6 = context
        slot7 = state2
        slot8 = document
        slot0 = state
        slot1 = list
        slot2 = list1
        slot5 = list2
        slot3 = state1
    }

    constructor(
        state: MutableState<*>,
        map: SnapshotStateMap<*, *>,
        ref: Ref.ObjectRef<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        ref1: Ref.ObjectRef<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
    ) {
        // Kind 0 stores its arguments in order, slot0 through slot8, and the kind 0 branch passes
        // most of them straight to the list content.
        kind = 0
        slot0 = state
        slot1 = map
        slot2 = ref
        slot3 = state1
        slot4 = state2
        slot5 = ref1
        slot6 = state3
        slot7 = state4
        slot8 = state5
    }

    /**
     * Compose passes the composer as p1 and the changed-bits int as p2. Every branch ends by
     * returning Unit.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        val companion = Modifier.Companion
        // rememberedValue returns this sentinel when nothing has been stored in the current slot
        // yet. Each check against it therefore marks the first composition, where a fresh value
        // must be created and stored.
        val policy = Composer.Companion.Empty
        when (kind) {
            0 -> {
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                // When shouldExecute declines, for example when the low two bits of p2 are 2 and
                // report no change, skipToGroupEnd keeps the output of the previous composition.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Remembered values are read back by call position. These four rememberedValue
                    // calls must keep the same order on every recomposition, or each would receive
                    // another one's stored object.
                    var state3 = composer.rememberedValue()
                    if (state3 === policy) {
                        state3 = Updater.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(state3)
                    }
                    var showFilePickerError = composer.rememberedValue()
                    if (showFilePickerError === policy) {
                        showFilePickerError = Updater.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(showFilePickerError)
                    }
                    var showNoStorage = composer.rememberedValue()
                    if (showNoStorage === policy) {
                        showNoStorage = Updater.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(showNoStorage)
                    }
                    var filePayload = composer.rememberedValue()
                    if (filePayload === policy) {
                        // The payload starts as an empty JSONObject rather than null, so the list
                        // content always gets an object to read.
                        filePayload = Updater.`mutableStateOf$default`(JSONObject())
                        composer.updateRememberedValue(filePayload)
                    }

                    // slot0 may hold null. In that case activeDocument is null too, and the list
                    // content gets no "call_recording" object.
                    val root = slot0.value as JSONObject?
                    val activeDocument = root?.optJSONObject("call_recording")
                    // Content padding of 10 on each side adds to the outer modifier padding of 10,
                    // so the first item sits 20 from the edge. Items are spaced 20 apart by the
                    // arrangement below.
                    val contentPadding = PaddingValuesImpl(10f, 10f, 10f, 10f)

                    // The list items come from IMListViewContentLambda. It receives the active
                    // document, the four remembered states and the kind 0 slots, so changes it
                    // makes to those states survive recomposition.
                    _Collections.LazyColumn(
                        OffsetKt.padding_3ABfNKs(companion, 10f).then(SizeKt.FillWholeMaxSize),
                        null,
                        contentPadding,
                        Arrangement.SpacedAligned(
                            20f,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4),
                        ),
                        null,
                        null,
                        false,
                        null,
                        IMListViewContentLambda(
                            activeDocument,
                            state3 as MutableState<*>,
                            slot1 as SnapshotStateMap<*, *>,
                            showFilePickerError as MutableState<*>,
                            slot2 as Ref.ObjectRef<*>,
                            slot3,
                            slot4 as MutableState<*>,
                            showNoStorage as MutableState<*>,
                            slot5 as Ref.ObjectRef<*>,
                            slot6 as MutableState<*>,
                            slot7 as MutableState<*>,
                            slot8 as MutableState<*>,
                        ),
                        composer,
                        24966,
                        490,
                    )
                } else composer.skipToGroupEnd()
            }

            1 -> {
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12f)
                    // The surface colour is read from LocalColorScheme. The background is applied
                    // before the 20 padding, so the rounded 12 background also covers the padded
                    // margin around the column.
                    val background = (composer.consume(colorSchemeLocal) as ColorScheme).surface
                    val outerModifier =
                        OffsetKt.padding_3ABfNKs(ImageKt.background_bw27NRU(companion, background, shape), 20f)
                    // Column children stack from the top and align to the start edge.
                    val layoutPolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        Alignment.Companion.Start,
                        composer,
                        0,
                    )
                    // Creates the column node. On first insertion a new LayoutNode is created;
                    // otherwise the existing one is reused. The measure policy, composition
                    // locals, key hash and modifier are then written onto it.
                    val compositeKeyA = composer.compositeKeyHashCode.hashCode()
                    val providedLocals = composer.currentCompositionLocalScope()
                    val initializedModifier =
                        AbsoluteAlignment.materializeModifier(composer, outerModifier)
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val nodeFactory = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Updater.set_impl(composer, layoutPolicy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(composer, providedLocals, setCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, compositeKeyA, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, initializedModifier, setModifier)
                    // The title comes from R.string.notes, so it follows the device locale.
                    val text = MathKt.stringResource(R.string.notes, composer)
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142,
                    )

                    val noteShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8f)
                    // The note area fills the width with a minimum height of 80 and a maximum of
                    // 200. A long note therefore grows the box only until it reaches 200.
                    val noteModifierA = SizeKt.`heightIn_VpY3zN4$default`(
                        SizeKt.`defaultMinSize_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1f), 0f, 80f, 1),
                        0f,
                        200f,
                        1,
                    )
                    val noteBackground = (composer.consume(colorSchemeLocal) as ColorScheme).surface
                    val noteModifierB = ImageKt.background_bw27NRU(noteModifierA, noteBackground, noteShape)
                    val noteOutline = (composer.consume(colorSchemeLocal) as ColorScheme).outline
                    val noteModifierC =
                        OffsetKt.padding_3ABfNKs(ImageKt.border_xT4_qwU(noteModifierB, 1f, noteOutline, noteShape), 12f)
                    // Placeholder and text field share this TopStart box. While the note is empty,
                    // the gray hint is drawn at the same top-left corner as the field.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val compositeKeyB = composer.compositeKeyHashCode.hashCode()
                    val providedLocalsB = composer.currentCompositionLocalScope()
                    val noteModifierD =
                        AbsoluteAlignment.materializeModifier(composer, noteModifierC)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, providedLocalsB, setCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(compositeKeyB, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, noteModifierD, setModifier)

                    // Placeholder shown while the note is empty
                    if ((slot0.value as String).length == 0) {
                        // Each branch opens a replace group with its own key, so Compose can tell
                        // the two shapes apart. The non-empty branch opens and closes an empty
                        // group to keep the structure balanced.
                        composer.startReplaceGroup(-762320999)
                        val placeholderText = MathKt.stringResource(R.string.enter_note, composer)
                        // The hint copies the current LocalTextStyle and changes only the colour
                        // to Color.Gray.
                        val placeholderStyle = TextStyle.`copy_p1EtxEg$default`(
                            composer.consume(TextKt.LocalTextStyle) as TextStyle,
                            Color.Gray, 0L, null, null, 0L, 0L, null, 16777214,
                        )
                        TextKt.Text_Nvy7gAk(
                            placeholderText, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            placeholderStyle, composer, 0, 0, 131070,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-761999064)
                        composer.end(false)
                    }

                    // For kind 1, slot0 must hold a non-null String, or this cast throws.
                    val inputText = slot0.value as String
                    // The change handler is rebuilt when slot0's state object changes, not when
                    // its text changes. Typing therefore reuses the remembered handler.
                    val changedText = composer.changed(slot0)
                    var inputHandler = composer.rememberedValue()
                    if (changedText || inputHandler === policy) {
                        inputHandler = CallViewStateLambda(slot0, 16)
                        composer.updateRememberedValue(inputHandler)
                    }

                    val field = SizeKt.fillMaxWidth(companion, 1f)
                    // The field text uses onSurface over LocalTextStyle, which sets it apart from
                    // the gray placeholder.
                    val textStyle = TextStyle.`copy_p1EtxEg$default`(
                        composer.consume(TextKt.LocalTextStyle) as TextStyle,
                        (composer.consume(colorSchemeLocal) as ColorScheme).onSurface,
                        0L, null, null, 0L, 0L, null, 16777214,
                    )
                    // The field shows slot0's text and sends edits through inputHandler. The empty
                    // check above is evaluated again on the next composition.
                    BasicTextFieldKt.BasicTextField(
                        inputText,
                        inputHandler as (String) -> Unit,
                        field,
                        false,
                        false,
                        textStyle,
                        KeyboardOptions.`copy_INvB4aQ$default`(0, 119),
                        null,
                        false,
                        Int.MAX_VALUE,
                        0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        905970048,
                        0,
                        64664,
                    )
                    `FileSystem$$ExternalSyntheticOutline2`.m(composer, true, companion, 5f, composer)

                    // The row lays out the spacer and the two buttons from the start edge, aligned
                    // to the top.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        OffsetKt.Start_2,
                        Alignment.Companion.Top,
                        composer,
                        0,
                    )
                    val compositeKeyC = composer.compositeKeyHashCode.hashCode()
                    val providedLocalsC = composer.currentCompositionLocalScope()
                    val rowModifierA = companion
                    val rowModifierB = AbsoluteAlignment.materializeModifier(composer, rowModifierA)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, providedLocalsC, setCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(compositeKeyC, composer, setCompositeKeyHash, composer)
                    OffsetKt.Spacer(
                        composer,
                        `CachePolicy$EnumUnboxingLocalUtility`.m(composer, rowModifierB, setModifier, 1f, true),
                    )

                    // This handler is created only on first composition, with no changed check. It
                    // keeps the slot3 object captured at that time.
                    var inputHandlerB = composer.rememberedValue()
                    if (inputHandlerB === policy) {
                        inputHandlerB = IMListViewStateLambda(slot3, 24)
                        composer.updateRememberedValue(inputHandlerB)
                    }

                    // The first button uses dismissButtonContent as its label and the remembered
                    // handler above as its click action.
                    CardKt.TextButton(
                        inputHandlerB as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        LogsListViewKt.dismissButtonContent,
                        composer,
                        805306374,
                        510,
                    )

                    // The second button's handler is built anew on each composition and captures
                    // every kind 1 slot. Its label is a remembered composable reading the same
                    // state and the same int state.
                    val composableLambdaState = slot2 as Ref.ObjectRef<*>
                    val composableLambdaNoStorage = slot4 as MutableState<*>
                    CardKt.TextButton(
                        DialerScreenActionLambda(
                            slot8 as Context,
                            slot3,
                            composableLambdaNoStorage,
                            slot0,
                            slot6 as MutableState<*>,
                            slot1 as ParcelableSnapshotMutableIntState,
                            slot7 as ToasterState,
                            slot5 as Logger,
                            composableLambdaState,
                        ),
                        null,
                        false,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1745353196,
                            MoreViewContentLambda(
                                composableLambdaNoStorage,
                                9,
                                slot1 as ParcelableSnapshotMutableIntState,
                            ),
                            composer,
                        ),
                        composer,
                        805306368,
                        510,
                    )
                    // These two calls close the row node and then the outer column node. Each
                    // startReusableNode needs a matching end, or the composition's group structure
                    // is left unbalanced.
                    composer.end(true)
                    composer.end(true)
                } else composer.skipToGroupEnd()
            }

            2 -> {
                // The slots are cast before shouldExecute, so a wrong slot type throws even when
                // the body would be skipped.
                val scope = slot4 as CoroutineScope
                val context = slot6 as Context
                val toasterState = slot7 as ToasterState
                val document = slot8 as UserDocument
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // or is used without short-circuiting, so every changed check runs on each
                    // pass. This keeps the composer's slot reads in the same order every time, and
                    // any single changed input forces a new handler.
                    val invalid =
                        composer.changedInstance(scope)
                            .or(composer.changedInstance(context))
                            .or(composer.changed(toasterState)) or
                                composer.changedInstance(document)
                    var handler = composer.rememberedValue()
                    if (invalid || handler === policy) {
                        // The handler captures the document, the three state lists and the two
                        // states. A rebuilt handler always holds the current scope, context and
                        // toaster.
                        handler = DialerScreenActionLambda(
                            context,
                            slot0,
                            slot3,
                            slot1 as SnapshotStateList<*>,
                            slot2 as SnapshotStateList<*>,
                            slot5 as SnapshotStateList<*>,
                            toasterState,
                            document,
                            scope,
                        )
                        composer.updateRememberedValue(handler)
                    }
                    // The button label is existingDocumentButtonContent. Kind 3 uses
                    // newDocumentButtonContent instead.
                    CardKt.TextButton(
                        handler as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        DocumentUtils.existingDocumentButtonContent,
                        composer,
                        805306368,
                        510,
                    )
                } else composer.skipToGroupEnd()
            }

            else -> {
                // Kind 3 reads scope, context and toaster from slot6 to slot8, which is where its
                // constructor stored them.
                val scope = slot6 as CoroutineScope
                val context = slot7 as Context
                val toasterState = slot8 as ToasterState
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // These are the same non-short-circuit checks as kind 2, without a document.
                    // The handler depends only on the scope, context and toaster.
                    val invalid =
                        composer.changedInstance(scope).or(composer.changedInstance(context)) or
                            composer.changed(toasterState)
                    var handler = composer.rememberedValue()
                    if (invalid || handler === policy) {
                        handler = DialerScreenActionLambda(
                            context,
                            slot0,
                            slot3,
                            slot4 as MutableState<*>,
                            slot1 as SnapshotStateList<*>,
                            slot2 as SnapshotStateList<*>,
                            slot5 as SnapshotStateList<*>,
                            toasterState,
                            scope,
                        )
                        composer.updateRememberedValue(handler)
                    }
                    // The button label is newDocumentButtonContent, and the remembered handler is
                    // its click action.
                    CardKt.TextButton(
                        handler as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        DocumentUtils.newDocumentButtonContent,
                        composer,
                        805306368,
                        510,
                    )
                } else composer.skipToGroupEnd()
            }
        }
        // All branches, including the skipped ones, return Unit as Function2 requires.
        return Unit
    }
}
