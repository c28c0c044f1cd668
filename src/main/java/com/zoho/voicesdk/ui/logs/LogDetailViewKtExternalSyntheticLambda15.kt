/*
 * Resets selection state in one of two ways. The constructor used picks the way, since both take
 * the same three states in a different order. Each way clears selectedIndex to -1 but writes
 * different value types to the other two states.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState

public class LogDetailViewKtExternalSyntheticLambda15 private constructor(
    val variant: Int,
    val primaryState: MutableState<Any?>,
    val selectedIndex: ParcelableSnapshotMutableIntState,
    val secondaryState: MutableState<Any?>
) : Function0<Any?> {

    constructor(
        primaryState: MutableState<Any?>,
        selectedIndex: ParcelableSnapshotMutableIntState,
        secondaryState: MutableState<Any?>
    ) : this(1, primaryState, selectedIndex, secondaryState)

    constructor(
        selectedIndex: ParcelableSnapshotMutableIntState,
        primaryState: MutableState<Any?>,
        secondaryState: MutableState<Any?>
    ) : this(0, primaryState, selectedIndex, secondaryState)

    override fun invoke(): Any? {
        val unit = Unit
        when (this.variant) {
            0 -> {
                // Variant 0, from the constructor taking selectedIndex first: primaryState becomes
                // an empty string and secondaryState becomes true.
                this.selectedIndex.intValue = -1
                this.primaryState.value = ""
                this.secondaryState.value = true
                return unit
            }
            else -> {
                // Variant 1, from the constructor taking primaryState first: the types swap, so
                // primaryState becomes false and secondaryState empty.
                this.primaryState.value = false
                this.selectedIndex.intValue = -1
                this.secondaryState.value = ""
                return unit
            }
        }
    }
}
