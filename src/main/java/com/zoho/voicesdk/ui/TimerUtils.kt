/*
 * Counts elapsed time once a second through Scheduler, starting from zero when time is empty or
 * from the parsed time otherwise, and reports each tick to callBack as "h:m:s" without zero
 * padding, e.g. "1:5:3". resetTimer cancels the running task before scheduling a new one.
 */
package com.zoho.voicesdk.ui

import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.SchedulerTask

class TimerUtils (time: String, val callBack: (timer: String) -> Unit) {
    var hrs = 0
    var mins = 0
    var sec = 0
    var timerTask : SchedulerTask? = null

    init {
        if (time != ""){
            resetTimer(time)
        }else {
            timerTask = Scheduler.scheduleInterval(1000L) {
                if (sec < 59) sec++
                else if (mins < 59) {
                    sec = 0; mins++
                } else {
                    mins = 0; sec = 0; if (hrs < 10) hrs++
                }
                callBack("${hrs}:${mins}:${sec}")
            }
        }
    }

    fun resetTimer(time : String){
        // Cancelling first keeps one interval task ticking per instance.
        timerTask?.cancel()
        // Three or more parts read as hours, minutes, seconds; otherwise minutes then seconds,
        // e.g. "5:07" gives 0, 5, 7.
        val parts = time.split(":")
        if (parts.size > 2){
            hrs = parts[0].toInt()
            mins = parts[1].toInt()
            sec = parts[2].toInt()
        }
        else{
            hrs = 0
            mins = parts[0].toInt()
            sec = parts[1].toInt()
        }
        timerTask = Scheduler.scheduleInterval(1000L) {
            if (sec < 59) sec++
            else if (mins < 59) {
                sec = 0; mins++
            } else {
                // After 59:59, minutes and seconds wrap to zero; hours stop rising at 10.
                mins = 0; sec = 0; if (hrs < 10) hrs++
            }
            callBack("${hrs}:${mins}:${sec}")
        }
    }
}
