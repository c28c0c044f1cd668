/*
 * One call log record; contact name defaults to null and isRead to true.
 */
package com.zoho.zdialer.views

data class CallLogEntry(
    val id: String,
    val phoneNumber: String,
    val contactName: String? = null,
    val callType: CallType,
    val callDate: Long,
    val duration: Long,
    val isRead: Boolean = true
)
