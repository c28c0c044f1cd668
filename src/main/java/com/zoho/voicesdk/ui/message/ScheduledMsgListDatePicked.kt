/*
 * Callback for the list screen's date-time pickers. It stores the picked time into the given long
 * state and then clears the picker's flag so the picker leaves composition. Both mode branches
 * perform these same two writes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableLongState

class ScheduledMsgListDatePicked(
    private val mode: Int,
    private val pickerFlag: MutableState<Boolean>,
    private val timeState: ParcelableSnapshotMutableLongState
) : Function1<Long, Unit> {

    override fun invoke(pickedTime: Long) {
        when (mode) {
            0 -> {
                timeState.longValue = pickedTime
                pickerFlag.value = false
            }
            else -> {
                timeState.longValue = pickedTime
                pickerFlag.value = false
            }
        }
    }
}
