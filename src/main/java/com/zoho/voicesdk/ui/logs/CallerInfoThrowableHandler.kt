/*
 * Four shared no-op callbacks cast their argument to a CallerInfo or a Throwable and then drop it.
 * They suit any callback slot that takes one of these values but does not use it.
 */
package com.zoho.voicesdk.ui.logs

import com.zoho.zvoicesdk.model.CallerInfo

// Callbacks that accept a caller lookup result or error and ignore it.
private class CallerInfoThrowableHandler private constructor(private val classId: Int) :
    (Any?) -> Unit {
    companion object {
        val callerInfo = CallerInfoThrowableHandler(0)
        val throwable = CallerInfoThrowableHandler(1)
        val callerInfo2 = CallerInfoThrowableHandler(2)
        val throwable2 = CallerInfoThrowableHandler(3)
    }

    override fun invoke(p1: Any?) {
        // Ids 0 and 2 expect a CallerInfo and every other id a Throwable; an argument of the wrong
        // type throws ClassCastException.
        when (classId) {
            0 -> p1 as CallerInfo
            1 -> p1 as Throwable
            2 -> p1 as CallerInfo
            else -> p1 as Throwable
        }
    }
}
