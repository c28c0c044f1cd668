/*
 * Collects the call screens' helpers: logging and toast shortcuts, a then overload that splits
 * REST replies into JSON or QueryError, small composables, the incoming-call swipe button, the
 * transfer and voicemail-drop search lists, and the in-call body. The swipe pieces share one
 * Animatable in dp. detectSwipe moves it within SWIPE_ACCEPT..SWIPE_DECLINE, swipeCallButtonEffect
 * derives colours and flags from its value, and swipeOffset turns it into pixels. RowContentCall
 * remembers the in-call states, lets callScreenEffect and two listeners write them, and hands
 * timer and listeners to CallScreenOnDispose when it leaves composition.
 */
@file:Suppress("ClassName", "UNCHECKED_CAST")

package com.zoho.voicesdk.ui.call

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import android.content.Intent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.SearchBox
import com.zoho.voicesdk.ui.TabBarMenu
import com.zoho.voicesdk.ui.TabBarUI
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.res.stringResource
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.webrtc.ZWebRTCStats
import com.zoho.voicesdk.ui.TimerUtils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

// The call screen's small pieces, written from CallScreenKt's calls.

const val TAG = "CallScreen"

/**
 * One logger for the extensions below, so log and zohoLog both write under the same tag.
 */
private val screenLog = Logger("CallScreen")

fun String.log() = screenLog.d(this)

/**
 * Logs the label, then the receiver through the string template; a null receiver prints as null.
 */
fun Any?.zohoLog(label: String) = screenLog.d("$label: $this")

fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

/** A REST error as the screens read it. */
class QueryError(val code: Int, val message: String)

/** The three-argument form of then: the reply's JSON on success, else the error (the third is unused). */
fun <R, E> Promise<APIResponse, Throwable>.then(callback: (R?, E?, Any?) -> Unit): Promise<APIResponse, Throwable> =
    then { reply ->
        if (reply.code in 200..299) callback(JSONObject(reply.data) as R, null, null)
        else callback(null, QueryError(reply.code, reply.message) as E, null)
    }.catch { e -> callback(null, QueryError(0, e.message ?: e.toString()) as E, null) }

/** The signal bars of the call screen. */
class SignalBar

/** The screens' drawables by the names they use. */
object Res {
    /**
     * Lower-case nested object so call sites read Res.drawable.ic_search; each value is the
     * Android resource id.
     */
    object drawable {
        val ic_search = R.drawable.ic_search
    }
}

/**
 * Selected icons take the theme's primary colour, others onSurfaceVariant; a null onClick adds no
 * clickable modifier at all, so the icon takes no touch.
 */
@Composable
fun StatefulIcon(res: Int, contentDescription: String, isSelected: Boolean, onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(res),
        contentDescription = contentDescription,
        tint = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier
    )
}

/**
 * clickable comes before padding, so the 16 dp padding is part of the touch area.
 */
@Composable
fun NumberView(number: String, onClick: () -> Unit) {
    Text(text = number, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp))
}

/**
 * maxLines = 1 keeps the text on one line, so basicMarquee scrolls it when it is wider than its
 * space.
 */
@Composable
fun CustomMarquee(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    Text(text = text, modifier = modifier.basicMarquee(), color = color, maxLines = 1)
}

/** The content with the toasts of state over it. */
@Composable
fun Sonner(state: ToasterState, content: @Composable () -> Unit) {
    // Toaster is drawn after content inside the Box, so toasts paint on top of it.
    Box {
        content()
        Toaster(state = state)
    }
}

// The swipe button rests SWIPE_REST dp above the bottom; up to SWIPE_ACCEPT answers, down to SWIPE_DECLINE declines.
private const val SWIPE_REST = -90f
/**
 * Offsets are in dp and negative means up, so the accept mark is 160 dp above rest (-250 against
 * -90).
 */
private const val SWIPE_ACCEPT = -250f
/**
 * Decline sits 90 dp below rest; detectSwipe clamps every drag into -250..0, so these two marks
 * are the ends of the track.
 */
private const val SWIPE_DECLINE = 0f

/** Shakes the phone icon while vibrate holds; stops it at rest otherwise. */
suspend fun animateVibration(vibrate: Boolean, offset: Animatable<Float, AnimationVector1D>) {
    // With vibration off the shake offset snaps to 0 and the function returns, leaving the icon
    // centred.
    if (!vibrate) {
        offset.snapTo(0f)
        return
    }
    // Runs until its coroutine is cancelled. Each cycle swings +6 and -6 three times at 50 ms a
    // step, returns to 0, then waits 800 ms, which gives 350 ms of motion per cycle.
    while (true) {
        repeat(3) {
            offset.animateTo(6f, tween(50))
            offset.animateTo(-6f, tween(50))
        }
        offset.animateTo(0f, tween(50))
        delay(800)
    }
}

