/*
 * Holds the DMS websocket for one SIPOptions and interprets the JSON messages it delivers. The
 * constructor reads the domain and agent key from the voice profile, gets a persisted id from
 * generateDMSID, and builds a WebSocketManager whose events go to a DMSManagerListener, but it
 * does not connect; DMSRegisterCallback later launches connect on scope. Incoming frames flow from
 * that listener into handleMessage, which updates server, dmsData or the SDK voice profile, or
 * only logs. dispose releases the socket and cancels the scope.
 */
package com.zoho.zvoicesdk.network

import android.content.Context

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.utils.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

class DMSManager(val options: SIPOptions) {
    val log: Logger = Logger("DMSManager")
    /**
     * IO-dispatched scope whose SupervisorJob keeps one failed child coroutine from cancelling the
     * others; DMSRegisterCallback launches the socket connect here and dispose cancels it.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    var websocket: WebSocketManager? = null
    /**
     * Starts as the profile's dmsDomain and is replaced by the host named in a -1 or -11 message.
     */
    var server: String = ""
    var dmsId: String = ""
    /**
     * Filled by a type 0 message, and only when that message carries a usable zuid.
     */
    var dmsData: JsonObject? = null

    init {
        val listener = DMSManagerListener(this)
        val profile = options.voiceProfile
        this.server = profile.dmsDomain
        val agentInfo = profile.agentInfo
        var urlString = ""

        if (dmsData != null) {
            val dmsCookie = dmsData?.get("uid")?.jsonPrimitive?.content
            val sessionId = dmsData!!["sid"]?.jsonPrimitive?.content
            urlString =
                "wss://$server/wsconnect?key=${agentInfo!!.agentKey}_category_1&c=$dmsCookie&i=$sessionId"
        } else {
            // Sets dmsId before the URL below reads it; the profile must have agentInfo, or the !!
            // throws NullPointerException.
            generateDMSID()
            urlString =
                "wss://$server/wsconnect?zuid=${dmsId}&prd=VE&key=${agentInfo!!.agentKey}_category_1&config=16&authtype=6"
        }

        websocket = WebSocketManager(
            WebSocketConfig(listOf(urlString)), listener, "DMSSocket"
        )
        websocket?.CRLF = "-"
    }

