/*
 * Renders either the call log detail screen or the phone config detail screen as one Function3
 * body, choosing by classId, which each constructor fixes to 0, 1 or 2. invoke casts its three
 * arguments to a PaddingValues (not read by the config body), a GapComposer and an Int named
 * dirty. It then emits layout nodes and remembered callbacks directly through that composer. The
 * call log branch reads a call record from the JSONObject in state3 and derives names, numbers,
 * action buttons, dialogs, audio players and a detail list from it. Branch 1 wraps a
 * PullToRefreshBox around a new classId-2 instance, which shows loading, an error with retry, or
 * the detail content. Screen state lives in MutableState objects passed in by callers and shared
 * with the callbacks built here, apart from two playback flags remembered in branch 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import android.content.Context
import composebridge.ImageKt
import androidx.compose.foundation.layout.Arrangement
import composebridge.BoxKt
import composebridge.ColumnKt
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Updater
import composebridge.Expect_jvmKt
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.BlendModeColorFilter
import composebridge.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.style.TextAlign
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import composebridge._Collections
import composebridge._Lifecycles
import com.dokar.sonner.`LazyToasterBoxKt$$ExternalSyntheticLambda1`
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.`CallScreen$$ExternalSyntheticLambda7`
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.`DateTimerPickerKt$$ExternalSyntheticLambda7`
import com.zoho.voicesdk.ui.`DialogViewKt$$ExternalSyntheticLambda2`
import com.zoho.voicesdk.ui.`SearchBoxKt$$ExternalSyntheticLambda8`
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.call.`VMDropViewKt$$ExternalSyntheticLambda7`
import com.zoho.voicesdk.ui.im.`IMListViewKt$$ExternalSyntheticLambda16`
import com.zoho.voicesdk.utils.AudioPlayerData
import com.zoho.voicesdk.utils.LicenseAccess
import com.zoho.voicesdk.utils.RemoteImageKt
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailViewKt
import com.zoho.zdialer.views.phoneconfig.`PhoneConfigDetailViewKt$$ExternalSyntheticLambda8`
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail
import com.zoho.zvoicesdk.sip.sessions.`Session$$ExternalSyntheticLambda5`
import composebridge.MathKt
import kotlinx.coroutines.CoroutineScope
import composebridge.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject
import org.slf4j.helpers.Util
import java.util.Locale
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Composable bodies shared by the call log detail screen and the phone config detail screen;
 * [classId] selects which body [invoke] runs.
 */
class LogDetailViewExternalLambda4 : Function3<Any?, Any?, Any?, Any> {
    /**
     * Selects the branch of invoke: 0 for the call log detail, 1 for the phone config
     * pull-to-refresh wrapper, and any other value, written only by the classId-2 constructor, for
     * the phone config body. Because each constructor writes a fixed value, one instance always
     * renders the same branch.
     */
    @JvmField val classId: Int
    /**
     * Passed to getStatusIcon and to the block, list, refresh and retry callbacks. It is also a
     * change key for several remembered callbacks, so a new Context instance rebuilds them.
     */
    @JvmField val context: Context
    /**
     * Holds a ToasterState in branch 0 and the config id String in the other branches. The
     * constructor used decides the type, and invoke casts it to match classId.
     */
    @JvmField val state: Any?
    @JvmField val state2: MutableState<*>
    /**
     * In branch 0 it must hold the call record JSONObject whenever state2 is false, because the
     * header, buttons and list all read from it by cast. In branch 1 it is handed on unchanged as
     * the loading flag that the body checks while no detail exists.
     */
    @JvmField val state3: MutableState<*>
    /**
     * A Locale in branch 0, used only to title-case the first letter of the display name. A List
     * in the config branches, passed through to the detail content lambda.
     */
    @JvmField val second: Any?
    @JvmField val logger: Logger
    /**
     * In branch 0, the flag that shows the unblock confirmation dialog. In branch 1, the
     * PhoneConfigDetail slot, which it hands to the body as that instance's state2. In branch 2,
     * the error message, where null falls back to a string resource.
     */
    @JvmField val state6: MutableState<*>
    /**
     * In branch 0, the flag that shows the block dialog with a reason prompt. In branch 1, the
     * error message slot, handed to the body as its state6. In branch 2, the parent's refreshing
     * flag, given only to the retry callback.
     */
    @JvmField val state7: MutableState<*>
    /**
     * A MutableState in branch 0, cast to blockActionState and given only to the block and unblock
     * confirm callbacks. A CoroutineScope in the config branches, given to the refresh and retry
     * callbacks and used as one of their change keys.
     */
    @JvmField val scope: Any?
    @JvmField val state9: MutableState<*>

