/*
 * Reads the reply to a REGISTER (classId 0) or to an unregister (any other classId), or the
 * failure of that send, and settles the promise whose resolve and reject it holds. For REGISTER, a
 * first 401 with www-authenticate adds credentials and resends through a new step-0 body, while a
 * second 401 means Unauthorized. A 200 calls onRegistered, a non-success callback means TimeOut,
 * and any other code means Unregistered; each failure sets the state and tells the sessions of the
 * register listeners. For unregister, a 200 sets Unregistered and notifies the sessions, and one
 * 401 is answered with credentials through a step-2 body.
 */
package com.zoho.zvoicesdk.sip.reigster

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.MessageCallback
import com.zoho.zvoicesdk.sip.sessions.RegisterListener

internal class RegistererResponseHandler(
    val registerer: Registerer, val resolve: (Any?) -> Unit, val reject: (Any?) -> Unit,
    val classId: Int = 0
    ) : ((MessageCallback) -> Unit) {

    override fun invoke(callback: MessageCallback) {
        when (classId) {
            0 -> {
                // Register

                if (callback.status == "success" && callback.incomingMessage?.statusCode == "401") {

                    // isChallenged is still set from an earlier 401 with no success, timeout or
                    // failure since, so the server has refused the credentials just sent.
                    if (registerer.isChallenged) {
                        registerer.log.v("Unauthorized access after challenged")
                        registerer.state = RegistererState.Unauthorized

                        ZohoVoiceSDK.instance?.getListeners("register")?.forEach { (it as RegisterListener).session.onRegister(isUnAuthorized = true) }

                        reject("Unauthorized")
                        return
                    } else {
                        // Set before the resend, so a 401 to the request with credentials takes
                        // the branch above.
                        registerer.isChallenged = true
                        val incomingMessage = callback.incomingMessage

                        // Only a 401 that carries www-authenticate is answered. Without it, the
                        // header names are logged and the account ends as Unauthorized.
                        if (incomingMessage?.getHeader("www-authenticate") != null) {
                            registerer.isAuthorized = false
                            callback.incomingMessage?.let {
                                registerer.log.d("doAuth")
                                registerer.applyAuth(registerer.outgoingMessage, it)
                                // Default classId 0 resends the REGISTER, and its outcome settles
                                // this promise through then(resolve).catch(reject).
                                Promise.create<Any?>(RegistererPromiseBody(registerer)).then(resolve).catch(reject)
                                return
                            }
                            reject(Exception("Incoming message is null during auth"))
                            return
                        } else {
                            registerer.log.d {
                                "headers ${
                                    callback.incomingMessage?.headers?.keys?.joinToString(
                                        ","
                                    )
                                }"
                            }
                            registerer.log.w { "Needs to be handle other authentications ${callback.incomingMessage?.headers}" }
                        }
                        registerer.state = RegistererState.Unauthorized

                        ZohoVoiceSDK.instance?.getListeners("register")?.forEach {
                            (it as RegisterListener).session.onRegister(error = "Auth header is not present")
                        }
                        reject("Auth header is not present")
                    }

                } else if (callback.status == "success" && callback.incomingMessage?.statusCode == "200") {
                    // A 200 ends the exchange. onRegistered clears isChallenged, sets Registered
                    // and restarts the refresh timer.
                    registerer.onRegistered()
                    resolve(Unit)
                } else if (callback.status != "success") {
                    // A callback status other than "success" is treated as a timeout, and the
                    // sessions get an empty error string.
                    registerer.log.w("Register callback response failed needs to handle ")
                    registerer.isChallenged = false
                    registerer.state = RegistererState.TimeOut

                    ZohoVoiceSDK.instance?.getListeners("register")?.forEach { (it as RegisterListener).session.onRegister(error = "") }

                    reject("")
                } else {
                    registerer.log.w { "register other status code. needs to be handle ${callback.incomingMessage}" }
                    // Any other code, for example 403, clears the challenge flag and leaves the
                    // account Unregistered.
                    registerer.isChallenged = false
                    registerer.state = RegistererState.Unregistered

                    ZohoVoiceSDK.instance?.getListeners("register")?.forEach {
                        (it as RegisterListener).session.onRegister(error = "Register failed with status ${callback.incomingMessage?.statusCode}")
                    }
                    reject(Error(""))
                }
            }

            else -> {
                // UnRegister
                if (callback.incomingMessage?.statusCode == "200") {

                    // resolve runs before the sessions are told about the unregister.
                    registerer.state = RegistererState.Unregistered
                    resolve.invoke(Unit)

                    ZohoVoiceSDK.instance?.getListeners("register")?.forEach {
                        (it as RegisterListener).session.onUnRegister()
                    }
                } else {
                    if (callback.incomingMessage?.statusCode == "401") {
                        // Allows one retry with credentials: the flag is set before resending and
                        // reset when a second 401 arrives.
                        if (!registerer.isUnregisterAuthRetry) {
                            registerer.isUnregisterAuthRetry = true
                            registerer.log.w("UnRegister response UnAuthorized. retrying")
                            callback.incomingMessage?.let {
                                registerer.applyAuth(registerer.outgoingMessage, it)
                                // applyAuth has already raised CSeq and step 2 raises it again, so
                                // one is taken back here. A rejected CSeq of 42 goes 43, back to
                                // 42, then 43 on the resend. Step 2 also replaces the branch that
                                // applyAuth set.
                                registerer.outgoingMessage?.let { message -> message.cseq -= 1 }

                                // State is still Registered, so step 2 sends; its result settles
                                // this promise.
                                Promise.create<Any?>(RegistererPromiseBody(registerer, 2)).then(resolve).catch(reject)
                                return
                            }
                            reject(Exception("Incoming message is null during unregister auth"))
                            return
                        } else {
                            // Reset so that a later unregister can again retry once.
                            registerer.isUnregisterAuthRetry = false
                            registerer.log.w("UnRegister response UnAuthorized. needs to handle")
                        }
                    } else {
                        registerer.log.w("UnRegister callback response failed needs to handle ")
                    }
                    // Every non-200 path that does not retry rejects with an empty string.
                    reject("")
                }
            }
        }

    }
}
