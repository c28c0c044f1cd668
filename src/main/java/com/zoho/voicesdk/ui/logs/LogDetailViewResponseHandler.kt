/*
 * Serves as a promise callback for log detail actions, with kind choosing the path. Kind 0 takes a
 * chosen tag, stores it and sends a form-encoded PUT to logs/tags. The result goes to
 * TagsUpdateResponseHandler and failures go to RequestErrorHandler. The other kinds take an
 * APIResponse, and on a SUCCESS status they replace or remove the zoho_voice entry whose id
 * matches the item's id. They then republish a fresh copy of the object and show a toast. Loading
 * is set true when the request starts and cleared once an update or delete response is handled.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.call.TagsUpdateResponseHandler
import com.zoho.voicesdk.ui.im.RequestErrorHandler
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import org.json.JSONObject

class LogDetailViewResponseHandler(
    private val toasterState: ToasterState,
    private val context: Context,
    private val logger: Logger,
    private val objectState : MutableState<JSONObject>,
    private val itemState : MutableState<JSONObject>,
    private val loadingState : MutableState<Boolean>,
    // 0: puts the selected tag on the log, 1: updates a disposition, any other value: deletes it
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * This constructor always uses kind 0, the tag path.
     */
    constructor(
        context: Context,
        objectState: MutableState<JSONObject>,
        logger: Logger,
        itemState: MutableState<JSONObject>,
        loadingState: MutableState<Boolean>,
        toasterState: ToasterState,
    ) : this(toasterState, context, logger, objectState, itemState, loadingState, 0)

    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val tag = data as JSONObject
                objectState.value = tag
                // The tag's name and the item's uuid form the request body; optString returns an
                // empty string for a missing key instead of throwing.
                val params = mutableMapOf(
                    "tags" to tag.optString("name"),
                    "logid" to itemState.value.optString("uuid"),
                )
                // Set before the request is sent; both the success and error handlers receive
                // loadingState.
                loadingState.value = true
                Request(
                    ReqParam(
                        url = "logs/tags",
                        contentType = "application/x-www-form-urlencoded",
                        apiPath = "/rest/json/zv/",
                        params = params,
                    )
                ).request("PUT")
                    .then(TagsUpdateResponseHandler(tag, toasterState, context, logger, itemState, loadingState))
                    .catch_(RequestErrorHandler(logger, toasterState, context, loadingState, 6))
            }
            1 -> {
                val apiResponse = data as APIResponse
                try {
                    val response = JSONObject(apiResponse.data)
                    // getString throws when status is absent, which lands in the catch that only
                    // logs, so no toast appears, though loading is still cleared below.
                    if (response.getString("status") == "SUCCESS") {
                        val disposition = objectState.value.optJSONArray("zoho_voice")
                        val id = itemState.value.optString("id")
                        disposition?.let {
                            // Only the first matching entry is replaced, e.g. ids [a, b, b] with
                            // id b replaces index 1 alone.
                            for (i in 0 until disposition.length()){
                                val item = disposition.getJSONObject(i)
                                if (item.optString("id") == id){
                                    disposition.put(i,itemState.value)
                                    break
                                }
                            }
                        }
                        // Reparsing yields a new JSONObject, so the state gets a different
                        // reference instead of the same object mutated in place.
                        val dispositionConfig = JSONObject(objectState.value.toString())
                        objectState.value = dispositionConfig
                        toasterState.show(
                            message = getStringMsg(context, R.string.update_success),
                            type = ToastType.Success,
                        )

                    } else {
                        // A server message takes priority; the string resource is used only when
                        // message is empty or missing.
                        val message = response.optString("message")
                        toasterState.show(
                            message =  if (message.isEmpty()) getStringMsg(context,
                                R.string.update_fail) else message,
                            type = ToastType.Error,
                        )
                    }
                } catch (e: Exception) {
                    logger.e("updateDisposition Error ${e.message}")
                }
                // Reached after success, failure and caught parse errors alike.
                loadingState.value = false
            }
            else -> {
                val apiResponse = data as APIResponse
                try {
                    val response = JSONObject(apiResponse.data)
                    if (response.getString("status") == "SUCCESS") {
                        val disposition = objectState.value.optJSONArray("zoho_voice")
                        val id = itemState.value.optString("id")
                        disposition?.let {
                            for (i in 0 until disposition.length()){
                                val item = disposition.getJSONObject(i)
                                if (item.optString("id") == id){
                                    // The loop stops at the first match, so at most one entry is
                                    // removed even if ids repeat.
                                    disposition.remove(i)
                                    break
                                }
                            }
                        }
                        val dispositionConfig = JSONObject(objectState.value.toString())
                        objectState.value = dispositionConfig
                        toasterState.show(
                            message = getStringMsg(context, R.string.delete_success),
                            type = ToastType.Success,
                        )

                    } else {
                        val message = response.optString("message")
                        toasterState.show(
                            message =  if (message.isEmpty()) getStringMsg(context,
                                R.string.delete_fail) else message,
                            type = ToastType.Error,
                        )
                    }
                } catch (e: Exception) {
                    logger.e("deleteDisposition Error ${e.message}")
                }
                loadingState.value = false
            }
        }
    }

}
