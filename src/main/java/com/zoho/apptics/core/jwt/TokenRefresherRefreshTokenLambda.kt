package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDB

internal class TokenRefresherRefreshTokenLambda(
    private val info: AppticsJwtInfo
) {
    /**
     * Writes the whole wrapped row back through jwtDao, matched by its DEVICEID primary key.
     */
    suspend fun updateJwt(db: AppticsDB) {
        db.jwtDao.update(info)
    }

    /**
     * Returns null or the device row found for the chosen id.
     */
    suspend fun deviceInfo(db: AppticsDB): Any? {
        // Anonymous devices are looked up by the id kept for token refresh
        val deviceId = if (info.isAnonymous) info.mappedIdForRefresh else info.mappedDeviceId
        return db.deviceDao.getDeviceInfoWithAppticsDeviceId(deviceId)
    }
}
