package com.zoho.zvoicesdk.model

import org.json.JSONObject

/**
 * A REST reply: the HTTP status, the body text (data) and the server's message, read from the
 * body's "message" field when it has one.
 */
class APIResponse(val status: Int, val data: String) {
    val content: String get() = data
    val responseValue: String get() = data
    val obj: JSONObject get() = try { JSONObject(data) } catch (e: Exception) { JSONObject() }
    val message: String get() = obj.optString("message", "")
    fun getString(key: String): String = obj.optString(key)

    override fun toString() = "APIResponse(status=$status, data=$data)"
}
