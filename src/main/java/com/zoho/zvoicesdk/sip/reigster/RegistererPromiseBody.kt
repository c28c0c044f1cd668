/*
 * Runs one REGISTER step as the body of a Promise, chosen by classId. Step 0 rebuilds the message
 * if the transport's server no longer matches the From URI's host and port, then sends it with a
 * 15-second timeout. Step 2 turns the stored REGISTER into an unregister with expires=0 and sends
 * it with a 4-second timeout. Step 1 wraps step 2 and clears the registerer whatever happens.
 * Replies go to RegistererResponseHandler with this body's resolve and reject, so a retry started
 * there settles the same promise.
 */
package com.zoho.zvoicesdk.sip.reigster

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.sip.sessions.RegisterListener
import com.zoho.zvoicesdk.utils.Utils

// classId 0 registers, 1 unregisters and clears, 2 sends the unregister request.
internal class RegistererPromiseBody(val registerer: Registerer, val classId: Int = 0) :
    (((Any?) -> Unit), ((Any?) -> Unit)) -> Unit {

    override fun invoke(resolve: (Any?) -> Unit, reject: (Any?) -> Unit) {
        when (classId) {
            // A server of "h:5060" matches a From URI with host h and port 5060. A null message
            // gives the text "null:null", which never matches, so a message is built.
            0 -> {
                //Register

                if (registerer.transport.server != "${registerer.outgoingMessage?.fromURI?.host}:${registerer.outgoingMessage?.fromURI?.port}") {
                    registerer.log.w("Host has been changed needs to update")
                    registerer.constructRegisterMSg()
                }

                // State becomes Registering before the send; the handler or the catch below moves
                // it on.
                registerer.state = RegistererState.Registering
                registerer.transport.send(
                    registerer.outgoingMessage?.toString() ?: "",
                    registerer.outgoingMessage?.branch,
                    15000L,
                    RegistererResponseHandler(registerer, resolve, reject)
                ).catch { error ->
                    registerer.log.w { "Registration callback response error $error" }
                    // A send failure clears isChallenged so a later refresh is not refused, then
                    // reports the error to each session before rejecting.
                    registerer.isChallenged = false
                    registerer.state = RegistererState.Error

                    ZohoVoiceSDK.instance?.getListeners("register")
                        ?.forEach {
                            (it as RegisterListener).session.onRegister(error = error)
                        }
                    reject(error)
                }
            }

            // Sends the unregister only from Registered. Whether step 2 succeeds or fails, the
            // registerer is cleared and this promise resolves.
            1 -> {
                //UnRegister

                if (registerer.state == RegistererState.Registered) {
                    Promise.create<Any?>(RegistererPromiseBody(registerer, 2)).then {
                        registerer.clear()
                        resolve(Unit)
                    }.catch {
                        registerer.clear()
                        resolve(Unit)
                    }
                } else {
                    registerer.clear()
                    resolve(Unit)
                }
            }

            else -> {
                //Un Register

                registerer.log.d("UnRegister.")
                if (registerer.state == RegistererState.Registered) {
                    registerer.outgoingMessage?.let {
                        // The unregister is a new request, so CSeq rises by one.
                        it.cseq += 1
                        it.setHeader("cseq", "${it.cseq} ${it.method}")

                        // Keeps only the Contact header, with expires=600 replaced by expires=0.
                        // If no Contact is found, the list holds one empty string.
                        val contact = it.extraHeaders?.firstOrNull { header -> header.startsWith("Contact:") }?.replace(
                            "expires=${registerer.expires}",
                            "expires=0"
                        ) ?: ""
                        it.extraHeaders = mutableListOf(contact)
                    }

                    // The same new branch goes into the Via header and to send.
                    val branch = Utils.getBranch()
                    registerer.outgoingMessage?.setViaHeader(branch, "")
                    registerer.transport.send(
                        registerer.outgoingMessage?.toString() ?: "",
                        branch,
                        4000L,
                        RegistererResponseHandler(registerer, resolve, reject, 1)
                    ).catch(reject)
                } else {
                    // Step 1 checks the state first, so this rejection is reached only when step 2
                    // is started directly.
                    reject("Account already unregistered state.")
                }
            }
        }
    }
}

/** The registerer's promise bodies under their R8 name. */
internal typealias RegistererLambda1 = RegistererPromiseBody
