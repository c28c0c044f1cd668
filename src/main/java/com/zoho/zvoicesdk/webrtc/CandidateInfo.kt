/*
 * Groups the stats entries that describe one connection's transport, candidates, codecs and media
 * tracks.
 */
package com.zoho.zvoicesdk.webrtc

/**
 * Only codec and turnServers are non-null; ICE and DTLS state are untyped (Any?).
 */
data class CandidateInfo(
    val transport: ZRtcStats?,
    val selectedPair: ZRtcStats?,
    val localCandidate: ZRtcStats?,
    val remoteCandidate: ZRtcStats?,
    val codec: CodecInfo,
    val lastInbound: ZRtcStats?,
    val lastMediaSource: ZRtcStats?,
    val remoteTrack: ZRtcStats?,
    val availableOutgoingBitrate: Double?,
    val iceState: Any?,
    val dtlsState: Any?,
    val turnServers: List<Any>
)
