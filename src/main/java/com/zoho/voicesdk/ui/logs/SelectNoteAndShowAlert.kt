/*
 * Click action that records the chosen note index, then raises the flag that shows the alert.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SelectNoteAndShowAlert(
    private val index: Int,
    private val isShowAlert: MutableState<Boolean>,
    private val selectedNote: MutableIntState,
) : () -> Unit{
    override fun invoke() {
        selectedNote.intValue = index
        isShowAlert.value = true
    }
}
