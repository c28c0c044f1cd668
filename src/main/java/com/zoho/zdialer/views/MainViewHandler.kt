package com.zoho.zdialer.views

import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.sip.invite.Inviter
import kotlin.jvm.internal.Ref

/**
 * The give-up steps of the TURN refresh: [kind] 18 is its 3 s timeout (resolves once and marks it
 * resolved), 19 a failed request (drops the timeout and resolves all the same, so answering goes on
 * with the details it has).
 */
class MainViewHandler(
    private val inviter: Inviter,
    private val resolve: (Any?) -> Unit,
    private val isResolved: Ref.BooleanRef?,
    private val timeoutHandle: Ref.ObjectRef<Any?>?,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * For the timeout (kind 18): it needs the resolved flag, not the handle.
     */
    constructor(inviter: Inviter, resolve: (Any?) -> Unit, isResolved: Ref.BooleanRef, kind: Int) : this(inviter, resolve, isResolved, null, kind)

    /**
     * For the failure: it needs the timeout's handle, not the flag.
     */
    constructor(inviter: Inviter, timeoutHandle: Ref.ObjectRef<Any?>, resolve: (Any?) -> Unit, kind: Int) : this(inviter, resolve, null, timeoutHandle, kind)

    override fun invoke(p1: Any?) {
        when (kind) {
            // Resolves at most once. A timeout after the flag is set does nothing.
            18 -> if (isResolved != null && !isResolved.element) {
                isResolved.element = true
                inviter.log.d("Turn server request timed out")
                resolve(Unit)
            }
            else -> {
                (timeoutHandle?.element as TaskHandle?)?.cancel()
                // Any kind but 18 takes this path. A null handle element skips the cancel, and the
                // call still resolves.
                inviter.log.e("Turn server request failed $p1")
                resolve(Unit)
            }
        }
    }
}
