/*
 * Gathers today's and yesterday's log text for a caller-supplied callback. It looks in the app's
 * filesDir under "Log" for files named by the dd-MM-yyyy pattern plus ".log" and appends their
 * contents. Every failure is printed and swallowed, so the callback is always invoked on the Main
 * dispatcher, possibly with an empty string.
 */
package com.zoho.voicesdk

import android.os.Environment
import com.zoho.zvoicesdk.ZohoVoiceSDK
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

suspend fun readLogFiles(resolve: (String) -> Unit) {
    val logContent = StringBuilder()
    try {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            val ctx = ZohoVoiceSDK.getInstance()!!.configurations!!.context
            val logPath = "${ctx!!.filesDir}${File.separator}Log"
            val directory = File(logPath)
            // The default locale formats both names, so matching depends on the device locale
            // producing the same text the log writer used.
            val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val todayConstraint = formatter.format(Date())
            val calendar = Calendar.getInstance()
            // Subtracting a day of year rolls over month and year, so on the first of a month this
            // yields the previous month's last day.
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            val yesterdayConstraint = formatter.format(calendar.time)
            if (directory.exists()) {
                // listFiles returns null on an I/O error, which skips the loop. Its order is
                // unspecified, so the two files may be appended in either order.
                directory.listFiles()?.forEach { file ->
                    try {
                        if (file.name == "$todayConstraint.log" || file.name == "$yesterdayConstraint.log") {
                            logContent.append(file.readText())
                        }
                    } catch (e: Exception) {
                        println("Logfile error ${e.stackTraceToString()}")
                    }
                }
            } else {
                println("Log Directory not exists.")
            }
        } else {
            println("External Storage Not Available.")
        }
    } catch (e: Exception) {
        println("Error reading logs: ${e.stackTraceToString()}")
    }
    // Reached after every error path, so callers get a result even when nothing could be read.
    withContext(Dispatchers.Main) {
        resolve(logContent.toString())
    }
}

private suspend fun awaitLogResolve(resolve: suspend () -> Unit) {
    resolve.invoke()
}

private suspend fun timeoutLogResolve(resolve: suspend () -> Unit) {
    withTimeout(100) {
        resolve()
    }
}
