/*
 * Starts or stops a countdown as a Runnable, keeping all of its state in a shared
 * CountdownTimerUtils that CountdownTicker also updates.
 */
package com.zoho.voicesdk.ui

class CountdownMainRunnable(
    private val utils: CountdownTimerUtils,
    private val classId: Int
) : Runnable {

    override fun run() {
        // classId 0 stops the countdown, any other value starts it
        when {
            classId != 0 -> {
                // A second start while running returns early, so no second ticker is created.
                if (utils.isRunning) {
                    return
                }
                utils.isRunning = true
                utils.onTick(CountdownTimerUtils.format(utils.remainingSeconds, utils.displayFormat))
                // At zero seconds it shows the final value and completes without a ticker, so an
                // initialSeconds of -5, clamped to 0, ends at once.
                if (utils.remainingSeconds <= 0) {
                    utils.stop()
                    utils.onComplete()
                } else {
                    utils.timer = CountdownTicker(
                        utils,
                        utils.remainingSeconds.toLong() * 1000L
                    ).start()
                }
            }

            else -> {
                utils.timer?.cancel()
                utils.timer = null
                utils.isRunning = false
            }
        }
    }
}
