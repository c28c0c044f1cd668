package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.common.AppLifeCycleListener
import kotlinx.coroutines.launch

/** The socket's "network" listener: online and offline reach handleNetworkChange. */
class WebSocketManagerNetworkListener(private val manager: WebSocketManager) : WebSocketListener {
    override fun onOnline() = manager.handleNetworkChange(true)
    override fun onOffline() = manager.handleNetworkChange(false)
}

/** The socket's "applifecycle" listener: a resume checks the connection, a pause or suspend backgrounds it. */
class WebSocketManagerAppCycleListener(private val manager: WebSocketManager) : AppLifeCycleListener {
    override fun onResume() {
        // Any disconnect left pending by a pause is cancelled before the debounce starts.
        manager.pendingDisconnectJob?.cancel()
        // Stored before the launch, so the time is already set when debounceAppResume runs.
        manager.lastLifecycleChangeTime = System.currentTimeMillis()
        manager.scope.launch { WebSocketManagerWork(manager).debounceAppResume() }
    }

    override fun onPause() = manager.onAppBackground()

    override fun onSuspend() {
        // Both values are set before onAppBackground runs, so that call already sees the
        // suspension.
        manager.wasSuspended = true
        manager.suspensionTime = System.currentTimeMillis()
        manager.onAppBackground()
    }
}

/** A lazily built info message, logged at debug level as Logger.i does. */
internal fun com.zoho.zvoicesdk.common.Logger.i(lazyMessage: () -> Any?) = d(lazyMessage().toString())

/** An error with its exception, as the watchdogs report it. */
internal fun com.zoho.zvoicesdk.common.Logger.e(t: Throwable, lazyMessage: () -> String) = e("${lazyMessage()}: $t")

/**
 * Counts one more socket that watches the network (cleanup counts it down); the first one marks
 * monitoring as started. The device network callbacks themselves are NetworkListenerImpl's.
 */
internal fun PlatformUtils.setupNetworkMonitoring() = synchronized(this) {
    // The count and the flag change inside one synchronized block, so concurrent sockets lose no
    // count. The flag stays true on every later call.
    refCount++
    monitoringStarted = true
}

/** The SIP socket's listener type under the name the session's transport listener extends. */
typealias TransportListener = com.zoho.zvoicesdk.sip.sessions.TransportListener
