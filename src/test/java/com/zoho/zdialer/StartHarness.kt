package com.zoho.zdialer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.startup.InitializationProvider
import com.zoho.accounts.zohoaccounts.ChromeTabActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.UserData
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.accounts.AccountsStandIn
import standin.voice.VoiceServiceStandIn

/**
 * The stand-in servers of a start (accounts sign-in, the calling service) with the settings that point the
 * SDKs at them, the androidx.startup initializers as a device runs them, and a sign-in through the
 * login SDK's ChromeTabActivity and the accounts stand-in's page as the browser and the redirect activity do it.
 */
class StartHarness {
    val accounts = AccountsStandIn()
    /**
     * start() returns the running server, so voice.url is ready for the host property set in init.
     */
    val voice = VoiceServiceStandIn().start()
    val redirect = "zdialer://"

    init {
        // This runs before any setting or initializer, so the SDKs build new instances from this
        // test's settings instead of keeping an earlier test's.
        restartProcess()
        // The push host's app as a device's Firebase config sets it up at start (no token can be fetched here).
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        // FirebaseApp is a JVM-wide registry, and initializing the default app a second time
        // throws, so it is only set up when none exists.
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) {
            com.google.firebase.FirebaseApp.initializeApp(app, com.google.firebase.FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("start-standin").setApiKey("start-key").build())
        }
        // The calling service accepts the access tokens the accounts server issues.
        accounts.onAccessToken = java.util.function.Consumer { voice.accessTokens += it }
        // These properties must be set before the startup provider below runs, because the
        // initializers read these hosts and ids.
        System.setProperty("iam.accounts.url", accounts.baseUrl())
        System.setProperty("iam.client.id", "start-client")
        System.setProperty("iam.redirect.url", redirect)
        System.setProperty("zvoicesdk.host", voice.url)
        // This runs the manifest's androidx.startup initializers as process start does. The
        // authority has to match the app's provider entry.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zoho.zdialer.androidx-startup")
    }

    /**
     * The sign-in page the login SDK opened from [activity]: ChromeTabActivity, started as Android starts it, makes the
     * state and opens the page (no browser binds here, so by its ACTION_VIEW fallback); the page's part, the form post
     * with [email] and [password] and the redirect into HandleRedirectActivity, is played here.
     */
    fun playSignInPage(activity: Activity, email: String, password: String) {
        // The tab activity is built from the intent the login SDK started on [activity]. Without
        // presentLoginScreen first, that intent is null.
        Robolectric.buildActivity(ChromeTabActivity::class.java, shadowOf(activity).nextStartedActivity).use { tab ->
            val view = shadowOf(tab.setup().get()).nextStartedActivity
            check(view.action == Intent.ACTION_VIEW) { "no page opened" }
            val page = URL(view.dataString)
            val html = page.readText()
            // The page's hidden inputs are posted back as they are. Email and password come last
            // in the sum, so they override any fields of the same name.
            val fields = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(html)
                .associate { it.groupValues[1] to it.groupValues[2] } + mapOf("email" to email, "password" to password)
            // The form action is resolved against the page URL, so a relative path works.
            val form = URL(page, Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1]).openConnection() as HttpURLConnection
            form.instanceFollowRedirects = false
            form.requestMethod = "POST"
            form.doOutput = true
            form.outputStream.use { out ->
                out.write(fields.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray())
            }
            Robolectric.buildActivity(HandleRedirectActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(form.getHeaderField("Location")))).use { it.setup() }
        }
    }

    /** Signs [email] in on the page the login SDK opened from [activity] and waits until the SDK holds the user. */
    fun signInAtServer(activity: Activity, email: String, password: String): UserData {
        playSignInPage(activity, email, password)
        // waitFor runs the main looper while it polls, so work posted there after the redirect can
        // finish before the user is read.
        waitFor { IAMOAuth2SDK.getInstance(activity).currentUserData != null }
        return IAMOAuth2SDK.getInstance(activity).currentUserData!!
    }

    /** Signs a new account in before the app starts (the "signed in" start). */
    fun signInBeforeStart(email: String = "agent@test.example", password: String = "pw-1"): UserData {
        accounts.createAccount(email, password, "Test", "Agent")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The flag is set on success and on failure alike. The final wait only makes sure the
        // callback has fired; the returned user comes from the SDK.
        var done = false
        IAMOAuth2SDK.getInstance(activity).presentLoginScreen(activity, object : com.zoho.accounts.zohoaccounts.IAMTokenCallback() {
            override fun onTokenFetchComplete(iamToken: com.zoho.accounts.zohoaccounts.IAMToken?) { done = true }
            override fun onTokenFetchFailed(iamErrorCodes: com.zoho.accounts.zohoaccounts.IAMErrorCodes?) { done = true }
        })
        val user = signInAtServer(activity, email, password)
        waitFor { done }
        return user
    }

    fun stop() {
        voice.stop()
        accounts.close()
    }

    companion object {
        /** What a new process starts without: the login SDK's and the app's singletons of an earlier test in this JVM. */
        fun restartProcess() {
            com.zoho.accounts.zohoaccounts.IAMConfig.reset()
            com.zoho.accounts.zohoaccounts.DBHelper.mDb?.close()
            com.zoho.accounts.zohoaccounts.DBHelper.sInstance = null
            for ((owner, field) in listOf(com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl::class.java to "mInstance",
                    com.zoho.accounts.zohoaccounts.AccountsHandler::class.java to "instance")) {
                // These are private static fields, so they are cleared by reflection. set(null,
                // null) means no receiver and a null value.
                owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
            }
            com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl.currentUserData = null
            ZohoVoice.instance = null
            com.zoho.zvoicesdk.ZohoVoiceSDK.instance = null
            // The UI SDK's facade is an object: its start flag and listeners of an earlier start.
            com.zoho.voicesdk.VoiceSDK.isInitialized = false
            com.zoho.voicesdk.VoiceSDK.content.clear()
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            // androidx.startup runs its initializers once a JVM, so the process lifecycle stays attached to the first
            // test's Application (Robolectric makes one a test): a new process has it unstarted and on this one.
            val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            // This only applies if startup already ran the initializer in this JVM. Otherwise the
            // provider runs it itself for this Application.
            if (androidx.startup.AppInitializer.getInstance(app).isEagerlyInitialized(androidx.lifecycle.ProcessLifecycleInitializer::class.java)) {
                val owner = androidx.lifecycle.ProcessLifecycleOwner.get()
                // These are the values a new ProcessLifecycleOwner starts with: no started or
                // resumed activity, and pause and stop treated as already sent. With them, the
                // next activity start moves it to STARTED again.
                for ((field, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true))
                    owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
                // This re-attaches the owner's activity callbacks to this test's Application.
                androidx.lifecycle.ProcessLifecycleInitializer().create(app)
            }
        }

        fun waitFor(timeoutMs: Long = 10_000, check: () -> Boolean) {
            // The deadline is in wall-clock time. Each round also advances the looper's clock by
            // 50 ms, so scheduled messages come due much faster than real time.
            val end = System.currentTimeMillis() + timeoutMs
            while (!check()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                // Runs the main looper's work and moves the clock on, so delayed messages (the process lifecycle's
                // stop dispatch, the app's scheduled tasks) come due.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                // The sleep lets background threads, such as the servers and SDK workers, make
                // progress. Idling the looper only runs main-thread work.
                Thread.sleep(20)
            }
        }
    }
}
