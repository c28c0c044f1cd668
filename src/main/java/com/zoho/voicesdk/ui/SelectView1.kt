package com.zoho.voicesdk.ui

import android.os.Process
import com.zoho.apptics.core.exceptions.AppticsUncaughtExceptionHandler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The analytics SDK's crash handler block: run on the crashing thread by
 * AppticsUncaughtExceptionHandler, it reports the crash through [selectViewReportCrash].
 */
internal class SelectView1(
    private val handler: AppticsUncaughtExceptionHandler,
    private val thread: Thread,
    private val e: Throwable,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = selectViewReportCrash(handler, thread, e)
}

/**
 * Runs on the crashing thread, so the callbacks and the next handler see the crash before the
 * thread ends.
 */
internal suspend fun selectViewReportCrash( handler: AppticsUncaughtExceptionHandler, thread: Thread, e: Throwable) {
    // A crash that is already being reported holds the mutex; later ones are dropped
    if(handler.mutex.isLocked){
        return
    }
    // The lock is taken only after the isLocked check.
    handler.mutex.lock()
    try{
        // Every crash callback gets the throwable before the crash is passed on or the process
        // ends; if one throws, the rest and the hand-off do not run, though the finally still
        // unlocks.
        handler.crashCallbacks.forEach { callback ->
            callback.onAppCrash(e)
        }
        val systemExceptionHandler = handler.systemExceptionHandler
        // The handler never chains to another AppticsUncaughtExceptionHandler. With no other
        // handler, the process is killed instead.
        if (systemExceptionHandler != null && (systemExceptionHandler !is AppticsUncaughtExceptionHandler)) {
            systemExceptionHandler.uncaughtException(thread, e)
        } else {
            // With no outside handler to end the app, the process is killed here so it does not
            // run on after the crash.
            Process.killProcess(Process.myPid())
        }
    }finally {
        // Released even if a callback or the chained handler throws.
        handler.mutex.unlock()
    }
}
