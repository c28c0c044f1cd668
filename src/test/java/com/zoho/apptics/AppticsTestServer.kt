package com.zoho.apptics

import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.AppticsModule
import standin.apptics.AppticsStandInServer

/**
 * One analytics server stand-in for the analytics tests, and the SDK pointed at it. Robolectric
 * keeps the SDK's singletons across tests, so [fresh] gives each test a new database and lets the
 * app's start run the SDK's init again.
 */
object AppticsTestServer {
    val server: AppticsStandInServer by lazy {
        AppticsStandInServer().start().also {
            System.setProperty("apptics.baseUrl", it.baseUrl)
            System.setProperty("apptics.rsaKey", it.publicKeyBase64)
        }
    }

    fun fresh(): AppticsStandInServer {
        AppticsDBWrapperImpl.INSTANCE = null
        AppticsModule.isInitialized.set(false)
        return server
    }

    /** Waits (up to 20 s) until [condition] holds. */
    fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            Thread.sleep(50)
        }
    }

    /** Waits (up to 20 s) until the server has received a request whose path contains [pathPart]. */
    fun awaitRequest(pathPart: String, count: Int = 1): List<AppticsStandInServer.Received> {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            val found = server.requests(pathPart)
            if (found.size >= count) return found
            Thread.sleep(50)
        }
        throw AssertionError("no request to $pathPart; received ${server.received.map { it.path }}")
    }
}
