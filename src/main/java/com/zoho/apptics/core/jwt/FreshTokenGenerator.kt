/*
 * Requests a new auth token from the server for this install. callFetchTokenApi encrypts the
 * stored randomId and builds a bearer token from the data processor's ids and the encoded payload.
 * It then hands that bearer token to appticsNetwork.callWith. invoke calls it with an empty
 * payload and reads the token out of a successful response. Failures come back as an API failure
 * response rather than as an exception.
 */
package com.zoho.apptics.core.jwt

import android.content.Context
import android.content.SharedPreferences

import com.zoho.apptics.core.appticsDataProcessor
import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.projectId
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.zsoId
import com.zoho.apptics.core.featureFlags.FeatureFlagsImpl
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.callWith

import org.json.JSONObject

internal class FreshTokenGenerator(
    private val context: Context,
    featureFlags: FeatureFlagsImpl,
    private val appticsNetwork: AppticsNetworkImpl,
    private val preferences: SharedPreferences
) {

    suspend fun callFetchTokenApi(payload: JSONObject): AppticsResponse {
        // Without a stored randomId no request is made, and the call returns a failure response at
        // once.
        val encryptedAuthKey = preferences.getString("randomId", null)?.let {
            rsaEncrypt(context, it)
        } ?: return AppticsResponse.apiFailureResponse()
        // runCatching turns any exception from building or sending the request into the same
        // failure response as a null result.
        return runCatching {
            val anonymousId = appticsDataProcessor.appticsMapId
            val entityId = appticsDataProcessor.appticsApid
            AppticsHttpService.getBearerToken(
                identificationId = anonymousId,
                ownerId = entityId,
                random = encryptedAuthKey,
                jwt_data = getJwtEncodedPayloadString(context, payload.toString()),
                tenant_id = zsoId,
                product_id = projectId,
                appVersionId = appticsDataProcessor.appticsAppVersionId,
                frameworkId = appticsDataProcessor.appticsFrameworkId
            ).let { bearerToken ->
                appticsNetwork.callWith(bearerToken)
            }
        }.getOrNull() ?: AppticsResponse.apiFailureResponse()
    }

    /** A new token for this install; null when the server gives none. */
    suspend operator fun invoke(): String? {
        val response = callFetchTokenApi(JSONObject())
        return if (response.isSuccess) response.dataJson.optString("token") else null
    }
}
