package com.zoho.apptics.core

import android.content.Context
import android.content.SharedPreferences
import androidx.room.withTransaction

/**
 * Drops what the SDK registered (device ids, users, tokens) when the server no longer knows this
 * install, so the next start registers it afresh.
 */
internal class ResetAppticsImpl(
    private val context: Context,
    private val corePreference: SharedPreferences,
    private val appticsDB: AppticsDBWrapperImpl
) {

    suspend fun flushResetData() {
        appticsDB.safeDbCall { withTransaction { resetTransaction(this) } }
    }

    companion object {
        suspend fun resetTransaction(db: AppticsDB) {
            db.deviceDao.resetDevices()
            db.userDao.resetUsers()
            db.jwtDao.deleteAll()
        }
    }
}
