/*
 * Closes a selection when called: it sets selectedIndex to -1 and showState to false. Both variant
 * values run the same two writes, so the variant passed in changes nothing.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState

public class LogDetailViewKtExternalSyntheticLambda10(
    val variant: Int,
    val showState: MutableState<Any?>,
    val selectedIndex: ParcelableSnapshotMutableIntState
) : Function0<Any?> {
    override fun invoke(): Any? {
        val unit = Unit
        when (this.variant) {
            0 -> {
                this.selectedIndex.intValue = -1
                this.showState.value = false
                return unit
            }
            else -> {
                this.selectedIndex.intValue = -1
                this.showState.value = false
                return unit
            }
        }
    }
}
