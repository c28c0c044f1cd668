package com.zoho.zvoicesdk.network

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide objects shared by key, such as the one HttpClient every WebSocketManager uses.
 */
object InMemoryCache {
    private val entries = ConcurrentHashMap<String, Any>()

    /**
     * The cast is unchecked, so a wrong T fails at the caller's use, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> retrieve(key: String): T? = entries[key] as T?

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrCreate(key: String, create: () -> T): T = entries.computeIfAbsent(key) { create() } as T

    /**
     * Overwrites any existing entry, including one made by getOrCreate.
     */
    fun put(key: String, value: Any) {
        entries[key] = value
    }
}
