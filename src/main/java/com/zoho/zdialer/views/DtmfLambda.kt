/*
 * Runs as a no-argument callback that updates shared Compose state for a keypad digit string. In
 * mode 0 it also sends each character as a DTMF tone to the call stored under callId's id in the
 * in-call service's activeCalls map.
 */
package com.zoho.zdialer.views

import android.os.Handler
import android.os.Looper
import android.telecom.Call
import androidx.compose.runtime.MutableState
import com.zoho.zdialer.ZVInCallService

@Suppress("UNCHECKED_CAST")
class `CallViewKt$$ExternalSyntheticLambda13`(
    private val digit: String,
    input: MutableState<*>,
    callId: MutableState<*>,
    private val mode: Int,
) : Function0<Unit> {
    private val input = input as MutableState<Any?>
    private val callId = callId as MutableState<Any?>
    override fun invoke() {
        // Mode 0 appends the digits and plays them as DTMF tones; any other mode replaces the text and clears the flag.
        when (mode) {
            0 -> {
                // If input holds null, String?.plus yields the text "null" before the digit, e.g.
                // "null5".
                input.value = (input.value as String?) + digit
                // Each character gets its own tone and 300 ms stop callback, e.g. "12" plays '1'
                // then '2'.
                for (i in digit) {
                    ZVInCallService.instance?.let {
                        // Here callId must hold a String, though the else branch stores false into
                        // that same state.
                        val id = callId.value as String
                        val call = it.activeCalls[id]
                        if (call != null) {
                            call.playDtmfTone(i)
                            // Ends the tone after a short delay.
                            Handler(Looper.getMainLooper()).postDelayed({
                                call.stopDtmfTone()
                            }, 300L)
                        } else {
                            it.log.e("playDTMF Call not found$id")
                        }
                    }
                }
            }
            else -> {
                input.value = digit
                callId.value = false
            }
        }
    }
}
