/*
 * Replaces the string at index in a list state by storing an edited copy, so the state receives a
 * new list object. classId 0 and any other value behave the same way.
 */
package com.zoho.voicesdk.ui.contacts

import androidx.compose.runtime.MutableState

class ContactAddViewLambda33(
    private val state: MutableState<List<String>>,
    private val index: Int,
    private val classId: Int
) : Function1<String, Unit> {
    override fun invoke(s: String) {
        when (classId) {
            0 -> {
                val list = state.value.toMutableList()
                list.set(index, s)
                state.value = list
            }
            else -> {
                val list = state.value.toMutableList()
                list.set(index, s)
                state.value = list
            }
        }
    }
}
