/*
 * Fetches the full content of one IM message: isLoading is set, a GET is built for the channel,
 * session and message fullcontent path, and the completion callback from imListViewListPaneContent
 * runs on success and on failure.
 */
package com.zoho.zdialer.views.audiofiles

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.im.imListViewListPaneContent
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import org.json.JSONObject

private class ImChannelMessageLoad(
    private val message: JSONObject,
    private val isLoading: MutableState<Boolean>,
    private val listState: MutableState<LazyListState>,
    private val channel: MutableState<JSONObject>,
    private val session: MutableState<JSONObject?>,
    private val logger: Logger,
) {
    operator fun invoke() {
        val loading = isLoading
        loading.value = true
        // onDone is built from isLoading and listState and serves both the success path and the
        // failure path.
        val onDone = imListViewListPaneContent(isLoading, listState)
        var channelId = channel.value.getString("channelId")
        // session.value must be non-null here; a null session throws before any request is sent,
        // after isLoading has already been set to true.
        val sessionId = session.value!!.getString("id")
        var messageId = message.getString("id")
        val url = "integ/im/api/channel/" + channelId + "/session/" + sessionId + "/messages/" + messageId + "/fullcontent"
        var request = ReqParam(url)
        Request(request).request("GET").then(onDone).catch_ {
            logger.error("🗂 [ObtainFullEmail] Failed: ${it.message}")
            onDone.accept()
        }
    }
}
