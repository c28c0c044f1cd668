package com.zoho.zvoicesdk.network

/**
 * One REST call: the path (url) under the base path, the content type, the form or JSON parameters
 * (param), the query parameters, files and a raw body. Callers name the same parts in several ways
 * (path, apiName, endPoint, action, linkSuffix; rawUrl, version, apiKey, tempEndPoint; params,
 * paramMap, args, data, ...): each name is taken for its part. Where url or apiPath is given as
 * well as another path name and starts with "/", it is the base path. The sixth positional
 * argument is the default mask of a compiled call; it is not used.
 */
class ReqParam(
    url: String? = null,
    contentType: String? = null,
    baseUrl: String? = null,
    param: Map<*, *>? = null,
    body: Any? = null,
    @Suppress("UNUSED_PARAMETER") defaults: Int = 0,
    path: String? = null, apiName: String? = null, endPoint: String? = null, action: String? = null,
    linkSuffix: String? = null, apiPath: String? = null,
    rawUrl: String? = null, version: String? = null, apiKey: String? = null, tempEndPoint: String? = null,
    params: Map<*, *>? = null, paramMap: Map<*, *>? = null, args: Map<*, *>? = null, data: Map<*, *>? = null,
    contentBody: Map<*, *>? = null, reqBody: Map<*, *>? = null, jsonParam: Map<*, *>? = null,
    query: Map<*, *>? = null, queryParams: Map<*, *>? = null, kQueryParams: Map<*, *>? = null,
    urlParam: Map<*, *>? = null, neptuneParams: Map<*, *>? = null,
    reqFiles: List<Any?>? = null,
    val kPort: Any? = null,
    val customUrl: Boolean = false,
    val ignoreAuth: Boolean = false,
) {
    private val names = listOfNotNull(url, path, apiName, endPoint, action, linkSuffix, apiPath)
    // A second argument that is no content type is the id of the item the path names (e.g. a call's notes).
    val url: String = (names.firstOrNull { !it.startsWith("/") } ?: names.firstOrNull() ?: "") +
        (contentType?.takeIf { it.isNotEmpty() && '/' !in it }?.let { "/$it" } ?: "")
    val baseUrl: String = listOfNotNull(baseUrl, rawUrl, version, apiKey, tempEndPoint).firstOrNull()
        ?: names.firstOrNull { it.startsWith("/") && it != this.url } ?: "/zvoice/rest/json/zv/"
    val contentType: String = contentType?.takeIf { '/' in it } ?: "application/json"
    val param: MutableMap<Any?, Any?> = listOfNotNull(param, params, paramMap, args, data, contentBody, reqBody, jsonParam,
        body as? Map<*, *>).fold(mutableMapOf()) { all, m -> all.apply { putAll(m) } }
    val query: MutableMap<Any?, Any?> = listOfNotNull(query, queryParams, kQueryParams, urlParam, neptuneParams)
        .fold(mutableMapOf()) { all, m -> all.apply { putAll(m) } }
    val files: MutableList<Any?> = reqFiles?.toMutableList() ?: mutableListOf()

    // Extra headers, and a raw body given as text or bytes (a map given as body joins param).
    var headers: LinkedHashMap<Any?, Any?> = linkedMapOf()
    var body: ByteArray? = when (body) {
        is ByteArray -> body
        is String -> body.toByteArray()
        else -> null
    }

    override fun toString() = "ReqParam(url=$url, baseUrl=$baseUrl, contentType=$contentType, param=$param, query=$query)"
}
