/*
 * Reacts to app lifecycle events: pause and suspend do nothing, and resume schedules a task keyed
 * "CallScreen" with delay 500 that builds a CallScreen.
 */
package com.zoho.voicesdk

import com.zoho.zvoicesdk.common.AppLifeCycleListener
import com.zoho.zvoicesdk.common.Scheduler

class VoiceSDKAppLifeCycleListener :AppLifeCycleListener {
    override fun onPause() {

    }

    override fun onSuspend() {
    }

    override fun onResume() {
        Scheduler.scheduleTask("CallScreen", 500, null) { taskId ->
            CallScreen()
        }
    }
}
