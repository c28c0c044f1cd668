/*
 * Holds the call screen's small click handlers, each picked by the id given at construction and
 * acting on the one state it receives. Most ids only set a boolean flag to true or false. The rest
 * switch to another call, toggle a button, return from the minimised screen, reset the prompt mode
 * or add a row to a string list.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState

import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.call.more.PromptMode
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo


internal class CallScreenStateAction(private val _classId: Int, private val state: MutableState<*>) : Function0<Unit> {
    override fun invoke() {
        // Each branch casts the state to the type its id expects without checking the value the
        // caller passed, so the id and the state passed with it must match.
        when (_classId) {
            0 -> {
                (state as MutableState<Boolean>).value = true
            }

            1 -> {
                (state as MutableState<Boolean>).value = true
            }

            2 -> {
                // A null CallerInfo does nothing; otherwise the session switches to that caller's
                // call id.
                val v = state.value as CallerInfo?
                if (v != null) {
                    ZohoVoiceSDK.instance?.let {
                        @Suppress("UNCHECKED_CAST")
                        it.session.switchCall((state as MutableState<CallerInfo?>).value?.callId.orEmpty())
                    }
                }
            }

            // Flips isActive on a copy, so the state receives a new ButtonActions value and its
            // readers recompose.
            3 -> {
                (state as MutableState<ButtonActions>).value = state.value.copy(isActive = !state.value.isActive)
            }

            4 -> {
                (state as MutableState<Boolean>).value = false
            }

            5 -> {
                (state as MutableState<Boolean>).value = false
            }

            6 -> {
                (state as MutableState<Boolean>).value = true
            }

            7 -> {
                (state as MutableState<Boolean>).value = false
            }

            8 -> {
                (state as MutableState<Boolean>).value = false
            }

            9 -> {
                (state as MutableState<Boolean>).value = false
            }

            10 -> {
                (state as MutableState<Boolean>).value = false
            }

            11 -> {
                (state as MutableState<Boolean>).value = false
                // Clears the minimised flag before reopening the full call screen for the current
                // call, if there is one; with no current call, only the two flags change.
                VoiceSDK.isMinScreen = false
                VoiceSDK.currentCall()?.let {
                    VoiceSDK.showCallScreen(it, null)
                }
            }

            12 -> {
                (state as MutableState<Boolean>).value = true
            }

            13 -> {
                (state as MutableState<Boolean>).value = false
            }

            14 -> {
                (state as MutableState<Boolean>).value = false
            }

            // Resets the prompt to PromptMode.None rather than to null.
            15 -> {
                (state as MutableState<PromptMode?>).value = PromptMode.None
            }

            16 -> {
                (state as MutableState<Boolean?>).value = false
            }

            17 -> {
                (state as MutableState<Boolean>).value = false
            }

            18 -> {
                (state as MutableState<Boolean>).value = true
            }

            19 -> {
                (state as MutableState<Boolean>).value = false
            }

            20 -> {
                (state as MutableState<Boolean>).value = false
            }

            21 -> {
                (state as MutableState<Boolean>).value = true
            }

            22 -> {
                (state as MutableState<Boolean>).value = false
            }

            23 -> {
                (state as MutableState<Boolean>).value = false
            }

            24 -> {
                (state as MutableState<Boolean>).value = false
            }

            25 -> {
                (state as MutableState<Boolean>).value = true
            }

            26 -> {
                (state as MutableState<Boolean>).value = true
            }

            27 -> {
                (state as MutableState<Boolean>).value = true
            }

            28 -> {
                (state as MutableState<Boolean>).value = false
            }

            else -> {
                // Builds a new list with one empty entry appended and assigns it, so the state
                // holds a new instance. Compose state could not observe a list changed in place.
                // For example, ["a"] becomes ["a", ""].
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<MutableList<String>>).value = state.value.toMutableList().also { list -> list.add("") }
            }
        }
    }
}
