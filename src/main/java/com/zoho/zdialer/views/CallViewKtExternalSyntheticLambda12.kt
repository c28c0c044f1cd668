/*
 * Bundles many unrelated no-argument actions behind one Function0: construction stores an integer
 * selector and four untyped captured values, and invoke() casts those values to the types the
 * chosen branch expects and runs that branch. The branches cover answering calls, restarting an
 * infinite-transition animation, bottom-sheet spring specs and dismissal, movable-content
 * composition, moving queued work to the foreground, toasts, outgoing calls, popups, audio
 * playback, file pickers, sign-in and link handling. The secondary constructors fix the selector
 * and reorder their arguments into the f$ slots, so a slot holding the wrong type surfaces only as
 * a ClassCastException when invoke() runs.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FloatToVector
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda5`
import androidx.compose.material3.`ModalBottomSheetKt$ModalBottomSheet$5$1`
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.internal.MapDraggableAnchors
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.runtime.composer.gapbuffer.changelist.ComposerChangeListWriter
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper
import androidx.datastore.core.Api26Impl
import androidx.navigation.NavHostController
import androidx.work.ForegroundInfo
import androidx.work.Logger.LogcatLogger
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.WakeLocks
import androidx.work.impl.utils.WorkForegroundUpdater
import coil.ImageLoader
import coil.util.generationalId
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.accounts.zohoaccounts.`IAMOAuth2SDKImpl$loginUser$1`
import com.zoho.voicesdk.`CallScreenKt$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.R
import com.zoho.voicesdk.`VoiceSDK$$ExternalSyntheticLambda2`
import com.zoho.voicesdk.ui.call.`IncomingScreenKt$SwipeCallButton$3$1$3$1`
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.utils.`AudioPlayerViewKt$AudioPlayerView$updateSlider$1$1`
import com.zoho.voicesdk.utils.MessageBoxOpt
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.ZVInCallService
import com.zoho.zdialer.ZohoVoice
import com.zoho.zdialer.model.MainViewModel
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.ContactDetails
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.webrtc.`ZWebRTCStats$start$1`
import io.ktor.http.canShowRootedDeviceDialog
import io.ktor.http.showRootedDeviceDialog
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several merged lambda bodies sharing four captured values; classId selects which body runs on invoke().
class `CallViewKt$$ExternalSyntheticLambda12`(o: Any?, o1: Any?, o2: Any?, o3: Any?, i: Int) : Function0<Any?> {
    /**
     * Values 0 to 14 pick the numbered branches; any other value, including the 15 set by the
     * String constructor, runs the final branch.
     */
    @JvmField
    val classId: Int = i

    /**
     * Slots carry no static type; each branch casts f$0 to f$3 itself, so the argument order given
     * at construction must match what that branch expects.
     */
    @JvmField
    val `f$0`: Any? = o

    @JvmField
    val `f$1`: Any? = o1

    @JvmField
    val `f$2`: Any? = o2

    @JvmField
    val `f$3`: Any? = o3

    /**
     * Selector 10: the player goes to f$0, the handler to f$1, the playing state to f$2 and the
     * update runnable to f$3, the order the playback branch casts them in.
     */
    constructor(
        player: MediaPlayer,
        handler: Handler,
        o: `AudioPlayerViewKt$AudioPlayerView$updateSlider$1$1`,
        state: MutableState<*>
    ) : this(player, handler, state, o, 10)

    /**
     * Selector 9 with reordering: the third state becomes f$0 (addMore), the fourth f$1 (status),
     * the first f$2 (showPopup) and the second f$3 (callStatus).
     */
    constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) :
        this(state2, state3, state, state1, 9)

    /**
     * Selector 11: opt lands in f$0, the first launcher in f$1, the popup state in f$2 and the
     * second launcher in f$3.
     */
    constructor(
        state: MutableState<*>,
        opt: MessageBoxOpt,
        launcher: ManagedActivityResultLauncher<*, *>,
        launcher1: ManagedActivityResultLauncher<*, *>
    ) : this(opt, launcher, state, launcher1, 11)

    /**
     * Selector 15 reaches the final branch: s becomes the link, state2 the play flag, state the
     * about-more flag and state1 the web-link state.
     */
    constructor(s: String, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) :
        this(s, state2, state, state1, 15)

    /**
     * Selector 12: the scope and context move to f$0 and f$1, and the two states follow as f$2
     * (alert flag) and f$3.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, state1: MutableState<*>) :
        this(scope, context, state, state1, 12)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val activeCalls = `f$0` as Ref.ObjectRef<*>
                val callNoStates = `f$1` as Ref.ObjectRef<*>
                val currentCalls = `f$2` as MutableState<*>
                val mCurrentNumber = `f$3` as MutableState<*>
                // Both refs are unwrapped at invoke time, so their current elements are used
                // rather than those present at construction.
                val logger = activeCalls.element as Logger
                logger.d("Accept Call")
                val it = callNoStates.element as SnapshotStateMap<*, *>
                val size = it.size
                // With more than one tracked call, for example a map of size 2, the number in
                // currentCalls is put on hold before the new call is answered; with a single entry
                // only the answer is requested.
                if (size > 1) {
                    val instance = ZVInCallService.instance
                    if (instance != null) {
                        instance.setHold(currentCalls.value as String, true)
                    }
                }
                val instance = ZVInCallService.instance
                if (instance != null) {
                    instance.answerCall(mCurrentNumber.value as String)
                }
                return Unit
            }
            1 -> {
                val currentValue = `f$0` as Float
                val transitionAnimation = `f$1` as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
                val endValue = `f$2` as Float
                val animationSpec = `f$3` as InfiniteRepeatableSpec<Float>
                // The animation is rebuilt only when the start or target differs from the stored
                // one; for example current 0f, initial 0f, end 1f and target 1f leaves everything
                // untouched.
                if (currentValue != transitionAnimation.initialValue || endValue != transitionAnimation.targetValue) {
                    transitionAnimation.initialValue = currentValue
                    transitionAnimation.targetValue = endValue
                    transitionAnimation.animation =
                        TargetBasedAnimation(animationSpec, FloatToVector, currentValue, endValue, null)
                    // Marks the parent transition for refresh and clears isFinished so the new
                    // animation is picked up and starts on the next frame instead of staying
                    // finished.
                    transitionAnimation.`this$0`.`refreshChildNeeded$delegate`.value = true
                    transitionAnimation.isFinished = false
                    transitionAnimation.startOnTheNextFrame = true
                }
                return Unit
            }
            2 -> {
                val sheetState = `f$0` as SheetState
                val showMotionSpec = `f$1` as SpringSpec<Float>
                val hideMotionSpec = `f$2` as SpringSpec<Float>
                val anchoredDraggableMotionSpec = `f$3` as SpringSpec<Float>
                // Copies the three spring specs onto the sheet state so its show, hide and drag
                // animations use them.
                sheetState.showMotionSpec = showMotionSpec
                sheetState.hideMotionSpec = hideMotionSpec
                sheetState.anchoredDraggableMotionSpec = anchoredDraggableMotionSpec
                return Unit
            }
            3 -> {
                val sheetState = `f$0` as SheetState
                val scope = `f$1` as CoroutineScope
                val offset = `f$2` as Animatable<*, *>
                val onDismiss = `f$3` as Function0<*>
                // An expanded sheet that also has a PartiallyExpanded anchor gets two coroutines,
                // one for the offset and one for the sheet, and returns without attaching the
                // dismiss handler.
                if (sheetState.anchoredDraggableState.currentValue == SheetValue.Expanded) {
                    val anchors: MapDraggableAnchors<SheetValue> = sheetState.anchoredDraggableState.anchors
                    val sheetValue = SheetValue.PartiallyExpanded
                    if (anchors.anchors.containsKey(sheetValue)) {
                        scope.launch(block = `IncomingScreenKt$SwipeCallButton$3$1$3$1`(offset, null, 1))
                        scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$5$1`(sheetState, null, 1))
                        return Unit
                    }
                }
                // In every other case a differently selected sheet coroutine runs, and the handler
                // built from onDismiss is attached through invokeOnCompletion, so it fires only
                // once that job completes.
                scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$5$1`(sheetState, null, 2))
                    .invokeOnCompletion(`AppBarKt$$ExternalSyntheticLambda5`(4, onDismiss))
                return Unit
            }
            4 -> {
                val composer = `f$0` as GapComposer
                val from = `f$1` as ChangeList
                val to = `f$2` as SlotReader
                val reference = `f$3` as MovableContentStateReference
                // Temporarily redirects the composer to record into `from` while reading from
                // `to`, then composes the referenced movable content; every swapped field is
                // restored afterwards.
                val changeListWriter: ComposerChangeListWriter = composer.changeListWriter
                val oldChangeList = changeListWriter.changeList
                try {
                    changeListWriter.changeList = from
                    val oldReader = composer.reader
                    val oldNodeCountOverrides = composer.nodeCountOverrides
                    val oldProviderUpdates = composer.providerUpdates
                    // Overrides and provider updates are cleared so the inserted content does not
                    // inherit the caller's pending values.
                    composer.nodeCountOverrides = null
                    composer.providerUpdates = null
                    try {
                        composer.reader = to
                        val oldImplicitRootStart = changeListWriter.implicitRootStart
                        try {
                            changeListWriter.implicitRootStart = false
                            composer.invokeMovableContentLambda(reference.content, reference.locals, reference.parameter, true)
                            // On success the inner fields are restored in reverse order of being
                            // replaced; on a throw each catch restores its own level and rethrows,
                            // and the finally restores the change list in every case.
                            changeListWriter.implicitRootStart = oldImplicitRootStart
                            composer.reader = oldReader
                            composer.nodeCountOverrides = oldNodeCountOverrides
                            composer.providerUpdates = oldProviderUpdates
                        } catch (th: Throwable) {
                            changeListWriter.implicitRootStart = oldImplicitRootStart
                            throw th
                        }
                    } catch (th2: Throwable) {
                        composer.reader = oldReader
                        composer.nodeCountOverrides = oldNodeCountOverrides
                        composer.providerUpdates = oldProviderUpdates
                        throw th2
                    }
                } finally {
                    changeListWriter.changeList = oldChangeList
                }
                return Unit
            }
            5 -> {
                val dialogWrapper = `f$0` as DialogWrapper
                val onDismissRequest = `f$1` as Function0<Unit>
                val properties = `f$2` as DialogProperties
                val layoutDirection = `f$3` as LayoutDirection
                // Forwards the dismiss callback, properties and layout direction to the dialog
                // wrapper in a single update.
                dialogWrapper.updateParameters(onDismissRequest, properties, layoutDirection)
                return Unit
            }
            6 -> {
                val updater = `f$0` as WorkForegroundUpdater
                val uuid = `f$1` as UUID
                val foregroundInfo = `f$2` as ForegroundInfo
                val context = `f$3` as Context
                val id = uuid.toString()
                val workSpecDao = updater.mWorkSpecDao
                // The work is looked up by the UUID's string form; a missing or finished spec
                // reaches the throw below.
                val workSpec: WorkSpec? = workSpecDao.getWorkSpec(id)
                if (workSpec != null && !workSpec.state.isFinished) {
                    val processor = updater.mForegroundProcessor
                    // Moving work between the enqueued and foreground maps and acquiring the wake
                    // lock happen under the processor lock so the maps and lock field change
                    // together.
                    synchronized(processor.mLock) {
                        LogcatLogger.get().info(Processor.TAG, "Moving WorkSpec ($id) to the foreground")
                        // If the id is no longer in the enqueued map, no foreground service is
                        // started here, but the notify intent below is still sent.
                        val wrapper = processor.mEnqueuedWorkMap.remove(id) as WorkerWrapper?
                        if (wrapper != null) {
                            // The wake lock is created and acquired only once; later promotions
                            // reuse the stored lock.
                            if (processor.mForegroundLock == null) {
                                val wakeLock = WakeLocks.newWakeLock(processor.mAppContext)
                                processor.mForegroundLock = wakeLock
                                wakeLock.acquire()
                            }
                            processor.mForegroundWorkMap.put(id, wrapper)
                            val startIntent: Intent = SystemForegroundDispatcher.createStartForegroundIntent(
                                processor.mAppContext, generationalId(wrapper.workSpec), foregroundInfo
                            )
                            val appContext = processor.mAppContext
                            // From API 26 the start intent goes through startForegroundService;
                            // older versions use a plain startService.
                            if (Build.VERSION.SDK_INT >= 26) {
                                Api26Impl.startForegroundService(appContext, startIntent)
                            } else {
                                appContext.startService(startIntent)
                            }
                        }
                    }
                    val workGenerationalId: WorkGenerationalId = generationalId(workSpec)
                    // The notify intent carries the notification, its id, the service type and the
                    // work's id and generation as extras for SystemForegroundService.
                    val actionNotifyIntent = Intent(context, SystemForegroundService::class.java)
                    actionNotifyIntent.setAction("ACTION_NOTIFY")
                    actionNotifyIntent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.mNotificationId)
                    actionNotifyIntent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.mForegroundServiceType)
                    actionNotifyIntent.putExtra("KEY_NOTIFICATION", foregroundInfo.mNotification)
                    actionNotifyIntent.putExtra("KEY_WORKSPEC_ID", workGenerationalId.workSpecId)
                    actionNotifyIntent.putExtra("KEY_GENERATION", workGenerationalId.generation)
                    context.startService(actionNotifyIntent)
                } else {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                // This branch returns null rather than Unit.
                return null
            }
            7 -> {
                val toaster = `f$0` as ToasterState
                val context = `f$1` as Context
                val contactDetails = `f$2` as MutableState<*>
                val showAlert = `f$3` as MutableState<Boolean>
                val details = contactDetails.value as ContactDetails
                // A contact that is not a favourite gets the alert flag set; a favourite instead
                // gets an error toast with the spam_not_allowed string.
                if (!details.is_favourite) {
                    showAlert.value = true
                } else {
                    toaster.show(getStringMsg(context, R.string.spam_not_allowed), type = ToastType.Error)
                }
                return Unit
            }
            8 -> {
                val enteredNumber = `f$0` as String
                val selectedNumber = `f$1` as String
                val toaster = `f$2` as ToasterState
                val context = `f$3` as Context
                // The entered and selected numbers form the call options; with no SDK instance
                // nothing happens, otherwise success and failure are handled by the chained then
                // and catch callbacks, the latter holding the toaster and context.
                val callOptions = CallOptions(enteredNumber, selectedNumber)
                val instance = ZohoVoiceSDK.instance
                if (instance != null) {
                    instance.makeCall(callOptions)
                        .then(`VoiceSDK$$ExternalSyntheticLambda2`(18))
                        .`catch`(`CallScreenKt$$ExternalSyntheticLambda0`(toaster, 25, context))
                }
                return Unit
            }
            9 -> {
                val addMore = `f$0` as MutableState<Boolean>
                val status = `f$1` as MutableState<Boolean>
                val showPopup = `f$2` as MutableState<Boolean>
                val callStatus = `f$3` as MutableState<Boolean>
                // The popup always closes; callStatus then decides whether addMore or status is
                // raised, and the other flag is left as it was.
                showPopup.value = false
                if (callStatus.value) {
                    addMore.value = true
                } else {
                    status.value = true
                }
                return Unit
            }
            10 -> {
                val callbackAudio = `f$0` as MediaPlayer
                val handler = `f$1` as Handler
                val playerPlaying = `f$2` as MutableState<Boolean>
                val updateRunnable = `f$3` as `AudioPlayerViewKt$AudioPlayerView$updateSlider$1$1`
                val playing = playerPlaying.value
                // When not playing, playback starts and the update runnable is posted; when
                // playing, playback pauses and pending runnable posts are removed so the slider
                // updates stop.
                if (!playing) {
                    callbackAudio.start()
                    handler.post(updateRunnable)
                } else {
                    callbackAudio.pause()
                    handler.removeCallbacks(updateRunnable)
                }
                // The flag is flipped after the player call, so it describes the state just
                // entered.
                playerPlaying.value = !playerPlaying.value
                return Unit
            }
            11 -> {
                val showAudioPopup = `f$2` as MutableState<Boolean>
                val opt = `f$0` as MessageBoxOpt
                val launchpad = `f$1` as ManagedActivityResultLauncher<String, *>
                val allMedia = `f$3` as ManagedActivityResultLauncher<String, *>
                showAudioPopup.value = false
                if (opt.isMultiSelect) {
                    launchpad.launch("*/*", null)
                } else {
                    allMedia.launch("*/*", null)
                }
                return Unit
            }
            12 -> {
                val coroutineScope = `f$0` as CoroutineScope
                val context = `f$1` as Context
                val showAlert = `f$2` as MutableState<Boolean>
                val expanded = `f$3` as MutableState<*>
                // The alert is hidden synchronously, before the coroutine holding the context and
                // the expanded state is launched.
                showAlert.value = false
                coroutineScope.launch(block = `ZWebRTCStats$start$1`(context, expanded, null, 1))
                return Unit
            }
            13 -> {
                val logger = `f$0` as Logger
                val activity = `f$1` as AppCompatActivity
                val model = `f$2` as MainViewModel
                val controller = `f$3` as NavHostController
                logger.v("Login Success")
                // Precondition: whenever a ZohoVoice instance exists, MainActivity.getInstance()
                // must be non-null, since its application context is taken with !!.
                val mainActivity: Context? = MainActivity.getInstance()
                val zohoVoice = ZohoVoice.getInstance()
                if (zohoVoice != null) {
                    val applicationContext = mainActivity!!.applicationContext
                    // The then callback receives the activity, logger and model, while the catch
                    // callback receives only the nav controller.
                    zohoVoice.start(applicationContext, false)
                        .then(`MainViewKt$$ExternalSyntheticLambda2`(activity, logger, model, 11))
                        .`catch`(`AppNavigationKt$$ExternalSyntheticLambda5`(controller, 0))
                }
                return Unit
            }
            14 -> {
                val activity = `f$0` as AppCompatActivity
                val logger = `f$1` as Logger
                val loading = `f$2` as MutableState<Boolean>
                val navToDashboard = `f$3` as Function0<*>
                // Loading is raised before any sign-in work so the UI shows progress while the
                // account flow runs.
                loading.value = true
                try {
                    val iamTokenCallback = `IAMOAuth2SDKImpl$loginUser$1`(navToDashboard, activity, loading, 1)
                    val iamOAuth2SDK = IAMOAuth2SDK.getInstance(activity)
                    val iamOAuth2SDKImpl = iamOAuth2SDK as IAMOAuth2SDKImpl
                    // The token callback is stored statically on the SDK class before any path
                    // that can report a result.
                    IAMOAuth2SDKImpl.tokenCallback = iamTokenCallback
                    // A finishing activity fails immediately with activity_closing; otherwise a
                    // rooted-device dialog is shown when allowed, or else the account chooser
                    // opens.
                    if (!activity.isFinishing) {
                        if (canShowRootedDeviceDialog(activity)) {
                            showRootedDeviceDialog(activity, ImageLoader.Builder(iamOAuth2SDKImpl, activity, iamTokenCallback, 17))
                        } else {
                            iamOAuth2SDKImpl.internalPresentAccountChooser(activity, iamTokenCallback)
                        }
                    } else {
                        iamTokenCallback.onTokenFetchFailed(IAMErrorCodes.activity_closing)
                    }
                } catch (e: Exception) {
                    // Exceptions are only logged with their stack trace and are not rethrown, so
                    // the caller always gets Unit.
                    logger.v("Login IAM Error " + e.stackTraceToString())
                }
                return Unit
            }
            else -> {
                val link = `f$0` as String
                val playAudioFile = `f$1` as MutableState<Boolean>
                val aboutMore = `f$2` as MutableState<Boolean>
                val webLink = `f$3` as MutableState<String>
                // The about-more flag is cleared and the link stored before playAudioFile is
                // raised, so anything watching that flag already sees the new link.
                aboutMore.value = false
                webLink.value = link
                playAudioFile.value = true
                return Unit
            }
        }
    }
}
