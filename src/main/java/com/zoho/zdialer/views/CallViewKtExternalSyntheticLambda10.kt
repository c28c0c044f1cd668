/*
 * Wraps a call-screen button action as a no-argument function that logs through the Logger in the
 * captured ref, then has the in-call service singleton, if present, end the call for the captured
 * state's number.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.MutableState
import com.zoho.zdialer.ZVInCallService
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref

// classId selects which call action runs on invoke(); both end the call for the current number.
class `CallViewKt$$ExternalSyntheticLambda10`(i: Int, state: MutableState<*>, ref: Ref.ObjectRef<*>) : Function0<Any?> {
    @JvmField
    val classId: Int = i

    @JvmField
    val `f$0`: Ref.ObjectRef<*> = ref

    @JvmField
    val `f$1`: MutableState<*> = state

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                (`f$0`.element as Logger).d("End Call")
                val instance = ZVInCallService.instance
                if (instance != null) {
                    // The number is read when the action fires, not when it is built, so it
                    // follows later changes to the state.
                    instance.endCall(`f$1`.value as String)
                }
                return Unit
            }
            else -> {
                (`f$0`.element as Logger).d("Reject Call")
                val instance = ZVInCallService.instance
                if (instance != null) {
                    instance.endCall(`f$1`.value as String)
                }
                return Unit
            }
        }
    }
}
