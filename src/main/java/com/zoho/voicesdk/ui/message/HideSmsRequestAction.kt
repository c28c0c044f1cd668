/*
 * Hides or unhides the selected SMS. When messageType is false it POSTs to v2/sms/hide, and when
 * it is true it PUTs to v2/sms/unhide. The menu is always closed first. A request is sent only
 * when a message is selected, using its senderId and logid. Success goes to NumberPickerCallback
 * and failure to IMNewMessageErrorCallback.
 */
package com.zoho.voicesdk.ui.message

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.call.NumberPickerCallback
import com.zoho.voicesdk.ui.im.IMNewMessageErrorCallback
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class HideSmsRequestAction(
    private val messageType: Boolean,
    private val menuState: MutableState<Boolean>,
    private val selectedState: MutableState<JSONObject?>,
    private val loadingState: MutableState<Boolean>,
    private val toasterState: ToasterState,
    private val context: Context,
    private val messages: SnapshotStateList<MessageGroup>,
    private val scope: CoroutineScope,
    private val logger: Logger
) : () -> Unit {
    override fun invoke() {
        setMessageConvMenuOpen(menuState, false)
        // This is the negation of messageType, so it is true on the hide path and is passed to
        // NumberPickerCallback as is.
        val isUnhide: Boolean = !messageType
        val selected: JSONObject? = selectedState.value

        if (selected != null) {
            val route = "v2/sms/${if (!messageType) "hide" else "unhide"}"
            val params = mutableMapOf<String, String>()
            params["senderId"] = selected.getString("senderId")
            // The JSON key is "logid" but the parameter name is "logId". A missing key throws
            // here, before loading is set and before any request.
            params["logId"] = selected.getString("logid")


            val reqParam = ReqParam(route, params = params)
            val request = Request(reqParam)

            // Loading is turned on only after the parameters are built. Turning it off is left to
            // the success and error callbacks, which both receive loadingState.
            setMessageConvLoading(loadingState, true)

            (if (messageType)
                request.request("PUT")
            else request.request("POST"))
                .then(
                    NumberPickerCallback(
                        toasterState,
                        context,
                        isUnhide,
                        messages,
                        scope,
                        loadingState,
                        selectedState
                    )
                )
                .catch(
                    IMNewMessageErrorCallback(
                        toasterState,
                        context,
                        logger,
                        loadingState,
                        14
                    )
                )
        }
    }
}
