/*
 * Draws one of two text buttons for a time picker, chosen by classId. Id 0 uses
 * timePickerConfirmLabel and any other id uses notesTimePickerButtonLabel. Each click handler is a
 * ProfileVIewKtLambda16 built from the same picker state, showPicker and pickedTime, with 0 or 1
 * passed to match the branch.
 */
package com.zoho.zdialer.views

import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zoho.voicesdk.ui.call.more.notesTimePickerButtonLabel

class ProfileVIewKtLambda11(
    private val timePickerState: TimePickerState,
    private val showPicker: MutableState<Boolean>,
    private val pickedTime: MutableState<String?>,
    private val classId: Int
) {

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // Keyed only on timePickerState, so the handler object is rebuilt when that state
                // object changes. Replacing showPicker or pickedTime alone does not rebuild it.
                val onClick = remember(timePickerState) {
                    ProfileVIewKtLambda16(timePickerState, showPicker, pickedTime, 0)
                }
                TextButton(
                    onClick = onClick,
                    content = timePickerConfirmLabel
                )
            }
            else -> {
                // Caches the handler the same way as the first branch but passes 1, so the handler
                // is built with the other id.
                val onClick = remember(timePickerState) {
                    ProfileVIewKtLambda16(timePickerState, showPicker, pickedTime, 1)
                }
                TextButton(
                    onClick = onClick,
                    content = notesTimePickerButtonLabel
                )
            }
        }
    }
}
