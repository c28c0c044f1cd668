/*
 * Stores expected and actual delays and formats them as a millisecond comparison when invoked.
 */
package com.zoho.zvoicesdk.network

internal class ReconnectDelaySuspendedMessage(
    private val expectedDelay: Long,
    private val actualDelay: Long
) : () -> Any {
    override fun invoke(): Any = "Reconnection delay was suspended: expected ${expectedDelay}ms, actual ${actualDelay}ms"
}
