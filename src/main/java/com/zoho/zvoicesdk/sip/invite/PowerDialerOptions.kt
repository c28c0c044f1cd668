/*
 * Immutable holder of seven strings describing one power-dialer campaign call.
 */
package com.zoho.zvoicesdk.sip.invite

data class PowerDialerOptions(
    val campaignName: String,
    val name: String,
    val number: String,
    val didNumber: String,
    val didName: String,
    val logId: String,
    val callLogId: String
)
