package com.zoho.voicesdk.utils

/**
 * Licence gate for licensed features ("sms" on call logs, contacts and the messages tab, "dailyreport" in the profile).
 * A feature is valid only when a licence grants it; nothing in the app reads or grants a licence,
 * so every feature stays closed.
 */
object LicenseAccess {
    @Suppress("UNUSED_PARAMETER")
    fun isValid(feature: String): Boolean {
        return false
    }
}
