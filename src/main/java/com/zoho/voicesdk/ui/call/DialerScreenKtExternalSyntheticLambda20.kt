/*
 * Packs six UI actions into one no-argument callback: a public constructor picks the action by
 * storing a fixed classId and spreading its nine captured values over arg0..arg8 in its own order,
 * and invoke casts the slots back and calls the matching private method. The six actions are:
 * dialling or restoring the last call, saving a call note, marking a chat unread, archiving or
 * unarchiving a chat, deleting the selected documents, and deleting one document. The network
 * actions build a ReqParam, send it through Request, and hand the Compose states and the toaster
 * to then/catch_ handlers that finish the work.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.material3.`CheckboxKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.zoho.voicesdk.utils.getCountryCode
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.MoreUIExternalSyntheticLambda1
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.im.IMListViewKtExternalSyntheticLambda19
import com.zoho.voicesdk.ui.im.IMListViewKtExternalSyntheticLambda4
import com.zoho.voicesdk.ui.im.IMNewMessageKtExternalSyntheticLambda13
import com.zoho.voicesdk.ui.logs.LogDetailViewKtExternalSyntheticLambda75
import com.zoho.voicesdk.ui.message.MessageConvViewKtExternalSyntheticLambda47
import com.zoho.zdialer.views.CallViewKtExternalSyntheticLambda4
import com.zoho.zdialer.views.MoreViewKtExternalSyntheticLambda8
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.model.Contacts
import com.zoho.zvoicesdk.model.DynamicObject
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.utils.JsonUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * The slots hold different things for each classId. For example, arg0 is the contact Ref for
 * classId 0 but the Context for classId 2. Any change to a constructor's slot order must be
 * matched in invoke, or the casts there fail at runtime.
 */
