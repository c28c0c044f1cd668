package com.zoho.zvoicesdk.common

/** A scheduled task that can be cancelled; Scheduler returns one for each task it starts. */
interface TaskHandle {
    fun cancel()
}

/**
 * These are aliases of the same interface, so the three names are interchangeable.
 */
typealias ScheduledTask = TaskHandle
typealias SchedulerTask = TaskHandle
