/*
 * Holds a finished request: a full URL, headers, and either a text body or one file part for
 * multipart upload. Requests are produced by the mutable Builder. Its build step appends the query
 * parameters to the relative path and then puts the base URL from the app's data processor in
 * front.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.getAppticsDataProcessor
import java.io.File
import java.net.URL
import java.net.URLEncoder

class AppticsRequest(
    val url: URL,
    val headers: Map<String,String?>? = null,
    val body: String? = null,
    val multipart: AppticsMultiPartFormData? = null
) {

    data class AppticsMultiPartFormData(
        val name: String,
        val fileName: String,
        val contentType: String,
        val file: File
    )

    data class Builder(
        var url: String,
        var headers: Map<String,String?>? = null,
        var queryParams: Map<String,String?>? = null,
        var body: String? = null,
        var multipart: AppticsMultiPartFormData? = null,
        ) {
        /**
         * The map is copied into a new HashMap, so later changes to the caller's map do not reach
         * the builder; the same holds for setQueryParams.
         */
        fun setHeader(headers: Map<String, String?>) = apply { this.headers = HashMap(headers) }

        fun setQueryParams(queryParams: Map<String, String?>) = apply { this.queryParams = HashMap(queryParams) }

        fun setBody(body: String?) = apply { this.body = body }

        fun build(): AppticsRequest {

            queryParams?.let {
                url += "?"
                // Pairs follow HashMap iteration order, not insertion order. Values are
                // form-encoded ("a b" becomes "a+b") and null becomes empty, while keys are added
                // unencoded. For example, {"feedid":"42"} gives "?feedid=42".
                it.entries.forEachIndexed { index, entry ->
                    val key = entry.key
                    val value = URLEncoder.encode(entry.value ?: "")
                    url += "$key=$value"

                    if (index != it.size - 1)
                        url += "&"
                }
            }

            val baseURL = AppticsCoreGraph.appContext.getAppticsDataProcessor().appticsBaseUrl
            val urlString = baseURL + url
            val urlObj = URL(urlString)

            return AppticsRequest(
                url = urlObj,
                headers = headers,
                body = body,
                multipart = multipart
            )
        }
    }

}
