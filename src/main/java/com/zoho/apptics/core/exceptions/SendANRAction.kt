/*
 * Uploads a batch of ANR JSON as one gzipped request, using the authorized client, token and
 * device and user info passed in by ANRManagerImpl.sendANR. Before the call it advances the retry
 * counters for the rows, and afterwards it stamps them with the attempt time.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.getProjectId
import com.zoho.apptics.core.getZsoId
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

internal class SendANRAction(
    private val impl: ANRManagerImpl,
    private val processedRows: ArrayList<Int>,
    private val anrJSONArray: JSONArray
) {
    suspend operator fun invoke(
        appticsHttpClient: AppticsNetworkImpl,
        authToken: String,
        appticsDeviceInfo: AppticsDeviceInfo,
        appticsUserInfo: AppticsUserInfo?
    ): AppticsResponse {
        val context = impl.context
        // Retry headers come from the first matching row only and are null when no row is found.
        // The counters are already incremented here, so a first send reports retry 1.
        val anrStats = impl.updateAndGetANRStatsDataForSync(processedRows)
        val syncAttemptTimeStamp = System.currentTimeMillis()
        val exceptionDetails: String?
        val sampleId = AppticsModule.isDebugViewEnabled
        val zuid = appticsUserInfo?.appticsUserId

        // The body is a JSON object holding the device meta and the ANR array, serialized and then
        // gzipped.
        exceptionDetails = gzippedString(context, JSONObject().apply {
            put("meta", appticsDeviceInfo.asMetaJson())
            put("exceptiondetails", anrJSONArray)
        }.toString())

        // Identified users are sent with the device id, zuid and org id, and no anonymous id.
        // Without user info, only the anonymous id identifies the sender.
        val response = appticsHttpClient.callWith(
            AppticsHttpService.sendExceptions(
                isDebugView = sampleId,
                exceptionType = "anr",
                authToken = "Bearer $authToken",
                appticsMapId = appticsDeviceInfo.appticsMapId,
                appticsAPId = appticsDeviceInfo.appticsApid,
                appPackageName = context.packageName,
                appticsDeviceId = appticsUserInfo?.let { appticsDeviceInfo.deviceId },
                anonymousId = if (appticsUserInfo == null) appticsDeviceInfo.anonymousId else null,
                orgId = appticsUserInfo?.let {
                    // A blank org id is sent as null.
                    it.appticsOrgId.takeIf { orgId -> orgId.isNotBlank() }
                },
                zuid = zuid,
                zsoId = getZsoId(),
                projectId = getProjectId(),
                frameworkId = appticsDeviceInfo.appticsFrameworkId,
                appVersionId = appticsDeviceInfo.appticsAppVersionId,
                retryCount = anrStats?.retryCount,
                firstAttemptTimestamp = anrStats?.firstAttemptTimestamp,
                lastAttemptTimestamp = anrStats?.lastAttemptTimestamp,
                gzippedCompressedBody = exceptionDetails
            )
        )

        // Runs after every call whatever the response, using the time taken before the request.
        impl.appticsDB.safeDbCall { updateProcessedRows(processedRows, syncAttemptTimeStamp) }
        return response
    }
}
