package com.zoho.apptics

import com.zoho.apptics.common.Apptics
import com.zoho.apptics.common.AppticsUser
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.lifecycle.FcmLifecycleCallbacks
import com.zoho.zdialer.ZohoVoiceApp
import android.os.Looper
import java.util.Base64
import org.robolectric.Shadows.shadowOf
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.runBlocking
import standin.apptics.AppticsStandInServer

/**
 * One analytics server stand-in for the analytics tests, and the SDK pointed at it. Robolectric
 * keeps the SDK's singletons across tests, so [fresh] gives each test a new database and lets the
 * app's start run the SDK's init again.
 */
object AppticsTestServer {
    val server: AppticsStandInServer by lazy { AppticsStandInServer().start() }

    /** The properties are process-wide: a test in another sandbox (another graphics mode) points them at its own server. */
    fun fresh(): AppticsStandInServer {
        AppticsDBWrapperImpl.INSTANCE = null
        AppticsModule.isInitialized.set(false)
        System.setProperty("apptics.baseUrl", server.baseUrl)
        System.setProperty("apptics.rsaKey", server.publicKeyBase64)
        return server
    }

    /** The app's start (Apptics.init, as ZohoVoiceApp does it) up to a registered device and signed-in user. */
    fun startSignedIn(app: ZohoVoiceApp, userId: String) {
        AppticsModule.isInitialized.set(false)
        Apptics.init(app)
        // Robolectric gives each test a new Application in one process: the SDK (a process-wide
        // singleton) watches the one it started with, so this test's app is watched as well.
        val dispatcher = AppticsCoreGraph.appticsLifeCycleDispatcher
        if (dispatcher.context !== app) app.registerActivityLifecycleCallbacks(FcmLifecycleCallbacks(dispatcher))
        // The consent a new install starts with (the project's default status and anonymity).
        AppticsCoreGraph.appticsDeviceTrackingState.setCurrentTrackingState(4)
        awaitTrue { runBlocking { AppticsCoreGraph.appticsDeviceManager.getCurrentDeviceInfo()?.isValid == true } }
        AppticsUser.setUser(userId)
        awaitTrue { runBlocking { AppticsCoreGraph.appticsUserManager.getCurrentUser()?.appticsUserId?.isNotEmpty() == true } }
    }

    /** A gzipped upload's JSON text. */
    fun gunzip(body: String): String = GZIPInputStream(Base64.getDecoder().decode(body).inputStream()).bufferedReader().readText()

    /** Waits (up to 20 s) until [condition] holds. */
    fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            idle()
        }
    }

    /** Lets the main thread run what the SDK posted to it, then waits a little. */
    private fun idle() {
        if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /** Waits (up to 20 s) until the server has received a request whose path contains [pathPart]. */
    fun awaitRequest(pathPart: String, count: Int = 1): List<AppticsStandInServer.Received> {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            val found = server.requests(pathPart)
            if (found.size >= count) return found
            idle()
        }
        throw AssertionError("no request to $pathPart; received ${server.received.map { it.path }}")
    }
}
