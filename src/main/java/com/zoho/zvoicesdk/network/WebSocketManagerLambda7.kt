/*
 * Runs one of four actions chosen by classId, casting target to the matching type. Two produce log
 * text, for a WebSocketManager call-state change or a Session registration. The other two, for the
 * Compose text-input adapter and a FocusRequester, perform a side effect only when flag is true.
 * The file-level suppression turns off the compiler's visibility checks for this file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zvoicesdk.network

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.ui.focus.FocusRequester
import com.zoho.zvoicesdk.sip.sessions.Session

class WebSocketManagerLambda7 constructor(
    val target: Any,
    private val flag: Boolean,
    private val classId: Int
) : () -> Any? {
    /**
     * Same as the primary constructor, with the flag and target parameters swapped.
     */
    constructor(
        flag: Boolean,
        target: Any,
        classId: Int
    ) : this(target, flag, classId)

    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                val manager = target as WebSocketManager
                "Call state changed: ${manager.lastCallState} -> $flag"
            }

            1 -> {
                val serviceAdapter = target as AndroidLegacyPlatformTextInputServiceAdapter

                if (flag) {
                    val stylusHandwritingTrigger = serviceAdapter.stylusHandwritingTrigger
                    stylusHandwritingTrigger?.tryEmit(Unit)

                }
                // The side-effect branches return Unit so that invoke still meets its non-null Any
                // return type.
                Unit
            }

            2 -> {
                val focusRequester = target as FocusRequester
                if (flag) {
                    focusRequester.requestFocus()
                }
                Unit
            }

            else -> {
                target as Session
                "onRegister invite count = ${target.invites.size} isExpiryReg = $flag"
            }

        }
    }
}
