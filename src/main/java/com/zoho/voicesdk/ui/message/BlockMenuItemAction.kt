/*
 * Handles a tap on the block or unblock menu item. It hides the context menu and records the
 * tapped item's (inx, subInx) position in the shared selectedIndex. It then raises the unblock
 * alert when isBlocked is true, otherwise the block prompt.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class BlockMenuItemAction(
    private val selectedIndex: Ref.ObjectRef<Pair<Int, Int>?>,
    private val inx: Int,
    private val subInx: Int,
    private val isBlocked: Boolean,
    private val isShowContext: MutableState<Boolean>,
    private val isShowUnBlockAlert: MutableState<Boolean>,
    private val isShowBlockPrompt: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        isShowContext.value = false
        selectedIndex.element = Pair(inx, subInx)

        if (isBlocked) {
            isShowUnBlockAlert.value = true
        } else {
            isShowBlockPrompt.value = true
        }
    }
}
