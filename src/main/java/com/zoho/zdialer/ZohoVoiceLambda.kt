/*
 * Packs many unrelated zero-argument callbacks into one class: each instance stores two captured
 * values and an integer kind, and invoke picks a branch by kind, casts the captured values to the
 * types that branch expects and runs it. The branches cover starting the voice SDK, reporting
 * scroll changes to accessibility, popping navigation back stacks, cancelling WorkManager work and
 * releasing constraint tracking, call and message actions, opening viewer intents, and list
 * selection state. Instances share no state with one another, and the behaviour is fixed at
 * construction. Most branches return Unit, but some return a Promise, a Rect or a String.
 */
package com.zoho.zdialer

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.widget.`AppCompatButton$$ExternalSyntheticLambda0`
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.viewinterop.FocusTargetInteropNode
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController.NavControllerNavigatorState
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogNavigator
import androidx.window.layout.FoldingFeature.State as FoldingFeatureState
import androidx.window.layout.adapter.WindowBackend
import androidx.work.Logger.LogcatLogger
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.SharedNetworkCallback
import androidx.work.impl.constraints.WorkConstraintsTrackerKt
import androidx.work.impl.constraints.controllers.BaseConstraintController
import androidx.work.impl.constraints.controllers.`BaseConstraintController$track$1$listener$1`
import androidx.work.impl.utils.EnqueueUtilsKt

import coil.util._Lifecycles

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.CallScreenLambda0
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.VoiceSDKLambda2
import com.zoho.voicesdk.VoiceSDKLambda4
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.call.ButtonActions
import com.zoho.voicesdk.ui.call.CallScreenKt
import com.zoho.voicesdk.ui.call.SwipeCallButtonBlock
import com.zoho.voicesdk.ui.message.`NewMessageViewKt$NewMessageView$ViewConvData` as ViewConvData
import com.zoho.zdialer.views.AppNavigationLambda5
import com.zoho.zdialer.views.BottomNavItem
import com.zoho.zdialer.views.CallLogEntry
import com.zoho.zdialer.views.MoreItem
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.audiofiles.CategoryState
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.credits.MockCreditPurchaseBackend
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.PortalAction
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason

import io.ktor.http.`CodecsKt$$ExternalSyntheticLambda1`

import java.io.File
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.slf4j.helpers.Util

import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Callback that runs one of several small actions, chosen by [kind], on the two captured values.
 */
