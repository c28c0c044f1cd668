/*
 * Builds a failure message lazily from an HTTP response and a detail string, with the classId
 * choosing the format; the status is read only when invoked.
 */
package com.zoho.zvoicesdk.network

import io.ktor.client.statement.HttpResponse

class RequestMakeRequest12ExternalSyntheticLambda0(
    private val response: HttpResponse,
    private val detail: String,
    private val classId: Int = 0
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            // Mode 0 puts detail first: detail "GET" with status 404 gives "GET request failed
            // with status 404", while modes 1 to 4 append detail after the status.
            0 -> {
                return "$detail request failed with status ${response.status.value}"
            }
            1 -> {
                return "GET request failed with status ${response.status.value}: $detail"
            }
            2 -> {
                return "POST request failed with status ${response.status.value}: $detail"
            }
            3 -> {
                return "UPLOAD request failed with status ${response.status.value}: $detail"
            }
            4 -> {
                return "PUT request failed with status ${response.status.value}: $detail"
            }
            else -> {
                return "DELETE request failed with status ${response.status.value}: $detail"
            }
        }
    }
}
