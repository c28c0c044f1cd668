/*
 * Wraps a caller-supplied network call with authentication by resolving a stored device row,
 * choosing device and user info, fetching a bearer token and passing all of these to the lambda.
 * makeNetworkRequestWithAuth first syncs the device and, for identified users, the user with the
 * backend. It retries once with a refreshed token when the response status is 6.
 * makeRequestWithAuthUsingPreFetchedValues skips syncing and rejects incomplete stored rows
 * instead. A userRowId of -1 marks an anonymous request, in which case the token is keyed on
 * anonymousId and the user info is null.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.ResetAppticsImpl
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.jwt.AppticsJwtManagerImpl
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no mutable state of its own; each request reads device, user and token data afresh from
 * the injected managers.
 */
internal class AppticsAuthProtocolImpl(
    private val appticsNetwork: AppticsNetworkImpl,
    private val appticsJwtManager: AppticsJwtManagerImpl,
    private val appticsDeviceManager: AppticsDeviceManagerImpl,
    private val appticsUserManager: AppticsUserManagerImpl,
    private val appticResetManager: ResetAppticsImpl
) {

    /**
     * @param networkRequest receives the network client, the bearer token, the device info and the user info (null for anonymous requests)
     */
    suspend fun makeNetworkRequestWithAuth(
        deviceRowId: Int,
        userRowId: Int,
        networkRequest: suspend (
            AppticsNetworkImpl,
            String,
            AppticsDeviceInfo,
            AppticsUserInfo?
        ) -> AppticsResponse
    ): AppticsResponse {

        // Each return@withContext leaves the whole block, so any failure before the lambda runs
        // yields a failure response and the caller's request is never sent.
        return withContext(Dispatchers.IO) {
            // fetch the device row stored in the table
            val tableDeviceInfo =
                appticsDeviceManager.getDeviceInfoWithRowId(deviceRowId) ?: return@withContext AppticsResponse.apiFailureResponse()

            // perform device Sync with the backend
            val syncUpdateStatus =
                appticsDeviceManager.syncDevice()
            // A failed device sync is passed back unchanged, so callers see the sync's own status
            // rather than a generic failure.
            if (syncUpdateStatus.isSuccess.not()) {
                return@withContext syncUpdateStatus
            }

            var userInfoForAuthority: AppticsUserInfo? = null
            // Only identified requests sync the user; with -1 the lambda receives null user info.
            if (userRowId != -1) {
                // try synchronising the user with backend and proceed
                val userSyncStatus = appticsUserManager.syncUserWithRetry(
                    tableRowId = userRowId,
                    conditionalSync = false
                )

                if (userSyncStatus.isSuccess.not()) return@withContext userSyncStatus

                // The row is read after the sync so the lambda gets it as the sync left it; a null
                // result is passed on as null user info rather than failing.
                userInfoForAuthority = appticsUserManager.appticsDB.safeDbCall {
                    it.getTableDAO().getUserWithRowId(userRowId)
                }
            }

            // now we have a device info which is both in current memory and table, so either can be use for authentication
            var deviceInfoForAuthority =
                appticsDeviceManager.getCurrentDeviceInfo() ?: return@withContext AppticsResponse.apiFailureResponse()

            // if table device info is stable use that instead
            if (
                tableDeviceInfo.modelId != -1L && tableDeviceInfo.osVersionId != -1L &&
                tableDeviceInfo.deviceId.isNotEmpty() && tableDeviceInfo.timeZoneId != -1L &&
                tableDeviceInfo.deviceTypeId != -1L
            ) {
                // The stored row is used only when all five identifiers are set; for example, a
                // row whose timeZoneId is still -1 falls back to the in-memory info.
                deviceInfoForAuthority = tableDeviceInfo
            }

            // This check runs before any token is fetched, so a device without meta JSON ends the
            // request without a token call.
            if (deviceInfoForAuthority.asMetaJson() == null) return@withContext AppticsResponse.apiFailureResponse()

            // The token subject is deviceId for an identified user and anonymousId when userRowId
            // is -1.
            val jwtCreationSDR = if (userRowId != -1) {
                deviceInfoForAuthority.deviceId
            } else {
                deviceInfoForAuthority.anonymousId
            }

            // get a bearer token for the device
            val jwt = appticsJwtManager.getBearerToken(jwtCreationSDR, false)
                ?: return@withContext AppticsResponse.apiFailureResponse()

            // now perform the network request
            val pingResponse = networkRequest(
                appticsNetwork,
                jwt,
                deviceInfoForAuthority,
                userInfoForAuthority
            )

            if (pingResponse.isSuccess.not()) {
                when (pingResponse.statusCode) {
                    // Codes 9 and 10 flush reset data, but the response is still returned
                    // unchanged by the check below.
                    9, 10 -> {
                        withContext(Dispatchers.IO) {
                            appticResetManager.flushResetData()
                        }
                    }
                }
            }

            // Only status 6 falls through to the retry; any success or other failure, including 9
            // and 10 after the flush, returns here.
            if (pingResponse.isSuccess || pingResponse.statusCode != 6)
                return@withContext pingResponse

            // here status code is 6, so try getting another refreshJWT and proceed
            val refreshJWT =
                appticsJwtManager.getBearerToken(jwtCreationSDR, true)
                    ?: return@withContext AppticsResponse.apiFailureResponse()

            // The second attempt uses the token fetched with the refresh flag set to true, and its
            // result is returned as is, with no further retry or reset handling.
            networkRequest(
                appticsNetwork,
                refreshJWT,
                deviceInfoForAuthority,
                userInfoForAuthority
            )
        }
    }

    /**
     * This variant does no device or user sync and no retry, and authenticates only from rows
     * already stored.
     */
    suspend fun makeRequestWithAuthUsingPreFetchedValues(
        deviceRowId: Int,
        userRowId: Int,
        networkRequest: suspend (
            AppticsNetworkImpl,
            String,
            AppticsDeviceInfo,
            AppticsUserInfo?
        ) -> AppticsResponse
    ): AppticsResponse {
        return withContext(Dispatchers.IO) {
            // fetch the device row stored in the table
            val tableDeviceInfo =
                appticsDeviceManager.getDeviceInfoWithRowId(deviceRowId) ?: return@withContext AppticsResponse.apiFailureResponse()

            // the table device info must be stable
            if (
                tableDeviceInfo.modelId == -1L || tableDeviceInfo.osVersionId == -1L ||
                tableDeviceInfo.deviceId.isEmpty() || tableDeviceInfo.timeZoneId == -1L ||
                tableDeviceInfo.deviceTypeId == -1L
            ) {
                // Unlike the method above, there is no fallback to in-memory device info, so any
                // identifier at -1 or an empty deviceId ends the request.
                return@withContext AppticsResponse.apiFailureResponse()
            }

            var tableUserInfo: AppticsUserInfo? = null
            if (userRowId != -1) {
                // for an identified user the stored user info should be fully available
                tableUserInfo = appticsUserManager.appticsDB.safeDbCall {
                    it.getTableDAO().getUserWithRowId(userRowId)
                }

                // The request fails when the stored user has an empty appticsUserId, or has an
                // orgId but a blank appticsOrgId; a null row passes and the lambda gets null user
                // info.
                if (
                    tableUserInfo?.appticsUserId?.isEmpty() == true ||
                    (tableUserInfo != null && !tableUserInfo.orgId.isNullOrBlank() && tableUserInfo.appticsOrgId.isBlank())
                ) {
                    return@withContext AppticsResponse.apiFailureResponse()
                }
            }

            val jwtCreationSDR = if (userRowId != -1) {
                tableDeviceInfo.deviceId
            } else {
                tableDeviceInfo.anonymousId
            }
            val jwt = appticsJwtManager.getBearerToken(jwtCreationSDR, false)
                ?: return@withContext AppticsResponse.apiFailureResponse()

            // The lambda's response is returned directly, with no special handling of status 6, 9
            // or 10.
            networkRequest(
                appticsNetwork,
                jwt,
                tableDeviceInfo,
                tableUserInfo
            )
        }
    }

    /** [makeNetworkRequestWithAuth] under the name the ANR sender uses. */
    suspend fun withAuthorizedInfo(
        deviceRowId: Int,
        userRowId: Int,
        networkRequest: suspend (AppticsNetworkImpl, String, AppticsDeviceInfo, AppticsUserInfo?) -> AppticsResponse
    ): AppticsResponse = makeNetworkRequestWithAuth(deviceRowId, userRowId, networkRequest)
}
