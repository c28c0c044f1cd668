/*
 * Checks that a database left at schema 9 is migrated when the SDK opens it again. The test writes
 * a user row with isCustomerTracked 0, sets the version to 9 and closes the database. It then
 * clears the cached instance so the next safeDbCall through the same wrapper reopens the file
 * through the migrations. Afterwards the row must read back with isCustomerTracked 1.
 */
package com.zoho.apptics

import androidx.test.core.app.ApplicationProvider
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.safeDbCall
import com.zoho.zdialer.ZohoVoiceApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppticsDatabaseTest {

    @Test
    fun anOlderInstallsDatabaseIsMigratedAndKeepsItsUsers() {
        AppticsTestServer.fresh()
        AppticsCoreGraph.appContext = ApplicationProvider.getApplicationContext<ZohoVoiceApp>()
        val wrapper = AppticsCoreGraph.appticsDB
        // The database as the previous version (schema 9) left it: one user, customer tracking off.
        runBlocking {
            wrapper.safeDbCall {
                it.openHelper.writableDatabase.execSQL(
                    "INSERT INTO AppticsUserInfo (userId, appVersionId, isCurrent, appticsUserId, orgId, appticsOrgId, fromOldSDK, isCustomerTracked) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf<Any>("agent@example.com", "1", 1, "u1", "", "", 0, 0)
                )
                // Setting the version to 9 is what makes the reopen run the upgrade steps from 9.
                it.openHelper.writableDatabase.version = 9
                it.close()
            }
        }
        // Clearing INSTANCE makes the next call open the database anew instead of reusing the one
        // just closed.
        AppticsDBWrapperImpl.INSTANCE = null

        // The SDK opens it through its migrations: the user stays, customer tracking back on.
        val user = runBlocking {
            wrapper.safeDbCall {
                it.openHelper.readableDatabase.query("SELECT userId, isCustomerTracked FROM AppticsUserInfo").use { c ->
                    c.moveToFirst()
                    c.getString(0) to c.getInt(1)
                }
            }
        }
        assertEquals("agent@example.com" to 1, user)
    }
}
