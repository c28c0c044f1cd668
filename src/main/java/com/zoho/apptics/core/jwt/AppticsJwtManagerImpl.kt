package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.safeDbCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class AppticsJwtManagerImpl(
    val appticsDB: AppticsDBWrapperImpl,
    val freshTokenGenerator: FreshTokenGenerator,
    val tokenRefresher: TokenRefresher
) {
    /**
     * Held by GetBearerTokenBlock for the whole lookup and refresh, so concurrent callers wait
     * instead of fetching tokens in parallel.
     */
    val mutex = Mutex()

    /** The token for [deviceId]: the stored one while fresh, else a refreshed or a new one. */
    suspend fun getBearerToken(deviceId: String, doRefresh: Boolean): String? =
        withContext(Dispatchers.IO, GetBearerTokenBlock(this, false, doRefresh, deviceId))

    suspend fun addOrUpdateToken(
        deviceId: String,
        deviceToken: String,
        requestedAt: Long,
        apid: String = "",
        expiresAt: Long = 0L
    ) {
        withContext(Dispatchers.IO, AddOrUpdateTokenBlock(this, apid, deviceId, deviceToken, requestedAt, expiresAt))
    }

    suspend fun getJWTforDeviceId(deviceId: String): AppticsJwtInfo? =
        safeDbCall(appticsDB, JwtForDeviceIdQuery(deviceId)) as AppticsJwtInfo?

    /** Stores the token the server gave with the user's registration and maps the user to it. */
    suspend fun updateJwtUserInfo(appticsUserId: String, bearerToken: String, deviceId: String) {
        val jwtInfo = getJWTforDeviceId(deviceId) ?: return
        jwtInfo.authToken = bearerToken
        if (!jwtInfo.mappedUserIds.contains(appticsUserId)) jwtInfo.mappedUserIds.add(appticsUserId)
        safeDbCall(appticsDB, TokenRefresherRefreshToken(jwtInfo))
    }
}
