/*
 * Builds the lazy-list rows and event handlers for the IM, dialer, profile settings, call logs and
 * message box screens. Every function is top-level and takes state holders (MutableState, snapshot
 * lists and maps, Ref wrappers) that it reads or updates in place, so the screen that calls it
 * sees the changes. The list builders add rows to a LazyListScope and pass the same state to each
 * row composable. The handlers read an input value or an APIResponse, update state and then call a
 * loader from another screen, such as logsListViewGetLogs or messageListViewGetMessageList, to
 * refresh data. The JSON fields they read ("status", "message", "senderId") come from the parsed
 * response text.
 */
package com.zoho.voicesdk.ui.im

import android.content.Context
import android.net.Uri

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.input.TextFieldValue

import com.zoho.voicesdk.utils.getCountryCode

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.call.dialerScreenTextChange
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.logs.logsListViewGetLogs
import com.zoho.voicesdk.ui.message.messageListViewGetMessageList
import com.zoho.voicesdk.utils.MessageBoxData
import com.zoho.voicesdk.utils.MessageBoxOpt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.PhoneData

import java.util.LinkedHashMap
import java.util.Locale

import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

import kotlinx.coroutines.CoroutineScope

import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds one IMListItem row per conversation, and every row gets the same shared state holders.
 * Because no key is given, rows are keyed by their position in the list.
 */
internal fun LazyListScope.imConversationItems(
    conversations: SnapshotStateList<JSONObject>,
    profileNamesMap: SnapshotStateMap<String, JSONObject>,
    selectedConversation: MutableState<JSONObject>,
    selectedConversations: SnapshotStateList<JSONObject>,
    pageIndex: IntRef,
    searchText: ObjectRef<String>,
    logger: Logger,
    toaster: ToasterState,
    isLoading: MutableState<Boolean>,
    isSelectionMode: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>
) {
    items(conversations) { conversation ->
        IMListItem(
            conversation,
            profileNamesMap,
            selectedConversation,
            selectedConversations,
            pageIndex,
            searchText,
            logger,
            toaster,
            isLoading,
            isSelectionMode,
            showDialog,
            isRefreshing
        )
    }
}

/**
 * Takes each new value from the dialer field and updates the number, the country selection, the
 * hasNumber flag and the contact suggestions.
 */
internal fun onDialerNumberChange(
    clipboard: Clipboard,
    countriesMap: ObjectRef<MutableMap<String, JSONObject>>,
    lastPastedNumber: MutableState<String>,
    numberField: MutableState<TextFieldValue>,
    selectedCountryIndex: MutableIntState,
    countryCode: MutableState<String>,
    hasNumber: MutableState<Boolean>,
    contactsRef: ObjectRef<Any?>,
    filteredContactsRef: ObjectRef<Any?>,
    contactsArray: JSONArray,
    suggestions: MutableState<Any?>,
    logger: Logger,
    value: TextFieldValue
) {
    val annotatedString = value.annotatedString
    // A null clipboard becomes an empty string, so the paste branch below is skipped.
    val clipboardText = clipboard.nativeClipboard.text?.toString() ?: ""
    // A pasted number that carries a country code switches the selected country
    if (clipboardText.isNotEmpty() && clipboardText != lastPastedNumber.value &&
        annotatedString.text.contains(clipboardText) &&
        annotatedString.text.length > numberField.value.annotatedString.text.length
    ) {
        // The paste branch runs only when all of these hold: the clipboard text differs from
        // lastPastedNumber, the new text contains the clipboard text, and the new text is longer
        // than the text the field held before.
        val phoneData: PhoneData? = ZohoVoiceSDK.instance?.parseNumber(clipboardText.trim())
        if (phoneData != null) {
            val dialCode = phoneData.countryCode
            val regionCode = phoneData.regionCode
            selectedCountryIndex.intValue = getCountryCode(regionCode.lowercase(Locale.ROOT))
            countryCode.value = dialCode
            // Drops as many leading characters as the dial code has, so with a three-character
            // dial code the first three characters of the parsed number are removed.
            numberField.value = TextFieldValue(phoneData.number.substring(dialCode.length))
            val country = JSONObject()
            country.put("phoneCode", countryCode.value)
            country.put("name", regionCode)
            country.put("nameCode", regionCode)
            // Stores a country entry under the region code, replacing any entry already kept under
            // that key.
            countriesMap.element[regionCode] = country
        } else {
            // The number could not be parsed, so the typed value is kept as it is.
            numberField.value = value
        }
    } else {
        numberField.value = value
    }
    // Set from the new value's text, not from numberField, which may now hold a shortened number.
    hasNumber.value = annotatedString.text.isNotBlank()
    // Runs after numberField is updated, so the contact suggestions are filtered against the final
    // field value.
    dialerScreenTextChange(contactsRef, filteredContactsRef, contactsArray, numberField, suggestions, logger, hasNumber)
}

