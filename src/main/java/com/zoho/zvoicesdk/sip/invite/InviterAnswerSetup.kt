/*
 * Acts as a promise executor: it casts its two arguments to resolve and reject callbacks and
 * settles the promise from one of two stages chosen by step. Step 0 checks that the call is
 * incoming and not yet answered, connected or ending, then marks it Establishing with the answer
 * flag set. It then chains the TURN lookup into InviterAnswerCallback step 0, passing reject and
 * resolve as that callback's error and success handlers. Other steps scan the TURN entries for an
 * expired timestamp and either resolve at once or request the TURN servers again under a 3 second
 * timeout.
 */
package com.zoho.zvoicesdk.sip.invite

import com.zoho.zdialer.views.MainViewHandler
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.utils.Utils

import kotlin.jvm.internal.Ref

/**
 * Promise executor that starts answering an incoming call (step 0), or that refreshes
 * the TURN server details when any of them has expired (other steps).
 */
internal class InviterAnswerSetup(private val inviter: Inviter, private val step: Int) : (Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(resolveArg: Any?, rejectArg: Any?) {
        // Both casts assume the caller passes one-argument functions; anything else throws
        // ClassCastException here.
        val resolve = resolveArg as (Any?) -> Unit
        val reject = rejectArg as (Any?) -> Unit
        when (step) {
            0 -> {
                val callerInfo = inviter.callerInfo
                val log = inviter.log
                // The guards run in this order, so an outgoing call is rejected as outgoing even
                // if it is also connected; every rejection leaves callerInfo unchanged.
                if (callerInfo.isOutgoing) {
                    reject(Error("Can't accept outgoing call."))
                    return
                }
                if (callerInfo.isConnected) {
                    reject(Error("Call already connected."))
                    return
                }
                if (callerInfo.isAnswerInProgress) {
                    reject(Error("Call answer in progress."))
                    return
                }
                if (callerInfo.state == InviteState.Terminating || callerInfo.state == InviteState.Terminated) {
                    reject(Error("Can't accept call. call is " + callerInfo.state + "."))
                    return
                }
                log.d("Answering call")
                inviter.messageArr.add(MessagePost(time = Utils.getCurrentTimestamp(), action = "Answer", msg = "Answering call"))
                // Set before the asynchronous TURN lookup, so a second answer request that arrives
                // meanwhile hits the in-progress guard above.
                callerInfo.isAnswerInProgress = true
                callerInfo.state = InviteState.Establishing
                val listeners = ZohoVoiceSDK.instance?.listeners?.get("call")
                if (listeners != null) {
                    for (listener in listeners) {
                        try {
                            listener as CallListener
                        } catch (error: Exception) {
                            log.e("Error on accepting listner " + error.message)
                        }
                    }
                }
                // The promise settles only through the reject and resolve handed to the callback
                // chain and the failure handler, not within this method.
                inviter.getTurnServer().then(InviterAnswerCallback(inviter, reject, resolve, 0)).catch_(InviterFailureHandler(inviter, reject, 2))
            }

            else -> {
                var turnExpired = false
                val turnInfo = inviter.sipOptions.voiceProfile.turnInfo
                turnInfo.forEach {
                    val timestamp = it.timestamp
                    // An entry counts as expired only when its timestamp is present, not -1 and
                    // earlier than now; for example, a timestamp of 100 with the clock at 200 is
                    // expired.
                    if (timestamp != null && timestamp.toInt() != -1 && timestamp < Utils.getCurrentTimestamp()) {
                        turnExpired = true
                        return@forEach
                    }
                }
                val log = inviter.log
                if (turnExpired) {
                    log.d("Turn server expired")
                    inviter.messageArr.add(MessagePost(time = Utils.getCurrentTimestamp(), action = "getTurn", msg = "Turn server expired"))
                    // The timeout task and both request handlers receive the same flag and handle
                    // objects, so they share one resolved state.
                    val isResolved = Ref.BooleanRef()
                    val timeoutHandle = Ref.ObjectRef<Any?>()
                    // Resolves anyway if the TURN server request takes longer than 3 seconds.
                    timeoutHandle.element = Scheduler.scheduleTask("TURNSERVER", 3000L, null, MainViewHandler(inviter, resolve, isResolved, 18))
                    val start = Utils.getCurrentTimestamp()
                    Request(ReqParam("turnserver")).request("GET").then(InviterTurnResponseHandler(inviter, timeoutHandle, isResolved, resolve, start)).catch_(MainViewHandler(inviter, timeoutHandle, resolve, 19))
                } else {
                    log.d("Turn server not expired")
                    // Also reached when turnInfo is empty, since no entry can then be expired.
                    resolve(Unit)
                }
            }
        }
    }
}
