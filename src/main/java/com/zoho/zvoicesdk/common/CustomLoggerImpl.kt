/*
 * Appends formatted log lines to a per-day file under the app's files directory. writeFile is
 * synchronized, so only one write runs at a time. isWriting tells other threads that a write is
 * under way, and writeFile drains logArr after its own text so queued lines reach the file.
 */
package com.zoho.zvoicesdk.common

import com.zoho.zvoicesdk.model.LogsData
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Writes log lines to the day's file, filesDir/Log/dd-MM-yyyy.log, the files VoiceSDK reads when
 * logs are shared. Lines logged while a write runs wait in logArr and are written after it.
 */
object CustomLoggerImpl {
    @Volatile
    var isWriting = false
    val logArr: MutableList<LogsData> = Collections.synchronizedList(mutableListOf())

    /**
     * Each line holds the device-local time to the millisecond, the level in brackets and the
     * message, and ends with a newline.
     */
    fun formatMessage(level: String, message: String): String =
        "${SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault()).format(Date())} [$level] $message\n"

    fun logFile(): File? {
        // Returns null until StorageImpl has a context; writeFile then drops its text.
        val context = StorageImpl.context ?: return null
        // The file name follows the clock at each write, so lines written after midnight go to the
        // next day's file.
        val name = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        return File(File(context.filesDir, "Log").apply { mkdirs() }, "$name.log")
    }

    @Synchronized
    fun writeFile(text: String) {
        val file = logFile() ?: return
        var next = text
        // A line queued just before isWriting is cleared is written here too, not left in the queue.
        do {
            isWriting = true
            // If an append throws, the text and any lines already taken from the queue are
            // dropped, and isWriting is still cleared.
            try {
                file.appendText(next)
                while (logArr.isNotEmpty()) {
                    // The list is copied and cleared under its own lock, so a line added between
                    // the copy and the clear isn't lost.
                    val pending = synchronized(logArr) { logArr.toList().also { logArr.clear() } }
                    file.appendText(pending.joinToString("") { formatMessage(it.severity, it.message) })
                }
            } catch (_: Exception) {
            } finally {
                isWriting = false
            }
            next = ""
        } while (logArr.isNotEmpty())
    }
}

/** The file logger the SDK writes with, checked before logging to Logcat. */
var customLogger: CustomLoggerImpl? = CustomLoggerImpl
