/*
 * Handles the call screen's audio-route controls, chosen by the id given at construction. Id 0
 * toggles between speaker and earpiece, or opens the route sheet when an external device is
 * attached. Ids 1 to 3 and any other id pick usb, bluetooth, earpiece or speaker and close the
 * sheet. Each route change goes to AudioHelper.setMode and to updateAudioMode, which receives the
 * shared Compose states so the screen shows the new mode.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.AudioHelper

import kotlin.jvm.internal.Ref

internal class CallScreenAudioModeAction(
    private val _classId: Int,
    private val showSheet: MutableState<Boolean>,
    private val audioActive: MutableState<ButtonActions>,
    private val modeRef: Ref.ObjectRef<String>,
    private val modeIndex: MutableIntState,
    private val selectedMode: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        when (_classId) {
            0 -> {
                // With Bluetooth or USB audio attached the route is chosen from the sheet instead of toggled
                if (AudioHelper.isBluetoothConnected(ZohoVoiceSDK.instance!!.configurations.context as Context) || AudioHelper.isUsbHeadphoneConnected()) {
                    showSheet.value = true
                } else {
                    // Picks the route opposite to the button state: isActive true gives
                    // "earpiece", and false gives "speaker".
                    val newMode = if (audioActive.value.isActive) "earpiece" else "speaker"
                    AudioHelper.setMode(newMode)
                    updateAudioMode(modeRef, modeIndex, selectedMode, audioActive, newMode)
                }
            }

            1 -> {
                AudioHelper.setMode("usb")
                showSheet.value = false
                updateAudioMode(modeRef, modeIndex, selectedMode, audioActive, "usb")
            }

            2 -> {
                AudioHelper.setMode("bluetooth")
                showSheet.value = false
                updateAudioMode(modeRef, modeIndex, selectedMode, audioActive, "bluetooth")
            }

            3 -> {
                updateAudioMode(modeRef, modeIndex, selectedMode, audioActive, "earpiece")
                AudioHelper.setMode("earpiece")
                showSheet.value = false
            }

            else -> {
                AudioHelper.setMode("speaker")
                showSheet.value = false
                updateAudioMode(modeRef, modeIndex, selectedMode, audioActive, "speaker")
            }
        }
    }
}
