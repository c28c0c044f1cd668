/*
 * Bundles many unrelated callbacks (Compose effects, lazy list builders, activity-result and
 * permission handlers, API response and error handlers) into one Function1 whose invoke picks a
 * behaviour by classId. Each secondary constructor fixes or receives classId and scatters its five
 * arguments into the slots in its own order, and the matching branch in invoke casts those slots
 * back to concrete types. Constructor order and branch casts must therefore change together, or
 * the cast fails with ClassCastException only when the callback runs. Many branches report results
 * by writing into MutableState, SnapshotStateList or Ref holders shared with the caller rather
 * than by returning them. Invoke returns Unit except where a branch returns a dispose result or a
 * Boolean.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic.MouseWheelScrollDelta
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.material3.internal.CalendarMonth
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import androidx.room.concurrent.FileLock
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.FileData
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.call.NumberGroup
import com.zoho.voicesdk.ui.call.NumberPickerItem
import com.zoho.voicesdk.ui.call.NumberTypeHeader
import com.zoho.voicesdk.ui.call.VMDropViewGetContacts
import com.zoho.voicesdk.ui.contacts.addContact
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.im.IMWhatsappTemplateGetTemplate
import com.zoho.voicesdk.utils.MessageBoxFieldLaunchCamera
import com.zoho.voicesdk.utils.MessageImageItem
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.CallerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Shared callback holder; [classId] selects which behaviour [invoke] runs
 * and the slots carry the captured values for that behaviour.
 */
