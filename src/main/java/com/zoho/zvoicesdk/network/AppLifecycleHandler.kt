/*
 * Routes app lifecycle callbacks either to a WebSocketManager (classId 0) or to a Session (any
 * other id), casting target to match. For the manager, onSuspend records a suspension flag and
 * time. onPause then skips background teardown if that suspension was under 10 seconds ago.
 * onResume cancels pending disconnect work, debounces repeated resumes, reconnects a missing
 * socket, and may close it again. For other ids only onPause acts, running the session's pending
 * cleanup. All the timing and job state read and written here lives on the target object.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.AppLifeCycleListener
import com.zoho.zvoicesdk.sip.sessions.Session
import com.zoho.zvoicesdk.utils.Utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A target that does not match classId fails the cast: 0 needs a WebSocketManager, and any other
 * id needs a Session in onPause.
 */
internal class AppLifecycleHandler(
    private val classId: Int,
    private val target: Any
) : AppLifeCycleListener {

    override fun onResume() {
        when (classId) {
            0 -> with(target as WebSocketManager) {
                val now = Utils.getCurrentTimestamp()
                // Example: a resume at 1000 after one at 700 is 300ms apart, so it returns before
                // any job or connection is touched.
                val RESUME_DEBOUNCE_INTERVAL_MS = 500L
                // Debounce app resume to prevent duplicate events
                if (now - lastResumeTime < RESUME_DEBOUNCE_INTERVAL_MS) {
                    log.d("onResume Duplicate resume ignored")
                    return
                }
                lastResumeTime = now

                log.d { "onResume()  isBackground:${PlatformUtils.isAppInBackground()}  activeCall:${WebSocketManager.hasActiveCall()}" }

                // Cancel any pending background disconnect and reset timing
                pendingDisconnectJob?.cancel()
                pendingDisconnectJob = null
                lifecycleDebounceJob?.cancel()
                lifecycleDebounceJob = null
                // This second window is measured against lastLifecycleChangeTime instead of
                // lastResumeTime. A resume inside it is not dropped; a delayed connect is queued
                // in its place.
                val nowMs = System.currentTimeMillis()
                val duration = nowMs - lastLifecycleChangeTime
                lastLifecycleChangeTime = nowMs

                // Apply debounce if rapid lifecycle activity
                if (duration < RESUME_DEBOUNCE_INTERVAL_MS) {
                    log.w { "onResume ignored, too frequent within ${duration}ms" }
                    // The job is kept in lifecycleDebounceJob so the next onResume cancels it, and
                    // after 500ms it connects only if no socket exists.
                    lifecycleDebounceJob = scope.launch {
                        delay(500L)
                        if (webSocket == null)
                            connect()
                    }
                    return
                }

                scope.launch {
                    if (webSocket == null) {
                        log.i("onResume establishing WebSocket Connection")
                        connect()
                    }

                    // Only tear down the websocket if no active calls and in a background state
                    if (!WebSocketManager.hasActiveCall() && PlatformUtils.isAppInBackground() && wasSuspended) {
                        wasSuspended = false
                        suspensionTime = 0L
                        onAppBackground()

                        webSocket?.let { ws ->
                            isUnintentionalDisconnect = false
                            manualClose = false
                            log.d("onResume closing WebSocket as no active calls")
                            ws.close()
                            webSocket = null
                        }
                    }
                }
            }

            else -> {}
        }
    }

    override fun onPause() {
        when (classId) {
            0 -> with(target as WebSocketManager) {
                val currentTime = System.currentTimeMillis()
                // Suspension resilience: if we were suspended recently (< 10s), skip teardown
                val SUSPENSION_RESILIENCE_MS = 10000L
                val suspensionGap = currentTime - suspensionTime
                // Example: suspended at 5000 and paused at 12000 gives a 7000ms gap, under 10000,
                // so teardown is skipped; a gap of 10000 or more falls through to onAppBackground.
                if (wasSuspended && suspensionGap < SUSPENSION_RESILIENCE_MS) {
                    log.d {
                        "AppLifeCycle onPause() suspension resilience: Skipping teardown - was suspended ${suspensionGap}ms ago (<${SUSPENSION_RESILIENCE_MS}ms)"
                    }
                    return
                }

                onAppBackground()
            }

            else -> {
                // Every classId other than 0 lands here, and only pending session cleanup runs,
                // tagged with its trigger.
                val session = target as Session
                session.processPendingCleanup("app-lifecycle-onPause")
            }
        }
    }

    override fun onSuspend() {
        when (classId) {
            0 -> with(target as WebSocketManager) {
                log.d { "AppLifeCycle onSuspend()" }

                // Record suspension so a following onPause can skip teardown
                wasSuspended = true
                // Clearing pendingDisconnectJob here keeps a scheduled background disconnect from
                // firing while suspended.
                suspensionTime = System.currentTimeMillis()
                // Cancel any pending disconnect
                pendingDisconnectJob?.cancel()
                pendingDisconnectJob = null
                log.d("Suspension state set, waiting for resume or termination")
            }

            else -> {}
        }
    }

    private fun onSuspendCleanup() {
    }

    private fun onResumeCleanup() {
    }
}
