// Stand-in for the WebRTC media engine's factory (org.webrtc): builds the stand-in peer
// connections, audio sources and tracks; nothing native is loaded. See PeerConnection.kt.
package org.webrtc

import android.content.Context
import org.webrtc.audio.AudioDeviceModule

class PeerConnectionFactory private constructor(val audioDeviceModule: AudioDeviceModule?) {

    class InitializationOptions private constructor(val context: Context, val fieldTrials: String) {
        class Builder(private val context: Context) {
            private var fieldTrials = ""
            fun setEnableInternalTracer(enable: Boolean) = this
            fun setFieldTrials(fieldTrials: String) = apply { this.fieldTrials = fieldTrials }
            fun createInitializationOptions() = InitializationOptions(context, fieldTrials)
        }

        companion object {
            @JvmStatic fun builder(context: Context) = Builder(context)
        }
    }

    class Builder {
        private var adm: AudioDeviceModule? = null
        fun setAudioDeviceModule(adm: AudioDeviceModule) = apply { this.adm = adm }
        fun createPeerConnectionFactory(): PeerConnectionFactory {
            check(initialized) { "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory." }
            return PeerConnectionFactory(adm)
        }
    }

    private var disposed = false

    fun createPeerConnection(config: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection? =
        if (disposed) null else PeerConnection(config, observer)

    fun createAudioSource(constraints: MediaConstraints?) = AudioSource(constraints)

    fun createAudioTrack(id: String, source: AudioSource?) = AudioTrack(id, source)

    fun dispose() {
        disposed = true
        audioDeviceModule?.release()
    }

    companion object {
        @Volatile private var initialized = false

        /**
         * Only sets the flag that the builder checks; the options are ignored, unlike WebRTC,
         * whose initialize loads the native library and applies the options' field trials.
         */
        @JvmStatic fun initialize(options: InitializationOptions) {
            initialized = true
        }

        @JvmStatic fun builder() = Builder()
    }
}
