// Stand-in for the WebRTC engine's Java audio device module (org.webrtc.audio): keeps the
// callbacks it is given and the mute states; no AudioRecord or AudioTrack is opened.
package org.webrtc.audio

import android.content.Context

interface AudioDeviceModule {
    fun setSpeakerMute(mute: Boolean)
    fun setMicrophoneMute(mute: Boolean)
    fun release()
}

class JavaAudioDeviceModule private constructor(
    val recordErrorCallback: AudioRecordErrorCallback?,
    val recordStateCallback: AudioRecordStateCallback?,
    val trackErrorCallback: AudioTrackErrorCallback?,
    val trackStateCallback: AudioTrackStateCallback?,
) : AudioDeviceModule {

    enum class AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }
    enum class AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    interface AudioRecordErrorCallback {
        fun onWebRtcAudioRecordInitError(errorMessage: String)
        fun onWebRtcAudioRecordStartError(errorCode: AudioRecordStartErrorCode, errorMessage: String)
        fun onWebRtcAudioRecordError(errorMessage: String)
    }

    interface AudioRecordStateCallback {
        fun onWebRtcAudioRecordStart()
        fun onWebRtcAudioRecordStop()
    }

    interface AudioTrackErrorCallback {
        fun onWebRtcAudioTrackInitError(errorMessage: String)
        fun onWebRtcAudioTrackStartError(errorCode: AudioTrackStartErrorCode, errorMessage: String)
        fun onWebRtcAudioTrackError(errorMessage: String)
    }

    interface AudioTrackStateCallback {
        fun onWebRtcAudioTrackStart()
        fun onWebRtcAudioTrackStop()
    }

    class Builder(private val context: Context) {
        private var recordError: AudioRecordErrorCallback? = null
        private var recordState: AudioRecordStateCallback? = null
        private var trackError: AudioTrackErrorCallback? = null
        private var trackState: AudioTrackStateCallback? = null
        fun setAudioRecordErrorCallback(cb: AudioRecordErrorCallback) = apply { recordError = cb }
        fun setAudioRecordStateCallback(cb: AudioRecordStateCallback) = apply { recordState = cb }
        fun setAudioTrackErrorCallback(cb: AudioTrackErrorCallback) = apply { trackError = cb }
        fun setAudioTrackStateCallback(cb: AudioTrackStateCallback) = apply { trackState = cb }
        fun createAudioDeviceModule() = JavaAudioDeviceModule(recordError, recordState, trackError, trackState)
    }

    var speakerMuted = false
        private set
    var microphoneMuted = false
        private set

    /**
     * Only stores the state, read back through speakerMuted; WebRTC's module passes it to its
     * audio track, which then plays silence.
     */
    override fun setSpeakerMute(mute: Boolean) { speakerMuted = mute }
    /**
     * Likewise only stored; in WebRTC the audio record then delivers silence in place of
     * microphone input.
     */
    override fun setMicrophoneMute(mute: Boolean) { microphoneMuted = mute }
    /**
     * Does nothing in this stub; in WebRTC, release frees the native audio module.
     */
    override fun release() {}

    companion object {
        @JvmStatic fun builder(context: Context) = Builder(context)
    }
}
