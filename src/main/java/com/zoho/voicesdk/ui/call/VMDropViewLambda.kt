/*
 * Bundles fifteen callbacks for the voice screens into one (Any?) -> Any? object. Each secondary
 * constructor sets kind and stores its six arguments in captured0 to captured5, and invoke casts
 * them back by position for that kind. Kinds 0 and 13 react to new text, kind 1 places children in
 * a box layout, and kinds 4, 7 and 9 add rows to a lazy list. Kind 3 applies an IM event to a
 * conversation, kinds 2, 5, 6, 8, 10, 11 and 12 apply an APIResponse, and the rest handle a
 * Boolean dialer-setup result. Handlers write into Compose MutableState, SnapshotStateList and Ref
 * holders owned by the caller. On a server failure most response handlers show the server's
 * "message", or a string resource when it is empty.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotId_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.navigation.compose.`NavHostKt$NavHost$32`
import coil.util.ContinuationCallback
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.apptics.common.`AppticsUser$setUser$1`
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDKLambda
import com.zoho.voicesdk.ui.DialogViewLambda
import com.zoho.voicesdk.ui.LogStatus
import com.zoho.voicesdk.ui.TabBarUILambda
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.contacts.`ContactAddViewKt$ContactAddView$addContact$3$2`
import com.zoho.voicesdk.ui.im.IMConversationViewLambda
import com.zoho.voicesdk.ui.logs.LogDetailViewLambda
import com.zoho.voicesdk.ui.logs.LogsListViewKt
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageBoxOpt
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.voicesdk.utils.RemoteImageKt
import com.zoho.zdialer.nativedialer.ZVNativeCall
import com.zoho.zdialer.views.CallViewKt
import com.zoho.zdialer.views.LoginViewLambda
import com.zoho.zdialer.views.`NativeCallLogsKt$CallLogList$lambda$0$0$0$$inlined$items$default$3`
import com.zoho.zdialer.views.SettingsViewLambda
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.model.APIResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject

/**
 * One function object shared by several screens: [kind] selects the behaviour and the
 * captured values are kept positionally in the fields below.
 */
