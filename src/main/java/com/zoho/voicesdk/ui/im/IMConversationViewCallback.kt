/*
 * Turns the getMoreContent response into one string callback. A SUCCESS status passes on the
 * displayMessage from data. Any other status, or a thrown error, is logged and passes on an empty
 * string.
 */
package com.zoho.voicesdk.ui.im

import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse

internal class IMConversationViewCallback(private val callback: (String) -> Unit, private val logger: Logger) : (APIResponse) -> Unit {
    override fun invoke(response: APIResponse) {
        // The status check uses getString, so a body without "status" throws here before the
        // callback runs.
        val json = Utils.stringToJson(response.data)
        if(json.getString("status") == "SUCCESS") {
            val json = json.getJSONObject("data")
            callback(json.getString("displayMessage"))
        }
        else {
            logger.e("getMoreContent API Error " + json.getString("message"))
            callback("")
        }
    }
}

internal class IMConversationViewErrorCallback(private val logger: Logger, private val callback: (String) -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        logger.e("getMoreContent API parse Error " + e.message)
        callback("")
    }
}
