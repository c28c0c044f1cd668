/*
 * Provides the call UI's state helpers, a keypad button and the incoming-call screen. The plain
 * functions own no state: each writes call progress, caller details, audio route or signal colours
 * into the MutableState, MutableIntState or Ref.ObjectRef arguments it receives, and recomposition
 * then shows the change. callProgress sets the status and button states, then passes the call
 * object to updateCallerInfo when one exists. IncomingScreen answers the call once on first
 * composition and registers its listeners with the SDK. On disposal it removes them and runs its
 * end check through the latest handler.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.zoho.voicesdk.ui.AppColors
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo
import kotlin.jvm.internal.Ref
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.launch

/**
 * Puts the screen into its dialing state. The status text becomes "Dialing", keypad and mute are
 * enabled, notes and speaker depend on the call object, and the caller text is refreshed. With a
 * null element, only the status, keypad, mute and a disabled notes button are set.
 */
internal fun callProgress(
    currentCallObj: Ref.ObjectRef<CallerInfo?>,
    callStatusTextState: MutableState<String>,
    keypadButtonState: MutableState<ButtonActions>,
    muteButtonState: MutableState<ButtonActions>,
    notesButtonState: MutableState<ButtonActions>,
    speakerButtonState: MutableState<ButtonActions>,
    callerNameState: MutableState<String>,
    callerSubTextState: MutableState<String>,
    bottomTextState: MutableState<String>,
    avatarNameState: MutableState<String>,
    callStatusVisibility: MutableState<String>
) {

    callStatusTextState.value = "Dialing"
    keypadButtonState.value = keypadButtonState.value.copy(enabled = true)
    muteButtonState.value = muteButtonState.value.copy(enabled = true, active = true)

    // Notes are offered for outgoing calls and connected incoming calls, never for the voicemail box
    notesButtonState.value = if (
        ZohoVoiceSDK.instance!!.getVoiceProfile().isNotesAllowed && currentCallObj.element?.callOptions?.number != "voicemailbox" && currentCallObj.element != null && (!currentCallObj.element!!.isOutgoing && currentCallObj.element!!.isConnected || currentCallObj.element!!.isOutgoing)
    ) {
        // Enabled but not active: the notes button is offered but not yet switched on.
        notesButtonState.value.copy(enabled = true, active = false)
    } else {
        notesButtonState.value.copy(enabled = false)
    }
    // Only outgoing calls enable speaker and mark it active; for incoming calls the existing
    // speaker state is left as it was.
    if (currentCallObj.element != null && currentCallObj.element!!.isOutgoing) {
        speakerButtonState.value = speakerButtonState.value.copy(enabled = true, active = true)
    }

    // Arguments map by position, not by name: callerSubTextState becomes countryCode,
    // bottomTextState becomes number, avatarNameState becomes queueName and callStatusVisibility
    // becomes title in updateCallerInfo.
    if (currentCallObj.element != null) {
        updateCallerInfo(
            callerNameState,
            callerSubTextState,
            bottomTextState,
            avatarNameState,
            callStatusVisibility,
            currentCallObj.element!!        )
    }
}

/**
 * Maps a quality label to four bar colours, left to right. For example, "Fair" gives three online
 * bars and one gray, and "Very Low" gives two break-coloured bars. Matching is exact, so any other
 * label, including a change of case, gives four gray bars.
 */
internal fun getSignalBarColors(signalQuality: String): List<Color> {
    when (signalQuality) {
        "Excellent", "Good" -> return arrayOf(AppColors.online, AppColors.online, AppColors.online, AppColors.online).toList()
        "Fair" -> return arrayOf(AppColors.online, AppColors.online, AppColors.online,Color.Gray).toList()
        "Bad Quality" -> return arrayOf(AppColors.busy, Color.Gray, Color.Gray,Color.Gray).toList()
        "Very Low" -> return arrayOf(AppColors.breaks, AppColors.breaks, Color.Gray, Color.Gray).toList()
        else -> return arrayOf(Color.Gray, Color.Gray, Color.Gray, Color.Gray).toList()
    }
}

/**
 * Single-colour form of getSignalBarColors with the same labels; "Excellent", "Good" and "Fair"
 * share the online colour.
 */
