/*
 * Handles the server reply to a block or unblock request. It parses the reply as JSON and reports
 * the outcome in a toast. On success it updates the isBlocked flag on every matching entry in the
 * shared logs state. The loading flag is cleared once at the end, whatever the outcome.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse

import org.json.JSONObject

internal class BlockUnblockResponseLambda(
    private val toasterState: ToasterState,
    private val context: Context,
    private val unblock: Boolean,
    private val logger: Logger,
    private val logsState: MutableState<Any?>,
    private val matchDestination: Boolean,
    private val blockData: JSONObject,
    private val loadingState: MutableState<Any?>,
) :
    Function1<APIResponse, Unit> {

    override fun invoke(result: APIResponse) {
        try {
            val response = Utils.stringToJson(result.data)
            // A missing status key makes getString throw, so that case lands in the catch below,
            // not in this branch.
            if (response.getString("status") != "SUCCESS") {
                // optString returns an empty string when message is absent, so the localized
                // fallback text is shown instead.
                val msg = response.optString("message").ifEmpty {
                    getStringMsg(
                        context,
                        R.string.notes_err_msg
                    )
                }
                toasterState.show(msg, type = ToastType.Error)
            } else {
                toasterState.show(
                    message = getStringMsg(
                        context,
                        if (unblock) R.string.number_unblock_msg else R.string.number_block_msg
                    ), type = ToastType.Success
                )
                // The logs state must hold a List<LogsGroup>; any other value throws and goes
                // through the generic error path.
                val logs = logsState.value as List<LogsGroup>

                for (i in logs.indices) {
                    for (j in logs[i].logs.indices) {
                        val chatLog = logs[i].logs[j]

                        // Every entry with the same caller_id_number matches. A destination_number
                        // match counts only when matchDestination is set.
                        if ((matchDestination && blockData.optString("destination_number") == chatLog.logs.optString(
                                "destination_number"
                            )) || blockData.optString("caller_id_number") == chatLog.logs.optString("caller_id_number")
                        ) {
                            // Unblocking writes false and blocking writes true. The entry then
                            // gets a new JSONObject rebuilt from its text, so the stored reference
                            // changes.
                            chatLog.logs.put("isBlocked", unblock.not())
                            (logsState.value as List<LogsGroup>)[i].logs[j].logs = JSONObject(chatLog.logs.toString())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logger.error("blockUnblock JSON parse Error ", e.message)
            toasterState.show(
                getStringMsg(
                    context,
                    R.string.common_error
                ), type = ToastType.Error
            )
        }
        // This is reached after success, a reported failure and the catch, so the loading flag is
        // cleared in all three cases.
        loadingState.value = false
    }
}