class ZohoVoiceLambda(
    private val first: Any?, private val kind: Int, private val second: Any?) : () -> Any? {

    /**
     * The arguments are reordered to (context, 15, action) so that kind 15 finds the Context in
     * first and the PortalAction in second, even though callers pass the action first.
     */
    constructor(action: PortalAction,context: Context):this(context,15,action) {
    }

    /**
     * Builds a kind 4 callback that trims the navigator state's back stack at entry.
     */
    constructor(state: NavControllerNavigatorState, entry: NavBackStackEntry, popUpTo: Boolean):this(state,4,entry) {
    }

    /**
     * Casts happen only here, per branch, so a first or second value of the wrong type for the
     * kind throws ClassCastException when the callback runs, not when it is built.
     */
    override operator fun invoke(): Any? {
        when (kind) {
             0 -> {
                val appContext: Context = first as Context
                val config: ZohoVoice = this.second as ZohoVoice
                // Wraps ZohoVoiceLambda1, given the context and the ZohoVoice value, into a new
                // Promise, and returns that promise to the caller.
                return Promise.create(ZohoVoiceLambda1(appContext, 0, config))
            }
             1 -> {
                val observation: ScrollObservationScope = first as ScrollObservationScope
                val this_: AndroidComposeViewAccessibilityDelegateCompat =
                    this.second as AndroidComposeViewAccessibilityDelegateCompat
                // A null range on an axis forces that axis's delta to zero below.
                val xAxisRange: ScrollAxisRange? = observation.horizontalScrollAxisRange
                val yAxisRange: ScrollAxisRange? = observation.verticalScrollAxisRange
                val oldX: Float? = observation.oldXValue
                val oldY: Float? = observation.oldYValue
                // Delta is the current scroll value minus the last recorded one; for example a
                // value of 120 after 100 gives 20. With no range or no recorded value the delta is
                // 0, so a node's first observation never reports a scroll on that axis.
                val deltaX = if (xAxisRange != null && oldX != null) xAxisRange.value.invoke() - oldX else 0f
                val deltaY = if (yAxisRange != null && oldY != null) yAxisRange.value.invoke() - oldY else 0f
                // Accessibility is updated only when at least one axis actually moved.
                if (!(deltaX == 0f) || !(deltaY == 0f)) {
                    val virtualViewId  = this_.semanticsNodeIdToAccessibilityVirtualNodeId(observation.semanticsNodeId)
                    // The accessibility-focused node's screen bounds are refreshed so its
                    // highlight follows the scrolled content; an IllegalStateException is
                    // swallowed so the rest of the update still runs.
                    val oldAccessibilityFocused = this_.currentSemanticsNodes[this_.accessibilityFocusedVirtualViewId]
                    try{
                        if (oldAccessibilityFocused != null) {
                            val node: AccessibilityNodeInfoCompat? = this_.currentlyAccessibilityFocusedANI
                            node?.mInfo?.setBoundsInScreen(this_.boundsInScreen(oldAccessibilityFocused))
                        }
                    } catch (_: IllegalStateException) {}
                    // The same refresh is applied to the input-focused node, independently of the
                    // accessibility-focused one.
                    val oldFocused = this_.currentSemanticsNodes[this_.focusedVirtualViewId]
                    try{
                        if (oldFocused != null) {
                            val node: AccessibilityNodeInfoCompat? = this_.currentlyFocusedANI
                            node?.mInfo?.setBoundsInScreen(this_.boundsInScreen(oldFocused))
                        }
                    } catch (_: IllegalStateException) {}
                    // Invalidating the view makes it redraw with the refreshed bounds.
                    this_.view.invalidate()
                    // Scroll events are queued only if the scrolled node still has a layout node
                    // in the current semantics map.
                    val currentNode = this_.currentSemanticsNodes[virtualViewId]
                    val currentLayoutNode = currentNode?.semanticsNode?.layoutNode
                    if (currentLayoutNode != null) {
                        // Ranges are stored by virtual view id, so a later scroll on the same node
                        // replaces the pending range instead of adding a second one.
                        if (xAxisRange != null) this_.pendingHorizontalScrollEvents.set(
                            virtualViewId,
                            xAxisRange
                        )
                        if (yAxisRange != null) this_.pendingVerticalScrollEvents.set(
                            virtualViewId,
                            yAxisRange
                        )
                        this_.notifySubtreeAccessibilityStateChangedIfNeeded(currentLayoutNode)
                    }
                }
                // The current values are recorded even when the delta was zero, so the next delta
                // is measured from this point.
                if (xAxisRange != null) observation.oldXValue = xAxisRange.value.invoke()
                if (yAxisRange != null) observation.oldYValue = yAxisRange.value.invoke()
                return Unit
            }
             2 -> {
                val r = first as (() -> Rect?)?
                val coords: NodeCoordinator = this.second as NodeCoordinator

                // A rect from the supplied function wins. Otherwise an attached coordinator yields
                // a rect at the origin with its measured size, and a detached one yields null.
                val r1: Rect? = r?.invoke()
                if (r1 != null) return r1
                return if (coords.tail.isAttached) {
                    _Lifecycles.Rect_tz77jQw(
                        0L, Util.toSize_ozmzZPI(coords.measuredSize)
                    )
                } else {
                    null
                }
            }
             3 -> {
                // The result is written into the shared ObjectRef so that the code that created
                // this callback can read it after invocation.
                val ref: FocusTargetInteropNode = this.second as FocusTargetInteropNode
                (first as ObjectRef<Any?>).element =
                    ref.currentValueOf(LocalPinnableContainer)
                return Unit
            }
             4 -> {
                val state: NavControllerNavigatorState = first as NavControllerNavigatorState
                val backStackEntry: NavBackStackEntry = second as NavBackStackEntry
                // Holding backStackLock keeps the read and the write of the stack atomic. Only
                // entries before backStackEntry are kept: popping B from [A, B, C] leaves [A]. If
                // the entry is absent, takeWhile keeps the whole stack.
                synchronized(state.backStackLock) {
                    val updatedBackStack: List<*> = state._backStack.value.takeWhile { it != backStackEntry }
                    state._backStack.updateState(null, updatedBackStack)
                }
                return Unit
            }
             5 -> {
                val this_: DialogNavigator = first as DialogNavigator
                val backStackEntry: NavBackStackEntry = second as NavBackStackEntry
                // Pops the dialog destination at this entry, with false passed as the second
                // argument.
                this_.popBackStack(backStackEntry, false)
                return Unit
            }
             6 -> {
                val description: FoldingFeatureState = first as FoldingFeatureState
                val listener: `AppCompatButton$$ExternalSyntheticLambda0` = this.second as `AppCompatButton$$ExternalSyntheticLambda0`
                (description.description as WindowBackend).unregisterLayoutChangeCallback(listener)
                return Unit
            }
             7 -> {
                val request: CallScreenLambda0 = first as CallScreenLambda0
                val this_: ConnectivityManager = this.second as ConnectivityManager
                // Under requestsLock the request is removed. The shared callback is unregistered
                // only when no requests remain, and its cached fields are reset so that a later
                // registration starts with no cached capability state.
                synchronized(SharedNetworkCallback.requestsLock) {
                    val requests = SharedNetworkCallback.requests
                    requests.remove(request)
                    if (requests.isEmpty()) {
                        LogcatLogger.get().debug(WorkConstraintsTrackerKt.TAG, "NetworkRequestConstraintController unregister shared callback")
                        this_.unregisterNetworkCallback(SharedNetworkCallback)
                        SharedNetworkCallback.isBlocked = null
                        SharedNetworkCallback.cachedCapabilities = null
                        SharedNetworkCallback.capabilitiesInitialized = false
                    }
                }
                return Unit
            }
             8 -> {
                val this_: BaseConstraintController<*> = first as BaseConstraintController<*>
                val listener: `BaseConstraintController$track$1$listener$1` = this.second as `BaseConstraintController$track$1$listener$1`
                val tracker: NavDestinationBuilder = this_.tracker
                // Tracking stops only when this call removed the listener and left the set empty;
                // removing an absent listener leaves tracking running.
                synchronized(tracker.arguments) {
                    val removed = (tracker.actions as MutableSet<Any?>).remove(listener)
                    if (removed && (tracker.actions as MutableSet<Any?>).isEmpty()) tracker.stopTracking()
                }
                return Unit
            }

            9 -> {
                val this_: WorkManagerImpl = first as WorkManagerImpl
                val id: UUID = this.second as UUID
                val workDatabase: WorkDatabase? = this_.mWorkDatabase
                // The `!!` throws if the database is null. Cancellation runs in a transaction, and
                // setTransactionSuccessful is reached only if cancel returns, so a throwing cancel
                // ends the transaction without marking it successful.
                workDatabase!!.beginTransaction()
                try {
                    // The UUID's string form is what is passed to cancel.
                    val name: String = id.toString()
                    EnqueueUtilsKt.cancel(this_, name)
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.internalEndTransaction()
                }
                // Rescheduling runs after the transaction ends, and it is skipped if cancel threw.
                Schedulers.schedule(this_.mConfiguration, workDatabase, this_.mSchedulers)
                return Unit
            }

             10 -> {
                val incoming: CallerInfo = first as CallerInfo
                val activeId: String = this.second as String
                // Performs no action; it only builds a message naming the ignored push call id and
                // the ringing call id.
                return "Push end for ${incoming.callId} ignored, ringing call is $activeId"
            }
            11 ->{
                val resp: JSONObject = first as JSONObject
                val isEdit: MutableState<Boolean?> = this.second as MutableState<Boolean?>
                // The edit state is turned off before the response is read.
                isEdit.value = false
                // The first entry of data.attributes is used as both arguments of CallOptions. A
                // missing key or an empty array throws JSONException after the edit state was
                // already cleared.
                val getPermitNumber=resp.getJSONObject("data").getJSONArray("attributes").getString(0)
                val callOptions= CallOptions(getPermitNumber,getPermitNumber)
                // Nothing is dialled when the SDK instance is null; success and failure go to
                // VoiceSDKLambda2 handlers.
                ZohoVoiceSDK.instance?.let {
                    it.makeCall(callOptions).then(VoiceSDKLambda2(2)).catch(VoiceSDKLambda2(3))
                }
                return Unit
            }
            12 -> {
                val callerInfo: CallerInfo = first as CallerInfo
                val logger: (Any?) -> Unit = this.second as (Any?) -> Unit
                ZohoVoiceSDK.instance?.let {
                    // If no caller info comes back, the call id is an empty string. Failures of
                    // endCall go to a handler built with logger.
                    val cInfo: CallerInfo? = CallScreenKt.`CallScreen$getCInfo`(callerInfo)
                    val callId=cInfo?.callId ?: ""
                    val reason = TerminateReason("Call End")
                    it.session.endCall(callId, reason).catch(VoiceSDKLambda4(9, logger))
                }
                return Unit
            }
            13 -> {
                val buttonActions: ButtonActions = first as ButtonActions
                val onClick: () -> Unit = this.second as () -> Unit
                // Taps are ignored while the button is disabled or loading.
                if (buttonActions.isEnabled && !buttonActions.isLoading) onClick()
                return Unit
            }
            14 -> {
                val scope: CoroutineScope = first as CoroutineScope
                val bgdAlpha: Animatable<Float, androidx.compose.animation.core.AnimationVector1D> = this.second as Animatable<Float, androidx.compose.animation.core.AnimationVector1D>
                // Starts SwipeCallButtonBlock on bgdAlpha in the given scope and returns at once,
                // without waiting for it.
                scope.launch(block = SwipeCallButtonBlock(bgdAlpha, null, 0))
                return Unit
            }
            15 -> {
                val view: Context = first as Context
                val action2: PortalAction = this.second as PortalAction
                // Opens the portal action's uri in a viewer; startActivity throws
                // ActivityNotFoundException if no app handles it.
                return  view.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action2.uri)))
            }
            16 -> {
                val data: ViewConvData = first as ViewConvData
                val sender: State<*> = this.second as MutableState<*>
                // The sender state's value is cast to String when the callback runs.
                VoiceSDK.showMessageConv(data.senderId,"",sender.value as String,"",false)
                return Unit
            }
            17 -> {
                val view: Context = first as Context
                val imageFile: File = this.second as File
                return view.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    // The read-URI grant lets the receiving viewer open the file's content uri.
                    setDataAndType(Utils.getImageUriFromFile(view, imageFile), "image/*")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                })
            }
            18 -> {
                val view: Context = first as Context
                val imageFile: State<*> = this.second as MutableState<*>
                return view.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    // The file is read from the state at invocation time, so the latest selected
                    // file is shown.
                    setDataAndType(Utils.getImageUriFromFile(view, imageFile.value as File), "image/*")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                })
            }
            19 -> {
                val navController: NavHostController = first as NavHostController
                val route: String = (this.second as BottomNavItem).route
                val lambda= AppNavigationLambda5(navController, 1)
                // Navigates to the item's route, applying AppNavigationLambda5 to the navigation
                // options builder.
                return navController.navigate(route){ lambda.invoke(this) }
            }
            20 -> {
                val liveCall: NativeCallData = first as NativeCallData
                val showCallScreen: MutableState<Boolean?> = this.second as MutableState<Boolean?>
                // The native call is ended only if the in-call service instance exists, but the
                // call screen is hidden either way.
                ZVInCallService.instance?.endCall(liveCall.id)
                showCallScreen.value = false
                return Unit
            }

            21 -> {
                val menuItem: MoreItem = first as MoreItem
                val onNavigate: (String) -> Unit = this.second as (String) -> Unit
                val action: (() -> Unit)? = menuItem.action
                // An item's own action takes precedence; its route is used only when it has no
                // action.
                if (action != null) {
                    action()
                }else{
                    onNavigate(menuItem.route)
                }
                return Unit
            }
            22 -> {
                val menuItem: (Boolean) -> Unit = first as (Boolean) -> Unit
                val onNavigate: (String) -> Unit = this.second as (String) -> Unit
                // Calls the first lambda with false, then navigates with an empty route.
                menuItem(false)
                onNavigate("")
                return Unit
            }
            23 -> {
                val menuItem: Context = first as Context
                val onNavigate: CallLogEntry = this.second as CallLogEntry
                return menuItem.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    // The smsto scheme targets the entry's phone number in a messaging app.
                    data = Uri.parse("smsto:"+onNavigate.phoneNumber)
                })
            }
            24 -> {
                val requestPermissions: ManagedActivityResultLauncher<kotlin.Array<kotlin.String>, MutableMap<kotlin.String, kotlin.Boolean>> = first as ManagedActivityResultLauncher<kotlin.Array<kotlin.String>, MutableMap<kotlin.String, kotlin.Boolean>>
                val isShowRationale: MutableState<Boolean?> = this.second as MutableState<Boolean?>
                // The rationale flag is set before the permission request is launched.
                isShowRationale.value = true
                requestPermissions.launch(com.zoho.zdialer.utils.Utils.permissionList.toTypedArray())
                return Unit
            }
            25 -> {
                var state: CategoryState = first as CategoryState
                var selectedIds: SnapshotStateList<String> = this.second as SnapshotStateList<String>

                // Toggles between selecting every file in the category and clearing the selection
                val newIds = state.files.map { it.fileId }
                // Only the counts are compared. For example, with 2 of 5 files selected all 5
                // become selected, and with 5 of 5 selected the selection is left empty.
                val oldSize = selectedIds.size
                val newSize = newIds.size
                selectedIds.clear()
                if (oldSize != newSize) {
                    selectedIds.addAll(newIds)
                }
                return Unit
            }
            26 -> {
                var onChanged: (List<Any?>) -> Unit = first as (List<Any?>) -> Unit
                var selectedIds: SnapshotStateList<Any?> = this.second as SnapshotStateList<Any?>
                // A copied list is passed, so later edits to selectedIds do not change what
                // onChanged received.
                onChanged.invoke(selectedIds.toList())
                return Unit
            }
            27 -> {
                var context: Context = first as Context
                var toast: ToasterState = this.second as ToasterState
                // Shows the play-failed error string through the toaster.
                AudioFilesViewKt.`AudioFilesView$showError`(toast, context.getString(R.string.af_play_failed))
                return Unit
            }
            28 -> {
                val scenario: MockCreditPurchaseBackend.Scenario = first as MockCreditPurchaseBackend.Scenario
                val showDialog: MutableState<Boolean?> = this.second as MutableState<Boolean?>
                // Sets the mock backend's shared scenario for later purchases, then closes the
                // dialog.
                MockCreditPurchaseBackend.scenario = scenario
                showDialog.value = false
                return Unit
            }
             else -> {
                // This branch handles kind 28's successor and any other unmatched kind; entries
                // matched by the predicate built from item are removed from the selected list.
                val mutableSelectedNumbers: SnapshotStateList<AvailableNumber> = first as SnapshotStateList<AvailableNumber>
                val item: AvailableNumber = this.second as AvailableNumber
                mutableSelectedNumbers.removeAll(`CodecsKt$$ExternalSyntheticLambda1`(5, item))
                return Unit
            }
        }
    }
}
