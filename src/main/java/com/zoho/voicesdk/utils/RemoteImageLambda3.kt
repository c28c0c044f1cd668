package com.zoho.voicesdk.utils

import androidx.compose.runtime.MutableState

// classId picks which callback this is; the listed ids set the state to true, all others to false.
class RemoteImageLambda3(
    private val state: MutableState<Boolean>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Ids in this list set the state to true; every other id, including any id not listed
            // here, sets it to false.
            1, 4, 11, 12, 13, 17, 20, 21, 26, 28 -> {
                state.value = true
            }
            else -> {
                state.value = false
            }
        }
    }
}
