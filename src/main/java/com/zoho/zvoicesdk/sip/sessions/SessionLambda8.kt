/*
 * Runs one step of a session's lifecycle as a promise executor: classId 0 starts the session, 1
 * tears down the registerer and transport, 2 destroys the session, and any other id stops the
 * transport. Destroy waits while invites remain; otherwise it runs the teardown step as a new
 * instance with classId 1 and relays the outcome through an intermediate promise. Start moves
 * state from INIT to STARTED and builds the SIP websocket manager, the registerer and the DMS
 * manager, in that order.
 */
package com.zoho.zvoicesdk.sip.sessions

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.PromiseCompanionLambda0
import com.zoho.zvoicesdk.network.DMSManager
import com.zoho.zvoicesdk.network.DMSManagerLambda0
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.network.RequestLambda2
import com.zoho.zvoicesdk.network.SipWSManager
import com.zoho.zvoicesdk.network.WebSocketConfig
import com.zoho.zvoicesdk.network.WebSocketManager
import com.zoho.zvoicesdk.sip.reigster.Registerer
import com.zoho.zvoicesdk.sip.reigster.RegistererLambda1
import com.zoho.zvoicesdk.webrtc.Webrtc
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * p1 is resolve and p2 is reject; invoke always returns Unit, so callers get results only through
 * these callbacks.
 */