class VMDropViewLambda private constructor(
    val kind: Int,
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?
) : (Any?) -> Any? {

    /**
     * Kind 0 stores its arguments in declaration order, so captured0 is readyToSearch and
     * captured5 is contactsLoading, matching the casts in invoke.
     */
    constructor(
        readyToSearch: Ref.BooleanRef,
        searchValue: MutableState<String>,
        searchJob: Ref.ObjectRef<TaskHandle?>,
        counter: Ref.IntRef,
        contactsList: SnapshotStateList<JSONObject>,
        contactsLoading: MutableState<Boolean>,
    ) : this(0, readyToSearch, searchValue, searchJob, counter, contactsList, contactsLoading)

    /**
     * Kind 1 stores in a different order than declared: placeables, measurables, boxHeight,
     * boxWidth, boxMeasurePolicy, measureScope. So captured2 holds the height and captured3 the
     * width. invoke reads them the same way, and the two places must change together.
     */
    constructor(
        placeables: Array<Placeable?>,
        measurables: List<Measurable>,
        measureScope: MeasureScope,
        boxWidth: Ref.IntRef,
        boxHeight: Ref.IntRef,
        boxMeasurePolicy: BoxMeasurePolicy,
    ) : this(1, placeables, measurables, boxHeight, boxWidth, boxMeasurePolicy, measureScope)

    /**
     * Kind 2 stores deleteAction, openConfirmDialog, toasterState, contactId, context and
     * coroutineScope, in that order.
     */
    constructor(
        deleteAction: (Unit) -> Unit,
        coroutineScope: CoroutineScope,
        toasterState: ToasterState,
        openConfirmDialog: MutableState<Boolean>,
        contactId: String,
        context: Context,
    ) : this(2, deleteAction, openConfirmDialog, toasterState, contactId, context, coroutineScope)

    /**
     * Kind 3 stores updateEvent, updatedSessionId, callState, chatType, conversationList and
     * updatedSessionDataState. The list lands in captured4 and the message data in captured5.
     */
    constructor(
        conversationList: SnapshotStateList<JSONObject>,
        updateEvent: String?,
        updatedSessionId: JSONObject?,
        updatedSessionDataState: JSONObject?,
        callState: JSONObject?,
        chatType: String?,
    ) : this(3, updateEvent, updatedSessionId, callState, chatType, conversationList, updatedSessionDataState)

    /**
     * Kind 4 stores primaryText, logDetail, context, secondaryText, logStatus and toasterState, in
     * that order.
     */
    constructor(
        logDetail: MutableState<JSONObject>,
        primaryText: String,
        toasterState: ToasterState,
        context: Context,
        secondaryText: String,
        logStatus: LogStatus,
    ) : this(4, primaryText, logDetail, context, secondaryText, logStatus, toasterState)

    /**
     * Kind 5 stores disposition, logDetail, toasterState, context, logger and isUpdating, in that
     * order.
     */
    constructor(
        disposition: JSONObject,
        toasterState: ToasterState,
        context: Context,
        logger: Logger,
        logDetail: MutableState<JSONObject>,
        isUpdating: MutableState<Boolean>,
    ) : this(5, disposition, logDetail, toasterState, context, logger, isUpdating)

    /**
     * Kind 6 stores toastState, isUpdating, notesRef, logger, selectedIndex and context, in that
     * order.
     */
    constructor(
        notesRef: Ref.ObjectRef<SnapshotStateList<JSONObject>>,
        toastState: ToasterState,
        context: Context,
        logger: Logger,
        selectedIndex: ParcelableSnapshotMutableIntState,
        isUpdating: MutableState<Boolean>,
    ) : this(6, toastState, isUpdating, notesRef, logger, selectedIndex, context)

    /**
     * Kind 7 stores selectedIndex, isSearching, notesRef, editState, deleteState and noteState, in
     * that order.
     */
    constructor(
        notesRef: Ref.ObjectRef<SnapshotStateList<JSONObject>>,
        isSearching: MutableState<Boolean>,
        noteState: MutableState<*>,
        selectedIndex: ParcelableSnapshotMutableIntState,
        editState: MutableState<*>,
        deleteState: MutableState<*>,
    ) : this(7, selectedIndex, isSearching, notesRef, editState, deleteState, noteState)

    /**
     * Kind 8 stores voicemailData, isTranscribing, toasterState, logDetail, context and
     * showTranscribeDialog. voicemailData may be null, and whether it is null picks the JSON key
     * written on success.
     */
    constructor(
        voicemailData: JSONObject?,
        toasterState: ToasterState,
        isTranscribing: MutableState<Boolean>,
        showTranscribeDialog: MutableState<Boolean>,
        logDetail: MutableState<JSONObject?>,
        context: Context,
    ) : this(8, voicemailData, isTranscribing, toasterState, logDetail, context, showTranscribeDialog)

    /**
     * Kind 9 stores phoneNumber, selectedMessage, showDeleteDialog, showBlockDialog, messageGroups
     * and showMessageMenu, in that order.
     */
    constructor(
        messageGroups: SnapshotStateList<MessageGroup>,
        selectedMessage: MutableState<*>,
        showMessageMenu: MutableState<*>,
        phoneNumber: String,
        showDeleteDialog: MutableState<*>,
        showBlockDialog: MutableState<*>,
    ) : this(9, phoneNumber, selectedMessage, showDeleteDialog, showBlockDialog, messageGroups, showMessageMenu)

    /**
     * Kind 10 stores toasterState, selectedMessage, context, coroutineScope, messageGroups and
     * isDeleting, in that order.
     */
    constructor(
        toasterState: ToasterState,
        context: Context,
        messageGroups: SnapshotStateList<MessageGroup>,
        coroutineScope: CoroutineScope,
        selectedMessage: MutableState<JSONObject?>,
        isDeleting: MutableState<Boolean>,
    ) : this(10, toasterState, selectedMessage, context, coroutineScope, messageGroups, isDeleting)

    /**
     * Kind 11 stores message, isLoading, position, context, messageGroups and toasterState. invoke
     * treats position.first as the group index and position.second as the message index of
     * message.
     */
    constructor(
        message: JSONObject,
        messageGroups: SnapshotStateList<MessageGroup>,
        position: Ref.ObjectRef<Pair<Int, Int>>,
        toasterState: ToasterState,
        context: Context,
        isLoading: MutableState<Boolean>,
    ) : this(11, message, isLoading, position, context, messageGroups, toasterState)

    /**
     * Kind 12 stores onSent, toasterState, onComplete, onError, logger and context, in that order.
     */
    constructor(
        onSent: (Unit) -> Unit,
        toasterState: ToasterState,
        context: Context,
        onComplete: (Unit) -> Unit,
        onError: (Throwable) -> Unit,
        logger: Logger,
    ) : this(12, onSent, toasterState, onComplete, onError, logger, context)

    /**
     * Kind 13 stores messageBoxOpt, messageText, templatesRef, loadingState, errorState and
     * templatesState, in that order.
     */
    constructor(
        messageText: MutableState<String>,
        templatesState: MutableState<*>,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        messageBoxOpt: MessageBoxOpt,
        templatesRef: Ref.ObjectRef<*>,
    ) : this(13, messageBoxOpt, messageText, templatesRef, loadingState, errorState, templatesState)

    /**
     * Kind 14 stores logger, hasPhoneNumberPermission, permissionLauncher, context, dialerLauncher
     * and isDefaultDialer. invoke has no branch numbered 14, so this kind runs through its else
     * branch.
     */
    constructor(
        logger: Logger,
        permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
        context: Context,
        hasPhoneNumberPermission: MutableState<Boolean>,
        dialerLauncher: ManagedActivityResultLauncher<*, *>,
        isDefaultDialer: MutableState<Boolean>,
    ) : this(14, logger, hasPhoneNumberPermission, permissionLauncher, context, dialerLauncher, isDefaultDialer)

    /**
     * The argument type depends on kind: String for 0 and 13, Placeable.PlacementScope for 1,
     * JSONObject for 3, LazyListIntervalContent for 4, 7 and 9, APIResponse for the response
     * kinds, and Boolean otherwise. A mismatched argument fails at its cast. Unchecked casts are
     * suppressed because generic parameters of the captured values can't be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        // Kinds 0 to 13 each have a branch; 14 and any other value reach else.
        when (kind) {
            // Search text changed: restart the delayed contact lookup.
            0 -> {
                val readyToSearch = captured0 as Ref.BooleanRef
                val searchValue = captured1 as MutableState<String>
                val searchJob = captured2 as Ref.ObjectRef<TaskHandle?>
                val counter = captured3 as Ref.IntRef
                val contactsList = captured4 as SnapshotStateList<JSONObject>
                val contactsLoading = captured5 as MutableState<Boolean>

                // The text is stored before the lookup is scheduled. The scheduled task is handed
                // this same searchValue holder, so it already holds the new text.
                searchValue.value = argument as String
                readyToSearch.element = true

                // The previous handle is cancelled before a new one is made, so rapid typing
                // leaves only the newest scheduled lookup. On the first keystroke element is null
                // and ?. skips the call.
                searchJob.element?.cancel()

                // The handle returned by Scheduler.scheduleTask is kept in searchJob so the next
                // keystroke can cancel it. The task receives the same counter, readyToSearch, list
                // and loading holders captured here.
                searchJob.element = Scheduler.scheduleTask(
                    "VMDrop GetContacts",
                    500L,
                    null,
                    SettingsViewLambda(
                        counter,
                        readyToSearch,
                        contactsList,
                        contactsLoading,
                        searchValue,
                        11
                    )
                )
            }

            // Places every child of the box.
            1 -> {
                // placeables and measurables are parallel: slot i of one belongs to child i of the
                // other.
                val placeables = captured0 as Array<Placeable?>
                val measurables = captured1 as List<Measurable>
                val boxHeight = captured2 as Ref.IntRef
                val boxWidth = captured3 as Ref.IntRef
                val boxMeasurePolicy = captured4 as BoxMeasurePolicy
                val measureScope = captured5 as MeasureScope
                val placementScope = argument as Placeable.PlacementScope

                // index advances with the for-each over placeables. With three children,
                // placeables[2] is placed using measurables[2] and the same box size and alignment
                // as the others.
                var index = 0
                for (placeable in placeables) {
                    // Every child is placed against the same boxWidth and boxHeight values and the
                    // policy's alignment. The cast to Placeable requires each slot to be non-null
                    // by this point, or it throws.
                    BoxKt.`_access$placeInBox`(
                        placementScope,
                        placeable as Placeable,
                        measurables[index],
                        measureScope.layoutDirection,
                        boxWidth.element,
                        boxHeight.element,
                        boxMeasurePolicy.alignment
                    )
                    index++
                }
            }

            // Delete response.
            2 -> {
                val deleteAction = captured0 as (Unit) -> Unit
                val openConfirmDialog = captured1 as MutableState<Boolean>
                val toasterState = captured2 as ToasterState
                val contactId = captured3 as String
                val context = captured4 as Context
                val coroutineScope = captured5 as CoroutineScope

                val response = argument as APIResponse
                // The confirm dialog closes before the response is read, so it disappears whether
                // the delete succeeded or not.
                openConfirmDialog.value = false

                // getString throws when "status" is absent, and in this branch that exception
                // leaves invoke.
                val jObj = Utils.stringToJson(response.data)
                if (jObj.getString("status") == "SUCCESS") {
                    // On success, the local delete runs first, then a coroutine is launched with
                    // contactId, then the toast appears. For {"status":"SUCCESS","message":""},
                    // the toast shows the delete_success string.
                    deleteAction.invoke(Unit)
                    coroutineScope.launch(block = `AppticsUser$setUser$1`(contactId, null, 1))

                    val message = jObj.optString("message")
                    toasterState.show(
                        message = if (message.isEmpty()) context.getStringMsg(R.string.delete_success) else message,
                        type = ToastType.Success
                    )
                } else {
                    // On failure, local data is left unchanged, and a non-empty server message
                    // takes the place of delete_fail.
                    val message = jObj.optString("message")
                    toasterState.show(
                        message = if (message.isEmpty()) context.getStringMsg(R.string.delete_fail) else message,
                        type = ToastType.Error
                    )
                }
            }

            // Applies an IM session update event to the matching conversation.
            3 -> {
                // Not a server response: res becomes the new content of the matched list slot, and
                // the captured values describe the update.
                val conversationList = captured4 as SnapshotStateList<JSONObject>
                val updateEvent = captured0 as String?
                val updatedSessionId = captured1 as JSONObject?
                val updatedSessionDataState = captured5 as JSONObject?
                val callState = captured2 as JSONObject?
                val chatType = captured3 as String?
                val res = argument as JSONObject

                // Linear search for the first conversation whose "id" equals chatType; index stays
                // -1 when none matches. optString returns "" for a missing id, never null, so a
                // null chatType matches nothing.
                var index = -1
                val iterator = conversationList.listIterator()
                while (iterator.hasNext()) {
                    val jObj = iterator.next()
                    if (jObj.optString("id") == chatType) {
                        // After next(), previousIndex is the position of the element just
                        // returned.
                        index = iterator.previousIndex()
                        break
                    }
                }

                // Nothing changes when no conversation matches or no event was given. An event
                // name not listed below also passes through the when with no effect.
                if (index != -1 && updateEvent != null) {

                    when (updateEvent) {
                        "IMSESSIONPICKUP" -> {
                            // updatedSessionId!! throws when the event comes without session data.
                            // Both transfer fields must be present, or getString throws.
                            res.put("agentId", updatedSessionId!!.getString("transferAgentId"))
                            res.put("name", updatedSessionId.getString("transferAgentName"))
                            // Each branch writes back a copy parsed from res's text, so the list
                            // slot holds a new object rather than the one just mutated.
                            conversationList[index] = JSONObject(res.toString())
                        }

                        "IMMARKMESSAGEASREAD" -> {
                            // The count is stored as the string "0", the same string form that
                            // IMSESSIONMESSAGEADDED reads and increments.
                            res.put("unreadMessagesCount", "0")
                            conversationList[index] = JSONObject(res.toString())
                        }

                        "IMSESSIONSTATUSUPDATE" -> {
                            // optInt gives 0 for a missing or non-numeric assigneeId, and a null
                            // callState gives null through ?. . In both cases the session is
                            // marked unassigned, with agentId "-1" and an empty agentDetails.
                            if (callState?.optInt("assigneeId") == null || callState.optInt("assigneeId") == 0) {
                                res.put("agentId", "-1")
                                res.put("agentDetails", JSONObject())
                            }
                            // If callState is null, null is put, and in org.json that removes
                            // "status" from res.
                            res.put("status", callState?.getString("status"))
                            conversationList[index] =
                                JSONObject(res.toString())
                        }

                        "IMSESSIONMESSAGEADDED" -> {
                            // Only incoming messages raise the unread count, which is kept as a
                            // string: "3" becomes "4". getString and toInt throw if the field is
                            // missing or not a whole number.
                            if (updatedSessionDataState?.getString("direction") == "in") {
                                val unreadMessagesCount =
                                    res.getString("unreadMessagesCount")
                                res.put(
                                    "unreadMessagesCount",
                                    (unreadMessagesCount.toInt() + 1).toString()
                                )
                            }
                            // lastMessageData and replyStatus are set for both directions. Putting
                            // a null value removes that key.
                            res.put("lastMessageData", updatedSessionDataState)
                            res.put(
                                "replyStatus",
                                callState?.getString("replyStatus")
                            )
                            conversationList[index] =
                                JSONObject(res.toString())
                        }

                        "IMSESSIONMESSAGESTATUSUPDATE" -> {
                            // Only the nested status string is copied into the existing
                            // lastMessageData. res must already contain lastMessageData, or
                            // getJSONObject throws.
                            val lastMessageObj = res.getJSONObject("lastMessageData")
                            val statusObj = updatedSessionDataState?.getJSONObject("status")
                            lastMessageObj.put(
                                "status",
                                statusObj?.getString("status")
                            )
                            res.put("lastMessageData", lastMessageObj)
                            conversationList[index] =
                                JSONObject(res.toString())
                        }
                    }
                }
            }

            // Rows of the log detail list.
            4 -> {
                val primaryText = captured0 as String
                val logDetail = captured1 as MutableState<JSONObject>
                val context = captured2 as Context
                val secondaryText = captured3 as String
                val logStatus = captured4 as LogStatus
                val toasterState = captured5 as ToasterState

                // Adds fifteen fixed rows in the order they show. Each ComposableLambdaImpl has
                // its own integer key, and all keys here are distinct. Rows built from logDetail
                // share that state.
                val listContent = argument as LazyListIntervalContent

                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 11), true, -1594798375))
                // The two text rows both use LogDetailViewLambda with the same toaster and
                // context: primaryText with last argument 0, and secondaryText with 1.
                listContent.item(
                    content = ComposableLambdaImpl(
                        LogDetailViewLambda(primaryText, toasterState, context, 0), true, 1833087184
                    )
                )
                listContent.item(
                    content = ComposableLambdaImpl(
                        LogDetailViewLambda(secondaryText, toasterState, context, 1), true, -1933639663
                    )
                )
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 15), true, -1405399214))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 16), true, -877158765))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 17), true, -348918316))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 18), true, 179322133))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 19), true, 707562582))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 20), true, 1235803031))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 21), true, 1764043480))
                // This is the only row built from logStatus. It sits after the rows numbered 15 to
                // 21 and before those numbered 12 to 14.
                listContent.item(content = ComposableLambdaImpl(TabBarUILambda(10, logStatus), true, 992908434))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 12), true, 1521148883))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 13), true, 2049389332))
                listContent.item(content = ComposableLambdaImpl(LoginViewLambda(logDetail, 14), true, -1717337515))
                // The last row is the only one given toasterState, context and logDetail together.
                listContent.item(
                    content = ComposableLambdaImpl(
                        DialogViewLambda(toasterState, context, logDetail, 5), true, -1189097066
                    )
                )
            }

            // Disposition update response.
            5 -> {
                val disposition = captured0 as JSONObject
                val logDetail = captured1 as MutableState<JSONObject>
                val toasterState = captured2 as ToasterState
                val context = captured3 as Context
                val logger = captured4 as Logger
                val isUpdating = captured5 as MutableState<Boolean>

                val response = argument as APIResponse
                // The try covers parsing and the status check. A malformed body or missing
                // "status" ends in the update_fail toast instead of escaping invoke.
                try {
                    val jObj = Utils.stringToJson(response.data)
                    if (jObj.getString("status") == "SUCCESS") {
                        // The disposition's name is written under "tags" into the current
                        // JSONObject in place; logDetail.value itself is not replaced. optString
                        // gives "" when the name is missing.
                        logDetail.value.put("tags", disposition.optString("name"))
                        toasterState.show(
                            message = context.getStringMsg(R.string.disposition_update_success),
                            type = ToastType.Success
                        )
                    } else {
                        val message = jObj.optString("message")
                        toasterState.show(
                            message = if (message.isEmpty()) context.getStringMsg(R.string.update_fail) else message,
                            type = ToastType.Error
                        )
                    }
                } catch (e: Exception) {
                    `FileSystem$$ExternalSyntheticOutline2`.m("updateDisposition JSON parse Error ", e.message, logger)
                    toasterState.show(
                        message = context.getStringMsg(R.string.update_fail),
                        type = ToastType.Error
                    )
                }
                // This call comes after the try/catch, so it runs with isUpdating and false on
                // success, server failure and parse failure alike.
                LogsListViewKt.`LogDetailView$lambda$24`(isUpdating, false)
            }

            // Delete response for the selected entry.
            6 -> {
                val toastState = captured0 as ToasterState
                val isUpdating = captured1 as MutableState<Boolean>
                val notesRef = captured2 as Ref.ObjectRef<SnapshotStateList<JSONObject>>
                val logger = captured3 as Logger
                val selectedIndex = captured4 as ParcelableSnapshotMutableIntState
                val context = captured5 as Context

                val response = argument as APIResponse
                try {
                    val jObj = Utils.stringToJson(response.data)
                    if (jObj.getString("status") == "SUCCESS") {
                        // The item is removed at the index before the index is reset. With five
                        // notes and intValue 2, the third note goes and the index becomes -1. A -1
                        // index makes removeAt throw, and the catch below turns that into the
                        // delete_fail toast.
                        notesRef.element.removeAt(selectedIndex.intValue)
                        selectedIndex.intValue = -1
                        toastState.show(
                            message = context.getStringMsg(R.string.delete_success),
                            type = ToastType.Success
                        )
                    } else {
                        val message = jObj.optString("message")
                        toastState.show(
                            message = if (message.isEmpty()) context.getStringMsg(R.string.delete_fail) else message,
                            type = ToastType.Error
                        )
                    }
                } catch (e: Exception) {
                    `FileSystem$$ExternalSyntheticOutline2`.m("postNotes JSON parse Error ", e.message, logger)
                    toastState.show(
                        message = context.getStringMsg(R.string.delete_fail),
                        type = ToastType.Error
                    )
                }
                // As in kind 5, this runs after every outcome with isUpdating and false.
                LogsListViewKt.`LogDetailView$lambda$24`(isUpdating, false)
            }

            // Entries list, or the empty placeholder.
            7 -> {
                val selectedIndex = captured0 as ParcelableSnapshotMutableIntState
                val isSearching = captured1 as MutableState<Boolean>
                val notesRef = captured2 as Ref.ObjectRef<SnapshotStateList<JSONObject>>
                val editState = captured3 as MutableState<*>
                val deleteState = captured4 as MutableState<*>
                val noteState = captured5 as MutableState<*>

                val listContent = argument as LazyListIntervalContent

                // While searching, this builder adds no rows at all, so neither the placeholder
                // nor the entries appear.
                if (!isSearching.value) {
                    if (notesRef.element.isEmpty()) {
                        // An empty list gets exactly one placeholder item.
                        listContent.item(content = LogsListViewKt.`lambda$1136794308`)
                    } else {
                        // Rows are added by count with null keys, so item identity follows
                        // position. contentType and row content read the same notes list, and
                        // every row shares the note, selection, edit and delete holders.
                        val notes: List<JSONObject> = notesRef.element
                        val size = notes.size
                        val contentType =
                            `NativeCallLogsKt$CallLogList$lambda$0$0$0$$inlined$items$default$3`(11, notes)
                        val itemContent = `NavHostKt$NavHost$32`(notes, noteState, selectedIndex, editState, deleteState)
                        listContent.items(size, null, contentType, ComposableLambdaImpl(itemContent, true, 2039820996))
                    }
                }
            }

            // Transcription response.
            8 -> {
                val voicemailData = captured0 as JSONObject?
                val isTranscribing = captured1 as MutableState<Boolean>
                val toasterState = captured2 as ToasterState
                val logDetail = captured3 as MutableState<JSONObject?>
                val context = captured4 as Context
                val showTranscribeDialog = captured5 as MutableState<Boolean>

                val response = argument as APIResponse
                // The flag is cleared before parsing, so it drops even if the lines below throw.
                isTranscribing.value = false

                val jObj = Utils.stringToJson(response.data)
                // Only success closes the transcribe dialog; on failure it stays open and an error
                // toast shows.
                if (jObj.getString("status") == "SUCCESS") {
                    showTranscribeDialog.value = false
                    // The local record has the shape {"file_create":{"create_time":now in
                    // ms},"user_id":profile name or ""}.
                    val textFile = JSONObject()
                    val createInfo = JSONObject()
                    createInfo.put("create_time", System.currentTimeMillis())
                    textFile.put("file_create", createInfo)
                    val userName = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.name ?: ""
                    textFile.put("user_id", userName)
                    // A non-null voicemailData stores the record under voicemail_text_file,
                    // otherwise under recording_text_file. A null logDetail.value skips the write.
                    if (voicemailData != null) {
                        logDetail.value?.put("voicemail_text_file", textFile)
                    } else {
                        logDetail.value?.put("recording_text_file", textFile)
                    }
                    val message = jObj.optString("message")
                    toasterState.show(
                        message = if (message.isEmpty()) context.getStringMsg(R.string.transcribe_success) else message,
                        type = ToastType.Success
                    )
                } else {
                    val message = jObj.optString("message")
                    toasterState.show(
                        message = if (message.isEmpty()) context.getStringMsg(R.string.transcribe_fail) else message,
                        type = ToastType.Error
                    )
                }
            }

            // Message groups, each with a sticky date header.
            9 -> {
                val phoneNumber = captured0 as String
                val selectedMessage = captured1 as MutableState<*>
                val showDeleteDialog = captured2 as MutableState<*>
                val showBlockDialog = captured3 as MutableState<*>
                val messageGroups = captured4 as SnapshotStateList<MessageGroup>
                val showMessageMenu = captured5 as MutableState<*>

                val listContent = argument as LazyListIntervalContent

                // Walks the readable snapshot of messageGroups from index 0. Each group adds one
                // sticky header and then its messages, so the list shows groups in list order.
                val iterator = SnapshotId_jvmKt.getReadable(messageGroups).list.listIterator(0)
                while (iterator.hasNext()) {
                    val group = iterator.next() as MessageGroup
                    val headerKey = `Key$$ExternalSyntheticOutline0`.m("header_", group.fdate)
                    listContent.stickyHeader(
                        key = headerKey,
                        content = ComposableLambdaImpl(IMConversationViewLambda(group, 1), true, -328417112)
                    )
                    val messages = group.messages
                    // Item keys come from ContinuationCallback wrapping VoiceSDKLambda(17) and the
                    // group's messages. This differs from kind 7, which passes null keys.
                    val keySelector = VoiceSDKLambda(17)
                    val size = messages.size
                    val itemKey = ContinuationCallback(keySelector, 19, messages)
                    val contentType =
                        `NativeCallLogsKt$CallLogList$lambda$0$0$0$$inlined$items$default$3`(13, messages)
                    // Every message row in every group gets the same selection, menu and dialog
                    // holders plus phoneNumber, so all rows share one set of these flags.
                    val itemContent =
                        `NumberPickerKt$NumberPicker$lambda$11$1$0$2$$inlined$itemsIndexed$default$3`(
                            messages,
                            selectedMessage,
                            showMessageMenu,
                            phoneNumber,
                            showDeleteDialog,
                            showBlockDialog
                        )
                    listContent.items(size, itemKey, contentType, ComposableLambdaImpl(itemContent, true, 802480018))
                }
            }

            // Message delete response: blanks the deleted message in its group.
            10 -> {
                val toasterState = captured0 as ToasterState
                val selectedMessage = captured1 as MutableState<JSONObject?>
                val context = captured2 as Context
                val coroutineScope = captured3 as CoroutineScope
                val messageGroups = captured4 as SnapshotStateList<MessageGroup>
                val isDeleting = captured5 as MutableState<Boolean>

                val response = argument as APIResponse
                val jObj = Utils.stringToJson(response.data)
                if (jObj.getString("status") == "SUCCESS") {
                    toasterState.show(
                        message = context.getStringMsg(R.string.delete_success),
                        type = ToastType.Success
                    )
                    // The group is found by formatting the selected message's submittedTime as
                    // yyyy-MM-dd, so group fdate values must use the same format. selectedMessage
                    // must still be set, or !! throws.
                    val date = DateTime.formatDate(selectedMessage.value!!.getLong("submittedTime"), "yyyy-MM-dd")

                    // groupIndex becomes the index of the first group whose fdate equals date, or
                    // -1 if none does. With three groups where only the second matches, it ends at
                    // 1.
                    var groupIndex = 0
                    val groupIterator = messageGroups.listIterator()
                    while (true) {
                        if (!groupIterator.hasNext()) {
                            groupIndex = -1
                            break
                        }
                        if (groupIterator.next().fdate == date) {
                            break
                        }
                        groupIndex++
                    }

                    // When no group matches, only the success toast appears and the local list is
                    // left unchanged.
                    if (groupIndex != -1) {
                        val messages = messageGroups[groupIndex].messages
                        // The same search by "logid" runs within the found group's messages. Both
                        // "logid" values must exist, or getString throws.
                        var messageIndex = 0
                        val messageIterator = messages.listIterator()
                        while (true) {
                            if (!messageIterator.hasNext()) {
                                messageIndex = -1
                                break
                            }
                            val logId = (messageIterator.next() as JSONObject).getString("logid")
                            if (logId == selectedMessage.value!!.getString("logid")) {
                                break
                            }
                            messageIndex++
                        }

                        // The message is not removed. Its text is emptied, and an sms_delete
                        // record is attached with the profile name as agent_id and the current
                        // time. A copy then replaces it in the group.
                        val deleteInfo = JSONObject()
                        val agentName = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.name ?: ""
                        deleteInfo.put("agent_id", agentName)
                        deleteInfo.put("delete_time", System.currentTimeMillis())
                        val message = messages[messageIndex] as JSONObject
                        message.put("message", "")
                        message.put("sms_delete", deleteInfo)
                        messages[messageIndex] = JSONObject(message.toString())
                        // The newest message changed, so announce the deletion.
                        if (messageGroups.size - 1 == groupIndex && messages.size - 1 == messageIndex) {
                            // The event fires only for the last message of the last group. With 3
                            // groups and 5 messages in the last one, only groupIndex 2 with
                            // messageIndex 4 gets here. The event carries the blanked original,
                            // not the copy stored in the list.
                            val event = JSONObject()
                            event.put("type", "delete")
                            event.put("data", message)
                            coroutineScope.launch(
                                block = `ContactAddViewKt$ContactAddView$addContact$3$2`(event, null, 3)
                            )
                        }
                    }
                } else {
                    // optString yields an empty string when "message" is absent, as in the other
                    // branches.
                    val message = jObj.optString("message")
                    toasterState.show(
                        message = if (message.isEmpty()) context.getStringMsg(R.string.delete_fail) else message,
                        type = ToastType.Error
                    )
                }
                // This runs after both outcomes with isDeleting and false.
                NewMessageViewKt.`MessageConvView$lambda$42`(isDeleting, false)
            }

            // Block / unblock response.
            11 -> {
                val message = captured0 as JSONObject
                val isLoading = captured1 as MutableState<Boolean>
                val position = captured2 as Ref.ObjectRef<Pair<Int, Int>>
                val context = captured3 as Context
                val messageGroups = captured4 as SnapshotStateList<MessageGroup>
                val toasterState = captured5 as ToasterState

                val response = argument as APIResponse
                val jObj = Utils.stringToJson(response.data)
                val status = jObj.getString("status")
                // The loading flag drops once "status" has been read, before either outcome is
                // handled.
                isLoading.value = false
                if (status == "SUCCESS") {
                    // The flag is flipped, with a missing value read as false, so an unblocked
                    // number becomes blocked and the reverse. The toast text follows the new
                    // value.
                    message.put("isBlocked", !message.optBoolean("isBlocked", false))
                    // position must still point at this message. The slot receives a fresh copy of
                    // it.
                    messageGroups[position.element.first].messages[position.element.second] =
                        JSONObject(message.toString())
                    toasterState.show(
                        message = context.getStringMsg(
                            if (message.optBoolean("isBlocked", false)) R.string.number_block_msg
                            else R.string.number_unblock_msg
                        ),
                        type = ToastType.Success
                    )
                } else {
                    val errorMessage = jObj.getString("message")
                    toasterState.show(
                        message = if (errorMessage.isEmpty()) context.getStringMsg(R.string.common_error) else errorMessage,
                        type = ToastType.Error
                    )
                }
            }

            // SMS send response.
            12 -> {
                val onSent = captured0 as (Unit) -> Unit
                val toasterState = captured1 as ToasterState
                val onComplete = captured2 as (Unit) -> Unit
                val onError = captured3 as (Throwable) -> Unit
                val logger = captured4 as Logger
                val context = captured5 as Context

                val response = argument as APIResponse
                // The try also spans the callbacks and the toast. An exception thrown by onSent,
                // onComplete or show therefore also ends in onError with the parse-error text.
                try {
                    val jObj = Utils.stringToJson(response.data)
                    if (jObj.getString("status") == "SUCCESS") {
                        // On success the order is onSent, then the toast, then onComplete.
                        onSent.invoke(Unit)
                        toasterState.show(
                            message = context.getStringMsg(R.string.sms_send_succ),
                            type = ToastType.Success
                        )
                        onComplete.invoke(Unit)
                    } else {
                        // On a server failure, onError runs before the toast. It gets an Error
                        // with fixed text, not the server's message.
                        onError.invoke(Error("API Response Error"))
                        val message = jObj.optString("message")
                        toasterState.show(
                            message = if (message.isEmpty()) context.getStringMsg(R.string.sms_send_fail) else message,
                            type = ToastType.Error
                        )
                    }
                } catch (e: Exception) {
                    onError.invoke(Error("API parse Error"))
                    `FileSystem$$ExternalSyntheticOutline2`.m("postNotes JSON parse Error ", e.message, logger)
                    toasterState.show(
                        message = context.getStringMsg(R.string.sms_send_fail),
                        type = ToastType.Error
                    )
                }
            }

            // Message text changed: reload the matching templates.
            13 -> {
                val messageBoxOpt = captured0 as MessageBoxOpt
                val messageText = captured1 as MutableState<String>
                val templatesRef = captured2 as Ref.ObjectRef<*>
                val loadingState = captured3 as MutableState<*>
                val errorState = captured4 as MutableState<*>
                val templatesState = captured5 as MutableState<*>

                // The text is stored first, and messageText itself is passed to the template
                // lookup, so the lookup receives the state already holding the new text.
                messageText.value = argument as String
                RemoteImageKt.`MessageBoxField$getTemplateList`(
                    templatesState,
                    loadingState,
                    messageText,
                    errorState,
                    messageBoxOpt,
                    templatesRef
                )
            }

            // Default dialer setup result.
            else -> {
                val logger = captured0 as Logger
                val hasPhoneNumberPermission = captured1 as MutableState<Boolean>
                val permissionLauncher = captured2 as ManagedActivityResultLauncher<String, Boolean>
                val context = captured3 as Context
                val dialerLauncher = captured4 as ManagedActivityResultLauncher<*, *>
                val isDefaultDialer = captured5 as MutableState<Boolean>

                // The Boolean is logged before branching.
                val granted = argument as Boolean
                logger.d("doPhoneSetup $granted")
                if (granted) {
                    // If phone-number permission is already held, the default-dialer request goes
                    // out at once. On API 26 and above without it, READ_PHONE_NUMBERS is requested
                    // first. Below API 26 that runtime permission does not exist, so the request
                    // goes straight out.
                    if (hasPhoneNumberPermission.value) {
                        CallViewKt.`SettingsView$launchSetDefaultDialerIntent`(logger, context, dialerLauncher)
                    } else if (Build.VERSION.SDK_INT >= 26) {
                        permissionLauncher.launch("android.permission.READ_PHONE_NUMBERS", null)
                    } else {
                        CallViewKt.`SettingsView$launchSetDefaultDialerIntent`(logger, context, dialerLauncher)
                    }
                } else {
                    // When not granted, the user is sent to system settings to choose the default
                    // phone app, with a long toast saying what to look for.
                    val log = ZVNativeCall.log
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
                        // an Activity.
                        val intent = Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        log.d("\u2705 Opened Default Apps settings")
                        Toast.makeText(context, "Look for 'Phone app' and select your app", Toast.LENGTH_LONG).show()
                    } catch (e: Exception) {
                        `FileSystem$$ExternalSyntheticOutline2`.m(e, "Default Apps settings failed ", log)
                        // Fall back to this app's details screen.
                        try {
                            // Uri.fromParts builds a package URI from packageName, which tells
                            // APPLICATION_DETAILS_SETTINGS which app to show. If this also fails,
                            // the failure is only passed to log.
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.setData(Uri.fromParts("package", context.packageName, null))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            log.d("\u2705 Opened App Details")
                            Toast.makeText(
                                context,
                                "Look for 'Set as default' or 'Open by default'",
                                Toast.LENGTH_LONG
                            ).show()
                        } catch (e1: Exception) {
                            `FileSystem$$ExternalSyntheticOutline2`.m(e1, "Even app details failed! ", log)
                        }
                    }
                    // These calls run whichever settings screen opened, or if none did, so
                    // isDefaultDialer is refreshed from ZVNativeCall straight away.
                    ZVNativeCall.checkAndUnRegister(context)
                    isDefaultDialer.value = ZVNativeCall.isDefaultDialer(context)
                }
            }
        }
        // Every branch runs only for its side effects, so the result is always Unit.
        return Unit
    }
}