/**
 * Adds a template message to the visible list, or sends any other message type through the message
 * box.
 */
internal fun onIMMessageSend(
    messageType: MutableState<String>,
    messages: SnapshotStateList<JSONObject>,
    coroutineScope: CoroutineScope,
    messageCount: MutableIntState,
    listState: LazyListState,
    toaster: ToasterState,
    context: Context,
    isSending: MutableState<Boolean>,
    messageText: MutableState<Any?>,
    showTemplates: MutableState<Any?>,
    logger: Logger,
    messageBoxState: MutableState<Any?>,
    message: JSONObject
) {
    if (messageType.value == "TEMPLATE") {
        // Template messages are only added to the local message list here; nothing is sent from
        // this branch.
        imConversationViewAddMessage(messages, coroutineScope, messageCount, listState, message)
    } else {
        // getString throws if the message has no "message" key.
        val text = message.getString("message")
        val data = MessageBoxData(emptyList(), null, null, text)
        // The send runs inside a Promise.create block instead of being called directly.
        Promise.create {
            sendMessageBox(data, toaster, context, isSending, messageText, showTemplates, logger, messageBoxState)
        }
    }
}

/**
 * Builds the rows of the profile settings screen. The phone number row always comes first, and the
 * rows after it depend on whether profileInfoData is present.
 */
internal fun LazyListScope.imProfileSettingsItems(
    profileInfoData: JSONObject?,
    selectedNumber: MutableState<JSONObject>,
    profileNamesMap: SnapshotStateMap<String, JSONObject>,
    profileImageURI: MutableState<Uri?>,
    profileName: ObjectRef<String>,
    chatViaApp: MutableState<Boolean>,
    voicemailSound: MutableState<String>,
    showBranches: MutableState<Boolean>,
    selectedBranch: ObjectRef<JSONObject>,
    isCustomRingtone: MutableState<Boolean>,
    selectedCustomRingtone: MutableState<Uri?>,
    customRingtoneName: MutableState<String>
) {
    item {
        IMPhoneNumberRow(selectedNumber, profileNamesMap)
    }
    if (profileInfoData != null) {
        item {
            IMCustomProfileImage(profileImageURI, profileName)
        }
        item {
            IMChatViaApp(chatViaApp)
        }
        // The chat-via-app flag is read while the rows are built, so the sound and branch rows
        // appear or disappear when it changes.
        if (chatViaApp.value) {
            item {
                IMOutgoingMessageSound(voicemailSound)
            }

            item {
                IMBranchesList(showBranches, selectedBranch)
            }
        }
        item {
            IMRingtoneView(isCustomRingtone, selectedCustomRingtone, customRingtoneName)
        }
    } else {
        // With no profile info, only the accounts list follows the phone number row.
        item {
            MultiplyAccountsListView()
        }
    }
}

