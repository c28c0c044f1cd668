/*
 * Starts the activity-result launcher. classId 0 requests the READ_CALL_LOG permission, and any
 * other value passes MIME types for audio or generic binary files.
 */
package com.zoho.zdialer.views

import androidx.activity.compose.ManagedActivityResultLauncher
import kotlin.Unit
import kotlin.jvm.functions.Function0

class NativeCallLogsLauncherLambda(
    val launcher: ManagedActivityResultLauncher<Any, *>,
    val classId: Int,
) : Function0<Unit> {
    override fun invoke(): Unit {
        val launcher = launcher
        when (classId) {
            0 -> launcher.launch("android.permission.READ_CALL_LOG", null)
            else -> launcher.launch(arrayOf("audio/*", "application/octet-stream"), null)
        }
    }
}
