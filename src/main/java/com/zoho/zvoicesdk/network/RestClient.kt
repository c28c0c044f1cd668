package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.model.APIResponse
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readRawBytes
import io.ktor.content.ByteArrayContent
import io.ktor.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The timeouts of a call, by its path. */
internal class Timing(val socket: Long)

/**
 * Every path gets the same 30-second socket timeout; the receiver is never read.
 */
internal fun String.timing() = Timing(30_000L)

/**
 * Sends the SDK's REST calls with Ktor's CIO client. The host is the one setting that points the
 * calling service elsewhere: the system property [HOST_PROPERTY] (e.g. "http://127.0.0.1:8080");
 * without it the host is built from the datacenter.
 */
internal object RestClient {
    const val HOST_PROPERTY = "zvoicesdk.host"

    /**
     * SupervisorJob, so one failed call does not cancel the scope or other calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun host(datacenter: String): String =
        System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: "https://voice.$datacenter.invalid"

    /**
     * Absolute URLs pass through unchanged. Otherwise only leading slashes are trimmed: baseUrl
     * "/v1/" with url "calls" gives host + "/v1/calls".
     */
    fun url(param: ReqParam, datacenter: String): String =
        if (param.url.startsWith("http")) param.url else host(datacenter) + "/" + (param.baseUrl + param.url).trimStart('/')

    /**
     * GET and DELETE send param in the query; POST and PUT send it as the form or JSON body (a raw
     * body is sent as it is); UPLOAD is a POST of a multipart form: param's fields and the files; BYTEARRAY is a GET whose
     * reply is kept as bytes. A 2xx reply resolves with its APIResponse, any other rejects with an
     * Error carrying the server's message.
     */
    fun send(request: Request, method: String, token: String, datacenter: String,
             resolve: (APIResponse) -> Unit, reject: (Any?) -> Unit) {
        val param = request.param
        // A new client is made for each request and closed in finally. request.client holds it
        // only while the call runs.
        val client = HttpClient(CIO, RequestExternalSyntheticLambda8(param.url, request, 0))
        request.client = client
        scope.launch {
            try {
                // Case-insensitive, so "upload" and "UPLOAD" both match.
                val upload = method.uppercase() == "UPLOAD"
                val bytes = method.uppercase() == "BYTEARRAY"
                // Any other name goes to HttpMethod.parse, which accepts unknown names as custom
                // methods.
                val httpMethod = if (upload) HttpMethod.Post else if (bytes) HttpMethod.Get else HttpMethod.parse(method.uppercase())
                val inQuery = httpMethod == HttpMethod.Get || httpMethod == HttpMethod.Delete
                val response = client.request(url(param, datacenter)) {
                    this.method = httpMethod
                    // Added before param.headers. A header there with the same name is appended
                    // beside this one, not replacing it.
                    header(HttpHeaders.Authorization, "Zoho-oauthtoken $token")
                    param.headers.forEach { (k, v) -> header(k.toString(), v) }
                    param.query.forEach { (k, v) -> parameter(k.toString(), v) }
                    // GET and DELETE send no body; param joins param.query in the query string.
                    if (inQuery) param.param.forEach { (k, v) -> parameter(k.toString(), v) }
                    else if (upload) setBody(MultiPartFormDataContent(formData {
                        // Null values are sent as empty strings, not left out.
                        param.param.forEach { (k, v) -> append(k.toString(), v?.toString() ?: "") }
                        // Entries of files that are not ReqFileParam are skipped without notice.
                        param.files.filterIsInstance<ReqFileParam>().forEach { f -> append(f.name, f.file, Headers.build {
                            append(HttpHeaders.ContentType, f.contentType)
                            append(HttpHeaders.ContentDisposition, "filename=\"${f.fileName}\"")
                        }) }
                    }))
                    else if (param.body != null) setBody(ByteArrayContent(param.body!!, ContentType.parse(param.contentType)))
                    else if (param.contentType.startsWith("application/json"))
                        // Only the param map is sent, with its keys turned into strings; a set
                        // body takes precedence over this.
                        setBody(TextContent(JSONObject(param.param.mapKeys { it.key.toString() }).toString(), ContentType.Application.Json))
                    else setBody(FormDataContent(Parameters.build {
                        param.param.forEach { (k, v) -> append(k.toString(), v?.toString() ?: "") }
                    }))
                }
                // For BYTEARRAY the text is decoded from the same bytes as UTF-8 instead of
                // reading the body twice.
                val raw = if (bytes) response.readRawBytes() else null
                val text = raw?.decodeToString() ?: response.bodyAsText()
                // Any 2xx resolves. Otherwise the rejection uses the server's message, or the
                // status description such as "Not Found" when there is none.
                if (response.status.isSuccess()) resolve(APIResponse(response.status.value, text, raw))
                else reject(Error(APIResponse(response.status.value, text).message.ifEmpty { response.status.description }))
            } catch (e: Throwable) {
                // Network failures, and exceptions thrown by resolve itself, also land here and
                // reject.
                reject(e)
            } finally {
                // Runs after resolve or reject returns, so callbacks still see request.client set.
                client.close()
                request.client = null
            }
        }
    }
}
