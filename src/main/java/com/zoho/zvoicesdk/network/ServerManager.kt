package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ServerManager constructor(private val maxServerFailures: Int, internal val serverUrls: List<String>) {
    private val log = Logger("ServerManager")
    internal var currentServerIndex = 0
    private var serverFailureCounts = mutableMapOf<Int, Int>()
    private val failureCountMutex = Mutex()
    private var serverRestartCycles = 0

    suspend fun getCurrentServerIndex(): Int {
        return failureCountMutex.withLock {
            currentServerIndex
        }
    }
    
    /**
     * Gets the next available server URL for connection attempts.
     * 
     * Algorithm:
     * 1. Check if any servers are available (below failure threshold)
     * 2. If all servers exhausted, reset failure counts and restart from first server
     * 3. If servers available, select the one with the lowest failure count
     * 4. Update currentServerIndex and return the selected server URL
     * 
     * This ensures fair distribution of connection attempts while prioritizing
     * servers with the best track record.
     * 
     * @return Next server URL to try for connection
     */
    suspend fun getNextServerUrl(): String {
        // Only lock for the minimal server selection logic
        var shouldLog = false
        
        failureCountMutex.withLock {
            // Find server with lowest failure count
            val availableServers = getAvailableServersLocked()
            
            if (availableServers.isEmpty()) {
                // All servers exhausted - reset failure counts and start over
                log.w { "All servers exhausted, resetting failure counts and starting over" }
                // Clearing the counts starts a new cycle, and index 0 is returned even though no
                // selection ran, so shouldLog stays false.
                resetAllServerFailuresLocked()
                currentServerIndex = 0 // Reset to first server
            } else {
                // Find server with least failures
                val leastFailures = availableServers.minOf { serverFailureCounts[it] ?: 0 }
                // find returns the lowest index among ties, so with counts {0:2, 1:1, 2:1} and a
                // limit of 3, server 1 is chosen; the first() fallback is never needed because a
                // minimum always has a match.
                currentServerIndex = availableServers.find { 
                    (serverFailureCounts[it] ?: 0) == leastFailures 
                } ?: availableServers.first()
                shouldLog = true
            }
        }
        
        // Logging outside the lock
        if (shouldLog) {
            // currentServerIndex and serverUrls are read here without the mutex, so a concurrent
            // caller may have moved the index since selection and the logged URL may differ from
            // the one returned.
            log.d { "Switching to server ${currentServerIndex + 1}/${serverUrls.size}: ${serverUrls[currentServerIndex]}" }
        }
        
        return serverUrls[currentServerIndex]
    }

    /**
     * Records a failure for the current server.
     * This is called when a connection attempt fails for the current server.
     */
    suspend fun recordServerFailure() {
        val newFailureCount = failureCountMutex.withLock {
            val currentFailures = serverFailureCounts[currentServerIndex] ?: 0
            serverFailureCounts[currentServerIndex] = currentFailures + 1
            currentFailures + 1
        }
        
        log.w { "Recorded failure for server ${currentServerIndex + 1}: $newFailureCount/$maxServerFailures" }
        
        // Counts keep rising past the limit; the server is just left out of
        // getAvailableServersLocked until a reset.
        if (newFailureCount >= maxServerFailures) {
            log.w { "Server ${currentServerIndex + 1} exhausted, will try other servers" }
        }
    }

    /**
     * Checks if the current server has exceeded max failures and should be avoided.
     */
    suspend fun shouldTryDifferentServer(): Boolean {
        return failureCountMutex.withLock {
            val currentFailures = serverFailureCounts[currentServerIndex] ?: 0
            val availableServers = getAvailableServersLocked()
            // Only true when another server still has room; if every server is at the limit this
            // returns false and the next getNextServerUrl call resets all counts instead.
            currentFailures >= maxServerFailures && availableServers.isNotEmpty()
        }
    }

    /**
     * Gets all available servers that haven't exceeded failure threshold.
     */
    private fun getAvailableServersLocked(): List<Int> {
        // Must be called with failureCountMutex held; indices with no entry in the map count as
        // zero failures.
        return serverUrls.indices.filter { serverIndex ->
            val failures = serverFailureCounts[serverIndex] ?: 0
            failures < maxServerFailures
        }
    }

    /**
     * Resets failure counts for all servers.
     */
    suspend fun resetServerFailures() {
        // Unlike resetAllServerFailures, this does not advance serverRestartCycles.
        failureCountMutex.withLock {
            serverFailureCounts.clear()
        }
    }

    suspend fun resetAllServerFailures() {
        failureCountMutex.withLock {
            resetAllServerFailuresLocked()
        }
    }

    private fun resetAllServerFailuresLocked() {
        // The cycle counter is never cleared, so every reset after the first logs as a restart
        // scenario.
        serverRestartCycles++
        serverFailureCounts.clear()
        log.d { "Reset all server failure counts - starting fresh (cycle $serverRestartCycles)" }
        
        // From the second cycle on, treat this as a server restart scenario
        if (serverRestartCycles > 1) {
            log.w { "Server restart scenario detected - this is cycle $serverRestartCycles through all servers" }
        }
    }

    /**
     * Despite its name this takes no argument and always moves back to server 0.
     */
    suspend fun setCurrentServerIndex(){
        failureCountMutex.withLock {
            currentServerIndex = 0
        }
    }

    suspend fun getCurrentServerUrl(): String = failureCountMutex.withLock { serverUrls[currentServerIndex] }
}
