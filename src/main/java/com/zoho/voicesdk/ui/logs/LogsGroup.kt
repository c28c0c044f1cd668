/*
 * Groups log items under one date label and its timestamp.
 */
package com.zoho.voicesdk.ui.logs

data class LogsGroup(val dateLabel: String, val dateTs: Long, val logs: ArrayList<LogItem>)
