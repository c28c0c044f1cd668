package com.zoho.zvoicesdk.common

/** A monitor object for synchronized blocks. */
class SimpleLock {
    val lock = Any()

    /**
     * Calls on the same instance exclude each other; separate instances do not.
     */
    fun <T> withLock(block: () -> T): T = synchronized(lock, block)
}
