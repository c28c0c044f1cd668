/*
 * Turns an API response into a toast plus a loading reset, returning one of two handlers chosen by
 * the notes flag. Both handlers clear isLoading first, so the spinner stops whatever the outcome.
 * onSuccessCallback runs only when the outer status is "success" and the decoded inner status is
 * "SUCCESS".
 */
package com.zoho.voicesdk.ui.call.more

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.DynamicObject
import com.zoho.zvoicesdk.model.NotesAddResponse
import com.zoho.zvoicesdk.utils.JsonUtils
import kotlinx.serialization.decodeFromString

// Builds the response handler that shows the Notes/Schedule toast message
fun NotesResponseCallback(toaster:ToasterState,context: Context, isLoading:MutableState<Boolean>, onSuccessCallback:(Unit)->Unit, notes:Boolean): (APIResponse) -> Unit {
    // If notes is true, Note will apear otherwise it set for Schedule
    if(notes) {
        return {
            isLoading.value = false
            if(it.status == "success") {
                // The note handler decodes the payload directly into NotesAddResponse and shows
                // its message unchanged when the inner status is anything other than "SUCCESS".
                val data = JsonUtils.json.decodeFromString<NotesAddResponse>(it.data)
                if (data.status == "SUCCESS") {
                    toaster.show(message = getStringMsg(context,R.string.notes_succ_msg), type = ToastType.Success)
                    onSuccessCallback.invoke(Unit)
                }else{
                    toaster.show(message = data.message, type = ToastType.Error)
                }
            }else {
                toaster.show(message = it.message, type = ToastType.Error)
            }
        }
    }
    return {
        isLoading.value = false
        if(it.status == "success"){
            // Wraps the raw payload so it decodes as DynamicObject's data field:
            // {"status":"SUCCESS","message":"Saved"} becomes
            // {"data":{"status":"SUCCESS","message":"Saved"}}, read back through
            // res.data["status"].
            val contact = "{\"data\":"+it.data+"}"
            val res = JsonUtils.json.decodeFromString<DynamicObject>(contact)
            if(res.data["status"] == "SUCCESS"){
                // A missing or non-string message falls back to the schedule error text, even when
                // the status is a success.
                val msg = res.data["message"] as? String ?: getStringMsg(context,R.string.sch_err_msg)
                toaster.show(message = msg, type = ToastType.Success)
                onSuccessCallback.invoke(Unit)
            }else{
                val msg = res.data["message"] as? String ?: getStringMsg(context,R.string.sch_err_msg)
                toaster.show(message = msg, type = ToastType.Error)
            }
        }else{
            toaster.show(message = getStringMsg(context,R.string.sch_err_msg), type = ToastType.Error)
        }
    }
}
