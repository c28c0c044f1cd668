/*
 * Closes the context menu and opens the message-info view while recording which message is
 * selected. With classId 0 it stores the message's "id" string; any other classId stores the whole
 * JSONObject.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState

import org.json.JSONObject

class IMConversationViewInfoAction(
    private val msgItem: JSONObject,
    private val isShowContext: MutableState<Boolean>,
    private val isShowMessageInfo: MutableState<Boolean>,
    private val selectedMsgId: MutableState<Any?>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                isShowContext.value = false
                // If the info view is already open, the selection is left as it is.
                if (!isShowMessageInfo.value) {
                    // org.json getString throws JSONException when "id" is absent.
                    selectedMsgId.value = msgItem.getString("id")
                    isShowMessageInfo.value = true
                }
            }

            else -> {
                isShowContext.value = false
                isShowMessageInfo.value = true
                selectedMsgId.value = msgItem
            }
        }
    }
}
