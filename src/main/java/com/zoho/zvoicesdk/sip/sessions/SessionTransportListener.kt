/*
 * Routes WebSocket connection events and incoming SIP messages to one of two owners, chosen by
 * classId: 0 means outer is a Session, and any other value means it is a Registerer. For a
 * Session, connect, disconnect and reconnect events are logged and added to every invite's message
 * history, and SIP requests and responses are sent by method to the matching invite or to
 * incoming-call handling. For a Registerer, connecting or reconnecting starts or repeats
 * registration, and REGISTER responses drive the authentication challenge and completion. outer
 * must be the type that classId implies, or the cast in each callback throws ClassCastException.
 */
package com.zoho.zvoicesdk.sip.sessions

import android.util.Log
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.network.TransportListener
import com.zoho.zvoicesdk.sip.invite.InviteState
import com.zoho.zvoicesdk.sip.invite.MessagePost
import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.ResponseOptions
import com.zoho.zvoicesdk.sip.messages.outgoingResponse
import com.zoho.zvoicesdk.sip.reigster.Registerer
import com.zoho.zvoicesdk.sip.reigster.RegistererState
import com.zoho.zvoicesdk.utils.Utils

/**
 * outer is held untyped and cast again in every callback, so classId and the real type of outer
 * must agree for the listener's whole life.
 */
