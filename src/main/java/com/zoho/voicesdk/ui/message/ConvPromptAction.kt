/*
 * Sets the selected message and the prompt mode together. Type 0 clears the selection to false and
 * stores the message in mode. Type 1 selects a copy reparsed from the message's string and sets
 * PromptMode.Edit. Any other type selects the message itself and sets mode to true.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.call.more.PromptMode
import org.json.JSONObject

class ConvPromptAction(
    private val message: JSONObject,
    private val selectedMessage: MutableState<Any?>,
    private val mode: MutableState<Any?>,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                selectedMessage.value = false
                mode.value = message
            }
            1 -> {
                selectedMessage.value = JSONObject(message.toString())
                mode.value = PromptMode.Edit
            }
            else -> {
                selectedMessage.value = message
                mode.value = true
            }
        }
    }
}
