/*
 * Registers itself as the default uncaught-exception handler when constructed, keeps the handler
 * passed in, and collects crash callbacks without duplicates alongside a mutex for crash handling.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.voicesdk.ui.SelectView1
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

class AppticsUncaughtExceptionHandler(@JvmField val systemExceptionHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    @JvmField
    val crashCallbacks = arrayListOf<AppticsCrashCallback>()

    @JvmField
    val mutex = Mutex()

    override fun uncaughtException(thread: Thread, e: Throwable) {
        // The crashing thread is blocked until the crash has been handled.
        runBlocking(block = SelectView1(this, thread, e, null))
    }

    fun addCrashCallbacks(callback: AppticsCrashCallback) {
        // Duplicates are found with equals, so adding the same callback twice keeps only one
        // entry.
        if (!crashCallbacks.contains(callback)) crashCallbacks.add(callback)
    }
}
