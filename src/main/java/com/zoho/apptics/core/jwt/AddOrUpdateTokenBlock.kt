/*
 * Writes a device's newly fetched token to the database. It looks up the stored JWT row for the
 * device id. With no row it inserts a new one; otherwise it changes the existing row in place and
 * passes it back through safeDbCall.
 */
package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.safeDbCall
import kotlinx.coroutines.CoroutineScope

internal class AddOrUpdateTokenBlock(
    private val manager: AppticsJwtManagerImpl,
    private val mappedIdForRefreshing: String,
    private val mappedDeviceId: String,
    private val token: String,
    private val fetchedTime: Long,
    private val anonymousIdTime: Long
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(manager){
            val existingJwt = safeDbCall(appticsDB, JwtForDeviceIdQuery(mappedDeviceId)) as AppticsJwtInfo?
            if (existingJwt == null) {
                // The new row is marked anonymous only when a refresh id was given; an empty id
                // means not anonymous.
                safeDbCall(appticsDB,
                    AddOrUpdateTokenInsert(
                        mappedDeviceId,
                        token,
                        fetchedTime,
                        mappedIdForRefreshing.isNotEmpty(),
                        mappedIdForRefreshing,
                        anonymousIdTime
                    )
                )

            } else {
                existingJwt.authToken = token
                existingJwt.fetchedTimeInMillis = fetchedTime
                // A zero time and an empty id mean "not supplied", and those are the manager's
                // defaults, so the stored values are kept.
                if (anonymousIdTime != 0L)
                    existingJwt.anonymousIdTime = anonymousIdTime
                if (mappedIdForRefreshing.isNotEmpty())
                    existingJwt.mappedIdForRefresh = mappedIdForRefreshing
                // The changed row is written back through TokenRefresherRefreshToken, the same
                // step updateJwtUserInfo uses.
                safeDbCall(appticsDB, TokenRefresherRefreshToken(existingJwt))
            }
        }
    }
}
