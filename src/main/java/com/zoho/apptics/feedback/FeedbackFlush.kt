package com.zoho.apptics.feedback

import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Sends the usage data the SDK holds (sessions, screens, events), so the server has the context of
 * a feedback before the feedback itself.
 */
internal suspend fun flushAppticsData() = withContext(Dispatchers.IO) {
    // An exception from the flush counts as a failed attempt and does not reach the caller.
    runCatching { AppticsCoreGraph.appticsEngagementManager.flush() }.isSuccess
}

/** The module's start flush: up to [attempts] tries of [flushAppticsData], [intervalSeconds] apart. */
internal suspend fun flushCoroutine(attempts: Int, intervalSeconds: Int) {
    repeat(attempts) {
        // A success ends the retries early. With 3 attempts, 5 seconds apart, the longest wait is
        // 15 seconds. Zero attempts send nothing.
        if (flushAppticsData()) return
        delay(intervalSeconds * 1000L)
    }
}