/** Colours the button by where the swipe stands: green towards answer, red towards decline. */
fun swipeCallButtonEffect(
    animatable: Animatable<Float, AnimationVector1D>,
    arrowBack: MutableState<Boolean>,
    greenColor: Color,
    redColor: Color,
    isCompleted: MutableState<Boolean>,
    isVibrate: MutableState<Boolean>,
    backgroundColor: MutableState<Color>,
    iconColor: MutableState<Color>,
    swipeTextState: MutableState<Boolean>,
    isRotated: MutableState<Boolean>,
    swipeVisible: MutableState<Boolean>
) {
    // Reads the offset once so every flag below comes from the same value.
    val value = animatable.value
    // Exact equality: the button is at rest only when it sits on -90 exactly, as after
    // detectSwipe's spring-back animation ends.
    val atRest = value == SWIPE_REST
    // Completed at either end of the range. For example, -250 (answer) and 0 (decline) both set
    // it, while -200 does not.
    isCompleted.value = value <= SWIPE_ACCEPT || value >= SWIPE_DECLINE
    // Shakes only while resting with the arrow hint on; detectSwipe clears arrowBack when a drag
    // starts, so touching the button stops the shake.
    isVibrate.value = atRest && arrowBack.value
    swipeTextState.value = atRest
    swipeVisible.value = !isCompleted.value
    // Values below -90 are the answer side: green with a white icon. Values above -90 are the
    // decline side: red with the icon rotated. Exactly at rest the button is white with a green
    // icon.
    when {
        value < SWIPE_REST -> { backgroundColor.value = greenColor; iconColor.value = Color.White; isRotated.value = false }
        value > SWIPE_REST -> { backgroundColor.value = redColor; iconColor.value = Color.White; isRotated.value = true }
        else -> { backgroundColor.value = Color.White; iconColor.value = greenColor; isRotated.value = false }
    }
}

/** Drags the button up or down; let go past a mark it answers or declines, else it springs back. */
suspend fun PointerInputScope.detectSwipe(
    arrowBack: MutableState<Boolean>,
    scope: CoroutineScope,
    animatable: Animatable<Float, AnimationVector1D>,
    onDecline: () -> Unit,
    onAccept: () -> Unit
) = detectVerticalDragGestures(
    onDragStart = { arrowBack.value = false },
    onDragEnd = {
        scope.launch {
            // Decided on release: -250 or beyond answers, 0 or beyond declines, anything between
            // springs back. Because drags are clamped, only the two ends of the track trigger an
            // action.
            when {
                animatable.value <= SWIPE_ACCEPT -> onAccept()
                animatable.value >= SWIPE_DECLINE -> onDecline()
                else -> {
                    // Springs back first, then restores the hint, so swipeCallButtonEffect sees
                    // atRest and arrowBack together again and the shake can resume.
                    animatable.animateTo(SWIPE_REST)
                    arrowBack.value = true
                }
            }
        }
    }
) { change, dragAmount ->
    change.consume()
    // dragAmount is in pixels and is converted to dp to match the Animatable. For example, from
    // -90 an upward drag of 100 dp gives -190, and anything past -250 is held at -250.
    val to = (animatable.value + dragAmount.toDp().value).coerceIn(SWIPE_ACCEPT, SWIPE_DECLINE)
    // Snaps without animation so the button follows the finger; each drag event launches its own
    // snap.
    scope.launch { animatable.snapTo(to) }
}

/** The track the button moves along. */
@Composable
fun SwipeIndicator(device: Density, animatable: Animatable<Float, AnimationVector1D>) {
    // Track height is the accept distance plus the button's size: 250 + 70 = 320 dp.
    Box(
        modifier = Modifier
            .padding(bottom = 10.dp)
            .width(70.dp)
            .height((-SWIPE_ACCEPT + 70).dp)
            .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(35.dp))
    )
}

/**
 * Converts the dp offset to pixels for Modifier.offset; for example, -90 dp at density 2 gives
 * -180 px.
 */
fun swipeOffset(device: Density, animatable: Animatable<Float, AnimationVector1D>): IntOffset =
    IntOffset(0, with(device) { animatable.value.dp.roundToPx() })

