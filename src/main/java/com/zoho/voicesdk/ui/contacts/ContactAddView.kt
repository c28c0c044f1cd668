/*
 * Shows a contact form whose data moves between local Compose states and the contacts REST
 * endpoints. One launched effect loads the status options and, for an existing contact, its stored
 * fields, posting every reply to the main thread before writing state. The save button passes the
 * current values to save, which validates them, sends a form-encoded request and reports through
 * toasts and the onDone callback. isLoading is shared by both, so the button is disabled while a
 * request is in flight.
 */
package com.zoho.voicesdk.ui.contacts

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.ContactDetailResponse
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.utils.JsonUtils
import org.json.JSONObject

/**
 * Adds a contact (POST contacts) or, with a [contactId], edits it (PUT contacts/{contactId}, its
 * fields loaded first): first and last name, e-mail, company, a mobile number ([number] prefills
 * it) and a status of those GET contacts/contact_status offers. A first name, a status and a valid
 * number are required. After a save [onSave] gets the service's answer and [worker] closes the screen.
 */
@Composable
fun ContactAddView(contactId: String, number: String, onSave: ((String) -> Unit)?, worker: () -> Unit) {
    val context = LocalContext.current
    val logger = remember { Logger.getLogger("ContactAddView") }
    val toaster = rememberToasterState()
    // One state per field, keyed by its label's resource id. associateWith keeps the list's order,
    // so the form lays the fields out as listed.
    val fields = remember { listOf(R.string.first_name, R.string.last_name, R.string.email, R.string.company, R.string.mobile).associateWith { mutableStateOf("") } }
    val statuses = remember { mutableStateOf(listOf<JSONObject>()) }
    val status = remember { mutableStateOf("") }
    val isSpam = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    // Keyed on contactId, so a new id reloads; the status list is fetched for new contacts too.
    LaunchedEffect(contactId) {
        // Replies are posted through this main-looper handler before they touch Compose state.
        val ui = Handler(Looper.getMainLooper())
        // The prefill runs before the loads, so for an existing contact the stored mobile later
        // replaces the given number.
        if (number.isNotEmpty()) fields.getValue(R.string.mobile).value = number
        Request(ReqParam("contacts/contact_status")).request("GET").then { response -> ui.post {
            // A body that isn't JSON, or has no contact_status array, leaves the option list empty
            // instead of failing.
            val list = try { JSONObject(response.data).optJSONArray("contact_status") } catch (e: Exception) { logger.e("contact_status parse error ${e.message}"); null }
            statuses.value = if (list == null) listOf() else List(list.length()) { list.getJSONObject(it) }
            // Takes the first option only if nothing is chosen yet, so a status set by the contact
            // load survives whichever reply arrives first.
            if (status.value.isEmpty()) status.value = statuses.value.firstOrNull()?.optString("contact_status") ?: ""
        } }.catch_ { logger.e("contact_status error $it") }
        // Edit mode only: an empty id means a new contact.
        if (contactId.isNotEmpty()) {
            Request(ReqParam("contacts/$contactId")).request("GET").then { response -> ui.post {
                try {
                    // A decode failure is logged and leaves the fields as they were.
                    val contact = JsonUtils.json.decodeFromString(ContactDetailResponse.serializer(), response.data).contact
                    fields.getValue(R.string.first_name).value = contact.first_name
                    fields.getValue(R.string.last_name).value = contact.last_name
                    fields.getValue(R.string.email).value = contact.email
                    fields.getValue(R.string.company).value = contact.company
                    fields.getValue(R.string.mobile).value = contact.mobile
                    isSpam.value = contact.is_spam
                    // An empty stored status id keeps the default picked from the list.
                    if (contact.contact_status.id.isNotEmpty()) status.value = contact.contact_status.id
                } catch (e: Exception) {
                    logger.e("Contact load Error ${e.message}")
                }
            } }.catch_ { logger.e("Contact load error $it") }
        }
    }
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = worker) { Text(stringResource(R.string.back)) }
            Text(text = stringResource(R.string.add_contact), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            // Disabled while a save is in flight, so a second tap cannot send a duplicate request.
            Button(enabled = !isLoading.value, onClick = {
                save(context, contactId, fields, status.value, isSpam.value, isLoading, toaster, logger) { answer ->
                    onSave?.invoke(answer)
                    // Reached only after a SUCCESS reply, since save calls this callback only
                    // then; onSave runs before the screen closes.
                    worker()
                }
            }) { Text(stringResource(R.string.save)) }
        }
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            fields.forEach { (label, value) ->
                OutlinedTextField(value = value.value, onValueChange = { value.value = it }, label = { Text(stringResource(label)) },
                    singleLine = true, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp))
            }
            Text(text = stringResource(R.string.select_status), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp))
            // The option whose contact_status equals the chosen value gets a filled dot, and
            // tapping a row selects its id.
            statuses.value.forEach { option ->
                val id = option.optString("contact_status")
                Text(
                    text = (if (id == status.value) "● " else "○ ") + option.optString("display_value"),
                    modifier = Modifier.fillMaxWidth().clickable { status.value = id }.padding(vertical = 8.dp)
                )
            }
        }
    }
    // Drawn after the column, so toasts appear over the form at the top.
    Toaster(state = toaster, richColors = true, showCloseButton = true, alignment = Alignment.TopCenter)
}

