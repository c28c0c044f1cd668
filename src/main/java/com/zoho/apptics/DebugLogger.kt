/*
 * Writes debug lines to Logcat under a fixed tag, only while AppticsModule.showLogState is true.
 */
package com.zoho.apptics

import android.util.Log
import com.zoho.apptics.core.AppticsModule

internal object DebugLogger {
    fun debug(message: String, throwable: Throwable? = null) {
        if (AppticsModule.showLogState)
            Log.d("Apptics Debug", message, throwable)
    }
}
