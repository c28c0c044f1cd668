package com.zoho.zvoicesdk.common

import com.zoho.zvoicesdk.model.LogsData
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes log lines to the day's file, filesDir/Log/dd-MM-yyyy.log, the files VoiceSDK reads when
 * logs are shared. Lines logged while a write runs wait in logArr and are written after it.
 */
object CustomLoggerImpl {
    @Volatile
    var isWriting = false
    /**
     * The list is replaced as a whole and never mutated. This lets the writer swap in an empty
     * list and write out the list it took.
     */
    var logArr = listOf<LogsData>()

    fun formatMessage(level: String, message: String): String =
        "${SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.getDefault()).format(Date())} [$level] $message\n"

    fun logFile(): File? {
        val context = StorageImpl.context ?: return null
        // The name follows the local date, so lines logged after midnight go to a new file.
        val name = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        return File(File(context.filesDir, "Log").apply { mkdirs() }, "$name.log")
    }

    /**
     * Synchronized, so only one write runs at a time.
     */
    @Synchronized
    fun writeFile(text: String) {
        val file = logFile() ?: return
        isWriting = true
        try {
            file.appendText(text)
            // Loops until the queue stays empty, which picks up lines queued during the previous
            // append.
            while (logArr.isNotEmpty()) {
                val pending = logArr
                logArr = listOf()
                file.appendText(pending.joinToString("") { formatMessage(it.severity, it.message) })
            }
        } catch (_: Exception) {
        } finally {
            // Cleared in finally, so a failed write never leaves the flag set.
            isWriting = false
        }
    }
}

/** The file logger the SDK writes with, checked before logging to Logcat. */
var customLogger: CustomLoggerImpl? = CustomLoggerImpl
