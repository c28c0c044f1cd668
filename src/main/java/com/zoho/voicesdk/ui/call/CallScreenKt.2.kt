package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.util._FileSystems
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.Job
import java.util.Locale

@Composable
fun CallScreen(
    info: CallerInfo,
    onRouteChanged: (String) -> Unit,

    ) {

    val snackbarHostState = rememberToasterState()
    // The result may be null, so every field read from it below uses safe calls with fallbacks.
    var toastCallerInfo = getCInfo(info)
    var route = "earpiece"
    val deviceIcon = remember { mutableIntStateOf(R.drawable.icon_speaker) }
    val deviceLabel = remember { mutableStateOf("Speaker") }
    val buttonActions = remember { mutableStateOf(ButtonActions()) }
    val isAndroid = remember { mutableStateOf(if (Utils.isiOS()) true else !Utils.isiOS()) }
    val myLoger = Logger.forTag("CallScreen")
    // Falls back to "Unknown" when there is no caller info or no name.
    val callerName = remember { mutableStateOf(toastCallerInfo?.callOptions?.name ?: "Unknown") }
    val status = remember { mutableStateOf("") }
    val statusMessage = remember { mutableStateOf("") }
    val queueName = remember { mutableStateOf(toastCallerInfo?.queueName ?: "") }
    val context = LocalConfiguration.current
    val didName = remember {
        mutableStateOf(toastCallerInfo?.didName ?: "")
    }
    val locale = remember(context) {
        // Falls back to Locale.ROOT when the configuration lists no locales, so get(0) is never
        // called on an empty list.
        if (context.locales.isEmpty()) Locale.ROOT else context.locales.get(0)
    }
    val callerInfoState = remember { mutableStateOf(toastCallerInfo) }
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
        windowInfo.containerSize.width.toDp()
    }
    val currentWindowAdaptiveInfo = _FileSystems.currentWindowAdaptiveInfo(true)
    val windowSizeClass = currentWindowAdaptiveInfo.windowSizeClass
    // This is true when the window's minimum height class is under 480dp.
    val isLandscapeTablet =
        !(windowSizeClass.minHeightDp >= 480)

    // Avatar size: a share of the screen width that grows with the width
    val baseAvatarPercentage =
        when {
            // These bands are exclusive upper bounds, so exactly 360dp falls into the second band.
            screenWidth < 360.dp -> 0.20f // Small Phones
            screenWidth < 400.dp -> 0.22f // Standard Phones
            else -> 0.25f // Large Phones / Small Foldables
        }

    // Worked example: at 380dp the share is 0.22, giving 83.6dp, which is already inside 70 to
    // 120. At 300dp, 0.20 gives 60dp, which is raised to 70.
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
    var signalColors = getSignalBarColors("Excellent")
    val ring = remember { mutableStateOf<SignalBar?>(null) }
    var timerJob: Job? = null

    // Updates the screen state from call events
    val callListener = object : CallEventListener {
        override fun onCallUpdated(callerInfo: CallerInfo?, callStatus: String) {
            // The plain local is reassigned here, but the state copy on the next line is what
            // recomposition observes.
            toastCallerInfo = callerInfo
            callerInfoState.value = callerInfo
            callerName.value = callerInfo?.callOptions?.name ?: "Unknown"
            queueName.value = callerInfo?.queueName ?: ""
            didName.value = callerInfo?.didName ?: ""
            typeText.value = if (callerInfo?.isOutgoing == true) "Outgoing" else "Incoming"
            status.value = callStatus
            myLoger.info("Call updated: $callStatus")
        }

        override fun onCallEnded() {
            // Both jobs may still be null here, and the safe calls make cancel a no-op in that
            // case.
            timerJob?.cancel()
            callSubscription?.cancel()
            // Resets the shown duration so a later call starts from zero.
            callTpDur.value = "00:00"
        }
    }

    // Updates the audio route and signal quality shown on the screen
    val uiListener = object : UiEventListener {
        override fun onAudioRouteChanged(output: String) {
            // route is a plain local, so only the deviceLabel update below is tracked by Compose.
            route = output
            deviceLabel.value = output
        }

        override fun onSignalQualityChanged(quality: String) {
            // signalColors is a plain local, so this assignment by itself does not schedule a
            // recomposition.
            signalColors = getSignalBarColors(quality)
        }
    }

    val onLifecycleEvent: (Lifecycle.Event) -> Unit = remember(info, myLoger, onRouteChanged) {
        { event ->
            myLoger.info("CallScreen lifecycle: $event")
        }
    }
    // The observer reads the latest lambda through this holder, so a new lambda from changed keys
    // takes effect without re-registering the observer.
    val currentOnLifecycleEvent = rememberUpdatedState(onLifecycleEvent)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is removed from the old owner and added to the
    // new one whenever the owner changes. Removing it in onDispose keeps the lifecycle from
    // holding this screen after it leaves.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            currentOnLifecycleEvent.value(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Keyed on Unit, so this cleanup runs only when the screen leaves the composition. It undoes
    // the listener registration done in the LaunchedEffect below.
    DisposableEffect(Unit) {
        onDispose {
            removeCallEventListener(callListener)
            removeUiEventListener(uiListener)
            callSubscription?.cancel()
            myLoger.info("CallScreen disposed")
        }
    }

    // Runs once each time the screen enters the composition, not on recomposition.
    LaunchedEffect(Unit) {
        myLoger.info("CallScreen")
        addCallEventListener(callListener)
        addUiEventListener(uiListener)
    }

    if (isAndroid.value) {
        val profile =
            ZohoVoiceSDK.instance?.voiceProfileOrNull

        val themeType =
            profile?.preference?.darktheme
            ?: false

        VoiceSDKTheme(
            darkTheme = themeType,
        ) {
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
                signalColors,
                signalSize,
                isLandscapeTablet,
                myLoger,
                conferenceSt,
                isCallRecoding
            )
        }
    }
    // The theme is read again outside the if block, so the Toaster gets a theme even when the call
    // content is not drawn.
    val profileNew = ZohoVoiceSDK.instance?.voiceProfileOrNull
    val isDark = profileNew?.preference?.darktheme ?: false
    // Placed after the call content so it is drawn on top of it, aligned to the top centre.
    Toaster(
        state = snackbarHostState,
        richColors = true,
        darkTheme = isDark,
        showCloseButton = true,
        alignment = Alignment.TopCenter
    )
}
