/*
 * Wraps an action so that invoking it either clears a shared Boolean state and then runs the
 * action, or runs the action only while that state is false, depending on classId. The class is a
 * plain () -> Unit, so it can be passed wherever a click callback is expected.
 */
package com.zoho.voicesdk.ui.call.more

import androidx.compose.runtime.MutableState

private class DispositionActionHandler(
    val action: () -> Unit,
    val state: MutableState<Boolean>,
    val classId: Int
) : () -> Unit {
    override fun invoke() {
        // Ids 0, 1 and 3 to 7 set the state to false and then always run the action. Ids 2, 8 to
        // 11 and any other value run the action only when the state is already false, and never
        // change it.
        when (classId) {
            0 -> {
                state.value = false
                action()
            }
            1 -> {
                state.value = false
                action()
            }
            2 -> {
                if (!state.value) {
                    action()
                }
            }
            3 -> {
                state.value = false
                action()
            }
            4 -> {
                state.value = false
                action()
            }
            5 -> {
                state.value = false
                action()
            }
            6 -> {
                state.value = false
                action()
            }
            7 -> {
                state.value = false
                action()
            }
            8 -> {
                if (!state.value) {
                    action()
                }
            }
            9 -> {
                if (!state.value) {
                    action()
                }
            }
            10 -> {
                if (!state.value) {
                    action()
                }
            }
            11 -> {
                if (!state.value) {
                    action()
                }
            }
            else -> {
                if (!state.value) {
                    action()
                }
            }
        }
    }
}