class SettingsViewLambda5 private constructor(
    private val classId: Int,
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val slot4: Any?
) : Function1<Any?, Any?> {

    /**
     * Branch 21: slot0 context, slot1 state, slot2 fileName, slot3 launcher, slot4 message, so
     * message and launcher trade places relative to the parameter list.
     */
    constructor(
        context: Context,
        message: String,
        launcher: ManagedActivityResultLauncher<*, *>,
        fileName: String,
        state: MutableState<*>
    ) : this(21, context, state, fileName, launcher, message)

    /**
     * Branch 0: slot0 context, slot1 state (read as the role dialog flag), slot2 logger, slot3
     * launcher, slot4 state1 (read as the default-dialer switch).
     */
    constructor(
        context: Context,
        state: MutableState<*>,
        logger: Logger,
        launcher: ManagedActivityResultLauncher<*, *>,
        state1: MutableState<*>
    ) : this(0, context, state, logger, launcher, state1)

    /**
     * Caller picks classId; slot0 o, slot1 state, slot2 o2, slot3 o3, slot4 o1, so o1 lands last
     * and a branch reading slot2 gets o2.
     */
    constructor(
        classId: Int,
        state: MutableState<*>,
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?
    ) : this(classId, o, state, o2, o3, o1)

    /**
     * Branch 18: slot0 ref (pending validation job), slot1 state (number text), slot2 logger,
     * slot3 list (countries), slot4 state1 (North American flag).
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        list: SnapshotStateList<*>,
        logger: Logger,
        ref: Ref.ObjectRef<*>
    ) : this(18, ref, state, logger, list, state1)

    /**
     * Branch 13: slot0 context, slot1 state (selection), slot2 logger, slot3 obj (contact detail),
     * slot4 list (rows to show).
     */
    constructor(
        list: SnapshotStateList<*>,
        obj: JSONObject,
        logger: Logger,
        context: Context,
        state: MutableState<*>
    ) : this(13, context, state, logger, obj, list)

    /**
     * Branch 15: slot0 context, slot1 state (sending flag), slot2 logger, slot3 onSent, slot4
     * toaster.
     */
    constructor(
        toaster: ToasterState,
        context: Context,
        onSent: Function0<*>,
        logger: Logger,
        state: MutableState<*>
    ) : this(15, context, state, logger, onSent, toaster)

    /**
     * Caller picks classId; slot0 serializable, slot1 state, slot2 o, slot3 o1, slot4 state1.
     */
    constructor(
        serializable: Serializable?,
        o: Any?,
        o1: Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
        classId: Int
    ) : this(classId, serializable, state, o, o1, state1)

    /**
     * Caller picks classId; slot0 context, slot1 state, slot2 o1, slot3 o2, slot4 o, so the first
     * argument ends up last.
     */
    constructor(
        o: Any?,
        o1: Any?,
        state: MutableState<*>,
        context: Context,
        o2: Any?,
        classId: Int
    ) : this(classId, context, state, o1, o2, o)

    /**
     * Caller picks classId; slot0 o, slot1 state, slot2 o1, slot3 state2, slot4 state1, so state1
     * and state2 are stored swapped.
     */
    constructor(
        o: Any?,
        o1: Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        classId: Int
    ) : this(classId, o, state, o1, state2, state1)

    /**
     * Caller picks classId; slot0 context, slot1 state1, slot2 o1, slot3 toaster, slot4 o.
     */
    constructor(
        o: Any?,
        o1: Any?,
        toaster: ToasterState,
        context: Context,
        state1: MutableState<*>,
        classId: Int
    ) : this(classId, context, state1, o1, toaster, o)

    /**
     * Caller picks classId; slot0 o, slot1 o1, slot2 o3, slot3 o4, slot4 o2, so a branch reading
     * slot4 gets the third argument, not the fifth.
     */
    constructor(
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?,
        o4: Any?,
        classId: Int
    ) : this(classId, o, o1, o3, o4, o2)

    /**
     * Branch 16: slot0 map (request payload), slot1 state (loading), slot2 logger, slot3 list
     * (templates), slot4 state1 (bottom sheet flag).
     */
    constructor(
        map: LinkedHashMap<*, *>,
        list: SnapshotStateList<*>,
        state: MutableState<*>,
        logger: Logger,
        state1: MutableState<*>
    ) : this(16, map, state, logger, list, state1)

    /**
     * Branch 24: slot0 context, slot1 state (all granted), slot2 onAllGranted, slot3 launcher,
     * slot4 state1 (permission dialog flag).
     */
    constructor(
        onAllGranted: Function0<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>
    ) : this(24, context, state, onAllGranted, launcher, state1)

    /**
     * Branch 14: slot0 ref (paging offset), slot1 state (has more), slot2 logger, slot3 list
     * (attachments), slot4 state1 (loading).
     */
    constructor(
        ref: Ref.IntRef,
        list: SnapshotStateList<*>,
        logger: Logger,
        state: MutableState<*>,
        state1: MutableState<*>
    ) : this(14, ref, state, logger, list, state1)

    /**
     * Branch 27: slot0 context, slot1 state, slot2 scope, slot3 toaster, slot4 state1; the branch
     * reads only context, scope and toaster.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        toaster: ToasterState
    ) : this(27, context, state, scope, toaster, state1)

    /**
     * Branch 26: slot0 context, slot1 state (pending category and name), slot2 logger, slot3
     * toaster, slot4 scope.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        context: Context,
        logger: Logger,
        toaster: ToasterState
    ) : this(26, context, state, logger, toaster, scope)

    /**
     * p1 is the one argument the chosen behaviour expects, such as a Boolean, a scope, an
     * APIResponse, a Uri or a Throwable; passing the wrong type for the stored classId fails at
     * that branch's cast.
     */
    override fun invoke(p1: Any?): Any? {
        // Any classId outside 0 to 27 falls through to the else branch, which treats p1 as a list
        // of URIs to upload.
        when (classId) {
            0 -> {
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val showDialerRoleDialog = slot1 as MutableState<Boolean>
                val logger = slot2 as Logger
                @Suppress("UNCHECKED_CAST")
                val launcher = slot3 as ManagedActivityResultLauncher<Intent, *>
                @Suppress("UNCHECKED_CAST")
                val isCheckedDefaultDialer = slot4 as MutableState<Boolean>
                val flag = p1 as Boolean
                // The boolean result is copied into the dialog flag; true goes on to the
                // set-default-dialer flow through launcher, while false unchecks the
                // default-dialer switch so it cannot stay on after a denial, and shows a denial
                // toast.
                showDialerRoleDialog.value = flag
                if (flag) {
                    SettingsViewLaunchSetDefaultDialerIntent(logger, context, launcher)
                } else {
                    isCheckedDefaultDialer.value = false
                    Toast.makeText(context, context.getStringMsg(R.string.permission_denied), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val launcher = slot0 as ActivityResultLauncherHolder<Any?>
                val registry = slot4 as ActivityResultRegistry
                val key = slot2 as String
                @Suppress("UNCHECKED_CAST")
                val contract = slot3 as ActivityResultContract<Any?, Any?>
                @Suppress("UNCHECKED_CAST")
                val currentOnResult = slot1 as MutableState<(Any?) -> Unit>
                val scope = p1 as DisposableEffectScope
                // Registering inside the effect ties the registration to the composition; the
                // lambda reads currentOnResult when a result arrives, so a newer onResult is used
                // without registering again.
                launcher.launcher = registry.register(key, contract) { currentOnResult.value(it) }
                // The dispose handler unregisters when the effect leaves composition or its keys
                // change, pairing each register under key with an unregister.
                return scope.onDispose { launcher.unregister() }
            }
            2 -> {
                val logic = slot0 as MouseWheelScrollingLogic
                @Suppress("UNCHECKED_CAST")
                val lastDelta = slot1 as Ref.ObjectRef<MouseWheelScrollDelta>
                val overScrollController = slot4 as Ref.FloatRef
                val scrollingLogic = slot2 as ScrollingLogic
                val velocitySign = slot3 as Ref.BooleanRef
                val consumed = p1 as Float
                // sumOrNull merges the wheel events waiting in logic.channel into one delta; null
                // means nothing was queued, and then no Ref is touched and the branch reports
                // false.
                val delta = MouseWheelScrollingLogic.sumOrNull(logic.channel)
                if (delta != null) {
                    // Both trackers held by logic.velocityTracker get the same timestamp, one fed
                    // the x component and the other the y component of the merged delta.
                    val velocityTracker: FileLock = logic.velocityTracker
                    (velocityTracker.lockFilename as VelocityTracker1D).addDataPoint(delta.value.x, delta.timeMillis)
                    (velocityTracker.lockChannel as VelocityTracker1D).addDataPoint(delta.value.y, delta.timeMillis)
                    // Adding to lastDelta makes successive calls accumulate, so the projection
                    // below uses the running total rather than just this batch.
                    val consumedByPre = lastDelta.element + delta
                    lastDelta.element = consumedByPre
                    val deltaOffset = scrollingLogic.reverseIfNeeded(consumedByPre.value)
                    // reverseIfNeeded applies the scroll direction setting first, then the offset
                    // is reduced to one value along the scrolling axis and stored for the caller.
                    val newOverscrollValue = scrollingLogic.toSingleAxisDeltaFromAngle(deltaOffset)
                    overScrollController.element = newOverscrollValue
                    // Compares the projected total with p1, the amount reported as consumed; the
                    // flag is true only when isLowScrollingDelta rejects that difference.
                    velocitySign.element = !isLowScrollingDelta(newOverscrollValue - consumed)
                }
                // Tells the caller whether a pending delta was taken from the channel in this
                // call.
                return delta != null
            }
            3 -> {
                val cursorAnimationState = slot0 as CursorAnimationState
                val offsetMapping = slot1 as OffsetMapping
                val textFieldState = slot2 as LegacyTextFieldState
                val cursorBrush = slot3 as Brush
                val originalTFV = slot4 as TextFieldValue

                val drawScope = p1 as LayoutNodeDrawScope
                // Content is drawn first so the cursor line is painted on top of the text.
                drawScope.drawContent()

                val cursorAlpha = cursorAnimationState.cursorAlpha
                // A zero alpha would draw nothing visible, so the rect lookup and width math are
                // skipped.
                if (cursorAlpha != 0f) {
                    val selection = originalTFV.selection
                    // The selection start indexes the untransformed text; offsetMapping converts
                    // it into the displayed text before the layout is asked for a rect, which
                    // matters when a visual transformation adds or hides characters.
                    val transformedCursorIndex = offsetMapping.originalToTransformed(selection.start)
                    // Without a layout result the cursor collapses to an empty rect at the origin,
                    // giving a zero-length line.
                    val cursorRect = textFieldState.layoutResult?.value
                        ?.getCursorRect(transformedCursorIndex)
                        ?: Rect(0f, 0f, 0f, 0f)

                    // Example: if 2.dp is 5.25 px it floors to 5; at low density 2.dp may be 0.8
                    // px, which floors to 0 and is raised to the 1 px minimum on the next line.
                    val rawWidth = Math.floor(drawScope.run { 2.dp.toPx() }.toDouble()).toFloat()
                    val cursorWidth = if (rawWidth < 1f) 1f else rawWidth
                    val halfStroke = cursorWidth / 2f
                    // Keeps the whole stroke inside the drawing width. Example: width 5 gives
                    // halfStroke 2.5; left 10 gives center 12.5, and on a 100 px wide field the
                    // center is capped at 97.5. Since coerceAtLeast runs last, halfStroke wins
                    // when the field is narrower than the stroke.
                    val center = (cursorRect.left + halfStroke)
                        .coerceAtMost(drawScope.size.width - halfStroke)
                        .coerceAtLeast(halfStroke)
                    // Odd stroke widths sit on a half pixel so the line stays crisp
                    val alignedCenter = if (cursorWidth.toInt() % 2 == 1) {
                        // Example: width 3 and center 12.7 give 12.5; with width 2 the rint path
                        // turns 12.7 into 13.
                        Math.floor(center.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(center.toDouble()).toFloat()
                    }

                    val start = Offset(alignedCenter, cursorRect.top)
                    val end = Offset(alignedCenter, cursorRect.bottom)

                    // Butt caps end the stroke exactly at the rect's top and bottom instead of
                    // extending past them.
                    drawScope.drawLine(
                        cursorBrush,
                        start,
                        end,
                        cursorWidth,
                        StrokeCap.Butt,
                        alpha = cursorAlpha,
                    )
                }
            }
            4 -> {
                val originalTFV = slot0 as TextFieldValue
                val adapter = slot1 as AndroidLegacyPlatformTextInputServiceAdapter
                @Suppress("UNCHECKED_CAST")
                val onEditCommand = slot2 as (List<EditCommand>) -> Unit
                @Suppress("UNCHECKED_CAST")
                val onImeActionPerformed = slot3 as (ImeAction) -> Unit
                val imeOptions = slot4 as ImeOptions

                val request = p1 as LegacyTextInputMethodRequest
                // The three fields taken from inputNode are left null when the adapter has no text
                // input modifier node attached.
                val inputNode = adapter.textInputModifierNode
                // Every field is reassigned on each call, so the request carries only the latest
                // value, options and callbacks.
                request.state = originalTFV
                request.imeOptions = imeOptions
                request.onEditCommand = onEditCommand
                request.onImeActionPerformed = onImeActionPerformed
                request.legacyTextFieldState = inputNode?.legacyTextFieldState
                request.textFieldSelectionManager = inputNode?.textFieldSelectionManager
                request.viewConfiguration = inputNode?.currentValueOf(LocalViewConfiguration)
            }
            5 -> {
                val scope = slot0 as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val yearPickerVisible = slot1 as MutableState<Boolean>
                val listState = slot4 as LazyListState
                val yearRange = slot2 as IntRange
                val displayedMonth = slot3 as CalendarMonth
                val entryIndex = p1 as Int
                // Toggling rather than setting false means a call made while the picker is hidden
                // opens it again.
                yearPickerVisible.value = !yearPickerVisible.value
                scope.launch {
                    // Index of the displayed month within the chosen year: if entryIndex is 3
                    // above yearRange.first and displayedMonth.month is 2, the target is 3 * 12 +
                    // 2 - 1 = 37. The scroll runs in scope because scrollToItem suspends.
                    listState.scrollToItem((entryIndex - yearRange.first) * 12 + displayedMonth.month - 1)
                }
            }
            6 -> {
                val popupLayout = slot0 as PopupLayout
                @Suppress("UNCHECKED_CAST")
                val onDismissRequest = slot1 as (() -> Unit)?
                val popupProperties = slot4 as PopupProperties
                val testTag = slot2 as String
                val layoutDirection = slot3 as LayoutDirection
                val scope = p1 as DisposableEffectScope
                // The view is attached to the window manager before updateParameters, so the
                // parameters are applied to an attached popup; dispose later calls dismiss on it.
                popupLayout.windowManager.addView(popupLayout, popupLayout.params)
                popupLayout.updateParameters(onDismissRequest, popupProperties, testTag, layoutDirection)
                return scope.onDispose { popupLayout.dismiss() }
            }
            7 -> {
                val duplicateEntry = slot0 as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val parentComposableList = slot1 as ArrayList<NavBackStackEntry>
                val localOnGraph = slot2 as NavControllerImpl
                val transitionExtras = slot3 as Bundle?
                val updatedNavBackStackEntryList = slot4 as Ref.IntRef

                val backStackEntry = p1 as NavBackStackEntry
                // Set for every entry visited, so the caller can tell this callback ran at least
                // once.
                duplicateEntry.element = true
                // Example: parentComposableList [A, B, C, D], running index 1, entry C at 2: the
                // sublist holds B and C (indices 1 to 2) and the running index moves to 3, so the
                // next entry's slice starts after C.
                val parentBackStackEntryIndex = parentComposableList.indexOf(backStackEntry)
                val id = if (parentBackStackEntryIndex != -1) {
                    val newBackStackEntryList = parentComposableList.subList(
                        updatedNavBackStackEntryList.element, parentBackStackEntryIndex + 1
                    )
                    updatedNavBackStackEntryList.element = parentBackStackEntryIndex + 1
                    newBackStackEntryList
                } else {
                    // An entry not in parentComposableList gets an empty list and leaves the
                    // running index unchanged.
                    emptyList()
                }

                localOnGraph.addEntryToBackStack(backStackEntry.destination, transitionExtras, backStackEntry, id)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val to = slot0 as LinkedHashMap<String, String>
                @Suppress("UNCHECKED_CAST")
                val onDismiss = slot2 as (Unit) -> Unit
                @Suppress("UNCHECKED_CAST")
                val callerInfo = slot3 as Ref.ObjectRef<CallerInfo?>
                @Suppress("UNCHECKED_CAST")
                val fromContacts = slot1 as MutableState<TextFieldValue>
                @Suppress("UNCHECKED_CAST")
                val showDialer = slot4 as MutableState<Boolean>
                val contact = p1 as CallerInfo
                // The search text is cleared and the dialer hidden before anything is saved, so
                // these UI changes stand even if a later step throws.
                fromContacts.value = TextFieldValue("")
                showDialer.value = false
                // Writes into the caller's own map, so the caller sees the number afterwards; an
                // existing number key is replaced.
                to["number"] = contact.number
                // The !! throws NullPointerException when the SDK instance, its configurations or
                // its context is missing.
                val context = ZohoVoiceSDK.instance?.configurations?.context!!
                // The whole map, not just the number, is serialized as a JSON object string and
                // kept under the key lastCall in the app's private preferences; apply updates the
                // in-memory copy at once and writes to disk in the background.
                val callLogStr = Json.encodeToString(to)
                val pref = context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
                if (pref != null) {
                    val editor = pref.edit()
                    editor.putString("lastCall", callLogStr)
                    editor.apply()
                }
                // callerInfo is cleared only after onDismiss returns.
                onDismiss(Unit)
                callerInfo.element = null
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val numberList = slot4 as Ref.ObjectRef<SnapshotStateList<NumberGroup>>
                @Suppress("UNCHECKED_CAST")
                val onSelect = slot2 as (TextFieldValue) -> Unit
                @Suppress("UNCHECKED_CAST")
                val text = slot1 as MutableState<TextFieldValue>
                val context = slot0 as Context
                val toaster = slot3 as ToasterState
                val content = p1 as LazyListScope
                // Each NumberGroup emits one sticky header followed by its numbers, so a header
                // stays pinned while its group scrolls; a group with no numbers still gets a
                // header.
                for (group in numberList.element) {
                    val numType = group.numType
                    val numbers = group.numbers
                    content.stickyHeader { NumberTypeHeader(numType) }
                    content.itemsIndexed(numbers) { index, number ->
                        NumberPickerItem(index, number, onSelect, text, numberList, context, toaster)
                    }
                }
            }
            // Builds one lazy row per placeholder JSON object; with no key lambda, rows are
            // identified by position.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val placeholderList = slot0 as SnapshotStateList<JSONObject>
                @Suppress("UNCHECKED_CAST")
                val lastCallerInfo = slot4 as Ref.ObjectRef<CallerInfo?>
                @Suppress("UNCHECKED_CAST")
                val fromCallLog = slot2 as (CallerInfo) -> Unit
                val selectedIndex = slot3 as ParcelableSnapshotMutableIntState
                @Suppress("UNCHECKED_CAST")
                val fromContacts = slot1 as MutableState<TextFieldValue>
                (p1 as LazyListScope).items(placeholderList) { listItem ->
                    TempContactsList(listItem, lastCallerInfo, fromCallLog, selectedIndex, fromContacts)
                }
            }
            11 -> {
                val index = slot0 as Ref.IntRef
                val startAudioPlay = slot2 as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val permissionList = slot3 as SnapshotStateList<Any?>
                @Suppress("UNCHECKED_CAST")
                val imageUrl = slot1 as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val firstLaunch = slot4 as MutableState<Boolean>
                // The shared index, play flag and permission list are reset before the call;
                // VMDropViewGetContacts receives these same holders and can update them.
                index.element = 0
                startAudioPlay.element = true
                permissionList.clear()
                VMDropViewGetContacts(
                    startAudioPlay,
                    index,
                    imageUrl,
                    firstLaunch,
                    permissionList,
                    false
                )
            }
            12 -> {
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val isLoading = slot1 as MutableState<Boolean>
                val scope = slot2 as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val onAdded = slot3 as (Any?) -> Unit
                val toaster = slot4 as ToasterState

                val apiResponse = p1 as APIResponse
                // Loading is cleared before parsing, so the indicator stops even when getString
                // throws JSONException on a missing status.
                isLoading.value = false
                val resp = Utils.stringToJson(apiResponse.data)
                if (resp.getString("status") == "SUCCESS") {
                    // optString returns an empty string for a missing message, so an absent or
                    // empty message falls back to the localized success text.
                    val msg = resp.optString("message").ifEmpty {
                        context.getStringMsg(com.zoho.voicesdk.R.string.contact_add_succ)
                    }
                    toaster.show(msg, type = ToastType.Success)
                    // addContact is launched rather than called, so this callback returns before
                    // the contact is written.
                    scope.launch {
                        resp.addContact()
                    }
                    // onAdded runs later through Scheduler under the task name addcontact,
                    // receiving whatever value Scheduler passes.
                    Scheduler.scheduleTask("addcontact", 2000L, null) { onAdded(it) }
                } else {
                    // contacts may be an object carrying a reason or a plain string: getJSONObject
                    // throws for the string case and the catch reads it as a string instead; an
                    // empty result shows the localized add-error text.
                    val errMsg = if (resp.has("contacts")) {
                        try {
                            resp.getJSONObject("contacts").optString("reason")
                        } catch (_: Exception) {
                            resp.optString("contacts", "")
                        }
                    } else ""
                    toaster.show(
                        errMsg.ifEmpty { context.getStringMsg(com.zoho.voicesdk.R.string.contact_add_err) },
                        type = ToastType.Error
                    )
                }
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val contactList = slot4 as SnapshotStateList<JSONObject>
                val contactDetail = slot3 as JSONObject
                @Suppress("UNCHECKED_CAST")
                val selectedState = slot1 as MutableState<Any?>
                val logger = slot2 as Logger
                val context = slot0 as Context
                (p1 as LazyListScope).items(contactList) { listItem ->
                    ContactListItem(listItem, contactDetail, logger, context, selectedState)
                }
            }
            14 -> {
                val offset = slot0 as Ref.IntRef
                @Suppress("UNCHECKED_CAST")
                val hasMoreAttachments = slot1 as MutableState<Boolean>
                val logger = slot2 as Logger
                @Suppress("UNCHECKED_CAST")
                val totalAttachments = slot3 as SnapshotStateList<JSONObject>
                @Suppress("UNCHECKED_CAST")
                val isLoading = slot4 as MutableState<Boolean>

                val apiResponse = p1 as APIResponse
                val resp = Utils.stringToJson(apiResponse.data)
                if (resp.getString("status") == "SUCCESS") {
                    val data = resp.getJSONObject("data")
                    val attachments = data.getJSONArray("attachments")
                    // Example: an offset of 20 with 10 attachments in this response becomes 30.
                    offset.element += attachments.length()
                    hasMoreAttachments.value = data.getBoolean("hasMore")
                    for (i in 0 until attachments.length()) {
                        // Items are appended in response order, after what earlier responses
                        // added.
                        totalAttachments.add(attachments.getJSONObject(i))
                    }
                } else {
                    // getString throws JSONException when the error response has no message field.
                    logger.e("getAttachments API Error " + resp.getString("message"))
                }
                // Cleared after either status path.
                isLoading.value = false
            }
            15 -> {
                val toaster = slot4 as ToasterState
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val onSent = slot3 as () -> Unit
                val logger = slot2 as Logger
                @Suppress("UNCHECKED_CAST")
                val isSending = slot1 as MutableState<Boolean>
                val apiResponse = p1 as APIResponse
                val resp = Utils.stringToJson(apiResponse.data)
                val status = resp.getString("status")
                // Reset before the status check so both outcomes leave the sending flag false.
                isSending.value = false
                if (status == "SUCCESS") {
                    toaster.show(
                        context.getStringMsg(com.zoho.voicesdk.R.string.sent_success),
                        type = ToastType.Success
                    )
                    onSent()
                } else {
                    logger.e("sendMessage API Error " + resp.getString("message"))
                    toaster.show(
                        resp.getString("message").ifEmpty {
                            context.getStringMsg(com.zoho.voicesdk.R.string.update_fail)
                        },
                        type = ToastType.Error
                    )
                }
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val payload = slot0 as LinkedHashMap<String, String>
                @Suppress("UNCHECKED_CAST")
                val templateList = slot3 as SnapshotStateList<JSONObject>
                @Suppress("UNCHECKED_CAST")
                val isLoading = slot1 as MutableState<Boolean>
                val logger = slot2 as Logger
                @Suppress("UNCHECKED_CAST")
                val showBottomSheet = slot4 as MutableState<Boolean?>

                val tag = p1 as String
                // Writing under the same tags key replaces any earlier tag, so each fetch filters
                // by the latest tag only; the payload map is the caller's and keeps the tag
                // afterwards.
                payload["tags"] = tag
                IMWhatsappTemplateGetTemplate(payload, templateList, isLoading, logger, showBottomSheet)
            }
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val noteList = slot0 as Ref.ObjectRef<SnapshotStateList<JSONObject>>
                val logger = slot2 as Logger
                @Suppress("UNCHECKED_CAST")
                val historyDetail = slot1 as MutableState<JSONObject>
                @Suppress("UNCHECKED_CAST")
                val selectedTag = slot4 as MutableState<JSONObject?>
                @Suppress("UNCHECKED_CAST")
                val isLoading = slot3 as MutableState<Boolean>

                // The whole parse is guarded: a cast failure on p1 or any JSON error is logged,
                // values assigned before the failing step stay, and isLoading is still cleared
                // after the catch.
                try {
                    val apiResponse = p1 as APIResponse
                    val resp = Utils.stringToJson(apiResponse.data)
                    if (resp.getString("status") == "SUCCESS") {
                        historyDetail.value = resp.getJSONObject("call_log")

                        // A missing notes array becomes an empty one, giving an empty note list
                        // rather than an error.
                        val notes = historyDetail.value.optJSONArray("notes") ?: JSONArray()
                        val localnumbers = ArrayList<JSONObject>()
                        for (i in 0 until notes.length()) {
                            val tempElement = notes.getJSONObject(i)
                            localnumbers.add(tempElement)
                        }

                        // A non-empty tag string becomes a tag object whose name and id are both
                        // that text; an empty tag leaves selectedTag as it was.
                        val tag = historyDetail.value.optString("tags")
                        if (tag.isNotEmpty()) {
                            selectedTag.value = JSONObject().apply {
                                put("name", tag)
                                put("id", tag)
                            }
                        }
                        // The note list is replaced with a fresh state list last, so it changes
                        // only after every note was read.
                        noteList.element = localnumbers.toMutableStateList()
                    }
                } catch (e: Exception) {
                    logger.e("LogDetailView JSON parse Error " + e.message)
                }
                isLoading.value = false
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val validationJob = slot0 as Ref.ObjectRef<Job?>
                @Suppress("UNCHECKED_CAST")
                val countryList = slot3 as SnapshotStateList<Any?>
                @Suppress("UNCHECKED_CAST")
                val phoneNumber = slot1 as MutableState<String>
                val logger = slot2 as Logger
                @Suppress("UNCHECKED_CAST")
                val isNorthAmerican = slot4 as MutableState<Boolean>

                val number = p1 as String
                phoneNumber.value = number
                // Cancelling the previous job before launching a new one stops an earlier
                // validation when a newer number arrives, so checks for stale input do not pile
                // up.
                validationJob.element?.cancel()
                // Each call creates a new Main-dispatcher scope; its job is kept in validationJob
                // so the next call can cancel it.
                validationJob.element = CoroutineScope(Dispatchers.Main).launch {
                    validatePhoneNumber(countryList, number, phoneNumber, logger)
                }
                // The region code is computed right away from the raw number, outside the
                // validation job; only US or CA sets the flag true, and an empty code sets it
                // false.
                val regionCode = Utils.getRegionCode(number)
                isNorthAmerican.value = regionCode.isNotEmpty() && (regionCode == "US" || regionCode == "CA")
            }
            19 -> {
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val isLoading = slot1 as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val selectedMessage = slot2 as Ref.ObjectRef<JSONObject>
                val toaster = slot3 as ToasterState
                @Suppress("UNCHECKED_CAST")
                val scheduledMessages = slot4 as SnapshotStateList<JSONObject>

                val apiResponse = p1 as APIResponse
                // Loading is cleared before the status is read.
                isLoading.value = false
                val status = Utils.stringToJson(apiResponse.data).getString("status")
                if (status == "SUCCESS") {
                    // remove matches by equals, which JSONObject does not override, so
                    // selectedMessage must hold the same instance stored in the list; if it is not
                    // found the list stays unchanged but the success toast still shows.
                    scheduledMessages.remove(selectedMessage.element)
                    toaster.show(
                        context.getStringMsg(com.zoho.voicesdk.R.string.delete_success),
                        type = ToastType.Success
                    )
                } else {
                    toaster.show(
                        context.getStringMsg(com.zoho.voicesdk.R.string.delete_fail),
                        type = ToastType.Error
                    )
                }
            }
            20 -> {
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val isLoading = slot1 as MutableState<Boolean>
                val logger = slot2 as Logger
                val toaster = slot3 as ToasterState
                @Suppress("UNCHECKED_CAST")
                val onLoadingChange = slot4 as (Boolean) -> Unit

                val error = p1 as Throwable
                // Loading is switched off through both the caller's callback and the local state.
                onLoadingChange(false)
                isLoading.value = false
                logger.e("Response Error " + error.message)
                // A null exception message falls back to the localized scheduling error text.
                toaster.show(
                    error.message ?: context.getStringMsg(com.zoho.voicesdk.R.string.sch_err_msg),
                    type = ToastType.Error
                )
            }
            21 -> {
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val selectimport = slot1 as MutableState<Uri?>
                val fileName = slot2 as String
                @Suppress("UNCHECKED_CAST")
                val launcher = slot3 as ManagedActivityResultLauncher<Uri, Boolean>
                val message = slot4 as String

                val granted = p1 as Boolean
                // Only a granted permission opens the camera, passing the launcher, fileName and
                // selectimport to the helper; a denial only shows the caller's message and leaves
                // selectimport unchanged.
                if (granted) {
                    MessageBoxFieldLaunchCamera(context, launcher, fileName, selectimport)
                } else {
                    Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val messageImages = slot0 as SnapshotStateList<Any?>
                @Suppress("UNCHECKED_CAST")
                val showError = slot1 as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val selectimport = slot4 as MutableState<Any?>
                val imageIndex = slot2 as ParcelableSnapshotMutableIntState
                @Suppress("UNCHECKED_CAST")
                val messageFile = slot3 as MutableState<Any?>

                (p1 as LazyListScope).items(messageImages.size) { index ->
                    MessageImageItem(index, showError, selectimport, messageFile, imageIndex, messageImages)
                }
            }
            23 -> {
                val repository = slot0 as CallLogRepository
                @Suppress("UNCHECKED_CAST")
                val showDoc = slot1 as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val loading = slot4 as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val searchQuery = slot2 as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val loadedList = slot3 as MutableState<Any?>

                val show = p1 as Boolean
                // A load starts only when the panel is shown; hiding it only updates showDoc and
                // does not cancel a load already running.
                showDoc.value = show
                if (show) {
                    val callBack = CallLogLoadCallback(
                        loading,
                        searchQuery,
                        loadedList
                    )
                    // Dispatchers.IO keeps loadCallLogs off the main thread; results come back
                    // through callBack, which holds loading, searchQuery and loadedList.
                    CoroutineScope(Dispatchers.IO).launch {
                        repository.loadCallLogs(callBack)
                    }
                }
            }
            24 -> {
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val allGrantedState = slot1 as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val onAllGranted = slot2 as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val applySettingsLauncher = slot3 as ManagedActivityResultLauncher<Intent, *>
                @Suppress("UNCHECKED_CAST")
                val showPermissionDialog = slot4 as MutableState<Boolean>

                @Suppress("UNCHECKED_CAST")
                val permission = p1 as Map<String, Boolean>
                // all returns true for an empty map, so a result with no entries counts as every
                // permission granted.
                allGrantedState.value = permission.values.all { it }
                if (!allGrantedState.value) {
                    showPermissionDialog.value = true
                } else {
                    val permissionList = com.zoho.zdialer.utils.Utils.permissionList
                    // A non-empty MIUI version property means the device runs MIUI
                    val miuiVersion: String? = try {
                        // getprop prints the property's value; readLine returns null when there is
                        // no output, and the isNullOrEmpty check below treats that like an empty
                        // value.
                        val process = Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name")
                        // use closes the reader after the first line is read, even when reading
                        // throws.
                        BufferedReader(InputStreamReader(process.inputStream), 1024).use { it.readLine() }
                    } catch (e: IOException) {
                        println("getSystemProperty(ro.miui.ui.version.name) IOException: " + e.localizedMessage)
                        null
                    }
                    // The vendor editor path runs only when the property has a value and the SDK
                    // level is at least O_MR1; any other device takes the full-screen intent path.
                    if (!miuiVersion.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        val newIntent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                            setClassName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.permissions.PermissionsEditorActivity"
                            )
                            putExtra("extra_pkgname", context.packageName)
                        }
                        val internalIntent = Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                            setClassName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                            )
                            putExtra("extra_pkgname", context.packageName)
                        }
                        // The two editor intents are tried in order, and the first launch that
                        // does not throw returns from invoke, skipping the settings page and
                        // onAllGranted.
                        for (intent in listOf(newIntent, internalIntent)) {
                            val launched = try {
                                applySettingsLauncher.launch(intent, null)
                                true
                            } catch (e: Throwable) {
                                false
                            }
                            if (launched) {
                                return Unit
                            }
                        }
                        // Reached only when both launches threw; opens this app's details page in
                        // system settings.
                        val uri: Uri = Uri.parse("package:" + context.packageName)
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        intent.data = uri
                        context.startActivity(intent)
                    } else {
                        // onAllGranted runs only on this path, after the full-screen intent
                        // helper; the vendor editor path does not call it.
                        PermissionViewGetFullScreenIntent(context)
                        onAllGranted()
                    }
                }
            }
            25 -> {
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val currentFileError = slot1 as MutableState<String?>
                val selectedCategory = slot2 as AudioCategory
                @Suppress("UNCHECKED_CAST")
                val inputState = slot4 as MutableState<FileData?>
                @Suppress("UNCHECKED_CAST")
                val inputName = slot3 as MutableState<String>

                val uri = p1 as Uri?
                if (uri != null) {
                    currentFileError.value = null
                    // runCatching turns any failure while reading the file's details into null,
                    // which is reported as unsupported.
                    val fileData = runCatching { Utils.getFileData(context, uri) }.getOrNull()
                    if (fileData == null) {
                        currentFileError.value = context.getString(R.string.af_unsupported)
                    } else {
                        val ext = AudioFilesService.extensionOf(fileData.name)
                        // Checks run in order (extension, then size, then length for voicemail
                        // drops), and the first failure clears the selection and sets its message.
                        if (ext !in AudioFilesService.SUPPORTED_EXTENSIONS) {
                            inputState.value = null
                            currentFileError.value = context.getString(R.string.af_unsupported)
                        } else if (fileData.size > 100L * 1024 * 1024) {
                            inputState.value = null
                            currentFileError.value = context.getString(R.string.af_too_large)
                        } else {
                            if (selectedCategory == AudioCategory.VOICEMAIL_DROP) {
                                val durationSec: Int? = try {
                                    val mmr = MediaMetadataRetriever()
                                    try {
                                        mmr.setDataSource(context, uri)
                                        // Duration metadata is in milliseconds and integer
                                        // division truncates, so 60999 ms counts as 60 s and
                                        // passes, while 61000 ms counts as 61 s and is rejected.
                                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                            ?.toLongOrNull()
                                            ?.let { (it / 1000L).toInt() }
                                    } finally {
                                        // release runs in finally, so the retriever is freed
                                        // whether setDataSource or extraction fails.
                                        mmr.release()
                                    }
                                } catch (e: Exception) {
                                    null
                                }
                                // An unknown duration counts as 0 and is accepted.
                                if ((durationSec ?: 0) > 60) {
                                    inputState.value = null
                                    currentFileError.value = context.getString(R.string.af_vm_length_err)
                                    // Returning here skips storing fileData and the default name.
                                    return Unit
                                }
                            }
                            inputState.value = fileData
                            // The name is filled only when blank: meeting.note.mp3 becomes
                            // meeting.note, and a name without a dot is kept whole.
                            if (inputName.value.isBlank()) {
                                inputName.value = fileData.name.substringBeforeLast('.')
                            }
                        }
                    }
                }
            }
            26 -> {
                val context = slot0 as Context
                @Suppress("UNCHECKED_CAST")
                val selectedFile = slot1 as MutableState<Pair<AudioCategory, String>?>
                val logger = slot2 as Logger
                val showSnack = slot3 as ToasterState
                val scope = slot4 as CoroutineScope

                val uri = p1 as Uri?
                val cat = selectedFile.value
                // The pending category and name are read and cleared before the Uri is checked, so
                // a null Uri also drops the pending selection.
                selectedFile.value = null
                if (uri != null && cat != null) {
                    // The pair's second value (the name) and first value (the category) are passed
                    // to storeVMDROPfiles, which reports through showSnack; the store runs in
                    // scope, so this callback returns at once.
                    scope.launch { storeVMDROPfiles(context, uri, cat.second, cat.first, logger, showSnack) }
                }
            }
            27 -> {
                val context = slot0 as Context
                val scope = slot2 as CoroutineScope
                val callback = slot3 as ToasterState

                val e = p1 as Throwable
                // The toast is shown from inside scope rather than on the thread that reported the
                // error.
                scope.launch {
                    callback.show(
                        e.message ?: context.getString(R.string.af_failed),
                        type = ToastType.Error
                    )
                }
            }
            else -> {
                val scope = slot0 as CoroutineScope
                val document = slot2 as UserDocument
                @Suppress("UNCHECKED_CAST")
                val selectedFiles = slot1 as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val isLoading = slot4 as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val errorMessage = slot3 as MutableState<Any?>

                // List<*> checks only that p1 is a list, not its element types;
                // uploadDocumentFiles receives the items with document and the three states,
                // running in scope.
                val uris = p1 as List<*>
                scope.launch {
                    uploadDocumentFiles(uris, document, selectedFiles, isLoading, errorMessage)
                }
            }
        }
        // Branches without an early return end here with Unit; branches 1, 2 and 6 return their
        // own values, and 24 and 25 may return Unit early.
        return Unit
    }
}
