/*
 * Renders one row of a lazy template list and sends or selects that template when its button is
 * pressed. The row reads `title`, `message` and comma-separated `tags` from `items[index]` and
 * shows a send button. When `template` is `"TEMPLATE"` and `isCustomSend` is false, pressing the
 * button POSTs a new message to the selected channel. The parsed reply goes to `addMessage`, and
 * the row then calls `close`. If the request fails, the error is logged and `close` is still
 * called. Any other combination passes the raw item to `addMessage` and closes at once. A
 * remembered `loading` flag drops taps while a request is pending and shows a spinner in place of
 * the icon.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import org.json.JSONObject

internal class IMWhatsappTemplateItemLambda(
    private val items: List<JSONObject>,
    private val template: String,
    private val isCustomSend: Boolean,
    private val actor: JSONObject?,
    private val selectedChannel: JSONObject,
    private val addMessage: (data: JSONObject) -> Unit,
    private val log: Logger,
    private val close: () -> Unit
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // `index` must lie inside `items`, and `getString` throws a JSONException if `title`,
        // `message` or `tags` is absent.
        val data = items[index]
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp, 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f, true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(data.getString("title"), style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(3.dp))
                Text(data.getString("message"), style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(3.dp))
                // The split does not trim, so `"a, b"` gives chips `"a"` and `" b"`, and an empty
                // tags string still yields one empty chip.
                val tags = data.getString("tags").split(",")
                FlowRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    tags.forEach {
                        Text(
                            text = it,
                        )
                    }
                }
            }
            // The action lambda reads this through the delegated state, so it sees the current
            // value even though `loading` is not one of the remember keys below.
            var loading by remember { mutableStateOf(false) }
            // The lambda is rebuilt only when one of these inputs changes, so the button keeps a
            // stable click handler across recompositions.
            val action: () -> Unit = remember(
                template,
                isCustomSend,
                actor,
                selectedChannel,
                addMessage,
                log,
                data,
                close
            ) {
                {
                    if (!loading) {
                        // The match is exact and case-sensitive; only the template type with
                        // custom send off goes through the network.
                        if (template == "TEMPLATE" && !isCustomSend) {
                            loading = true
                            // The success and failure paths share this handler, so the spinner
                            // clears and the sheet closes either way.
                            val ress: (Any?) -> Unit = { _ ->
                                loading = false;
                                close()
                            }
                            val dataa = JSONObject().apply {
                                put("cannedMessageId", data.getString("id"))
                                // With no actor, this value is null and org.json's `put` leaves
                                // the `receiverId` key out of the body.
                                put("receiverId", actor?.optString("phone"))
                                put("language", data.getString("primaryLanguage"))
                                put("contactId", "")
                            }.toString()
                            // The JSON text is sent as the single form field `data`, and a missing
                            // `channelId` throws before any request is made.
                            Request(ReqParam(url = "integ/im/api/channel/${selectedChannel.getString("channelId")}/newmessage", data = mutableMapOf("data" to dataa))).request(
                                "POST"
                            ).then { res -> addMessage(Utils.stringToJson((res as APIResponse).data)); ress(res) }
                                .catch_({ err -> log.logException("IM Template Add API", err); ress(err) })
                        } else {
                            // This path makes no network call; the caller receives the list item
                            // exactly as it was loaded.
                            addMessage(data)
                            close()
                        }
                    }
                }
            }
            IconButton(action) {
                if (loading) {
                    CircularProgressIndicator()
                } else {
                    Icon(Icons.Default.Send, contentDescription = null)
                }
            }
        }
    }
}
