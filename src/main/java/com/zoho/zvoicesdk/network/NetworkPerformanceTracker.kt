package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Logger

/**
 * Network performance tracker for smart timeout management
 * Learns from connection patterns to optimize timeouts
 */
class NetworkPerformanceTracker {
    private val log = Logger.create("NetworkPerformanceTracker")
    
    // Performance metrics
    internal val connectionTimeHistory = mutableListOf<Long>()
    internal var averageConnectionTime: Long = 0
    internal var maxConnectionTime: Long = 0
    
    // Smart timeout configuration
    internal val adaptiveTimeoutEnabled = true
    
    /**
     * Record connection time for performance tracking
     */
    fun recordConnectionTime(timeMs: Long) {
        connectionTimeHistory.add(timeMs)
        
        // Keep only last 10 measurements for rolling average
        if (connectionTimeHistory.size > 10) {
            // Dropping the oldest entry keeps at most ten samples, so the average and max cover
            // only the ten most recent connections.
            connectionTimeHistory.removeAt(0)
        }
        
        // Update statistics
        averageConnectionTime = connectionTimeHistory.average().toLong()
        // The history is never empty here because a value was just added, so the zero fallback
        // only satisfies the nullable type.
        maxConnectionTime = connectionTimeHistory.maxOrNull() ?: 0
        
        // Log performance warning for slow connections
        if (timeMs > 3000) {
            log.w { "Slow connection detected: ${timeMs}ms" }
        }
    }
    
    /**
     * Calculate smart timeout based on network performance
     * Automatically increases timeout for slower networks to prevent unnecessary failures
     */
    fun calculateAdaptiveTimeout(baseTimeout: Long): Long {
        // With no samples yet, the caller's base timeout is returned unchanged and no clamping or
        // warning applies.
        if (!adaptiveTimeoutEnabled || connectionTimeHistory.isEmpty()) {
            return baseTimeout
        }
        
        // Example with base 10000: an average of 600 gives 1200, which the clamp raises to 2000;
        // an average of 3000 gives 7500; an average of 8000 gives min(16000, 15000) = 15000.
        return when {
            // Very fast network (< 1s average) - use reduced timeout for quick failure detection
            averageConnectionTime < 1000 -> minOf(averageConnectionTime * 2, baseTimeout)
            
            // Fast network (< 2s average) - use slightly increased timeout
            averageConnectionTime < 2000 -> minOf(averageConnectionTime * 3, baseTimeout)
            
            // Moderate network (< 5s average) - use increased timeout
            averageConnectionTime < 5000 -> minOf(averageConnectionTime * 5 / 2, baseTimeout)
            
            // Slow network (> 5s average) - use significantly increased timeout
            else -> {
                val adaptiveTimeout = averageConnectionTime * 2
                val maxAllowedTimeout = baseTimeout * 3 / 2 // Don't exceed 1.5x base timeout
                
                minOf(adaptiveTimeout, maxAllowedTimeout)
            }
        }.coerceIn(2000, baseTimeout * 2) // Ensure minimum 2 seconds and maximum 2x base timeout
            .also { 
            // Only the slow branch can yield more than 1.5x base, because every other branch is
            // capped at base; the clamp itself permits up to 2x base.
            if (it > baseTimeout * 3 / 2) {
                log.w { "Significantly increased timeout to ${it}ms due to slow network performance (avg: ${averageConnectionTime}ms)" }
            }
        }
    }

    fun getConnectionTimesCount(): Int = connectionTimeHistory.size

    /** The connection time under which [percentile] percent of the recent connections fell. */
    fun getPercentileConnectionTime(percentile: Int): Long {
        val sorted = connectionTimeHistory.sorted()
        if (sorted.isEmpty()) return 0
        return sorted[((percentile / 100.0) * (sorted.size - 1)).toInt().coerceIn(0, sorted.size - 1)]
    }

    /** Forgets the recorded connections, so timeouts start again from the configured base. */
    fun reset() {
        connectionTimeHistory.clear()
        averageConnectionTime = 0
        maxConnectionTime = 0
    }
}
