/*
 * Runs one of three click actions on the state held in suspended, chosen by classId. With 0 it
 * copies the "uuid" field of the JSONObject there and confirms with a success toast. With 1 it
 * clears the state to null and shows an info toast. Any other value sets it to false and shows a
 * success toast. The last two take their messages from com.zoho.zdialer.R.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils

import org.json.JSONObject

class LogDetailViewLambda68(
    val toasterState: ToasterState,
    val context: Context,
    val suspended: MutableState<Any?>,
    val classId: Int,
) : Function0<Unit> {

    override fun invoke() {
        val success = ToastType.Success
        when (classId) {
            0 -> {
                // optString returns "" for a missing "uuid", so an empty string is copied in that
                // case.
                val uuid = (suspended.value as JSONObject).optString("uuid")
                Utils.copyClipboard(uuid)
                ToasterState.`show_17CK4j0$default`(toasterState,
                    UIUtilsKt.getStringMsg(context, R.string.copy_clipboard), null, success, 46)
            }
            1 -> {
                suspended.value = null
                val message = context.getString(com.zoho.zdialer.R.string.num_purchase_cancelled)
                ToasterState.`show_17CK4j0$default`(toasterState, message, null, ToastType.Info, 46)
            }
            else -> {
                suspended.value = false
                val message = context.getString(com.zoho.zdialer.R.string.num_request_sent)
                ToasterState.`show_17CK4j0$default`(toasterState, message, null, success, 46)
            }
        }
    }
}