private fun getBarStatusColor(signalQuality: String): Color {
    when (signalQuality) {
        "Excellent", "Good" -> return AppColors.online
        "Fair" -> return AppColors.online
        "Bad Quality" -> return AppColors.busy
        "Very Low" -> return AppColors.breaks
        else -> return Color.Gray
    }
}


// CallMainView's showCallScreen setter, under the name its compiled call listener
// (CallMainViewKt$CallMainView$callListener$1) calls on this file's class.
fun `CallMainView$lambda$2`(showCallScreen: MutableState<Boolean>, value: Boolean) {
    showCallScreen.value = value
}

/**
 * Writing the Boolean into the holder makes every composable that reads it recompose.
 */
fun setToggle41(toggle41: MutableState<Boolean>, it: Boolean) {
    toggle41.value = it
}

fun setToggle50(toggle50: MutableState<Boolean>, it: Boolean) {
    toggle50.value = it
}


/**
 * Applies an audio route given by name. It sets the icon, the toast text, the remembered route and
 * the button's isActive flag. A null mode or any name outside the four listed changes nothing. For
 * example, "bluetooth" gives the bluetooth icon, toast "Bluetooth" and isActive true.
 */
fun updateAudioMode(
    prevAudioMode: Ref.ObjectRef<String>,
    selectedSpeaker: MutableIntState,
    toastMessage: MutableState<String>,
    buttonStates: MutableState<ButtonActions>,
    mode: String?
) {
    when (mode) {
        "speaker" -> {
            selectedSpeaker.intValue = R.drawable.icon_speaker
            toastMessage.value = "Speaker"
            prevAudioMode.element = "speaker"
            // Every route except earpiece marks the button active, so USB and Bluetooth count as
            // speaker routes for the button state (the speaker toggle reads isActive).
            buttonStates.value = buttonStates.value.copy(isActive = true)
        }

        "earpiece" -> {
            // Earpiece reuses the speaker icon, so only the toast text and the inactive flag tell
            // it apart from speaker.
            selectedSpeaker.intValue = R.drawable.icon_speaker
            toastMessage.value = "Phone"
            prevAudioMode.element = "earpiece"
            buttonStates.value = buttonStates.value.copy(isActive = false)
        }

        "usb" -> {
            selectedSpeaker.intValue = R.drawable.icon_headphone
            toastMessage.value = "Headphone"
            prevAudioMode.element = "usb"
            buttonStates.value = buttonStates.value.copy(isActive = true)
        }

        "bluetooth" -> {
            selectedSpeaker.intValue = R.drawable.icon_bluetooth
            toastMessage.value = "Bluetooth"
            prevAudioMode.element = "bluetooth"
            buttonStates.value = buttonStates.value.copy(isActive = true)
        }
    }
}


/**
 * Fills the caller text fields from callerInfo, then lets non-empty power dialer values replace
 * them.
 */
fun updateCallerInfo(
    name: MutableState<String>,
    countryCode: MutableState<String>,
    number: MutableState<String>,
    queueName: MutableState<String>,
    title: MutableState<String>,
    callerInfo: CallerInfo
) {
    // An empty display name falls back to the raw call-options number.
    name.value = callerInfo.callOptions.name.takeIf { it.isNotEmpty() } ?: callerInfo.callOptions.number
    // Double quotes are stripped, so a quoted name shows without its quote marks.
    name.value = name.value.replace("\"", "")
    countryCode.value = callerInfo.countryCode
    // A number containing an underscore shows the extension instead. Otherwise the national format
    // is shown, or the raw number when that format is empty.
    number.value = if (callerInfo.number.contains("_")) callerInfo.callOptions.extension
    else callerInfo.nationalFormat.takeIf { it.isNotEmpty() } ?: callerInfo.number
    // This runs after number is set, so a name that is still empty takes the displayed number.
    if(name.value.isEmpty()) name.value = number.value
    queueName.value = callerInfo.queueName

    // Non-empty power dialer values override the caller's details
    callerInfo.powerDialerOptions?.let {
        // A field is replaced when the power dialer value is not the empty string; a null value
        // also replaces it and is written as an empty string.
        if (it.name != "") name.value = it.name ?: ""
        if (it.number != "") number.value = it.number ?: ""
        // The DID name goes to title, which callProgress fills from its callStatusVisibility
        // argument.
        if (it.didName != "") title.value = it.didName ?: ""
    }
}


