package com.zoho.zvutils

import org.apache.cordova.PluginResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZVUtilsPluginDeviceTest {
    @Test
    fun deviceActions() {
        val host = startHost()
        val r = host.exec("ZVUtilsPlugin", "getVersion")
        assertEquals(PluginResult.Status.OK.ordinal, r.last.status)
        assertEquals("1.8.0", r.last.strMessage)
    }
}
