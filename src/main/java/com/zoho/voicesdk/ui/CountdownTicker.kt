package com.zoho.voicesdk.ui

import android.os.CountDownTimer

class CountdownTicker(
    private val utils: CountdownTimerUtils,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 2999 ms left shows as 2 seconds.
        val s = (millisUntilFinished / 1000L).toInt()
        utils.remainingSeconds = s
        utils.onTick(CountdownTimerUtils.format(s, utils.displayFormat))
    }

    /**
     * Reports a final zero tick before stopping, since the last onTick may land above zero.
     */
    override fun onFinish() {
        utils.remainingSeconds = 0
        utils.onTick(CountdownTimerUtils.format(0, utils.displayFormat))
        // Stops before onComplete so isRunning is already false if the callback restarts the
        // countdown.
        utils.stop()
        utils.onComplete()
    }
}