    /**
     * Reuses the id stored under dmsId in the ZohoVoicePref preferences, or builds one as
     * username, a hyphen and Utils.getCurrentTimestamp() and stores it, so later instances send
     * the same zuid. An empty stored string counts as absent. For username agent and timestamp
     * 1700 the id is agent-1700.
     */
    fun generateDMSID() {
        val context = options.configurations.context
        val prefs = context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
        val prefsDmsId = prefs.getString("dmsId", "") ?: ""

        if (prefsDmsId.isEmpty()) {
            val username = options.voiceProfile.agentInfo!!.username
            val generatedId = "$username-${Utils.getCurrentTimestamp()}"
            with(context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE).edit()) {
                putString("dmsId", generatedId)
                // apply writes in the background; dmsId is set from the local value, so this
                // instance does not wait for the write.
                apply()
            }
            dmsId = generatedId
        } else {
            dmsId = prefsDmsId
        }
    }

    /**
     * Afterwards websocket is null and scope is cancelled, so a later successful register callback
     * does not open a connection.
     */
    fun dispose() {
        log.d("Disposing WebSocketManager...")
        websocket?.dispose()
        websocket = null
        scope.cancel()
        log.d("WebSocketManager disposed.")
    }

    companion object {
        /**
         * Dispatches one message object by its mtype string. Casting msg to JsonObject throws when
         * msg is absent or not an object; DMSManagerListener.onMessageReceived catches that.
         */
        internal fun handleMessage(manager: DMSManager, messageData: JsonObject) {
            val log = manager.log
            val mtype = messageData["mtype"]?.jsonPrimitive?.content
            when (mtype) {
                "0" -> {

                    log.d("Register handleDMSEvent [Succcess] [Start Event]")
                    val msg = messageData["msg"] as JsonObject
                    val dmszuid = msg["zuid"]?.jsonPrimitive?.content
                    // A JSON null has content "null", so that text is rejected along with missing
                    // and empty ids.
                    if (dmszuid != null && dmszuid.isNotEmpty() && dmszuid != "null") {
                        manager.dmsData = msg
                    }
                }
                "-1", "-11" -> {
                    // The primary data centre key names the entry holding the server host to use
                    val dc = messageData["primarydc"]?.jsonPrimitive?.content
                    val dcData = messageData[dc]?.jsonPrimitive?.content
                    // A missing or empty host, or the one already in use, leaves server unchanged;
                    // only the field is updated here, not the socket.
                    if (dcData != null && dcData.isNotEmpty() && dcData != manager.server) {
                        log.d("Reconnect. in 2seconds with new URL -> ${manager.server} -> $dcData")
                        manager.server = dcData
                    } else {
                        log.d("Reconnect. ignored due to same URL ${manager.server} -> $dcData")
                    }
                }

                "-5" -> {
                    // This branch, like 660 and 670 below, only logs and changes no state.
                    log.d("Authentication failure/Unauthorized user.")
                }

                "650" -> {
                    // msg.data is itself JSON text, which is parsed a second time below.
                    val data = (messageData["msg"] as JsonObject)["data"]?.jsonPrimitive?.content
                    if (data != null) {
                        try {
                            val json = Json.Default
                            val dataJson = json.parseToJsonElement(data) as? JsonObject
                            // For data {"type":"agentStatus","data":{"message":"x"}} the agent's
                            // onlineStatus becomes x and updateLS runs; types other than this and
                            // preference change nothing.
                            if (dataJson?.get("type")?.jsonPrimitive?.content == "agentStatus") {
                                val message = (dataJson["data"] as? JsonObject)?.get("message")?.jsonPrimitive?.content
                                if (message != null) {
                                    ZohoVoiceSDK.instance?.voiceProfile?.agentInfo?.onlineStatus = message
                                    ZohoVoiceSDK.instance?.updateLS()
                                }
                            } else if (dataJson?.get("type")?.jsonPrimitive?.content == "preference") {
                                val darktheme = (dataJson["data"] as? JsonObject)?.get("darktheme")?.jsonPrimitive?.booleanOrNull
                                if (darktheme != null) {
                                    ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme = darktheme
                                }
                                val didAutoSelect = (dataJson["data"] as? JsonObject)?.get("didautoselect")?.jsonPrimitive?.booleanOrNull
                                if (didAutoSelect != null) {
                                    ZohoVoiceSDK.instance?.voiceProfile?.preference?.didautoselect = didAutoSelect
                                }
                                ZohoVoiceSDK.instance?.updateLS()
                            }
                        } catch (e: Exception) {
                            log.d( "JSON parse Error ${e.message}")
                        }

                        // Runs after the try, so every entry under the dms key, cast to
                        // DMSListener, gets the raw data text even when parsing failed or the type
                        // was unknown.
                        ZohoVoiceSDK.instance?.listeners?.let { listeners ->
                            val listener = listeners["dms"]
                            if (listener != null) {
                                for (item in listener) {
                                    (item as DMSListener).onMessage(data)
                                }
                            }
                        }
                    } else {
                        log.d( "other data $mtype -> $data")
                    }
                }

                "660" -> {
                    val msg = messageData["msg"] as JsonObject
                    val reason = msg["reason"]?.jsonPrimitive?.content
                    if (reason == "DOS") {
                        val dosType = msg["b"]?.jsonPrimitive?.content
                        if (dosType == "temporary") {
                            log.d( "Reconnect Due to DOS temporary attach in 5 seconds")
                        } else if (dosType == "permanent") {
                            log.d( "DMS DOS attach permanent callback")
                        }
                    } else {
                        log.d( "Unknown message type $mtype $reason")
                    }
                }

                "670" -> {
                    val reason =
                        (messageData["msg"] as JsonObject)["reason"]?.jsonPrimitive?.content
                    if (reason == "SERVICE DOWN") {
                        log.d( "Reconnect Due to SERVICE DOWN. retry after 5mins")
                    } else {
                        log.w( "SERVICE DOWN else case $mtype $reason")
                    }
                }

                else -> {
                    log.w( "Other message type $mtype")
                }
            }
        }


    }


}
