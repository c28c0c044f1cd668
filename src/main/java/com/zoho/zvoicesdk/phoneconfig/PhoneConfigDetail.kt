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
)
