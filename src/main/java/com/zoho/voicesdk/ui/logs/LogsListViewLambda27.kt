/*
 * Handles a picked time value: for any classId it stores the long in pickedTime, sets
 * pickerVisible to false, and resets inputText to the string "0", in that order.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableLongState

class LogsListViewLambda27(
    private val pickedTime: ParcelableSnapshotMutableLongState,
    private val pickerVisible: MutableState<Boolean>,
    private val inputText: MutableState<String>,
    private val classId: Int
):Function1<Long, Unit> {
    override fun invoke(p1: Long) {

        when(classId){
            0 -> {
                pickedTime.longValue = p1
                pickerVisible.value = false
                inputText.value = "0"
            }

            else -> {
                pickedTime.longValue = p1;
                pickerVisible.value = false;
                inputText.value = "0"
            }
        }
    }

}
