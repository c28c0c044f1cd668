/*
 * Turns a ScheduledTask callback into a network-state update on the shared WebSocketManager:
 * classId 0 reports the network as online, and every other value reports it as offline.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.ScheduledTask

class WebSocketManager2Lambda0(private val manager: WebSocketManager,private val classId: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (classId) {
            0 -> {
                // An argument that is not a ScheduledTask, null included, fails this cast before
                // handleNetworkChange is called.
                val onNetworkChange = p1 as ScheduledTask
                val isOnline = true
                manager.handleNetworkChange(isOnline)
                Unit
            }

            else -> {
                val onNetworkChange = p1 as ScheduledTask
                val isOnline = false
                manager.handleNetworkChange(isOnline)
                Unit
            }
        }
    }
}
