/*
 * Checks how ZVNativeCall reads and manages the app's phone account against Robolectric's
 * TelecomManager. This covers the handle it builds, the default-dialer and account-enabled checks,
 * and unregistering when the app is not the default dialer. register puts an account for that same
 * handle into telecom. A test starts with no default dialer package set and no account registered.
 */
package com.zoho.zdialer.nativedialer

import android.app.Application
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phone-account rules behind the settings' default-dialer switch. */
@RunWith(RobolectricTestRunner::class)
class ZVNativeCallTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val telecom = app.getSystemService(TelecomManager::class.java)!!

    /**
     * Registers an account on the app's handle with capabilities 2. Enabled defaults to false, so
     * an account can exist while isPhoneAccountEnabled stays false.
     */
    private fun register(enabled: Boolean = false) = telecom.registerPhoneAccount(
        PhoneAccount.builder(ZVNativeCall.getPhoneAccountHandle(app), app.packageName).setCapabilities(2)
            .setIsEnabled(enabled).build())

    @Test
    fun theAccountIsTheConnectionServiceUnderTheAppLabel() {
        val handle = ZVNativeCall.getPhoneAccountHandle(app)
        // The handle points at the app's ZConnectionService. Its id is the text of the app's
        // label, not the package name.
        assertEquals("com.zoho.zdialer.ZConnectionService", handle.componentName.className)
        assertEquals(app.getString(app.applicationInfo.labelRes), handle.id)
    }

    @Test
    fun defaultDialerAndEnabledAccount() {
        // Both checks are false at start and each turns true only once its own condition is set.
        assertFalse(ZVNativeCall.isDefaultDialer(app))
        assertFalse(ZVNativeCall.isPhoneAccountEnabled(app))
        shadowOf(telecom).setDefaultDialerPackage(app.packageName)
        register(enabled = true)
        assertTrue(ZVNativeCall.isDefaultDialer(app))
        assertTrue(ZVNativeCall.isPhoneAccountEnabled(app))
    }

    @Test
    fun losingTheDialerRoleUnregistersTheAccount() {
        register()
        assertNotNull(telecom.getPhoneAccount(ZVNativeCall.getPhoneAccountHandle(app)))
        // The default dialer package was never set here, so checkAndUnRegister treats the role as
        // lost and removes the registered account.
        ZVNativeCall.checkAndUnRegister(app)
        assertNull(telecom.getPhoneAccount(ZVNativeCall.getPhoneAccountHandle(app)))
    }
}
