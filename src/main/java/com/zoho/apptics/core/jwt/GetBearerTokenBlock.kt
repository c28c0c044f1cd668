/*
 * Returns a bearer token for a device while holding the manager's mutex, so lookups and refreshes
 * run one at a time. A stored row younger than one hour is returned as is unless doRefresh is set.
 * An older or forced row goes to tokenRefresher, and a missing row goes to freshTokenGenerator.
 * Null or empty results become null.
 */
package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.safeDbCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class GetBearerTokenBlock(
    private val manager: AppticsJwtManagerImpl,
    private val dontFetchFromNetwork: Boolean,
    private val doRefresh: Boolean,
    private val deviceId: String
): suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        manager.mutex.withLock {
            // classId 2 falls in the 0-3 range, so this reads the JWT row.
            val jwtInfo =
                safeDbCall(manager.appticsDB,JwtForDeviceIdQuery(deviceId,2) )as AppticsJwtInfo?
            if (jwtInfo != null) {
                    val currentTime = System.currentTimeMillis()
                    // Stored tokens are reused for one hour
                    val isTokenExpired = currentTime - jwtInfo.fetchedTimeInMillis >= 3600000
                    val token = if (isTokenExpired || doRefresh) {
                        if (dontFetchFromNetwork) null else
                            (withContext(Dispatchers.IO) {
                                manager.tokenRefresher.refreshToken(jwtInfo)
                            })
                    } else {
                        // Returning from inside withLock still releases the mutex.
                        return jwtInfo.authToken
                    }
                    return if (token != null && token.isNotEmpty())
                        token else null
            } else {
                val token = if (dontFetchFromNetwork) null else
                    withContext(Dispatchers.IO) {
                        manager.freshTokenGenerator()
                    }
                return if (token != null && token.isNotEmpty())
                    token else null
            }
        }
    }
}
