package com.zoho.voicesdk.utils

import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

/**
 * The messages of one day in a conversation or list: [date] as shown, [fdate] the "yyyy-MM-dd" key the
 * lists group and compare by, [time] the group's first message time (epoch millis; 0 when not given).
 */
data class MessageGroup(
    val date: String,
    val fdate: String,
    val time: Long,
    val messages: SnapshotStateList<JSONObject>
) {
    constructor(dateTime: String, fdate: String, messages: SnapshotStateList<JSONObject>) :
        this(dateTime, fdate, 0L, messages)
}
