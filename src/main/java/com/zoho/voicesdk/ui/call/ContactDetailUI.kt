/*
 * Loads one contact by id and shows it, with a spinner while the request runs and a no-data text
 * when it fails or returns no SUCCESS. Both request callbacks post to the main looper before
 * writing contact and isLoading, so those Compose states are written on the UI thread. Once
 * loaded, the column lists the name, company, status, spam mark, the non-empty numbers and the
 * e-mail, and worker serves as the back button's action.
 */
package com.zoho.voicesdk.ui.call

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.ContactDetailResponse
import com.zoho.zvoicesdk.model.ContactDetails
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.utils.JsonUtils

/**
 * A contact of the org (GET contacts/{contactId}): its name, company, status, numbers and e-mail.
 * Each number has a call button, except when opened from the transfer screen ([isTransferUI], for
 * the call [callId]), which acts on the numbers itself. [worker] closes the screen.
 */
@Composable
fun ContactDetailUI(contactId: String, callId: String, isTransferUI: Boolean, worker: () -> Unit) {
    // remember keeps one logger across recompositions instead of fetching it on each one.
    val logger = remember { Logger.getLogger("ContactDetailUI") }
    val contact = remember { mutableStateOf<ContactDetails?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    // Keyed on contactId, so the request is sent once for an id and again only when the id
    // changes.
    LaunchedEffect(contactId) {
        val ui = Handler(Looper.getMainLooper())
        Request(ReqParam("contacts/$contactId")).request("GET").then { response -> ui.post {
            try {
                // A body that does not fit ContactDetailResponse throws here and is only logged,
                // which leaves contact null so the no-data text shows.
                val data = JsonUtils.json.decodeFromString(ContactDetailResponse.serializer(), response.data)
                if (data.status == "SUCCESS") contact.value = data.contact
            } catch (e: Exception) {
                logger.e("ContactDetail JSON parse Error ${e.message}")
            }
            // Cleared after success, after a non-SUCCESS status and after a parse failure alike,
            // so the spinner stops once any answer arrives.
            isLoading.value = false
        } }.catch_ { error -> ui.post {
            logger.e("ContactDetail API Error $error")
            isLoading.value = false
        } }
    }
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp)
        .verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = worker) { Text(stringResource(R.string.back)) }
            Text(text = stringResource(R.string.contact_detail), style = MaterialTheme.typography.titleMedium)
        }
        // Read once into a local so the smart cast to non-null holds for the rest of the column.
        val details = contact.value
        if (details == null) {
            if (isLoading.value) CircularProgressIndicator() else Text(stringResource(R.string.no_data))
            // return@Column leaves only this column's content lambda, so nothing below is drawn
            // until a contact is set.
            return@Column
        }
        // Trimmed so a one-sided name shows no stray space, for example an empty first name and
        // "Rao" gives " Rao", which becomes "Rao".
        val name = "${details.first_name} ${details.last_name}".trim()
        Text(text = name, style = MaterialTheme.typography.headlineSmall)
        if (details.company.isNotEmpty()) Text(text = details.company)
        if (details.contact_status.display_value.isNotEmpty()) Text(text = details.contact_status.display_value, style = MaterialTheme.typography.labelMedium)
        if (details.is_spam) Text(text = stringResource(R.string.spam), color = MaterialTheme.colorScheme.error)
        // The eight number fields are listed in a fixed order and empty ones are dropped, so a
        // contact with only mobile and phone2 set shows two rows.
        listOf(details.mobile, details.mobile1, details.mobile2, details.mobile3, details.phone, details.phone1, details.phone2, details.phone3)
            .filter { it.isNotEmpty() }
            .forEach { number ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = number)
                    // In the transfer screen the row shows the number alone. Otherwise the button
                    // starts a call with CallOptions(number, name) and only logs a failure. With
                    // no SDK instance the ?. chain makes the tap do nothing.
                    if (!isTransferUI) TextButton(onClick = {
                        ZohoVoiceSDK.instance?.makeCall(CallOptions(number, name))?.catch_ { logger.e("makeCall failed: $it") }
                    }) { Text(stringResource(R.string.call)) }
                }
            }
        if (details.email.isNotEmpty()) Text(text = details.email, modifier = Modifier.padding(top = 8.dp))
    }
}
