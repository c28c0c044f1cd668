/*
 * Removes the entry at index from a list state by storing an edited copy, so the state receives a
 * new list object.
 */
package com.zoho.voicesdk.ui.contacts

import androidx.compose.runtime.MutableState

class ContactAddViewLambda34(
    private val state: MutableState<List<String>>,
    private val index: Int,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // keeps at least one entry in the list
            0 -> if (state.value.size > 1) {
                val list = state.value.toMutableList()
                list.removeAt(index)
                state.value = list
            }
            else -> {
                // Other classId values remove even the last remaining entry, which leaves an empty
                // list.
                val list = state.value.toMutableList()
                list.removeAt(index)
                state.value = list
            }
        }
    }
}
