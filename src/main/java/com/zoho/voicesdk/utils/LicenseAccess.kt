package com.zoho.voicesdk.utils

/**
 * Licence gate for licensed features ("sms" on call logs and contacts, "dailyreport" in the profile).
 * A feature is valid only when a licence grants it; nothing in the app reads or grants a licence,
 * so every feature stays closed.
 */
object LicenseAccess {
    private val granted = mutableSetOf<String>()

    fun isValid(feature: String): Boolean {
        return granted.contains(feature)
    }
}
