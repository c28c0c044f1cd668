/*
 * Wraps a callback that moves an int state toward target. Case 1 toggles between target and -1.
 * Case 0 and every other classId write target only when the state differs.
 */
package com.zoho.voicesdk.ui.logs

import composebridge.ParcelableSnapshotMutableIntState

class LogsListViewLambda71 : Function0<Unit> {

    // Selects which of the merged lambda bodies runs.
    val classId: Int
    val state: ParcelableSnapshotMutableIntState
    val target: Int

    override fun invoke() {
        when(classId) {
            0 -> {
                if (target != state.intValue) {
                    state.intValue = target
                }
                return
            }
            1 -> {
                // With target 3, state 3 becomes -1; a state of -1 or 5 becomes 3.
                state.intValue = (if (state.intValue == target) -1 else target)
                return
            }
            else -> {
                if (state.intValue != target) {
                    state.intValue = target
                }
                return
            }
        }

    }

    constructor(target: Int, state: ParcelableSnapshotMutableIntState, classId: Int) {
        this.classId = classId
        this.target = target
        this.state = state
    }
}
