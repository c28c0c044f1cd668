package com.zoho.zvoicesdk.model

import org.json.JSONObject

/**
 * A REST reply: the HTTP status code, its outcome as the callers compare it ("success" for 2xx), the
 * body text (data) and the server's message, read from the body's "message" field when it has one.
 * A BYTEARRAY call's reply bytes are its obj; any other reply's obj is its body as JSON.
 */
class APIResponse(val code: Int, val data: String, private val bytes: ByteArray? = null) {
    /**
     * Any code outside 200..299, including 3xx, counts as failure.
     */
    val status: String get() = if (code in 200..299) "success" else "failure"
    val content: String get() = data
    val responseValue: String get() = data
    val obj: Any get() = bytes ?: json
    /**
     * The body is parsed again on every read. A body that is not a JSON object gives an empty
     * object.
     */
    private val json: JSONObject get() = try { JSONObject(data) } catch (e: Exception) { JSONObject() }
    /**
     * Empty when the field is missing or the body is not JSON.
     */
    val message: String get() = json.optString("message", "")
    fun getString(key: String): String = json.optString(key)
    fun optJSONArray(key: String): org.json.JSONArray? = json.optJSONArray(key)

    override fun toString() = "APIResponse(status=$code, data=$data)"
}
