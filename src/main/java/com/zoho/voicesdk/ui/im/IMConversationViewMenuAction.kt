package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState

import com.zoho.voicesdk.ui.Utils

class IMConversationViewMenuAction(
    private val isShowContext: MutableState<Boolean>,
    private val msg: MutableState<Any?>,
    private val classId: Int
) : () -> Unit {
    // classId 0 copies the message text; any other id sets the second state to true
    override fun invoke(){
        // Both branches hide the menu first.
        when (classId) {
            0 -> {
                isShowContext.value = false
                // Throws ClassCastException unless msg holds a String.
                Utils.copyClipboard(msg.value as String)
            }

            else -> {
                isShowContext.value = false
                // Replaces the message text with a Boolean, so this state is typed Any?.
                msg.value = true
            }
        }
    }
}
