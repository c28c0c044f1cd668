package com.zoho.zdialer

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The linked resources: the ids of the given R$*.java files keep their values in the app's resource table. */
@RunWith(RobolectricTestRunner::class)
class BuildResourcesTest {
    @Test
    fun givenIdsResolveToTheLinkedResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The literal ids pin the generated R values. If the resources are renumbered, these
        // asserts fail instead of a lookup by raw id quietly resolving to another entry.
        assertEquals(0x7f120094, R.string.app_name)
        assertEquals("about_us", context.resources.getResourceEntryName(0x7f12001c))
        assertEquals(context.getString(R.string.app_name), context.getString(0x7f120094))
    }
}
