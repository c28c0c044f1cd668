/*
 * Dispatches one Function2 over eight composable bodies chosen by classId. Case 0 and the fallback
 * pass all seven captured values straight into one composable, LazyToasterBox or
 * NumberPurchaseView. Cases 1 to 6 emit UI directly: a titled text-request dialog with dismiss and
 * send buttons, a top app bar, a clear-search icon, a purchase button, a subscribe button and an
 * audio-upload form. Each call gets a composer and a changed bitmask, and the direct cases check
 * the mask and skip to the group end when allowed. Captured values arrive untyped and are cast per
 * case, so construction order must match the branch's expected types or a ClassCastException is
 * thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dokar.sonner

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import composebridge.ImageKt
import androidx.compose.foundation.layout.Arrangement
import composebridge.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import composebridge.RowKt
import androidx.compose.foundation.layout.RowScope
import composebridge.SizeKt
import composebridge.RoundedCornerShapeKt
import composebridge.AppBarKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.ProgressIndicatorKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import composebridge.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.ClipKt
import composebridge.BlendModeColorFilter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import composebridge._Lifecycles
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.NotificationViewKt
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.voicesdk.ui.call.DialerScreenKt
import com.zoho.voicesdk.ui.call.TransferUIKt
import com.zoho.voicesdk.ui.logs.LogsListViewKt
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.numbers.NumberUtilsKt
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.numbers.AvailableNumber
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import org.json.JSONArray
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope
import composebridge.SpacedAligned

// Several composable lambdas merged into one Function2; classId selects which body runs
// and the captured values are stored in the fields below.
class LazyToasterBoxLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor that takes seventh typed as a Function and an extra Int before
     * classId. It forwards the seven values and classId to the primary constructor, so that extra
     * Int plays no part in which branch runs.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Function<*>,
        ignored: Int,
        classId: Int,
    ) : this(first, second, third, fourth, fifth, sixth, seventh, classId)

    /**
     * Called with the composer as composerArg and the changed bitmask as changedArg; both arrive
     * as Any? and are cast inside each branch. Every branch returns Unit. The casts of first
     * through seventh differ per branch, so a value stored in the wrong slot fails only when that
     * branch runs, not at construction.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // The node-applier keys and the LayoutNode factory are read once here. Only the branches
        // that emit layout nodes themselves (1 and 6) use them, passing each to Updater.set_impl
        // or createNode.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // Any classId other than 0 to 6 falls through to the else branch, so an out-of-range id
        // renders NumberPurchaseView and fails there if the captured types don't match.
        when (classId) {
            0 -> {
                val state: LazyToasterBoxState = first as LazyToasterBoxState
                val heightProvider: ItemHeightProvider = second as ItemHeightProvider
                val helper: ToastTransformHelper = third as ToastTransformHelper
                val modifier: Modifier = fourth as Modifier
                val alignment: Alignment = fifth as Alignment
                val contentPadding: PaddingValues = sixth as PaddingValues
                val toastContent: ComposableLambdaImpl = seventh as ComposableLambdaImpl
                val composer = composerArg as GapComposer

                // Case 0 does not read changedArg: the changed flags passed on are a fixed
                // constant run through updateChangedFlags, and the composer is handed over
                // unchanged.
                UtilKt.LazyToasterBox(
                    state,
                    heightProvider,
                    helper,
                    modifier,
                    alignment,
                    contentPadding,
                    toastContent,
                    composer,
                    androidx.compose.runtime.Updater.updateChangedFlags(12583297)
                )
                return Unit
            }

            1 -> {
                val title: String = first as String
                val message: String = second as String
                val requestText: MutableState<String> = third as MutableState<String>
                val requestTitle: String = fourth as String
                val onDismiss: () -> Unit = fifth as () -> Unit
                val send: (String) -> Unit = sixth as (String) -> Unit
                val no: String = seventh as String
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Skip check used by branches 1 to 6. The first argument is the low bit of
                // changed; the second is true unless the low two bits equal 2. For changed = 2 the
                // second argument is false, and for changed = 3 it is true. When shouldExecute
                // returns false, skipToGroupEnd leaves the content emitted earlier in place.
                if (!composer.shouldExecute(
                        changed and 0x1,
                        (changed and 0x3) != 2
                    )
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The outer column fills the whole available size and centres its content
                    // vertically via OffsetKt.Center. The card column built below is its only
                    // child.
                    val outerPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Center, Alignment.Start, composer, 6)
                    val outerHash = composer.compositeKeyHashCode.hashCode()
                    val outerLocals = composer.currentCompositionLocalScope()
                    val outerModifier = AbsoluteAlignment.materializeModifier(composer, SizeKt.FillWholeMaxSize)
                    // Node emission pattern. On first composition (inserting) a new LayoutNode is
                    // created; otherwise the existing one is reused. Then the measure policy,
                    // composition locals and key hash are written, reconcile_impl runs, and the
                    // modifier is set last. The node stays open until its matching end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, outerPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, outerLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, outerHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, outerModifier, setModifier)

                    // Card modifier, in chain order: full width, then the surface colour of the
                    // current scheme behind a 12-unit rounded shape, then 20 units of padding.
                    // Because padding comes after the background, the background also covers the
                    // padded margin.
                    val cardModifier = OffsetKt.padding_3ABfNKs(
                        ImageKt.background_bw27NRU(
                            SizeKt.fillMaxWidth(Modifier, 1.0F),
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).surface,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12.0F)
                        ),
                        20.0F
                    )
                    // The card column stacks its children from the top: title, optional message,
                    // text field, then the button row.
                    val cardPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val cardHash = composer.compositeKeyHashCode.hashCode()
                    val cardLocals = composer.currentCompositionLocalScope()
                    val cardMaterialized = AbsoluteAlignment.materializeModifier(composer, cardModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, cardPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, cardLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, cardHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, cardMaterialized, setModifier)

                    // Title uses titleLarge from the current typography and is followed by a
                    // 3-unit spacer.
                    TextKt.Text_Nvy7gAk(
                        title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyKt.LocalTypography) as Typography).titleLarge,
                        composer, 0, 0, 131070
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 3.0F))
                    // The message block shows only when message is non-empty. Both branches open a
                    // replace group with distinct keys and close it with end(false). Switching
                    // between empty and non-empty therefore swaps this one group rather than
                    // shifting the slots of the field and buttons after it.
                    if (message.isNotEmpty()) {
                        composer.startReplaceGroup(2706489)
                        TextKt.Text_Nvy7gAk(
                            message, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium,
                            composer, 0, 0, 131070
                        )
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 10.0F))
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2857366)
                        composer.end(false)
                    }

                    // The field shows the current requestText. Reading .value during composition
                    // makes this scope recompose when the text changes.
                    val text = requestText.value
                    val fieldModifier = SizeKt.fillMaxWidth(Modifier, 1.0F)
                    val fieldShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0F)
                    // The change callback is remembered once with no keys. It keeps writing to the
                    // requestText instance captured at first composition, even if later calls pass
                    // a different state object.
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange == Composer.Companion.Empty) {
                        onValueChange = { value: String -> requestText.value = value }
                        composer.updateRememberedValue(onValueChange)
                    }
                    // Outlined field at full width with an 8-unit rounded shape. Its label slot
                    // renders requestTitle. The trailing integers are passed through as given.
                    CardKt.OutlinedTextField(
                        text,
                        onValueChange as (String) -> Unit,
                        fieldModifier,
                        false,
                        false,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1937085998,
                            { labelComposer: GapComposer, _: Int ->
                                TextKt.Text_Nvy7gAk(
                                    requestTitle, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, labelComposer, 0, 0, 131070
                                )
                            },
                            composer
                        ),
                        null, null, null, null, null, false, null, null, null, true, 0, 0,
                        fieldShape, null, composer, 1573296, 12582912, 6160312
                    )

                    // MARK: BUTTONS
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Top, composer, 0)
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, rowHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rowModifier, setModifier)
                    // The weighted spacer (weight 1, fill true) takes all free width in the row,
                    // pushing the dismiss and send buttons to the trailing edge.
                    OffsetKt.Spacer(composer, LayoutWeightElement(1.0F, true))

                    // The dismiss callback is rebuilt on first composition or whenever onDismiss
                    // is a different instance, so the button calls the onDismiss from the latest
                    // composition. Its label is the shared dismissButtonContent.
                    val dismissChanged = composer.changed(onDismiss)
                    var onDismissClick = composer.rememberedValue()
                    if (dismissChanged || onDismissClick == Composer.Companion.Empty) {
                        onDismissClick = { onDismiss() }
                        composer.updateRememberedValue(onDismissClick)
                    }
                    CardKt.TextButton(
                        onDismissClick as () -> Unit, null, false, null, null, null,
                        UIUtilsKt.dismissButtonContent, composer, 805306368, 510
                    )

                    // The send callback is keyed on send only. It reads requestText.value when
                    // clicked, so it submits the text in the field at that moment, not the text at
                    // composition time. Its label is the string captured as no.
                    val sendChanged = composer.changed(send)
                    var onSendClick = composer.rememberedValue()
                    if (sendChanged || onSendClick == Composer.Companion.Empty) {
                        onSendClick = { send(requestText.value) }
                        composer.updateRememberedValue(onSendClick)
                    }
                    CardKt.TextButton(
                        onSendClick as () -> Unit, null, false, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1876650604,
                            { _: RowScope, buttonComposer: GapComposer, _: Int ->
                                TextKt.Text_Nvy7gAk(
                                    no, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                    null, buttonComposer, 0, 0, 131070
                                )
                            },
                            composer
                        ),
                        composer, 805306368, 510
                    )
                    // Closes the three open nodes innermost first: the button row, the card
                    // column, then the outer column. Each end(true) pairs with one
                    // startReusableNode above; dropping one would leave the group structure
                    // unbalanced.
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                }
                return Unit
            }

            2 -> {
                // Case 2 renders a top app bar with the shared topBarTitle. The navigation slot
                // gets NavigationIcon driven by controller. The actions slot gets
                // NotificationViewBurguerMenu, which receives the dialog, filter, expanded,
                // search, search-data and logger values as captured.
                val controller: (Any?) -> Unit = first as (Any?) -> Unit
                val isDialogDisplaying: MutableState<Boolean> = second as MutableState<Boolean>
                val filterType: MutableState<Int> = third as MutableState<Int>
                val expanded: Ref.ObjectRef<String?> = fourth as Ref.ObjectRef<String?>
                val isSearching: MutableState<Boolean> = fifth as MutableState<Boolean>
                val searchData: SnapshotStateList<*> = sixth as SnapshotStateList<*>
                val logger: Logger = seventh as Logger
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (!composer.shouldExecute(
                        changed and 0x1,
                        (changed and 0x3) != 2
                    )
                ) {
                    composer.skipToGroupEnd()
                } else {

                    // Both slot lambdas are wrapped in rememberComposableLambda with fixed integer
                    // keys, and each gets its own composer parameter when the app bar invokes it.
                    AppBarKt.TopAppBar_GHTll3U(
                        UIUtilsKt.topBarTitle,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            236788532,
                            { iconComposer: GapComposer, _: Int ->
                                TransferUIKt.NavigationIcon(controller, iconComposer, 0)
                            },
                            composer
                        ),
                        Expect_jvmKt.rememberComposableLambda(
                            716100893,
                            { _: RowScope, actionsComposer: GapComposer, _: Int ->
                                NotificationViewKt.NotificationViewBurguerMenu(
                                    isDialogDisplaying,
                                    filterType,
                                    expanded,
                                    isSearching,
                                    searchData,
                                    logger,
                                    actionsComposer,
                                    0
                                )
                            },
                            composer
                        ),
                        0.0F,
                        null,
                        null,
                        composer,
                        3462,
                        242
                    )

                }
                return Unit
            }

            3 -> {
                // Case 3 draws the clear icon only while isSearching is true. Otherwise an empty
                // replace group with a different key keeps the slot structure aligned.
                val isSearching: MutableState<Boolean> = first as MutableState<Boolean>
                val searchQuery: Ref.ObjectRef<String?> = second as Ref.ObjectRef<String?>
                val isDialogDisplaying: MutableState<Boolean> = third as MutableState<Boolean>
                val phoneNumber: Ref.ObjectRef<String?> = fourth as Ref.ObjectRef<String?>
                val searchData: JSONArray = fifth as JSONArray
                val contacts: MutableState<Any?> = sixth as MutableState<Any?>
                val logger: Logger = seventh as Logger
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (!composer.shouldExecute(
                        changed and 0x1,
                        (changed and 0x3) != 2
                    )
                ) {
                    composer.skipToGroupEnd()
                } else {

                    if (isSearching.value) {
                        composer.startReplaceGroup(1314643811)
                        val painter = _Lifecycles.painterResource(R.drawable.clear, 0, composer)
                        // Click and long click run identical resets: searchQuery and phoneNumber
                        // refs go to null, the dialog is hidden, null is written at index 0 of
                        // searchData, and contacts is cleared. The Ref writes are plain field
                        // stores; only the MutableState writes can trigger recomposition. Padding
                        // comes after the clickable, so the 10-unit margin is part of the touch
                        // area inside the 30-unit rounded clip.
                        val modifier = OffsetKt.padding_3ABfNKs(
                            ImageKt.`combinedClickable_hoGz1lA$default`(
                                ClipKt.clip(Modifier, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(30.0F)),
                                {
                                    searchQuery.element = null
                                    isDialogDisplaying.value = false
                                    phoneNumber.element = null
                                    searchData.put(0, null as Any?)
                                    contacts.value = null
                                },
                                {
                                    searchQuery.element = null
                                    isDialogDisplaying.value = false
                                    phoneNumber.element = null
                                    searchData.put(0, null as Any?)
                                    contacts.value = null
                                },
                                239
                            ),
                            10.0F
                        )
                        val description = MathKt.stringResource(R.string.clear_text, composer)
                        val onSurface = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                        // The icon is tinted with the scheme's onSurface colour through a
                        // BlendModeColorFilter. Its content description comes from the clear_text
                        // string resource.
                        ImageKt.Image(
                            painter, description, modifier, null, null, 0.0F,
                            BlendModeColorFilter(onSurface, 5), composer, 8, 56
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1316432449)
                        composer.end(false)
                    }

                }
                return Unit
            }

            4 -> {
                // Case 4 renders a single TextButton labelled by confirmPurchaseButtonContent
                // whose remembered click starts box creation for phoneNumber.
                val manager: ToasterState = first as ToasterState
                val context: Context = second as Context
                val logger: Logger = third as Logger
                val phoneNumber: String = fourth as String
                val selectedBox: MutableState<*> = fifth as MutableState<*>
                val isNumberPurchased: MutableState<Boolean> = sixth as MutableState<Boolean>
                val boxPhoneNumber: MutableState<String?> = seventh as MutableState<String?>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (!composer.shouldExecute(
                        changed and 0x1,
                        (changed and 0x3) != 2
                    )
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Uses non-short-circuit or so every changed and changedInstance call runs on
                    // each pass. Each one consumes a slot, and skipping some would misalign the
                    // slots read after them. Only these four values key the callback. selectedBox,
                    // isNumberPurchased and boxPhoneNumber stay as captured when it was last
                    // rebuilt.
                    val invalid = composer.changed(manager) or
                            composer.changedInstance(context) or
                            composer.changedInstance(logger) or
                            composer.changed(phoneNumber)
                    var currentValue = composer.rememberedValue()
                    if (invalid || currentValue == Composer.Companion.Empty) {
                        // On click, createBox gets the number, the selection and purchase state,
                        // the manager, context and logger. The trailing block passed to it stores
                        // phoneNumber into boxPhoneNumber first, then calls openBoxAfterAWhile.
                        val value = {
                            NumberUtilsKt.createBox(
                                phoneNumber,
                                selectedBox,
                                isNumberPurchased,
                                manager,
                                context,
                                logger
                            ) {
                                boxPhoneNumber.value = phoneNumber
                                NumberUtilsKt.openBoxAfterAWhile(context, logger)
                            }
                            Unit
                        }
                        composer.updateRememberedValue(value)
                        currentValue = value
                    }
                    CardKt.TextButton(
                        currentValue as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        LogsListViewKt.confirmPurchaseButtonContent,
                        composer,
                        805306368,
                        510
                    )
                }
                return Unit
            }

            5 -> {
                val onClickInfoBtnCallback: Ref.BooleanRef = first as Ref.BooleanRef
                val isTwoNumbersPurchased: MutableState<Boolean> = second as MutableState<Boolean>
                val isNumberPurchased: MutableState<Boolean> = third as MutableState<Boolean>
                val boxPhoneNumber: MutableState<String?> = fourth as MutableState<String?>
                val manager: ToasterState = fifth as ToasterState
                val context: Context = sixth as Context
                val logger: Logger = seventh as Logger
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (!composer.shouldExecute(
                        changed and 0x1,
                        (changed and 0x3) != 2
                    )
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 5's click lambda is not remembered, so a new one is built each time
                    // this branch executes. It reads onClickInfoBtnCallback.element when clicked,
                    // picking up the value held at that moment. The trailing block handed to
                    // onClickBoxSubscribeButton runs onSubOrActiveBoxSuccess with boxPhoneNumber
                    // and the manager.
                    CardKt.TextButton(
                        {
                            DialerScreenKt.onClickBoxSubscribeButton(
                                isTwoNumbersPurchased,
                                onClickInfoBtnCallback.element,
                                isNumberPurchased,
                                manager,
                                context,
                                logger
                            ) {
                                DialerScreenKt.onSubOrActiveBoxSuccess(
                                    context,
                                    boxPhoneNumber,
                                    manager,
                                    logger
                                )
                            }
                            Unit
                        },
                        null,
                        false,
                        null,
                        null,
                        null,
                        LogsListViewKt.subscribeButtonContent,
                        composer,
                        805306368,
                        510
                    )
                }
                return Unit
            }

            6 -> {
                // Case 6 builds an upload form in one column: category label, name field,
                // file-pick button, an optional voicemail note, an optional validation error and a
                // progress bar while uploading.
                val context: Context = first as Context
                val type: AudioCategory = second as AudioCategory
                val picker: ManagedActivityResultLauncher<String?, Uri?> = third as ManagedActivityResultLauncher<String?, Uri?>
                val name: MutableState<String> = fourth as MutableState<String>
                val uploading: State<Boolean> = fifth as MutableState<Boolean>
                val dropValidationError: MutableState<String?> = sixth as MutableState<String?>
                val selectedUri: MutableState<Uri?> = seventh as MutableState<Uri?>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (!composer.shouldExecute(
                        changed and 0x1,
                        (changed and 0x3) != 2
                    )
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Vertical spacing of 10 with items aligned to the top
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            10.0F,
                            { size: Int, _: LayoutDirection -> Alignment.Top.align(0, size) }
                        ),
                        Alignment.Start,
                        composer,
                        6
                    )
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    // The same node emission pattern as in case 1, with an unmodified Modifier.
                    // This column stays open until the end(true) at the end of the branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, columnHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnModifier, setModifier)

                    // Category label text comes from audioCategoryLabel for the given type. It is
                    // drawn in the scheme's primary colour with labelLarge.
                    val label = AudioFilesViewKt.audioCategoryLabel(context, type)
                    val labelLarge: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge
                    TextKt.Text_Nvy7gAk(
                        label, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary,
                        0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelLarge, composer, 0, 0, 131066
                    )

                    val nameValue = name.value
                    // The field and the pick button are both disabled while uploading.value is
                    // true, so the name and file cannot change during an upload.
                    val fieldEnabled = !uploading.value
                    val fieldModifier = SizeKt.fillMaxWidth(Modifier, 1.0F)
                    // Remembered once with no keys. Each edit stores the new name and clears
                    // dropValidationError, so a stale validation message disappears as soon as the
                    // name is edited.
                    var onNameChange = composer.rememberedValue()
                    if (onNameChange == Composer.Companion.Empty) {
                        onNameChange = { text: String ->
                            name.value = text
                            dropValidationError.value = null
                        }
                        composer.updateRememberedValue(onNameChange)
                    }
                    CardKt.OutlinedTextField(
                        nameValue, onNameChange as (String) -> Unit, fieldModifier, fieldEnabled, false, null,
                        AudioFilesViewKt.audioNameFieldLabel, null, null, null, null, null, false, null, null,
                        null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257456
                    )

                    val buttonEnabled = !uploading.value
                    val buttonModifier = SizeKt.fillMaxWidth(Modifier, 1.0F)
                    val pickerChanged = composer.changedInstance(picker)
                    var onPick = composer.rememberedValue()
                    if (pickerChanged || onPick == Composer.Companion.Empty) {
                        onPick = { picker.launch("audio/*") }
                        composer.updateRememberedValue(onPick)
                    }
                    CardKt.OutlinedButton(
                        onPick as () -> Unit, buttonModifier, buttonEnabled, null, null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            1976708984,
                            { _: RowScope, buttonComposer: GapComposer, _: Int ->
                                AudioFilesViewKt.SelectedFileLabel(selectedUri, buttonComposer, 0)
                            },
                            composer
                        ),
                        composer, 805306416, 504
                    )

                    // Only the VOICEMAIL_DROP category shows the length note in bodySmall with
                    // onSurfaceVariant. Every other category gets an empty replace group under its
                    // own key.
                    if (type == AudioCategory.VOICEMAIL_DROP) {
                        composer.startReplaceGroup(1559653200)
                        val note = MathKt.stringResource(com.zoho.zdialer.R.string.af_vm_length_note, composer)
                        val bodySmall: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk(
                            note, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1559832504)
                        composer.end(false)
                    }

                    // Here each branch opens its replace group, and the single end(false) after
                    // the if closes whichever was opened, so the start/end pair stays balanced in
                    // both cases. The two keys differ, so a null error and a non-null error occupy
                    // different groups.
                    val error = dropValidationError.value
                    if (error == null) {
                        composer.startReplaceGroup(1559859442)
                    } else {
                        composer.startReplaceGroup(1559859443)
                        val bodySmall: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk(
                            error, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).error,
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066
                        )
                    }
                    composer.end(false)

                    // While uploading, a full-width indeterminate LinearProgressIndicator is
                    // shown. It follows the same one-start-per-branch, shared-end pattern as the
                    // error text.
                    if (uploading.value) {
                        composer.startReplaceGroup(604511653)
                        ProgressIndicatorKt.LinearProgressIndicator_rIrjwxo(
                            SizeKt.fillMaxWidth(Modifier, 1.0F), 0L, 0L, 0, 0.0F, composer, 6
                        )
                    } else {
                        composer.startReplaceGroup(1560048760)
                    }
                    composer.end(false)
                    // Closes the column node opened at the start of case 6.
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                val number: AvailableNumber = first as AvailableNumber
                // Fallback branch: second may be null, in which case isPurchasing is null. Each of
                // the four callbacks must be a no-argument function or the cast fails.
                val isPurchasing: Boolean? = second as Boolean?
                val purchaseError: String? = third as String?
                val onPurchase: () -> Unit = fourth as () -> Unit
                val didUserClickOnCountry: () -> Unit = fifth as () -> Unit
                val scopedFeatures: () -> Unit = sixth as () -> Unit
                val clearError: () -> Unit = seventh as () -> Unit
                val composer = composerArg as GapComposer

                // Like case 0, changedArg is not read. A fixed constant goes through
                // updateChangedFlags and NumberPurchaseView receives the composer directly.
                NumberUtilsKt.NumberPurchaseView(
                    number,
                    isPurchasing,
                    purchaseError,
                    onPurchase,
                    didUserClickOnCountry,
                    scopedFeatures,
                    clearError,
                    composer,
                    androidx.compose.runtime.Updater.updateChangedFlags(196609)
                )
                return Unit
            }
        }
    }
}
