/*
 * A single Function1 type carries many unrelated callbacks: download and API response handlers,
 * Compose animation frame steps, lazy list and navigation graph builders, activity result handlers
 * and the start of an outgoing call. Each instance holds four captured values plus an integer
 * classId, and invoke routes the one argument to the branch for that id. Each branch casts
 * arg0..arg3 to the types it expects, so a caller must pair the id with matching captures or the
 * casts throw ClassCastException. The secondary constructors fix the id and reorder their
 * parameters into the slots. Branches keep no state of their own; they read and write only the
 * refs, states and objects captured in their instance.
 */
package com.zoho.voicesdk.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState
import androidx.compose.foundation.gestures.ForEachGestureKt
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider.HandleAndRequestImpl
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.`NavHostKt$NavHost$32`
import androidx.navigation.internal.NavControllerImpl
import coil.util._Collections
import com.dokar.sonner.`Platform_androidKt$$ExternalSyntheticLambda2`
import com.dokar.sonner.StatefulToast
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.call.CallScreenCallListener
import com.zoho.voicesdk.ui.call.CallScreenLambda121
import com.zoho.voicesdk.ui.call.CallScreenUiListener
import com.zoho.voicesdk.ui.call.ContactDetailUIKt
import com.zoho.voicesdk.ui.call.more.AppUIAppUI11
import com.zoho.voicesdk.ui.logs.LogsListViewLambda82
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.voicesdk.utils.RemoteImage
import com.zoho.zdialer.R
import com.zoho.zdialer.model.MainViewModel
import com.zoho.zdialer.views.AppNavigationLambda2
import com.zoho.zdialer.views.CallViewKt
import com.zoho.zdialer.views.NativeCallLogsItems
import com.zoho.zdialer.views.OrgForm
import com.zoho.zdialer.views.SettingsViewLambda5
import com.zoho.zdialer.views.audiofiles.AudioPlayback
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda61
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.PromiseCompanionLambda0
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.AppPortal
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.Contacts
import com.zoho.zvoicesdk.model.DynamicObject
import com.zoho.zvoicesdk.model.ScheduleApp
import com.zoho.zvoicesdk.model.ScheduleResponse
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.WebSocketState
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberPurchaseResult
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad
import com.zoho.zvoicesdk.phoneconfig.DayStat
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.sip.invite.InviterLambda1
import com.zoho.zvoicesdk.sip.invite.InviterLambda6
import com.zoho.zvoicesdk.sip.reigster.RegistererState
import com.zoho.zvoicesdk.sip.sessions.SessionLambda3
import com.zoho.zvoicesdk.utils.JsonUtils
import io.ktor.client.engine.`UtilsKt$attachToUserJob$2`
import io.ktor.http.HeaderValueWithParameters
import io.ktor.http.cio.CIOMultipartDataBase
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject

