/*
 * Compose UI for a voice call, with state shared through MutableState holders and Kotlin Ref
 * objects passed by reference. CallMainView picks the incoming view or CallScreen from the call's
 * connection state and from SDK listeners. CallScreen gathers caller, signal and layout values and
 * hands them to RowContentCall. callScreenLambda122 lays out caller details, an optional power
 * dialer panel, the dialpad or CallButton grid, an end-call or transfer button, a hold banner and
 * dialogs. NumberPicker, TransferUI and VMDropView request server lists one 25-item page at a
 * time, while callConnected, doSwitchCall and handleCallEnd push call events into the shared
 * holders.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zoho.voicesdk.ui.call

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.voicesdk.ui.AppColors
import com.zoho.zvoicesdk.model.CallerInfo
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.Job
import java.util.Locale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.zoho.voicesdk.utils.getCountryCode
import com.zoho.voicesdk.ui.DialogView
import kotlin.jvm.internal.Ref
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.delay
import org.json.JSONObject
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.TimerUtils
import com.zoho.zvoicesdk.sip.invite.TerminateReason

@Composable
fun CallButton(
    actions: ButtonActions,
    @DrawableRes iconRes: Int,
    contentDescription: String,
    label: String,
    onClick: () -> Unit
) {
    // isActive drives both colours: an active button gets a filled container and a
    // surface-coloured icon, an inactive one the reverse.
    val isActive = actions.isActive
    // Despite its name this is the window container's width, converted from pixels to dp with the
    // current density.
    val screenHeightDp = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() }
    // Responsive padding based on the window width, kept between 38dp and 60dp
    val paddingFraction = when {
        screenHeightDp < 360.dp -> 0.10f  // very small screens
        screenHeightDp < 400.dp -> 0.12f  // small screens
        else -> 0.14f                       // normal to large screens
    }
    // Only a Float used to derive the icon size and outer spacing below; the button's own inner
    // padding stays a fixed 16dp. Worked example: a 380dp window takes 0.12, giving 45.6dp, which
    // lies inside 38..60 and is kept.
    val responsivePadding = (screenHeightDp * paddingFraction)
        .coerceIn(38.dp, 60.dp)
        .value
   // Half the padding, clamped to 18..26: 45.6 gives 22.8dp; a 320dp window gives 32, raised to
   // 38, so the icon is 19dp.
   val responsiveIconImageSize = (responsivePadding * .5f).dp
        .coerceIn(18f.dp, 26f.dp)
        .value
    // 22% of the padding, clamped to 6..10 and used as the outer gap around the circle: 45.6 gives
    // 10.03, capped at 10dp; 38 gives 8.36dp.
    var responsiveSpaceHeight = (responsivePadding * 0.22f).dp
        .coerceIn(6f.dp, 10f.dp)
        .value
    // When isShow is false nothing is emitted, so the button takes no space in the surrounding
    // FlowRow or Row.
    if (actions.isShow ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The record colour is chosen by comparing the label with the literal "Record", so
            // only that exact text gets it; every other active button uses onSurfaceVariant.
            val containerColor = if (isActive) {
                when(label){
                    "Record"->AppColors.ZRecordBtn.resolve()
                    else->  MaterialTheme.colorScheme.onSurfaceVariant

                }
            } else MaterialTheme.colorScheme.surface
            // Remembered per actions and onClick pair so clickable gets a stable lambda; a
            // disabled button still takes the tap and shows feedback, but onClick is not called.
            val onButtonClick = remember(actions, onClick) {
                { if (actions.isEnabled) onClick() }
            }

            // Order matters: outer padding spaces buttons apart, background and alpha draw the
            // circle (half opacity when disabled), clip keeps the ripple inside the circle, and
            // the final 16dp padding lies inside the click target.
            val buttonModifier = Modifier
                .padding(responsiveSpaceHeight.dp)
                .background(containerColor, shape = CircleShape)
                .then(if (actions.isEnabled) Modifier.alpha(1.0f) else Modifier.alpha(0.5f))
                .clip(CircleShape)
                .clickable(onClick = onButtonClick)
                .padding(16.dp)
            Box(
                modifier = buttonModifier,
                contentAlignment = Alignment.TopStart

            ) {
                // While loading, a 23dp spinner replaces the icon, coloured to contrast with the
                // active or inactive container.
                if (actions.isLoading) {
                    val color = if(isActive) MaterialTheme.colorScheme.surfaceContainer
                    else  MaterialTheme.colorScheme.onSecondaryContainer
                    CircularProgressIndicator(
                        modifier = Modifier.size(23.dp),
                        color = color,
                        strokeWidth = 1.dp,
                    )
                } else {
                    // SrcIn recolours the drawable's opaque pixels with imageColor, so any
                    // single-colour icon resource takes the theme colour.
                    val imageColor = if (isActive) {
                         MaterialTheme.colorScheme.surface
                    } else  MaterialTheme.colorScheme.onSurfaceVariant
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = contentDescription,
                        modifier = Modifier.size(responsiveIconImageSize.dp),
                        colorFilter = BlendModeColorFilter(
                            color = imageColor, blendMode = BlendMode.SrcIn
                        )
                    )
                }
            }
            // The label sits under the circle at a fixed 11sp, outside the clickable area.
            Text(
                text = label,
                fontSize = 11.sp,
            )
        }
    }
}

@Composable
fun CallMainView(initialInfo:CallerInfo,onAction: (CallerInfo) -> Unit) {
    // Starts on the call screen only when the call is already connected; the state object is held
    // on its own so secondCallListener can switch screens too.
    val showCallScreenState = remember {mutableStateOf(initialInfo.isConnected)}
    var showCallScreen by showCallScreenState
    // Latest CallerInfo from the callbacks; the incoming view shows it and its flags decide where
    // IncomingScreen's result goes.
    val info = remember { mutableStateOf(initialInfo)}
    // Not remembered, so each recomposition builds a new object; the LaunchedEffect and
    // DisposableEffect below are keyed on Unit and both capture the first one, so the listener
    // given to appUI is the one removed.
    val callListener = object :IncomingCallViewCallback{
        // Accepting switches to the call screen and stores the info in the same step.
        override fun onAccept(i: CallerInfo) {
            showCallScreen = true
            info.value = i
        }
        // Reject and failure only store the info; the view stays on the incoming screen, which
        // reports info.value through its result callback.
        override fun onReject(i: CallerInfo) {
            info.value = i
        }

        override fun handleFailure(i: CallerInfo) {
            info.value = i
        }
    }
    // Collapse flag pushed through appUI's update lambda.
    val isShouldCollapsed = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        appUI(initialInfo, callListener) {
            // A null collapseScreen counts as not collapsed.
            isShouldCollapsed.value = it.collapseScreen ?: false
            // Only while collapsed does isConnected choose the screen: connected shows the call
            // screen, otherwise the incoming view.
            if(isShouldCollapsed.value) showCallScreen = it.isConnected
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            // Pairs with the registration inside appUI so a view leaving composition gets no more
            // callbacks.
            removeCallListener(callListener)
        }
    }
    // The SDK's other calls reach the view too: a second call ringing shows the incoming view for it; its answer, or its
    // end before it connects, brings the call screen back.
    val secondCallListener = remember { `CallMainViewKt$CallMainView$callListener$1`(info, showCallScreenState) }
    DisposableEffect(Unit) {
        // Added and removed under the same "call" key; with no SDK instance neither call happens.
        ZohoVoiceSDK.instance?.addListener(secondCallListener, "call")
        onDispose { ZohoVoiceSDK.instance?.removeListener(secondCallListener, "call") }
    }

    if (showCallScreen) {
        // The call screen gets initialInfo and forwards each result to onAction unchanged.
        CallScreen(initialInfo) { onAction(it) }
    } else {
        IncomingScreen(info.value) {
            // A connected result switches to the call screen locally instead of being forwarded, as does
            // the end of a second call while another call stays. Any other result goes to onAction.
            if (info.value.isConnected || (info.value.isSecondCall && ZohoVoiceSDK.instance?.hasLiveCall() == true)) showCallScreen = true
            else onAction(info.value)
        }
    }
}


@Composable
fun CallScreen(
    info: CallerInfo,
    onRouteChanged: (CallerInfo) -> Unit,

    ) {

    val snackbarHostState = rememberToasterState()
    // Starting caller info from getCInfo; it may be null, so every read below falls back through
    // ?. and ?:.
    var toastCallerInfo = getCInfo(info)
    var route = "earpiece"
    val deviceIcon = remember { mutableIntStateOf(R.drawable.icon_speaker) }
    val deviceLabel = remember { mutableStateOf("Speaker") }
    val buttonActions = remember { mutableStateOf(ButtonActions()) }
    val isAndroid = remember { mutableStateOf(if (Utils.isiOS()) true else !Utils.isiOS()) }
    val myLoger = Logger.forTag("CallScreen")
    // Initial values come from the first caller info; onCallUpdated overwrites these states as
    // events arrive.
    val callerName = remember { mutableStateOf(toastCallerInfo?.callOptions?.name ?: "Unknown") }
    val status = remember { mutableStateOf("") }
    val statusMessage = remember { mutableStateOf("") }
    val queueName = remember { mutableStateOf(toastCallerInfo?.queueName ?: "") }
    val context = LocalConfiguration.current
    val didName = remember {
        mutableStateOf(toastCallerInfo?.didName ?: "")
    }
    // Remembered per configuration: the first configured locale, or Locale.ROOT when the list is
    // empty; used further down to lower-case country codes.
    val locale = remember(context) {
        if (context.locales.isEmpty()) Locale.ROOT else context.locales.get(0)
    }
    val callerInfoState = remember { mutableStateOf(toastCallerInfo) }
    // Derived from isOutgoing; a null caller counts as incoming.
    val typeText = remember {
        mutableStateOf(
            if (toastCallerInfo?.isOutgoing == true) "Outgoing" else "Incoming"
        )
    }
    var callSubscription: Job? = null
    val buttonActions1 = remember { mutableStateOf(ButtonActions()) }
    val micState = remember { mutableStateOf(false) }
    val holdState = remember { mutableStateOf(false) }
    val isCallRecoding = remember { mutableStateOf(false) }
    val isKeypadUp = remember { mutableStateOf(false) }
    val transferNo = remember { mutableStateOf("") }
    val conferenceSt =
        remember { mutableStateOf(true) }
    val callState = remember { mutableStateOf("") }
    val showCallText =
        remember { mutableStateOf("End Call") }
    val showDialog = remember { mutableStateOf(false) }
    val showNoteDialog = remember { mutableStateOf(false) }
    val callTpDur = remember { mutableStateOf("00:00") }
    val mergeCount = remember {
        mutableStateOf(ButtonActions(false))
    }
    val mergeVisible = remember {
        mutableStateOf(ButtonActions(false))
    }
    val multiPurposeBtn = remember {
        mutableStateOf(ButtonActions())
    }
    val conferenceMutable = remember {
        mutableStateOf(ButtonActions())
    }
    val conferenceDetails = remember {
        mutableStateOf(ButtonActions())
    }
    val multiPurposeBtn1 = remember {
        mutableStateOf(ButtonActions())
    }
    val conferenceTransfer = remember {
        mutableStateOf(ButtonActions())
    }
    val conferenceNote = remember {
        mutableStateOf(ButtonActions())
    }
    val multiPurposeBtn2 = remember {
        mutableStateOf(ButtonActions())
    }
    val multiPurposeBtn3 = remember {
        mutableStateOf(ButtonActions())
    }
    val multiPurposeBtn4 = remember {
        mutableStateOf(ButtonActions())
    }
    val tpFinished = remember { mutableStateOf(false) }
    val sizes = arrayOf(4.dp, 6.dp, 10.dp, 14.dp)
    var text by remember { mutableStateOf("") }

    // Maps appName keys to drawable resources; passed down with displayNames, which uses the same
    // keys for readable names.
    val assistantIcons =
        mapOf(
            "zoho_recruit" to R.drawable.zoho_recruit,
            "zoho_bigin" to R.drawable.zoho_bigin,
            "zoho_crm" to R.drawable.zoho_crm,
            "zoho_desk" to R.drawable.zoho_desk,
            "zoho_people" to R.drawable.zoho_people,
            "zoho_telephony" to R.drawable.zoho_telephony,
            "manageengine_sdp" to R.drawable.manageengine_sdp
        )

    val displayNames =
        mapOf(
            "zoho_recruit" to "Zoho Recruit",
            "zoho_bigin" to "Zoho Bigin",
            "zoho_crm" to "Zoho CRM",
            "zoho_desk" to "Zoho Desk",
            "zoho_people" to "Zoho People",
            "zoho_telephony" to "Zoho Telephony",
            "manageengine_sdp" to "ManageEngine SDP"
        )

    val windowInfo = LocalWindowInfo.current
    val density = LocalDensity.current

    // Calculate width in Dp within the Composition
    val screenWidth = with(density) {
        // The container size is in pixels; density converts it to dp for the width breakpoints
        // below.
        windowInfo.containerSize.width.toDp()
    }
    val currentWindowAdaptiveInfo = currentWindowAdaptiveInfo()
    val windowSizeClass = currentWindowAdaptiveInfo.windowSizeClass
    // minHeightDp is the lower bound of the window's height class, so this is true whenever the
    // height class is compact (below 480dp), as on most phones held sideways.
    val isLandscapeTablet =
        !(windowSizeClass.minHeightDp >= 480)

    // Avatar size: a share of the screen width that grows with the width
    val baseAvatarPercentage =
        when {
            screenWidth < 360.dp -> 0.20f // Small Phones
            screenWidth < 400.dp -> 0.22f // Standard Phones
            else -> 0.25f // Large Phones / Small Foldables
        }

    // Worked example: 412dp wide takes 0.25, giving 103dp; 320dp takes 0.20, giving 64, raised to
    // 70; 500dp gives 125, capped at 120. The result is a Float in dp units.
    val avatarSize = (screenWidth.value * baseAvatarPercentage).dp
        .coerceIn(70.dp, 120.dp).value

    // Signal bars size
    val baseSignalPercentage =
        when {
            screenWidth < 360.dp -> 0.12f // Small Phones
            screenWidth < 400.dp -> 0.15f // Standard Phones
            else -> 0.18f // Foldables/Large Screens
        }

    // Clamped between 44dp and 70dp
    val signalSize = (screenWidth.value * baseSignalPercentage).dp
        .coerceIn(44.dp, 70.dp).value
    // Shows the "Excellent" colours until the first onSignalQualityChanged arrives.
    val signalColors = remember { mutableStateOf(getSignalBarColors("Excellent")) }
    val ring = remember { mutableStateOf<SignalBar?>(null) }
    var timerJob: Job? = null

    // Updates the screen state from call events
    val callListener = object : CallEventListener {
        // Each update refreshes every caller-derived state in one pass with the same fallbacks as
        // the initial values, so a null callerInfo resets the name to "Unknown" and the queue and
        // DID to empty.
        override fun onCallUpdated(callerInfo: CallerInfo?, callStatus: String) {
            toastCallerInfo = callerInfo
            callerInfoState.value = callerInfo
            callerName.value = callerInfo?.callOptions?.name ?: "Unknown"
            queueName.value = callerInfo?.queueName ?: ""
            didName.value = callerInfo?.didName ?: ""
            typeText.value = if (callerInfo?.isOutgoing == true) "Outgoing" else "Incoming"
            status.value = callStatus
            myLoger.info("Call updated: $callStatus")
        }

        // After cancelling the jobs, the shown duration goes back to "00:00".
        override fun onCallEnded() {
            timerJob?.cancel()
            callSubscription?.cancel()
            callTpDur.value = "00:00"
        }
    }

    // Updates the audio route and signal quality shown on the screen
    val uiListener = object : UiEventListener {
        // The SDK's output name is shown verbatim as the device label.
        override fun onAudioRouteChanged(output: String) {
            route = output
            deviceLabel.value = output
        }

        override fun onSignalQualityChanged(quality: String) {
            // A state, so the bars are drawn again in the new quality's colours.
            signalColors.value = getSignalBarColors(quality)
        }
    }

    // Rebuilt only when info, the logger or onRouteChanged changes; it logs each lifecycle event
    // the observer below passes on.
    val onLifecycleEvent: (Lifecycle.Event) -> Unit = remember(info, myLoger, onRouteChanged) {
        { event ->
            myLoger.info("CallScreen lifecycle: $event")
        }
    }
    // The observer calls through this holder, so it always runs the latest lambda without being
    // removed and added again.
    val currentOnLifecycleEvent = rememberUpdatedState(onLifecycleEvent)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: a new lifecycle owner gets a new observer and the old one is removed.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            currentOnLifecycleEvent.value(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Teardown for the LaunchedEffect below: both listeners registered there are removed when the
    // screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            removeCallEventListener(callListener)
            removeUiEventListener(uiListener)
            callSubscription?.cancel()
            myLoger.info("CallScreen disposed")
        }
    }

    LaunchedEffect(Unit) {
        myLoger.info("CallScreen")
        // Registration happens after the first composition, so these listeners get only events
        // from that point on.
        addCallEventListener(callListener)
        addUiEventListener(uiListener)
    }

    if (isAndroid.value) {
        val profile =
            ZohoVoiceSDK.instance?.voiceProfileOrNull

        // Dark theme only when the profile's preference says so; no SDK instance or profile means
        // light.
        val themeType =
            profile?.preference?.darktheme
            ?: false

        VoiceSDKTheme(
            darkTheme = themeType,
        ) {
            // The values computed above (avatar size, signal size, landscape flag, locale, icon
            // maps) are handed over here; avatarSize and signalSize are Floats in dp units.
            RowContentCall(
                boxSize = avatarSize,
                toastCallerInfo,
                onRouteChanged,
                route,
                sizes,
                locale,
                assistantIcons,
                displayNames,
                screenWidth,
                callTpDur,
                signalColors.value,
                signalSize,
                isLandscapeTablet,
                myLoger,
                conferenceSt,
                isCallRecoding
            )
        }
    }
    val profileNew = ZohoVoiceSDK.instance?.voiceProfileOrNull
    val isDark = profileNew?.preference?.darktheme ?: false
    // Placed after the content so toasts draw on top, at top centre, with the same dark-theme
    // preference.
    Toaster(
        state = snackbarHostState,
        richColors = true,
        darkTheme = isDark,
        showCloseButton = true,
        alignment = Alignment.TopCenter
    )
}


// Content of the back button shown above the dialpad
val dialpadBackIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.icon_keyboard_back),
        contentDescription = stringResource(R.string.back)
    )
}

/**
 * Lays out the in-call screen from holders its caller owns: MutableState values redraw it when
 * changed, while Ref.ObjectRef values (callerInfo, signalColors, audioRoute) are read only when
 * something else triggers recomposition. Portrait splits the height between caller details and
 * controls; landscape scrolls the whole column. The back arrow calls onAction(null), while pause
 * and end-call call onAction(info). The dialpad replaces the button grid while dialpadAction is
 * active, and three dialogs open from their own flags.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun callScreenLambda122(
    isLandscape: Boolean,
    avatarSize: Dp,
    callerInfo: Ref.ObjectRef<CallerInfo?>,
    onAction: (Any?) -> Unit,
    callerIdNumber: MutableState<String>,
    number: MutableState<String>,
    showCallStats: MutableState<Boolean>,
    signalColors: Ref.ObjectRef<List<Color>>,
    signalHeights: Array<Dp>,
    displayName: MutableState<String>,
    locale: Locale,
    countryCode: MutableState<String>,
    appIcons: Map<String, Int>,
    fallbackAppIcons: Map<String, Int>,
    statusText: MutableState<String>,
    queueName: MutableState<String>,
    screenWidth: Dp,
    showPowerDialerPanel: MutableState<Boolean>,
    info: CallerInfo,
    nextCallNumber: MutableState<String>,
    pauseAction: MutableState<ButtonActions>,
    nextCallAction: MutableState<ButtonActions>,
    dialpadAction: MutableState<ButtonActions>,
    dialpadInput: MutableState<String>,
    logger: Logger,
    // From muteAction to mergeAction: the grid's states (CallButtonsRowContent's, in its order).
    muteAction: MutableState<*>,
    showAudioSelect: MutableState<*>,
    audioRoute: Ref.ObjectRef<*>,
    speakerIcon: MutableIntState,
    speakerLabel: MutableState<*>,
    speakerAction: MutableState<*>,
    moreAction: MutableState<*>,
    holdAction: MutableState<*>,
    recordAction: MutableState<*>,
    vmDropAction: MutableState<*>,
    transferAction: MutableState<*>,
    manageAction: MutableState<ButtonActions>,
    showManageTransfer: MutableState<Boolean>,
    groupAction: MutableState<*>,
    showManageCall: MutableState<Boolean>,
    heldCallInfo: MutableState<CallerInfo?>,
    mergeAction: MutableState<*>,
    endCallSize: Dp,
    transferButtonText: MutableState<String>,
    showHoldBanner: MutableState<Boolean>,
    holdDuration: MutableState<String>,
    callStats: MutableState<*>,
    transferTargets: MutableState<*>
) {
    // The outer Box lets the hold banner, a later child, draw over the top of the column.
    Box {
        // Portrait: details and controls share the height 0.8 to 1.2, i.e. 40% and 60%. Landscape:
        // the whole column scrolls and neither part is weighted.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(if (isLandscape) Modifier.verticalScroll(rememberScrollState()) else Modifier)
        ) {
            // Caller details
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 20.dp))
                    .padding(top = 20.dp)
                    .then(if (isLandscape) Modifier else Modifier.weight(0.8f)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header: back button, caller ID and signal bars
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Tapping the back arrow calls onAction with null, which the end-call and
                    // pause buttons never pass.
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .clickable { onAction(null) }
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_keyboard_back),
                            contentDescription = stringResource(R.string.back),
                            modifier = Modifier
                                .size(24.dp)
                                .padding(start = 8.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        )
                    }

                    // Read from the ref once per composition; the ref is not snapshot state, so a
                    // new element shows only after some other state change recomposes this.
                    val caller = callerInfo.element
                    // The caller ID pill needs a caller ID, a number without "_" and a caller that
                    // is not an extension or is a power dialer call; a null caller fails both
                    // caller checks and hides it.
                    if (callerIdNumber.value.isNotEmpty() && !number.value.contains("_") &&
                        (caller?.isExtension == false || caller?.powerDialerOptions != null)
                    ) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .clip(RoundedCornerShape(20.dp))
                                .background(MaterialTheme.colorScheme.surfaceVariant)
                                .padding(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.caller_id) + ":",
                                modifier = Modifier.padding(start = 5.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 12.sp
                            )
                            Text(
                                text = callerIdNumber.value,
                                modifier = Modifier.padding(end = 5.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500)
                            )
                        }
                    }

                    // Signal bars; tapping them opens the call stats
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable { showCallStats.value = true }
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Index 0 is a 3dp dot and indices 1 to 3 are 3dp-wide bars with heights
                        // from signalHeights, bottom-aligned; signalColors needs at least four
                        // colours and signalHeights four entries, or the indexing throws.
                        for (i in 0 until 4) {
                            if (i == 0) {
                                Box(
                                    modifier = Modifier
                                        .size(3.dp)
                                        .background(signalColors.element[i], CircleShape)
                                )
                            } else {
                                Box(
                                    modifier = Modifier
                                        .width(3.dp)
                                        .height(signalHeights[i])
                                        .background(signalColors.element[i], RoundedCornerShape(50))
                                )
                            }
                        }
                    }
                }

                // Contact avatar silhouette
                Image(
                    painter = painterResource(R.drawable.icon_account_circle),
                    contentDescription = stringResource(R.string.caller_name),
                    modifier = Modifier.size(avatarSize),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondaryContainer)
                )

                // Contact name heading
                Text(
                    text = displayName.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    fontSize = 22.sp,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center
                )

                // Phone number (only shown if different from display name)
                if (number.value.isNotEmpty() && number.value != displayName.value) {
                    // Shown only for a non-empty number that differs from the name, so a caller
                    // known only by number shows it once, as the heading.
                    Row(
                        modifier = Modifier.clickable { },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Country flag
                        if (countryCode.value.isNotEmpty()) {
                            // The flag resource comes from getCountryCode with the code
                            // lower-cased in the screen locale, e.g. "IN" becomes "in".
                            Image(
                                painter = painterResource(getCountryCode(countryCode.value.lowercase(locale))),
                                contentDescription = countryCode.value,
                                modifier = Modifier.size(18.dp)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                        }
                        Text(
                            text = number.value,
                            modifier = Modifier.padding(5.dp),
                            fontSize = 16.sp
                        )
                        // Icon of the app the call came from
                        val appName = callerInfo.element?.callOptions?.appName ?: ""
                        // The badge circle appears for any non-empty appName.
                        if (appName.isNotEmpty()) {
                            Box(
                                modifier = Modifier
                                    .padding(5.dp)
                                    .size(30.dp)
                                    .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                            ) {
                                // The icon is looked up in appIcons, then fallbackAppIcons; an app
                                // in neither map leaves the circle empty.
                                IconButton(onClick = { }) {
                                    (appIcons[appName] ?: fallbackAppIcons[appName])?.let { icon ->
                                        Image(
                                            painter = painterResource(icon),
                                            contentDescription = appName
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Transfer label (only for non-outgoing calls)
                val currentCaller = callerInfo.element
                // Shown for transfer calls that are not outgoing; a null caller or a null transfer
                // hides it.
                if (currentCaller?.isOutgoing != true && currentCaller?.transfer?.isTransferCall == true) {
                    Text(
                        text = stringResource(R.string.transfer_call),
                        modifier = Modifier.padding(5.dp),
                        color = Color.Red,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                }

                // Call status text
                Text(
                    text = statusText.value,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                )

                // The queue line appears only when a queue name is set.
                if (queueName.value.isNotEmpty()) {
                    Text(
                        text = "Queue: " + queueName.value,
                        color = AppColors.onCall,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                }

                // The campaign line appears for power dialer calls only.
                if (callerInfo.element?.powerDialerOptions != null) {
                    Text(
                        text = "Campaign: ${callerInfo.element?.powerDialerOptions?.campaignName}",
                        color = AppColors.onCall,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500)
                    )
                }
            }

            // Call controls
            Box(modifier = if (isLandscape) Modifier else Modifier.weight(1.2f)) {
                // Only the top corners are rounded, and the panel hugs the bottom of its box.
                Column(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(topStart = 34.dp, topEnd = 34.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
                        )
                        .align(Alignment.BottomCenter)
                        .padding(top = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Power dialer panel: next call, pause and next call buttons
                    if (showPowerDialerPanel.value) {
                        // The power dialer panel sits above the dialpad or the button grid,
                        // whichever is showing.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp)
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(15.dp)
                                    .background(
                                        color = MaterialTheme.colorScheme.surface,
                                        shape = RoundedCornerShape(20.dp)
                                    )
                                    .padding(horizontal = 10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(text = stringResource(R.string.next_call_connect))
                                    Text(
                                        text = nextCallNumber.value,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                }
                                // Pause reports the call's info through onAction, the same
                                // callback the end-call button uses.
                                CallButton(
                                    pauseAction.value,
                                    R.drawable.icon_hold,
                                    stringResource(R.string.pause),
                                    stringResource(R.string.pause)
                                ) { onAction(info) }
                                CallButton(
                                    nextCallAction.value,
                                    R.drawable.icon_phone_check,
                                    stringResource(R.string.next_call),
                                    stringResource(R.string.next_call)
                                ) { }
                            }
                        }
                    }

                    // While isActive is set the dialpad replaces the grid and end-call row; the
                    // back button copies the action with isActive false, which brings the grid
                    // back.
                    if (dialpadAction.value.isActive) {
                        // Dialpad panel
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (isLandscape) Modifier else Modifier.verticalScroll(rememberScrollState()))
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                IconButton(
                                    onClick = { dialpadAction.value = dialpadAction.value.copy(isActive = false) },
                                    content = dialpadBackIcon
                                )
                                // Shows the keys typed so far; sendKeypadTone gets this state
                                // along with each key.
                                Text(
                                    text = dialpadInput.value,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.Black,
                                    fontSize = 22.sp
                                )
                            }
                            HorizontalDivider(
                                modifier = Modifier
                                    .height(1.dp)
                                    .background(Color(0xFFF2DEDB))
                            )

                            // Three keys per row lays the twelve keys out in four rows.
                            FlowRow(
                                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                                verticalArrangement = Arrangement.spacedBy(6.dp),
                                maxItemsInEachRow = 3
                            ) {
                                // The keypad's keys (MoreViewLambda9 case 5): each takes an equal share of the row.
                                for (key in arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")) {
                                    // weight(1f, fill = true) gives each key an equal third of the
                                    // row after the 10dp gaps.
                                    DTMFBtn(Modifier.weight(1f, true), key) { sendKeypadTone(info, dialpadInput, key) }
                                }
                            }
                        }
                    } else {
                        // Spacing of the control grid scales with the screen width
                        val gridPadding = (screenWidth * 0.035f).coerceIn(6.dp, 14.dp)
                        // Worked example: 400dp wide gives padding 14, horizontal gap 10 and
                        // vertical gap 8, all at their caps; 320dp gives 11.2, 8 and 6.4.
                        val horizontalSpacing = (screenWidth * 0.025f).coerceIn(4.dp, 10.dp)
                        val verticalSpacing = (screenWidth * 0.02f).coerceIn(4.dp, 8.dp)
                        // At most four buttons per row; hidden actions emit nothing in CallButton,
                        // so rows fill with the visible ones only.
                        FlowRow(
                            modifier = Modifier
                                .padding(gridPadding)
                                .then(if (isLandscape) Modifier else Modifier.verticalScroll(rememberScrollState())),
                            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing, Alignment.CenterHorizontally),
                            verticalArrangement = Arrangement.spacedBy(verticalSpacing),
                            maxItemsInEachRow = 4
                        ) {
                            // CallButtonsRowContent returns a lambda run here on this FlowRow's
                            // scope; the star-projected states are cast to MutableState<Any?> for
                            // it under the file's UNCHECKED_CAST suppression, and the argument
                            // order must match its parameters.
                            CallButtonsRowContent(
                                info, logger, muteAction as MutableState<Any?>, dialpadAction as MutableState<Any?>,
                                showAudioSelect as MutableState<Any?>, audioRoute as Ref.ObjectRef<Any?>, speakerIcon,
                                speakerLabel as MutableState<Any?>, speakerAction as MutableState<Any?>, moreAction as MutableState<Any?>,
                                holdAction as MutableState<Any?>, recordAction as MutableState<Any?>, vmDropAction as MutableState<Any?>,
                                transferAction as MutableState<Any?>, manageAction as MutableState<Any?>,
                                showManageTransfer as MutableState<Any?>, groupAction as MutableState<Any?>,
                                showManageCall as MutableState<Any?>, heldCallInfo as MutableState<Any?>, mergeAction as MutableState<Any?>
                            ).invoke(this)
                        }

                        // Only one of the transfer button and the end-call button is shown, chosen
                        // by manageAction.isShow (the manage button of a transfer in progress).
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 25.dp, bottom = 20.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // While a transfer's manage action is shown, a red button labelled by
                            // transferButtonText takes the end-call button's place.
                            if (manageAction.value.isShow) {
                                Button(
                                    onClick = { },
                                    modifier = Modifier.padding(2.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(0xFFF44336),
                                        contentColor = Color.White
                                    )
                                ) {
                                    Text(text = transferButtonText.value)
                                }
                            } else {
                                // End call button
                                Box(
                                    modifier = Modifier
                                        .size(endCallSize)
                                        .shadow(4.dp, CircleShape)
                                        .clip(CircleShape)
                                        .background(Color(0xFFF44336))
                                        .clickable { onAction(info) },
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The enclosing button is endCallSize across; its shadow is
                                    // applied before the clip so it shows outside the circle, and
                                    // a tap calls onAction with info.
                                    Image(
                                        painter = painterResource(R.drawable.call_end),
                                        contentDescription = stringResource(R.string.call_end),
                                        colorFilter = ColorFilter.tint(Color.White)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // "On hold" banner
        if (showHoldBanner.value) {
            // A half-transparent black strip across the top, over the caller details.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .background(Color(0f, 0f, 0f, 0.5f))
                    .padding(horizontal = 10.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_hold),
                    contentDescription = stringResource(R.string.hold),
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The text needs a caller from getCInfo; the held call's name falls back to its
                // number when the name is empty.
                if (getCInfo(info) != null) {
                    // Held call's name, or its number when the name is empty
                    val heldName = heldCallInfo.value?.callOptions?.name?.let { name ->
                        if (name.isEmpty()) heldCallInfo.value?.callOptions?.number else name
                    }
                    // Reads, for example, "name - On hold 00:42", with the duration taken from
                    // holdDuration.
                    Text(
                        text = "$heldName - On hold ${holdDuration.value}",
                        color = Color.White,
                        fontSize = 15.sp
                    )
                }
            }
        }
    }

    // Each dialog shows while its flag is true and clears the flag on dismiss; the bodies are
    // empty here.
    DialogView("Manage Call", showManageCall.value, { showManageCall.value = false }) {
    }

    DialogView("Call Stats", showCallStats.value, { showCallStats.value = false }) {
    }

    DialogView(
        stringResource(R.string.manage_transfer),
        showManageTransfer.value,
        { showManageTransfer.value = false }
    ) {
    }
}


/**
 * Four coloured dots whose alpha pulses; each Animatable starts at delta, the dimmest level.
 */
