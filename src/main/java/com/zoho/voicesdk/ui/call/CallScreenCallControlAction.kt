/*
 * Runs the call screen's mute, hold and record buttons, chosen by the id given at construction. Id
 * 0, and any id other than 1, flip the button's isActive first and send the new value for the
 * current call's id. Id 1 asks the session to change hold and updates the button only when the
 * result arrives. No session call happens when there is no SDK instance.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo


internal class CallScreenCallControlAction(private val _classId: Int, private val state: MutableState<ButtonActions>, private val info: CallerInfo?) : Function0<Unit> {
    override fun invoke() {
        when (_classId) {
            0 -> {
                state.value = state.value.copy(isActive = !state.value.isActive)
                ZohoVoiceSDK.instance?.let {
                    it.session.setMute(getCallScreenCInfo(info).callId, state.value.isActive)
                }
            }

            1 -> {
                state.value = state.value.copy(hold = true)
                ZohoVoiceSDK.instance?.let {
                    // Sends the inverse of isActive, so a button that is not active asks for hold
                    // true. A failure only clears isLoading and leaves isActive as it was.
                    it.session.setHold(getCallScreenCInfo(info).callId, !state.value.isActive)
                        // The button settles with the call: active while it is held, loading no more.
                        ?.then { state.value = state.value.copy(isLoading = false, isActive = !state.value.isActive) }
                        ?.catch { state.value = state.value.copy(isLoading = false) }
                }
            }

            else -> {
                state.value = state.value.copy(isActive = !state.value.isActive)
                ZohoVoiceSDK.instance?.let {
                    it.session.setRecord(getCallScreenCInfo(info).callId, state.value.isActive)
                }
            }
        }
    }
}
