/*
 * Turns the results of many API requests into UI state updates and log entries through one invoke
 * method, with classId, fixed at construction, choosing the branch. Most branches treat the
 * argument as a Throwable. They switch a loading flag off in the shared MutableState, either by
 * writing false directly or through a view-specific loading helper, then log the error. Branch 20
 * instead takes an APIResponse, parses it as JSON and, on success, edits the JSONObject held in
 * state. Because state is written as a Boolean in some branches and read as a JSONObject in branch
 * 20, each caller must pass a state whose type matches its classId.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.call.setContactDetailUILoading
import com.zoho.voicesdk.ui.contacts.setContactAddViewLoading
import com.zoho.voicesdk.ui.message.setMessageConvViewLoading
import com.zoho.voicesdk.ui.setNotificationViewLoading
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import org.json.JSONObject

// Shared callback for several API requests; classId selects which request's result is handled.
class IMListViewErrorHandler(private val logger: Logger, private val state: MutableState<Any>,val classId: Int): (Any?) -> Unit{
    /**
     * For every classId except 20 the argument must be a Throwable, otherwise the cast throws
     * ClassCastException inside this callback.
     */
    override fun invoke(p1: Any?) {
        // Any classId not listed, including negative values, falls to the else branch and clears
        // the message-conversation loading state.
        when(classId) {
            0 -> {
                val error = p1 as Throwable
                // Branches 0, 21, 22 and 23 clear loading through setIMListViewLoading rather than
                // assigning state.value directly.
                setIMListViewLoading(state, false)
                logger.e("getIntegrationList API parse Error " + error.message)
            }
            1 ->
                { val error = p1 as Throwable
                    setNotificationViewLoading(state,false)
                    logger.e("deleteNotification API Error " + error.message)
                }
            2 ->
            { val error = p1 as Throwable
                setNotificationViewLoading(state,false)
                logger.e("deleteNotification API Error " + error.message)
            }


            3 -> {
                val error = p1 as Throwable
                // Assigning false replaces whatever object the state held, so these branches need
                // a state used as a Boolean flag.
                state.value = false
                logger.e("getNotificationList API Error " + error.message)
            }

            4 -> { val error = p1 as Throwable
                state.value = false
                logger.e(error.stackTraceToString())
            }

            5 -> { val error = p1 as Throwable
                state.value = false
                logger.e(error.stackTraceToString())
            }

            6 -> { val error = p1 as Throwable
                setContactDetailUILoading(state,false)
                logger.e("API parse Error " + error.message)
            }


            7 -> {
                val error = p1 as Throwable
                state.value = false
                logger.e("API parse Error " + error.message)
            }

            8 -> {val error = p1 as Throwable
                state.value = false
                logger.e("API Error " + error.message)}


            9 -> {val error = p1 as Throwable
                state.value = false
                logger.e(error::stackTraceToString)}


            10 -> {val error = p1 as Throwable
                state.value = false
                logger.e(error::stackTraceToString)}

            11 -> {val error = p1 as Throwable
                state.value = false
                logger.e(error::stackTraceToString)}

            12 -> {val error = p1 as Throwable
                state.value = false
                logger.e(error::stackTraceToString)}




            13 -> { val ex = p1 as Throwable
                logger.e("getAgents Request Error " + ex.message)
                state.value = false
            }

            14 -> {
                val error = p1 as Throwable
                // Both the update (14) and add (15) contact failures clear loading through
                // setContactAddViewLoading, so either failure resets the same view's loading
                // state.
                setContactAddViewLoading(state,false)
                logger.e("Update Contact API Error " + error.message)}

            15 -> {
                val error = p1 as Throwable
                setContactAddViewLoading(state,false)
                logger.e("Add Contact API Error " + error.message)}

            16 -> {
                val error = p1 as Throwable
                state.value = false
                logger.e("getContacts API parse Error " + error.message)
            }

            17 -> {
                val error = p1 as Throwable
                logger.e("getContacts API parse Error " + error.message)
                state.value = false
            }
            18 -> {
                val error = p1 as Throwable
                state.value = false
                logger.e("loadAttachment Error " + error.message)
            }
            19 -> { val error = p1 as Throwable
                state.value = false
                logger.e("getAttachments API parse Error " + error.message)
            }
            // markAsRead response: clear the unread counter of the session held in state
            20 -> {
                // This branch expects a successful APIResponse, so passing a Throwable here would
                // fail the cast.
                val response =p1 as APIResponse
                // If the parsed JSON has no "status" key, org.json's getString throws
                // JSONException.
                val json = Utils.stringToJson(response.data)
                // Example: data {"status":"SUCCESS"} stores the string "0", not the number 0,
                // under unreadMessagesCount in the session JSONObject. It mutates that object in
                // place without reassigning state.value.
                if (json.getString("status") == "SUCCESS") {
                    (state.value as JSONObject).put("unreadMessagesCount", "0")
                } else {
                    // Any other status logs the server's "message" field, and getString throws if
                    // that key is absent.
                    logger.e("markAsRead API Error " + json.getString("message"))
                }
            }
            21 -> {val error = p1 as Throwable
                setIMListViewLoading(state, false)
                logger.e("getChanelList API parse Error " + error.message)}

            22 -> {val error = p1 as Throwable
                setIMListViewLoading(state, false)
                logger.e("getIntegrationList API parse Error " + error.message)}

            23 -> {val error = p1 as Throwable
                setIMListViewLoading(state, false)
                logger.e("getIntegrationList API parse Error " + error.message)}

            24 -> {val error = p1 as Throwable
                state.value = false
                logger.e("getMsgDetail API parse Error " + error.message)}

            25 -> {val error = p1 as Throwable
                logger.e("getTemplate API parse Error " + error.message)
                state.value = false}

            26 -> {val error = p1 as Throwable
                state.value = false
                logger.e("LogDetailView API parse Error " + error.message)}

            27 -> {val error = p1 as Throwable
                logger.e("getTranscribe API parse Error " + error.message)
                state.value = false}

            28 -> {val error = p1 as Throwable
                // The delete-SMS failure and the else branch both reset loading through
                // setMessageConvViewLoading.
                setMessageConvViewLoading(state, false)
                logger.e("deleteSMS API parse Error " + error.message)}

            else -> {
                val error = p1 as Throwable
                setMessageConvViewLoading(state, false)
                logger.e("markAsRead API parse Error " + error.message)
            }

        }
    }
}