/**
 * Validates first name, then status, then mobile, and shows only the first failure. A valid form
 * becomes a form-encoded request whose contact parameter is the field map as a string.
 */
private fun save(
    context: android.content.Context,
    contactId: String,
    fields: Map<Int, MutableState<String>>,
    status: String,
    isSpam: Boolean,
    isLoading: MutableState<Boolean>,
    toaster: com.dokar.sonner.ToasterState,
    logger: Logger,
    onDone: (String) -> Unit
) {
    val firstName = fields.getValue(R.string.first_name).value
    val mobile = fields.getValue(R.string.mobile).value
    when {
        firstName.isEmpty() -> toaster.show(message = getStringMsg(context, R.string.please_enter) + " " + context.getString(R.string.first_name), type = ToastType.Error)
        status.isEmpty() -> toaster.show(message = getStringMsg(context, R.string.please_select) + " " + context.getString(R.string.status), type = ToastType.Error)
        // Checked last; the error message ends with the rejected number.
        !Utils.checkIsValidNum(mobile) -> toaster.show(message = getStringMsg(context, R.string.error_invalid_num) + " " + mobile, type = ToastType.Error)
        else -> {
            // linkedMapOf keeps the keys in the order written here.
            val map = linkedMapOf<String, Any?>(
                "first_name" to firstName,
                "last_name" to fields.getValue(R.string.last_name).value,
                "email" to fields.getValue(R.string.email).value,
                "company" to fields.getValue(R.string.company).value,
                "mobile" to mobile,
                "contact_status" to status
            )
            // is_spam is sent only on edits, and it carries back the flag loaded with the contact.
            if (contactId.isNotEmpty()) map["is_spam"] = isSpam
            // Set before sending and cleared on both the reply path and the failure path.
            isLoading.value = true
            val ui = Handler(Looper.getMainLooper())
            Request(ReqParam(if (contactId.isNotEmpty()) "contacts/$contactId" else "contacts", "application/x-www-form-urlencoded", null,
                mutableMapOf("contact" to Utils.mapToString(map))))
                .request(if (contactId.isNotEmpty()) "PUT" else "POST")
                .then { response -> ui.post {
                    isLoading.value = false
                    val answer = try { JSONObject(response.data) } catch (e: Exception) { logger.e("Add Contact parse error ${e.message}"); JSONObject() }
                    // Only a status of exactly SUCCESS counts. Otherwise the server's message is
                    // shown, or a generic one when it is blank, and the form stays open.
                    if (answer.optString("status") == "SUCCESS") {
                        toaster.show(message = getStringMsg(context, if (contactId.isNotEmpty()) R.string.update_success else R.string.contact_add_succ), type = ToastType.Success)
                        // Passes the raw reply body, not the parsed object.
                        onDone(response.data)
                    } else {
                        toaster.show(message = answer.optString("message").ifEmpty { getStringMsg(context, R.string.contact_add_err) }, type = ToastType.Error)
                    }
                } }
                .catch_ { error -> ui.post {
                    isLoading.value = false
                    logger.e("Add Contact Error $error")
                    toaster.show(message = getStringMsg(context, R.string.contact_add_err), type = ToastType.Error)
                } }
        }
    }
}
