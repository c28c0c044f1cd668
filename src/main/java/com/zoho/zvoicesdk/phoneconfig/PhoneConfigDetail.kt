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
                              val incomingMode: String,
                              val isIncomingAgentMode : Boolean,
                              val incomingAgentName: String?,
                              val incomingRoute: IncomingRoute?,
                              val incomingRecording: RecordingProfile?,
                              val businessHoursName: String?,
                              val outgoingAgents: ArrayList<*>,
                              val outgoingRecording: RecordingProfile?,
                              val callBrandName: String?,
                              val totalCredits: String,
                              val totalHours: String,
                              val totalCalls: String,
                              val weeklyStats: List<Any>
)
