/*
 * Posts one request and turns the reply text into an AppticsResponse. A request with a multipart
 * file is sent as one form-data part, and otherwise its body goes as JSON. Connecting and reading
 * share the same timeout.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.exceptions.CrashManager
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.util.UUID

/**
 * Sends an [AppticsRequest] over HTTP (POST, its headers, then its body or its multipart file)
 * and parses the reply; any I/O failure gives an API failure response.
 */
class AppticsNetworkImpl {

    fun callWith(request: AppticsRequest): AppticsResponse = execute(request)

    /** With [withTimeOut], the request gets only CrashManager.TIMEOUT_DURATION (a crash being reported). */
    fun callWith(request: AppticsRequest, withTimeOut: Boolean): AppticsResponse =
        execute(request, if (withTimeOut) CrashManager.TIMEOUT_DURATION.toInt() else 30000)

    fun execute(request: AppticsRequest, timeout: Int = 30000): AppticsResponse {
        var connection: HttpURLConnection? = null
        return try {
            // A URL that is not HTTP fails this cast, and the catch turns that into the API
            // failure response.
            connection = request.url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = timeout
            connection.readTimeout = timeout
            connection.doOutput = true
            // Headers with null values are skipped, not sent empty.
            request.headers?.forEach { (key, value) -> if (value != null) connection.setRequestProperty(key, value) }
            val multipart = request.multipart
            if (multipart != null) {
                val boundary = UUID.randomUUID().toString()
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
                DataOutputStream(connection.outputStream).use { out ->
                    out.writeBytes("--$boundary\r\n")
                    out.writeBytes("Content-Disposition: form-data; name=\"${multipart.name}\"; filename=\"${multipart.fileName}\"\r\n")
                    out.writeBytes("Content-Type: ${multipart.contentType}\r\n\r\n")
                    // The whole file is read into memory before it is written.
                    out.write(multipart.file.readBytes())
                    out.writeBytes("\r\n--$boundary--\r\n")
                }
            } else {
                connection.setRequestProperty("Content-Type", "application/json")
                // A null body is sent as an empty one.
                connection.outputStream.use { it.write((request.body ?: "").toByteArray()) }
            }
            // Codes of 400 and up read errorStream, which can be null, and then the response gets
            // null text.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            AppticsResponse(stream?.bufferedReader()?.use { it.readText() })
        } catch (e: Exception) {
            AppticsResponse.apiFailureResponse()
        } finally {
            connection?.disconnect()
        }
    }
}

fun AppticsNetworkImpl.callWith(request: AppticsRequest): AppticsResponse = execute(request)
