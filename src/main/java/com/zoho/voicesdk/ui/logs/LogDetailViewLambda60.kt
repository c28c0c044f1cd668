/*
 * Handles the API reply to a request that blocks (classId 0) or unblocks (any other classId) a
 * number. The reply data is parsed as JSON. A "SUCCESS" status shows a success toast and writes
 * "isBlocked" into the JSONObject held by isCardEnable. Any other status shows the server message,
 * or a fallback string, as an error toast. Exceptions are logged through $logger and shown as
 * R.string.common_error. Whatever the outcome, LogsListViewKt.`LogDetailView$lambda$24` is then
 * called with isLoading and false.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse

import okio.`FileSystem$$ExternalSyntheticOutline2`

import org.json.JSONObject

/**
 * The two branches differ only in the success string, the isBlocked value and the fallback used
 * for an empty message.
 */
class LogDetailViewLambda60(
    val `$ToasterState`: ToasterState,
    val `$context`: Context,
    val `$logger`: Logger,
    val isCardEnable: MutableState<Any?>,
    val isLoading: MutableState<Boolean>,
    val classId: Int,
) : Function1<APIResponse, Unit> {
    override fun invoke(response: APIResponse) {
        val success = ToastType.Success
        val error = ToastType.Error
        when (classId) {
            0 -> {
                try {
                    val json = Utils.stringToJson(response.data)
                    // getString throws when "status" is missing, so such a reply lands in the
                    // catch block and shows R.string.common_error.
                    if (json.getString("status") == "SUCCESS") {
                        // The toast is shown before the flag is written. If isCardEnable.value is
                        // not a JSONObject, the cast throws after this toast, and the catch block
                        // then shows the common error as well.
                        ToasterState.`show_17CK4j0$default`(`$ToasterState`,
                            UIUtilsKt.getStringMsg(`$context`, R.string.number_block_msg), null, success, 46)
                        (isCardEnable.value as JSONObject).put("isBlocked", true)
                    } else {
                        // optString gives "" when "message" is absent. For example,
                        // {"status":"FAILED"} shows R.string.notes_err_msg.
                        val message = json.optString("message")
                        ToasterState.`show_17CK4j0$default`(`$ToasterState`,
                            if (message.length == 0) UIUtilsKt.getStringMsg(`$context`, R.string.notes_err_msg) else message,
                            null, error, 46)
                    }
                } catch (e: Exception) {
                    // Any exception from parsing, reading the status or the cast is logged with
                    // its message and replaced by a generic toast.
                    `FileSystem$$ExternalSyntheticOutline2`.m("postNotes JSON parse Error ", e.message, `$logger`)
                    ToasterState.`show_17CK4j0$default`(`$ToasterState`,
                        UIUtilsKt.getStringMsg(`$context`, R.string.common_error), null, error, 46)
                }
                // Reached after success, failure and exceptions alike, so it runs exactly once per
                // reply.
                LogsListViewKt.`LogDetailView$lambda$24`(isLoading, false)
            }

            else -> {
                try {
                    val json = Utils.stringToJson(response.data)
                    if (json.getString("status") == "SUCCESS") {
                        ToasterState.`show_17CK4j0$default`(`$ToasterState`,
                            UIUtilsKt.getStringMsg(`$context`, R.string.number_unblock_msg), null, success, 46)
                        (isCardEnable.value as JSONObject).put("isBlocked", false)
                    } else {
                        // In this branch an empty message falls back to R.string.common_error
                        // instead of notes_err_msg.
                        val message = json.optString("message")
                        ToasterState.`show_17CK4j0$default`(`$ToasterState`,
                            if (message.length == 0) UIUtilsKt.getStringMsg(`$context`, R.string.common_error) else message,
                            null, error, 46)
                    }
                } catch (e: Exception) {
                    `FileSystem$$ExternalSyntheticOutline2`.m("postNotes JSON parse Error ", e.message, `$logger`)
                    ToasterState.`show_17CK4j0$default`(`$ToasterState`,
                        UIUtilsKt.getStringMsg(`$context`, R.string.common_error), null, error, 46)
                }
                LogsListViewKt.`LogDetailView$lambda$24`(isLoading, false)
            }
        }
    }
}
