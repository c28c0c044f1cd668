/*
 * Drives the login SDK under Robolectric against a local accounts server (AccountsStandIn). setUp
 * hands the SDK that server's base URL, the client id and the redirect through system properties.
 * Each sign-in runs the flow a user would: presentLoginScreen yields the auth URL, browserSignIn
 * posts the form and keeps the 302 Location, and redirectBack gives it to handleRedirection, after
 * which the user and tokens are in DBHelper's database. restartSdk clears the SDK's static state
 * before and after each test. SDK callbacks are awaited with waitFor, which keeps running the main
 * looper so work posted there can run.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.accounts.AccountsStandIn

/** The login SDK's jobs against the stand-in accounts server. */
@RunWith(RobolectricTestRunner::class)
class LoginSdkTest {
    /**
     * Created in setUp and closed in tearDown; every URL the SDK and the helpers use is built from
     * its baseUrl.
     */
    private lateinit var server: AccountsStandIn
    private lateinit var app: Application
    /**
     * The same value goes to the SDK as iam.redirect.url and to the sign-in form as redirect_uri,
     * so the Location the server answers with is one the SDK is configured for.
     */
    private val redirect = "zdialer://oauth/redirect"

    /** Records what a token callback is told. */
    class Recorder : IAMTokenCallback() {
        /**
         * Stays null until the SDK calls back; waitFor polls this and error, so a test learns
         * which of the two callbacks ended the fetch.
         */
        var token: IAMToken? = null
        var error: IAMErrorCodes? = null
        override fun onTokenFetchComplete(iamToken: IAMToken?) { token = iamToken }
        override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) { error = iamErrorCodes }
    }

    /**
     * The properties are set before restartSdk resets IAMConfig, so configuration read after the
     * reset sees this test's server.
     */
    @Before
    fun setUp() {
        server = AccountsStandIn()
        System.setProperty("iam.accounts.url", server.baseUrl())
        System.setProperty("iam.client.id", "test-client")
        System.setProperty("iam.redirect.url", redirect)
        app = ApplicationProvider.getApplicationContext()
        restartSdk()
    }

    @After
    fun tearDown() {
        // The SDK is dropped before the server closes. IAMConfig is reset again after the
        // properties are cleared, so no later test keeps this server's URL.
        restartSdk()
        server.close()
        listOf("iam.accounts.url", "iam.client.id", "iam.redirect.url").forEach { System.clearProperty(it) }
        IAMConfig.reset()
    }

    /** Drops the SDK's process state, as a new process start would. */
    private fun restartSdk() {
        // The open database is closed before its holder is nulled; otherwise the old connection
        // would stay open while the next getInstance makes another.
        DBHelper.mDb?.close()
        DBHelper.sInstance = null
        // These singletons are held in private static fields, so reflection opens them and sets
        // them to null, with null as the receiver a static field takes.
        for ((owner, field) in listOf(IAMOAuth2SDKImpl::class.java to "mInstance", AccountsHandler::class.java to "instance")) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        IAMOAuth2SDKImpl.currentUserData = null
        // A new TokenEvokedCallback replaces any Recorder a test put here, as the biometric test
        // does.
        IAMOAuth2SDKImpl.tokenCallback = TokenEvokedCallback()
        TokenHandler.tokenHandler = null
        TokenHandler.oauthAccessTokenCache = null
        NetworkingUtil.networkingUtil = null
        IAMConfig.reset()
    }

    /**
     * Polls for up to 10 seconds. Each round runs what is queued on Robolectric's main looper,
     * where SDK callbacks land, then sleeps 10 ms so background work can move on. check throws
     * IllegalStateException("timed out") once the time is up.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** What the browser does on the sign-in page: post the account and follow nothing but the redirect. */
    private fun browserSignIn(loginUrl: String, state: String, email: String, password: String): String {
        // The GET only confirms that the login page holds a form posting to /oauth/v2/signin; the
        // test then posts to that path itself.
        val page = URL(loginUrl).openConnection() as HttpURLConnection
        assertTrue(page.inputStream.bufferedReader().readText().contains("/oauth/v2/signin"))
        val form = URL(server.baseUrl() + "/oauth/v2/signin").openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location, the app's own-scheme redirect,
        // stay readable here.
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        // Only the values are URL-encoded: an @ in the email becomes %40. The keys are plain ASCII
        // and are joined as they are.
        val body = listOf("email" to email, "password" to password, "state" to state, "redirect_uri" to redirect)
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        form.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(302, form.responseCode)
        return form.getHeaderField("Location")
    }

    /** The app's redirect activity hands the redirect to the SDK. */
    private fun redirectBack(location: String) {
        // setup() takes the activity through resume with the redirect as its VIEW intent data;
        // that activity is what handleRedirection is given.
        val activity = Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(location))).setup().get()
        IAMOAuth2SDK.getInstance(activity).handleRedirection(activity)
    }

    /**
     * Creates the account on the server, runs the whole browser flow, and checks before returning
     * that the token callback, currentUserData and the stored access token agree. photo, when
     * given, is the picture the server keeps for the account.
     */
    private fun signIn(email: String = "ann@example.test", password: String = "pw-1", photo: ByteArray? = null): UserData {
        val account = server.createAccount(email, password, "Ann", "Lee")
        account.photo = photo
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdk = IAMOAuth2SDK.getInstance(activity)
        val callback = Recorder()
        sdk.presentLoginScreen(activity, callback)
        // presentLoginScreen does not load the page itself. It starts ChromeTabActivity with the
        // auth URL in an extra, and the test reads that extra instead of running the activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.zoho.accounts.zohoaccounts.ChromeTabActivity", started.component!!.className)
        val url = started.getStringExtra("com.zoho.accounts.url")!!
        assertTrue(url.startsWith(server.baseUrl() + "/oauth/v2/auth?"))
        // ChromeTabActivity adds the state before it opens the page.
        val state = sdk.setAndGetStateForRedirection(activity, 0)
        // The state is appended to the URL and also posted with the form, so the redirect carries
        // the value the SDK just stored.
        redirectBack(browserSignIn("$url&state=$state", state, email, password))
        // The token arrives through the callback rather than as a return value, so the test waits
        // for either outcome before asserting.
        waitFor { callback.token != null || callback.error != null }
        assertEquals(IAMErrorCodes.OK, callback.token!!.status)
        val user = sdk.currentUserData!!
        assertEquals(account.zuid, user.zuid)
        // The callback's token must equal the access token row (type AT) stored for this zuid.
        assertEquals(DBHelper.getToken(account.zuid, "AT").token, callback.token!!.token)
        return user
    }

    /**
     * Builds a ZohoUser from the stored user row and every stored token row; getToken and
     * checkAndLogout run on this object.
     */
    private fun zohoUser(zuid: String) = ZohoUser(DBHelper.mDb.userDao().find(zuid), DBHelper.mDb.tokenDao().getAll())

    /**
     * force is passed straight to getToken; the revocation check uses it to make the SDK go to the
     * server.
     */
    private fun getToken(user: ZohoUser, force: Boolean = false): Recorder {
        val callback = Recorder()
        user.getToken(app, callback, force)
        waitFor { callback.token != null || callback.error != null }
        return callback
    }

    private fun revokeAtServer(refreshToken: String) {
        // A plain GET with the token in the query string; the assertion requires a 200 from the
        // server.
        val c = URL(server.baseUrl() + "/oauth/v2/token/revoke?token=" + refreshToken).openConnection() as HttpURLConnection
        assertEquals(200, c.responseCode)
    }

    @Test
    fun signInThroughTheRedirectStoresTheUserAndTokens() {
        val user = signIn()
        assertTrue(IAMOAuth2SDK.getInstance(app).isUserSignedIn())
        assertEquals("ann@example.test", user.email)
        assertEquals("Ann Lee", user.displayName)
        // The refresh token kept on the device must still be active on the server after sign-in.
        assertTrue(server.isRefreshTokenActive(DBHelper.getToken(user.zuid, "RT").token))
    }

    @Test
    fun tokenIsServedFromStoreThenRefreshedWhenExpiredAndFailsOnceRevoked() {
        val zuid = signIn().zuid!!
        val stored = DBHelper.getToken(zuid, "AT")
        // Counting the server's recorded calls before and after shows that the first getToken is
        // answered from the database with no request.
        val calls = server.calls.size
        assertEquals(stored.token, getToken(zohoUser(zuid)).token!!.token)
        assertEquals(calls, server.calls.size)

        // Moving the stored expiry one second into the past makes the next getToken refresh the
        // access token.
        DBHelper.updateToken(zuid, stored.token, System.currentTimeMillis() - 1000, stored.apiDomain)
        val refreshed = getToken(zohoUser(zuid)).token!!
        // The refresh yields a different access token, and that new token replaces the stored one.
        assertNotEquals(stored.token, refreshed.token)
        assertEquals(refreshed.token, DBHelper.getToken(zuid, "AT").token)

        revokeAtServer(DBHelper.getToken(zuid, "RT").token)
        // Once the refresh token is revoked, a forced fetch ends in invalid_mobile_code and
        // returns no token.
        assertEquals(IAMErrorCodes.invalid_mobile_code, getToken(zohoUser(zuid), force = true).error)
    }

    @Test
    fun revokeRemovesTheUserAndTellsTheServer() {
        val user = signIn()
        val refreshToken = DBHelper.getToken(user.zuid, "RT").token
        var outcome: String? = null
        // The listener is the only sign that revoke has finished, so outcome is polled until one
        // of its methods sets it.
        AccountsHandler.getInstance(app).revoke(user, object : IAMOAuth2SDK.OnLogoutListener {
            override fun onLogoutSuccess() { outcome = "success" }
            override fun onLogoutFailed() { outcome = "failed" }
        })
        waitFor { outcome != null }
        assertEquals("success", outcome)
        // Both sides are checked: the server no longer treats the refresh token as active, and the
        // local user row and its RT are gone.
        assertFalse(server.isRefreshTokenActive(refreshToken))
        assertFalse(IAMOAuth2SDK.getInstance(app).isUserSignedIn())
        assertNull(DBHelper.getUser(user.zuid))
        assertNull(DBHelper.getToken(user.zuid, "RT").token)
    }

    @Test
    fun checkAndLogoutLogsOutOnlyWhenTheRefreshTokenIsRevoked() {
        val zuid = signIn().zuid!!
        var result: String? = null
        val callback = object : CheckAndLogoutCallBack {
            override fun logoutUser() { result = "logout" }
            override fun retainUser(iamToken: IAMToken) { result = "retain:" + iamToken.status }
        }
        // With a working refresh token the user is kept, and retainUser gets a token whose status
        // is OK.
        zohoUser(zuid).checkAndLogout(app, callback)
        waitFor { result != null }
        assertEquals("retain:OK", result)

        result = null
        // After the server revokes the refresh token, the same call must choose logoutUser and
        // also delete the local user row.
        revokeAtServer(DBHelper.getToken(zuid, "RT").token)
        zohoUser(zuid).checkAndLogout(app, callback)
        waitFor { result != null }
        assertEquals("logout", result)
        assertNull(DBHelper.getUser(zuid))
        assertFalse(IAMOAuth2SDK.getInstance(app).isUserSignedIn())
    }

    @Test
    fun usersAndTokensOutlastARestart() {
        val user = signIn()
        val accessToken = DBHelper.getToken(user.zuid, "AT").token
        // restartSdk drops the cached singletons but leaves the database file, so the user and
        // access token checked next must come from disk.
        restartSdk()
        val sdk = IAMOAuth2SDK.getInstance(app)
        assertTrue(sdk.isUserSignedIn())
        assertEquals(user.email, sdk.currentUserData!!.email)
        assertEquals(accessToken, DBHelper.getToken(user.zuid, "AT").token)
    }

    @Test
    fun migrationUpgradesAVersion12DatabaseWithItsData() {
        // Builds the version 12 schema by hand in iamoauthlib.db, the file DBHelper opens. The
        // parent directory is created first because it may not exist yet in the test's data
        // folder.
        val old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("iamoauthlib.db").apply { parentFile!!.mkdirs() }, null)
        old.execSQL("CREATE TABLE `APPUSER` (`ZUID` TEXT NOT NULL, `EMAIL` TEXT, `DISPLAYNAME` TEXT, `ONEAUTHLOGGEDIN` INTEGER NOT NULL, `LOCATION` TEXT, `ENHANCED_VERSION` INTEGER NOT NULL DEFAULT 0, `INFO_UPDATED_TIME` TEXT, `CURR_SCOPES` TEXT, `BASE_URL` TEXT, `SIGNED_IN` INTEGER NOT NULL DEFAULT 1, `STATUS` INTEGER NOT NULL DEFAULT 1, `APP_LOCK_STATUS` TEXT, `MFA_WITH_BIOMETRIC_CONFIGURED` INTEGER NOT NULL DEFAULT 0, `MFA_SETUP_COMPLETED` INTEGER NOT NULL DEFAULT 0, `LOCALE` TEXT, `GENDER` TEXT, `FIRST_NAME` TEXT, `LAST_NAME` TEXT, `TIME_ZONE` TEXT, `PROFILE_UPDATED_TIME` TEXT, PRIMARY KEY(`ZUID`))")
        old.execSQL("CREATE UNIQUE INDEX `index_APPUSER_EMAIL_ZUID` ON `APPUSER` (`EMAIL`, `ZUID`)")
        old.execSQL("CREATE TABLE `IAMOAuthTokens` (`ZUID` TEXT, `token` TEXT NOT NULL, `scopes` TEXT, `expiry` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`token`), FOREIGN KEY(`ZUID`) REFERENCES `APPUSER`(`ZUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        old.execSQL("CREATE TABLE `MICSCache` (`ZUID` TEXT NOT NULL, `PAYLOAD_DATA` TEXT NOT NULL,`EXPIRY` INTEGER NOT NULL, PRIMARY KEY(`ZUID`) , FOREIGN KEY(`ZUID`) REFERENCES `APPUSER`(`ZUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        old.execSQL("INSERT INTO APPUSER (ZUID, EMAIL, DISPLAYNAME, ONEAUTHLOGGEDIN, BASE_URL) VALUES (?, ?, ?, 0, ?)", arrayOf("77", "old@example.test", "Old User", server.baseUrl()))
        // Three token rows for zuid 77, all with expiry 0: one RT and two AT.
        for ((token, type) in listOf("a-rt" to "RT", "b-at" to "AT", "c-at" to "AT")) {
            old.execSQL("INSERT INTO IAMOAuthTokens VALUES (?, ?, 'scope', 0, ?)", arrayOf("77", token, type))
        }
        // Writing user_version 12 makes Room treat the file as version 12 and migrate from there
        // when it opens.
        old.version = 12
        old.close()

        // Opening the database through getInstance runs the migrations before the queries below.
        DBHelper.getInstance(app)
        assertEquals("old@example.test", DBHelper.getUser("77")!!.email)
        assertEquals("a-rt", DBHelper.getToken("77", "RT").token)
        // Two access tokens of one user collapse to one as the token table gains its (type, ZUID) index.
        assertEquals(listOf("b-at"), DBHelper.mDb.tokenDao().getTokens("77", "AT").map { it.token })
        // The migrations must end at version 17.
        assertEquals(17, DBHelper.mDb.openHelper.readableDatabase.version)
    }

    @Test
    fun migrationUpgradesAVersion1DatabaseWithItsData() {
        // Version 1 still has a PHOTO column and no MICSCache table, so migration runs from 1.
        // Only the user and the refresh token are checked afterwards.
        val old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("iamoauthlib.db").apply { parentFile!!.mkdirs() }, null)
        old.execSQL("CREATE TABLE `APPUSER` (`ZUID` TEXT NOT NULL, `EMAIL` TEXT, `DISPLAYNAME` TEXT, `ONEAUTHLOGGEDIN` INTEGER NOT NULL, `LOCATION` TEXT, `PHOTO` BLOB, `CURR_SCOPES` TEXT, `BASE_URL` TEXT, PRIMARY KEY(`ZUID`))")
        old.execSQL("CREATE TABLE `IAMOAuthTokens` (`ZUID` TEXT, `token` TEXT NOT NULL, `scopes` TEXT, `expiry` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`token`), FOREIGN KEY(`ZUID`) REFERENCES `APPUSER`(`ZUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        old.execSQL("INSERT INTO APPUSER (ZUID, EMAIL, DISPLAYNAME, ONEAUTHLOGGEDIN, BASE_URL) VALUES (?, ?, ?, 0, ?)", arrayOf("77", "old@example.test", "Old User", server.baseUrl()))
        old.execSQL("INSERT INTO IAMOAuthTokens VALUES ('77', 'a-rt', 'scope', 0, 'RT')")
        old.version = 1
        old.close()

        DBHelper.getInstance(app)
        assertEquals("old@example.test", DBHelper.getUser("77")!!.email)
        assertEquals("a-rt", DBHelper.getToken("77", "RT").token)
        assertEquals(17, DBHelper.mDb.openHelper.readableDatabase.version)
    }

    @Test
    fun profilePhotoIsCroppedToASquareAndSaved() {
        // A 400x200 PNG, wider than it is tall, so a square crop has to cut width.
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(400, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        val zuid = signIn(photo = png).zuid!!
        // The photo is fetched with the user's current access token in the Authorization header,
        // so the bytes are what the server holds for this account.
        val photo = URL(server.baseUrl() + "/file").openConnection() as HttpURLConnection
        photo.setRequestProperty("Authorization", "Zoho-oauthtoken " + getToken(zohoUser(zuid)).token!!.token)
        val bytes = photo.inputStream.readBytes()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cropView = PhotoCropView(activity)
        activity.setContentView(cropView)
        cropView.setBitmap(android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        // Measured and laid out at 1000x800 so the crop view has a size before its bitmap and crop
        // area are read.
        cropView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        cropView.layout(0, 0, 1000, 800)
        val cropped = cropView.getBitmap()!!
        val area = cropView.getImageCoordinates()
        // The square is as tall as the image, 200, and centred across its width: x = (400 - 200) /
        // 2 = 100.
        assertEquals(200, area["w"])
        assertEquals(200, area["h"])
        assertEquals(100, area["x"])

        var saved: android.graphics.Bitmap? = null
        val out = java.io.ByteArrayOutputStream().also { cropped.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // SavePhotoTask is given the cropped image as PNG bytes. photoFetched sets saved, and
        // after that the test expects a non-empty temp file for this zuid.
        com.zoho.accounts.zohoaccounts.utils.SavePhotoTask(zuid, app, object : UserData.PhotoFetchCallback {
            override fun photoFetched(photo: android.graphics.Bitmap?) { saved = photo }
            override fun cachedPhoto(photo: android.graphics.Bitmap?) {}
            override fun photoFetchFailed(message: String?) {}
        }).execute(out.toByteArray())
        waitFor { saved != null }
        assertTrue(com.zoho.accounts.zohoaccounts.utils.ImageUtil.getTempFile(app, zuid).length() > 0)
    }

    @Test
    fun biometricFallbackFailsWithNoUserAndOtherwiseOpensSignInForTheUser() {
        val callback = Recorder()
        // The activity reports to the SDK's static token callback, so the Recorder is installed
        // there instead of being passed in.
        IAMOAuth2SDKImpl.tokenCallback = callback
        val unknown = Intent(app, com.zoho.accounts.zohoaccounts.utils.BiometricFallbackVerificationActivity::class.java).putExtra("mzuid", "404")
        Robolectric.buildActivity(com.zoho.accounts.zohoaccounts.utils.BiometricFallbackVerificationActivity::class.java, unknown).setup()
        // No user is stored for zuid 404, so the activity reports no_user.
        assertEquals(IAMErrorCodes.no_user, callback.error)

        val user = signIn()
        // signIn has changed the static callback in between, so the Recorder is installed again.
        IAMOAuth2SDKImpl.tokenCallback = callback
        val known = Intent(app, com.zoho.accounts.zohoaccounts.utils.BiometricFallbackVerificationActivity::class.java).putExtra("mzuid", user.zuid)
        val activity = Robolectric.buildActivity(com.zoho.accounts.zohoaccounts.utils.BiometricFallbackVerificationActivity::class.java, known).setup().get()
        // This device has no lock screen, so the user signs in on the page again, with the email filled in.
        val page = Uri.parse(shadowOf(activity).nextStartedActivity.getStringExtra("com.zoho.accounts.url"))
        // login_id in the started page's URL must be the signed-in user's email.
        assertEquals(user.email, page.getQueryParameter("login_id"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun biometricFallbackWithNoUserCloses() {
        val unknown = Intent(app, com.zoho.accounts.zohoaccounts.utils.BiometricFallbackVerificationActivity::class.java).putExtra("mzuid", "404")
        // With no user for the zuid, the activity must already be finishing once setup() returns.
        val activity = Robolectric.buildActivity(com.zoho.accounts.zohoaccounts.utils.BiometricFallbackVerificationActivity::class.java, unknown).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun initReadsTheLoginRestrictionAndMakesKeysWithoutTheNativeLibrary() {
        // The login_id app restriction is what init is expected to read as the restricted email.
        shadowOf(app.getSystemService(android.content.RestrictionsManager::class.java))
            .setApplicationRestrictions(android.os.Bundle().apply { putString("login_id", "ann@example.test") })
        IAMOAuth2SDK.getInstance(app).init("aaaserver.profile.read", null)
        // The key pair is made off the calling path, so the test waits until a public key is
        // stored in preferences before checking the restriction.
        waitFor { Util.getFromStoredPref(app, "publickey") != null }
        assertEquals("ann@example.test", IAMConfig.getInstance().restrictedEmail)
        assertTrue(IAMConfig.getInstance().isLoginRestricted)
    }

    @Test
    fun redirectWithAnotherStateSignsNoOneIn() {
        server.createAccount("bob@example.test", "pw-2", "Bob", "Ray")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdk = IAMOAuth2SDK.getInstance(activity)
        val callback = Recorder()
        sdk.presentLoginScreen(activity, callback)
        val url = shadowOf(activity).nextStartedActivity.getStringExtra("com.zoho.accounts.url")!!
        // The SDK stores a state here, but the form posts a different one, so the redirect comes
        // back with a state the SDK did not issue.
        sdk.setAndGetStateForRedirection(activity, 0)
        redirectBack(browserSignIn(url, "forged-state", "bob@example.test", "pw-2"))
        // The error is checked without waiting, so the rejection happens within handleRedirection.
        // Nothing is stored: no signed-in user and no user rows.
        assertEquals(IAMErrorCodes.general_error, callback.error)
        assertFalse(sdk.isUserSignedIn())
        assertTrue(DBHelper.getAllUsers().isEmpty())
    }
}
