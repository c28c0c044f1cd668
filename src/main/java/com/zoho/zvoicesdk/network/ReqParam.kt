package com.zoho.zvoicesdk.network

data class ReqParam(
    val url: String = "",
    val customUrl: Boolean = false,
    val contentType: String = "application/json",
    val baseUrl: String = "/zvoice/rest/json/zv/",
    val ignoreAuth: Boolean = false,
    val param: MutableMap<Any?, Any?> = mutableMapOf(),
    val files: MutableList<Any?> = mutableListOf()
) {
    /**
     * Headers and body are outside the constructor, so they are left out of equals, hashCode,
     * toString and copy.
     */
    var headers: LinkedHashMap<Any?, Any?> = linkedMapOf()
    var body: ByteArray? = null
}
