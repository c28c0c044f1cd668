/*
 * Builds the long-press menu for one conversation message as a composable lambda run in a
 * ColumnScope, adding copy, reply and message-info items. Each click handler is a small action
 * object that writes to the shared MutableState fields passed in here. Handlers are remembered, so
 * recomposition reuses them instead of creating new instances.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import org.json.JSONObject

class IMConversationViewColumnContent(
    private val type: String,
    private val msgItem: JSONObject,
    private val isShowContext: MutableState<Boolean>,
    private val msg: MutableState<Any?>,
    private val replyMsg: MutableState<JSONObject?>,
    private val isShowMessageInfo: MutableState<Boolean>,
    private val selectedMsgId: MutableState<Any?>
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Any type other than "ATTACHMENT" gets the copy item; attachment messages show only reply
        // and info.
        if (type != "ATTACHMENT") {
            DropdownMenuItem(
                text = copyText,
                onClick = remember {
                    IMConversationViewMenuAction(
                        isShowContext,
                        msg,
                        0
                    )
                }
            )
        }

        DropdownMenuItem(
            text = replys,
            onClick = remember(msgItem) {
                ReplyMessageAction(
                    msgItem,
                    isShowContext,
                    replyMsg,
                    2
                )
            }
        )
        DropdownMenuItem(
            text = messageInfoText,
            onClick = remember(msgItem) {
                IMConversationViewInfoAction(
                    msgItem,
                    isShowContext,
                    isShowMessageInfo,
                    selectedMsgId,
                    0
                )
            }
        )
    }
}
