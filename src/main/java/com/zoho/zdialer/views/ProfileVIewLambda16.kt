/*
 * Closes a time picker and stores the picked time in timeState as a two-digit "hour:minute"
 * string.
 */
package com.zoho.zdialer.views

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState

/**
 * Both classId values run identical code.
 */
class ProfileVIewLambda16(
    val timePickerState: TimePickerState,
    val pickerVisibleState: MutableState<Any?>,
    val timeState: MutableState<Any?>,
    val classId: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                pickerVisibleState.value = false
                // Values under 10 get a leading zero: hour 9 and minute 5 give "09:05", while hour
                // 14 and minute 30 give "14:30".
                val hour: Any = if (timePickerState.hour < 10) "0" + timePickerState.hour else timePickerState.hour
                val minute: Any = if (timePickerState.minute < 10) "0" + timePickerState.minute else timePickerState.minute
                timeState.value = "$hour:$minute"
                return Unit
            }
            else -> {
                pickerVisibleState.value = false
                val hour: Any = if (timePickerState.hour < 10) "0" + timePickerState.hour else timePickerState.hour
                val minute: Any = if (timePickerState.minute < 10) "0" + timePickerState.minute else timePickerState.minute
                timeState.value = "$hour:$minute"
                return Unit
            }
        }
    }
}
