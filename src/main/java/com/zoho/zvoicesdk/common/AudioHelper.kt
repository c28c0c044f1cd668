/*
 * Holds a call's audio state in static companion members. startAudioSession caches the
 * AudioManager and takes transient focus, and setMode later routes through that cached manager, so
 * it must run first. playRingTone and stopRingTone share the ringtone, vibrator and repeat-task
 * fields. The two checks report Bluetooth headset or USB audio presence.
 */
package com.zoho.zvoicesdk.common

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.zoho.zvoicesdk.ZohoVoiceSDK

internal abstract class AudioHelper {

	companion object {

		private val log = Logger("AudioHelper")

		/**
		 * Set by playRingTone and cleared by stopRingTone; non-null means a ring is still active.
		 */
		internal var ringtone: Ringtone? = null
		private var vibrator: Vibrator? = null
		private var ringtoneTimerTask: ScheduledTask?= null
		lateinit var audioManager:AudioManager
		var audioRequest: AudioFocusRequest? = null
		val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { _ ->
			// Focus changes are ignored
		}

		/** The call's audio: the audio manager setMode routes through, and the call's audio focus. */
		fun startAudioSession(context: Context) {
			// Assigns the lateinit manager that setMode's helpers read; before this runs they
			// throw, and setMode only logs the error.
			audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
			val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
				.setOnAudioFocusChangeListener(audioFocusChangeListener).build()
			audioRequest = request
			// Transient gain asks other audio to pause for the call; later focus changes reach a
			// listener that ignores them.
			audioManager.requestAudioFocus(request)
		}

		fun isBluetoothConnected(context: Context): Boolean {
			val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)?.adapter

			if (adapter == null) {
				return false
			}
			// No adapter, missing BLUETOOTH_CONNECT on Android 12 and up, or a disabled adapter
			// each return false before the headset profile is queried.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ) {
				return false
			}
			if(!adapter.isEnabled){
				return false
			}
			return (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED)
		}


		fun isUsbHeadphoneConnected(): Boolean {
			// With no SDK instance or context this returns false without querying devices.
			ZohoVoiceSDK.getInstance()?.configurations?.context?.let { context ->
				val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
				val devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL)

				for (device in devices) {
					if (device.type == AudioDeviceInfo.TYPE_USB_DEVICE || device.type == AudioDeviceInfo.TYPE_USB_ACCESSORY) {
						return true
					}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && device.type == AudioDeviceInfo.TYPE_USB_HEADSET) {
						return true
					}
				}
			}
			return false
		}

		fun playRingTone(context: Context) {
			// A second call while ringing stops the first, so two ringtones or repeat tasks do not
			// overlap.
			if (ringtone != null || ringtoneTimerTask != null) {
				log.w("playRingTone while a ringtone is active, stopping the previous one")
				stopRingTone()
			}
			val audioManager =
				context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
			log.d {
				"Audio mode: ${audioManager.mode})" +
				"(isMicrophoneMute: ${audioManager.isMicrophoneMute})"
			}
			// Vibrate mode gives one 1000 ms pulse, normal plays the default ringtone, silent and
			// any other value do nothing.
			when (audioManager.ringerMode) {
				AudioManager.RINGER_MODE_VIBRATE -> {
					vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
					log.d("Playing vibration")
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						vibrator?.vibrate(VibrationEffect.createOneShot(1000L, VibrationEffect.DEFAULT_AMPLITUDE))
					} else{
						vibrator?.vibrate(1000L)
					}
				}
				AudioManager.RINGER_MODE_NORMAL -> {
					log.d("Playing ringtone")
					ringtone =
						RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
					// From Android P the ringtone loops itself; below it, one play is followed by
					// a task that calls play again at a 1000 ms interval until stopRingTone
					// cancels it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
						ringtone?.setLooping(true)
						ringtone?.play()
					}else {
						ringtone?.play()
						ringtoneTimerTask = Scheduler.scheduleInterval(1000L) {
							ringtone?.play()
						}
					}
				}
				AudioManager.RINGER_MODE_SILENT -> log.d("Ringer mode is silent. Not playing ringtone or vibrating.")
			}
		}

		/**
		 * Each field is null-checked and then cleared, so this works when nothing rings and the
		 * next playRingTone starts fresh.
		 */
		fun stopRingTone() {
			ringtone?.stop()
			ringtone = null
			vibrator?.cancel()
			vibrator = null
			ringtoneTimerTask?.cancel()
			ringtoneTimerTask = null
		}

		fun setMode(mode: String) {
			log.d("set Audio Mode $mode")
			try {
				// Any exception, including an uninitialized audioManager, is logged and swallowed.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					setAudioMode(mode)
				} else {
					setAudioModeOnOld(mode)
				}
			}catch (ex:Exception){
				log.e("setAudioMode Error ${ex.message}")
			}
		}

		fun setAudioModeOnOld(mode: String) {
			// Unrecognised strings, including "usb", match no branch and only reach the final log
			// line.
			when (mode) {
				"normal" -> {
					audioManager?.mode = AudioManager.MODE_NORMAL
					audioManager?.isSpeakerphoneOn = false
				}
				"earpiece" -> {
					audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
					if (audioManager!!.isBluetoothScoOn) {
						audioManager!!.stopBluetoothSco()
						audioManager!!.isBluetoothScoOn = false
					}
					audioManager!!.isSpeakerphoneOn = false
				}
				"speaker" -> {
					if (audioManager!!.isBluetoothScoOn) {
						audioManager!!.stopBluetoothSco()
						audioManager!!.isBluetoothScoOn = false
					}
					audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
					audioManager!!.isSpeakerphoneOn = true
				}
				"bluetooth" -> {
					// SCO is started only if not already on, then flagged on, with speakerphone
					// off.
					audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
					if (!audioManager!!.isBluetoothScoOn) {
						audioManager!!.startBluetoothSco()
					}
					audioManager!!.isSpeakerphoneOn = false
					audioManager!!.isBluetoothScoOn = true
				}
				"ringtone" -> {
					audioManager?.mode = AudioManager.MODE_RINGTONE
					audioManager?.isSpeakerphoneOn = false
				}
			}
			log.d("setAudioModeOnOld mode = $mode")
		}

		@RequiresApi(Build.VERSION_CODES.S)
		fun setAudioMode(mode: String) {
			val devices = audioManager.getAvailableCommunicationDevices()
			var device: AudioDeviceInfo? = null
			for (info in devices) {
				// Takes the first listed device whose type matches the mode, for example "speaker"
				// picks the built-in speaker.
				if ((mode == "bluetooth" && info.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) ||
					(mode == "usb" && info.type == AudioDeviceInfo.TYPE_USB_HEADSET) ||
					(mode == "earpiece" && info.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) ||
					(mode == "speaker" && info.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
				) {
					device = info
					break
				}
				// Ringtone and normal modes drop the routed device instead of picking one
				if (mode == "ringtone" || mode == "normal") {
					audioManager.clearCommunicationDevice()
					break
				}
			}
			// Every mode except "ringtone" sets MODE_IN_COMMUNICATION, even when no device
			// matched.
			if (mode == "ringtone") {
				audioManager.mode = AudioManager.MODE_RINGTONE
			}
			else {
				audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
			}
			// With no match, such as "bluetooth" when no SCO device is listed, the previous
			// communication device stays and only a debug line is logged.
			if (device != null) {
				val result = audioManager.setCommunicationDevice(device)
				if (!result) {
					log.e("Unable to set communication device ")
				}
			} else {
				log.d("setDevice No Device $mode")
			}
		}
	}
}
