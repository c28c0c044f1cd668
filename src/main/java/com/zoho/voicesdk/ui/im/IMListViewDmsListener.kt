/*
 * Routes incoming DMS JSON messages into shared Compose state, and `classId` picks which event
 * family `onMessage` handles. The constructor fields change meaning by mode. For IM session events
 * (0) and SMS events (any other value), `sessionList` is a `SnapshotStateList` of `MessageGroup`.
 * For agent status (1), `sessionList` is a status-to-`Color` map, and `selectedChannel` and
 * `isLoading` receive the status text and its color. Each branch parses the message, ignores event
 * types it does not handle, and logs exceptions raised inside its try block instead of rethrowing
 * them.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.call.VMDropViewLambda7
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.DMSListener
import org.json.JSONObject

/**
 * A single listener class serves three event modes, so each caller must pass state objects whose
 * runtime types match the chosen `classId`.
 */
class IMListViewDmsListener : DMSListener {

    private var log:Logger
    /**
     * In mode 1 this receives a `Color`. In SMS mode it is cast to `MutableIntState` and
     * incremented once per matched incoming message.
     */
    private var isLoading:MutableState<Any>
    /**
     * In mode 1 this receives the status string. In SMS mode it must hold a `JSONObject` whose
     * "senderuid" decides how messages are matched.
     */
    private var selectedChannel: MutableState<Any>
    /**
     * Typed as `Any` because its real type depends on `classId`. It is cast inside `onMessage` on
     * every call.
     */
    private var sessionList:Any

    /**
     * Set once at construction and read on every message to pick the branch.
     */
    private val classId:Int

    /**
     * Fixes `classId` to 0, so this form always builds an IM session listener with a typed list.
     */
    constructor(
        log: Logger,
        list: SnapshotStateList<MessageGroup>,
        selectedChannel: MutableState<Any>,
        isLoading: MutableState<Any>) {
        this.classId = 0
        this.log = log
        this.sessionList = list
        this.selectedChannel = selectedChannel
        this.isLoading = isLoading
    }

    /**
     * The general form. For any `classId` other than 0 or 1, `sessionList` is cast before the SMS
     * try block, so a wrong type throws out of `onMessage` rather than being logged.
     */
    constructor(sessionList: Any, log: Logger, selectedChannel: MutableState<Any>, isLoading: MutableState<Any>, classId: Int) {
        this.classId = classId
        this.log = log
        this.sessionList = sessionList
        this.selectedChannel = selectedChannel
        this.isLoading = isLoading
    }

