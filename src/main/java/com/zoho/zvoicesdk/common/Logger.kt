/*
 * Sends each message to logcat and to a log file, filtered by LogConfig.config: a message passes
 * only when minSeverity is at or below its level, isLoggable gates logcat, and writeFile gates the
 * file. The four core levels come in lambda and string forms; every other method forwards to them,
 * and the companion adds tag-taking helpers and factories. File output goes through writeLog,
 * which queues on CustomLoggerImpl while a write is running.
 */
package com.zoho.zvoicesdk.common

import android.util.Log
import com.zoho.zvoicesdk.model.LogsData
import com.zoho.zvoicesdk.model.Severity

open class Logger(val tag: String) {

	inline fun d(crossinline lazyMessage: () -> Any?) {
		if (LogConfig.config.minSeverity <= Severity.Debug) {
			// When isLoggable is true the lambda runs twice, once for logcat and once for the
			// file, so any side effect in it happens twice.
			if (LogConfig.config.isLoggable) Log.d(tag, lazyMessage().toString())
			writeLog("Debug", tag, lazyMessage().toString())

		}
	}
	inline fun e(crossinline lazyMessage: () -> Any?) {
		if (LogConfig.config.minSeverity <= Severity.Error) {
			if (LogConfig.config.isLoggable) Log.e(tag, lazyMessage().toString())
			writeLog("Error", tag, lazyMessage().toString())
		}
	}
	inline fun v(crossinline lazyMessage: () -> Any?) {
		if (LogConfig.config.minSeverity <= Severity.Verbose) {
			if (LogConfig.config.isLoggable) Log.v(tag, lazyMessage().toString())
			writeLog("Verbose", tag, lazyMessage().toString())
		}
	}
	inline fun w(crossinline lazyMessage: () -> Any?) {
		if (LogConfig.config.minSeverity <= Severity.Warn) {
			if (LogConfig.config.isLoggable) Log.w(tag, lazyMessage().toString())
			writeLog("Warning", tag, lazyMessage().toString())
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
	 * The throwable is appended by its toString, for example "failed java.io.IOException: x"; null
	 * gives "failed null".
	 */
	fun w(message: String, t: Throwable?) = w("$message $t")

	fun i(message: String) = d(message)
	fun info(message: String) = d(message)
	fun debug(message: String) = d(message)
	fun f(message: String) = e(message)
	fun log(message: String) = d(message)
	fun report(message: String) = e(message)
	fun error(vararg parts: Any?) = e(parts.joinToString(" "))
	fun error(t: Throwable?, lazyMessage: () -> String) = e("${lazyMessage()} $t")
	inline fun error(crossinline lazyMessage: () -> Any?) = e(lazyMessage)
	fun logError(vararg parts: Any?) = e(parts.joinToString(" "))
	fun logException(vararg parts: Any?) = e(parts.joinToString(" "))
	fun printStackTrace(t: Throwable) = e(t.stackTraceToString())
	/**
	 * Priorities below Log.ERROR, such as Log.WARN, go out as debug.
	 */
	fun localLog(priority: Int, message: String) = if (priority >= Log.ERROR) e(message) else d(message)
	fun platformLog(severity: Severity, message: String) = when (severity) {
		Severity.Verbose -> v(message)
		// Info has no level of its own here and is logged as debug.
		Severity.Debug, Severity.Info -> d(message)
		Severity.Warn -> w(message)
		Severity.Error -> e(message)
	}

	/**
	 * The companion is itself a Logger with an empty tag, so Logger.d("x") logs under that tag;
	 * the logger-taking overloads evaluate their lambda once, before the severity check.
	 */
	companion object : Logger("") {
		/** Logs through the given logger, as the SIP code calls it (Logger.d(log) { ... }). */
		fun d(logger: Logger, lazyMessage: () -> Any?) = logger.d(lazyMessage().toString())
		fun e(logger: Logger, lazyMessage: () -> Any?) = logger.e(lazyMessage().toString())
		fun w(logger: Logger, lazyMessage: () -> Any?) = logger.w(lazyMessage().toString())
		fun v(logger: Logger, lazyMessage: () -> Any?) = logger.v(lazyMessage().toString())
		fun i(logger: Logger, lazyMessage: () -> Any?) = logger.d(lazyMessage().toString())

		fun create(tag: String) = Logger(tag)
		fun getInstance(tag: String) = Logger(tag)
		fun getNewLogInstance(tag: String) = Logger(tag)
		fun withTag(tag: String) = Logger(tag)
		fun e(message: String, tag: String) = Logger(tag).e(message)
		fun forTag(tag: String) = Logger(tag)
		fun newLogger(tag: String) = Logger(tag)
		fun getLogger(tag: String) = Logger(tag)
		fun getLogger(cls: Class<*>) = Logger(cls.simpleName)
		inline fun <reified T> getLogger() = Logger(T::class.java.simpleName)
		fun `d$default`(logger: Logger, lazyMessage: () -> Any?) = logger.d(lazyMessage)

		/**
		 * Writes the message to the log file, queuing it while a write is in progress.
		 */
        fun writeLog(level: String, tag: String, message: String) {
            // Example: tag AudioHelper and message x give "[AudioHelper]:  x", with the level
            // passed on separately.
            val logMessage = "[${tag}]:  ${message}"
            // When writeFile is false nothing is written or queued.
            if (LogConfig.config.writeFile) {
                if (CustomLoggerImpl.isWriting) {
                    CustomLoggerImpl.logArr += LogsData(level, logMessage)
                } else {
                    CustomLoggerImpl.writeFile(CustomLoggerImpl.formatMessage(level, logMessage))
                }
            }
        }
    }
}
