package com.zoho.voicesdk.ui.call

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

/**
 * Success callback of a log's tag update (PUT logs/tags): on SUCCESS the log in [itemState] takes the
 * [tag]'s name as its "tags"; the server's message (or the bundled one) is shown; loading ends.
 */
class TagsUpdateResponseHandler(
    private val tag: JSONObject,
    private val toasterState: ToasterState,
    private val context: Context,
    private val logger: Logger,
    private val itemState: MutableState<JSONObject>,
    private val loadingState: MutableState<Boolean>,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        try {
            // Data that is not an APIResponse fails the cast inside the try, so it is only logged.
            val response = Utils.stringToJson((data as APIResponse).data)
            val message = response.optString("message")
            if (response.optString("status") == "SUCCESS") {
                // The copy gives the state a new object. Putting "tags" into the same instance and
                // assigning it back would not count as a change.
                itemState.value = JSONObject(itemState.value.toString()).put("tags", tag.optString("name"))
                toasterState.show(message = getStringMsg(context, R.string.update_success), type = ToastType.Success)
            } else {
                toasterState.show(message = message.ifEmpty { getStringMsg(context, R.string.update_fail) }, type = ToastType.Error)
            }
        } catch (e: Exception) {
            logger.e("updateTags Error ${e.message}")
        }
        // Runs after either branch and after an exception, so loading always ends.
        loadingState.value = false
    }
}
