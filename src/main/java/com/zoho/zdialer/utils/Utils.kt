/*
 * Gathers app-wide helpers: a permission list extended by API level when the object first loads, a
 * check that every listed permission is granted, and writers that save theme and language choices
 * to the "ZohoVoicePref" shared preferences. applyTheme saves the flag and then switches AppCompat
 * night mode on the main thread, doing neither when the current mode already matches.
 */
package com.zoho.zdialer.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.zoho.zvoicesdk.ZohoVoiceSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Utils {

    /**
     * Typed as List and reassigned with +, so each init step builds a new list instead of adding
     * to this mutable one.
     */
    var permissionList: List<String> = mutableListOf(
        android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.READ_PHONE_STATE,
        android.Manifest.permission.CALL_PHONE,
        Manifest.permission.MODIFY_AUDIO_SETTINGS
    )

    /**
     * Runs once, after the field initializer; entries are appended in block order, so on API 33
     * the four base permissions are followed by BLUETOOTH_CONNECT, POST_NOTIFICATIONS,
     * MANAGE_OWN_CALLS and USE_FULL_SCREEN_INTENT, eight in total.
     */
    init {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) { // Android 12 (API 31)
            permissionList = permissionList + android.Manifest.permission.BLUETOOTH_CONNECT
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) { // Android 13 (API 33)
            permissionList = permissionList + android.Manifest.permission.POST_NOTIFICATIONS
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { // Android 8.0 (API 26)
            permissionList = permissionList + Manifest.permission.MANAGE_OWN_CALLS
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { // Android 10 (API 29)
            permissionList = permissionList + Manifest.permission.USE_FULL_SCREEN_INTENT
        }
    }

    fun hasAllPermissions(context: Context): Boolean {
        // Stops at the first permission that is not granted; an empty list would return true.
        return permissionList.all {
            ContextCompat.checkSelfPermission(context, it) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    fun applyTheme(isDark: Boolean) {
        val mode = if (isDark) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        // Prevent non-essential recreations when the theme hasn't changed
        if (AppCompatDelegate.getDefaultNightMode() == mode) {
            println("applyTheme ignored $isDark")
            return
        }
        // Throws NullPointerException if the SDK instance is not yet set; the preference is
        // written before the mode changes.
        val context = ZohoVoiceSDK.instance!!.configurations.context
        val sharedPreferences = context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
        sharedPreferences.edit {
            putBoolean("isDark", isDark)
        }
        // Apply to AppCompat's night mode (updates resource qualifiers)
        GlobalScope.launch(Dispatchers.Main) {
            // Applied asynchronously, so right after applyTheme returns getDefaultNightMode can
            // still report the old mode.
            AppCompatDelegate.setDefaultNightMode(
                if (isDark) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            )
        }
    }

    fun updateLanguage(context: Context, language: String?) {
        val lang = language ?: "" // Empty string when no language is given
        context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)?.edit {
            putString("language", lang)
        }
    }


}
