package com.zoho.zvoicesdk.common

import android.util.Log
import com.zoho.zvoicesdk.model.LogsData
import com.zoho.zvoicesdk.model.Severity

open class Logger(val tag: String) {

	/**
	 * The lambda only runs past the severity check, but it can run twice, once for Logcat and once
	 * for the file, so it should be cheap and free of side effects.
	 */
	inline fun d(crossinline lazyMessage: () -> String) {
		if (LogConfig.config.minSeverity <= Severity.Debug) {
			if (LogConfig.config.isLoggable) Log.d(tag, lazyMessage())
			writeLog("Debug", tag, lazyMessage())

		}
	}
	inline fun e(crossinline lazyMessage: () -> String) {
		if (LogConfig.config.minSeverity <= Severity.Error) {
			if (LogConfig.config.isLoggable) Log.e(tag, lazyMessage())
			writeLog("Error", tag, lazyMessage())
		}
	}
	inline fun v(crossinline lazyMessage: () -> String) {
		if (LogConfig.config.minSeverity <= Severity.Verbose) {
			if (LogConfig.config.isLoggable) Log.v(tag, lazyMessage())
			writeLog("Verbose", tag, lazyMessage())
		}
	}
	inline fun w(crossinline lazyMessage: () -> String) {
		if (LogConfig.config.minSeverity <= Severity.Warn) {
			if (LogConfig.config.isLoggable) Log.w(tag, lazyMessage())
			writeLog("Warning", tag, lazyMessage())
		}
	}

	fun d(message: String) {
		if (LogConfig.config.minSeverity <= Severity.Debug) {
			if (LogConfig.config.isLoggable) Log.d(tag, message)
			writeLog("Debug", tag, message)
		}
	}
	fun e(message: String) {
		if (LogConfig.config.minSeverity <= Severity.Error) {
			if (LogConfig.config.isLoggable) Log.e(tag, message)
			writeLog("Error", tag, message)
		}
	}
	fun v(message: String) {
		if (LogConfig.config.minSeverity <= Severity.Verbose) {
			if (LogConfig.config.isLoggable) Log.v(tag, message)
			writeLog("Verbose", tag, message)
		}
	}
	fun w(message: String) {
		if (LogConfig.config.minSeverity <= Severity.Warn) {
			if (LogConfig.config.isLoggable) Log.w(tag, message)
			writeLog("Warning", tag, message)
		}
	}

	/**
	 * The companion extends Logger with an empty tag, so Logger.d(...) and the others work without
	 * an instance.
	 */
	companion object : Logger("") {
		/**
		 * Writes the message to the log file, queuing it while a write is in progress.
		 */
        fun writeLog(level: String, tag: String, message: String) {
            // For example, tag "AudioHelper" with message "x" gives "[AudioHelper]:  x", with two
            // spaces after the colon.
            val logMessage = "[${tag}]:  ${message}"
            if (LogConfig.config.writeFile) {
                // While a write is ongoing, entries are buffered in logArr rather than written, so
                // file writes never overlap; the writer is then responsible for flushing the
                // buffer.
                if (CustomLoggerImpl.isWriting) {
                    CustomLoggerImpl.logArr += LogsData(level = level, message = logMessage)
                } else {
                    CustomLoggerImpl.writeFile(CustomLoggerImpl.formatMessage(level, logMessage))
                }
            }
        }
    }
}
