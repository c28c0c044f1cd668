/*
 * Three watchdogs on WebSocketManager check liveness using the shared _state and hasActiveCall().
 * The two one-shot watchdogs call handleConnectionError only while the socket is CONNECTED and no
 * call is active. periodicWatchdog loops every 5 s, calls performLifecycleCheck on rounds that ran
 * on time, and relaunches itself in scope after an exception.
 */
package com.zoho.zvoicesdk.network

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Suspends for the whole timeout before checking the state, so the decision reflects the state at
 * expiry.
 */
private suspend fun WebSocketManager.fallbackWatchdog(watchdogTimeout: Long) {
        log.apply {
         try {
             delay(watchdogTimeout)
             if (_state.value == WebSocketState.CONNECTED && !hasActiveCall()) {
                 // The timeout is in milliseconds, and integer division drops the remainder, so
                 // 30500 logs as 30s.
                 w { "Fallback watchdog timeout (${watchdogTimeout / 1000}s), no heartbeat received - disconnecting" }
                 handleConnectionError(Exception("Fallback watchdog timeout"))
                 return
             }
             d { "Fallback watchdog timeout but active call detected or state changed, ignoring" }
         } catch (e: Exception) {
             e(e) { "Error in fallback watchdog coroutine" }
         }
        }
    }

private suspend fun WebSocketManager.periodicWatchdog() {
        log.apply {
         try {
             // lastCheck is taken before the first wait, so the first measured gap covers that
             // 5000 ms delay.
             var lastCheck = System.currentTimeMillis()
             delay(5000) // Check every 5 seconds
             while (true) {
                 val now = System.currentTimeMillis()
                 val actualDelay = now - lastCheck
                 
                 // Detect time jump
                 if (actualDelay > 10000) {
                     w { "Time jump detected, delay: ${actualDelay}ms, possible network switch" }
                 }
                 
                 // Detect delay anomaly
                 if (actualDelay > 5100) { // Allow 100ms tolerance
                     d { "Delay anomaly detected, delay: ${actualDelay}ms" }
                 } else {
                     // Perform lifecycle check every 5 seconds
                     performLifecycleCheck()
                 }
                 
                 // Delay every 5 seconds
                 lastCheck = System.currentTimeMillis()
                 delay(5000)
             }
         } catch (e: Exception) {
             e(e) { "Error in periodic watchdog coroutine" }
             delay(10000) // Restart after delay
         }
         // This is reached only after an exception, because the loop never exits otherwise.
         scope.launch {
             periodicWatchdog()
         }
        }
    }

/**
 * The check runs at once, without any delay.
 */
private suspend fun WebSocketManager.watchdog(watchdogTimeout: Long) {
        log.apply {
         try {
             if (_state.value == WebSocketState.CONNECTED && !hasActiveCall()) {
                 w { "Watchdog timeout (${watchdogTimeout / 1000}s), no heartbeat received - disconnecting" }
                 handleConnectionError(Exception("Watchdog timeout"))
                 return
             }
             d { "Watchdog timeout but active call detected or state changed, ignoring" }
         } catch (e: Exception) {
             e(e) { "Error in watchdog coroutine" }
         }
        }
    }
