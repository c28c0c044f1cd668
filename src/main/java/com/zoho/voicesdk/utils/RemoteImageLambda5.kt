/*
 * Bundles ten different UI actions into one no-argument callback type. Each public constructor
 * stores a fixed classId from 0 to 9 and spreads its arguments over eight untyped slots. invoke
 * switches on classId and casts the slots back to the types that constructor put there. Most
 * branches first set a Boolean state, then either check input and show a toast or error, or send a
 * Request whose then and catch handlers receive the same busy flag. Other branches hand the
 * unpacked values to a coroutine launched on the captured scope, or to a screen-level function.
 * The slot order differs between constructors, so a branch's casts only hold for the constructor
 * that writes its classId.
 */
package com.zoho.voicesdk.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import coil.intercept.`EngineInterceptor$intercept$2`
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.FileData
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.call.VMDropViewKtLambda7
import com.zoho.voicesdk.ui.im.IMListViewKtLambda4
import com.zoho.voicesdk.ui.im.IMNewMessageKtLambda13
import com.zoho.voicesdk.ui.message.MessageConvViewBlockUnblock
import com.zoho.zdialer.views.SettingsViewKtLambda5
import com.zoho.zdialer.views.audiofiles.AudioFilesViewLoad
import com.zoho.zdialer.views.audiofiles.AudioFilesViewRequestDelete
import com.zoho.zdialer.views.audiofiles.AudioFilesViewShowSuccess
import com.zoho.zdialer.views.audiofiles.CategoryState
import com.zoho.zdialer.views.numbers.ProofDocumentPickerLoad
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// One class serves several callbacks: classId picks the one to run, the slots hold its captured values.
class RemoteImageLambda5 private constructor(
    private val classId: Int,
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val slot4: MutableState<*>,
    private val slot5: MutableState<*>,
    private val slot6: Any?,
    private val slot7: Any?,
) : () -> Unit {

    /**
     * Sets classId 8. scope and context go to slot0 and slot1, and category and function to slot2
     * and slot3. The four states fill slot4 to slot7, which branch 8 reads as the file, the name,
     * the error text and the uploading flag.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        category: AudioCategory,
        function: Function0<*>,
    ) : this(8, scope, context, category, function, state, state1, state2, state3)

    /**
     * Sets classId 6. slot2 is the toaster and slot3 the map. slot4 is the state cleared on
     * invoke, and slot5 is the state whose value is read as the AudioCategory. slot6 is passed on
     * to AudioFilesViewLoad, and slot7 is the logger.
     */
    constructor(
        context: Context,
        state: MutableState<*>,
        toaster: ToasterState,
        state1: MutableState<*>,
        map: SnapshotStateMap<*, *>,
        scope: CoroutineScope,
        state2: MutableState<*>,
        logger: Logger,
    ) : this(6, scope, context, toaster, map, state, state1, state2, logger)

    /**
     * Sets classId 7. integer may be null; it is stored in slot7, which branch 7 casts to Int?, so
     * null passes through to AudioFilesViewRequestDelete.
     */
    constructor(
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        list: SnapshotStateList<String>,
        categoryState: CategoryState,
        integer: Int?,
        scope: CoroutineScope,
    ) : this(7, scope, context, categoryState, list, state, state1, state2, integer)

    /**
     * Sets classId 5. state becomes the flag cleared on invoke, state1 the selected JSONObject
     * (which may hold null) and state2 the deleting flag.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        toaster: ToasterState,
        context: Context,
        list: SnapshotStateList<*>,
        scope: CoroutineScope,
        logger: Logger,
    ) : this(5, scope, context, toaster, list, state, state1, state2, logger)

    /**
     * Sets classId 4. The string s goes to slot3, and state, state1 and state2 fill slot4 to
     * slot6.
     */
    constructor(
        state: MutableState<*>,
        s: String,
        state1: MutableState<*>,
        state2: MutableState<*>,
        toaster: ToasterState,
        context: Context,
        scope: CoroutineScope,
        logger: Logger,
    ) : this(4, scope, context, toaster, s, state, state1, state2, logger)

    /**
     * Sets classId 3. Unlike most constructors, slot0 holds the Ref rather than a scope, since
     * branch 3 launches no coroutine.
     */
    constructor(
        state: MutableState<*>,
        ref: Ref.ObjectRef<*>,
        state1: MutableState<*>,
        index: ParcelableSnapshotMutableIntState,
        state2: MutableState<*>,
        toaster: ToasterState,
        context: Context,
        logger: Logger,
    ) : this(3, ref, context, index, toaster, state, state1, state2, logger)

    /**
     * The only constructor that stores classId 9, which has no branch of its own, so invoke
     * handles it in the else branch. Here slot1 holds state4 instead of a Context.
     */
    constructor(
        s: String,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        scope: CoroutineScope,
        list: SnapshotStateList<*>,
    ) : this(9, scope, state4, list, s, state, state1, state2, state3)

    /**
     * Sets classId 1. state is the loading flag raised on invoke, and state1 is the flag set false
     * at the same moment.
     */
    constructor(
        s: String,
        state: MutableState<*>,
        state1: MutableState<*>,
        function: Function1<*, *>,
        scope: CoroutineScope,
        toaster: ToasterState,
        context: Context,
        logger: Logger,
    ) : this(1, scope, context, function, s, state, state1, toaster, logger)

    /**
     * Sets classId 0. The four states keep their order in slot4 to slot7 and are passed unchanged
     * to RemoteImageLoadTask.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        param: ReqParam,
        s: String,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(0, scope, context, param, s, state, state1, state2, state3)

    /**
     * Sets classId 2. slot0 is the channel JSONObject, slot4 the receiver text and slot5 the
     * sending flag.
     */
    constructor(
        json: JSONObject,
        toaster: ToasterState,
        context: Context,
        ref: Ref.ObjectRef<*>,
        state: MutableState<*>,
        state1: MutableState<*>,
        function: Function0<*>,
        logger: Logger,
    ) : this(2, json, context, toaster, ref, state, state1, function, logger)

    /**
     * These casts cannot check generic type arguments at runtime. A slot holding the wrong element
     * type therefore fails only later, when one of its values is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Dispatches on classId. The primary constructor is private, so only the values 0 to 9
        // written by the constructors above can reach here.
        when (classId) {
            0 -> {
                val scope = slot0 as CoroutineScope
                val context = slot1 as Context
                val param = slot2 as ReqParam
                val s = slot3 as String
                val state2 = slot6 as MutableState<*>
                val state3 = slot7 as MutableState<*>
                // Hands the unpacked values to RemoteImageLoadTask as the coroutine body and
                // returns at once; the work runs later on scope.
                scope.launch(
                    block = RemoteImageLoadTask(context, param, s, slot4, slot5, state2, state3, null, 0)
                )
            }

            1 -> {
                val s = slot3 as String
                val function = slot2 as Function1<*, *>
                val scope = slot0 as CoroutineScope
                val toaster = slot6 as ToasterState
                val context = slot1 as Context
                val logger = slot7 as Logger
                val loading = slot4 as MutableState<Boolean>
                // The loading flag is raised before the DELETE is sent, and both the then and
                // catch handlers receive it. For s = "42" the request goes to contacts/42.
                loading.value = true
                (slot5 as MutableState<Boolean>).value = false
                val param = ReqParam("contacts/$s", contentType = "application/x-www-form-urlencoded")
                Request(param).request("DELETE")
                    .then(VMDropViewKtLambda7(function, scope, toaster, loading, s, context))
                    .`catch`(IMListViewKtLambda4(logger, loading, 5))
            }

            2 -> {
                val channel = slot0 as JSONObject
                val toaster = slot2 as ToasterState
                val context = slot1 as Context
                val ref = slot3 as Ref.ObjectRef<MutableState<JSONObject>>
                val function = slot6 as Function0<*>
                val logger = slot7 as Logger
                val receiver = slot4 as MutableState<String>
                // The checks run in order and stop at the first failure, each showing an error
                // toast. First a channel object with no keys, then a selected message object with
                // no keys, then an empty receiver string. A request is built only when all three
                // pass.
                if (channel.length() == 0) {
                    toaster.show(getStringMsg(context, R.string.please_select_channel), type = ToastType.Error)
                } else if (ref.element.value.length() == 0) {
                    toaster.show(getStringMsg(context, R.string.please_select_message), type = ToastType.Error)
                } else if (receiver.value.length == 0) {
                    toaster.show(getStringMsg(context, R.string.please_enter_to), type = ToastType.Error)
                } else {
                    // The request body is one form field named data, whose value is this object
                    // serialized as a JSON string. getString throws JSONException if the message
                    // lacks id or primaryLanguage.
                    val data = JSONObject()
                    data.put("cannedMessageId", ref.element.value.getString("id"))
                    data.put("receiverId", receiver.value)
                    data.put("language", ref.element.value.getString("primaryLanguage"))
                    data.put("contactId", "")
                    val map = mutableMapOf(Pair("data", data.toString()))
                    // channelId is read from the channel object and placed in the path. For
                    // example, a channelId of abc yields integ/im/api/channel/abc/newmessage.
                    val param = ReqParam(
                        "integ/im/api/channel/" + channel.getString("channelId") + "/newmessage",
                        contentType = "application/x-www-form-urlencoded",
                        params = map,
                    )
                    val sending = slot5 as MutableState<Boolean>
                    // The sending flag is raised only here, after all three checks have passed,
                    // and just before the POST.
                    sending.value = true
                    Request(param).request("POST")
                        .then(SettingsViewKtLambda5(toaster, context, function, logger, sending))
                        .`catch`(IMNewMessageKtLambda13(logger, toaster, context, sending, 0))
                }
            }

            3 -> {
                val ref = slot0 as Ref.ObjectRef<SnapshotStateList<JSONObject>>
                val index = slot2 as ParcelableSnapshotMutableIntState
                val deleting = slot6 as MutableState<Boolean>
                val toaster = slot3 as ToasterState
                val context = slot1 as Context
                val logger = slot7 as Logger
                (slot4 as MutableState<Boolean>).value = false
                // optString returns an empty string when a key is missing, so a missing uuid or
                // note_id does not throw. An index outside the list does throw
                // IndexOutOfBoundsException, before deleting is raised.
                val map = mutableMapOf(
                    Pair("logid", (slot5 as MutableState<JSONObject>).value.optString("uuid")),
                    Pair("noteId", ref.element[index.intValue].optString("note_id")),
                )
                deleting.value = true
                val param = ReqParam("logs/notes", contentType = "application/x-www-form-urlencoded", params = map)
                Request(param).request("DELETE")
                    .then(VMDropViewKtLambda7(ref, toaster, context, logger, index, deleting))
                    .`catch`(IMNewMessageKtLambda13(logger, toaster, context, deleting, 9))
            }

            4 -> {
                val s = slot3 as String
                val state2 = slot6 as MutableState<*>
                val toaster = slot2 as ToasterState
                val context = slot1 as Context
                val scope = slot0 as CoroutineScope
                val logger = slot7 as Logger
                (slot4 as MutableState<Boolean>).value = false
                MessageConvViewBlockUnblock(s, slot5, state2, toaster, context, scope, logger, "")
            }

            5 -> {
                val deleting = slot6 as MutableState<Boolean>
                val toaster = slot2 as ToasterState
                val context = slot1 as Context
                val list = slot3 as SnapshotStateList<*>
                val scope = slot0 as CoroutineScope
                val logger = slot7 as Logger
                (slot4 as MutableState<Boolean>).value = false
                val selected = slot5 as MutableState<JSONObject?>
                // With nothing selected, the branch only clears slot4 and sends no request.
                // Otherwise getString throws JSONException if senderId or logid is absent.
                if (selected.value != null) {
                    deleting.value = true
                    val senderId = selected.value!!.getString("senderId")
                    // Both ids are joined into the query string as they are, so ReqParam gets only
                    // the path. For example, senderId 5 and logid 9 give
                    // v2/sms/delete?senderId=5&logId=9.
                    val path = "v2/sms/delete?senderId=" + senderId + "&logId=" + selected.value!!.getString("logid")
                    val param = ReqParam(path)
                    Request(param).request("DELETE")
                        .then(VMDropViewKtLambda7(toaster, context, list, scope, selected, deleting))
                        .`catch`(IMListViewKtLambda4(logger, deleting, 28))
                }
            }

            6 -> {
                val context = slot1 as Context
                val toaster = slot2 as ToasterState
                val map = slot3 as SnapshotStateMap<*, *>
                val scope = slot0 as CoroutineScope
                val state3 = slot6 as MutableState<*>
                val logger = slot7 as Logger
                (slot4 as MutableState<Boolean>).value = false
                // The success toast is shown before the reload starts. The category passed on is
                // whatever slot5 holds at invoke time, and it may be null.
                val message = context.getString(com.zoho.zdialer.R.string.af_upload_success)
                AudioFilesViewShowSuccess(toaster, message)
                AudioFilesViewLoad(
                    map, scope, state3, logger, context, toaster,
                    slot5.value as AudioCategory?, true, false
                )
            }

            7 -> {
                val categoryState = slot2 as CategoryState
                val selectedIds = slot3 as SnapshotStateList<String>
                val scope = slot0 as CoroutineScope
                val integer = slot7 as Int?
                val context = slot1 as Context
                val state3 = slot6 as MutableState<*>
                // Keeps the files of categoryState whose fileId is in selectedIds, in the order of
                // categoryState.files. For example, files a, b, c with selected ids c and a give
                // [a, c]. Selected ids with no matching file are dropped without notice, and each
                // contains call scans the whole list.
                val selectedFiles = ArrayList<AudioFile>()
                for (file in categoryState.files) {
                    if (selectedIds.contains(file.fileId)) {
                        selectedFiles.add(file)
                    }
                }
                AudioFilesViewRequestDelete(scope, slot4, integer, context, slot5, state3, selectedFiles)
            }

            8 -> {
                val context = slot1 as Context
                val scope = slot0 as CoroutineScope
                val error = slot6 as MutableState<String?>
                val uploading = slot7 as MutableState<Boolean>
                val category = slot2 as AudioCategory
                val function = slot3 as Function0<*>
                val file = slot4.value as FileData?
                val name = slot5 as MutableState<String>
                // isBlank also rejects names made only of whitespace. The name check runs before
                // the file check, so when both are missing only the name error is shown.
                if (name.value.isBlank()) {
                    error.value = context.getString(com.zoho.zdialer.R.string.af_name_required)
                } else if (file == null) {
                    error.value = context.getString(com.zoho.zdialer.R.string.af_select_file)
                } else {
                    // Sets uploading and clears any earlier error before launching, so both states
                    // change before the coroutine body runs.
                    uploading.value = true
                    error.value = null
                    scope.launch(
                        block = `EngineInterceptor$intercept$2`(
                            category, file, function, context, name, error, uploading, null, 8
                        )
                    )
                }
            }

            else -> {
                // Reached only for classId 9. slot1 holds a MutableState here, not a Context, and
                // the call always passes true as its last argument.
                val s = slot3 as String
                val state2 = slot6 as MutableState<*>
                val state3 = slot7 as MutableState<*>
                val state4 = slot1 as MutableState<*>
                val scope = slot0 as CoroutineScope
                val list = slot2 as SnapshotStateList<*>
                ProofDocumentPickerLoad(s, slot4, slot5, state2, state3, state4, scope, list, true)
            }
        }
    }
}