class SessionTransportListener(private val classId: Int, private val outer: Any?) :
    TransportListener() {

    /**
     * On connect, a Session updates its invites' histories, while a Registerer starts or repeats
     * registration according to its current state.
     */
    override fun onConnected() {
        when(classId) {
            0 -> {
                (outer as Session).apply {
                    val log = log
                    // The console line needs both a Debug-or-lower minimum severity and
                    // isLoggable, but the Logger file entry needs only the severity check.
                    if (LogConfig.config.minSeverity <= Severity.Debug) {
                        if (LogConfig.config.isLoggable) {
                            Log.d(log.tag, "WebSocket onConnected")
                        }
                        Logger.writeLog(
                            "Debug", log.tag, "WebSocket onConnected"
                        )
                    }
                    // After shutdown the event is only logged, and no invite history or flag is
                    // touched.
                    if (!isShutdown) {
                        invites.forEach {
                            val inviter = it.value
                            inviter.messageArr.add(
                                MessagePost(
                                    Utils.getCurrentTimestamp(), "Transport", "Websocket Connected"
                                )
                            )
                            // Only established calls are flagged for a re-INVITE; calls still
                            // ringing or being set up keep their current flag.
                            if (inviter.callerInfo.state == InviteState.Established) {
                                inviter.isReInviteRequired = true
                            }
                        }
                    }
                }
            }
            else -> {
                (outer as Registerer).apply {
                    // Any exception from building or sending the REGISTER puts the registerer into
                    // the Error state instead of reaching the transport.
                    try {
                        log.d("handleRegister state: $state isChallenged: $isChallenged isAuthorized: $isAuthorized")
                        // Ordinal 2 re-registers, ordinal 3 is the unauthorized state; the rest send a fresh REGISTER.
                        when (state.ordinal) {
                            2 -> reRegister()
                            3 -> log.w("Registerer Unauthorized.")
                            else -> {
                                constructRegisterMSg()
                                doRegister()
                            }
                        }
                    } catch (e: Exception) {
                        log.e { e.message }
                        state = RegistererState.Error
                        // The session's register listener takes no action on this failure.
                        val listeners = ZohoVoiceSDK.instance?.let {
                            (it.content as LinkedHashMap<*, *>)["register"] as List<*>?
                        }
                        listeners?.forEach { checkNotNull(it) }
                    }
                }
            }
        }
    }

    /**
     * Only a Session reacts to a disconnect; a Registerer ignores it.
     */
    override fun onDisconnected() {
        when(classId) {
            0 -> {
                (outer as Session).apply {
                    val log = log
                    if (LogConfig.config.minSeverity <= Severity.Debug) {
                        if (LogConfig.config.isLoggable) {
                            Log.d(log.tag, "WebSocket onClosed")
                        }
                        Logger.writeLog(
                            "Debug", log.tag, "WebSocket onClosed"
                        )
                    }
                    if (!isShutdown) {
                        invites.forEach {
                            val inviter = it.value
                            inviter.messageArr.add(
                                MessagePost(
                                    Utils.getCurrentTimestamp(), "Transport", "Websocket Disconnected"
                                )
                            )
                            // As on connect, an established call is flagged here, so the flag is
                            // already set when the socket later reconnects.
                            if (inviter.callerInfo.state == InviteState.Established) {
                                inviter.isReInviteRequired = true
                            }
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * A Session only records the reconnect in each history; unlike connect and disconnect, it does
     * not set isReInviteRequired.
     */
    override fun onReconnected() {
        when(classId) {
            0 -> {
                (outer as Session).apply {
                    val log = log
                    if (LogConfig.config.minSeverity <= Severity.Debug) {
                        if (LogConfig.config.isLoggable) {
                            Log.d(log.tag, "WebSocket -> onReconnected")
                        }
                        Logger.writeLog(
                            "Debug",
                            log.tag,
                            "WebSocket -> onReconnected"
                        )
                    }
                    if (!isShutdown) {
                        invites.forEach {
                            val inviter = it.value
                            inviter.messageArr.add(
                                MessagePost(
                                    Utils.getCurrentTimestamp(),
                                    "Transport",
                                    "Websocket Reconnected"
                                )
                            )
                        }
                    }
                }
            }
            // The registerer registers again on the new socket, as on a first connect.
            else -> onConnected()
        }

    }

    /**
     * Session messages are sent by SIP method to the matching invite, while a Registerer only
     * looks at REGISTER responses.
     */
    override fun onMessage(message: IncomingMessage) {
        when(classId) {
            0 -> {
                (outer as Session).apply {
                    val data = message.data
                    log.d {"SIP Transport___________________Message response \n$data"}
                    // A null inviter means no existing call matches the message, and most methods
                    // then only log it.
                    val inviter = getIncomingInvite(message)
                    // An exception from any handler is logged and, when a call matches, added to
                    // that call's history as a Session entry.
                    try {
                        when (message.method) {
                            "ACK" -> {
                                if (inviter != null) {
                                    inviter.onMessage(message)
                                } else {
                                    log.w { "ACK Message Received $data" }
                                }
                            }
                            "BYE" -> {
                                if (inviter != null) {
                                    inviter.onMessage(message)
                                } else {
                                    log.w { "BYE Message Received $data" }
                                }
                            }
                            "CANCEL" -> {
                                // CANCEL is handled only for incoming calls; a CANCEL that matches
                                // an outgoing call is just logged.
                                if (inviter != null && !inviter.callerInfo.isOutgoing) {
                                    inviter.onCancel(message)
                                } else {
                                    log.w { "CANCEL Message Received $data" }
                                }
                            }
                            "INVITE" -> {
                                // Order matters: an outgoing call's INVITE traffic goes to its
                                // invite by Call-ID first, and only then does a request line
                                // starting with INVITE count as a new incoming call.
                                if (inviter != null && inviter.callerInfo.isOutgoing) {
                                    invites[message.callId]?.onMessage(message)
                                } else if (data.startsWith("INVITE")) {
                                    onIncomingCall(message)
                                } else {
                                    // In SIP, responses begin with the version rather than the
                                    // method, so INVITE traffic that reaches this branch without
                                    // an outgoing match is a response or an in-dialog message.
                                    if (inviter != null) {
                                        // During a re-INVITE, every such message is forwarded;
                                        // otherwise only messages carrying SDP are forwarded, and
                                        // the rest are logged.
                                        if (inviter.reInviteInProgress) {
                                            inviter.onMessage(message)
                                        } else {
                                            if (message.sdp.isNotEmpty()) {
                                                inviter.onMessage(message)
                                            } else {
                                                log.d("INVITE Needs to handle on invite data $data")
                                            }
                                        }
                                    } else {
                                        log.w { "INVITE Message Received $data" }
                                        // The reason phrase is read from the status table; if
                                        // there is no entry for 488, a null reason is passed.
                                        val res = Utils.REASON_PHRASE[488] as String?
                                        val responseOptions = ResponseOptions(
                                            488, res, null, options.userAgent,
                                            arrayOf("outbound"),
                                            null, null, 204
                                        )
                                        // The 488 response is built from the incoming message, so
                                        // no call state is created for it.
                                        val outgoingResponse = outgoingResponse(message, responseOptions).response
                                        // The reply uses the request's Via branch; if transport is
                                        // null, nothing is sent and no error is raised.
                                        transport?.send(outgoingResponse, message.viaBranch)
                                    }
                                }
                            }
                            "INFO" -> {
                                if (inviter != null) {
                                    inviter.onInfo(message)
                                } else {
                                    log.w { "INFO Message Received $data" }
                                }
                            }
                            "NOTIFY" -> {
                                // NOTIFY gets no reply; the full message is only stored in the
                                // matching call's history, marked Unhandled.
                                log.w("Needs to handle NOTIFY")
                                inviter?.messageArr?.add(
                                    MessagePost(
                                        Utils.getCurrentTimestamp(),
                                        "Unhandled",
                                        message
                                    )
                                )
                            }
                            "REFER" -> {
                                // REFER is treated like NOTIFY: logged, stored as Unhandled, and
                                // never answered.
                                log.w("Needs to handle REFER")
                                inviter?.messageArr?.add(
                                    MessagePost(
                                        Utils.getCurrentTimestamp(),
                                        "Unhandled",
                                        message
                                    )
                                )
                            }
                            "REGISTER" -> {

                            }
                            else -> {
                                // Any other method is logged with its raw text and stored as
                                // Unhandled when a call matches.
                                log.w { "$data Message received" }
                                inviter?.messageArr?.add(
                                    MessagePost(
                                        Utils.getCurrentTimestamp(),
                                        "Unhandled",
                                        message
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        log.e { e.message }
                        // The error entry names the method, so a failing message can be traced in
                        // the call's history.
                        inviter?.messageArr?.add(
                            MessagePost(
                                Utils.getCurrentTimestamp(),
                                "Session",
                                "Error handling ${message.method}: ${e.message}"
                            )
                        )
                    }
                }
            }
            else -> {
                (outer as Registerer).apply {
                    // The Registerer ignores every message whose method is not REGISTER.
                    if (message.method == "REGISTER") {
                        // Status codes are compared as strings, so only exact matches of "401" or
                        // "200" take these branches.
                        if (message.statusCode == "401") {
                            // isChallenged allows only one authentication retry: a second 401
                            // after credentials were sent is only logged, and nothing here resets
                            // the flag.
                            if (isChallenged) {
                                log.d("Unauthorized access after challenged")
                            } else {
                                // The flag is set before the header check, so a 401 without a
                                // challenge header also uses up the single retry.
                                isChallenged = true
                                val wwwAuth = message.getHeader("www-authenticate")
                                if (wwwAuth != null) {
                                    log.d("doAuth")
                                    // Credentials from the challenge are added to the stored
                                    // outgoing REGISTER, which is then sent again.
                                    applyAuth(outgoingMessage, message)
                                    doRegister()
                                } else {
                                    log.w("Needs to be handle other authentications")
                                }
                            }
                        } else if (message.statusCode == "200") {
                            // A 200 ends the exchange through onRegistered, whether or not a
                            // challenge came first.
                            onRegistered()
                        } else {
                            // Any other status is only logged, and the registerer state stays as
                            // it was.
                            log.w { message.data }
                        }
                    }
                }
            }
        }

    }
}
