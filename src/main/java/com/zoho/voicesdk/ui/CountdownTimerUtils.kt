/*
 * Holds the countdown state and callbacks that CountdownMainRunnable and CountdownTicker read and
 * write, along with the display formatting and a stop that always clears state on the main thread.
 */
package com.zoho.voicesdk.ui

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

class CountdownTimerUtils(
    initialSeconds: Int,
    val displayFormat: CountdownDisplayFormat,
    val onTick: (String) -> Unit,
    val onComplete: () -> Unit
) {

    val mainHandler = Handler(Looper.getMainLooper())
    var timer: CountDownTimer? = null
    var isRunning = false
    /**
     * Negative starting values are clamped to 0.
     */
    var remainingSeconds: Int = if (initialSeconds < 0) 0 else initialSeconds

    companion object {
        fun format(
            seconds: Int,
            format: CountdownDisplayFormat
        ): String {
            val s = if (seconds < 0) 0 else seconds
            val h = s / 3600
            val m = (s % 3600) / 60
            val sec = s % 60
            return when (format) {
                CountdownDisplayFormat.HH_MM_SS -> {
                    "%02d:%02d:%02d".format(h, m, sec)
                }
                // MM_SS lets minutes go past 59, so 3725 seconds shows as 62:05.
                CountdownDisplayFormat.MM_SS -> "%02d:%02d".format(s / 60, sec)
                // AUTO switches at one hour, so 3599 shows as 59:59 and 3600 as 01:00:00.
                CountdownDisplayFormat.AUTO -> {
                    if (s >= 3600) {
                        "%02d:%02d:%02d".format(h, m, sec)
                    } else {
                        "%02d:%02d".format(s / 60, sec)
                    }
                }
            }
        }
    }

    fun stop() {
        // On the main thread the timer is cancelled at once. From any other thread the cancel is
        // posted, so timer and isRunning change later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopInternal()
            return
        }
        mainHandler.post { stopInternal() }
    }

    private fun stopInternal() {
        timer?.cancel()
        timer = null
        isRunning = false
    }
}
