/*
 * Handles the reply to a block/unblock or archive/unarchive request for one conversation. When
 * type is 0 it handles blocking, and any other value handles archiving. The response data is
 * parsed as JSON and the loading flag is passed to setMessageConvLoading. On status "SUCCESS" it
 * shows a success toast, flips messageState, and launches AddContactCoroutine in scope with a JSON
 * object holding the new state. On any other status it shows an error toast. messageState must
 * hold the state from before the request, because the toast text is chosen from it before it is
 * flipped.
 */
package com.zoho.voicesdk.ui.message

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.contacts.AddContactCoroutine
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.model.APIResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class BlockArchiveResultHandler(
    private val toasterState: ToasterState,
    private val context: Context,
    private val customerNumber: String,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,

    private val messageState: MutableState<Boolean>,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // The cast throws ClassCastException for anything that is not an APIResponse.
        val APIResponse = result as APIResponse
        val jsonResponse =
            Utils.stringToJson(APIResponse.data)
        // This is read before loading is cleared, so a reply without a "status" key throws here
        // and leaves the loading flag as it was.
        val logStatus: String = jsonResponse.getString("status")
        setMessageConvLoading(loading, false)

        when (type) {
            0 -> {
                if (logStatus == "SUCCESS") {
                    toasterState.show(
                        getStringMsg(
                            context, when (messageState.value) {
                                true -> R.string.number_unblock_msg
                                false -> R.string.number_block_msg
                            }
                        ), type = ToastType.Success
                    )
                    // The flip comes after the toast, so the object below carries the new state.
                    // For example, false before gives a "block" toast and isBlocked true.
                    messageState.value = !messageState.value
                    val blockObj: JSONObject = JSONObject().apply {
                        put("type", "block")
                        put("isBlocked", messageState.value)
                        put("customerNumber", customerNumber)
                    }
                    scope.launch(block = AddContactCoroutine(blockObj, null, 2))

                } else {
                    // If the "message" key is absent, getString throws. An empty message falls
                    // back to the common error string.
                    var errMsg = jsonResponse.getString("message")
                    if (errMsg.isEmpty()) {
                        errMsg = getStringMsg(context, R.string.common_error)
                    }
                    toasterState.show(errMsg, type = ToastType.Error)
                }
            }

            else -> {
                if (logStatus == "SUCCESS") {
                    toasterState.show(
                        getStringMsg(
                            context, when (messageState.value) {
                                true -> R.string.unarchived_succ
                                false -> R.string.archived_succ
                            }
                        ), type = ToastType.Success
                    )
                    // This flips after the toast, so isArchived holds the state after this
                    // request.
                    messageState.value = !messageState.value
                    val archiveObj: JSONObject = JSONObject().apply {
                        put("type", "archive")
                        put("isArchived", messageState.value)
                        put("customerNumber", customerNumber)
                    }
                    scope.launch(block = AddContactCoroutine(archiveObj, null, 1))

                } else {
                    var errMsg = jsonResponse.getString("message")
                    if (errMsg.isEmpty()) {
                        errMsg = getStringMsg(context, R.string.common_error)
                    }
                    toasterState.show(errMsg, type = ToastType.Error)
                }
            }
        }
    }
}
