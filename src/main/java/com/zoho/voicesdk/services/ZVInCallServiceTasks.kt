package com.zoho.voicesdk.services

import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle

/**
 * The in-call service's form of the scheduler: [onComplete] runs after [delayMs]; a task that
 * throws reports to [onError].
 */
internal fun Scheduler.Companion.scheduleTask(tag: String, delayMs: Long, onComplete: () -> Unit, onError: (Throwable) -> Unit): TaskHandle =
    scheduleTask(tag, delayMs, null) {
        // Only Exceptions reach onError. Errors and other Throwables still propagate.
        try { onComplete() } catch (e: Exception) { onError(e) }
    }
