package com.zoho.zvoicesdk.webrtc

internal class ZWebRTCStats constructor(
	isAudioOnly: Boolean
) {

	/**
	 * Each default list is created fresh per instance, so separate contexts never share buffers.
	 * The generated copy() is shallow, so a copy shares every list with its source.
	 */
	data class Context(
		val localAudioLevel: MutableList<Double> = mutableListOf(),
		val remoteAudioLevel: MutableList<Double> = mutableListOf(),
		val localAudioLevelClassify: MutableList<Double> = mutableListOf(),
		val remoteAudioLevelClassify: MutableList<Double> = mutableListOf(),
		val inboundBitrate: MutableList<Double> = mutableListOf(),
		val outboundBitrate: MutableList<Double> = mutableListOf(),
		val inbountMos: MutableList<Double> = mutableListOf(),
		val outboundMos: MutableList<Double> = mutableListOf(),
		val issueWindows: MutableList<IssueWindow> = mutableListOf(),
		val allInbounds: MutableList<Double> = mutableListOf(),
		val allOutbounds: MutableList<Double> = mutableListOf(),
		val allMediaPlayout: MutableList<Double> = mutableListOf(),
		val retransMission: MutableList<Double> = mutableListOf(),
		val localJitter: MutableList<Double> = mutableListOf(),
		val remoteJitter: MutableList<Double> = mutableListOf(),
		val localRtt: MutableList<Double> = mutableListOf(),
		val remoteRtt: MutableList<Double> = mutableListOf(),
		val localLatency: MutableList<Double> = mutableListOf(),
		val remoteLatency: MutableList<Double> = mutableListOf(),
		val turnServers: MutableList<Double> = mutableListOf(),
		val systemIssue: MutableList<Double> = mutableListOf(),
		val localPacketsLost: MutableList<Double> = mutableListOf(),
		val localPacketsLostPerc: MutableList<Double> = mutableListOf(),
		var lastLocalPacketsLost: Double = 0.0,
		var lastPacketsSent: Double = 0.0,
		var lastBytesSent: Double = 0.0,
		val remotePacketsLost: MutableList<Double> = mutableListOf(),
		val remotePacketsLostPerc: MutableList<Double> = mutableListOf(),
		var lastRemotePacketsLost: Double = 0.0,
		var lastPacketsReceived: Double = 0.0,
		var lastBytesReceived: Double = 0.0,
		var lowLocalFrames: Int = 0,
		var lowRemoteFrames: Int = 0,
		var micFarLocalConfirmed: Boolean = false,
		var micFarRemoteConfirmed: Boolean = false,
		var localSpeech: Int = 0,
		var remoteSpeech: Int = 0,
		var totalLocalAudioEnergy: Double = 0.0,
		var totalLocalDuration: Double = 0.0,
		var totalPacketsRemote: Int = 0,
		var highAvgSendDelayCount: Int = 0,
		var bitrateDrops: Int = 0,
		var lastConcealed: Double? = null,
		var lastInserted: Double? = null,
		var lastRemoved: Double? = null,
		var currentIssue: IssueWindow? = null,
		var retransmitEvents: Int = 0
	)

	/**
	 * endTime is mutable and part of equality, so extending a window changes its hash. An instance
	 * stored in a HashSet or used as a HashMap key can no longer be found after endTime moves.
	 */
	data class IssueWindow(
		val type: String,
		val startTime: Long,
		var endTime: Long
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is IssueWindow) return false

			if (type != other.type) return false
			if (startTime != other.startTime) return false
			if (endTime != other.endTime) return false

			return true
		}

		// The fields are combined in the same order as equals, with the usual multiplier of 31, so
		// equal windows always hash alike.
		override fun hashCode(): Int {
			var result = type.hashCode()
			result = 31 * result + startTime.hashCode()
			result = 31 * result + endTime.hashCode()
			return result
		}
	}

	/**
	 * The synthesized-sample fields default to zero, so callers without those counters can omit
	 * them.
	 */
	internal data class MediaPlayoutStats(
		val elapsedSec: Double,
		val avgDelayPerSecMs: Double,
		val avgDelayPerAudioSecMs: Double,
		val synthesizedSamplesEvents: Long = 0L,
		val synthesizedSamplesDuration: Double = 0.0,
		val issues: List<String>
	)
}
