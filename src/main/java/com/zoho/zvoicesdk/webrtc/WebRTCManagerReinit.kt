/*
 * Resumes retryIceWithAllPolicy when the scheduled delay fires. If the call ended meanwhile, it
 * rejects. Otherwise it installs a fresh MainScope, marks the manager not disposed and restarts
 * ICE with the given description, passing resolve and reject on.
 */
package com.zoho.zvoicesdk.webrtc

import com.zoho.zvoicesdk.common.Scheduler

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Runs after the retry delay of retryIceWithAllPolicy
internal class WebRTCManagerReinit(
    private val manager: WebRTCManager,
    private val reject: (Throwable) -> Unit,
    private val description: ZRtcSessionDescription?,
    private val resolve: (String) -> Unit,
) : Function1<Scheduler.Tick, Unit> {
    override fun invoke(p1: Scheduler.Tick) {
        val log = manager.log
        // The Tick argument is unused; only the call-end flag decides which path runs.
        if (manager.callerInfo.isCallEnd) {
            log.w("retryIceWithAllPolicy aborted, call ended during retry delay.")
            reject(Error("Call ended during retry delay"))
        } else {
            log.d("ReInit Peer connection created")
            val newScope = MainScope()
            manager.scope = newScope
            manager.isDisposed = false
            newScope.launch {
                manager.restartIceWithAllPolicy(description, resolve, reject)
            }
        }
    }
}
