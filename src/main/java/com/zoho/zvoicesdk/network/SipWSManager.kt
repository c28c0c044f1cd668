package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fields are typed Any? and cast at each use, so each method needs its field to hold the type
 * it casts to (otherwise that call throws ClassCastException); the scope and the callback maps have
 * the types the session's start gives them.
 */
@Suppress("UNCHECKED_CAST")
class SipWSManager() {

    @JvmField
    var log: Any? = null

    @JvmField
    var websocket: Any? = null

    lateinit var scope: CoroutineScope

    @JvmField
    var callBack: MutableMap<String, (MessageCallback) -> Unit>? = null

    @JvmField
    var callBackTO: MutableMap<String, Job>? = null

    @JvmField
    var listener: Any? = null

    fun dispose() {
        val logger = log as Logger
        logger.d("Disposing WebSocketManager...")
        (websocket as WebSocketManager?)?.dispose()
        // After this, getServer returns "", getState reports DISCONNECTED, and sendText rejects.
        websocket = null
        (scope as CoroutineScope).cancel()
        logger.d("WebSocketManager disposed.")
    }

    fun getServer(): String {
        val serverManager = (websocket as WebSocketManager?)?.serverManager
        // An index outside serverUrls throws instead of returning "".
        val url = serverManager?.let { it.serverUrls[it.currentServerIndex] }
            .takeIf { !it.isNullOrBlank() } ?: return ""
        return url
            .split("?")[0]
            .replace("wss://", "")
            .replace("ws://", "")
    }

    fun getState(): WebSocketState {
        // A missing socket and a null state value both read as DISCONNECTED.
        return (websocket as WebSocketManager?)?.state?.value ?: WebSocketState.DISCONNECTED
    }

    /**
     * Sends [message] over the socket. When [callback] is given it is kept under [branch]
     * until a reply arrives, or is failed once [timeout] milliseconds pass.
     */
    /** Sends the call's local SDP ([logId] is the branch its answer waits on), as the session's "rtc" listener does. */
    fun sendResponse(logId: String, description: com.zoho.zvoicesdk.event.EventType.RTC.SessionDescription) =
        send(description.description, logId)

    fun send(
        message: String,
        branch: String? = "",
        timeout: Long? = 4000L,
        callback: ((MessageCallback) -> Unit)? = null
    ): Promise<Any?, Throwable> {
        val code = branch ?: ""
        return Promise.create { resolve, reject ->
            val coroutineScope = scope as CoroutineScope

            // Entries are keyed by code, so at most one callback per code is held. A later send
            // with the same code replaces it.
            fun scheduleTask(onResult: (MessageCallback) -> Unit) {
                val callbacks = callBack as HashMap<String, (MessageCallback) -> Unit>
                val timeouts = callBackTO as HashMap<String, Job>
                callbacks[code] = onResult
                // The replaced send's timeout goes with it, or it would fail this send's callback.
                timeouts.remove(code)?.cancel()
                // With a null timeout, the callback stays registered until something else removes
                // it.
                if (timeout != null) {
                    timeouts[code] = coroutineScope.launch {
                        delay(timeout)
                        // The callback is removed before it is invoked, so the failure fires at
                        // most once, and only if the callback was still registered.
                        timeouts.remove(code)
                        callbacks.remove(code)?.invoke(FailedMessageCallback())
                    }
                }
            }

            // The callback is registered before the send is launched.
            if (callback != null) {
                scheduleTask(callback)
            }
            // The promise settles on the write result, not on any reply.
            coroutineScope.launch {
                sendText(message, resolve, reject)
            }
        }
    }

    /** The socket's state, as the session and registerer read it. */
    @get:JvmName("state")
    val state: WebSocketState get() = getState()

    /** host:port of the SIP server in use, as REGISTER's URIs name it. */
    @get:JvmName("server")
    val server: String get() = getServer()

    /** Opens the SIP socket (the registerer sends REGISTER once it is connected). */
    suspend fun start() {
        (websocket as WebSocketManager?)?.connect()
    }

    /** Closes the SIP socket (the session's stop). */
    suspend fun stop() {
        (websocket as WebSocketManager?)?.disconnect()
    }

    /** Writes the text to the socket (or its queue while it reconnects) and settles the send's promise. */
    private suspend fun sendText(message: String, resolve: (Any?) -> Unit, reject: (Any?) -> Unit) {
        val socket = websocket as WebSocketManager?
        if (socket == null) {
            reject(Error("SIP socket is closed"))
            return
        }
        when (val result = socket.sendMessage(message)) {
            is WebSocketManager.Result.Success -> resolve(Unit)
            is WebSocketManager.Result.Error -> reject(Error(result.message))
        }
    }

    /**
     * A response from the server: the callback kept under its Via branch gets it, and its timeout
     * is dropped; an ACK goes to the 200 OK of an answer, which waits for it under no branch ("").
     * Returns false when no send waits for it.
     */
    fun onResponse(message: com.zoho.zvoicesdk.sip.messages.IncomingMessage): Boolean {
        val callbacks = callBack as HashMap<String, (MessageCallback) -> Unit>
        val timeouts = callBackTO as HashMap<String, Job>
        val key = if (message.method == "ACK") "" else message.viaBranch
        val callback = callbacks[key] ?: return false
        // A provisional reply keeps the callback for the final one; its timeout is dropped.
        timeouts.remove(key)?.cancel()
        if (message.method == "ACK" || (message.statusCode.toIntOrNull() ?: 0) >= 200) callbacks.remove(key)
        callback(SuccessMessageCallback(message))
        return true
    }

    /**
     * Unregisters from the server; with [isReConnect] the socket is opened again afterwards so the
     * session registers anew.
     */
    fun unregister(isReConnect: Boolean = false) {
        val logger = log as Logger
        logger.d("unregister isReConnect = $isReConnect")
        (ZohoVoiceSDK.instance?.session?.register)?.unregister()
        if (isReConnect) (scope as CoroutineScope).launch { (websocket as WebSocketManager?)?.forceReconnect() }
    }
}
