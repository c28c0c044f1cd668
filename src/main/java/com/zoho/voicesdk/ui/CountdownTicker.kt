/*
 * Android CountDownTimer that ticks every second, writes the rounded-up remaining seconds into the
 * shared CountdownTimerUtils and passes them, formatted, to its onTick.
 */
package com.zoho.voicesdk.ui

import android.os.CountDownTimer

class CountdownTicker(
    private val utils: CountdownTimerUtils,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up to whole seconds, so 2999 ms left shows as 3 seconds.
        val s = ((millisUntilFinished + 999L) / 1000L).toInt()
        utils.remainingSeconds = s
        utils.onTick(CountdownTimerUtils.format(s, utils.displayFormat))
    }

    /**
     * Shows a final 0 before stop() clears the timer reference and the running flag, and only then
     * calls onComplete.
     */
    override fun onFinish() {
        utils.remainingSeconds = 0
        utils.onTick(CountdownTimerUtils.format(0, utils.displayFormat))
        utils.stop()
        utils.onComplete()
    }
}
