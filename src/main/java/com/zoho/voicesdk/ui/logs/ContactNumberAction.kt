/*
 * A click action closes the show-more menu, then passes the number to the SDK's add-contact screen
 * when classId is 0, or to its new-message screen for any other id.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.VoiceSDK

private class ContactNumberAction(
    private val number: String,
    private val isShowMoreState: MutableState<Boolean>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                isShowMoreState.value = false
                VoiceSDK.showAddContact(number)
            }

            else -> {
                isShowMoreState.value = false
                VoiceSDK.showNewMessage(number)
            }
        }
    }
}