internal class SessionLambda8(val session: Session,val classId: Int): ((Any?) -> Unit, (Any?) -> Unit) -> Any? {
    override fun invoke(p1: (Any?) -> Unit, p2: (Any?) -> Unit): Any? {
        when (classId) {
            2 -> {
                val resolve = p1 as (Any?) -> Unit
                val reject = p2 as (Any) -> Unit
                with(session) {
                    // While any invite is active, both callbacks are queued in the pending lists
                    // and left unsettled here.
                    if (invites.isNotEmpty()) {
                        log.d("destroy deferred until all invites end. activeInvites=${invites.size}")
                        pendingDestroyResolvers.add(resolve)
                        pendingDestroyRejecters.add(reject)
                    } else {
                        log.d("Session destroy execute.")
                        // p sits between the inner teardown chain and the caller: res and rej are
                        // bound to p, and p forwards to resolve through RequestLambda2 variant 28
                        // and to reject directly.
                        val p = Promise<Any, Throwable>()
                        val res = PromiseCompanionLambda0(p, 0)
                        val rej = PromiseCompanionLambda0(p, 1)

                        log.d("StopServer execute")
                        Promise.create(SessionLambda8(session, 1)).then(
                            SessionLambda13(
                                session,
                                res,
                                1
                            )
                        ).catch(rej)

                        p.then(RequestLambda2(28, resolve)).catch(reject)
                    }
                }
            }

            1 -> {
                val resolve = p1 as (Any) -> Unit
                val reject = p2 as (Any) -> Unit
                with(session) {
                    val registerer = register
                    // Without a registerer, cleanup is inline and state returns to INIT, so a
                    // later start passes its INIT check.
                    if(registerer == null){
                        transport?.dispose()
                        register = null
                        transport = null
                        state = SessionState.INIT
                        dms?.dispose()
                        resolve.invoke(Unit)
                    }else {
                        registerer.log.d("Registerer destroy")
                        // With a registerer, its destroy runs first and SessionLambda13 variant 0
                        // continues with resolve; none of the inline cleanup above runs here.
                        Promise.create(RegistererLambda1(registerer, 1)).then(
                            SessionLambda13(
                                session,
                                resolve,
                                0
                            )
                        ).catch(reject)
                    }
                }
            }

            0 -> {
                val resolve = p1 as (Any) -> Unit
                val reject = p2 as (Any) -> Unit
                with(session) {
                    log.d(SessionLambda3(session, 1))
                    // Only INIT may start; any other state rejects with "Session already created."
                    // instead of building a second transport.
                    val isInitState = state==SessionState.INIT

                    if (isInitState)  {
                        state = SessionState.STARTED

                        run {
                            // Callback maps start empty, and coroutines run on Dispatchers.IO
                            // under a SupervisorJob, so one failed child does not cancel the
                            // others.
                            val manager = SipWSManager().also {
                                it.log = Logger("SipWSManager")
                                it.scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                                it.callBack = mutableMapOf()
                                it.callBackTO = mutableMapOf()
                                it.listener = Webrtc(20, it)
                            }

                            run {
                                val servers = with(options.servers) {
                                    map {
                                        if (!it.startsWith("wss://")) "wss://$it"
                                        else it
                                    }.toList()
                                }

                                val header = Collections.singletonMap("Sec-Websocket-Protocol","sip")

                                val headerDMS = mapOf("agentKey" to options.voiceProfile.agentInfo.agentKey,"username" to
                                        options.voiceProfile.agentInfo.username)

                                val reconnectDelays = listOf<Long>(0L, 0L, 1000L)

                                // A config error is logged and rethrown with the original as its
                                // cause, so it leaves invoke rather than going through reject.
                                val config = try {
                                    WebSocketConfig(
                                        servers,
                                        header,
                                        headerDMS,
                                        reconnectDelays,
                                        9200
                                    )
                                } catch (error: IllegalArgumentException) {
                                    WebSocketManager.log.e {"Failed to create VoIP config: ${error.message}"}
                                    throw IllegalArgumentException("Failed to create VoIP config: ${error.message}", error)
                                }

                                // The cast holds because listener was set to a Webrtc above.
                                val clientListener = manager.listener as Webrtc
                                manager.websocket = WebSocketManager(config, clientListener, "SIPWebsocket")
                            }

                            // transport and register are set before start is launched, so the
                            // start coroutine and the teardown branches can reach them.
                            transport = manager

                            register = Registerer(options, manager)

                            DMSManager(options)
                                .also {
                                    dms = it
                                    // The ID is generated first because the body reads dmsId.
                                    it.generateDMSID()
                                    // This local options shadows session.options only inside the
                                    // also block; the autoRegister check below reads the
                                    // session's.
                                    val options : ReqParam
                                    with(it) {
                                        // agentId falls back to an empty string when the SDK
                                        // instance or its profile is absent.
                                        val bodyDMS = mutableMapOf("token" to dmsId, "agentId" to (ZohoVoiceSDK.instance?.voiceProfile?.agentInfo?.username ?: ""), "type" to "mobile")
                                        options = ReqParam("device/agentToken", "application/x-www-form-urlencoded", body = bodyDMS)
                                    }

                                    // The POST result goes only to the DMSManagerLambda0 handlers
                                    // and never affects resolve.
                                    val request = with(Request(options)) { request("POST") }
                                    request
                                        .then(DMSManagerLambda0(it, 0))
                                        .catch(DMSManagerLambda0(it, 1))
                                }
                            // resolve fires before the transport connects; without autoRegister
                            // the transport stays built but never started.
                            resolve.invoke(Unit)
                            if(options.configurations.autoRegister) {
                                transport?.let { started ->
                                    started.scope.launch {
                                        started.start()
                                    }
                                }
                            } else {
                                log.w("Ignored transport start. due to auto register is false.")
                            }
                        }
                    } else{
                        log.w(SessionLambda3(session, 2))
                        val error = Error("Session already created.")
                        reject.invoke(error)
                    }
                }
            }

            else -> {
                // Stop branch: stop runs in the manager's scope and res settles p, then
                // SessionLambda13 variant 2 continues with resolve; with no transport it resolves
                // at once.
                val resolve = p1 as (Any) -> Unit
                val reject = p2 as (Any) -> Unit
                with(session) {
                    log.d(SessionLambda3(session, 3))
                    val manager = transport
                    if (manager != null) {
                        val p = Promise<Any, Throwable>()
                        val res = PromiseCompanionLambda0(p, 0)
                        manager.scope.launch {
                            manager.stop()
                            res.invoke(Unit)
                        }
                        p.then(
                            SessionLambda13(
                                session,
                                resolve,
                                2
                            )
                        ).catch(reject)
                    } else {
                        resolve.invoke(Unit)
                    }
                }
            }
        }
        return Unit
    }
}

// The same merged lambda under the name the SDK core calls it by.
internal typealias SessionExternalSyntheticLambda8 = SessionLambda8
