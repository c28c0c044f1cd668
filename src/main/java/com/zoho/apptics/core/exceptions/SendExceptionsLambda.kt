/*
 * Packages one pending upload as a suspend function value that a caller invokes with the network
 * client, a token, device info and optional user info to get the server response. The private
 * constructor keeps loosely typed slots whose meaning depends on the variant: for exceptions they
 * hold the manager, row ids and stats array, for engagements the payload JSON and the engagement
 * manager. invoke casts the slots back and hands them to sendExceptions or sendEngagements. Each
 * builds a request from device and user identity, sends it, and writes a timestamp only once the
 * call has returned without throwing.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl
import com.zoho.apptics.core.engage.EngagementStats
import com.zoho.apptics.core.getProjectId
import com.zoho.apptics.core.getZsoId
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends one batch to the Apptics server and records the sync time afterwards.
 *
 * Variants 0 and 1 send crash or non-fatal exception reports, variant 2 sends engagement data.
 */
internal class SendExceptionsLambda private constructor(
    private val variant: Int,
    private val owner: Any?,
    private val exceptionType: Int,
    private val processedRows: Any,
    private val crashStatsArray: Any
) : suspend (AppticsNetworkImpl, String, AppticsDeviceInfo, AppticsUserInfo?) -> AppticsResponse {

    /**
     * The variant must be 0 or 1 here; any other value reaches the engagement branch of invoke,
     * whose casts of these arguments throw ClassCastException.
     */
    constructor(
        exceptionManager: ExceptionManagerImpl,
        exceptionType: Int,
        processedRows: ArrayList<Int>,
        crashStatsArray: JSONArray,
        variant: Int
    ) : this(variant, exceptionManager, exceptionType, processedRows, crashStatsArray)

    /**
     * The payload is stored in the processedRows slot and the manager in the crashStatsArray slot,
     * and the engagement type reuses exceptionType, so invoke casts those slots to JSONObject and
     * AppticsEngagementManagerImpl.
     */
    constructor(
        payload: JSONObject,
        engagementManager: AppticsEngagementManagerImpl,
        engagementType: Int
    ) : this(2, null, engagementType, payload, engagementManager)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(
        network: AppticsNetworkImpl,
        token: String,
        deviceInfo: AppticsDeviceInfo,
        userInfo: AppticsUserInfo?
    ): AppticsResponse {
        // Variants 0 and 1 differ only in the retrying flag passed on; every other value is
        // treated as an engagement upload.
        return when (variant) {
            0 -> sendExceptions(
                owner as ExceptionManagerImpl,
                processedRows as ArrayList<Int>,
                crashStatsArray as JSONArray,
                network,
                token,
                deviceInfo,
                userInfo,
                true
            )
            1 -> sendExceptions(
                owner as ExceptionManagerImpl,
                processedRows as ArrayList<Int>,
                crashStatsArray as JSONArray,
                network,
                token,
                deviceInfo,
                userInfo,
                false
            )
            else -> sendEngagements(
                processedRows as JSONObject,
                crashStatsArray as AppticsEngagementManagerImpl,
                network,
                token,
                deviceInfo,
                userInfo
            )
        }
    }

    private suspend fun sendExceptions(
        exceptionManager: ExceptionManagerImpl,
        rows: ArrayList<Int>,
        crashStats: JSONArray,
        network: AppticsNetworkImpl,
        token: String,
        deviceInfo: AppticsDeviceInfo,
        userInfo: AppticsUserInfo?,
        retrying: Boolean
    ): AppticsResponse {
        // Retry details are read for the same type and rows and are sent as query data; a null
        // result leaves all three retry fields null.
        val retryInfo: RetryInfo? = exceptionManager.getRetryInfo(exceptionType, rows)
        // Taken before the network call, so the stored timestamp marks when this attempt began,
        // not when it finished.
        val time = System.currentTimeMillis()
        val isDebugViewEnabled = AppticsModule.isDebugViewEnabled
        val bearer = "Bearer $token"
        // The numeric exception type is mapped to the type value the request builder expects.
        val typeValue = `FileSystem$$ExternalSyntheticOutline2`.`getValue$1`(exceptionType)
        val appticsMapId = deviceInfo.appticsMapId
        val appticsApid = deviceInfo.appticsApid
        val packageName = exceptionManager.context.packageName
        // Signed-in users are identified by device id, anonymous ones by anonymous id.
        val deviceId = if (userInfo != null) deviceInfo.deviceId else null
        // A blank org id is sent as null, so no org is attached for that user.
        val orgId = if (userInfo != null && !userInfo.appticsOrgId.isBlank()) userInfo.appticsOrgId else null
        val anonymousId = if (userInfo == null) deviceInfo.anonymousId else null
        val userId = userInfo?.appticsUserId
        val payload = exceptionManager.buildExceptionPayloadString(crashStats, deviceInfo)
        val zsoId = getZsoId()
        val projectId = getProjectId()
        val appticsFrameworkId = deviceInfo.appticsFrameworkId
        val appticsAppVersionId = deviceInfo.appticsAppVersionId
        val retryCount = retryInfo?.retryCount
        val firstAttemptTimestamp = retryInfo?.firstAttemptTimestamp
        val lastAttemptTimestamp = retryInfo?.lastAttemptTimestamp
        val request = AppticsHttpService.sendExceptions(
            isDebugViewEnabled,
            typeValue,
            bearer,
            appticsMapId,
            appticsApid,
            packageName,
            deviceId,
            anonymousId,
            orgId,
            userId,
            payload,
            zsoId,
            projectId,
            appticsFrameworkId,
            appticsAppVersionId,
            retryCount,
            firstAttemptTimestamp,
            lastAttemptTimestamp
        )
        // Variant 0 passes true as the second argument of callWith; variant 1 uses the
        // one-argument overload.
        val response = if (retrying) network.callWith(request, true) else network.callWith(request)
        // Runs whatever the response says, but is skipped if callWith throws, so the rows keep
        // their old timestamp.
        exceptionManager.updatePreviousTimestampToDatabase(exceptionType, rows, time)
        return response
    }

    private suspend fun sendEngagements(
        payload: JSONObject,
        engagementManager: AppticsEngagementManagerImpl,
        network: AppticsNetworkImpl,
        token: String,
        deviceInfo: AppticsDeviceInfo,
        userInfo: AppticsUserInfo?
    ): AppticsResponse {
        // Mutates the caller's JSONObject; because put replaces an existing key, invoking again
        // overwrites "meta" instead of adding another.
        payload.put("meta", deviceInfo.asMetaJson())
        val body = gzippedString(engagementManager.context, payload.toString())
        // Called before sending, so the retry count and attempt times sent below are the values
        // after this update.
        val stats: EngagementStats? = engagementManager.updateAndGetEngagementData(exceptionType)
        val time = System.currentTimeMillis()

        // Payloads whose apis carry a numeric "apiid" go to the v1 endpoint, everything else to v1_1.
        var version = "/sdk/v1_1/"
        if (payload.has("apis")) {
            val apis = payload.getJSONArray("apis")
            // An empty apis array keeps v1_1.
            if (apis.length() != 0) {
                try {
                    // getLong throws when "apiid" is missing or not numeric, which the empty catch
                    // turns into keeping v1_1; for example {"apis":[{"apiid":12}]} selects
                    // /sdk/v1/.
                    apis.getJSONObject(0).getLong("apiid")
                    version = "/sdk/v1/"
                } catch (e: Exception) {
                }
            }
        }

        val isDebugViewEnabled = AppticsModule.isDebugViewEnabled
        val bearer = "Bearer $token"
        val appticsMapId = deviceInfo.appticsMapId
        val appticsApid = deviceInfo.appticsApid
        val deviceId = if (userInfo != null) deviceInfo.deviceId else null
        val orgId = if (userInfo != null && !userInfo.appticsOrgId.isBlank()) userInfo.appticsOrgId else null
        val anonymousId = if (userInfo == null) deviceInfo.anonymousId else null
        val userId = userInfo?.appticsUserId
        val zsoId = getZsoId()
        val projectId = getProjectId()
        val appticsAppVersionId = deviceInfo.appticsAppVersionId
        val appticsFrameworkId = deviceInfo.appticsFrameworkId
        val retryCount = stats?.retryCount
        val firstAttemptTimestamp = stats?.firstAttemptTimestamp
        val lastAttemptTimestamp = stats?.lastAttemptTimestamp

        // With zsoId z and projectId p in debug view this yields
        // "/sdk/v1_1/z/p/debug/engagement/add" unless the v1 check above succeeded.
        val builder = AppticsRequest.Builder(
            if (isDebugViewEnabled) "$version$zsoId/$projectId/debug/engagement/add"
            else "$version$zsoId/$projectId/engagement/add"
        )
        val headers = hashMapOf("Authorization" to bearer, "mapid" to appticsMapId)
        headers["apid"] = appticsApid
        // Matches the body, which was gzipped from the payload string above.
        headers["Content-Encoding"] = "application/gzip"
        builder.headers = headers
        val queryParams = HashMap<String, String>()
        // Null identity values are left out of the query entirely rather than sent empty; only one
        // of deviceid and anondeviceid is set, depending on whether user info was given.
        if (deviceId != null) {
            queryParams["deviceid"] = deviceId
        }
        if (anonymousId != null) {
            queryParams["anondeviceid"] = anonymousId
        }
        if (orgId != null) {
            queryParams["customergroupid"] = orgId
        }
        // The app version and framework ids are always sent.
        queryParams["appversionid"] = appticsAppVersionId
        queryParams["frameworkid"] = appticsFrameworkId
        if (userId != null) {
            queryParams["userid"] = userId
        }
        // Retry fields come from the engagement stats and are omitted when no stats were returned.
        if (retryCount != null) {
            queryParams["attempt"] = retryCount.toString()
        }
        if (firstAttemptTimestamp != null) {
            queryParams["firstattempttime"] = firstAttemptTimestamp.toString()
        }
        if (lastAttemptTimestamp != null) {
            queryParams["lst"] = lastAttemptTimestamp.toString()
        }
        builder.queryParams = queryParams
        builder.body = body
        val request = builder.build()

        val response = network.callWith(request)
        // Uses the time taken before sending, and runs only when callWith returns without
        // throwing, whether or not the response reports success.
        engagementManager.updatePreviousSyncEngagementStatsTimestampToDatabase(exceptionType, time)
        return response
    }
}