// Shared Function1 implementation; classId selects which callback body runs.
class UtilsLambda1(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val classId: Int
) : Function1<Any?, Any?> {

    /**
     * Builds an invoke28 callback: the tag goes to arg0, the SDK to arg1, the result callback to
     * arg2 and the flag to arg3, so the parameter order differs from the slot order.
     */
    constructor(s: String?, sdk: ZohoVoiceSDK?, b: Boolean?, function: Function1<*, *>?) :
        this(s, sdk, function, b, 28)

    /**
     * Builds an invoke4 callback: the size list goes to arg0, the counter to arg1, the list to
     * arg2 and the grid result to arg3; the Int parameter is not stored in any slot.
     */
    constructor(list: ArrayList<Int>?, ref: Ref.IntRef?, list1: List<*>?, i: Int, result: LazyGridMeasureResult?) :
        this(list, ref, list1, result, 4)

    /**
     * Builds an invoke19 callback: the context goes to arg0, the file type string to arg1, the
     * optional callback to arg2 and the downloading flag to arg3, which is the order of invoke19's
     * casts.
     */
    constructor(function: Function1<*, *>?, context: Context?, s: String?, state: MutableState<*>?) :
        this(context, s, function, state, 19)

    /**
     * Any classId outside 0..27 is not rejected; it falls to the else branch and runs invoke28.
     */
    override fun invoke(p1: Any?): Any? {
        when(classId) {
            0 -> return invoke0(p1)
            1 -> return invoke1(p1)
            2 -> return invoke2(p1)
            3 -> return invoke3(p1)
            4 -> return invoke4(p1)
            5 -> return invoke5(p1)
            6 -> return invoke6(p1)
            7 -> return invoke7(p1)
            8 -> return invoke8(p1)
            9 -> return invoke9(p1)
            10 -> return invoke10(p1)
            11 -> return invoke11(p1)
            12 -> return invoke12(p1)
            13 -> return invoke13(p1)
            14 -> return invoke14(p1)
            15 -> return invoke15(p1)
            16 -> return invoke16(p1)
            17 -> return invoke17(p1)
            18 -> return invoke18(p1)
            19 -> return invoke19(p1)
            20 -> return invoke20(p1)
            21 -> return invoke21(p1)
            22 -> return invoke22(p1)
            23 -> return invoke23(p1)
            24 -> return invoke24(p1)
            25 -> return invoke25(p1)
            26 -> return invoke26(p1)
            27 -> return invoke27(p1)
            else -> return invoke28(p1)
        }
    }

    /**
     * Handles a download response by writing a byte-array body into the captured file and then
     * reporting either the File to the arg2 callback or an Error to the arg3 callback. The URL
     * from the ReqParam in arg1 is used only in log text.
     */
    private fun invoke0(p1: Any?): Any? {
        val file = arg0 as java.io.File
        val callerKey = (arg1 as ReqParam).url
        val _eventListener = arg2 as (Any?) -> Unit
        val _logger = arg3 as (Any?) -> Unit
        val response = p1 as APIResponse
        val bytes = response.obj as? ByteArray
        // A non-byte-array body means a failed download: the failure is logged and goes to the
        // error callback.
        if (bytes != null) {
            // use closes the stream even when write throws; an exception from opening or writing
            // is not caught here and leaves invoke.
            file.outputStream().use { stream -> stream.write(bytes) }
            com.zoho.voicesdk.ui.Utils.log.v("File downloaded. ${callerKey}")
            // The success callback gets the file only if it is on disk after the write; otherwise
            // it gets an Error.
            if (file.exists()) {
                _eventListener.invoke(file)
            } else {
                com.zoho.voicesdk.ui.Utils.log.w("File downloaded and not exists")
                _logger.invoke(Error("File downloaded and not exists"))
            }
        } else {
            com.zoho.voicesdk.ui.Utils.log.w("File download failed. ${callerKey}")
            _logger.invoke(Error("File download failed. ${callerKey}"))
        }
        return kotlin.Unit
    }

    /**
     * Per-frame block for Animatable.animateTo. It clamps the frame value to the Animatable
     * bounds, and when clamping changes the value it writes the clamped value into both states,
     * cancels the run and sets the BooleanRef. The optional arg2 callback runs with the Animatable
     * on every frame, clamped or not. Example: bounds 0..100, frame value 104, clamped 100, the
     * values differ, so the run is cancelled at 100.
     */
    private fun invoke1(p1: Any?): Any? {
        val `$this$animateTo` = arg0 as Animatable<Any?, AnimationVector>
        val anim = arg1 as AnimationState<Any?, AnimationVector>
        val targetValue = arg2 as ((Any?) -> Unit)?
        val clampingNeeded = arg3 as Ref.BooleanRef
        val `$this$animate` = p1 as AnimationScope<Any?, AnimationVector>
        ArcSplineKt.updateState(`$this$animate`, `$this$animateTo`.internalState)
        val clampedValue = Animatable.`_access$clampToBounds`(`$this$animateTo`, `$this$animate`.`value$delegate`.value)
        // Compares with equals, so boxed values are compared by value and not by reference.
        if (!(clampedValue == `$this$animate`.`value$delegate`.value)) {
            `$this$animateTo`.internalState.`value$delegate`.value = clampedValue
            anim.`value$delegate`.value = clampedValue
            targetValue?.invoke(`$this$animateTo`)
            `$this$animate`.cancelAnimation()
            // Records that the run ended at a bound and did not reach its target.
            clampingNeeded.element = true
        } else {
            targetValue?.invoke(`$this$animateTo`)
        }
        return kotlin.Unit
    }

    // Advances every animation of the infinite transition to the current frame.
    private fun invoke2(p1: Any?): Any? {
        val `$this$withFrameNanos` = arg0 as MutableState<State<Long>?>
        val transition = arg1 as InfiniteTransition
        val startTimeNanos = arg2 as Ref.FloatRef
        val updateScope = arg3 as CoroutineScope
        val frameTimeNanos = p1 as Long
        // If arg0 holds a State, its Long replaces the real frame time as the time base; if it is
        // null, the frame time is used.
        val adjustedFrameTimeNanos = `$this$withFrameNanos`.value?.value ?: frameTimeNanos
        val animations = transition._animations as MutableVector<TransitionAnimationState<Any?, *>>
        // Timing restarts when the transition has never started (the Long.MIN_VALUE sentinel) or
        // when the duration scale read from the coroutine context differs from the cached one.
        // Every animation is then flagged to take its offset from the next computed play time.
        if (transition.startTimeNanos == Long.MIN_VALUE || startTimeNanos.element != ArcSplineKt.getDurationScale(updateScope.coroutineContext)) {
            transition.startTimeNanos = frameTimeNanos
            animations.forEach { animation -> animation.startOnTheNextFrame = true }
            startTimeNanos.element = ArcSplineKt.getDurationScale(updateScope.coroutineContext)
        }
        val durationScale = startTimeNanos.element
        if (durationScale == 0.0f) { // If duration scale is 0, snap to the end state.
            animations.forEach { animation ->
                animation.`value$delegate`.value = animation.animation.mutableTargetValue
                // The flag stays set, so once the scale is nonzero again each animation starts
                // from that frame and not from a stale offset.
                animation.startOnTheNextFrame = true
            }
        } else {
            // Elapsed nanos are divided by the scale. Example: 2_000_000 ns elapsed at scale 2.0
            // gives a play time of 1_000_000 ns, so a larger scale slows every animation.
            val playTime = ((adjustedFrameTimeNanos - transition.startTimeNanos) / durationScale).toLong()
            var allFinished = true
            animations.forEach { anim ->
                if (!anim.isFinished) {
                    anim.`this$0`.`refreshChildNeeded$delegate`.value = false
                    if (anim.startOnTheNextFrame) {
                        anim.startOnTheNextFrame = false
                        // On its first frame an animation takes the current play time as its
                        // offset, so its own play time starts at 0.
                        anim.playTimeNanosOffset = playTime
                    }
                    val animationPlayTime = playTime - anim.playTimeNanosOffset
                    anim.`value$delegate`.value = anim.animation.getValueFromNanos(animationPlayTime)
                    anim.isFinished = anim.animation.isFinishedFromNanos(animationPlayTime)
                }
                // Finished animations are counted too, so isRunning stays true while any one of
                // them is unfinished.
                if (!anim.isFinished) allFinished = false
            }
            (transition.`isRunning$delegate` as MutableState<Boolean>).value = !allFinished
        }
        return kotlin.Unit
    }

    /**
     * Per-frame block of a mouse-wheel decay fling. It sends the change since the last frame
     * through the scroll logic and cancels the decay if the scroll logic does not take nearly all
     * of it, or if the arg3 predicate returns true for the running total.
     */
    private fun invoke3(p1: Any?): Any? {
        val `previousValue$delegate` = arg0 as Ref.FloatRef
        val `from$delegate` = arg1 as MouseWheelScrollingLogic
        val onCancel = arg2 as `ScrollingLogic$nestedScrollScope$1`
        val updateVelocityThreshold = arg3 as SettingsViewLambda5
        val `$this$animateDecay` = p1 as AnimationScope<Float, AnimationVector>
        // The delta is the current decay value minus what was already dispatched. Example: value
        // 30f with previous 22f gives a delta of 8f.
        val delta = (`$this$animateDecay`.`value$delegate`.value as Number).toFloat() - `previousValue$delegate`.element
        // A very small delta is neither dispatched nor added to the total, so it carries over into
        // the next frame's delta.
        if (!ForEachGestureKt.`_access$isLowScrollingDelta`(delta)) {
            val consumed = `from$delegate`.dispatchMouseWheelScroll(onCancel, delta)
            // Stop when the remaining delta was not consumed.
            if (!ForEachGestureKt.`_access$isLowScrollingDelta`(delta - consumed)) {
                `$this$animateDecay`.cancelAnimation()
                return kotlin.Unit
            }
            // The total advances only after a consumed dispatch, so it tracks what the scroll
            // logic accepted.
            `previousValue$delegate`.element += delta
        }
        // The predicate gets the running total and must return a Boolean; true cancels the fling,
        // and any other return type makes the cast throw.
        if (updateVelocityThreshold.invoke(`previousValue$delegate`.element) as Boolean) `$this$animateDecay`.cancelAnimation()
        return kotlin.Unit
    }

    // Sums the main-axis sizes of the precomposed placeables.
    private fun invoke4(p1: Any?): Any? {
        val sizes = arg0 as MutableList<Int>?
        val orientation = arg1 as Ref.IntRef
        val beforeContentPadding = arg2 as List<*>
        val afterContentPadding = arg3 as LazyGridMeasureResult
        val item = p1 as HandleAndRequestImpl
        val spanLayoutProvider = item.precomposeHandle
        val size = spanLayoutProvider?.placeablesCount ?: 0
        var itemSize = 0
        // Adds the height of each placeable for a vertical grid and the width otherwise; a missing
        // handle or a missing size adds 0. Example: two placeables 40 and 60 high in a vertical
        // grid give 100.
        for (i in 0 until size) itemSize += if (afterContentPadding.orientation == Orientation.Vertical) spanLayoutProvider?.getSize(i)?.height ?: 0 else spanLayoutProvider?.getSize(i)?.width ?: 0
        // One size is appended per call, in call order; a null list skips the append.
        sizes?.add(itemSize)
        // The counter rises by one per call until it equals the size of the arg2 list and then
        // stays there.
        if (orientation.element != beforeContentPadding.size) orientation.element++
        return kotlin.Unit
    }

    /**
     * When the field has focus, it starts platform text input with the current value and IME
     * options, creates a TextInputSession and stores it on both the service and the field state.
     * It always returns the dispose result object, focused or not.
     */
    private fun invoke5(p1: Any?): Any? {
        val inputSession = arg0 as LegacyTextFieldState
        val imm = arg1 as TextInputService
        val oldValue = arg2 as TextFieldValue
        val keyboardOptions = arg3 as ImeOptions
        if (inputSession.hasFocus) {
            val previousTextFieldValueState = inputSession.processor
            val state = inputSession.onValueChange
            val offsetMapping = inputSession.onImeActionPerformed
            // The ref stays empty until the session exists, because the session is created only
            // after startInput returns; the edit-command callback built next reads the session
            // through this ref.
            val sessionRef = Ref.ObjectRef<TextInputSession>()
            val onEditCommand = `Platform_androidKt$$ExternalSyntheticLambda2`(previousTextFieldValueState, state, sessionRef, 7)
            val composeImm = imm.platformTextInputService
            composeImm.startInput(oldValue, keyboardOptions, onEditCommand, offsetMapping)
            val session = TextInputSession(imm, composeImm)
            // The same session object becomes the service's current session, the ref's value and
            // the field state's session, so all three refer to one instance.
            imm._currentInputSession.set(session)
            sessionRef.element = session
            inputSession.inputSession = session
        }
        return `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
    }

    /**
     * Runs for each entry during a back-stack restore: it sets the pop flag and re-adds the entry
     * under the captured previous destination and arguments, with an empty list of extra entries.
     */
    private fun invoke6(p1: Any?): Any? {
        val `didPop$delegate` = arg0 as Ref.BooleanRef
        val `this$0` = arg1 as NavControllerImpl
        val previousDestination = arg2 as NavDestination
        val previousArgs = arg3 as Bundle?
        val currentEntry = p1 as NavBackStackEntry
        `didPop$delegate`.element = true
        `this$0`.addEntryToBackStack(previousDestination, previousArgs, currentEntry, emptyList())
        return kotlin.Unit
    }

    /**
     * Runs when a toast's job finishes or is updated. It finds the toast by id and copies in the
     * timeout from arg3, then removes the job entry only if the map still holds this same job, so
     * a newer job under the same id is kept.
     */
    private fun invoke7(p1: Any?): Any? {
        val `this$update` = arg0 as ToasterState
        val id = arg1
        val job = arg2 as kotlinx.coroutines.StandaloneCoroutine
        val jobTimeout = arg3 as Ref.LongRef
        val toasts = `this$update`.toasts
        val jobs = `this$update`.jobs as LinkedHashMap<Any?, Any?>
        // With no toast for the id, only the job cleanup below happens.
        val index = toasts.indexOfFirst { it.toast.id == id }
        if (index != -1) {
            val existing = toasts[index]
            val updated = StatefulToast.`copy_SxA4cEA$default`(existing, null, null, jobTimeout.element, 3)
            // Writing back only a changed copy avoids a list write, and the state change that
            // comes with it, when nothing differs.
            if (updated != existing) (`this$update`._toasts)[index] = updated
        }
        if (jobs[id] == job) jobs.remove(id)
        return kotlin.Unit
    }

    /**
     * LazyColumn content with one item per element of the snapshot list; the count is read when
     * this block runs, and each row is composed by AppNavigationLambda2 with selector 1 and the
     * captured values.
     */
    private fun invoke8(p1: Any?): Any? {
        val list = arg0 as SnapshotStateList<*>
        val call = arg1 as Ref.ObjectRef<*>
        val callerSession = arg2 as MutableState<Boolean>
        val callerKey = arg3 as Logger
        val `$this$LazyColumn` = p1 as LazyListIntervalContent
        `$this$LazyColumn`.items(
            count = list.size,
            itemContent = ComposableLambdaImpl(AppNavigationLambda2(list, call, callerSession, callerKey, 1), true, 1571957207)
        )
        return kotlin.Unit
    }

    /**
     * Builds a selectable list: a select-all row comes first when the view has isSelectAll set,
     * then one row per element of the state's list, with content types taken from the same list.
     */
    private fun invoke9(p1: Any?): Any? {
        val it = arg0 as CustomSelectOptView
        val echo_cancel = arg1 as Ref.ObjectRef<String?>
        val cb = arg2 as MutableState<Boolean>
        val `mIsSpeakerPhoneOn$delegate` = arg3 as MutableState<List<*>>
        val `$this$LazyColumn` = p1 as LazyListIntervalContent
        if (it.isSelectAll) {
            `$this$LazyColumn`.item(
                content = ComposableLambdaImpl(SelectViewLambda12(echo_cancel, it, cb), true, 806845973)
            )
        }
        // The state is read once, so the count, the content type and the rows all use the same
        // list even if the state is replaced later.
        val list = `mIsSpeakerPhoneOn$delegate`.value
        `$this$LazyColumn`.items(
            count = list.size,
            key = null,
            contentType = NativeCallLogsItems(1, list),
            itemContent = ComposableLambdaImpl(SelectViewItemsIndexed(list, it, echo_cancel, cb), true, 2039820996)
        )
        return kotlin.Unit
    }

    /**
     * DisposableEffect body: the scope is only type-checked, and the returned CallScreenLambda121
     * built from the captures becomes the effect's dispose result.
     */
    private fun invoke10(p1: Any?): Any? {
        val prevState = arg0 as Ref.ObjectRef<*>
        val logId = arg1 as CallScreenCallListener
        val normalVeri = arg2 as CallScreenUiListener
        val s1 = arg3 as Logger
        p1 as DisposableEffectScope
        return CallScreenLambda121(
            prevState,
            logId,
            normalVeri,
            s1
        )
    }

    /**
     * Activity result handler: contact details are fetched again only when the result code is
     * RESULT_OK; a cancelled or other result does nothing.
     */
    private fun invoke11(p1: Any?): Any? {
        val type = arg0 as String?
        val launcher = arg1 as MutableState<*>
        val _callerKey = arg2 as Logger
        val `isLoaded$delegate` = arg3 as MutableState<*>
        val it = p1 as ActivityResult
        if (it.resultCode == AppCompatActivity.RESULT_OK) {
            ContactDetailUIKt.`ContactDetailUI$getContactDetail`(type, launcher, _callerKey, `isLoaded$delegate`)
        }
        return kotlin.Unit
    }

    /**
     * LazyColumn of the filtered contacts; the array is read once from the state, and each row
     * gets the filter text, the filtering flag, the state itself and the captured map.
     */
    private fun invoke12(p1: Any?): Any? {
        val filteredList = arg0 as MutableState<Array<Contacts>>
        val filteredText = arg1 as Ref.ObjectRef<String?>
        val `isFiltering$delegate` = arg2 as MutableState<Boolean>
        val cb = arg3 as Map<*, *>
        val `$this$LazyColumn` = p1 as LazyListIntervalContent
        val contacts = filteredList.value
        `$this$LazyColumn`.items(
            count = contacts.size,
            key = null,
            contentType = `UtilsKt$attachToUserJob$2`(7, contacts),
            itemContent = ComposableLambdaImpl(
                `NavHostKt$NavHost$32`(
                    contacts,
                    filteredText,
                    `isFiltering$delegate`,
                    filteredList,
                    cb
                ),
                true,
                -1781742563
            )
        )
        return kotlin.Unit
    }

    /**
     * Handles the org schedule response. The loading flag is cleared first, so it is cleared on
     * success, on a non-success status and on a parse failure alike. Each application key becomes
     * a ScheduleApp holding that key's portals, and the first app's first portal becomes the
     * selected portal.
     */
    private fun invoke13(p1: Any?): Any? {
        val listOrg = arg0 as MutableList<ScheduleApp>
        val _logger = arg1 as Logger
        val `shouldMainLoad$delegate` = arg2 as MutableState<Boolean>
        val `orgPortal$delegate` = arg3 as MutableState<AppPortal?>
        val it = p1 as APIResponse
        `shouldMainLoad$delegate`.value = false
        try {
            // A body that does not decode into ScheduleResponse throws; the catch below logs the
            // message, and the list and the selection are left as they were.
            val resp: ScheduleResponse = JsonUtils.json.decodeFromString(it.data)
            if(resp.status == "SUCCESS" && resp.application.keys.isNotEmpty()) {
                resp.application.keys.forEach {
                    val app = ScheduleApp(it)
                    val key = resp.application.get(it)
                    key?.forEach {
                        app.portalList.add(it)
                    }
                    // Apps are appended without clearing the list, so a repeated response adds the
                    // same apps again.
                    listOrg.add(app)
                }
                // The first list element may come from an earlier response. If it has no portals
                // the index throws after the apps were appended, and the catch logs it.
                `orgPortal$delegate`.value = listOrg[0].portalList[0]
            }
        } catch (e: Exception) {
            `FileSystem$$ExternalSyntheticOutline2`.m("API Error ", e.message, _logger)
        }
        return kotlin.Unit
    }

    /**
     * Like the list builder above, with selector 3; the count comes from the list held in the
     * ObjectRef at build time.
     */
    private fun invoke14(p1: Any?): Any? {
        val messageList = arg0 as Ref.ObjectRef<SnapshotStateList<*>>
        val `openDialog$delegate` = arg1 as MutableState<Boolean>
        val `curPortal$delegate` = arg2 as MutableState<String>
        val lifeCycle = arg3 as Logger
        val `$this$LazyColumn` = p1 as LazyListIntervalContent
        `$this$LazyColumn`.items(
            count = messageList.element.size,
            itemContent = ComposableLambdaImpl(
                AppNavigationLambda2(
                    messageList,
                    `openDialog$delegate`,
                    `curPortal$delegate`,
                    lifeCycle,
                    3
                ),
                true,
                1240199908
            )
        )
        return kotlin.Unit
    }

    /**
     * After a successful read-mark call, it locates the message and moves its unread count out of
     * the totals. The group is found by the message's submitted time formatted as yyyy-MM-dd and
     * the message by logid; if either is missing, nothing changes.
     */
    private fun invoke15(p1: Any?): Any? {
        val mConfig = arg0 as JSONObject
        val formatOut = arg1 as SnapshotStateList<MessageGroup>
        val delMessName = arg2 as ParcelableSnapshotMutableIntState
        val ldelMessName = arg3 as ParcelableSnapshotMutableIntState
        val it = p1 as APIResponse
        if(com.zoho.voicesdk.ui.Utils.stringToJson(it.data).getString("status") == "SUCCESS"){
            val fdate = DateTime.formatDate(mConfig.getLong("submittedTime"),"yyyy-MM-dd")
            val grp = formatOut.indexOfFirst { it.fdate == fdate }
            if(grp != -1){
                val item = formatOut[grp].messages
                // getString throws JSONException for a message without logid, and nothing here
                // catches it.
                val currIndex = item.indexOfFirst { it.getString("logid") == mConfig.getString("logid") }
                if(currIndex != -1){
                    val message = item[currIndex]
                    val isDel = message.optJSONArray("archived_by")
                    val unReadCount = message.getInt("unReadCount")
                    // A message without an archived_by array takes its count off the first
                    // counter, one with the array off the second. Example: unread 3 and counter 10
                    // leave 7.
                    if(isDel == null){
                        delMessName.intValue -= unReadCount
                    }else{
                        ldelMessName.intValue -= unReadCount
                    }
                    message.put("unReadCount", 0)

                    // The slot is given a new JSONObject parsed from the edited one, so the list
                    // holds a different instance after the write, not the same reference mutated
                    // in place.
                    item[currIndex] = JSONObject(message.toString())
                }
            }
        }
        return kotlin.Unit
    }

    /**
     * Takes a timestamp and formats it with the DateTime helper, passing the captured pattern and
     * whether it is empty. It stores the text in arg2, keeps the raw millis in arg1 and sets the
     * arg3 flag to false.
     */
    private fun invoke16(p1: Any?): Any? {
        val callInitiated = arg0 as String
        val lastCallInitiated = arg1 as Ref.LongRef
        val callType = arg2 as MutableState<String>
        val `calllogs$delegate` = arg3 as MutableState<Boolean>
        val it = p1 as Long
        val calls = DateTime.`formatDateTime$default`(DateTime, it, null, callInitiated.isEmpty(), callInitiated, 2)
        callType.value = calls
        lastCallInitiated.element = it
        `calllogs$delegate`.value = false
        return kotlin.Unit
    }

    /**
     * Adds two fixed rows, selectors 1 and 2, each bound to its own state and clear-time pair.
     */
    private fun invoke17(p1: Any?): Any? {
        val isLog = arg0 as MutableState<*>
        val clearTime = arg1 as ParcelableSnapshotMutableLongState
        val isLog2 = arg2 as MutableState<*>
        val clearTime2 = arg3 as ParcelableSnapshotMutableLongState
        val `$this$LazyColumn` = p1 as LazyListIntervalContent
        `$this$LazyColumn`.item(
            content = ComposableLambdaImpl(LogsListViewLambda82(1, isLog, clearTime), true, -274050226)
        )
        `$this$LazyColumn`.item(
            content = ComposableLambdaImpl(LogsListViewLambda82(2, isLog2, clearTime2), true, -1797477513)
        )
        return kotlin.Unit
    }

    /**
     * Result of a save-document picker: the pending file is copied into the chosen Uri, then a
     * toast shows savedText. Any exception shows failedText instead. A null Uri or no pending file
     * returns with no toast.
     */
    private fun invoke18(p1: Any?): Any? {
        val context = arg0 as Context
        val savedText = arg1 as String?
        val failedText = arg2 as String?
        val `orgFileToSave$delegate` = arg3 as State<File?>
        val uri = p1 as Uri?
        if (uri == null) return kotlin.Unit
        val file = `orgFileToSave$delegate`.value ?: return kotlin.Unit

        try {
            // When openOutputStream returns null, the copy is skipped but the saved toast is still
            // shown.
            context.contentResolver.openOutputStream(uri)?.use { os ->
                file.inputStream().use { it.copyTo(os) }
            }
            Toast.makeText(context, savedText, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, failedText, Toast.LENGTH_SHORT).show()
        }
        return kotlin.Unit
    }

    private fun invoke19(p1: Any?): Any? {
        val context = arg0 as Context
        val fileType = arg1 as String
        val _eventListener = arg2 as ((Any?) -> Unit)?
        val `isDownloading$delegate` = arg3 as MutableState<Boolean>
        val file = p1 as File
        RemoteImage.log.d("File Downloaded success")
        if (_eventListener != null) {
            _eventListener.invoke(file)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(
                com.zoho.voicesdk.ui.Utils.getImageUriFromFile(context, file),
                if (fileType.contains("audio", false)) "audio/*"
                else if (fileType.contains("video", false)) "video/*" else "text/*"
            )
            // The read grant lets the receiving app open the content Uri built from the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        }
        `isDownloading$delegate`.value = false
        return kotlin.Unit
    }

    /**
     * Builds the navigation graph with five routes. The login route's content captures the
     * activity, logger, view model and controller; the other four use fixed composables from
     * CallViewKt, so they take nothing from this callback.
     */
    private fun invoke20(p1: Any?): Any? {
        val activity = arg0 as AppCompatActivity?
        val _logger = arg1 as Logger?
        val mainViewModel = arg2 as MainViewModel?
        val name = arg3 as NavHostController?
        val `$this$NavHost` = p1 as NavGraphBuilder
        _Collections.`composable$default`(
            `$this$NavHost`, "login",
            ComposableLambdaImpl(AppNavigationLambda2(activity, _logger, mainViewModel, name, 0), true, 2804935)
        )
        _Collections.`composable$default`(`$this$NavHost`, "main", CallViewKt.`_lambda$_715333442`)
        _Collections.`composable$default`(`$this$NavHost`, "permissions", CallViewKt.`_lambda$_1984003521`)
        _Collections.`composable$default`(`$this$NavHost`, "loading", CallViewKt.`lambda$1042293696`)
        _Collections.`composable$default`(`$this$NavHost`, "profileerror", CallViewKt.`_lambda$_226376383`)
        return kotlin.Unit
    }

    /**
     * Handles the auto-renewal toggle. Turning it on is refused with an error message when the
     * settings have no auto-renewal credits, the balance is known and it is below the entered
     * quantity; every other case, including turning it off, stores the toggle. Example: balance 50
     * and entry "100" give the error; balance 50 and entry "20" store it.
     */
    private fun invoke21(p1: Any?): Any? {
        val openOrg = arg0 as OrgForm
        val orgForm = arg1 as OrgSettingsLoad
        val `isAutoRenewalError$delegate` = arg2 as (Any?) -> Unit
        val context = arg3 as Context
        val it = p1 as Boolean
        // Text that is not an integer gives null, which skips the balance check, so the toggle is
        // stored.
        val creditQuantity = openOrg.credit3.trim().toString().toIntOrNull()
        val creditBalance = orgForm.creditBalance
        if (it && orgForm.settings.autoRenewalCredits == null && creditBalance != null && creditQuantity != null && creditBalance < creditQuantity) {
            `isAutoRenewalError$delegate`.invoke(context.getString(R.string.os_renewal_error))
        } else {
            openOrg.autoRenewal = it
        }
        return kotlin.Unit
    }

    /**
     * One row per recording; each row gets the player, the currently-playing-file state and the
     * context.
     */
    private fun invoke22(p1: Any?): Any? {
        val recordingList = arg0 as List<*>
        val aPlayer = arg1 as AudioPlayback?
        val `isRecordPlaying$delegate` = arg2 as MutableState<File?>
        val context = arg3 as Context?
        val `$this$LazyColumn` = p1 as LazyListIntervalContent
        `$this$LazyColumn`.items(
            count = recordingList.size,
            key = null,
            contentType = NativeCallLogsItems(17, recordingList),
            itemContent = ComposableLambdaImpl(
                SelectViewItemsIndexed(
                    recordingList,
                    aPlayer,
                    `isRecordPlaying$delegate`,
                    context
                ),
                true,
                802480018
            )
        )
        return kotlin.Unit
    }

    /**
     * Failure callback: it launches a coroutine in the captured scope that gets the logger, the
     * error and both states, and returns without waiting for it.
     */
    private fun invoke23(p1: Any?): Any? {
        val `$this$launch` = arg0 as CoroutineScope
        val _logger = arg1 as Logger?
        val `showDialog$delegate` = arg2 as MutableState<*>
        val `loading$delegate` = arg3 as MutableState<*>
        val e = p1 as Throwable
        `$this$launch`.launch(block = AppUIAppUI11(_logger, e, `showDialog$delegate`, `loading$delegate`, null))
        return kotlin.Unit
    }

    /**
     * Purchase result callback: the result and the optional select callback go to a coroutine
     * launched in the captured scope, selector 12, and the callback returns right away.
     */
    private fun invoke24(p1: Any?): Any? {
        val `$this$launch` = arg0 as CoroutineScope
        val selectNumber = arg1 as (() -> Unit)?
        val `loading$delegate` = arg2 as MutableState<*>
        val `showDialog$delegate` = arg3 as MutableState<*>
        val it = p1 as NumberPurchaseResult
        `$this$launch`.launch(block = AppUIAppUI11(selectNumber, it, `loading$delegate`, `showDialog$delegate`, null, 12))
        return kotlin.Unit
    }

    /**
     * The success flag may be null and is passed on as it is to the coroutine, selector 13.
     */
    private fun invoke25(p1: Any?): Any? {
        val `$this$launch` = arg0 as CoroutineScope
        val selectNumber = arg1 as AvailableNumber?
        val `loading$delegate` = arg2 as MutableState<*>
        val `showDialog$delegate` = arg3 as MutableState<*>
        val success = p1 as Boolean?
        `$this$launch`.launch(block = AppUIAppUI11(selectNumber, success, `loading$delegate`, `showDialog$delegate`, null, 13))
        return kotlin.Unit
    }

    /**
     * Formats one day of call stats as the date, then each label with its count. Example: labels
     * In, Out, Missed with counts 2, 1, 0 give "<date>: In 2, Out 1, Missed 0"; a null label
     * prints as "null".
     */
    private fun invoke26(p1: Any?): Any? {
        val format = arg0 as SimpleDateFormat
        val incomingTag = arg1 as String?
        val outgoingTag = arg2 as String?
        val missedTag = arg3 as String?
        val it = p1 as DayStat
        return "${format.format(Date(it.dayMillis))}: " +
            "$incomingTag ${it.incoming}, " +
            "$outgoingTag ${it.outgoing}, " +
            "$missedTag ${it.missed}"
    }

    /**
     * Starts an outgoing call and always attaches the completion and error callbacks to the
     * resulting promise. A blank number gives a rejected promise. When the socket is connected and
     * registration is done, an Inviter is built and tracked, and the promise runs the invite.
     * Otherwise the options are kept as pending, a transport reopen is launched if a transport
     * exists, and the promise resolves at once with the caller info.
     */
    private fun invoke27(p1: Any?): Any? {
        val `$this$call` = arg0 as ZohoVoiceSDK
        val callerInfo = arg1 as CallerInfo
        val completion = arg2 as ((Any?) -> Unit)?
        val onError = arg3 as ((Any?) -> Unit)?
        p1 as Unit
        val session = `$this$call`.session
        val logger = session.log
        val options = callerInfo.callOptions
        val promise: Promise<*>
        // An empty or whitespace-only number is rejected before any listener hears of the call.
        if (options.number.isBlank()) {
            promise = `FileSystem$$ExternalSyntheticOutline2`.m(Promise.Companion)
            val deferred = promise.deferred
            val error = Error(`Key$$ExternalSyntheticOutline0`.m("Invalid number ", options.number))
            if (!deferred.isCompleted) {
                deferred.completeExceptionally(error)
            }
        } else {
            // Notify registered call listeners before the invite is sent.
            val instance = ZohoVoiceSDK.instance as HeaderValueWithParameters?
            if (instance != null) {
                // Listeners are read from the "call" entry of the instance's content map; a
                // missing entry means no listener is called.
                val listeners = (instance.content as LinkedHashMap<*, *>)["call"] as List<*>?
                listeners?.forEach { (it as CallListener).onPreInvite(callerInfo) }
            }
            // Both checks must pass; a null transport or registerer fails them and takes the
            // pending branch.
            if (session.transport?.state == WebSocketState.CONNECTED && session.register?.state == RegistererState.Registered) {
                val sessionOptions = session.options
                val transport = session.transport!!
                val inviter = Inviter(sessionOptions, transport, callerInfo, null)
                // The inviter is stored by callId and marked as the current call before its
                // promise is built.
                session.invites[inviter.callId] = inviter
                session.currentCall = inviter.callId
                Logger.`d$default`(logger, InviterLambda6(inviter, 5))
                promise = Promise.create(InviterLambda1(session, callerInfo, inviter, 12))
            } else {
                // Not connected or not registered: keep the call pending and reopen the socket.
                ZohoVoiceSDK.instance?.pendingCalls = options
                Logger.`d$default`(logger, SessionLambda3(session, 5))
                val transport = session.transport
                // Without a transport no reopen is launched, yet the options stay pending and the
                // promise below still resolves.
                if (transport != null) {
                    val opened = `FileSystem$$ExternalSyntheticOutline2`.m(Promise.Companion)
                    (transport.scope as CIOMultipartDataBase).launch(
                        block = SearchBoxLaunchBlock(PromiseCompanionLambda0(opened, 0), transport, null, 16)
                    )
                }
                val pending = `FileSystem$$ExternalSyntheticOutline2`.m(Promise.Companion)
                val deferred = pending.deferred
                Logger.`d$default`(logger, SessionLambda3(session, 0))
                if (!deferred.isCompleted) {
                    // The promise resolves with the caller info here, so completion runs in this
                    // branch although no invite has been sent yet.
                    deferred.complete(callerInfo)
                }
                promise = pending
            }
        }
        promise.then(ZohoVoiceSDKLambda61(5, completion))
            .`catch`(ZohoVoiceSDKLambda61(6, onError))
        return kotlin.Unit
    }

    /**
     * Handles a preference-update response. The raw body is wrapped as a data field so any JSON
     * value decodes. On a SUCCESS status the preference named by the tag takes the flag, the SDK
     * state is saved with updateLS and the callback gets true; otherwise it gets false.
     */
    private fun invoke28(p1: Any?): Any? {
        val tag = arg0 as String
        val it = arg1 as ZohoVoiceSDK
        val sdk = arg2 as ((Any?) -> Unit)?
        val i = arg3 as Boolean?
        val response = p1 as APIResponse
        try {
            // Example: the body {"status":"SUCCESS"} becomes {"data":{"status":"SUCCESS"}}. A body
            // that is not JSON throws and is handled by the catch.
            val sProCong = JsonUtils.json.decodeFromString<DynamicObject>("{\"data\":${response.data}}")
            if (sProCong.data["status"] == "SUCCESS") {
                // A tag matching none of the three names changes no preference, but the state is
                // still saved and true is reported.
                if (tag == "didautoselect") {
                    it.voiceProfile.preference.didautoselect = i
                }
                if (tag == "darktheme") {
                    it.voiceProfile.preference.darktheme = i
                }
                if (tag == "profileBasedValidation") {
                    it.voiceProfile.preference.profileBasedValidation = i
                }
                it.updateLS()
                sdk?.invoke(true)
            } else {
                sdk?.invoke(false)
            }
        } catch (e: Exception) {
            // The stack trace goes to standard output and not through the SDK logger; the callback
            // still gets false.
            println("updateAutoSelect -> JSON parse Error " + e.stackTraceToString())
            sdk?.invoke(false)
        }
        return kotlin.Unit
    }
}
