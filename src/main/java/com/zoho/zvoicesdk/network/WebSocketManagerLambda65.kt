/*
 * Builds log text whose target is a String for classId 0 and 1 and a NetworkPerformanceTracker
 * otherwise. Each bare cast smart-casts target and throws ClassCastException on a type mismatch.
 */
package com.zoho.zvoicesdk.network

class WebSocketManagerLambda65(
    val target: Any,
    private val timeMs: Long,
    private val delayMs: Long,
    val classId: Int
) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                target as String
                "$target failed - no response within ${timeMs}ms (duration: ${delayMs}ms)"
            }

            1 -> {
                // Integer division truncates: timeMs 2500 and delayMs 2000 print as 2 > 2.
                target as String
                "Task $target skipped due to elapsed time exceeding delay (${timeMs / 1000} > ${delayMs / 1000} seconds)"
            }

            else -> {
                target as NetworkPerformanceTracker
                "Adaptive timeout extended: avg=${target.averageConnectionTime}ms, calculated=${timeMs}ms (base: ${delayMs}ms)"
            }
        }
    }


}
