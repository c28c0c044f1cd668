/*
 * Bundles message text and attached file URIs; schedule, timezone, tempId and hasAttachment
 * default to empty or false.
 */
package com.zoho.voicesdk.utils

import android.net.Uri

data class MessageBoxData(
    var files: List<Uri>,
    val schedule: String="",
    val timezone: String="",
    var tempId: String = "",
    var hasAttachment: Boolean = false,
    var text:String
)
