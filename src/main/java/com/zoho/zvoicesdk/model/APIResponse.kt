package com.zoho.zvoicesdk.model

import org.json.JSONObject

/**
 * A REST reply: the HTTP status code, its outcome as the callers compare it ("success" for 2xx), the
 * body text (data) and the server's message, read from the body's "message" field when it has one.
 */
class APIResponse(val code: Int, val data: String) {
    val status: String get() = if (code in 200..299) "success" else "failure"
    val content: String get() = data
    val responseValue: String get() = data
    val obj: JSONObject get() = try { JSONObject(data) } catch (e: Exception) { JSONObject() }
    val message: String get() = obj.optString("message", "")
    fun getString(key: String): String = obj.optString(key)
    fun optJSONArray(key: String): org.json.JSONArray? = obj.optJSONArray(key)

    override fun toString() = "APIResponse(status=$code, data=$data)"
}
