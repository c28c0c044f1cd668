package com.zoho.zvoicesdk.phoneconfig

/**
 * [PhoneConfigDetail] class represents the detailed configuration of a phone, including information about agents assigned to the phone.
 *
 */

data class PhoneConfigDetail (val numberId: String,
                              val displayName: String,
                              val number: String,
                              val countryCode: String,
                              val country: String,
                              val cost: String,
                              val isIncomingEnabled : Boolean,
                              val isOutgoingEnabled : Boolean,
                              val numberStatus: Int,
                              val comments: String,
                              val allowNumberEdit: Boolean,
                              val callRoute: String,
                              val isAgentRoute : Boolean,
                              val agentName: String?,
                              val incomingRoute: IncomingRoute?,
                              val incomingRecording: RecordingProfile?,
                              val bhProfileName: String?,
                              val agentsOut: List<String>,
                              val outgoingRecording: RecordingProfile?,
                              val callbrandName: String?,
                              val totalCredits: String,
                              val totalBillMin: String,
                              val totalLogs: String,
                              val monthlyStats: List<DayStat>
) {
    // The detail screen's names for this data. The detail carries no PIN, language, time zone,
    // internal number or voicemail code: those read as none.
    val configName: String get() = displayName
    val pin: String get() = "-"
    val enable: Boolean get() = numberStatus == 1
    val language: String? get() = null
    val offset: String? get() = null
    val recordingProfile: RecordingProfile? get() = incomingRecording
    val weeklyStats: List<DayStat> get() = monthlyStats.takeLast(7)
    val hasCallStats: Boolean get() = monthlyStats.isNotEmpty()
    val incomingCalls: Long get() = monthlyStats.sumOf { it.incoming }
    val inMissed: Long get() = monthlyStats.sumOf { it.missed }
    val inAnswered: Long get() = incomingCalls - inMissed
    val inAnsweredPct: Long get() = percent(inAnswered, incomingCalls)
    val inMissedPct: Long get() = percent(inMissed, incomingCalls)
    // Missed calls are counted for incoming calls only.
    val outgoingCalls: Long get() = monthlyStats.sumOf { it.outgoing }
    val outAnswered: Long get() = outgoingCalls
    val outMissed: Long get() = 0L
    val outAnsweredPct: Long get() = percent(outAnswered, outgoingCalls)
    val outMissedPct: Long get() = percent(outMissed, outgoingCalls)
    val internalDisplayNumber: String? get() = null
    val voicemailCode: String? get() = null

    private fun percent(part: Long, total: Long): Long = if (total == 0L) 0L else part * 100 / total
}
