/*
 * Builds the request descriptions for each SDK endpoint without sending anything. Every function
 * starts an AppticsRequest.Builder with an endpoint path filled from its arguments. Inside apply
 * it sets headers, query parameters and either a string body or a multipart file part, then calls
 * build. build turns the query map into a query string and puts the base URL in front. Calls share
 * no state. The only outside values read are the two default arguments of
 * registerOrUpdateAnonymousDevice.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.appticsDataProcessor

object AppticsHttpService {

    /**
     * tenant_id and product_id form the path, identificationId and ownerId go into the mapid and
     * apid headers, and jwt_data becomes the body unchanged. This is the only call here that sets
     * no Authorization header, so it needs no token.
     */
    fun getBearerToken(
        identificationId: String,
        ownerId: String,
        random: String?,
        jwt_data: String?,
        tenant_id: String,
        product_id: String,
        frameworkId: String,
        appVersionId: String
    ) = AppticsRequest
        .Builder(url = "/sdk/v1/$tenant_id/$product_id/app/bearertoken")
        .apply {
            queryParams = hashMapOf(
                "appversionid" to appVersionId,
                "frameworkid" to frameworkId
            )

            // random may be null; the header map accepts null values and hands them to the request
            // as given.
            headers = hashMapOf(
                "mapid" to identificationId,
                "apid" to ownerId,
                "uuid" to random
            )

            body = jwt_data
        }
        .build()

    /**
     * bearerToken is used as the Authorization header value exactly as passed; no prefix is added
     * here.
     */
    fun getUpdates(
        bearerToken: String,
        appticsMapId: String,
        appticsApid: String,
        appticsDeviceId: String,
        jwtEncryptedPayload: String,
        appticsZsoId: String,
        zohoProjectId: String,
        frameworkId: String,
        appticsAppVersionID: String,
        orgId: String?
    ) =
        AppticsRequest
            .Builder(url = "/sdk/v1/$appticsZsoId/$zohoProjectId/getupdates")
            .apply {
                headers = hashMapOf(
                    "Authorization" to bearerToken,
                    "mapid" to appticsMapId,
                    "apid" to appticsApid
                )

                queryParams = hashMapOf<String, String?>(
                    "deviceid" to appticsDeviceId,
                    "appversionid" to appticsAppVersionID,
                    "frameworkid" to frameworkId
                ).apply {
                    // customergroupid is added only when orgId is non-null. Without this check,
                    // build would write a null value as an empty "customergroupid=" pair.
                    orgId?.let {
                        put("customergroupid", orgId)
                    }
                }

                body = jwtEncryptedPayload

            }.build()

    /**
     * isDebugView picks the debug exception path. exceptionType is put into the path as is, so a null
     * becomes the text "null".
     */
    fun sendExceptions(
        isDebugView: Boolean,
        exceptionType: String?,
        authToken: String?,
        appticsMapId: String,
        appticsAPId: String,
        appPackageName: String?,
        appticsDeviceId: String?,
        anonymousId: String?,
        orgId: String?,
        zuid: String?,
        gzippedCompressedBody: String?,
        zsoId: String,
        projectId: String,
        frameworkId: String,
        appVersionId: String,
        retryCount: Int?,
        firstAttemptTimestamp: Long?,
        lastAttemptTimestamp: Long?
    ) = AppticsRequest.Builder(
        url = if (isDebugView) {
            "/hsdk/v1/$zsoId/$projectId/debug/exception/$exceptionType"
        } else {
            "/hsdk/v1/$zsoId/$projectId/exception/$exceptionType"
        }
    ).apply {
        // Every exception upload carries this Content-Encoding header, whatever the body holds.
        headers = hashMapOf(
            "Authorization" to authToken,
            "mapid" to appticsMapId,
            "apid" to appticsAPId,
            "Content-Encoding" to "application/gzip"
        )

        // identifier is always put, even when appPackageName is null, and then goes out as
        // "identifier=". The other optional ids are left out entirely when null, while
        // appversionid and frameworkid are always present.
        queryParams = hashMapOf<String, String?>().also {

            it["identifier"] = appPackageName
            if (appticsDeviceId != null) {
                it["deviceid"] = appticsDeviceId
            }

            if (anonymousId != null) {
                it["anondeviceid"] = anonymousId
            }

            if (orgId != null) {
                it["customergroupid"] = orgId
            }

            if (zuid != null) {
                it["userid"] = zuid
            }

            it["appversionid"] = appVersionId
            it["frameworkid"] = frameworkId

            // Retry details are sent as decimal text. For example, retryCount 2 and
            // firstAttemptTimestamp 1000 give "attempt=2" and "firstattempttime=1000". The last
            // attempt time goes under the short key "lst".
            if (retryCount != null) {
                it["attempt"] = retryCount.toString()
            }

            if (firstAttemptTimestamp != null) {
                it["firstattempttime"] = firstAttemptTimestamp.toString()
            }

            if (lastAttemptTimestamp != null) {
                it["lst"] = lastAttemptTimestamp.toString()
            }
        }

        // The body is taken as the caller supplies it; this function does no compression itself.
        this.body = gzippedCompressedBody
    }.build()

    /**
     * zsoid and zaid fill the path, appticsOrgId goes into the mapid header and appticsAppId into
     * apid; payload is the body unchanged.
     */
    fun registerUserWithOrgId(
        authToken: String?,
        appticsOrgId: String,
        appticsAppId: String,
        deviceId: String,
        payload: String?,
        zsoid: String,
        zaid: String,
        frameworkId: String,
        appversionid: String
    ) = AppticsRequest
        .Builder(url = "/sdk/v1/$zsoid/$zaid/user/register")
        .apply {
            headers = hashMapOf(
                "Authorization" to authToken,
                "mapid" to appticsOrgId,
                "apid" to appticsAppId
            )

            queryParams = hashMapOf<String, String?>(
                "deviceid" to deviceId,
                "appversionid" to appversionid,
                "frameworkid" to frameworkId
            )

            body = payload

        }.build()

    /**
     * platformCode and appTypeCode fill the path. isImmediateRequired is sent as "isanonrequired"
     * with the text "true" or "false", next to the device status.
     */
    fun registerOrUpdateDevice(
        token: String?,
        mapId: String,
        apid: String,
        uuid: String?,
        isImmediateRequired: Boolean,
        deviceStatus: String,
        deviceId: String?,
        data: String?,
        platformCode: String,
        appTypeCode: String,
        frameworkId: String,
        appVersionId: String
    ) = AppticsRequest
        .Builder(url = "/sdk/v1/$platformCode/$appTypeCode/device/add")
        .apply {
            queryParams = hashMapOf<String, String?>(
                "appversionid" to appVersionId,
                "frameworkid" to frameworkId,
                "isanonrequired" to isImmediateRequired.toString(),
                "devicestatus" to deviceStatus
            ).apply {
                // deviceid is added only when known; a null id leaves the parameter out instead of
                // sending it empty.
                if (deviceId != null) {
                    put("deviceid", deviceId)
                }
            }

            headers = hashMapOf(
                "Authorization" to token,
                "mapid" to mapId,
                "apid" to apid,
                "uuid" to uuid
            )

            body = data
        }.build()

    /**
     * The default frameworkId and appVersionId are read from appticsDataProcessor each time a
     * caller leaves them out. Unlike in registerOrUpdateDevice, deviceId is required here and
     * always sent.
     */
    fun registerOrUpdateAnonymousDevice(
        token: String?,
        mapId: String,
        apid: String,
        anonDeviceId: String,
        uuid: String?,
        osVersionId: Long,
        deviceId: String,
        data: String?,
        platformCode: String,
        appTypeCode: String,
        frameworkId: String = appticsDataProcessor.appticsFrameworkId,
        appVersionId: String = appticsDataProcessor.appticsAppVersionId
    ) = AppticsRequest
        .Builder(url = "/sdk/v1/$platformCode/$appTypeCode/anondevice/update")
        .apply {
            headers = hashMapOf(
                "Authorization" to token,
                "mapid" to mapId,
                "apid" to apid,
                "uuid" to uuid
            )

            // osVersionId is converted from Long to decimal text, so 33 is sent as
            // "osversionid=33".
            queryParams = hashMapOf(
                "appversionid" to appVersionId,
                "frameworkid" to frameworkId,
                "anondeviceid" to anonDeviceId,
                "osversionid" to osVersionId.toString(),
                "deviceid" to deviceId
            )

            body = data
        }.build()

    /**
     * Unlike the other calls, this one sets multipart instead of body, so body stays null.
     * feedbackId is sent as the feedid query value in decimal.
     */
    fun addAttachment(
        token: String?,
        mapId: String,
        apid: String,
        feedbackId: Long,
        platformCode: String,
        appTypeCode: String,
        appticsMultiPartFormData: AppticsRequest.AppticsMultiPartFormData?,
        frameworkId: String,
        appVersionId: String
    ) = AppticsRequest
        .Builder(url = "/sdk/v1/$platformCode/$appTypeCode/feedback/addattachment")
        .apply {
            headers = hashMapOf(
                "Authorization" to token,
                "mapid" to mapId,
                "apid" to apid
            )

            queryParams = hashMapOf(
                "appversionid" to appVersionId,
                "frameworkid" to frameworkId,
                "feedid" to feedbackId.toString()
            )

            multipart = appticsMultiPartFormData
        }.build()
}
