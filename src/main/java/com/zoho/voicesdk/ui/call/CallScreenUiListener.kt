/*
 * Forwards SDK UI events into the call screen's Compose state. Audio route changes are turned into
 * a device name and passed to updateAudioMode. Caller info and call-quality stats are applied only
 * when they belong to the call this screen shows, so events for other calls are ignored.
 */
package com.zoho.voicesdk.ui.call

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import composebridge.ParcelableSnapshotMutableIntState

import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.common.AudioHelper
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.webrtc.ZWebRTCStats.BasicStats

import kotlin.jvm.internal.Ref

class CallScreenUiListener(
    private val audioMode: Ref.ObjectRef<String>,
    private val speakerIcon: ParcelableSnapshotMutableIntState,
    private val speakerIconTxt: MutableState<String>,
    private val speaker: MutableState<ButtonActions>,

    private val callMInfo: CallerInfo,
    private val callerName: MutableState<String>,
    private val country: MutableState<String>,
    private val callerNumber: MutableState<String>,

    private val queueName: MutableState<String>,
    private val didNumber: MutableState<String>,
    private val barStatus: Ref.ObjectRef<List<Color>>,
    private val callStats: MutableState<BasicStats?>
) : UIListener() {
    override fun onBluetoothChange(device: String) {
        // Anything not matched below stays "unknown": on newer releases any device type other than
        // the three listed, and on older ones any mode other than MODE_IN_COMMUNICATION.
        var currentDevice="unknown"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val currentDeviceInfo = AudioHelper.audioManager.communicationDevice
            val currentDeviceType = currentDeviceInfo?.type
            when (currentDeviceType) {
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> currentDevice = "bluetooth"
                AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> currentDevice = "earpiece"
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> currentDevice = "speaker"
            }
        } else {
            val isBluetoothScoOn = AudioHelper.audioManager.isBluetoothScoOn
            val isSpeakerPhoneOn = AudioHelper.audioManager.isSpeakerphoneOn
            // This local holds the AudioManager mode and shadows the field only inside this block,
            // so the call below still passes the field. For example, with SCO off and speakerphone
            // on in communication mode, the result is "speaker".
            val audioMode = AudioHelper.audioManager.mode
            if (audioMode == AudioManager.MODE_IN_COMMUNICATION) {
                currentDevice = if (isBluetoothScoOn) {
                    "bluetooth"
                } else if (!isSpeakerPhoneOn) {
                    "earpiece"
                } else {
                    "speaker"
                }
            }
        }
        updateAudioMode(audioMode, speakerIcon, speakerIconTxt, speaker, currentDevice)
    }

    override fun onCallerInfo(callerInfo: CallerInfo) {
        if (callerInfo.callId == callMInfo.callId) {
            updateCallerInfo(
                callerName,
                country,
                callerNumber,
                queueName,
                didNumber,
                callerInfo
            )
        }
    }

    override fun onStatsReport(callInfo: CallerInfo, stats: BasicStats) {
        // The id is matched against whatever getCInfo returns for this screen's call, not against
        // callMInfo's id directly; a null result matches no report.
        if (callInfo.callId == getCInfo(callMInfo)?.callId) {
            // barStatus is a plain ref rather than snapshot state. It is set before callStats, so
            // anything triggered by that state write already sees the new colours.
            barStatus.element = getSignalBarColors(stats.mosIn)
            callStats.value = stats
        }
    }
}
