/*
 * Handles the reply to a TURN server request. It first cancels the pending task held in taskRef.
 * Then, unless timedOutRef is already set, it stores the returned server info in the voice profile
 * and calls the completion callback. The two Ref boxes are shared with the code that built the
 * handler, so values written there after construction are seen here.
 */
package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.TurnServerResponse
import com.zoho.zvoicesdk.utils.JsonUtils
import com.zoho.zvoicesdk.utils.Utils

import kotlin.jvm.internal.Ref

internal class InviterTurnResponseHandler(
    private val inviter: Inviter,
    private val taskRef: Ref.ObjectRef<Any?>,
    private val timedOutRef: Ref.BooleanRef,
    private val callback: (Unit) -> Unit,
    private val startTime: Long
) : (APIResponse) -> Unit {
    override fun invoke(it: APIResponse) {
        val onComplete = callback
        inviter.log.d("turn response received")
        (taskRef.element as TaskHandle?)?.cancel()

        // Once this flag is set, the reply is only logged, and neither turnInfo nor the callback
        // is touched on that path.
        val isTimedOut = timedOutRef.element

        // Every branch below calls onComplete exactly once, whether the reply succeeded, carried
        // another status or failed to decode. Completion is therefore reported even when no TURN
        // info is stored.
        if (!isTimedOut) {
            try {
                val turnServerResponse: TurnServerResponse = JsonUtils.json.decodeFromString<TurnServerResponse>(it.data)
                val turnserver = turnServerResponse.turnserver
                // turnInfo is overwritten only when the status is SUCCESS and a server object is
                // present. Otherwise any earlier value stays.
                if (turnServerResponse.status == "SUCCESS" && turnserver != null) {
                    inviter.sipOptions.voiceProfile.turnInfo = turnserver
                    onComplete(Unit)
                } else {
                    inviter.log.d("Turn server response is not SUCCESS ${turnServerResponse.code} ${it.data}")
                    onComplete(Unit)
                }
            } catch (e: Exception) {
                inviter.log.e(InviterErrorMessage.INVITER_10_TURN_RESPONSE_PROCESSING_ERROR(e))
                onComplete(Unit)
            }
        } else {
            // Integer division by 1000 truncates the difference, so a gap of 3700 becomes 3.
            val diff = (Utils.getCurrentTimestamp() - startTime) / 1000
            inviter.log.d("Turn server response ignored due to delay in response more than 3 seconds. ${diff}")
        }
    }
}