/**
 * Horizontal shake only; once the swipe is completed the offset is zero, so a finished button does
 * not wobble.
 */
fun rotationOffset(vibrationOffset: Float, isCompleted: MutableState<Boolean>): IntOffset =
    if (isCompleted.value) IntOffset.Zero else IntOffset(vibrationOffset.roundToInt(), 0)

/**
 * Picks the row label. Maps use name, then display_name, then number, else an empty string. JSON
 * objects use name, falling back to file_name, then number. Anything else, null included, goes
 * through toString.
 */
private fun entryName(item: Any?): String = when (item) {
    is Map<*, *> -> (item["name"] ?: item["display_name"] ?: item["number"] ?: "").toString()
    is JSONObject -> item.optString("name", item.optString("file_name", item.optString("number")))
    else -> item.toString()
}

/**
 * The transfer screen's body, laid out as the lowered TransferUI lays it: a search box, the type tabs (agents, queues,
 * contacts) and the people found. [callSearch] is TransferUI's getContacts (searchToCall by the text and type, from an
 * offset): a new text, once typing rests 500 ms (the given search's debounce), or a new type asks for the first page,
 * and the end of the list, once its last row shows (as the logs list's scroll collectors watch it), for the next one.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TransferUIContent(
    lazyState: LazyListState,
    searchTxt: MutableState<String>,
    loader: MutableState<Boolean>,
    showloader: MutableState<Boolean>,
    type: MutableIntState,
    offset: MutableIntState,
    contactList: SnapshotStateList<Any?>,
    log: Logger,
    ontransfer: (Any) -> Unit,
    isAllowed: Ref.BooleanRef,
    offSet: Ref.IntRef,
    reqCall: Request?,
    callSearch: Any?,
    limit: Ref.ObjectRef<Any?>
) {
    // The search and its paging flag come from the same composition of TransferUI.
    val search = rememberUpdatedState(callSearch as (Boolean) -> Unit)
    // rememberUpdatedState lets the long-lived effect and callbacks below reach the latest flag
    // holder and search lambda without restarting.
    val allowed = rememberUpdatedState(isAllowed)
    // Holds the pending debounced search across recompositions, so each keystroke can cancel the
    // one before it.
    val pending = remember { Ref.ObjectRef<TaskHandle?>() }
    // Re-enables paging and asks with false, the first-page request, as against true for the next
    // page at the list's end.
    val firstPage = { allowed.value.element = true; search.value(false) }
    Column {
        // Each change stores the text at once, but the search itself waits.
        SearchBox(placeholder = stringResource(R.string.transfer_search_ph)) { text ->
            searchTxt.value = text
            // Cancel, then reschedule: only the last keystroke within 500 ms searches. Typing "ab"
            // quickly runs one search, for "ab".
            pending.element?.cancel()
            pending.element = Scheduler.scheduleTask("TransferUI Text", 500L, null) { firstPage() }
        }
        // Each tab writes its type index (0, 1 or 2) before firstPage runs.
        TabBarUI(listOf(
            TabBarMenu(stringResource(R.string.agents)) { type.intValue = 0; firstPage() },
            TabBarMenu(stringResource(R.string.queues)) { type.intValue = 1; firstPage() },
            TabBarMenu(stringResource(R.string.contacts)) { type.intValue = 2; firstPage() }
        ))
        // Search results and the loader share the layout with the voicemail-drop screen.
        SearchList(lazyState, loader, contactList, ontransfer)
    }
    // Keyed on the list state, so one collector runs for as long as that state is in use.
    LaunchedEffect(lazyState) {
        snapshotFlow {
            // At the end when the last visible row is the last item. An empty list has no visible
            // row and never counts. A next page is asked for only while paging is allowed and no
            // load is running.
            val last = lazyState.layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index == lazyState.layoutInfo.totalItemsCount - 1
        }.collect { atEnd ->
            if (atEnd && allowed.value.element && !loader.value) search.value(true)
        }
    }
}

/** The list of the voicemail-drop screen: a search box and the recorded messages, a page at a time (ContactsScrollCollector). */
@Composable
fun VMDropViewContent(
    lazyState: LazyListState,
    searchTxt: MutableState<String>,
    loader: MutableState<Boolean>,
    contactList: SnapshotStateList<Any?>,
    onvmdrop: (Any) -> Unit,
    isAllowed: Ref.BooleanRef,
    offSet: Ref.IntRef,
    callVMDrop: Any?
) = Column {
    // The next page is asked for once the list's end comes into view.
    LaunchedEffect(lazyState) {
        // Emits the last visible index (0 when nothing shows) paired with the item count, and
        // hands each pair to ContactsScrollCollector along with the paging state.
        snapshotFlow { (lazyState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) to lazyState.layoutInfo.totalItemsCount }
            .collect(ContactsScrollCollector(lazyState, isAllowed, offSet, loader, searchTxt, contactList))
    }
    // Each edit resets paging (allowed again, offset 0) and fetches the first page at once, with
    // no debounce, unlike the transfer search.
    OutlinedTextField(
        value = searchTxt.value,
        onValueChange = {
            searchTxt.value = it
            isAllowed.element = true
            offSet.element = 0
            getContacts(isAllowed, offSet, loader, searchTxt, contactList, false)
        },
        modifier = Modifier.fillMaxWidth().padding(10.dp)
    )
    // Same list as the transfer screen; a tapped entry goes to onvmdrop.
    SearchList(lazyState, loader, contactList, onvmdrop)
}

