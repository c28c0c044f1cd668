package com.zoho.apptics.feedback

import com.zoho.apptics.feedback.data.LogData

/**
 * The logs and diagnostic details the app gives the feedback screen. The screen offers to send
 * each kind only when it is not empty.
 */
object AppticsLogs {
    val logsList = ArrayList<LogData>()
    val diagnosticsList = ArrayList<LogData>()
    /**
     * A LinkedHashMap keeps insertion order, so the diagnostics are read back in the order they
     * were added.
     */
    val diagnosticInfoMap = LinkedHashMap<String, String>()
}
