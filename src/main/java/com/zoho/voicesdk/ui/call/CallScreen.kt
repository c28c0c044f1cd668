package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.zoho.voicesdk.ui.AppColors
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo
import kotlin.jvm.internal.Ref

/**
 * Puts the call screen into its dialing state: enables keypad and mute, and refreshes the caller
 * details when a call object is present.
 */
private fun callProgress(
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
    callStatusVisibility: MutableState<Boolean>
) {

    callStatusTextState.value = "Dialing"
    keypadButtonState.value = keypadButtonState.value.copy(enabled = true)
    muteButtonState.value = muteButtonState.value.copy(enabled = true, active = true)

    // Notes are offered for outgoing calls and connected incoming calls, never for the voicemail box
    notesButtonState.value = if (
        ZohoVoiceSDK.instance!!.getVoiceProfile().isNotesAllowed && currentCallObj.element?.callOptions?.number != "voicemailbox" && (!currentCallObj.element!!.isOutgoing && currentCallObj.element!!.isConnected || currentCallObj.element!!.isOutgoing)
    ) {
        notesButtonState.value.copy(enabled = true, active = false)
    } else {
        notesButtonState.value.copy(enabled = false)
    }
    // Speaker starts active only for outgoing calls; incoming calls keep their current speaker
    // state.
    if (currentCallObj.element != null && currentCallObj.element!!.isOutgoing) {
        speakerButtonState.value = speakerButtonState.value.copy(enabled = true, active = true)
    }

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
 * Picks the caller to show: the SDK's current call wins, then a call built from the pending call
 * options, and only when neither exists the passed-in cInfo.
 */
private fun getCInfo(cInfo: CallerInfo?): CallerInfo? {
    val predialingObj = ZohoVoiceSDK.instance?.currentCall()
    val callOptions = ZohoVoiceSDK.instance?.pendingCalls

    var callerInfo = predialingObj
    // A pending call has no CallerInfo yet, so one is built from its options, with the dialed
    // number as the identity.
    if (predialingObj == null && callOptions != null) {
        callerInfo = CallerInfo(callOptions, callOptions.number)
    } else if (predialingObj == null) {
        callerInfo = cInfo
    }
    return callerInfo
}

/**
 * Always returns exactly four colors, one per signal bar from left to right. For example, "Fair"
 * lights three bars and leaves the fourth gray; unknown labels gray out all four.
 */
private fun getSignalBarColors(signalQuality: String): List<Color> {
    when (signalQuality) {
        "Excellent", "Good" -> return arrayOf(AppColors.online, AppColors.online, AppColors.online, AppColors.online).toList()
        "Fair" -> return arrayOf(AppColors.online, AppColors.online, AppColors.online,Color.Gray).toList()
        "Bad Quality" -> return arrayOf(AppColors.busy, Color.Gray, Color.Gray,Color.Gray).toList()
        "Very Low" -> return arrayOf(AppColors.breaks, AppColors.breaks, Color.Gray, Color.Gray).toList()
        else -> return arrayOf(Color.Gray, Color.Gray, Color.Gray, Color.Gray).toList()
    }
}

/**
 * Single color matching the lit bars of getSignalBarColors for the same label.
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
