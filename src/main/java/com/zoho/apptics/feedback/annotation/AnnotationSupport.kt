package com.zoho.apptics.feedback.annotation

import android.util.Log
import com.zoho.apptics.core.AppticsModule

/** A point of a drawn shape, in canvas coordinates; the end point moves with the finger. */
internal class Point(var x: Float, var y: Float)

internal object AppticsFeedbackConstants {
    const val APPTICS_DEBUG_TAG = "Apptics Debug"
}

// The annotation view's logging, shown only when the SDK's debug logs are on.
internal fun logException(tag: String, message: String) { if (AppticsModule.showLogState) Log.e(tag, message) }
/**
 * Logs the fixed message with the throwable's stack trace.
 */
internal fun logException(tag: String, error: Throwable) { if (AppticsModule.showLogState) Log.e(tag, "AppticsFeedback", error) }
internal fun logInfo(tag: String, message: String) { if (AppticsModule.showLogState) Log.i(tag, message) }
/**
 * Same as the message form of logException.
 */
internal fun logError(tag: String, message: String) { if (AppticsModule.showLogState) Log.e(tag, message) }