class DialerScreenKtExternalSyntheticLambda20 private constructor(
    private val classId: Int,
    val arg0: Any?,
    val arg1: MutableState<Any?>,
    val arg2: MutableState<Any?>,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val arg6: ToasterState,
    val arg7: Any?,
    val arg8: Any?,
) : () -> Unit {
    // Short input is searched first, longer input is dialled directly, empty input restores the last call
    private final fun dialOrRestoreLastCall(`$contactDetails`: Ref.ObjectRef<Any?>, `$number`: MutableState<Any?>, `$callLogName`: MutableState<Any?>, `$makeCall`: Function1<*, *>, `$launchCallScreenFlag`: MutableState<Any?>, `$logger`: Logger, `$toaster`: ToasterState, `$extension`: MutableState<Any?>, `$countryCodeLayoutW`: ParcelableSnapshotMutableIntState) {

        // arg1 must hold a TextFieldValue here, or this cast throws.
        val numberString = (`$number`.value as TextFieldValue).text
        if (numberString.length > 0) {
                // Input of 1 to 5 characters, such as "1234", goes to the search request. Input
                // such as "9876543210" is dialled directly with the extension state as a prefix.
                if (numberString.length <= 5) {
                // Gets the search response. It captures the same states as the direct-dial branch,
                // so a search hit can fill in the contact and place the call.
                val onSearchResult = `CheckboxKt$$ExternalSyntheticLambda3`(numberString, `$contactDetails`, `$callLogName`, `$makeCall`, `$number`, `$launchCallScreenFlag`, `$logger`, `$toaster`, 1)
                var path = "searchToCall"
                var param = ReqParam(path)
            var paramObj = param.param;
                val paramsTemp1 = paramObj
                // Only the first match is asked for, with agents included and contacts excluded.
                paramsTemp1.put("offset", "0")
                paramsTemp1.put("limit", "1")
                paramsTemp1.put("searchText", numberString)
                paramsTemp1.put("exclude_agent", "false")
                paramsTemp1.put("includeQueues", "false")
                paramsTemp1.put("exclude_contact", "true")
                val request = Request(param);
                var promise = request.request("GET")

                // The catch handler is classId 4 of DialerScreenKtExternalSyntheticLambda5, which
                // logs "API parse Error" with the throwable's message.
                promise.then(MoreUIExternalSyntheticLambda1(21, onSearchResult))
                    .catch_(DialerScreenKtExternalSyntheticLambda5(`$logger`, 4))
            } else {
                    // The extension state and the typed digits are joined as strings. For example,
                    // "+91" and "987654321" become "+91987654321".
                    makeCall(
                        `$contactDetails`,
                        `$callLogName`,
                        `$makeCall`,
                        `$number`,
                        `$launchCallScreenFlag`,
                        `$logger`,
                        `$toaster`,
                        (`$extension`.value as String?) + numberString
                    )
            }
        }
        else {
            // With empty input, the last call is restored only when the SDK instance and its
            // configured context both exist; otherwise nothing changes.
            val zVoiceComponent = ZohoVoiceSDK.instance
            zVoiceComponent?.getConfigurations()?.context?.let { context ->
                var lastCallDetails:String? = try {
                    // A failure to read preferences is printed and then handled as an empty value,
                    // so no restore happens.
                    val settings = context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
                    settings?.getString("lastCall", "")
                } catch (ex: Exception) {
                    println("ex --- lastCall, " + ex.stackTraceToString())
                    ""
                }
                // A null preference value is also turned into "" before the emptiness check.
                lastCallDetails = lastCallDetails ?: ""
                if (lastCallDetails.isNotEmpty()){
                    // The stored value is wrapped under a "data" key so the DynamicObject
                    // serializer can decode it. The stored value therefore has to be valid JSON.
                    val formatted = "{\"data\":${lastCallDetails}}"
                    val contactDetailsParsed = JsonUtils.json.decodeFromString(DynamicObject.serializer(), formatted).data
                    val contactDetailsName = contactDetailsParsed["name"] as String? ?: ""
                    val contactDetailsNo = contactDetailsParsed["number"] as String? ?: ""
                    // A non-empty extension is parsed as an Int, so "12" gives 12, while a missing
                    // or empty one gives -1. A non-numeric value makes toInt throw.
                    val contactDetailsEx = if (((contactDetailsParsed["extension"] as String?)?.length ?: 0) > 0) (contactDetailsParsed["extension"] as String?)?.toInt() else -1
                    // This stored contact is the one the caller's call flow reads through the
                    // shared Ref.
                    `$contactDetails`.element = Contacts(contactDetailsName, contactDetailsNo, contactDetailsEx)
                    val zVoice = ZohoVoiceSDK.instance
                    val parseRes = zVoice?.parseNumber(contactDetailsNo)
                    if (parseRes != null){
                        val countryCodeRes = parseRes.countryCode
                        val regionCode = parseRes.regionCode
                        // The lowercased region code is mapped through getCountryCode into the int
                        // state that the dialer keeps for the country-code layout.
                        `$countryCodeLayoutW`.intValue = getCountryCode(regionCode.lowercase())
                        `$extension`.value = countryCodeRes
                        // As many leading characters are dropped as the country code has. If the
                        // number is "+14155550100" and the country code is "+1", the result is
                        // "4155550100".
                        val numberVal = parseRes.number.substring(countryCodeRes.length)
                        // The field shows the contact name when one is stored, and otherwise the
                        // national number.
                        `$number`.value = TextFieldValue(if((`$contactDetails`.element as Contacts).name.length == 0){numberVal}else{(`$contactDetails`.element as Contacts).name})
                    }else{
                        // Without a parse result, the stored number is shown as it is.
                        `$number`.value = TextFieldValue(if((`$contactDetails`.element as Contacts).name.length == 0){(`$contactDetails`.element as Contacts).number}else{(`$contactDetails`.element as Contacts).name})
                    }
                    // This flag is raised only after a stored last call was decoded.
                    `$launchCallScreenFlag`.value = true
                }


            }
        }
        return
    }

    // Updates the selected note when one is being edited, otherwise adds a new one
    private final fun saveCallNote(context: Context, `$notes`: Ref.ObjectRef<Any?>, `$noteText`: MutableState<Any?>, `$callLog`: MutableState<Any?>, `$editIndex`: ParcelableSnapshotMutableIntState, `$logger`: Logger, `$showNoteDialog`: MutableState<Any?>, `$isSaving`: MutableState<Any?>, `$toaster`: ToasterState) {

        // The same completion callback, built over the dialog flag, is given to both the success
        // and failure handlers.
        val onComplete = CallViewKtExternalSyntheticLambda4(`$showNoteDialog`, 17)
        // While a save is in flight the isSaving flag is true, so repeated taps send nothing. The
        // flag is set below before the request and is handed to both handlers.
        if (!(`$isSaving`.value as Boolean)) {
            // An empty note shows an error toast and sends no request.
            if ((`$noteText`.value as String).length == 0) {
                `$toaster`.show(getStringMsg(context, R.string.note_valid_msg), type = ToastType.Error)
            } else {
                // The note text and the call log's "uuid" are sent as form fields. optString
                // yields "" when the uuid is absent.
                val map = mutableMapOf(
                    Pair("call_notes", `$noteText`.value as String),
                    Pair("logid", (`$callLog`.value as JSONObject).optString("uuid"))
                )
                `$isSaving`.value = true
                // An editIndex of -1 means a new note. Any other value must be a valid index into
                // the notes list.
                if (`$editIndex`.intValue != -1) {
                    val note = (`$notes`.element as SnapshotStateList<JSONObject>)[`$editIndex`.intValue]
                    val noteId = note.optString("note_id")
                    // With a noteId added, the request updates that note instead of creating one.
                    map["noteId"] = noteId ?: ""
                    val param = ReqParam("logs/notes", contentType = "application/x-www-form-urlencoded", param = map)
                    // The PUT success handler also receives the edited note and editIndex.
                    Request(param).request("PUT")
                        .then(IMListViewKtExternalSyntheticLambda19(`$toaster`, context, note, `$notes`, onComplete, `$logger`, `$noteText`, `$editIndex`, `$isSaving`))
                        .catch_(LogDetailViewKtExternalSyntheticLambda75(`$logger`, onComplete, `$toaster`, context, `$isSaving`))
                } else {
                    val param = ReqParam("logs/notes", contentType = "application/x-www-form-urlencoded", param = map)
                    // The POST success handler receives the notes Ref but no edit index.
                    Request(param).request("POST")
                        .then(MoreViewKtExternalSyntheticLambda8(`$notes`, `$toaster`, context, onComplete, `$logger`, `$noteText`, `$isSaving`, 5))
                        .catch_(LogDetailViewKtExternalSyntheticLambda75(`$logger`, `$toaster`, context, onComplete, `$isSaving`))
                }
            }
        }
        return
    }

    /**
     * Closes the menu and then, for a selected chat, sends a PUT to v2/sms/mark with action
     * "unread". The success handler gets the messages list, the scope and the onMarked callback.
     */
    private final fun markAsUnread(`$showMenu`: MutableState<Any?>, `$selectedChat`: MutableState<Any?>, `$isLoading`: MutableState<Any?>, `$toaster`: ToasterState, context: Context, `$messages`: SnapshotStateList<Any?>, `$scope`: CoroutineScope, `$onMarked`: Function1<*, *>, `$logger`: Logger) {

        `$showMenu`.value = false
        // With no chat selected, only the menu is closed and the loading flag stays unchanged.
        if ((`$selectedChat`.value as JSONObject?) != null) {
            `$isLoading`.value = true
            // getString and getLong throw if the selected chat lacks customerNumber, senderId or
            // submittedTime. The send time goes out as a decimal string.
            val map = mutableMapOf(
                Pair("chatNumber", (`$selectedChat`.value as JSONObject).getString("customerNumber")),
                Pair("senderId", (`$selectedChat`.value as JSONObject).getString("senderId")),
                Pair("action", "unread"),
                Pair("time", (`$selectedChat`.value as JSONObject).getLong("submittedTime").toString())
            )
            val param = ReqParam("v2/sms/mark", param = map)
            val promise = Request(param).request("PUT")
            // Loading is cleared by the handlers, since nothing here resets it.
            promise.then(MoreViewKtExternalSyntheticLambda8(`$toaster`, context, `$messages`, `$scope`, `$onMarked`, `$selectedChat`, `$isLoading`, 7))
                .catch_(IMListViewKtExternalSyntheticLambda4(`$logger`, `$isLoading`, 29))
        }
        return
    }

    // Archived chats are unarchived with PUT, others are archived with POST
    private final fun toggleArchive(`$showMenu`: MutableState<Any?>, `$senderId`: String?, `$chatNumber`: String?, `$isArchived`: MutableState<Any?>, `$isLoading`: MutableState<Any?>, `$toaster`: ToasterState, context: Context, `$scope`: CoroutineScope, `$logger`: Logger) {

        `$showMenu`.value = false
        val map = mutableMapOf(Pair("senderId", `$senderId`), Pair("chatNumber", `$chatNumber`))
        // The path and the HTTP method are chosen from the same flag, read twice. The flag has to
        // stay unchanged between the two reads for the pair to match.
        val path = if (`$isArchived`.value as Boolean) "v2/sms/unarchive" else "v2/sms/archive"
        val param = ReqParam(path, param = map)
        val request = Request(param)
        // Loading is raised before the request, and the success and failure handlers receive the
        // flag.
        `$isLoading`.value = true
        val promise = if (`$isArchived`.value as Boolean) request.request("PUT") else request.request("POST")
        // The success handler receives isArchived along with the chat number and the scope.
        promise.then(MessageConvViewKtExternalSyntheticLambda47(`$toaster`, context, `$chatNumber`, `$scope`, `$isLoading`, `$isArchived`, 1))
            .catch_(IMNewMessageKtExternalSyntheticLambda13(`$toaster`, context, `$logger`, `$isLoading`, 15))
        return
    }

    /**
     * Closes the confirmation dialog, then asks DocumentUtils to delete every selected document.
     * The ids are passed as a toList copy, so changes deleteDocs makes to selectedDocs do not
     * alter the list being deleted.
     */
    private final fun deleteSelectedDocs(context: Context, `$showDeleteDialog`: MutableState<Any?>, `$isLoading`: MutableState<Any?>, `$isSelectionMode`: MutableState<Any?>, `$documents`: SnapshotStateList<Any?>, `$selectedDocs`: SnapshotStateList<Any?>, `$displayedDocs`: SnapshotStateList<Any?>, `$toaster`: ToasterState, `$scope`: CoroutineScope) {

        `$showDeleteDialog`.value = false
        DocumentUtils.deleteDocs(context, `$isLoading`, `$isSelectionMode`, `$documents`, `$selectedDocs`, `$displayedDocs`, `$toaster`, `$selectedDocs`.toList(), `$scope`)
        return
    }

    /**
     * Deletes one document by its fileId through the same DocumentUtils path that bulk deletion
     * uses, so the same lists and flags are updated.
     */
    private final fun deleteDocument(context: Context, `$isLoading`: MutableState<Any?>, `$isSelectionMode`: MutableState<Any?>, `$documents`: SnapshotStateList<Any?>, `$selectedDocs`: SnapshotStateList<Any?>, `$displayedDocs`: SnapshotStateList<Any?>, `$toaster`: ToasterState, `$document`: UserDocument, `$scope`: CoroutineScope) {

        DocumentUtils.deleteDocs(context, `$isLoading`, `$isSelectionMode`, `$documents`, `$selectedDocs`, `$displayedDocs`, `$toaster`, listOf(`$document`.fileId), `$scope`)
        return
    }

    /**
     * ClassIds 0 to 4 pick their own action. Every other value, including the 5 set by the last
     * constructor, runs deleteDocument.
     */
    override fun invoke() {
        val tempClassId = this.classId
        when (tempClassId){
            0 -> dialOrRestoreLastCall(this.arg0 as Ref.ObjectRef<Any?>, this.arg1, this.arg2, this.arg3 as Function1<*, *>, this.arg4 as MutableState<Any?>, this.arg5 as Logger, this.arg6, this.arg7 as MutableState<Any?>, this.arg8 as ParcelableSnapshotMutableIntState)
            // The note constructor stored notes in arg0, the dialog flag in arg1, isSaving in arg2
            // and the Context in arg3, so the arguments are reordered here.
            1 -> saveCallNote(this.arg3 as Context, this.arg0 as Ref.ObjectRef<Any?>, this.arg4 as MutableState<Any?>, this.arg7 as MutableState<Any?>, this.arg8 as ParcelableSnapshotMutableIntState, this.arg5 as Logger, this.arg1, this.arg2, this.arg6)
            2 -> markAsUnread(this.arg1, this.arg2, this.arg4 as MutableState<Any?>, this.arg6, this.arg0 as Context, this.arg7 as SnapshotStateList<Any?>, this.arg8 as CoroutineScope, this.arg3 as Function1<*, *>, this.arg5 as Logger)
            // For archiving, arg0 holds the sender id and arg7 the chat number, both as nullable
            // strings.
            3 -> toggleArchive(this.arg1, this.arg0 as String?, this.arg7 as String?, this.arg2, this.arg4 as MutableState<Any?>, this.arg6, this.arg3 as Context, this.arg8 as CoroutineScope, this.arg5 as Logger)
            4 -> deleteSelectedDocs(this.arg5 as Context, this.arg1, this.arg2, this.arg4 as MutableState<Any?>, this.arg3 as SnapshotStateList<Any?>, this.arg0 as SnapshotStateList<Any?>, this.arg8 as SnapshotStateList<Any?>, this.arg6, this.arg7 as CoroutineScope)
            else -> deleteDocument(this.arg5 as Context, this.arg1, this.arg2, this.arg7 as SnapshotStateList<Any?>, this.arg3 as SnapshotStateList<Any?>, this.arg8 as SnapshotStateList<Any?>, this.arg6, this.arg0 as UserDocument, this.arg4 as CoroutineScope)
        }
    }
    /**
     * The dial constructor stores its arguments in declaration order, from arg0 to arg8.
     */
    constructor(`$contactDetails`: Ref.ObjectRef<Any?>, `$number`: MutableState<Any?>, `$callLogName`: MutableState<Any?>, `$makeCall`: Function1<*, *>, `$launchCallScreenFlag`: MutableState<Any?>, `$logger`: Logger, `$toaster`: ToasterState, `$extension`: MutableState<Any?>, `$countryCodeLayoutW`: ParcelableSnapshotMutableIntState) : this(0, `$contactDetails`, `$number`, `$callLogName`, `$makeCall`, `$launchCallScreenFlag`, `$logger`, `$toaster`, `$extension`, `$countryCodeLayoutW`)

    /**
     * The note constructor moves notes to arg0 and Context to arg3 to match the casts for classId
     * 1.
     */
    constructor(context: Context, `$showNoteDialog`: MutableState<Any?>, `$isSaving`: MutableState<Any?>, `$noteText`: MutableState<Any?>, `$callLog`: MutableState<Any?>, `$editIndex`: ParcelableSnapshotMutableIntState, `$toaster`: ToasterState, `$logger`: Logger, `$notes`: Ref.ObjectRef<Any?>) : this(1, `$notes`, `$showNoteDialog`, `$isSaving`, context, `$noteText`, `$logger`, `$toaster`, `$callLog`, `$editIndex`)

    constructor(`$showMenu`: MutableState<Any?>, `$selectedChat`: MutableState<Any?>, `$isLoading`: MutableState<Any?>, `$toaster`: ToasterState, context: Context, `$messages`: SnapshotStateList<Any?>, `$scope`: CoroutineScope, `$onMarked`: Function1<*, *>, `$logger`: Logger) : this(2, context, `$showMenu`, `$selectedChat`, `$onMarked`, `$isLoading`, `$logger`, `$toaster`, `$messages`, `$scope`)

    constructor(`$showMenu`: MutableState<Any?>, `$senderId`: String?, `$chatNumber`: String?, `$isArchived`: MutableState<Any?>, `$isLoading`: MutableState<Any?>, `$toaster`: ToasterState, context: Context, `$scope`: CoroutineScope, `$logger`: Logger) : this(3, `$senderId`, `$showMenu`, `$isArchived`, context, `$isLoading`, `$logger`, `$toaster`, `$chatNumber`, `$scope`)

    /**
     * The bulk-delete constructor keeps selectedDocs in arg0 and the Context in arg5.
     */
    constructor(context: Context, `$showDeleteDialog`: MutableState<Any?>, `$isLoading`: MutableState<Any?>, `$isSelectionMode`: MutableState<Any?>, `$selectedDocs`: SnapshotStateList<Any?>, `$documents`: SnapshotStateList<Any?>, `$displayedDocs`: SnapshotStateList<Any?>, `$toaster`: ToasterState, `$scope`: CoroutineScope) : this(4, `$selectedDocs`, `$showDeleteDialog`, `$isLoading`, `$documents`, `$isSelectionMode`, context, `$toaster`, `$scope`, `$displayedDocs`)

    /**
     * The single-delete constructor keeps the document in arg0 and the scope in arg4.
     */
    constructor(context: Context, `$isLoading`: MutableState<Any?>, `$isSelectionMode`: MutableState<Any?>, `$documents`: SnapshotStateList<Any?>, `$selectedDocs`: SnapshotStateList<Any?>, `$displayedDocs`: SnapshotStateList<Any?>, `$toaster`: ToasterState, `$document`: UserDocument, `$scope`: CoroutineScope) : this(5, `$document`, `$isLoading`, `$isSelectionMode`, `$selectedDocs`, `$scope`, context, `$toaster`, `$documents`, `$displayedDocs`)

}