@Composable
private fun SearchList(
    lazyState: LazyListState,
    loader: MutableState<Boolean>,
    items: SnapshotStateList<Any?>,
    onPick: (Any) -> Unit
) {
    Column {
        // The spinner sits above the list while loader is true; the list stays visible under it.
        if (loader.value) CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        LazyColumn(state = lazyState) {
            // Null entries still render a row through entryName, but a tap on one does nothing
            // because onPick takes only non-null values.
            items(items) { item ->
                Text(
                    text = entryName(item),
                    modifier = Modifier.fillMaxWidth().clickable { item?.let(onPick) }.padding(16.dp)
                )
            }
        }
    }
}

/**
 * The initial value is read only on first composition; later arguments are ignored.
 */
@Composable
private fun <T> held(value: T): MutableState<T> = remember { mutableStateOf(value) }

/**
 * Worker$$ExternalSyntheticLambda1's cases 19 and 20, the call screen's voicemail-drop and transfer buttons (that merged
 * lambda stays out: its other cases are other screens' and library internals): opens [screen] over the call.
 */
class InCallScreenOpener(private val screen: Class<*>, private val flags: Int) : () -> Unit {
    /**
     * setFlags replaces any flags on the intent with exactly the given ones; the start goes
     * through VoiceSDK's context rather than an Activity.
     */
    override fun invoke() {
        val context = VoiceSDK.context
        context.startActivity(Intent(context, screen).setFlags(flags))
    }
}

/** A keypad key on the call (the key's action, SearchBoxLambda8 kind 15, is in no file): its tone goes on the call, its digit joins the typed ones. */
fun sendKeypadTone(info: CallerInfo, typed: MutableState<String>, key: String) {
    // The digit is added before the call lookup, so it shows in the typed field even when no tone
    // can be sent.
    typed.value += key
    // With no call from getCInfo the tone is skipped; a missing SDK instance, session or invite
    // skips it too through the safe calls.
    val call = getCInfo(info) ?: return
    ZohoVoiceSDK.instance?.session?.getInvite(call.callId)?.dtmf(DTMFOptions(key))
}

/**
 * The body CallScreen wraps, as the lowered screen holds it: the screen's states, filled by callScreenEffect from the call
 * as it stands and then by the screen's listeners (CallScreenUiListener, CallScreenCallListener) as it changes, shown by
 * the given screen (CallScreenKt$$ExternalSyntheticLambda6: its surface over callScreenLambda122 with the button grid).
 * The end button ends the shown call, whose end closes the screen through onAction (handleCallEnd); the back button
 * hands the call on as it stands.
 */
