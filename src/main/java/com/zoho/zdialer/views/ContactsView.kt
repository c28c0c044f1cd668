/*
 * Builds the contacts screen from three tabs, of which only the first two keep a selection. Tabs 0
 * and 1 show SearchList for contacts or agents, while tapping the phone tab only opens the device
 * contact picker. The picker's result goes to callPickedContact, which shows the picked name above
 * the list and places the call. SearchList queries the calling service on every change of the
 * search text and drops replies that arrive for older text.
 */
package com.zoho.zdialer.views

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.SearchBox
import com.zoho.voicesdk.utils.LicenseAccess
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.sip.invite.CallOptions
import org.json.JSONObject

/**
 * The app's contacts screen: tabs for the org's contacts and agents (each searched on the calling
 * service, a row called on tap) and the phone's own contacts, picked from the device's contact
 * picker (after the contacts permission) and called at their first number.
 */
@Composable
fun ContactsView() {
    val context = LocalContext.current
    val tabs = listOf(stringResource(R.string.contacts), stringResource(R.string.agents), stringResource(R.string.phone))
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    val pickedName = remember { mutableStateOf<String?>(null) }
    // The picker gives a null uri when the user backs out, and callPickedContact ignores it.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        callPickedContact(context, uri) { pickedName.value = it }
    }
    // A refused permission leaves the screen as it was, and the picker does not open.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) picker.launch(null)
    }
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        TabRow(selectedTabIndex = selectedTabIndex.intValue) {
            tabs.forEachIndexed { index, title ->
                Tab(selected = selectedTabIndex.intValue == index, onClick = {
                    // The phone tab opens the contact picker, asking for the contacts permission first if needed.
                    if (index == 2) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                            picker.launch(null)
                        } else {
                            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                        }
                    } else if (index != selectedTabIndex.intValue) {
                        selectedTabIndex.intValue = index
                    }
                }, text = { Text(title) })
            }
        }
        pickedName.value?.let { Text(text = it, modifier = Modifier.padding(16.dp, 8.dp), style = MaterialTheme.typography.labelLarge) }
        Box(modifier = Modifier.weight(1f)) {
            // SearchList's state is keyed on its contacts flag, so switching between the first two
            // tabs clears both the search text and the results.
            if (selectedTabIndex.intValue == 0) SearchList(contacts = true) else SearchList(contacts = false)
            if (selectedTabIndex.intValue == 0) {
                // Adding a contact is offered on the contacts tab only.
                FloatingActionButton(
                    onClick = { VoiceSDK.showAddContact() },
                    modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
                ) { Text(stringResource(R.string.add_contact), modifier = Modifier.padding(horizontal = 12.dp)) }
            }
        }
    }
}

/** The org's contacts (or agents) matching the search box, from GET searchToCall; a row's name opens a contact. */
@Composable
private fun SearchList(contacts: Boolean) {
    val logger = remember { Logger.getLogger("ContactsView") }
    val searchText = remember(contacts) { mutableStateOf("") }
    val found = remember(contacts) { mutableStateOf(listOf<JSONObject>()) }
    // Runs again on every edit of the search text and on a tab switch. The request isn't bound to
    // this coroutine, so an earlier reply can still arrive after a newer one.
    LaunchedEffect(contacts, searchText.value) {
        val param = ReqParam("searchToCall")
        // Only the first 25 matches are requested, and no further pages are asked for.
        param.param["offset"] = "0"
        param.param["limit"] = "25"
        val query = searchText.value
        param.param["searchText"] = query
        // The two exclude flags are always opposite. For contacts, exclude_agent is "true" and
        // exclude_contact is "false"; for agents it is the reverse. Queues are never included.
        param.param["exclude_agent"] = "$contacts"
        param.param["includeQueues"] = "false"
        param.param["exclude_contact"] = "${!contacts}"
        // The reply is handled on the main thread, where the Compose state is written.
        val ui = Handler(Looper.getMainLooper())
        Request(param).request("GET").then { response -> ui.post {
            val list = JSONObject(response.data).optJSONArray("searchToCall")
            // The reply applies only if the box still holds the text this request was made with,
            // so a slow reply for "ab" can't overwrite the results for "abc". A reply without the
            // array empties the list.
            if (searchText.value == query) found.value = if (list == null) listOf() else List(list.length()) { list.getJSONObject(it) }
        } }.catch_ { logger.e("searchToCall error $it") }
    }
    Column(modifier = Modifier.fillMaxSize().padding(top = 8.dp)) {
        SearchBox(placeholder = stringResource(R.string.search)) { searchText.value = it }
        LazyColumn {
            items(found.value) { item ->
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Agent rows aren't clickable; tapping a contact row opens that contact's
                    // detail by id.
                    Column(modifier = Modifier.weight(1f).clickable(enabled = contacts) {
                        VoiceSDK.showContactDetail(item.optString("id"))
                    }) {
                        Text(text = item.optString("name"), style = MaterialTheme.typography.titleMedium)
                        Text(text = item.optString("number"), style = MaterialTheme.typography.bodySmall)
                    }
                    // A contact's SMS action stands only behind the SMS licence.
                    if (contacts && LicenseAccess.isValid("sms")) TextButton(onClick = {
                        VoiceSDK.showNewMessage(item.optString("number"))
                    }) { Text(stringResource(R.string.sms)) }
                    // With no SDK instance the tap does nothing, and a failed call is only logged.
                    TextButton(onClick = {
                        ZohoVoiceSDK.instance?.makeCall(CallOptions(item.optString("number"), item.optString("name")))
                            ?.catch_ { logger.e("makeCall failed: $it") }
                    }) { Text(stringResource(R.string.call)) }
                }
            }
        }
    }
}

/**
 * A contact picked on the device: its name is reported to [onName] and, when it has a number, its
 * first phone number is called through the SDK.
 */
private fun callPickedContact(context: Context, uri: Uri?, onName: (String) -> Unit) {
    // The uri is null when the picker was cancelled.
    if (uri == null) return
    try {
        // use closes the cursor even on the early return below, because use is inline and closes
        // it in its finally block.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return
            // A contact without a display name reports "". The name is reported before any number
            // lookup, so it shows even when no call is placed.
            val name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
            onName(name)
            val contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
            if (cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                // Phone rows are looked up by the contact's _ID. With no sort order, the first row
                // the provider returns is the number dialled.
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null
                )?.use { phones ->
                    if (phones.moveToFirst()) {
                        val number = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        ZohoVoiceSDK.instance?.makeCall(CallOptions(number, name))
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Any failure, such as a column the cursor lacks, is printed and dropped, and no call is
        // made.
        println(e.stackTraceToString())
    }
}