/**
 * Handles the response of a log delete. It reloads the logs or shows an error toast, and in both
 * cases clears isDeleting.
 */
internal fun onLogsDeleted(
    toaster: ToasterState,
    context: Context,
    logsRef: ObjectRef<Any?>,
    pageIndex: IntRef,
    filterRef: ObjectRef<Any?>,
    logs: MutableState<Any?>,
    selectedTab: MutableIntState,
    isLoading: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    logger: Logger,
    hasMore: MutableState<Boolean>,
    isDeleting: MutableState<Boolean>,
    response: APIResponse
) {
    val result = Utils.stringToJson(response.data)
    // On success the logs are fetched again with a page size of 25 before the success toast is
    // shown.
    if (result.getString("status") == "SUCCESS") {
        logsListViewGetLogs(logsRef, pageIndex, 25, filterRef, logs, selectedTab, isLoading, isRefreshing, logger, hasMore, false)
        toaster.show(getStringMsg(context, R.string.delete_success), type = ToastType.Success)
    } else {
        // optString gives an empty string when the key is missing, so the generic delete-failed
        // message is shown instead.
        val message = result.optString("message")
        toaster.show(
            if (message.isEmpty()) getStringMsg(context, R.string.delete_fail) else message,
            type = ToastType.Error
        )
    }
    // Reset on both branches so the delete action is not left in progress.
    isDeleting.value = false
}

/**
 * Handles the response that lists sender ids. It selects the first sender id and loads that
 * sender's messages.
 */
internal fun onSenderIdsLoaded(
    messages: SnapshotStateList<JSONObject>,
    messagesMap: LinkedHashMap<String, Any?>,
    selectedTab: MutableIntState,
    unreadCount: MutableIntState,
    messagesRef: ObjectRef<Any?>,
    selectedSender: MutableState<JSONObject>,
    totalCount: MutableIntState,
    isLoading: MutableState<Boolean>,
    pageIndex: IntRef,
    logger: Logger,
    toaster: ToasterState,
    isRefreshing: MutableState<Boolean>,
    response: APIResponse
) {
    val result = Utils.stringToJson(response.data)
    if (result.getString("status") == "SUCCESS") {
        val senderIds = result.getJSONArray("senderId")
        // If the list is empty or the status is not SUCCESS, the only state this function changes
        // is isLoading, which it sets to false.
        if (senderIds.length() > 0) {
            // The first sender id becomes the selected one
            selectedSender.value = senderIds.getJSONObject(0)
            messageListViewGetMessageList(
                messagesRef, messages, messagesMap, selectedSender, selectedTab, isLoading,
                pageIndex, logger, toaster, unreadCount, totalCount, isRefreshing, false
            )
        } else {
            isLoading.value = false
        }
    } else {
        isLoading.value = false
    }
}

/**
 * Adds one MessageBoxOptionItem per message box. The count is read from messageBoxes.value when
 * the list is built.
 */
internal fun LazyListScope.messageBoxOptionItems(
    messageBoxes: MutableState<List<JSONObject>>,
    selectedOption: MutableState<Any?>,
    showOptions: MutableState<Any?>,
    inputText: MutableState<Any?>,
    isEditing: MutableState<Any?>,
    expandedIndex: MutableState<Any?>,
    focusState: MutableState<Any?>,
    options: SnapshotStateList<Any?>,
    messageBoxOpt: MessageBoxOpt,
    onOptionSelected: (Any?) -> Unit,
    selectedRef: ObjectRef<Any?>,
    actionRef: ObjectRef<Any?>
) {
    // Each row receives its index from 0 to size minus 1 and uses it to find its own box in
    // messageBoxes.
    items(messageBoxes.value.size) { index ->
        MessageBoxOptionItem(
            index, messageBoxes, selectedOption, showOptions, inputText, isEditing,
            expandedIndex, focusState, options, messageBoxOpt, onOptionSelected, selectedRef, actionRef
        )
    }
}