    override fun onMessage(message: String) {
        when (classId) {
            0 -> { // IM session events
                try {
                    val json = JSONObject(message)
                    val eventType = json.getString("type")
                    // Messages of any other type pass through this mode without effect.
                    if (setOf(
                            "IMSESSIONMESSAGEADDED",
                            "IMSESSIONSTATUSUPDATE",
                            "IMSESSIONMESSAGESTATUSUPDATE",
                            "IMSESSIONPICKUP",
                            "IMMARKMESSAGEASREAD",
                            "IMAGENTCHANNELASSOCIATION"
                        ).contains(eventType)
                    ) {
                        // A missing "data" object or "sessionId" makes `getJSONObject` or
                        // `getString` throw. The catch below then logs the error and drops the
                        // event.
                        val dataObject = json.getJSONObject("data")

                        val req_id = dataObject.getString("sessionId")
                        // `optJSONObject` returns null when a key is absent, so `sessionVal` and
                        // `messageVal` may be null and are passed on as null.
                        val messagePayloadObj = dataObject.optJSONObject("data")
                        val sessionVal = messagePayloadObj?.optJSONObject("session")

                        val messageVal = messagePayloadObj?.optJSONObject("message")
                        @Suppress("UNCHECKED_CAST")
                        val sessionList = this.sessionList as SnapshotStateList<MessageGroup>
                        // Both lambdas receive the same `sessionList`. The second one also gets
                        // the event type and payload parts and is chained onto the promise built
                        // from the first.
                        Promise.create(
                            IMListViewLambda12(
                                sessionList,
                                req_id,
                                selectedChannel,
                                isLoading,
                                log,
                                0
                            )
                        )
                            .then(
                                VMDropViewLambda7(
                                    sessionList,
                                    eventType,
                                    dataObject,
                                    messageVal,
                                    sessionVal,
                                    req_id
                                )
                            )
                    }

                } catch (e: Exception) {
                    log.e("DMS Message Error ", e)
                }
            }

            1 -> { // agent status updates; sessionList holds the status-to-color map
                try {
                    val json = JSONObject(message)
                    val type = json.getString("type")
                    // Only "agentStatus" is handled. Any other type leaves all state untouched.
                    if (type == "agentStatus") {
                        val dataObj = json.getJSONObject("data")
                        val status = dataObj.getString("message")
                        selectedChannel.value = status
                        val statusType = sessionList as Map<*, *>
                        // A status missing from the map gives null and falls back to
                        // `AppColors.online`. A map value that is not a `Color` throws, and the
                        // error is logged.
                        val color = statusType[status] as Color?
                        isLoading.value = color ?: AppColors.online
                        // If the SDK instance, voice profile or `agentInfo` is null, this step is
                        // skipped.
                        ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.let {
                            it.onlineStatus = status
                        }
                        // Runs whenever the SDK instance exists, even if the profile update above
                        // was skipped.
                        ZohoVoiceSDK.instance?.updateLS()

                    }
                } catch (e: Exception) {
                    log.e("DMS Message Error ", e)
                }
            }

            else -> { // SMS events

                @Suppress("UNCHECKED_CAST")
                val sessionList = this.sessionList as SnapshotStateList<MessageGroup>
                try {
                    val json = JSONObject(message)
                    val eventType = json.getString("type")
                    val dataObject = json.optJSONObject("data")
                    dataObject?.let {
                        if (eventType == "sms_incoming") {
                            val senId = dataObject.getString("senderId")
                            val custNo = dataObject.getString("customerNumber")
                            // When the selected channel's "senderuid" is "all", a message matches
                            // on customer number alone. Otherwise both the customer number and the
                            // sender id must match.
                            val selected = (this.selectedChannel.value as JSONObject).optString("senderuid") == "all"
                            // This yyyy-MM-dd day is compared with each group's `fdate` to choose
                            // between moving and updating a message.
                            val date_today =DateTime.formatDate(dataObject.getLong("submittedTime"), "yyyy-MM-dd")
                            val some = isLoading as MutableIntState

                            // Iterates over `toList()` copies, so removing messages or groups and
                            // adding a new group inside the loop does not disturb the iteration.
                            for (dg in sessionList.toList()) {
                                for (msg in dg.messages.toList()) {
                                    if ((selected && msg.getString("customerNumber") == custNo) || (msg.getString(
                                            "customerNumber"
                                        ) == custNo && msg.getString("senderId") == senId)
                                    ) {
                                        // If the matching message sits in another day's group, it
                                        // moves to a new group. If it is already in today's group,
                                        // it is updated in place.
                                        if (date_today != dg.fdate) {
                                            dg.messages.remove(msg)
                                            // A group left with no messages is dropped, so no
                                            // empty day header remains.
                                            if (dg.messages.isEmpty()) sessionList.remove(
                                                dg
                                            )
                                            // The counter rises by one for each matched message,
                                            // whichever branch runs.
                                            some.intValue++
                                            dataObject.put("unReadCount", 1)

                                            // `add` appends the new group at the end of the list.
                                            // Its only message is the event payload, carrying
                                            // `unReadCount` 1.
                                            sessionList.add(
                                                MessageGroup(
                                                    DateTime.formatDate(dataObject.getLong("submittedTime")), date_today, mutableStateListOf(
                                                        dataObject
                                                    )
                                                )
                                            )

                                        } else {
                                            // `getInt` throws if the stored message has no
                                            // "unReadCount". That aborts the rest of this event,
                                            // and the error is logged.
                                            msg.put("unReadCount", msg.getInt("unReadCount") + 1)
                                            msg.put(
                                                "message",
                                                dataObject.getString("message")
                                            )
                                            // The preview fields are overwritten with the incoming
                                            // message's values.
                                            msg.put("isMMS", dataObject.getBoolean("isMMS"))
                                            msg.put("logid", dataObject.getString("logid"))
                                            msg.put(
                                                "messageType",
                                                dataObject.getString("messageType")
                                            )
                                            some.intValue++

                                            if (dataObject.getBoolean("isMMS")) {
                                                msg.put(
                                                    "mmsMeta",
                                                    dataObject.optJSONArray("mmsMeta")
                                                )
                                            } else msg.remove("mmsMeta")
                                            // `indexOf` finds this same object. Storing a fresh
                                            // copy in its slot is a write the snapshot list
                                            // records, whereas `put` calls on `msg` alone are not.
                                            dg.messages[dg.messages.indexOf(msg)] =
                                                JSONObject(msg.toString())
                                        }
                                    }
                                }
                            }
                        }
                        // Status updates search only the group whose `fdate` equals the day of
                        // "doneTime". If no group matches, `pos` stays -1 and nothing changes.
                        if (eventType == "sms_status") {
                            val date_today =DateTime.formatDate(dataObject.getLong("doneTime"), "yyyy-MM-dd")
                            var pos = -1
                            for (i in sessionList.indices) {
                                if (sessionList[i].fdate == date_today) {
                                    pos = i
                                    break
                                }
                            }
                            if (pos != -1) {
                                for (i in sessionList[pos].messages.indices) {
                                    val data = sessionList[pos].messages[i]

                                    // Only the first message with the same "logid" gets the new
                                    // status, and it is changed in place.
                                    if (data.getString("logid") == dataObject.getString("logid")) {
                                        data.put("status", dataObject.getString("status"))
                                        break
                                    }
                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                    // All parse and cast errors inside this try block end here, so one bad message
                    // does not stop later ones.
                    log.e("DMS Message Error ", e)
                }
            }
        }
    }

}
