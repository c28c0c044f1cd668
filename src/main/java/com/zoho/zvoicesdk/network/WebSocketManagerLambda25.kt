/*
 * Builds the log line for a connection that is CONNECTED but unusable. When sessionIsNull is true,
 * the cause is the missing session and both ages are left out.
 */
package com.zoho.zvoicesdk.network

class WebSocketManagerLambda25(
    private val heartbeatAgeMs: Long,
    private val activityAgeMs: Long,
    private val sessionIsNull: Boolean
) : () -> Any? {
    override fun invoke(): Any? {
        val reason = if (sessionIsNull) {
            "session is null"
        } else {
            "connection is dead (heartbeat: ${heartbeatAgeMs}ms, activity: ${activityAgeMs}ms)"
        }
        return "Zombie connection detected from connection check - CONNECTED state but $reason"
    }
}