/**
 * Keypad key: a 56 dp tall button that shows dtmfValue at 24 sp. A tap only calls dtmfHandler, so
 * the caller decides what is sent.
 */
@Composable
fun DTMFBtn(modifier: Modifier, dtmfValue: String, dtmfHandler: () -> Unit) {
    Button(
        onClick = { dtmfHandler() },
        modifier = modifier.height(56.dp),
        colors = ButtonDefaults.buttonColors(
            MaterialTheme.colorScheme.surface,
            MaterialTheme.colorScheme.onSurfaceVariant
        )
    ) {
        Text(
            text = dtmfValue,
            fontSize = 24.sp,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

@Composable
fun IncomingScreen(callerInfo: CallerInfo, onEnded: (Any?) -> Unit) {
    // These holders are seeded from callerInfo only on first composition and are passed to
    // DialerScreenUiListener. Recomposing with a different callerInfo keeps the old values.
    val name = remember { mutableStateOf(callerInfo.callOptions.name) }
    val number = remember { mutableStateOf(callerInfo.callOptions.number) }
    val queueName = remember { mutableStateOf(callerInfo.queueName) }
    val title = remember { mutableStateOf("Incoming") }
    val didName = remember { mutableStateOf(callerInfo.didName) }
    val startTimer = remember { mutableStateOf(false) }
    val valueToAnimate = remember { mutableStateOf(0f) }

    animateDpAsState(valueToAnimate.value.dp)
    val tag = remember { Logger("IncomingScreen") }
    val owner = LocalLifecycleOwner.current

    // This listener is built anew on every recomposition, unlike the remembered values. The
    // Unit-keyed effects below keep the instance from the first composition.
    val incomingScreenCallListener = IncomingScreenCallListener(onEnded, callerInfo, tag)
    // The screen ends only when the call stack no longer holds this call id. Separately, an
    // FCMMessage flagged accountchanged also calls onEnded and destroys the SDK when
    // callerInfo.owner is true.
    val onCallEnded = remember(onEnded,callerInfo,tag) {
        { value: Any? ->
            if (ZohoVoiceSDK.getInstance().callStack.getActiveCall(callerInfo.callid) == null) {
                onEnded(value)
            }
            if (value != null) {
                if (value is FCMMessage) {
                    if (value.accountchanged==true) {
                        if (callerInfo.owner){
                            tag.error("Account Changed")
                            onEnded(value)
                            ZohoVoiceSDK.getInstance().destroy()
                        }
                    }
                }
            }
        }
    }
    // Keeps the newest onCallEnded, so the owner-keyed disposal below calls the current handler
    // and not the one captured when the effect started.
    val currentOnEnded by rememberUpdatedState(onCallEnded)
    val dialerScreenUiListener = DialerScreenUiListener(name, number, queueName)

    // Runs once on entering composition. It answers the call, forwarding each status callback to
    // the listener, and then registers both listeners with the SDK.
    LaunchedEffect(Unit) {
        CallManager.callAnswer(ZohoVoiceSDK.getInstance(), callerInfo.callid!!) { status, statusMessage ->
            incomingScreenCallListener.onStatusChange(status, statusMessage)
        }
        ZohoVoiceSDK.getInstance().addListener(incomingScreenCallListener,dialerScreenUiListener)
    }
    DisposableEffect(owner) {
        onDispose {
            // Runs the end check in a coroutine on the owner's lifecycleScope. Passing null skips
            // the FCMMessage branch, so only the active-call check decides whether onEnded runs.
            owner.lifecycleScope.launch {
                currentOnEnded(null)
            }
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            // Removes the same instances the LaunchedEffect registered, since both effects
            // captured the first composition's listeners.
            ZohoVoiceSDK.getInstance().removeListener(incomingScreenCallListener, dialerScreenUiListener)
        }
    }

    // Uses the light theme when the SDK instance, profile or preference is missing.
    val darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
    VoiceSDKTheme(darkTheme) {
        // The end-call button calls onEnded directly with Unit, which skips the active-call check
        // in onCallEnded.
        InCallScreen(
            didName = didName,
            name = name,
            number = number,
            queueName = queueName,
            title = title,
            startTimer = startTimer,
            onEndCall = { onEnded(Unit) },
            info = callerInfo
        )
    }
}
