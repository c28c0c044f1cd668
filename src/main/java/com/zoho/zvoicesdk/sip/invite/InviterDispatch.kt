package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.network.MessageCallback

/** Sends the next DTMF entry after [idx], or reports completion once the last one has been sent. */
internal class InviterDispatch(private val idx: Int, private val msg: List<String>, private val inviter: Inviter, private val message: DTMFOptions, private val callback: (Unit) -> Unit) : (MessageCallback) -> Unit {

    /**
     * Each entry is sent only after the previous send completes, keeping tones in order; an index
     * already at the last entry reports completion instead.
     */
    override fun invoke(it: MessageCallback) {
        // With three entries, idx 0 and 1 chain onward and idx 2 completes; an empty list also
        // completes immediately.
        if (idx < msg.size - 1) {
            inviter.syncDTMF(message, msg, idx + 1, callback)
        } else {
            callback(Unit)
        }
    }
}
