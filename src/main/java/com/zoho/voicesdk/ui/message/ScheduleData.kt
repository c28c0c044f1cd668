/*
 * Holds a schedule choice made up of a timezone, a date-time text and a send-now flag.
 */
package com.zoho.voicesdk.ui.message

data class ScheduleData(
    val timezone: String,
    val datetime: String,
    val isNow: Boolean
)
