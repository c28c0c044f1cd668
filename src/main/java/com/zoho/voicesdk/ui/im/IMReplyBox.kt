package com.zoho.voicesdk.ui.im

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import org.json.JSONObject

/**
 * The conversation's message box while the agent can reply (the given box, utils' MessageBoxField, waits out of the
 * build for the image compressor and the schedule sheet): the typed text goes to the session's messages (POST
 * integ/im/api/channel/{channelId}/session/{id}/messages: "message", and "replyToMessageId" while a message is
 * quoted in [replyMessage]). The sent message joins the conversation through [onSent], the box empties and the quote
 * closes; a failure is told in [toaster] and keeps the text.
 */
@Composable
fun IMReplyBox(
    channel: JSONObject,
    session: JSONObject,
    replyMessage: MutableState<JSONObject>,
    toaster: ToasterState,
    onSent: (JSONObject) -> Unit
) {
    val context = LocalContext.current
    // The draft is remembered across recompositions, so a failed send keeps it for another try.
    var text by remember { mutableStateOf("") }
    // The send button is disabled while a request runs, so one tap sends one message.
    var isSending by remember { mutableStateOf(false) }
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(R.string.type_message)) },
            maxLines = 5
        )
        IconButton(enabled = !isSending, onClick = {
            if (text.isBlank()) {
                toaster.show(getStringMsg(context, R.string.please_enter_message), type = ToastType.Error)
                return@IconButton
            }
            val params = mutableMapOf("message" to text)
            replyMessage.value.optString("id").takeIf { it.isNotEmpty() }?.let { params["replyToMessageId"] = it }
            val ui = Handler(Looper.getMainLooper())
            isSending = true
            Request(ReqParam("integ/im/api/channel/${channel.getString("channelId")}/session/${session.getString("id")}/messages",
                "application/x-www-form-urlencoded", null, params)).request("POST").then { response -> ui.post {
                isSending = false
                text = ""
                // An empty JSONObject closes the quote, and the id test above then leaves the next
                // send unquoted.
                replyMessage.value = JSONObject()
                // onSent runs only when the answer holds a data object; the box clears either way.
                Utils.stringToJson(response.data).optJSONObject("data")?.let(onSent)
            } }.catch_ { error -> ui.post {
                Logger.getInstance("IMReplyBox").e("sendMessage : $error")
                isSending = false
                toaster.show(error.toString(), type = ToastType.Error)
            } }
        }) {
            Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.send))
        }
    }
}