@Composable
fun LoadingAnimation(circleSize: Dp = 13.dp, animationDelay: Int = 400, delta: Float = 0.3f) {

    val anim0 = remember { Animatable(delta) }
    val anim1 = remember { Animatable(delta) }
    val anim2 = remember { Animatable(delta) }
    val anim3 = remember { Animatable(delta) }

    // Rebuilt on every composition but holds the remembered Animatables, so animation progress
    // survives.
    val anims = listOf(anim0, anim1, anim2, anim3)
    val colors = arrayOf(Color(0xFFD91F32), Color(0xFF1D9B4C), Color(0xFF1277B4), Color(0xFFF2AC20))

    // Each dot gets its own effect keyed on Unit that runs until the row leaves composition; all
    // four start together and index is not used, so the dots pulse in unison.
    anims.forEachIndexed { index, animatable ->

        LaunchedEffect(Unit) {

            while (true) {

                // With the default delta of 0.3, delta.toInt() is 0, so this steps the alpha to 0
                // and then to 1, 250ms each.
                for (i in delta.toInt()..1) {

                    animatable.animateTo(i.toFloat(), animationSpec = tween(durationMillis = 250))

                }

                for (i in 1..delta.toInt()) {

                    animatable.animateTo(i.toFloat(), animationSpec = tween(durationMillis = 250))

                }

                // Pause between pulses, 400ms by default.
                delay(animationDelay.toLong())

            }

        }

    }

    Row(verticalAlignment = Alignment.Top) {

        anims.forEachIndexed { index, anim ->

            if(index != 0) {
                Spacer(modifier = Modifier.width(8.dp))
            }

            // Reading anim.value during composition recomposes the row on every animation frame.
            Box(
                modifier = Modifier
                    .size(circleSize)
                    .clip(CircleShape)
                    .background(colors[index].copy(alpha = anim.value))
            )

        }

    }

}


