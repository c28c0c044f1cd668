package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.Utils

/**
 * action 0 copies the content and 1 opens add-contact for it. Any other value stores the content
 * as the selection.
 */
class MessageActionCallback(
    private val content: String,
    private val selectedState: MutableState<Any?>,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // Close menu and copy to clipboard
                setMessageConvMenuOpen(selectedState, false)
                Utils.copyClipboard(content)
            }

            1 -> {
                // Hide the dialog and open the add-contact screen for this number
                selectedState.value = false
                VoiceSDK.showAddContact(content)
            }

            else -> {
                selectedState.value = content
            }
        }
    }
}
