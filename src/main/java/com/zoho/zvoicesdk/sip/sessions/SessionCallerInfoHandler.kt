/*
 * Handles the result of a caller-details API request for one incoming call, in a mode picked by an
 * integer id. Mode 0 decodes a contacts lookup and copies the name, app name and info URL into the
 * call's options. Mode 1 reads a queue name from a raw JSON object into the CallerInfo. On
 * success, both modes pass the CallerInfo to each "ui" listener that is a UIListener and log a
 * warning for any other listener. Parse errors and listener errors are caught and logged, so one
 * failing listener does not stop the others.
 */
package com.zoho.zvoicesdk.sip.sessions

import android.util.Log
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.ContactsResponse
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.utils.JsonUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * One-argument function object whose primary constructor leaves the mode at 1, the queue lookup.
 */
internal class SessionCallerInfoHandler(
    val info: CallerInfo,
    val session: Session
) : (Any?) -> Any {

    private var classId = 1
    /**
     * Takes the session before the info, unlike the primary constructor, and sets the mode
     * explicitly: 0 for the contacts lookup, 1 for the queue lookup.
     */
    constructor(session: Session, info: CallerInfo, classId: Int) : this(info, session) {
        this.classId = classId
    }

    /**
     * In modes 0 and 1, p1 must be an APIResponse; the cast sits outside the try blocks, so any
     * other type throws ClassCastException to the caller. The method always returns Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (classId) {
            0 -> {
                val log = session.log
                val resp = p1 as APIResponse
                // Only an envelope status of exactly "success" is handled; any other response is
                // dropped without logging.
                if (resp.status == "success") {
                    try {
                        val status: String
                        // A malformed body throws here, and the catch at the end of this branch
                        // handles it.
                        val contacts = JsonUtils.json.decodeFromString(ContactsResponse.serializer(), resp.data)
                        status = contacts.status
                        // This local shadows the handler's CallerInfo field, so the code below
                        // uses this.info for the field.
                        val info = contacts.contacts

                        // The payload carries its own upper-case status. An empty name counts as
                        // no match, so nothing is updated or sent.
                        if (status == "SUCCESS" && info.name.isNotEmpty()) {
                            val callOptions = this.info.callOptions
                            // The inviter is used only as a gate: if getInvite returns null for
                            // this call id, the lookup result is discarded.
                            val inviter = session.getInvite(this.info.callId)
                            if (inviter != null) {
                                // The contact fields are copied into the call options before any
                                // listener is notified.
                                callOptions.name = info.name
                                callOptions.appName = info.appName
                                callOptions.appUrl = info.infoUrl
                                // content maps a channel name to its listeners. If there is no SDK
                                // instance or no "ui" entry, no one is notified.
                                ZohoVoiceSDK.instance?.content?.get("ui")?.forEach {
                                    try {
                                        (it as? UIListener)?.onCallerInfo(this.info)
                                            ?: run {
                                                val tag = log.tag
                                                // Whenever the minimum severity allows Warn, the
                                                // warning is written through Logger. It also goes to
                                                // logcat, but only if logging is enabled.
                                                if (LogConfig.config.minSeverity <= Severity.Warn) {
                                                    if (LogConfig.config.isLoggable) {
                                                        Log.w(tag, "Listener is not a UIListener in onError callback")
                                                    }
                                                    Logger.writeLog("Warning", tag, "Listener is not a UIListener in onError callback")
                                                }
                                            }
                                    } catch (e: Exception) {
                                        // Catching inside the loop lets the remaining listeners
                                        // still receive the callback.
                                        log.e { "onCallerInfo listener error: ${e.message}" }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Covers decode failures and any exception from getInvite or the option
                        // updates; listener errors are already caught inside the loop.
                        log.e("Get Caller Info deserialization error: ${e.message}")
                    }
                }
            }
            1 -> {
                val log = session.log
                val queueResponse = p1 as APIResponse
                if (queueResponse.status == "success") {
                    try {
                        // The body is parsed as a generic JSON tree, and only the status and name
                        // keys are read.
                        val jsonObject = Json.parseToJsonElement(queueResponse.data)
                        if (jsonObject is JsonObject) {
                            // A missing key or JSON null becomes an empty string. A nested object
                            // or array makes jsonPrimitive throw, which ends in the catch.
                            // Example: {"status":"SUCCESS","name":"Sales"} sets queueName to
                            // "Sales", while {"status":"SUCCESS"} sets it to "".
                            val status = jsonObject["status"]?.jsonPrimitive?.contentOrNull ?: ""
                            val queueName = jsonObject["name"]?.jsonPrimitive?.contentOrNull ?: ""
                            if (status == "SUCCESS") {
                                // The queue name is set even when empty, and unlike mode 0 there
                                // is no invite check here.
                                info.queueName = queueName
                                ZohoVoiceSDK.instance?.content?.get("ui")?.forEach {
                                    try {
                                        (it as? UIListener)?.onCallerInfo(info)
                                            ?: run {
                                                val tag = log.tag
                                                if (LogConfig.config.minSeverity <= Severity.Warn) {
                                                    if (LogConfig.config.isLoggable) {
                                                        Log.w(tag, "Listener is not a UIListener in onError callback")
                                                    }
                                                    Logger.writeLog("Warning", tag, "Listener is not a UIListener in onError callback")
                                                }
                                            }
                                    } catch (e: Exception) {
                                        log.e { "onCallerInfo listener error: ${e.message}" }
                                    }
                                }
                            }
                        } else {
                            // A top-level array or primitive is logged and otherwise ignored.
                            log.e("Queue response is not a JsonObject")
                        }
                    } catch (e: Exception) {
                        log.e("Parse queue info error: ${e.message}")
                    }
                }
            }
            else -> {
                // Any id other than 0 or 1 only logs the call id and does not read p1.
                session.log.d { "push caller info failed ${info.callId}" }
            }
        }
        return Unit
    }
}
