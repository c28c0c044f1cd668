/*
 * Receives every WebSocketManager event for a DMSManager's socket. Lifecycle events go to each
 * object registered under the dms key of the SDK instance's listeners, cast to DMSListener, and
 * nothing happens when the SDK instance is null; the reconnect attempt number and the error itself
 * are not passed on. Text frames are decoded as a JSON array and each object entry is handed to
 * DMSManager.handleMessage.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class DMSManagerListener(private val manager: DMSManager) : WebSocketListener {

    private val log: Logger = manager.log

    override fun onStateChanged(state: WebSocketState) {

    }

    override fun onConnected() {
        ZohoVoiceSDK.instance?.let { ZVS ->
            ZVS.listeners["dms"]?.forEach {
                // Each listener call has its own try, so a throwing listener is logged and the
                // rest are still notified.
                try {
                    (it as DMSListener).onConnected()
                } catch (e: Exception) {
                    log.e{e.message}
                }
            }
        }
    }

    override fun onDisconnected() {
        ZohoVoiceSDK.instance?.let { ZVS ->
            ZVS.listeners["dms"]?.forEach {
                try {
                    (it as DMSListener).onDisconnected()
                } catch (e: Exception) {
                    log.e{e.message}
                }
            }
        }
    }

    override fun onReconnecting(attempt: Int) {
        ZohoVoiceSDK.instance?.let { ZVS ->
            ZVS.listeners["dms"]?.forEach {
                try {
                    (it as DMSListener).onReconnecting()
                } catch (e: Exception) {
                    log.e{e.message}
                }
            }
        }
    }

    override fun onReconnected() {
        ZohoVoiceSDK.instance?.let { ZVS ->
            ZVS.listeners["dms"]?.forEach {
                try {
                    (it as DMSListener).onReconnected()
                } catch (e: Exception) {
                    log.e{e.message}
                }
            }
        }
    }

    override fun onError(error: Exception) {
        ZohoVoiceSDK.instance?.let { ZVS ->
            ZVS.listeners["dms"]?.forEach {
                try {
                    (it as DMSListener).onError()
                } catch (e: Exception) {
                    log.e{e.message}
                }
            }
        }
    }

    override fun onMessageReceived(message: WebSocketMessage) {
        try {
            val data = message.data
            val json = Json.Default
            // A frame must be a JSON array such as [{"mtype":"0","msg":{...}}]; a bare object
            // fails to decode and is only logged.
            val messageArray = json.decodeFromString(JsonArray.serializer(), data)
            for (messageData in messageArray) {
                if (messageData is JsonObject) {
                    DMSManager.handleMessage(manager, messageData)
                } else {
                    log.e{"Other message message not a object ${messageData}"}
                }
            }
        } catch (e: Exception) {
            // One exception, including a failed cast inside handleMessage, ends the loop, so later
            // entries of the same array are dropped.
            log.e{e.message}
        }
    }
}
