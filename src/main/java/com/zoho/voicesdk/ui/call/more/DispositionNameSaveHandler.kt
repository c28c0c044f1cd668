/*
 * Saves a disposition name typed into a prompt. In edit mode it changes the disposition held in
 * jsonState with a PUT; otherwise it creates one with a POST. Both paths close the prompt first,
 * reject empty input with a toast, and raise isSaving while the request runs. On success they
 * lower isSaving and set refreshState to true.
 */
package com.zoho.voicesdk.ui.call.more

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import org.json.JSONObject

private class DispositionNameSaveHandler(
    val isEditing: Boolean,
    val jsonState: MutableState<JSONObject>,
    val promptMode: MutableState<PromptMode>,
    val toaster: ToasterState,
    val context: Context,
    val isSaving: MutableState<Boolean>,
    val logger: Logger,
    val refreshState: MutableState<Boolean>,
    val source: String,
    val itemState: MutableState<JSONObject>
) : (String) -> Unit {
    override fun invoke(name: String) {
        if (isEditing) {
            // The old name is kept so the catch branch can restore it, because the JSON object is
            // changed in place before the request is sent.
            val previousName = jsonState.value.optString("name")
            jsonState.value.put("name", name)
            promptMode.value = PromptMode.None
            val text = jsonState.value.optString("name")
            // Edit mode checks only isEmpty, so a name of only spaces passes here. Create mode
            // uses isBlank and rejects such a name.
            if (text.isEmpty()) {
                toaster.show(getStringMsg(context, R.string.enter_text), type = ToastType.Error)
            } else {
                isSaving.value = true
                Request(
                    ReqParam(
                        apiPath = "api/dispositions/" + jsonState.value.getString("id"),
                        body = mutableMapOf("name" to jsonState.value.getString("name"))
                    )
                ).request("PUT")
                    .then {
                        isSaving.value = false
                        refreshState.value = true
                    }
                    .catch {
                        // On failure the saving flag is reset, the previous name is put back and an
                        // error toast is shown. refreshState is not set.
                        isSaving.value = false
                        jsonState.value.put("name", previousName)
                        toaster.show("Unable to save disposition", type = ToastType.Error)
                    }
            }
        } else {
            promptMode.value = PromptMode.None
            // Create mode rejects blank and whitespace-only names and sends the typed name
            // unchanged, without trimming it.
            if (name.isBlank()) {
                toaster.show(getStringMsg(context, R.string.enter_text), type = ToastType.Error)
            } else {
                isSaving.value = true
                Request(
                    ReqParam(
                        apiPath = "api/dispositions",
                        body = mutableMapOf("name" to name)
                    )
                ).request("POST")
                    .then {
                        isSaving.value = false
                        refreshState.value = true
                    }
                    .catch {
                        isSaving.value = false
                        toaster.show("Unable to create disposition", type = ToastType.Error)
                    }
            }
        }
    }
}
