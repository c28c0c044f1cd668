/*
 * Inserts one new JWT row for a device; AddOrUpdateTokenBlock runs it through safeDbCall when no
 * row exists yet.
 */
package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDB

class AddOrUpdateTokenInsert(
    private val mappedDeviceId: String,
    private val token: String,
    private val fetchedTime: Long,
    private val isAnonymous: Boolean,
    private val mappedIdForRefreshing: String,
    private val anonymousIdTime: Long
) : suspend (AppticsDB) -> Unit {

    override suspend fun invoke(appticsDb: AppticsDB) {
        appticsDb.jwtDao.insert(
            AppticsJwtInfo(
                mappedDeviceId,
                token,
                fetchedTime,
                isAnonymous
            ).apply {
                mappedIdForRefresh = mappedIdForRefreshing
                // The qualifier is needed because inside apply a bare anonymousIdTime resolves to
                // the new row's own property, making this a self-assignment.
                this.anonymousIdTime = this@AddOrUpdateTokenInsert.anonymousIdTime
            }
        )
    }
}
