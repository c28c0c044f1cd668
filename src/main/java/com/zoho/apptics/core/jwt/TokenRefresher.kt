/*
 * Renews the auth token of a stored device record. refreshToken sends the record's device id as
 * the JWT payload through callFetchTokenApi. That method encrypts the stored randomId, builds a
 * bearer token from the data processor's ids and passes it to appticsNetwork.callWith. When a
 * non-empty token comes back, the record's token and fetch time are updated in place. The record
 * is then passed to safeDbCall with the database wrapper.
 */
package com.zoho.apptics.core.jwt

import android.content.Context
import android.content.SharedPreferences

import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.ResetAppticsImpl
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

import com.zoho.apptics.core.safeDbCall
import org.json.JSONObject

internal class TokenRefresher(
    private val context: Context,
    private val appticsDB: AppticsDBWrapperImpl,
    featureFlags: FeatureFlagsImpl,
    private val appticsNetwork: AppticsNetworkImpl,
    private val preferences: SharedPreferences,
    private val appticsResetManager: ResetAppticsImpl,
) {

    /**
     * Follows the same request path as FreshTokenGenerator.callFetchTokenApi: a missing randomId
     * or any thrown exception yields AppticsResponse.apiFailureResponse().
     */
    suspend fun callFetchTokenApi(payload: JSONObject): AppticsResponse {
        val encryptedAuthKey = preferences.getString("randomId", null)?.let {
            rsaEncrypt(context, it)
        } ?: return AppticsResponse.apiFailureResponse()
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

    /** Fetches a new token for the stored one's device and stores it; null when the server gives none. */
    suspend fun refreshToken(jwtInfo: AppticsJwtInfo): String? {
        // The payload names the device being refreshed, for example {"deviceid": mappedDeviceId},
        // and is encoded into the JWT data.
        val response = callFetchTokenApi(JSONObject().put("deviceid", jwtInfo.mappedDeviceId))
        val token = if (response.isSuccess) response.dataJson.optString("token") else return null
        // optString gives an empty string when a successful response has no token, and that case
        // is treated as a failure that leaves the record unchanged.
        if (token.isEmpty()) return null
        jwtInfo.authToken = token
        // The fetch time is stamped with the local clock at the moment the new token is set.
        jwtInfo.fetchedTimeInMillis = System.currentTimeMillis()
        safeDbCall(appticsDB, TokenRefresherRefreshToken(jwtInfo))
        return token
    }
}
