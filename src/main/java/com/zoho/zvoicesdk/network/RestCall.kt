package com.zoho.zvoicesdk.network

import java.util.Base64

/**
 * The feature services' REST calls: [call] sends a request and gives the reply's body text. Files
 * travel as Base64 text in the JSON bodies ([encode], [decode]).
 */
internal object RestCall {

    suspend fun call(method: String, param: ReqParam): String = Request(param).request(method).await().data

    /**
     * Uses the basic alphabet, padded, with no line breaks.
     */
    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    /**
     * Throws IllegalArgumentException on text that is not valid Base64.
     */
    fun decode(text: String): ByteArray = Base64.getDecoder().decode(text)
}
