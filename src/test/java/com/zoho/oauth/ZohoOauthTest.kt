/*
 * Drives the OAuth plugin's actions through the test host's exec, with the accounts SDK signing in
 * against a local accounts server. start points the SDK at that server through system properties
 * and clears the SDK's static instances and caches, so each test begins signed out, then starts
 * the host. stop closes the database and the server. signInAtServer acts as the browser and the
 * app's redirect activity. It posts the sign-in form, takes the redirect from the Location header,
 * and hands it to the SDK in a new activity, which answers the pending exec call that await waits
 * for.
 */
package com.zoho.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.zoho.accounts.zohoaccounts.AccountsHandler
import com.zoho.accounts.zohoaccounts.DBHelper
import com.zoho.accounts.zohoaccounts.IAMConfig
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.accounts.zohoaccounts.TokenEvokedCallback
import com.zoho.accounts.zohoaccounts.TokenHandler
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil
import com.zoho.zvutils.Results
import com.zoho.zvutils.TestHost
import com.zoho.zvutils.startHost
import org.apache.cordova.PluginResult.Status
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.accounts.AccountsStandIn
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** ZohoOauth's actions through execute, with the login SDK signing in at the stand-in accounts server. */
@RunWith(RobolectricTestRunner::class)
class ZohoOauthTest {
    private lateinit var server: AccountsStandIn
    private lateinit var host: TestHost
    private val redirect = "zdialer://oauth/redirect"

    @Before
    fun start() {
        // A new server for each test, so an account created in one test does not exist in the
        // next.
        server = AccountsStandIn()
        System.setProperty("iam.accounts.url", server.baseUrl())
        System.setProperty("iam.client.id", "test-client")
        System.setProperty("iam.redirect.url", redirect)
        // A fresh process: no SDK state left from an earlier test.
        DBHelper.mDb?.close()
        DBHelper.sInstance = null
        // These two singletons are private fields, so reflection sets them to null.
        for ((owner, field) in listOf(IAMOAuth2SDKImpl::class.java to "mInstance", AccountsHandler::class.java to "instance")) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        IAMOAuth2SDKImpl.currentUserData = null
        IAMOAuth2SDKImpl.tokenCallback = TokenEvokedCallback()
        TokenHandler.tokenHandler = null
        TokenHandler.oauthAccessTokenCache = null
        NetworkingUtil.networkingUtil = null
        IAMConfig.reset()
        // The host is started last, after every reset above, so the SDK it reaches sees only this
        // test's properties.
        host = startHost()
    }

    @After
    fun stop() {
        DBHelper.mDb?.close()
        server.close()
    }

    /**
     * Returns the Results the plugin answers into. Actions that answer at once have done so when
     * exec returns; the others need await.
     */
    private fun exec(action: String) = host.exec("ZohoOauth", action)

    /**
     * Loops until at least one answer arrives, idling the main looper each turn so callbacks
     * posted there can run. It fails with "no answer" after 10 s.
     */
    private fun Results.await(): Results {
        val end = System.currentTimeMillis() + 10_000
        while (all.isEmpty()) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return this
    }

    /** What the browser and the app's redirect activity do after the SDK opened the sign-in page. */
    private fun signInAtServer(email: String, password: String) {
        // The SDK opens its sign-in page as an activity; its URL extra is checked for the
        // telephony scope further down.
        val url = shadowOf(host).nextStartedActivity.getStringExtra("com.zoho.accounts.url")!!
        // The state the SDK expects back. The server returns it with the code in the redirect.
        val state = IAMOAuth2SDK.getInstance(host).setAndGetStateForRedirection(host, 0)
        val form = URL(server.baseUrl() + "/oauth/v2/signin").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header with the app's redirect URI can be
        // read.
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        val body = listOf("email" to email, "password" to password, "state" to state, "redirect_uri" to redirect)
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        form.outputStream.use { it.write(body.toByteArray()) }
        assertTrue(url.contains("scope=ZohoVoice.telephony.ALL"))
        // An activity started with the redirect as its data acts as the app's redirect activity
        // for handleRedirection.
        val back = Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(form.getHeaderField("Location")))).setup().get()
        IAMOAuth2SDK.getInstance(back).handleRedirection(back)
    }

    @Test
    fun signInTokenDcAndSignOut() {
        server.createAccount("ann@example.test", "pw-1", "Ann", "Lee")
        // Before any sign-in the check answers the text false at once, without await.
        assertEquals("false", exec("checkIsOAuthLogin").last.message)

        val login = exec("loginOAuth")
        signInAtServer("ann@example.test", "pw-1")
        val signedIn = JSONObject(login.await().last.message)
        assertEquals("success", signedIn.getString("status"))
        assertEquals("true", exec("checkIsOAuthLogin").last.message)

        val token = JSONObject(exec("getToken").await().last.message)
        // getToken answers the same token the sign-in returned, and zohoIAMOAuth answers identical
        // JSON.
        assertEquals(signedIn.getString("token"), token.getString("token"))
        assertEquals(token.toString(), JSONObject(exec("zohoIAMOAuth").await().last.message).toString())
        assertEquals("""{"status":"success","dc":"us"}""", exec("getDC").last.message)

        // A stored push token is put in place so the assert after clearToken can show that
        // sign-out removes it.
        host.getSharedPreferences("ZohoVoice", Context.MODE_PRIVATE).edit().putString("FIREBASE_TOKEN", "fcm-1").commit()
        val out = exec("clearToken").await()
        assertEquals(Status.OK.ordinal, out.last.status)
        assertEquals("Logout Successfully", out.last.strMessage)
        assertFalse(host.getSharedPreferences("ZohoVoice", Context.MODE_PRIVATE).contains("FIREBASE_TOKEN"))
        assertEquals("false", exec("checkIsOAuthLogin").last.message)
    }

    @Test
    fun failuresAnswerWithErrors() {
        // A sign-up opens the SDK's sign-in page; a redirect that carries an error fails it.
        val signup = exec("signupOAuth")
        // A sign-up opens the same custom-tab activity that sign-in uses.
        val started = shadowOf(host).nextStartedActivity
        assertEquals("com.zoho.accounts.zohoaccounts.ChromeTabActivity", started.component!!.className)
        // A redirect carrying error=access_denied instead of a code makes the pending sign-up
        // answer with ERROR status.
        val back = Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("$redirect?error=access_denied"))).setup().get()
        IAMOAuth2SDK.getInstance(back).handleRedirection(back)
        val failed = signup.await().last
        assertEquals(Status.ERROR.ordinal, failed.status)
        assertEquals("failure", JSONObject(failed.message).getString("status"))

        // Signing out with nobody signed in answers Logout Failed. An unknown action answers with
        // a not-defined message naming it.
        assertEquals("Logout Failed", exec("clearToken").last.strMessage)
        assertEquals("'revoke' is not defined in IAMOauth plugin.", exec("revoke").last.strMessage)
    }
}
