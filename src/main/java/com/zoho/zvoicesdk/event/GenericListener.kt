package com.zoho.zvoicesdk.event

import com.zoho.zvoicesdk.common.AppLifeCycleListener
import com.zoho.zvoicesdk.network.WebSocketListener

/**
 * A listener of one kind of the SDK's events, as the session adds it under "applifecycle", "register", "rtc",
 * "transport" and "network": each event of its kind is handed to [handleEvent]. The SDK tells "applifecycle"
 * and "network" listeners through their listener types, so those calls arrive here as the matching events.
 */
@Suppress("UNCHECKED_CAST")
fun interface GenericListener<T> : AppLifeCycleListener, WebSocketListener {
    fun handleEvent(event: T)

    /**
     * The cast is unchecked because T is erased. A listener of another type receives the event and
     * fails where it uses it as T.
     */
    override fun onResume() = handleEvent(EventType.APPLIFECYCLE.FOREGROUND as T)

    /**
     * Suspend produces no event; only a return to the foreground does.
     */
    override fun onSuspend() {}

    override fun onOnline() = handleEvent(EventType.NETWORK.ONLINE as T)

    override fun onOffline() = handleEvent(EventType.NETWORK.OFFLINE as T)
}
