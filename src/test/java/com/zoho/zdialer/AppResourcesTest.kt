/*
 * Checks under Robolectric that the app's themes, font, vector drawables, raw country list and
 * manifest entries resolve the way the app's code uses them. Every test reads through the
 * application context and asserts on what the linked resources yield. Two asserts pin resource ids
 * to fixed numbers, so a differently linked resource table fails them.
 */
package com.zoho.zdialer

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.TypedValue
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.res.vectorResource
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The resources and manifest entries the code names resolve as the app uses them. */
@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun themesCarryTheAppColoursAndTheSplashHandsOverToTheAppTheme() {
        // Pins the id of Theme_ZDialer; the same number is also expected in the linked resource
        // table.
        assertEquals(0x7f1301f2, R.style.Theme_ZDialer)
        val theme = context.resources.newTheme().apply { applyStyle(R.style.Theme_App_Starting, true) }
        val value = TypedValue()
        // The splash theme names, through postSplashScreenTheme, the theme installed once the
        // splash ends, and that must be Theme_ZDialer.
        theme.resolveAttribute(androidx.core.splashscreen.R.attr.postSplashScreenTheme, value, true)
        assertEquals(R.style.Theme_ZDialer, value.resourceId)
        val app = context.resources.newTheme().apply { applyStyle(R.style.Theme_ZDialer, true) }
        app.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
        // With references resolved, `value.data` holds the colour as an ARGB int, which is
        // compared with the colour resource.
        assertEquals(context.getColor(R.color.primary_orange), value.data)
        // A non-null result confirms the font resource loads.
        assertNotNull(ResourcesCompat.getFont(context, R.font.popp_regular))
    }

    @Test
    fun drawablesLoadAsComposeVectorsAndCallActionsDifferInColour() {
        // Takes the fill of the drawable's first path. A drawable whose first child is a group, or
        // whose fill is missing or not solid, fails this cast and so fails the test.
        fun fill(id: Int) = ((ImageVector.vectorResource(null, context.resources, id).root.first() as VectorPath)
            .fill as SolidColor).value
        val accept = fill(R.drawable.ic_answer)
        // The accept icon and the answer button must share one fill colour, and reject must differ
        // from it.
        assertEquals(accept, fill(R.drawable.callanswer_btn))
        assertNotEquals(accept, fill(R.drawable.ic_reject))
        assertNotEquals(fill(R.drawable.icon_phone_incoming), fill(com.zoho.voicesdk.R.drawable.icon_phone_missed))
        // Only loads the drawable, so the test fails if it does not parse with a solid-filled
        // first path.
        fill(com.zoho.voicesdk.R.drawable.mic_VoiceSDK)
        assertEquals(0x7f080072, R.drawable.callend_btn)
    }

    @Test
    fun countryListHasNamesCodesAndDialCodes() {
        // The country list is raw JSON in the voicesdk module's resources, read whole into a
        // string.
        val json = context.resources.openRawResource(com.zoho.voicesdk.R.raw.country).bufferedReader().use { it.readText() }
        val countries = JSONObject(json).getJSONArray("countries")
        val byCode = (0 until countries.length()).map { countries.getJSONObject(it) }
            .associateBy { it.getString("nameCode") }
        assertEquals("United States", byCode.getValue("us").getString("name"))
        assertEquals("44", byCode.getValue("gb").getString("phoneCode"))
        assertEquals("91", byCode.getValue("in").getString("phoneCode"))
    }

    @Test
    fun manifestRoutesDialIntentsAndServesSharedFiles() {
        // setPackage limits resolution to this app, so DIAL must resolve to MainActivity here.
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15550100")).setPackage(context.packageName)
        assertEquals("com.zoho.zdialer.MainActivity", context.packageManager.resolveActivity(dial, 0)!!.activityInfo.name)
        val file = File(context.cacheDir, "shot.jpg").apply { writeText("x") }
        // Both authorities must be declared, since getUriForFile fails for an authority or path no
        // provider serves.
        for (authority in listOf("com.zoho.zdialer.provider", "com.zoho.zdialer.fileprovider")) {
            assertEquals(authority, FileProvider.getUriForFile(context, authority, file).authority)
        }
    }

    @Test
    fun everyComponentTheManifestNamesIsACompiledClass() {
        // These flags fill in the component arrays, which getPackageInfo otherwise leaves null.
        val flags = PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or PackageManager.GET_PROVIDERS or PackageManager.GET_RECEIVERS
        val info = context.packageManager.getPackageInfo(context.packageName, flags)
        // listOfNotNull drops any component kind the manifest declares none of.
        val names = listOfNotNull(info.activities, info.services, info.providers, info.receivers).flatMap { it.map { c -> c.name } }
        assertTrue("com.zoho.accounts.zohoaccounts.ChromeTabActivity" in names)
        // Collects each declared component whose class cannot be loaded, so a failure names those
        // classes.
        assertEquals(emptyList<String>(), names.filter { runCatching { Class.forName(it) }.isFailure })
    }
}
