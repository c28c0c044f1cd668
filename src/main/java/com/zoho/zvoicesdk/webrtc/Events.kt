package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.common.Promise

/**
 * What a call's peer connection reports to the WebRTC manager that built it (its peerListener,
 * and the short-lived listeners added during an ICE restart).
 */
interface Events {
    /**
     * Every event has an empty default, so a listener overrides only what it uses.
     */
    fun onAudioTrackAdded(trackId: String, index: Int) {}
    fun onConnectionStateChange(newState: String, iceConnectionState: String, callRequestId: String) {}
    fun onIceCandidateReceived(candidate: ZRtcIceCandidate) {}
    fun onIceGatheringStarted() {}
    fun onIceGatheringComplete() {}
    fun onSignalingChange(state: ZSignalingState) {}
    fun onChannelOpen(channel: String) {}
    fun onChannelClose(channel: String, reason: String) {}
    fun onMessage(message: String, channel: String) {}

    /**
     * The object that handles these events: the WebRTC manager whose listener this is (the
     * enclosing instance the listener object was created in).
     */
    val handlers: Any?
        get() = javaClass.declaredFields.firstOrNull { it.name == "this$0" }?.let { field ->
            field.isAccessible = true
            // Yields the enclosing instance through reflection. isAccessible is set because the
            // field is not public, and an implementation without a this$0 field gets null.
            field.get(this)
        }
}

/** then with a success and an error callback, as the microphone calls chain it. */
fun <T, E> Promise<T, E>.then(onSuccess: (T) -> Any?, onError: (E) -> Any?): Promise<T, E> = then(onSuccess).catch(onError)

/** An exception logged with its stack, as the WebRTC manager logs failures. */
internal fun com.zoho.zvoicesdk.common.Logger.e(error: Throwable) = e(error.stackTraceToString())