    /**
     * Builds a classId-0 instance. The block-action MutableState arrives through the scope
     * parameter, and state9 is the state bound to the notes button callback. Kotlin picks this
     * overload because its first parameter is a Context, unlike the other two constructors.
     */
    constructor(
        context: Context,
        state: ToasterState,
        state2: MutableState<*>,
        state3: MutableState<*>,
        second: Locale,
        logger: Logger,
        state6: MutableState<*>,
        state7: MutableState<*>,
        scope: MutableState<*>,
        state9: MutableState<*>
    ) {
        classId = 0
        this.context = context
        this.state = state
        this.state2 = state2
        this.state3 = state3
        this.second = second
        this.logger = logger
        this.state6 = state6
        this.state7 = state7
        this.scope = scope
        this.state9 = state9
    }

    /**
     * value is a PaddingValues in branches 0 and 1 and is not read in branch 2. composable is the
     * GapComposer that every call below writes to. composer1 is an Int named dirty whose bits
     * decide whether the body runs or the group is skipped. The method always returns Unit.
     */
    override fun invoke(value: Any?, composable: Any?, composer1: Any?): Any {
        // Used by each node emitted below: a node is started, created or reused, then given its
        // measure policy, composition locals, key hash and modifier, in that order.
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val constructor = LayoutNode.Constructor
        // Sentinel that rememberedValue returns while its slot holds nothing yet. Each remember
        // block below compares by identity against it and only then creates and stores a value, so
        // the stored value survives recomposition.
        val empty = Composer.Companion.Empty
        val companion = Modifier.Companion
        when (classId) {
            0 -> {
                // Call log detail: header, action buttons, players and the detail list
                val toaster = state as ToasterState
                val locale = second as Locale
                val blockActionState = scope as MutableState<*>
                val padding = value as PaddingValues
                val composer = composable as GapComposer
                val dirty = composer1 as Int
                val shouldExecute: Int
                // The padding is checked only when the bits in 6 are clear: a changed padding adds
                // 4, otherwise 2 is added. Worked case: dirty 0 with unchanged padding becomes 2,
                // and 2 and 19 is 2, not 18, so shouldExecute gets true as its second argument.
                // Input 18 skips the check, because 18 and 6 is 2; then 18 and 19 is 18, so the
                // second argument is false.
                if ((dirty and 6) == 0) {
                    shouldExecute = dirty or if (composer.changed(padding)) 4 else 2
                } else {
                    shouldExecute = dirty
                }
                // When shouldExecute returns false, nothing in the body is emitted and
                // skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(shouldExecute and 1, (shouldExecute and 19) != 18)) {
                    // The outer column fills the height, applies the incoming padding and paints
                    // surfaceContainer behind everything, including the loading view.
                    val modifier = OffsetKt.padding(SizeKt.fillMaxHeight(companion, 1.0f), padding)
                    val local = ColorSchemeKt.LocalColorScheme
                    val surfaceContainer = (composer.consume(local) as ColorScheme).surfaceContainer
                    val rectangleShape = ColorKt.RectangleShape
                    val modifier1 = ImageKt.background_bw27NRU(modifier, surfaceContainer, rectangleShape)
                    val top = OffsetKt.Top
                    // Children stack from the top and align to the start edge. This column node is
                    // closed by the last end(true) of the branch.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val modifier2 = AbsoluteAlignment.materializeModifier(composer, modifier1)
                    // startReusableNode opens the node. createNode runs only while inserting;
                    // otherwise useNode reuses the existing node. The setters follow immediately,
                    // before any child content.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, modifier2, setModifier)
                    // While state2 is true, only the inline loading view is shown and state3 is
                    // never read, so the record need not be a JSONObject yet.
                    if (state2.value as Boolean) {
                        composer.startReplaceGroup(1010671135)
                        UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1011564338)
                        // A missing call_type yields an empty string, which takes the non-outgoing
                        // mappings below.
                        val callType =
                            (state3.value as JSONObject).optString("call_type")
                        val name: String
                        // Field selection by call_type, traced. "outgoing" gives name from
                        // destination_name, number from destination_number, displayNumber from
                        // caller_id_number and aNumber from destination_number. "bridged" gives
                        // the same except displayNumber from did_number. Any other value gives
                        // name from caller_id_name, number and displayNumber from
                        // caller_id_number, and aNumber from did_number.
                        if (callType == "outgoing" || callType == "bridged") {
                            name = (state3.value as JSONObject).optString("destination_name")
                        } else {
                            name = (state3.value as JSONObject).optString("caller_id_name")
                        }

                        val number: String
                        if (callType == "outgoing" || callType == "bridged") {
                            number = (state3.value as JSONObject).optString("destination_number")
                        } else {
                            number = (state3.value as JSONObject).optString("caller_id_number")
                        }

                        // displayNumber and aNumber feed only the detail list. name and number
                        // drive the header title and the call, SMS, block and unblock callbacks.
                        val displayNumber: String
                        if (callType == "bridged") {
                            displayNumber = (state3.value as JSONObject).optString("did_number")
                        } else {
                            displayNumber = (state3.value as JSONObject).optString("caller_id_number")
                        }

                        val aNumber: String
                        if (callType == "outgoing" || callType == "bridged") {
                            aNumber = (state3.value as JSONObject).optString("destination_number")
                        } else {
                            aNumber = (state3.value as JSONObject).optString("did_number")
                        }

                        // The returned object supplies icon, text and color to the status badge.
                        // It is also a change key for the detail list.
                        val logStatus =
                            Utils.getStatusIcon(callType, context, state3.value as JSONObject)

                        // optJSONObject gives null when the key is absent or not an object, which
                        // hides the matching button. The players still depend only on their own
                        // flags.
                        val recording =
                            (state3.value as JSONObject).optJSONObject("call_recording")
                        val voicemail = (state3.value as JSONObject).optJSONObject("voicemail")

                        // Two remembered flags, both false when first created, decide whether the
                        // recording and voicemail players appear. They are created again, and so
                        // reset to false, whenever this group is composed anew, for example after
                        // the loading view has replaced it.
                        var state4 = composer.rememberedValue()
                        if (state4 === empty) {
                            state4 = Updater.`mutableStateOf$default`(false)
                            composer.updateRememberedValue(state4)
                        }
                        val isRecordingPlay = state4 as MutableState<*>

                        var state5 = composer.rememberedValue()
                        if (state5 === empty) {
                            state5 = Updater.`mutableStateOf$default`(false)
                            composer.updateRememberedValue(state5)
                        }
                        val isVoicemailPlay = state5 as MutableState<*>

                        val modifier3 = OffsetKt.`padding_qDBjuR0$default`(
                            SizeKt.fillMaxWidth(
                                ImageKt.background_bw27NRU(
                                    companion,
                                    (composer.consume(local) as ColorScheme).surfaceContainer,
                                    rectangleShape
                                ),
                                1.0f
                            ),
                            20.0f, 0.0f, 20.0f, 20.0f, 2
                        )
                        // The header column centers its children horizontally: the status badge,
                        // the title, the action row and the players.
                        val headerPolicy = ColumnKt.columnMeasurePolicy(
                            top,
                            Alignment.Companion.CenterHorizontally, composer, 48
                        )
                        val hashCode1 = composer.compositeKeyHashCode.hashCode()
                        val localMap1 = composer.currentCompositionLocalScope()
                        val modifier4 = AbsoluteAlignment.materializeModifier(composer, modifier3)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, headerPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, localMap1, setResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(hashCode1, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, modifier4, setModifier)

                        // Round status icon
                        val center = Alignment.Companion.Center
                        // A 48-unit circle in surfaceVariant. The Box policy centers the 22-unit
                        // status icon inside it, tinted with logStatus.color, with logStatus.text
                        // as its content description.
                        val modifier5 = ImageKt.background_bw27NRU(
                            SizeKt.size_3ABfNKs(companion, 48.0f),
                            (composer.consume(local) as ColorScheme).surfaceVariant,
                            RoundedCornerShapeKt.CircleShape
                        )
                        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                        val hashCode2 = composer.compositeKeyHashCode.hashCode()
                        val localMap2 = composer.currentCompositionLocalScope()
                        val modifier6 = AbsoluteAlignment.materializeModifier(composer, modifier5)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, localMap2, setResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(hashCode2, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, modifier6, setModifier)
                        val painter = _Lifecycles.painterResource(logStatus.icon, 0, composer)
                        ImageKt.Image(
                            painter, logStatus.text, SizeKt.size_3ABfNKs(companion, 22.0f), null, null, 0.0f,
                            BlendModeColorFilter(logStatus.color, 5), composer, 392, 56
                        )
                        `FileSystem$$ExternalSyntheticOutline2`.m(composer, true, companion, 5.0f, composer)

                        // Only the first character changes, and only when it is lower case. "alice
                        // smith" becomes "Alice smith", "aLICE" becomes "ALICE", and "7th floor"
                        // stays as it is. titlecase uses the given locale, so that locale's casing
                        // rules apply to the first letter.
                        val displayName: String
                        if (name.length > 0) {
                            val firstChar = name[0]
                            val firstChar2: String
                            if (Character.isLowerCase(firstChar.code)) {
                                firstChar2 = firstChar.titlecase(locale)
                            } else {
                                firstChar2 = firstChar.toString()
                            }
                            displayName = firstChar2 + name.substring(1)
                        } else {
                            displayName = name
                        }

                        val titleLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).titleLarge
                        // An empty displayName falls back to number. If both are empty, the title
                        // renders as empty text.
                        TextKt.Text_Nvy7gAk(
                            displayName.ifEmpty { number },
                            OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 24.0f, 0.0f, 2),
                            0L, 0L, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                            titleLarge, composer, 48, 0, 130044
                        )
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 15.0f))

                        // Horizontally scrollable row of action buttons
                        val modifier8 = ImageKt.`scroll$default`(
                            SizeKt.fillMaxWidth(companion, 1.0f),
                            ImageKt.rememberScrollState(composer), false
                        )
                        // Buttons sit centered in a horizontally scrollable row, so when the
                        // optional buttons make the row wider than its space, it can be scrolled
                        // sideways.
                        val rowPolicy = RowKt.rowMeasurePolicy(
                            OffsetKt.Center,
                            Alignment.Companion.CenterVertically, composer, 54
                        )
                        val hashCode3 = composer.compositeKeyHashCode.hashCode()
                        val localMap3 = composer.currentCompositionLocalScope()
                        val modifier9 = AbsoluteAlignment.materializeModifier(composer, modifier8)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, localMap3, setResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(hashCode3, composer, setCompositeKeyHash, composer)
                        Updater.set_impl(composer, modifier9, setModifier)

                        // Uses or rather than || so both changed calls run on every composition.
                        // Each call reads and stores its own slot, and skipping one would shift
                        // the slots that follow. The call callback is rebuilt only when name or
                        // number differs from the last composition.
                        val callChanged = composer.changed(name) or composer.changed(number)
                        var onCall = composer.rememberedValue()
                        if (callChanged || onCall === empty) {
                            onCall = `Session$$ExternalSyntheticLambda5`(1, name, number)
                            composer.updateRememberedValue(onCall)
                        }
                        LogsListViewKt.LogActionBtn_cf5BqRc(
                            R.string.make_call, R.drawable.phone, AppColors.online,
                            onCall as Function0<Unit>, composer, 0, 0
                        )
                        // The SMS button is emitted only while the license check for "sms" passes.
                        // Each outcome opens its own replace group with a distinct key, so a
                        // change in the result swaps that group's contents instead of misaligning
                        // later remembered slots.
                        if (LicenseAccess.isValid("sms")) {
                            composer.startReplaceGroup(-1804002019)
                            val smsChanged = composer.changed(number)
                            var onSms = composer.rememberedValue()
                            if (smsChanged || onSms === empty) {
                                onSms = `CallScreen$$ExternalSyntheticLambda7`(number, 9)
                                composer.updateRememberedValue(onSms)
                            }
                            LogsListViewKt.LogActionBtn_cf5BqRc(
                                R.string.sms, R.drawable.icon_sms, AppColors.onCall,
                                onSms as Function0<Unit>, composer, 0, 0
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1803749276)
                            composer.end(false)
                        }
                        // The label follows the record's isBlocked flag; an absent flag reads as
                        // false, giving Block. The icon is the same for both labels.
                        val blockTextRes =
                            if ((state3.value as JSONObject).optBoolean("isBlocked")) R.string.unblock else R.string.block
                        val blockIconRes =
                            R.drawable.icon_block

                        // Remembered with no change keys, so the callback built on first
                        // composition keeps the state3, state6 and state7 objects it captured.
                        // This holds only while callers keep passing the same MutableState
                        // instances.
                        var onBlock = composer.rememberedValue()
                        if (onBlock === empty) {
                            onBlock = `SearchBoxKt$$ExternalSyntheticLambda8`(21, state3, state6, state7, false)
                            composer.updateRememberedValue(onBlock)
                        }
                        LogsListViewKt.LogActionBtn_cf5BqRc(
                            blockTextRes, blockIconRes, AppColors.busy,
                            onBlock as Function0<Unit>, composer, 3072, 0
                        )

                        // Block confirmation with a reason prompt
                        if (state7.value as Boolean) {
                            // Shown while state7 is true. The title, message and hint strings are
                            // resolved only while the dialog is shown.
                            composer.startReplaceGroup(-1803203955)
                            val title = MathKt.stringResource(R.string.confirmation, composer)
                            val message = MathKt.stringResource(R.string.logs_block_msg, composer)
                            val hint = MathKt.stringResource(R.string.enter_reason, composer)
                            // Rebuilt when the toaster, context, logger or number changes. state7,
                            // blockActionState and state3 are captured but are not keys, so the
                            // captured instances stay in use until a keyed value changes.
                            val blockChanged = composer.changed(toaster) or composer.changedInstance(context) or
                                composer.changedInstance(logger) or composer.changed(number)
                            var onBlockConfirm = composer.rememberedValue()
                            if (blockChanged || onBlockConfirm === empty) {
                                onBlockConfirm = `LogDetailViewKt$$ExternalSyntheticLambda23`(
                                    number, state7,
                                    blockActionState, toaster, context, logger, state3
                                )
                                composer.updateRememberedValue(onBlockConfirm)
                            }
                            // Remembered once and bound to state7. It is not keyed, so it keeps
                            // the first state7 instance.
                            var onBlockDismiss = composer.rememberedValue()
                            if (onBlockDismiss === empty) {
                                onBlockDismiss = `IMListViewKt$$ExternalSyntheticLambda16`(state7, 19)
                                composer.updateRememberedValue(onBlockDismiss)
                            }
                            // The confirm callback is passed as a Function1 and so takes one
                            // argument. Dismissal uses the plain Function0.
                            UIUtilsKt.DialogPromptView(
                                title, message, hint, null, onBlockConfirm as Function1<Any?, Unit>,
                                onBlockDismiss as Function0<Unit>, null, composer, 196608, 72
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1802443804)
                            composer.end(false)
                        }

                        // Unblock confirmation dialog
                        if (state6.value as Boolean) {
                            // Shown while state6 is true. Only the dismiss callback is remembered;
                            // the confirm content is created anew on each composition of this
                            // group and handed to rememberComposableLambda.
                            composer.startReplaceGroup(-1802346526)
                            var onDismiss = composer.rememberedValue()
                            if (onDismiss === empty) {
                                onDismiss = `IMListViewKt$$ExternalSyntheticLambda16`(state6, 20)
                                composer.updateRememberedValue(onDismiss)
                            }
                            // Captures the toaster, context, logger, number, state6,
                            // blockActionState and state3. The block confirm callback gets the
                            // same set, with state7 in place of state6.
                            val confirmContent = `LazyToasterBoxKt$$ExternalSyntheticLambda1`(
                                toaster,
                                context, logger, number, state6, blockActionState, state3, 4
                            )
                            // A second state6-bound composable lambda and the two LogsListViewKt
                            // lambdas fill the dialog's other content slots.
                            CardKt.AlertDialog_Oix01E0(
                                onDismiss as Function0<Unit>,
                                Expect_jvmKt.rememberComposableLambda(-116338967, confirmContent, composer), null,
                                Expect_jvmKt.rememberComposableLambda(
                                    1923875239,
                                    `DateTimerPickerKt$$ExternalSyntheticLambda7`(state6, 16), composer
                                ),
                                LogsListViewKt.`_lambda$_330877851`, LogsListViewKt.`_lambda$_1458254396`, null,
                                0L, 0L, 0L, 0L, null, composer, 1772598, 16276
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1800960764)
                            composer.end(false)
                        }
                        val notesText =
                            R.string.notes

                        // The notes callback is bound to state9 and remembered once without keys.
                        // The button gets 0L as its color, where the other buttons pass an
                        // AppColors value.
                        var onNotes = composer.rememberedValue()
                        if (onNotes === empty) {
                            onNotes = `IMListViewKt$$ExternalSyntheticLambda16`(state9, 21)
                            composer.updateRememberedValue(onNotes)
                        }
                        LogsListViewKt.LogActionBtn_cf5BqRc(
                            notesText, R.drawable.icon_note_alt, 0L,
                            onNotes as Function0<Unit>, composer, 3072, 4
                        )
                        // Shown only when the record has a call_recording object. The callback is
                        // bound to isRecordingPlay, the flag that shows the recording player
                        // below.
                        if (recording != null) {
                            composer.startReplaceGroup(-1800708083)
                            var onRecording = composer.rememberedValue()
                            if (onRecording === empty) {
                                onRecording = `IMListViewKt$$ExternalSyntheticLambda16`(isRecordingPlay, 22)
                                composer.updateRememberedValue(onRecording)
                            }
                            LogsListViewKt.LogActionBtn_cf5BqRc(
                                R.string.recording, R.drawable.icon_icon_radio_button_checked, AppColors.busy,
                                onRecording as Function0<Unit>, composer, 3072, 0
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1800409212)
                            composer.end(false)
                        }
                        // Same pattern for voicemail: shown only when a voicemail object exists,
                        // with the callback bound to isVoicemailPlay.
                        if (voicemail != null) {
                            composer.startReplaceGroup(-1800347460)
                            var onVoicemail = composer.rememberedValue()
                            if (onVoicemail === empty) {
                                onVoicemail = `IMListViewKt$$ExternalSyntheticLambda16`(isVoicemailPlay, 16)
                                composer.updateRememberedValue(onVoicemail)
                            }
                            LogsListViewKt.LogActionBtn_cf5BqRc(
                                R.string.voicemail, R.drawable.icon_voicemail, AppColors.onCall,
                                onVoicemail as Function0<Unit>, composer, 3072, 0
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1800093756)
                            composer.end(false)
                        }
                        // Closes the action-button row node, so the players below are children of
                        // the header column, placed under the row.
                        composer.end(true)

                        // Audio players for the call recording and the voicemail
                        if (isRecordingPlay.value as Boolean) {
                            // Each player depends only on its own flag, so the recording and
                            // voicemail players can be on screen together when both flags are
                            // true.
                            composer.startReplaceGroup(2113011347)
                            // A null recording gives an empty file name. When the object exists,
                            // getString throws JSONException if recording_filename is missing, so
                            // the record must carry that key before the flag is set.
                            val fileName = recording?.getString("recording_filename") ?: ""
                            val title = MathKt.stringResource(R.string.recording, composer)
                            // The file name is appended as it is: "a.wav" yields
                            // "logs/voicerecording?mode=play&recording_filename=a.wav".
                            // "/rest/json/zv/" is passed as the third argument.
                            val param = ReqParam(
                                "logs/voicerecording?mode=play&recording_filename=" + fileName,
                                null, "/rest/json/zv/", null, null, 118
                            )
                            // Close callback for this player, bound to isRecordingPlay and
                            // remembered once.
                            var onClose = composer.rememberedValue()
                            if (onClose === empty) {
                                onClose = `IMListViewKt$$ExternalSyntheticLambda16`(isRecordingPlay, 17)
                                composer.updateRememberedValue(onClose)
                            }
                            RemoteImageKt.AudioPlayerView(
                                AudioPlayerData(title, param, fileName, onClose as Function0<Unit>),
                                composer, 8
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(2113646568)
                            composer.end(false)
                        }
                        if (isVoicemailPlay.value as Boolean) {
                            composer.startReplaceGroup(2113718488)
                            // Same rules as the recording player, reading recording_filename from
                            // the voicemail object and closing through isVoicemailPlay.
                            val fileName = voicemail?.getString("recording_filename") ?: ""
                            val title = MathKt.stringResource(R.string.voicemail, composer)
                            val param = ReqParam(
                                "logs/voicerecording?mode=play&recording_filename=" + fileName,
                                null, "/rest/json/zv/", null, null, 118
                            )
                            var onClose = composer.rememberedValue()
                            if (onClose === empty) {
                                onClose = `IMListViewKt$$ExternalSyntheticLambda16`(isVoicemailPlay, 18)
                                composer.updateRememberedValue(onClose)
                            }
                            RemoteImageKt.AudioPlayerView(
                                AudioPlayerData(title, param, fileName, onClose as Function0<Unit>),
                                composer, 8
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(2114348904)
                            composer.end(false)
                        }
                        // Closes the header column node, so the list that follows is its sibling
                        // inside the outer column.
                        composer.end(true)

                        // Fills the remaining size and paints the background color with 34-unit
                        // rounded top corners and square bottom corners. It then pads the content
                        // by 20 on every side inside that shape.
                        val listModifier = OffsetKt.padding_3ABfNKs(
                            ImageKt.background_bw27NRU(
                                SizeKt.FillWholeMaxSize,
                                (composer.consume(local) as ColorScheme).background,
                                RoundedCornerShapeKt.RoundedCornerShape_a9UjIt4(34.0f, 34.0f, 0.0f, 0.0f)
                            ),
                            20.0f
                        )
                        // Items are spaced 8 apart.
                        val spacing = Arrangement.SpacedAligned(
                            8.0f,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
                        )
                        // Rebuilt when displayNumber, toaster, context, aNumber or logStatus
                        // changes. state3 is captured but is not a key.
                        val listChanged = composer.changed(displayNumber) or composer.changed(toaster) or
                            composer.changedInstance(context) or composer.changed(aNumber) or
                            composer.changedInstance(logStatus)
                        var listContent = composer.rememberedValue()
                        if (listChanged || listContent === empty) {
                            val content = `VMDropViewKt$$ExternalSyntheticLambda7`(
                                state3,
                                displayNumber, toaster, context, aNumber, logStatus
                            )
                            composer.updateRememberedValue(content)
                            listContent = content
                        }
                        // listContent is passed as the LazyColumn's one-argument item builder.
                        _Collections.LazyColumn(
                            listModifier, null, null, spacing, null, null, false, null,
                            listContent as Function1<Any?, Unit>, composer, 24576, 494
                        )
                        // Closes the replace group holding the loaded record's content. The next
                        // end(true) closes the outer column node.
                        composer.end(false)
                    }
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Reached only by instances from the classId-1 constructor. It composes a
            // pull-to-refresh container whose content is a classId-2 instance of this class.
            1 -> {
                // Phone config detail: pull-to-refresh wrapper around the detail body
                val configId = state as String
                // In this branch, scope holds the CoroutineScope, state9 the int state used as
                // index, and second the List.
                val coroutineScope = scope as CoroutineScope
                val index = state9 as ParcelableSnapshotMutableIntState
                val list = second as List<*>
                val padding = value as PaddingValues
                val composer = composable as GapComposer
                // Same padding check as branch 0, but dirty is updated in place.
                var dirty = composer1 as Int
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 19) != 18)) {
                    // state2 is the refreshing flag here, given to PullToRefreshBox together with
                    // onRefresh.
                    val refreshing = state2.value as Boolean
                    // Rebuilt when configId, coroutineScope, logger or context changes. The
                    // captured MutableStates are not keys.
                    val refreshChanged = composer.changed(configId) or composer.changedInstance(coroutineScope) or
                        composer.changedInstance(logger) or composer.changedInstance(context)
                    var onRefresh = composer.rememberedValue()
                    if (refreshChanged || onRefresh === empty) {
                        // The refresh callback and the body's retry callback get the same objects
                        // in the same positions. Traced through the child constructor, this
                        // branch's state2, state3, state6 and state7 become the child's state7,
                        // state3, state2 and state6, and the child passes them back in the
                        // original order. Only the final argument differs: 0 here, 1 for retry.
                        onRefresh = `PhoneConfigDetailViewKt$$ExternalSyntheticLambda8`(
                            configId,
                            index, state2, state3, coroutineScope, state6,
                            state7, logger, context, 0
                        )
                        composer.updateRememberedValue(onRefresh)
                    }
                    // The modifier applies the padding first, then fills the whole size. The
                    // content is a new classId-2 instance on each composition, wrapped by
                    // rememberComposableLambda under a fixed key.
                    Util.PullToRefreshBox(
                        refreshing, onRefresh as Function0<Unit>,
                        OffsetKt.padding(companion, padding).then(SizeKt.FillWholeMaxSize), null, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            2139628442,
                            LogDetailViewExternalLambda4(
                                state6, state3, configId, coroutineScope, logger,
                                context, state7, index, state2, list
                            ),
                            composer
                        ),
                        composer, 1572864
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Phone config detail body: loading, error with retry, or the detail content
                val configId = state as String
                // Same casts as branch 1. value is not read here.
                val coroutineScope = scope as CoroutineScope
                val index = state9 as ParcelableSnapshotMutableIntState
                val list = second as List<*>
                val composer = composable as GapComposer
                val dirty = composer1 as Int
                // There is no padding check here, and the bits tested are 17 and 16 rather than 19
                // and 18. Example: dirty 16 gives 16 and 17 equal to 16, so the second argument is
                // false, while dirty 0 gives true.
                if (composer.shouldExecute(dirty and 1, (dirty and 17) != 16)) {
                    // Three outcomes. No detail while the loading flag in state3 is true shows the
                    // spinner. No detail while not loading shows the error column. Any non-null
                    // detail shows the content, whatever the loading flag.
                    val detail = state2.value as PhoneConfigDetail?
                    if (detail == null && state3.value as Boolean) {
                        composer.startReplaceGroup(-1106398355)
                        UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                        composer.end(false)
                    } else {
                        if (detail == null) {
                            composer.startReplaceGroup(-1106395691)
                            // The error column scrolls vertically, fills the space, pads by 30 and
                            // centers its children horizontally: the message, a 16-unit spacer and
                            // the retry button.
                            val modifier = OffsetKt.padding_3ABfNKs(
                                ImageKt.`scroll$default`(
                                    SizeKt.FillWholeMaxSize,
                                    ImageKt.rememberScrollState(composer), true
                                ),
                                30.0f
                            )
                            val columnPolicy = ColumnKt.columnMeasurePolicy(
                                OffsetKt.Top, Alignment.Companion.CenterHorizontally,
                                composer, 48
                            )
                            val hashCode = composer.compositeKeyHashCode.hashCode()
                            val localMap = composer.currentCompositionLocalScope()
                            val modifier1 = AbsoluteAlignment.materializeModifier(composer, modifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                            Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                            Updater.reconcile_impl(composer)
                            Updater.set_impl(composer, modifier1, ComposeUiNode.Companion.SetModifier)
                            // A null message falls back to the num_request_failed resource from a
                            // second R class. Each path opens its own replace group, and the
                            // single end afterwards closes whichever one was opened.
                            var message = state6.value as String?
                            if (message == null) {
                                composer.startReplaceGroup(-64822418)
                                message = MathKt.stringResource(
                                    com.zoho.zdialer.R.string.num_request_failed,
                                    composer
                                )
                            } else {
                                composer.startReplaceGroup(-64822697)
                            }
                            composer.end(false)
                            val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                            // The message is drawn in onSurfaceVariant with the bodyMedium style.
                            TextKt.Text_Nvy7gAk(
                                message, null,
                                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                                0L, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, bodyMedium,
                                composer, 0, 0, 130042
                            )
                            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))
                            // Rebuilt on the same keys as the refresh callback: configId,
                            // coroutineScope, logger and context.
                            val retryChanged = composer.changed(configId) or composer.changedInstance(coroutineScope) or
                                composer.changedInstance(logger) or composer.changedInstance(context)
                            var onRetry = composer.rememberedValue()
                            if (retryChanged || onRetry === empty) {
                                onRetry = `PhoneConfigDetailViewKt$$ExternalSyntheticLambda8`(
                                    configId, index, state7,
                                    state3, coroutineScope, state2, state6, logger, context, 1
                                )
                                composer.updateRememberedValue(onRetry)
                            }
                            // The button passes 48 to heightIn, and its label comes from a
                            // PhoneConfigDetailViewKt lambda.
                            CardKt.Button(
                                onRetry as Function0<Unit>,
                                SizeKt.`heightIn_VpY3zN4$default`(companion, 48.0f, 0.0f, 2), false, null,
                                null, null, null, null, PhoneConfigDetailViewKt.`_lambda$_1217915533`,
                                composer, 805306416, 508
                            )
                            // Closes the error column node, then the replace group that holds it.
                            composer.end(true)
                            composer.end(false)
                        } else {
                            // The detail content fills the whole size inside BoxWithConstraints.
                            // The list, the detail and the context are captured by its content
                            // lambda.
                            composer.startReplaceGroup(-1106368578)
                            val element = SizeKt.FillWholeMaxSize
                            OffsetKt.BoxWithConstraints(
                                3078, composer,
                                Expect_jvmKt.rememberComposableLambda(
                                    594488163,
                                    `DialogViewKt$$ExternalSyntheticLambda2`(list, detail, context, 10),
                                    composer
                                ),
                                null, element
                            )
                            composer.end(false)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Function3 requires a return value, and every branch returns Unit.
        return Unit
    }

    /**
     * Builds a classId-2 instance, which branch 1 uses as the PullToRefreshBox content. Its
     * parameter order differs from the classId-1 constructor's, which is how the refresh states
     * land in different fields of the child.
     */
    constructor(
        state2: MutableState<*>,
        state3: MutableState<*>,
        state: String,
        scope: CoroutineScope,
        logger: Logger,
        context: Context,
        state6: MutableState<*>,
        state9: ParcelableSnapshotMutableIntState,
        state7: MutableState<*>,
        second: List<*>
    ) {
        classId = 2
        this.state2 = state2
        this.state3 = state3
        this.state = state
        this.scope = scope
        this.logger = logger
        this.context = context
        this.state6 = state6
        this.state9 = state9
        this.state7 = state7
        this.second = second
    }

    /**
     * Builds a classId-1 instance. Kotlin selects it by its leading String parameter, while the
     * classId-2 constructor starts with a MutableState and the classId-0 constructor with a
     * Context.
     */
    constructor(
        state: String,
        scope: CoroutineScope,
        logger: Logger,
        context: Context,
        state2: MutableState<*>,
        state9: ParcelableSnapshotMutableIntState,
        state3: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        second: List<*>
    ) {
        classId = 1
        this.state = state
        this.scope = scope
        this.logger = logger
        this.context = context
        this.state2 = state2
        this.state9 = state9
        this.state3 = state3
        this.state6 = state6
        this.state7 = state7
        this.second = second
    }
}
