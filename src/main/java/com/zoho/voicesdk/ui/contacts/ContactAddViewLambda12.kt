/*
 * Serves as the composable body for two different places, and which one depends on the constructor
 * that built it. The first constructor takes contact form states and renders a Button. Its click
 * handler is ContactAddViewLambda21, and its content lambda is given name and stateJ. The second
 * constructor takes phone-config states and renders an EmptyState with a message and an optional
 * action. These are chosen from a failure flag, a counts object, intState and the profile's
 * zvtRole. Fields that only one constructor assigns are lateinit or nullable, so each branch of
 * invoke must touch only the fields its own constructor filled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.contacts

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.NavHostController
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.im.IMMessageInfoViewKt_Lambda6
import com.zoho.zdialer.R
import com.zoho.zdialer.views.numbers.NumbersViewKt_Lambda60
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListViewKt
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigCounts
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute

// isButton selects between the save button body and the empty-state list item body.
class ContactAddViewLambda12 : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Button mode stores each state argument in the next field in order: state to state, state1 to
     * stateA, and so on up to state11 to stateK. showEdit becomes flag. navController,
     * lazyListState, intState and list stay unset.
     */
    constructor(
        context: Context,
        state: MutableState<String>,
        state1: MutableState<String>,
        state2: MutableState<String>,
        state3: MutableState<String>,
        state4: MutableState<String>,
        state5: MutableState<String>,
        state6: MutableState<String>,
        state7: MutableState<Boolean>,
        state8: MutableState<List<String>>,
        state9: MutableState<List<String>>,
        state10: MutableState<Boolean>,
        state11: MutableState<Boolean>,
        softwareKeyboardController: SoftwareKeyboardController?,
        toasterState: ToasterState,
        logger: Logger,
        name: String,
        function: Function1<*, *>,
        ref: Ref.ObjectRef<SnapshotStateMap<String, Any?>>,
        coroutineScope: CoroutineScope,
        showEdit: Boolean
    ) {
        this.isButton = true
        this.context = context
        this.state = state
        this.stateA = state1
        this.stateB = state2
        this.stateC = state3
        this.stateD = state4
        this.stateE = state5
        this.stateF = state6
        this.stateG = state7
        this.stateH = state8
        this.stateI = state9
        this.stateJ = state10
        this.stateK = state11
        controller = softwareKeyboardController
        toaster = toasterState
        this.logger = logger
        this.name = name
        this.function = function
        this.ref = ref
        scope = coroutineScope
        flag = showEdit
    }

    /**
     * Empty-state mode does not map by position. state9 goes to stateJ, state10 to stateF, state11
     * to stateK and state12 to stateG. stateI, function and ref stay unset, controller stays null,
     * and z becomes flag.
     */
    constructor(
        z: Boolean,
        context: Context,
        state: ParcelableSnapshotMutableIntState,
        state1: MutableState<*>,
        name: String,
        coroutineScope: CoroutineScope,
        lazyListState: LazyListState,
        logger: Logger,
        toasterState: ToasterState,
        navHostController: NavHostController,
        state4: MutableState<Boolean>,
        state5: MutableState<PhoneConfigCounts?>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        state8: MutableState<*>,
        state9: ParcelableSnapshotMutableIntState,
        state10: MutableState<*>,
        state11: ParcelableSnapshotMutableIntState,
        state12: MutableState<*>,
        mutableStateList: SnapshotStateList<*>,
        state13: MutableState<*>
    ) {
        this.isButton = false
        flag = z
        this.context = context
        intState = state
        this.state = state1
        this.name = name
        scope = coroutineScope
        this.lazyListState = lazyListState
        this.logger = logger
        toaster = toasterState
        navController = navHostController
        stateA = state4
        stateB = state5
        stateC = state6
        stateD = state7
        stateE = state8
        stateJ = state9
        stateF = state10
        stateK = state11
        stateG = state12
        list = mutableStateList
        stateH = state13
    }

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        if (isButton) {
            val composer = p2 as GapComposer
            val dirty = p3 as Int
            if (composer.shouldExecute(dirty and 1, (dirty and 17) != 16)) {
                // The click handler gets every form state plus flag. stateJ lands in the slot that
                // the save handler sets to true before sending, and the same stateJ is also handed
                // to the button's content lambda.
                CardKt.Button(
                    ContactAddViewLambda21(
                        context, state, stateA, stateB, stateC, stateD, stateE, stateF, stateG, stateH, stateI,
                        stateJ, stateK, controller, toaster, logger, name, function, ref, scope, flag
                    ),
                    null, false, null, null, null, null, null,
                    Expect_jvmKt.rememberComposableLambda(-1792750932, IMMessageInfoViewKt_Lambda6(name, stateJ, 1), composer),
                    composer,
                    805306368, 510
                )
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            val composer = p2 as GapComposer
            val dirty = p3 as Int
            if (composer.shouldExecute(dirty and 1, (dirty and 17) != 16)) {
                // The message is chosen by priority. A true stateA wins with the request-failed
                // text. Otherwise, if counts are present with all three buckets at zero and flag
                // is false, the empty-config text is used. Anything else picks by intState: 2
                // gives pc_no_inactive, 3 gives pc_no_pending, and 0, 1 or any other value gives
                // pc_no_active.
                val msg = if (stateA.value as Boolean) {
                    // Each branch opens and closes its own replace group with a distinct key, so
                    // switching branches between passes replaces that slot instead of reusing
                    // another branch's remembered values.
                    composer.startReplaceGroup(1066265954)
                    val text = MathKt.stringResource(R.string.num_request_failed, composer)
                    composer.end(false)
                    text
                } else {
                    val counts = stateB.value as PhoneConfigCounts?
                    if (counts != null && counts.active == 0 && counts.inactive == 0 && counts.pending == 0 && !flag) {
                        composer.startReplaceGroup(1066269983)
                        val text = MathKt.stringResource(R.string.pc_empty_config, composer)
                        composer.end(false)
                        text
                    } else {
                        // This group stays empty because context.getString is a plain call rather
                        // than a composable lookup, so the text is read after the group closes.
                        composer.startReplaceGroup(1066273358)
                        composer.end(false)
                        context.getString(
                            when (intState.intValue) {
                                2 -> R.string.pc_no_inactive
                                3 -> R.string.pc_no_pending
                                else -> R.string.pc_no_active
                            }
                        )
                    }
                }
                // The action repeats the message's first two tests. A retry action therefore pairs
                // only with the failure text, and a buy action only with the empty-config text,
                // and then only when zvtRole is 0 or 1.
                val action = if (stateA.value as Boolean) {
                    composer.startReplaceGroup(1066278764)
                    val retryLabel = MathKt.stringResource(R.string.doc_retry, composer)
                    // Non-short-circuit or makes every changed call run on each pass, which keeps
                    // the values those calls record in step. Inputs given to the retry lambda but
                    // missing from this list, such as stateB or list, do not trigger a rebuild.
                    val invalid = composer.changed(intState) or composer.changed(state) or composer.changed(name) or
                            composer.changedInstance(scope) or composer.changed(lazyListState) or
                            composer.changedInstance(logger) or composer.changed(toaster) or
                            composer.changedInstance(context)
                    var remembered = composer.rememberedValue()
                    // Composer.Empty marks a slot that has never been written, so the first pass
                    // always builds and stores the lambda.
                    if (invalid || remembered === Composer.Empty) {
                        val retry = NumbersViewKt_Lambda60(
                            name, stateC, stateD, stateE, stateJ, stateF, stateK, stateG, intState, state, scope, list,
                            lazyListState, stateB, stateA, stateH, logger, toaster, context, 3
                        )
                        composer.updateRememberedValue(retry)
                        remembered = retry
                    }
                    // The remembered value comes back untyped and is cast to Function0. The pair
                    // is the button label followed by its click action.
                    val pair = Pair(retryLabel, remembered as Function0<*>)
                    composer.end(false)
                    pair
                } else {
                    val counts = stateB.value as PhoneConfigCounts?
                    if (counts != null && counts.active == 0 && counts.inactive == 0 && counts.pending == 0 && !flag) {
                        // zvtRole is read from PhoneConfigService.profile() on each pass. A
                        // missing profile gives null, which matches neither 0 nor 1, so no action
                        // is shown.
                        val role = PhoneConfigService.profile()?.zvtRole
                        if (role == 0 || role == 1) {
                            composer.startReplaceGroup(1066285735)
                            val buyLabel = MathKt.stringResource(R.string.num_buy_number, composer)
                            val invalid = composer.changedInstance(navController)
                            var remembered = composer.rememberedValue()
                            if (invalid || remembered === Composer.Empty) {
                                // Only a change of navController instance causes this lambda to be
                                // rebuilt. The second argument is passed through unchanged.
                                remembered = `NavController$$ExternalSyntheticLambda0`(navController, 15)
                                composer.updateRememberedValue(remembered)
                            }
                            val pair = Pair(buyLabel, remembered as Function0<*>)
                            composer.end(false)
                            pair
                        } else {
                            // Both no-action paths use the same group key, so moving between them
                            // keeps the same empty group.
                            composer.startReplaceGroup(-1304754970)
                            composer.end(false)
                            null
                        }
                    } else {
                        composer.startReplaceGroup(-1304754970)
                        composer.end(false)
                        null
                    }
                }
                // EmptyState receives the chosen text and either a label-and-action pair or null.
                PhoneConfigListViewKt.EmptyState(msg, action, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    val context: Context

    /**
     * Stays null in empty-state mode; button mode may also pass null, which is why it is nullable
     * rather than lateinit.
     */
    var controller: SoftwareKeyboardController? = null

    /**
     * Set only in button mode. Reading this or any other lateinit field from the other mode throws
     * UninitializedPropertyAccessException.
     */
    lateinit var function: Function1<*, *>

    /**
     * Fixed by the constructor and never reassigned, so the branch invoke takes always matches the
     * set of fields that were filled.
     */
    val isButton: Boolean

    /**
     * In button mode, it is handed to the save handler, which then sends an update instead of a
     * create. In empty-state mode, a true value suppresses both the empty-config message and the
     * buy action.
     */
    val flag: Boolean

    val logger: Logger

    val name: String

    /**
     * Set only in empty-state mode, as are lazyListState, intState and list below.
     */
    lateinit var navController: NavHostController

    lateinit var lazyListState: LazyListState

    lateinit var intState: ParcelableSnapshotMutableIntState

    lateinit var list: SnapshotStateList<*>

    /**
     * Set only in button mode, as is stateI.
     */
    lateinit var ref: Ref.ObjectRef<SnapshotStateMap<String, Any?>>

    val scope: CoroutineScope

    val state: MutableState<*>

    /**
     * Holds the Boolean failure flag in empty-state mode. In button mode, it is the text state
     * sent as last_name.
     */
    val stateA: MutableState<*>

    /**
     * Holds a nullable PhoneConfigCounts in empty-state mode. In button mode, it is the text state
     * sent as email.
     */
    val stateB: MutableState<*>

    val stateC: MutableState<*>

    val stateD: MutableState<*>

    val stateE: MutableState<*>

    val stateF: MutableState<*>

    val stateG: MutableState<*>

    val stateH: MutableState<*>

    lateinit var stateI: MutableState<*>

    val stateJ: MutableState<*>

    val stateK: MutableState<*>

    val toaster: ToasterState
}
