/*
 * Applies live DMS events to the IM session that is open, through the Compose state passed in.
 * onMessage parses the JSON, ignores types outside the listed set, and drops events whose
 * data.sessionId differs from the "id" of the selectedSession JSONObject. Session events write
 * status, agent or unread fields into that JSONObject, then pass it and the visibility flags to
 * updateStatus. New messages go to addMessage with the list, scope, count and scroll state.
 * Message status updates replace the matching message in the first MessageGroup that holds it, and
 * failures are logged before the event is dropped.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.DMSListener
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class IMConversationDmsListener(
    private val log: Logger,
    private val filterGroupList: SnapshotStateList<Any?>,
    private val selectedSession: MutableState<Any?>,
    private val isShowPickupAct: MutableState<Boolean>,
    private val isShowTxtFld: MutableState<Boolean>,
    private val isShowReopen: MutableState<Boolean>,
    private val isShowUnblock: MutableState<Boolean>,
    private val isShowChooseTemplate: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val dataCount: MutableIntState,
    private val scrollState: LazyListState,
) : DMSListener() {
    override fun onMessage(message: String) {
        val json: JSONObject
        val type: String
        try {
            json = JSONObject(message)
            // A missing or non-string "type" throws here, so the event is logged and dropped.
            type = json.getString("type")
        } catch (e: Exception) {
            log.e("DMS Message Error $e")
            return
        }
        val event = arrayOf(
            "IMSESSIONMESSAGEADDED",
            "IMSESSIONSTATUSUPDATE",
            "IMSESSIONMESSAGESTATUSUPDATE",
            "IMSESSIONPICKUP",
            "IMMARKMESSAGEASREAD",
            "IMAGENTCHANNELASSOCIATION",
            "IMAGENTCHANNELASSOCIATION",
        ).toSet()
        // Unlisted types return quietly, with no log.
        if (type !in event) {
            return
        }

        var data: JSONObject
        var session: JSONObject?
        var message: JSONObject?
        try {
            data = json.getJSONObject("data")
            val sessionId = data.getString("sessionId")
            // Only "data" and "sessionId" are required; the nested data may be absent, which
            // leaves session and message null.
            val nestedData = data.optJSONObject("data")
            session = nestedData?.optJSONObject("session")
            message = nestedData?.optJSONObject("message")

            // A selectedSession value that is not a JSONObject fails this cast, and the catch
            // below logs it. For example, sessionId "42" against a selected id "41" returns with
            // no change.
            if (sessionId != (selectedSession.value as JSONObject).getString("id")) {
                return
            }
        } catch (e: Exception) {
            log.e("DMS Message Error $e")
            return
        }

        try {
            when (type) {
                "IMSESSIONMESSAGEADDED" -> {
                    (selectedSession.value as JSONObject).put("status", session?.optString("status"))
                    (selectedSession.value as JSONObject).put("replyStatus", session?.optString("replyStatus"))

                    // Status fields are written before updateStatus is called. A null session puts
                    // null values, which org.json treats as removing those keys.
                    updateStatus(selectedSession, isShowPickupAct, isShowTxtFld, isShowReopen, isShowUnblock, isShowChooseTemplate)

                    if (message != null) {
                        addMessage(filterGroupList, coroutineScope, dataCount, scrollState, message)
                    } else {
                        log.v("DMS Message is empty on IMSESSIONMESSAGEADDED $json")
                    }

                    // Returning here keeps message-added events out of the status-update block
                    // below.
                    return
                }
                "IMSESSIONSTATUSUPDATE" -> {
                    // A missing session or assigneeId gives -1. Only then is agentId set to "-1"
                    // and agentDetails cleared, so an assigned session keeps its previous agent
                    // fields.
                    val agentIdInt = session?.optInt("assigneeId", -1) ?: -1
                    if (agentIdInt == -1) {
                        (selectedSession.value as JSONObject).put("agentId", agentIdInt.toString())
                        (selectedSession.value as JSONObject).put("agentDetails", JSONObject())
                    }
                    (selectedSession.value as JSONObject).put("status", session?.optString("status"))

                    updateStatus(selectedSession, isShowPickupAct, isShowTxtFld, isShowReopen, isShowUnblock, isShowChooseTemplate)

                    return
                }
                "IMSESSIONPICKUP" -> {
                    (selectedSession.value as JSONObject).put("agentId", data.getString("transferAgentId"))
                    (selectedSession.value as JSONObject).put("name", data.getString("transferAgentName"))

                    // If either transfer field is missing, getString throws first, so the catch
                    // drops the event before updateStatus runs.
                    updateStatus(selectedSession, isShowPickupAct, isShowTxtFld, isShowReopen, isShowUnblock, isShowChooseTemplate)

                    return
                }
                "IMMARKMESSAGEASREAD" -> {
                    (selectedSession.value as JSONObject).put("unreadMessagesCount", "0")
                    // The unread count is stored as the string "0", not a number.
                    return
                }
                "IMAGENTCHANNELASSOCIATION" -> {
                    // This type is accepted but changes nothing.
                    return
                }
            }

            // Only IMSESSIONMESSAGESTATUSUPDATE reaches this point, and an empty message object is
            // skipped.
            if (message != null && message.length() > 0) {
                if (type == "IMSESSIONMESSAGESTATUSUPDATE") {
                    // If "id" is missing, optLong gives 0, so messageId becomes "0". Stored ids
                    // are read with getString, so both 123 and "123" match "123".
                    val messageId = message.optLong("id").toString()
                    val status = message.optJSONObject("status")
                    // Only the first group holding the message is updated
                    for (group in filterGroupList) {
                        // A stored message without "id" throws here, which ends the search through
                        // the catch below.
                        val sublindex = (group as MessageGroup).messages.indexOfFirst { json ->
                            json.getString("id") == messageId
                        }
                        if (sublindex != -1) {
                            // The entry is rebuilt from its JSON text and written back, so the
                            // list slot holds a new instance rather than a mutated one.
                            val newMessage = JSONObject(group.messages[sublindex].toString())
                            newMessage.put("status", status?.optString("status"))
                            group.messages[sublindex] = newMessage

                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Changes already made to selectedSession before a failure stay in place.
            log.e("DMS Message Error $e")
        }
    }
}