@Composable
fun RowContentCall(
    boxSize: Float,
    callerInfo: CallerInfo?,
    onAction: (CallerInfo) -> Unit,
    route: String,
    signalHeights: Array<Dp>,
    locale: Locale,
    appIcons: Map<String, Int>,
    appNames: Map<String, String>,
    screenWidth: Dp,
    duration: MutableState<String>,
    signalColors: List<Color>,
    signalSize: Float,
    isLandscape: Boolean,
    logger: Logger,
    conference: MutableState<Boolean>,
    recording: MutableState<Boolean>
) {
    // Nothing is composed without a caller, so the rest of the screen can rely on a non-null info.
    val info = callerInfo ?: return
    // Keeps the latest onAction, so the remembered callBack calls the current one rather than the
    // first composition's.
    val close = rememberUpdatedState(onAction)
    // Remembered once; its Boolean is ignored and it always closes with this screen's info.
    val callBack = remember { { _: Boolean -> close.value(info) } }
    // A shared holder that starts at the given call; the call listener, the effect and the screen
    // lambda all read and write the same instance.
    val cInfo = remember { Ref.ObjectRef<CallerInfo?>().apply { element = info } }
    val bars = remember { Ref.ObjectRef<List<Color>>() }
    // Reassigned on every composition, so the listener holding bars sees the latest signal colours
    // without being recreated.
    bars.element = signalColors
    val timer = remember { Ref.ObjectRef<TimerUtils?>() }
    // Starts from the route of the first composition; later route arguments do not change it here.
    val audioRoute = remember { Ref.ObjectRef<String>().apply { element = route } }
    val speakerIcon = remember { mutableIntStateOf(R.drawable.icon_speaker) }
    val speakerLabel = held("Speaker")
    val speaker = held(ButtonActions(isShow = true))
    val audioSelect = held(false)
    val status = held(duration.value)
    val mute = held(ButtonActions(isShow = true))
    val more = held(ButtonActions(isShow = true))
    val keypad = held(ButtonActions(isShow = true))
    // Shows the number when the name is empty.
    val name = held(info.callOptions.name.ifEmpty { info.callOptions.number })
    val country = held(info.countryCode)
    val number = held(info.callOptions.number)
    val queue = held(info.queueName)
    val did = held("")
    val transfer = held(ButtonActions())
    val hold = held(ButtonActions())
    val vmDrop = held(ButtonActions())
    // Record starts active only if recording was on at first composition; later changes to
    // recording are not copied here.
    val record = held(ButtonActions(isShow = true, isActive = recording.value))
    val heldCall = held<CallerInfo?>(null)
    val group = held(ButtonActions())
    val showHeld = held(false)
    val stats = held<ZWebRTCStats.BasicStats?>(null)
    // Both listeners are remembered once and hold the same state objects the screen draws, so
    // their writes recompose it directly.
    val uiListener = remember { CallScreenUiListener(audioRoute, speakerIcon, speakerLabel, speaker, info, name, country, number, queue, did, bars, stats) }
    val callListener = remember {
        CallScreenCallListener(cInfo, timer, callBack, status, speaker, mute, more, keypad, name, country, number, queue, did,
            transfer, hold, vmDrop, heldCall, group, showHeld)
    }
    // Its key is Unit, so it runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        callScreenEffect(cInfo, callBack, info, logger, uiListener, callListener, CallScreenCloseLambda(info, logger, callBack, 0),
            audioRoute, speakerIcon, speakerLabel, speaker, mutableStateOf(true), timer, status, mute, more, keypad, name,
            country, number, queue, did, transfer, hold, vmDrop, heldCall, group, showHeld)
    }
    // Paired with the effect above: on leaving composition, the timer and both listeners go to
    // CallScreenOnDispose.
    DisposableEffect(Unit) { CallScreenOnDispose(timer, callListener, uiListener, logger) }
    // The given screen (CallScreenKt$$ExternalSyntheticLambda6 kind 0): its surface in the theme's background, under the
    // status bar's colour, over its body callScreenLambda122 (kind 1), with the body's values in its order.
    val onAction: (Any?) -> Any? = { action ->
        // The end button ends the shown call (its end closes the screen); the back button leaves the screen.
        if (action != null) CallScreenActionLambda(logger, getCInfo(info) ?: info, mutableStateOf<Any?>(true), 0).invoke()
        else close.value(info)
    }
    // Arguments are positional, so their order must match the screen lambda's constructor. The
    // inline held(...) values are fresh states remembered by this composition, while the named
    // states are the ones the listeners write.
    rememberComposableLambda(-1_849_349_216, true, `CallScreenKt$$ExternalSyntheticLambda6`(
        isLandscape, boxSize, cInfo, onAction, did, number, held(false), bars, signalHeights, name, locale, country, appIcons,
        appNames, status, queue, screenWidth.value, held(false), info, held(""), held(ButtonActions()), held(ButtonActions()),
        keypad, held(""), logger, mute, audioSelect, audioRoute, speakerIcon, speakerLabel, speaker, more, hold, record, vmDrop,
        transfer, held(ButtonActions()), held(false), group, held(false), heldCall, held(ButtonActions()), 64f, held(""),
        showHeld, held("00:00"), stats, held(emptyList<Any>()), 0
    )).invoke(currentComposer, 0)
}