/**
 * Searchable, paged list of associated numbers: typing restarts from the first page, scrolling to
 * the end appends the next one, and a tap shows a toast and reports the number through
 * getPickedNumber.
 */
@Composable
fun NumberPicker(
    getPickedNumber: (numbers : String?) -> Unit
) {

    val context = LocalContext.current
    val log = Logger("NumberPicker")
    var searchString by remember { mutableStateOf("") }
    val numbers = remember { mutableStateListOf<String>() }
    val toastState = rememberToasterState()
    var isLoading by remember { mutableStateOf(false) }
    var isSearchFocused by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Shared by every request and changed in place: "from" is the start position and "offset" the
    // page size of 25.
    val params = remember { mutableMapOf(
        "from" to "1",
        "offset" to "25",
        "searchText" to "",
        "isOutgoingEnabled" to "true"
    ) }
    var hasMore by remember { mutableStateOf(true) }
    // Overwritten by the response's "from" or reset to 1 by a search, and advanced by 25 for each
    // next page.
    var from by remember { mutableIntStateOf(0) }
    var isFirstLoadDone by remember { mutableStateOf(false) }
    // The in-flight request, kept so a newer request cancels it first.
    var request by remember { mutableStateOf<Request?>(null) }

    // Fetches the associated numbers; the list is kept only when loading the next page
    fun getAssociateNumber(loadMore: Boolean) {

        // A first load or new search clears the list; loading more appends to it.
        if (!loadMore) {

            numbers.clear()

        }

        request?.cancel()

        request = Request(
            ReqParam(
                url = "v2/associatedNumbers",
                params = params
            )
        )
        isLoading = true

        // isLoading is cleared after either the result or the error path, and the catch clears it
        // too and shows the exception as a toast.
        request!!.request("GET").then<JSONObject, QueryError?> { result, error, _ ->

            try {

                if (result != null) {

                    result.zohoLog("Associate Numbers Response")

                    val items = result.optJSONArray("items")
                    // A non-empty page takes "from" from the response (1 if absent) and appends
                    // each non-empty number; a missing or empty items array sets hasMore false,
                    // which stops paging until the next search.
                    if (items != null && items.length() > 0) {

                        from = result.optInt("from", 1)

                        for (index in 0..<items.length()) {

                            val number = items.optJSONObject(index)?.optString("number")
                            if (!number.isNullOrEmpty()) {

                                numbers.add(number)

                            }

                        }

                    } else {

                        hasMore = false

                    }

                } else if (error != null) {

                    log.report("Associate Numbers Error: Code: ${error.code}, Message: ${error.message}")

                }

                isLoading = false

            } catch (exception: Exception) {

                log.report("ERROR: Exception :$exception")
                showToast(context, exception.toString())
                isLoading = false

            }

        }

    }

    // Load all associate numbers with first load
    LaunchedEffect(Unit) {

        // The flag keeps the first load to a single run.
        if (!isFirstLoadDone) {

            isFirstLoadDone = true

            try {

                getAssociateNumber(false)

            } catch (e: Exception) {

                log.report("Load number request : $e")

            }

        }

    }

    // scroll listener
    LaunchedEffect(listState) {
        // Emits whether the last visible item is the list's last; snapshotFlow emits only on
        // change, so one load fires each time the end comes into view. The trailing loader item
        // counts as the last item.
        snapshotFlow {

            val listSize = listState.layoutInfo.totalItemsCount

            (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listSize - 1)
        }.collect { loadMoreCondition ->
            if (loadMoreCondition && hasMore && !isLoading) {

                // Worked example: a response with "from" 1 makes the next request start at 26.
                from += 25
                params["from"] = from.toString()

                try {

                    getAssociateNumber(true)

                } catch (e: Exception) {

                    log.report("Load number request : $e")

                }
            }
        }
    }

    val voiceProfile = ZohoVoiceSDK.instance?.voiceProfileOrNull
    // Dark theme follows the profile preference, light when there is no profile.
    VoiceSDKTheme(
        voiceProfile?.preference?.darktheme ?: false
    ) {
        val focusManager = LocalFocusManager.current
        Sonner(state = toastState) {
            Column {
                // Every keystroke restarts from page 1 with the new text and resets hasMore, so
                // paging works again for the new search.
                OutlinedTextField(
                    value = searchString,
                    leadingIcon = {
                        StatefulIcon(
                            res = Res.drawable.ic_search,
                            contentDescription = "Search icon",
                            isSelected = isSearchFocused,
                            onClick = null,
                            modifier = Modifier.padding(start = 0.5.dp)
                        )
                    },
                    onValueChange = { changedstring ->

                        searchString = changedstring

                        // search change: reload from the first page
                        hasMore = true
                        from = 1
                        params["from"] = "1"

                        params["searchText"] = changedstring

                        try {

                            getAssociateNumber(false)

                        } catch (e: Exception) {

                            log.report("Load number request : $e")

                        }

                    },
                    label = {
                        Text("Search contact")
                    },
                    shape = RoundedCornerShape(30.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .padding(
                            start = 8.dp,
                            end = 8.dp,
                            top = 4.dp
                        )
                        .onFocusChanged { isSearchFocused = it.isFocused },
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true
                )

                // show animating box
                AnimatedVisibility(
                    visible = isLoading && numbers.isEmpty(),
                    enter = fadeIn(),
                    exit = fadeOut(animationSpec = tween(1000))
                ) {

                    // The three AnimatedVisibility blocks exclude each other: a spinner while
                    // loading an empty list, the empty message when idle with no numbers, the list
                    // otherwise.
                    Box(
                        modifier = Modifier.fillMaxSize().padding(bottom = 20.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        CircularProgressIndicator()

                    }

                }

                // show no numbers found
                AnimatedVisibility(
                    visible = !isLoading && numbers.isEmpty()
                ) {

                    Box(
                        modifier = Modifier.fillMaxSize().padding(bottom = 20.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        Text(
                            text = "No numbers found!",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge,
                            color = MaterialTheme.colorScheme.onPrimaryContainer
                        )

                    }

                }

                AnimatedVisibility(
                    visible = numbers.isNotEmpty()
                ) {

                    LazyColumn(
                        modifier = Modifier
                            .background(color = MaterialTheme.colorScheme.background)
                            .padding(top = 4.dp),
                        contentPadding = PaddingValues(bottom = 32.dp),
                        state = listState
                    ) {

                        // Dividers go between rows only, not after the last.
                        itemsIndexed(numbers) { index, number ->

                            NumberView(number) {

                                // The toast shows before the number is handed to the caller.
                                toastState.show("Selected number $number")
                                getPickedNumber(number)

                            }

                            if (index != numbers.lastIndex) {

                                HorizontalDivider()

                            }

                        }

                        // show loading box until all numbers are loaded
                        item {

                            // Footer spinner for a next page, shown only when the list already has
                            // rows.
                            AnimatedVisibility(
                                visible = isLoading && numbers.isNotEmpty(),
                                enter = fadeIn(),
                                exit = fadeOut(animationSpec = tween(1000))
                            ) {

                                Box(
                                    modifier = Modifier.fillMaxSize().padding(vertical = 10.dp),
                                    contentAlignment = Alignment.Center
                                ) {

                                    Row {

                                        CircularProgressIndicator(
                                            modifier = Modifier
                                                .size(24.dp)
                                                .align(Alignment.CenterVertically),
                                            strokeWidth = 2.dp
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                        CustomMarquee(
                                            text = "Loading Numbers...",
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .fillMaxWidth(0.7f),
                                            color = MaterialTheme.colorScheme.primary
                                        )

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

    }

}

/**
 * One label and value pair; the label takes 40% of the width and the value 60%.
 */
@Composable
fun StatsRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.weight(0.4f)
        )
        Text(
            text = value,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.weight(0.6f)
        )
    }
}


/**
 * Swipe control for an incoming call: a 70dp phone button whose position, colours and rotation
 * follow an Animatable. detectSwipe drives that Animatable from touch input and calls onAccept or
 * onDecline, and swipeCallButtonEffect runs on every change of its value with the states it may
 * update, while a vibration offset and fading hint text run beside it.
 */
@Composable
internal fun SwipeCallButton(
    onAccept: () -> Unit,
    onDecline: () -> Unit,

) {

    val coroutineScope = rememberCoroutineScope()
    // Starts at -90f; swipeOffset turns its value into the button's offset, and detectSwipe and
    // swipeCallButtonEffect both receive it.
    val animatable = remember { Animatable(-90f) }
    val arrowBack = remember { mutableStateOf(true) }
    val isVibrate = remember { mutableStateOf(false) }
    val swipeTextState = remember { mutableStateOf(true) }
    val swipeVisible = remember { mutableStateOf(true) }
    val isCompleted = remember { mutableStateOf(false) }
    val vibrate = isVibrate.value
    val animatableOffset = remember { Animatable(0f) }


    // Restarts each time isVibrate flips, handing the new flag and the offset Animatable to
    // animateVibration.
    LaunchedEffect(vibrate) {
        animateVibration(vibrate, animatableOffset)
    }

    // Read during composition, so each vibration frame recomposes and the icon's offset lambda
    // sees the new value.
    val vibrationOffset = animatableOffset.value


    // Rebuilds white from its packed value; the button starts with a white background and a green
    // icon.
    val backgroundColor = remember { mutableStateOf(Color(Color.White.value)) }

    val greenColor = Color(0xFF10BC49)
    val redColor = Color.Red

    val iconColor = remember { mutableStateOf(greenColor) }

    // The background fades to each new target colour in 150ms, linearly.
    val animatedContainerColor = animateColorAsState(
        targetValue = backgroundColor.value,
        animationSpec = tween(
            durationMillis = 150,
            easing = LinearEasing
        )
    )

    val animatedIconColor = animateColorAsState(
        targetValue = iconColor.value
    )
    val device = LocalDensity.current
    val isRotated = remember {
        mutableStateOf(false)
    }

    // The icon turns to 140 degrees when isRotated is set, over 300ms.
    val rotationDegrees = animateFloatAsState(
        targetValue = if (isRotated.value) 140f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        )
    )

    // Keyed on the MutableState object, not its value, so it runs once on entry and puts the
    // button at -90.
    LaunchedEffect(arrowBack) {
        animatable.snapTo(-90f)
    }
    // Keyed on the Animatable's current value, so every change cancels and relaunches
    // swipeCallButtonEffect with the colour, text, rotation, vibration and completion states.
    LaunchedEffect(animatable.value) {
        swipeCallButtonEffect(
            animatable,
            arrowBack,
            greenColor,
            redColor,
            isCompleted,
            isVibrate,
            backgroundColor, iconColor,
            swipeTextState, isRotated, swipeVisible
        )
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = 10.dp)
            .pointerInput(Unit) {
                // pointerInput(Unit) installs the gesture handler once, so it keeps the onAccept
                // and onDecline it captured in the first composition.
                detectSwipe(arrowBack, coroutineScope, animatable, onDecline, onAccept)
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        AnimatedVisibility(
            visible = swipeVisible.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 1000
                )
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 300
                )
            )
        ) {
            SwipeIndicator(device, animatable)
        }

        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 0.dp)
                .size(70.dp)
                .offset {
                    // Computed in the layout phase from the Animatable, so position changes move
                    // the button without recomposing it.
                    swipeOffset(device, animatable)
                }
                .shadow(
                    elevation = 4.dp,
                    shape = CircleShape
                )
                .clip(CircleShape)
                .background(
                    color = animatedContainerColor.value,
                    shape = RectangleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.phone),
                contentDescription = stringResource(id = R.string.incoming),
                modifier = Modifier
                    .size(35.dp)
                    .rotate(rotationDegrees.value)
                    .offset {
                        // rotationOffset gets the vibration offset read during composition and the
                        // completion flag.
                        rotationOffset(
                            vibrationOffset,
                            isCompleted
                        )
                    },
                colorFilter = BlendModeColorFilter(animatedIconColor.value, BlendMode.SrcIn)
            )
        }

        // The hint text fades in over one second and out over 300ms.
        AnimatedVisibility(
            visible = swipeTextState.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 1000
                )
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 300
                )

            )
        ) {
            Box(modifier = Modifier) {
                Text(
                    text = stringResource(id = R.string.swipe),
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }
}


/**
 * Transfer target search: getContacts requests 25-item pages of agents, queues or contacts (picked
 * by type) and fills contactList on the main thread. TransferUIContent gets getContacts as
 * callSearch to rerun it for a new search or the next page, and ontransfer for the chosen target.
 */
@Composable
internal fun TransferUI(
    ontransfer: (Any) -> Unit
) {
    val searchTxt = remember { mutableStateOf("") }
    val contactList = remember { mutableStateListOf<Any?>() }
    val type = remember { mutableIntStateOf(0) }
    val loader = remember { mutableStateOf(false) }
    val showloader = remember { mutableStateOf(false) }
    val offset = remember { mutableIntStateOf(0) }
    val lazyState = rememberLazyListState()
    // Remembered Ref holders mutate in place without recomposing; offSet and isAllowed are shared
    // with TransferUIContent.
    val offSet = remember { Ref.IntRef() }
    val isAllowed = remember { Ref.BooleanRef().apply { element = true } }
    var reqCall by remember { mutableStateOf<Request?>(null) }
    val limit = remember { Ref.ObjectRef<Any?>() }
    val tag = "TransferUI"
    val log = Logger.getLogger(tag)
    var callSearch: Any? = null
    // Number of contacts requested per page
    val pageSize = 25
    fun getContacts(isLoadMore: Boolean): Unit {
        // Paging stops here once a short page has cleared isAllowed; in this function it is set
        // back to true only by the LaunchedEffect below.
        if (!isAllowed.element) return
        val reqParam = ReqParam("searchToCall")
        if (isLoadMore) {
            // Offsets run 0, 25, 50 for successive pages; a new search starts again at 0.
            offSet.element += pageSize
        } else {
            offSet.element = 0
        }
        reqParam.param["offset"] = "${offSet.element}"
        reqParam.param["limit"] = "$pageSize"
        reqParam.param["searchText"] = searchTxt.value
        // Type 0 asks for agents only, 1 for queues only, 2 for contacts only; any other value
        // sends none of the three flags.
        when (type.intValue) {
            0 -> {
                reqParam.param["exclude_agent"] = "false"
                reqParam.param["includeQueues"] = "false"
                reqParam.param["exclude_contact"] = "true"
            }
            1 -> {
                reqParam.param["exclude_agent"] = "true"
                reqParam.param["includeQueues"] = "true"
                reqParam.param["exclude_contact"] = "true"
            }
            2 -> {
                reqParam.param["exclude_agent"] = "true"
                reqParam.param["includeQueues"] = "false"
                reqParam.param["exclude_contact"] = "false"
            }
        }
        // Set before the request; both the success and error callbacks clear it.
        loader.value = true
        // Any earlier request is cancelled so only the latest search is in flight.
        if (reqCall != null) {
            reqCall?.cancel()
        }
        val request = Request(reqParam)
        reqCall = request
        request.request("GET")
            // The response comes on a worker thread: the list changes on the main thread, between layouts, so a layout never sees half of it.
            .then { response -> Handler(Looper.getMainLooper()).post {
                "Search Transfer Response: $response".log()
                // A missing array is treated as zero items.
                val found = response.optJSONArray("search_info")
                // A first page replaces the list; a next page appends.
                if (!isLoadMore) {
                    contactList.clear()
                }
                val list = List(found?.length() ?: 0) { found!!.opt(it) }

                // A page of 1 to 24 items is short and so the last: further calls return early. A
                // full page of 25 keeps paging on, and an empty page changes nothing.
                if (list.size in 1..24)
                    isAllowed.element = false

                contactList.addAll(list)
                loader.value = false
            } }
            .catch { error ->
                log.e("getContacts: Error: $error")
                loader.value = false
            }
    }
    // The search TransferUIContent runs for a new text or type (the first page) and the list's end (the next one).
    callSearch = ::getContacts
    // On entry, paging is re-enabled and the first page loaded; limit is set to 25, matching
    // pageSize.
    LaunchedEffect(Unit) {
        isAllowed.element = true
        limit.element = 25
        getContacts(false)
    }

    VoiceSDKTheme(darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false) {
        // TransferUIContent receives the request held at this composition together with the shared
        // holders.
        TransferUIContent(lazyState, searchTxt, loader, showloader, type, offset, contactList, log, ontransfer, isAllowed, offSet, reqCall, callSearch, limit)
    }
}

/**
 * Voicemail drop picker: the top-level getContacts fills contactList one 25-item page at a time,
 * and VMDropViewContent shows it and reports a choice through onvmdrop.
 */
@Composable
internal fun VMDropView(
    onvmdrop: (Any) -> Unit
) {
    val searchTxt = remember { mutableStateOf("") }
    val contactList = remember { mutableStateListOf<Any?>() }
    val loader = remember { mutableStateOf(false) }
    val lazyState = rememberLazyListState()
    val offSet = remember { Ref.IntRef() }
    // Not remembered: a new ref is created and set true on every composition.
    val isAllowed = Ref.BooleanRef()
    var callVMDrop: Any? = null
    isAllowed.element = true
    LaunchedEffect(Unit) {
        // Loads the first page once on entry, starting at offSet's current value (0 at first).
        getContacts(isAllowed, offSet, loader, searchTxt, contactList, false)
    }
    VoiceSDKTheme(darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false) {
        VMDropViewContent(lazyState, searchTxt, loader, contactList, onvmdrop, isAllowed, offSet, callVMDrop)
    }
}

// VMDropView's page of voicemail drops (its compiled VMDropView$getContacts, as ContactsScrollCollector calls it): the
// first page, or the next one (offSet += 25) while the last was full.
internal fun getContacts(isAllowed: Ref.BooleanRef, offSet: Ref.IntRef, loader: MutableState<Boolean>, searchTxt: MutableState<String>,
                         contactList: SnapshotStateList<Any?>, isLoadMore: Boolean): Unit {
    // Unlike TransferUI's version, a request in flight makes a new call return instead of
    // cancelling it.
    if (loader.value || !isAllowed.element) return
    val reqParam = ReqParam("getVmd")
    // The start only grows here; a first-page call reuses offSet's current value.
    if (isLoadMore) {
        offSet.element += 25
    }
    reqParam.param["from"] = "${offSet.element}"
    reqParam.param["size"] = "25"
    reqParam.param["text"] = searchTxt.value
    loader.value = true
    val reqCall = Request(reqParam)
    reqCall.request("GET").then { response -> Handler(Looper.getMainLooper()).post {
        try {
            "Search response: $response".log()
            // A first page replaces the list; a next page appends.
            if (!isLoadMore) {
                contactList.clear()
            }
            val vmd = response.optJSONArray("vmd")
            contactList.addAll(List(vmd?.length() ?: 0) { vmd!!.opt(it) })

            // Checked on the list after the append: a first page of 12 leaves 12 items and stops
            // paging.
            if (contactList.size in 1..24)
                isAllowed.element = false

        } catch (ex: Exception) {
            "$TAG: loadVMDrop: Error: $ex".log()
        }
        // The loader is cleared after the try either way; the catch below also clears it when the
        // request itself fails.
        loader.value = false
    } }.catch { ex ->
        "$TAG: loadVM: Error: $ex".log()
        loader.value = false
    }
}

// Switches the call screen to the connected state and starts the call timer once.
internal fun callConnected(
    timer: Ref.ObjectRef<TimerUtils?>,
    progressRef: Ref.ObjectRef<CallerInfo?>,
    duration: MutableState<String>,
    callStatus: MutableState<ButtonActions>,
    muteButton: MutableState<ButtonActions>,
    keypadButton: MutableState<ButtonActions>,
    speakerButton: MutableState<ButtonActions>,
    callerName: MutableState<String>,
    callerNumber: MutableState<String>,
    callerDetail: MutableState<String>,
    callerImage: MutableState<String>,
    callerLabel: MutableState<String>,
    transferButton: MutableState<ButtonActions>,
    holdButton: MutableState<ButtonActions>,
    vmDropButton: MutableState<ButtonActions>,
    info: CallerInfo
) {
    // callProgress runs first with the same states; the assignments after it take precedence for
    // the buttons they touch.
    callProgress(progressRef, duration, callStatus, muteButton, keypadButton, speakerButton, callerName, callerNumber, callerDetail, callerImage, callerLabel)
    val durations = info.getDurations()
    duration.value = durations
    // Mute becomes usable, and its active look mirrors info.isMute.
    muteButton.value = muteButton.value.copy(isEnabled = true, isActive = info.isMute)
    speakerButton.value = speakerButton.value.copy(isShow = true, isEnabled = true)
    // An extension call that is not from the power dialer hides transfer, keypad and hold; the
    // voicemail drop button is left as it was.
    if (info.isExtension && info.powerDialerOptions == null) {
        transferButton.value = transferButton.value.copy(isShow = false)
        keypadButton.value = keypadButton.value.copy(isShow = false)
        holdButton.value = holdButton.value.copy(isShow = false)
    } else {
        if (info.isOutgoing) {
            // Requires an SDK instance on this path; the !! throws without one.
            if (ZohoVoiceSDK.instance!!.getVoiceProfile().isVmAllowed) {
                vmDropButton.value = vmDropButton.value.copy(isShow = true)
            }
        }
        transferButton.value = transferButton.value.copy(isShow = true)
        // The keypad is enabled only if it is already shown; a hidden keypad stays hidden.
        if (keypadButton.value.isShow) {
            keypadButton.value = keypadButton.value.copy(isEnabled = true)
        }
        // The hold button shows a spinner while a hold change is in progress and the active look
        // while held.
        holdButton.value = holdButton.value.copy(isShow = true, isLoading = info.isHoldProgress, isActive = info.isHold)
    }
    // Created once: later connected updates keep the running timer, which starts from durations
    // and writes each tick into duration.
    if (timer.element == null) {
        timer.element = TimerUtils(durations) { duration.value = it }
    }
    // Caller name, number and details are refreshed last from info.
    updateCallerInfo(callerName, callerNumber, callerDetail, callerImage, callerLabel, info)
}

// Shows the call that became active and keeps the previous one as the held call.
internal fun doSwitchCall(
    timer: Ref.ObjectRef<TimerUtils?>,
    heldCall: MutableState<CallerInfo?>,
    callerName: MutableState<String>,
    callerNumber: MutableState<String>,
    duration: MutableState<String>,
    switchButton: MutableState<ButtonActions>,
    showSwitch: MutableState<Boolean>,
    previousCall: CallerInfo?,
    currentCall: CallerInfo
) {
    // Caller details come from the SDK's record for the new active call; if it is not found, the
    // name and number become empty.
    val call = ZohoVoiceSDK.instance?.getCallById(currentCall.callId, false)
    // Only a previous call that has not ended becomes the held call; otherwise heldCall keeps its
    // old value.
    if (previousCall != null && !previousCall.isCallEnd) {
        heldCall.value = previousCall
    }
    callerName.value = call?.callOptions?.name ?: ""
    val number = call?.callOptions?.number
    // Numbers containing "_" are internal identifiers and are not shown
    callerNumber.value = if (number != "" && number != null && !number.contains("_")) number else ""
    // The shown duration and the running timer jump to the new call's elapsed time; with no timer
    // only the text changes.
    val durations = currentCall.getDurations()
    duration.value = durations
    timer.element?.resetTimer(durations)
    // Requires an SDK instance; e.g. two live calls give size 2, which shows the switch button.
    val size = ZohoVoiceSDK.instance!!.callList().size
    switchButton.value = switchButton.value.copy(isShow = size > 1)
    showSwitch.value = size > 1
}

/**
 * Ends the screen's part in a call: shows the reason as a toast for causes "400" and "500", then
 * for a first call stops the timer and calls onCallEnd, with false when the more screen opens
 * instead and true otherwise. For a second call the timer keeps running and onCallEnd is not
 * called.
 */
internal fun handleCallEnd(
    timer: Ref.ObjectRef<TimerUtils?>,
    onCallEnd: (Boolean) -> Unit,
    moreOption: MutableState<ButtonActions>,
    info: CallerInfo,
    reason: TerminateReason?
) {
    val cause = reason?.cause ?: ""
    // Only the exact causes "400" and "500" show a toast; an empty or missing cause shows nothing.
    if (cause.isNotEmpty() && (cause == "400" || cause == "500")) {
        // Requires an SDK instance with a configured context; either !! throws otherwise. The
        // toast is posted to the main thread because this may run elsewhere.
        val context = ZohoVoiceSDK.instance!!.getConfigurations().context!!
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, reason.toString(), Toast.LENGTH_SHORT).show()
        }
    }
    // A second call ending leaves the first call's timer and screen alone.
    if (!info.isSecondCall) {
        timer.element?.timerTask?.cancel()
        // The more screen opens only when the more option is shown and the number has no "_";
        // onCallEnd gets false in that case and true in every other case for a first call.
        if (moreOption.value.isShow && !info.number.contains("_")) {
            onCallEnd(false)
            VoiceSDK.showMoreScreen(info)
            return
        }
        onCallEnd(true)
        return
    }
    // For a second call the same condition may open the more screen, without calling onCallEnd.
    if (moreOption.value.isShow && !info.number.contains("_")) {
        VoiceSDK.showMoreScreen(info)
    }
}
