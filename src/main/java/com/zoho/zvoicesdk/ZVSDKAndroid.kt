/*
 * Keeps process-wide state for the voice SDK: the application context, a logger, a fixed credit
 * catalog, and one lazily built WebRTC PeerConnectionFactory. Audio diagnostics go through diag,
 * which writes to the active SDK's call log and to the logger. The factory's audio device module
 * sends every AudioRecord and AudioTrack error and state change to diag. applicationContext must
 * be assigned before peerConnectionFactory is first read, unless _peerConnectionFactory was set
 * beforehand.
 */
package com.zoho.zvoicesdk

import android.content.Context

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditPack

import org.webrtc.PeerConnectionFactory
import org.webrtc.audio.JavaAudioDeviceModule

internal object ZVSDKAndroid {
    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException,
     * and building the factory reads it.
     */
    @JvmStatic @get:JvmName("getApplicationContext\$com_zoho_zvoicesdk")
    internal lateinit var applicationContext: Context

    val logger = Logger("ZVSDKAndroid")

    /** The debug mock backend's catalog: sellable packs of 10 and 50 credits to a US dollar wallet. */
    fun catalogItems(): CreditCatalog = CreditCatalog(true, true, null, "US", "USD", 1, null,
        listOf(10L, 50L).map { CreditPack("$it", "zv.credits.$it", it, "USD", 1) })

    // Writes an audio diagnostic line to the active SDK's call log and to the logger.
    fun diag(msg: String) {
        // When no SDK instance exists, the safe call skips the call log and the line reaches only
        // the logger.
        ZohoVoiceSDK.instance?.addCallLog("AndroidAudioDiag", msg)
        logger.d(msg)
    }

    /**
     * A factory assigned here before the first read of peerConnectionFactory is returned as is,
     * with no initialize call. Assigning it after that first read has no effect, because lazy
     * caches its result.
     */
    var _peerConnectionFactory: PeerConnectionFactory? = null
    /**
     * Kotlin's default lazy is synchronized, so the build runs at most once even with concurrent
     * first reads.
     */
    val peerConnectionFactory: PeerConnectionFactory by lazy {
        _peerConnectionFactory ?: run {
            // PeerConnectionFactory.initialize runs here, before the builder below is used.
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(applicationContext)
                    .setEnableInternalTracer(false)
                    .setFieldTrials("")
                    .createInitializationOptions()
            )

            // These callbacks only log through diag and take no recovery action.
            val adm = JavaAudioDeviceModule.builder(applicationContext)
                .setAudioRecordErrorCallback(object : JavaAudioDeviceModule.AudioRecordErrorCallback {
                    override fun onWebRtcAudioRecordInitError(errorMessage: String) {
                        diag("ADM AudioRecord INIT ERROR: $errorMessage")
                    }

                    override fun onWebRtcAudioRecordStartError(
                        errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
                        errorMessage: String
                    ) {
                        diag("ADM AudioRecord START ERROR code=$errorCode msg=$errorMessage")
                    }

                    override fun onWebRtcAudioRecordError(errorMessage: String) {
                        diag("ADM AudioRecord RUNTIME ERROR: $errorMessage")
                    }
                })
                .setAudioRecordStateCallback(object : JavaAudioDeviceModule.AudioRecordStateCallback {
                    override fun onWebRtcAudioRecordStart() {
                        diag("ADM AudioRecord STARTED (mic capture active)")
                    }

                    override fun onWebRtcAudioRecordStop() {
                        diag("ADM AudioRecord STOPPED")
                    }
                })
                .setAudioTrackErrorCallback(object : JavaAudioDeviceModule.AudioTrackErrorCallback {
                    override fun onWebRtcAudioTrackInitError(errorMessage: String) {
                        diag("ADM AudioTrack INIT ERROR: $errorMessage")
                    }

                    override fun onWebRtcAudioTrackStartError(
                        errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
                        errorMessage: String
                    ) {
                        diag("ADM AudioTrack START ERROR code=$errorCode msg=$errorMessage")
                    }

                    override fun onWebRtcAudioTrackError(errorMessage: String) {
                        diag("ADM AudioTrack RUNTIME ERROR: $errorMessage")
                    }
                })
                .setAudioTrackStateCallback(object : JavaAudioDeviceModule.AudioTrackStateCallback {
                    override fun onWebRtcAudioTrackStart() {
                        diag("ADM AudioTrack STARTED (playback active)")
                    }

                    override fun onWebRtcAudioTrackStop() {
                        diag("ADM AudioTrack STOPPED")
                    }
                })
                .createAudioDeviceModule()

            diag("PeerConnectionFactory built with explicit JavaAudioDeviceModule (AudioRecord diagnostics enabled)")

            val pcFactory = PeerConnectionFactory.builder()
                .setAudioDeviceModule(adm)
                .createPeerConnectionFactory()

            // This keeps the field and the lazy value pointing at the same instance.
            _peerConnectionFactory = pcFactory
            pcFactory
        }
    }
}
