/*
 * Dispatches one of several response or error handlers by classId, and each handler writes into
 * two captured MutableState values. Ids 1, 3 and 4 hide the indicator held in show, decode the
 * body and set result only when status is SUCCESS, logging parse failures. Id 0 and any unlisted
 * id treat the argument as a Throwable, hide the indicator and set result to false or true. Id 2,
 * which the secondary constructor selects, instead starts a searchToCall request using the text in
 * show, and id 5 puts fetched data in show, so the meaning of each slot depends on the id.
 */
package com.zoho.voicesdk.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.zoho.voicesdk.ui.call.DialerScreenLambda
import com.zoho.voicesdk.ui.call.more.Response
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.SchedulerTask
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.Applications
import com.zoho.zvoicesdk.model.ContactDetailResponse
import com.zoho.zvoicesdk.model.PortalAction
import com.zoho.zvoicesdk.model.Portals
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.utils.JsonUtils
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject
import kotlinx.serialization.json.Json

/**
 * Shared callback body for several captured lambdas; [classId] selects which one runs.
 */
class SelectViewLambda9(
    private val logger: Logger,
    private val show: MutableState<Any?>,
    private val result: MutableState<Any?>,
    private val classId: Int
): Function1<Any?, Unit> {

    /**
     * Selects id 2, the search handler, so show must hold the search TextFieldValue.
     */
    constructor(show: MutableState<Any?>, result: MutableState<Any?>, logger: Logger) : this(logger, show, result, 2)

    override fun invoke(p1: Any?) {
        when(classId){
            0-> {
                // The indicator is hidden and result becomes false; a fixed text is logged when
                // the error has no message.
                val response = p1 as Throwable
                show.value = false
                result.value = false
                logger.e(response.message
                        ?: "select-view getData API error")
            }
            1->{
                val response = p1 as APIResponse
                show.value = false
                try {
                    // Any decode error is caught below and leaves result unchanged, although the
                    // indicator has already been hidden.
                    val data = JsonUtils.json.decodeFromString(ContactDetailResponse.serializer(), response.data)
                    val status = data.status
                    val payload = data.contact
                    if (status == "SUCCESS") {
                        logger.v(payload.toString())

                        result.value = payload
                    }

                } catch (e: Exception) {
                    `FileSystem$$ExternalSyntheticOutline2`.m("JSON parse Error ", e.message, logger)
                }
            }
            2 -> {

                // The scheduler task is only cast and never used; any other argument type fails
                // the cast.
                p1 as SchedulerTask
                val request = ReqParam("searchToCall")
                val params = request.param
                // Asks for the first 25 matches for the typed text; agents and contacts are not
                // excluded, and includeQueues is false.
                params["offset"] = "0"
                params["limit"] = "25"
                params["searchText"] = (show.value as TextFieldValue).annotatedString.text
                params["exclude_agent"] = "false"
                params["includeQueues"] = "false"
                params["exclude_contact"] = "false"
                // The response goes to a DialogViewLambda built with result, and a failure goes to
                // a DialerScreenLambda built with the logger.
                Request(request).request("GET").then(DialogViewLambda(result, 17))
                    .catch_(DialerScreenLambda(logger, 3))

            }

            3 -> {
                val response = p1 as APIResponse
                show.value = false
                try {
                    val data =
                        Json.Default.decodeFromString(Response.serializer(), response.data)

                    if (data.status == "SUCCESS") {
                        val applications = data.applications
                        // Each callaction key becomes one Applications entry, added even when it
                        // has no portals; each non-null portal under it adds a Portals entry with
                        // one PortalAction per URL.
                        if (applications.callaction.keys.isNotEmpty()) {
                            val callActionList = arrayListOf<Applications>()
                            val actions: Iterator<String> =
                                applications.callaction.keys.iterator()
                            while (actions.hasNext()) {
                                val action = actions.next()
                                val items = applications.callaction[action]

                                val callAction = Applications(action, false, false, Portals(), arrayListOf())
                                if (items != null && items.keys.isNotEmpty()) {
                                    val portalKey = items.keys.iterator()
                                    while (portalKey.hasNext()) {
                                        val key = portalKey.next()
                                        val portal = items[key]
                                        if (portal != null) {
                                            val callActions = portal.urls
                                            val portalName = portal.portalName
                                            val portalId = portal.portalId
                                            val portals = Portals(portalId, portalName)
                                            callActions.forEach { t ->
                                                portals.portalsAction.add(
                                                    PortalAction(
                                                        t.action_uri,
                                                        t.action_name
                                                    )
                                                )
                                            }

                                            callAction.portals.add(portals)
                                        }
                                    }
                                }
                                callActionList.add(callAction)
                            }
                            // Published as a snapshot state list; an empty callaction map leaves
                            // result unchanged.
                            result.value = callActionList.toMutableStateList()

                        } else {
                            logger.d("Need to handle for no data")
                        }

                    }
                } catch (e: Exception) {
                    `FileSystem$$ExternalSyntheticOutline2`.m("JSON parse Error ", e.message, logger)
                }
            }

            4-> {
                val response = p1 as APIResponse

                show.value = false
                try {
                    // Parsed with org.json; a missing status or dispositions key throws, and the
                    // exception is caught and logged below.
                    val data = JSONObject(response.data)
                    val status = data.getString("status")
                    if (status == "SUCCESS") {
                        result.value = data.getJSONObject("dispositions")
                    }

                } catch (e: Exception) {
                    `FileSystem$$ExternalSyntheticOutline2`.m(
                        e, "getDisposition Error ", logger
                    )
                }
            }

            5-> {
                val response = p1 as APIResponse

                // Here show receives the message data object, and result is set to false on both
                // paths, so result acts as a loading flag.
                val customJson = Utils.stringToJson(response.data)
                if (customJson.getString("status") == "SUCCESS") {
                    val messageJson =customJson.getJSONObject("data")
                    show.value = messageJson
                } else {
                    `FileSystem$$ExternalSyntheticOutline2`.m("getMsgDetail API Error ", customJson.getString("message"), logger)
                }
                result.value = false
            }

            else -> {
                // The indicator is hidden, result becomes true and the error message is logged.
                val error = p1 as Throwable
                show.value = false
                result.value = true
                `FileSystem$$ExternalSyntheticOutline2`.m("getProfileData API parse Error ", error.message, logger)
            }
        }
    }
}
