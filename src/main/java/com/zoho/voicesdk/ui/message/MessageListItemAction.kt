/*
 * Opens or closes a context menu depending on a numeric class id. Ids 0 to 3, 7 and 10 set
 * isShowContext to true, while 4 to 6, 8, 9 and any other id set it to false.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState

class MessageListItemAction(
    private val isShowContext: MutableState<Boolean>,
    private val classId: Int
): () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> isShowContext.value = true
            1 -> isShowContext.value = true
            2 -> isShowContext.value = true
            3 -> isShowContext.value = true
            4 -> isShowContext.value = false
            5 -> isShowContext.value = false
            6 -> isShowContext.value = false
            7 -> isShowContext.value = true
            8 -> isShowContext.value = false
            9 -> isShowContext.value = false
            10 -> isShowContext.value = true
            else -> isShowContext.value = false
        }
    }
}
