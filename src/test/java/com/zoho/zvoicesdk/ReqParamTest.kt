/*
 * Checks that ReqParam accepts several parameter names for the same fields. The path can come from
 * url or apiName, the base path from rawUrl, url or apiPath, and parameters from param, paramMap
 * or a map body. When no base path is given it defaults to /zvoice/rest/json/zv/.
 */
package com.zoho.zvoicesdk

import com.zoho.zvoicesdk.network.ReqParam
import org.junit.Assert.assertEquals
import org.junit.Test

/** ReqParam takes each of the names its callers give the path, the base path and the parameters. */
class ReqParamTest {
    @Test
    fun namesOfThePathAndTheBasePath() {
        val push = ReqParam(url = "device/register/android", param = mutableMapOf("data" to "{}"), rawUrl = "/rest/json/")
        assertEquals("device/register/android" to "/rest/json/", push.url to push.baseUrl)
        assertEquals(mapOf<Any?, Any?>("data" to "{}"), push.param)

        // When apiName is present it becomes the path, and url is read as the base path instead.
        val agents = ReqParam(apiName = "api/agentList", url = "/rest/json/zv/", paramMap = mutableMapOf("from" to "0"))
        assertEquals("api/agentList" to "/rest/json/zv/", agents.url to agents.baseUrl)
        assertEquals(mapOf<Any?, Any?>("from" to "0"), agents.param)

        val tags = ReqParam(url = "logs/tags", apiPath = "/rest/json/zv/")
        assertEquals("logs/tags" to "/rest/json/zv/", tags.url to tags.baseUrl)

        // path and query leave the base path at its default, and the query map is kept as query
        // instead of param.
        val profile = ReqParam(path = "v2/voiceUserProfile", query = mutableMapOf("isMobileApp" to "true"))
        assertEquals("/zvoice/rest/json/zv/", profile.baseUrl)
        assertEquals(mapOf<Any?, Any?>("isMobileApp" to "true"), profile.query)
    }

    @Test
    fun positionalFormAndBodies() {
        // Positionally, the second argument is the content type and the fourth a parameter map.
        // The base path still takes its default.
        val schedule = ReqParam("sms/schedule", "application/x-www-form-urlencoded", null, mutableMapOf("id" to "7"), null, 90)
        assertEquals("application/x-www-form-urlencoded", schedule.contentType)
        assertEquals("/zvoice/rest/json/zv/", schedule.baseUrl)
        assertEquals(mapOf<Any?, Any?>("id" to "7"), schedule.param)

        // A map passed as body ends up in param, while a string body is kept as bytes that read
        // back as the same text.
        val token = ReqParam("device/agentToken", "application/x-www-form-urlencoded", body = mutableMapOf("token" to "t1"))
        assertEquals(mapOf<Any?, Any?>("token" to "t1"), token.param)
        assertEquals("{\"a\":1}", String(ReqParam("logs/notes", body = "{\"a\":1}").body!!))
    }
}
