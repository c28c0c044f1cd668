/*
 * Fills the settings screen's Compose state holders with the current device, profile and consent
 * values. It reads the phone-number permission, the dark-theme and number-validation flags from
 * the voice profile, the default-dialer role, and a diagnose flag from shared preferences. It then
 * turns the Apptics tracking state into three consent toggles, which it passes to the
 * setSendAnonymous, setCrashReport and setSendDiagnose helpers. Last, it reads the tracking state
 * again and may clear crashReport.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.zdialer.nativedialer.ZVNativeCall
import com.zoho.zvoicesdk.ZohoVoiceSDK

suspend fun initializeSettingsView(
    context: Context,
    hasPermission: MutableState<Boolean>,
    isDarkTheme: MutableState<Boolean>,
    isDefaultDialer: MutableState<Boolean>,
    isNumberValidation: MutableState<Boolean>,
    diagnose: MutableState<Boolean>,
    sendAnonymous: MutableState<Boolean>,
    crashReport: MutableState<Boolean>,
    sendDiagnose: MutableState<Boolean>,
    isAnonyEnabled: MutableState<Boolean?>
) {
    // READ_PHONE_NUMBERS only exists from API 26, so on older devices hasPermission keeps whatever
    // value it already held.
    if (Build.VERSION.SDK_INT >= 26) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so any denial gives false.
        hasPermission.value = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_NUMBERS") == 0
    }

    // If the SDK instance, profile or preference is null, this gives false, because only an
    // explicit true passes the == true test.
    isDarkTheme.value = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme == true

    isDefaultDialer.value = ZVNativeCall.isDefaultDialer(context)

    isNumberValidation.value = ZohoVoiceSDK.instance?.voiceProfile?.preference?.profileBasedValidation == true

    // Reads "isDiagnose" from the private "ZohoVoicePref" file and falls back to false when the
    // key is absent.
    diagnose.value = context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE).getBoolean("isDiagnose", false)

    val currentTrackingState = AppticsCoreGraph.getAppticsDeviceTrackingState().getCurrentTrackingState()
    // Compares the raw state value with each enum entry's value; a value that matches no entry
    // becomes UNKNOWN instead of failing.
    val trackingState = AppticsTrackingState.values().firstOrNull { it.value == currentTrackingState }
        ?: AppticsTrackingState.UNKNOWN

    // Maps the current Apptics tracking state (by ordinal) to the consent toggles.
    when (trackingState.ordinal) {
        // Across the branches, only ordinals 1 and 3 turn sendAnonymous on, ordinals 2, 3, 6 and 7
        // turn crashReport off, and ordinals 4, 6 and 7 turn sendDiagnose off.
        0 -> {
            setSendAnonymous(sendAnonymous, false)
            setCrashReport(crashReport, true)
            setSendDiagnose(sendDiagnose, true)
        }

        1 -> {
            setSendAnonymous(sendAnonymous, true)
            setCrashReport(crashReport, true)
            setSendDiagnose(sendDiagnose, true)
        }

        2 -> {
            setSendAnonymous(sendAnonymous, false)
            setCrashReport(crashReport, false)
            setSendDiagnose(sendDiagnose, true)
        }

        3 -> {
            setSendAnonymous(sendAnonymous, true)
            setCrashReport(crashReport, false)
            setSendDiagnose(sendDiagnose, true)
        }

        4 -> {
            setSendAnonymous(sendAnonymous, false)
            setCrashReport(crashReport, true)
            setSendDiagnose(sendDiagnose, false)
        }

        5 -> {
            setSendAnonymous(sendAnonymous, false)
            setCrashReport(crashReport, true)
            setSendDiagnose(sendDiagnose, true)
        }

        // Only ordinals 6 and 7 write isAnonyEnabled; every other branch leaves its earlier value,
        // which may be null.
        6 -> {
            setSendAnonymous(sendAnonymous, false)
            setCrashReport(crashReport, false)
            setSendDiagnose(sendDiagnose, false)
            isAnonyEnabled.value = false
        }

        7 -> {
            setSendAnonymous(sendAnonymous, false)
            setCrashReport(crashReport, false)
            setSendDiagnose(sendDiagnose, false)
            isAnonyEnabled.value = false
        }

        else -> {
            // An ordinal past 7 matches no branch: it throws before the final crashReport update.
            throw NoWhenBranchMatchedException()
        }
    }

    // Re-reads the tracking state and updates the crashReport value set in the switch. It keeps
    // the switch's value unless the state is now NO_TRACKING, which clears it.
    val latestTrackingState = AppticsCoreGraph.getAppticsDeviceTrackingState().getCurrentTrackingState()
    val latestState = AppticsTrackingState.values().firstOrNull { it.value == latestTrackingState }
        ?: AppticsTrackingState.UNKNOWN
    // Example: ordinal 0 sets crashReport to true, and if the second read returns NO_TRACKING the
    // result is false. Because this reads crashReport.value, the outcome depends on what
    // setCrashReport stored during the switch.
    setCrashReport(crashReport, crashReport.value && latestState != AppticsTrackingState.NO_TRACKING)
}
