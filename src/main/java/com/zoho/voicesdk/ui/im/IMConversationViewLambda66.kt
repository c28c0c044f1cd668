/*
 * Packs four unrelated behaviours into one two-argument function object, chosen by the classId
 * that each constructor fixes. Branch 0 checks and uploads a chat attachment. Branch 1 composes a
 * message actions menu. Branch 2 checks and sends an SMS or MMS. Any other value composes the
 * conversation screen scaffold. Each constructor stores its captured values in the same untyped
 * fields, and invoke casts them back per branch. So the field each constructor fills must match
 * the cast its branch makes. The upload and send branches report failures by passing an Error to
 * their callbacks. The composing branches take a Composer and change flags as their two arguments.
 */
package com.zoho.voicesdk.ui.im

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageBoxData
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqFileParam
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Takes Any? arguments so that one type can be passed both as a two-argument callback and as
 * composable content. What p1 and p2 mean depends entirely on classId.
 */
class IMConversationViewLambda66 : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch of invoke. 0 is the attachment upload, 1 the actions menu, 2 the SMS send,
     * and any other value the conversation screen. Each constructor sets it once and it never
     * changes.
     */
    private val classId: Int
    /**
     * Used for file reads, string resources and toast text.
     */
    val appContext: Context
    /**
     * Holds the MessageBoxData in branches 0 and 2, the CoroutineScope in branch 1 and the back
     * callback in the screen branch. The cast in invoke must agree with what the constructor
     * stored.
     */
    val payload: Any?
    val extra: Any?
    val toaster: ToasterState
    /**
     * Every constructor stores a MutableState here, but its content differs per branch: a channel
     * JSONObject in 0 and 2, or the message JSONObject in 1 and the screen branch.
     */
    val primaryState: MutableState<*>
    /**
     * Like the other untyped slots, this is reused with a different type per constructor. Always
     * read it through the matching branch's cast.
     */
    val secondaryState: Any?
    val tertiaryState: Any?
    val logger: Logger
    /**
     * The refA and refB slots vary by branch. Branch 0 uses them for the shimmer flag and scroll
     * index, branch 1 for two Boolean states, branch 2 for the scroll list and index, and the
     * screen branch for ObjectRef holders.
     */
    val refA: Any?
    val refB: Any?
    val listState: Any?

    constructor(
        parent: Context,
        data: MessageBoxData,
        mmsConfig: Map<*, *>,
        toaster: ToasterState,
        channelId: MutableState<*>,
        attachFiles: MutableState<*>,
        session: MutableState<*>,
        logger: Logger,
        isRemoveShimmerAttachment: MutableState<*>,
        scrollIndex: MutableState<*>,
        listState: MutableState<*>,
    ) {
        // Builds the attachment upload variant. When invoked, p1 must be the local-message
        // callback and p2 the completion callback.
        this.classId = 0
        this.appContext = parent
        this.payload = data
        this.extra = mmsConfig
        this.toaster = toaster
        this.primaryState = channelId
        this.secondaryState = attachFiles
        this.tertiaryState = session
        this.logger = logger
        this.refA = isRemoveShimmerAttachment
        this.refB = scrollIndex
        // Here listState keeps a MutableState, while branch 2 casts the same slot to
        // LazyListState. Only the matching branch may read it.
        this.listState = listState
    }

    /**
     * Builds the message actions menu variant, invoked by Compose with a Composer and change
     * flags.
     */
    constructor(
        messages: MutableState<*>,
        toaster: ToasterState,
        parent: Context,
        coroutineScope: CoroutineScope,
        logger: Logger,
        setReplyToMessage: Function1<*, *>,
        inputTextState: MutableState<*>,
        setShowKeyboard: MutableState<*>,
        setReply: SnapshotStateList<*>,
        channelId: MutableState<*>,
        session: MutableState<*>,
    ) {
        this.classId = 1
        this.primaryState = messages
        this.toaster = toaster
        this.appContext = parent
        this.payload = coroutineScope
        this.logger = logger
        this.extra = setReplyToMessage
        this.secondaryState = inputTextState
        this.tertiaryState = setShowKeyboard
        // The menu variant stores a SnapshotStateList in listState.
        this.listState = setReply
        this.refA = channelId
        this.refB = session
    }

    /**
     * Builds the SMS send variant. Sender and customer numbers are plain strings here, captured
     * once when the object is built.
     */
    constructor(
        data: MessageBoxData,
        toaster: ToasterState,
        parent: Context,
        senderId: String,
        customerNumber: String,
        logger: Logger,
        channelId: MutableState<*>,
        coroutineScope: CoroutineScope,
        scrollList: SnapshotStateList<*>,
        scrollIndex: MutableIntState,
        listState: LazyListState,
    ) {
        this.classId = 2
        this.payload = data
        this.toaster = toaster
        this.appContext = parent
        this.extra = senderId
        this.secondaryState = customerNumber
        this.logger = logger
        this.primaryState = channelId
        // This variant keeps its coroutine scope in tertiaryState, not in payload.
        this.tertiaryState = coroutineScope
        this.refA = scrollList
        this.refB = scrollIndex
        this.listState = listState
    }

    /**
     * Builds the conversation screen variant. The three ObjectRef holders are read through element
     * at each composition, so reassigning an element before recomposition changes what the screen
     * receives.
     */
    constructor(
        parent: Context,
        messages: MutableState<*>,
        attachmentsData: MutableState<*>,
        submitSMSEnable: MutableState<*>,
        attachFiles: SnapshotStateList<*>,
        toaster: ToasterState,
        logger: Logger,
        captureImageUri: Function1<*, *>,
        channelId: Ref.ObjectRef<*>,
        session: Ref.ObjectRef<*>,
        inputTextState: Ref.ObjectRef<*>,
    ) {
        this.classId = 3
        // The captured callback is passed to the screen as onBack.
        this.payload = captureImageUri
        this.extra = channelId
        this.primaryState = messages
        this.toaster = toaster
        this.refA = session
        this.secondaryState = attachmentsData
        this.refB = inputTextState
        this.listState = attachFiles
        this.logger = logger
        this.tertiaryState = submitSMSEnable
        this.appContext = parent
    }

    /**
     * Always returns Unit. Results reach callers only through callbacks or composition.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val data = payload as MessageBoxData
                val mmsConfig = extra as Map<*, *>
                val channelId = primaryState as MutableState<JSONObject?>
                val attachFiles = secondaryState as MutableState<Uri?>
                val session = tertiaryState as MutableState<JSONObject?>
                val isRemoveShimmerAttachment = refA as MutableState<Boolean>
                val onLocalMessage = p1 as (Any?) -> Unit
                val onSuccess = p2 as (Any?) -> Unit
                // Name, size and type come only from the first entry of data.files. If that list
                // is empty, first() throws NoSuchElementException.
                val fileData = Utils.getFileData(appContext, data.files.first() as Uri)
                val fileSize = fileData.size
                val fileType = fileData.contentType
                // The provider's limits are looked up by the channel's providerName. If the
                // channel is null, the key is absent or the provider is missing from mmsConfig,
                // this throws before any toast.
                val config = mmsConfig[channelId.value!!.getString("providerName")]!! as Map<*, *>
                // Entries that are not strings are dropped. A missing fileType list leaves the
                // list empty, so every file is rejected as an invalid type.
                val allowedSubTypes =
                    (config["fileType"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()
                // Maps a main type such as "image" to a limit in MB. Keys that are not strings are
                // skipped, and values that are not Int become 0.
                val sizeLimits = (config["fileSize"] as? Map<*, *>)?.entries
                    ?.filter { it.key is String }
                    ?.associate { (it.key as String) to ((it.value as? Int) ?: 0) }
                    ?: emptyMap()

                // For example, "image/png" gives mainType "image" and subType "png". A content
                // type without a slash makes parts[1] throw.
                val parts = fileType.split("/")
                val mainType = parts[0]
                val subType = parts[1]
                // Only the subtype is compared, so allowing "png" accepts it under any main type.
                if (subType !in allowedSubTypes) {
                    toaster.show(appContext.getString(R.string.im_invalid_file_msg), type = ToastType.Error)
                    onSuccess(Error("Invalid file type $fileType"))
                } else {
                    // Throws if the config has no size limit for this main type.
                    val allowedSize = sizeLimits[mainType]!!
                    // Integer division truncates. 5,500,000 bytes gives 5, which passes a 5 MB
                    // limit. 6,291,456 bytes gives 6, which fails it.
                    if (fileSize / 1048576L > allowedSize) {
                        toaster.show("${appContext.getString(R.string.im_file_size)} $allowedSize" + "MB", type = ToastType.Error)
                        onSuccess(Error("File size $fileSize is greater than $allowedSize MB"))
                    } else {
                        // The typed text goes as a form field next to the file part.
                        val paramMap: MutableMap<String, Any?> = mutableMapOf()
                        paramMap["message"] = data.text
                        // The bytes are read from the attachFiles Uri, while the checks above used
                        // data.files. Both must refer to the same file.
                        val fileBytes = Utils.getFileDataFromUri(appContext, attachFiles.value!!)
                        // The path embeds the channel's channelId and the session's id. A null
                        // state or missing key throws here.
                        val reqParam = ReqParam(
                            url = "integ/im/api/channel/${channelId.value!!.getString("channelId")}/session/${session.value!!.getString("id")}/attachment",
                            paramMap = paramMap, contentType = "multipart/form-data",
                            reqFiles = mutableListOf(
                                ReqFileParam(
                                    fileName = "file", key = fileData.name,
                                    mediaType = fileType, data = fileBytes!!
                                )
                            )
                        )
                        val request = Request(reqParam)
                        // On success the shimmer flag is cleared first. Then the response is
                        // handed to onLocalMessage and then to onSuccess.
                        request.request("UPLOAD")
                            .then {
                                isRemoveShimmerAttachment.value = false
                                onLocalMessage(it)
                                onSuccess(it)
                            }
                            .catch_ {
                                // On failure the error is logged and shown as a toast, the shimmer
                                // is cleared, and onSuccess receives an Error carrying the message
                                // text.
                                logger.e("Error - $it")
                                toaster.show(it.toString(), type = ToastType.Error)
                                isRemoveShimmerAttachment.value = false
                                onSuccess(Error(it.toString()))
                            }
                    }
                }
            }

            1 -> {
                // (changed and 3) != 2 means some input changed or skipping is not allowed.
                // changed and 1 is forwarded as the force flag.
                val composer = p1 as Composer
                val changed = p2 as Int
                val messages = primaryState as MutableState<JSONObject?>
                val channelId = refA as MutableState<Boolean>
                val session = refB as MutableState<Boolean>
                val inputTextState = secondaryState as MutableState<Boolean>
                val setReplyToMessage = extra as Function1<*, *>
                val coroutineScope = payload as CoroutineScope
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        // If hidden_by is missing, senderName is null and the message counts as
                        // visible. If the array exists but is empty, optString(0) returns "", so
                        // isHidden is true.
                        val senderName =
                            messages.value?.optJSONArray("hidden_by")?.optString(0)
                        val isHidden = senderName != null
                        val isSelf =
                            senderName == ZohoVoiceSDK.instance?.voiceProfileOrNull?.agentInfo?.username
                        val text = messages.value?.optString("message")
                        // This is null when there is no message, and the check below treats that
                        // as false.
                        val isMms = messages.value?.optBoolean("isMMS")
                        val mms = messages.value?.optJSONArray("mmsMeta") ?: JSONArray()
                        // Rows appear in this order: hide or unhide, mark unread, download (MMS
                        // only), select text and copy (non-empty text only), then delete.
                        Column {
                            // Every row's click at least sets inputTextState to false. The keys
                            // passed to remember decide when each click lambda is rebuilt.
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .clickable(onClick = remember(toaster, appContext, coroutineScope, logger, isHidden) {
                                        { inputTextState.value = false }
                                    })
                                    .padding(horizontal = 20.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically) {
                                // A hidden message shows the eye icon with the "unhide" label.
                                // Otherwise it shows eye_off with "hide".
                                Icon(
                                    painter = painterResource(if (isHidden) R.drawable.icon_eye else R.drawable.icon_eye_off),
                                    stringResource(R.string.hide),
                                    tint = MaterialTheme.colorScheme.onSurface)
                                Spacer(Modifier.width(8.dp))
                                Text(text = stringResource(if (isHidden) R.string.unhide else R.string.hide))
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .clickable(onClick = remember(toaster, appContext, coroutineScope, setReplyToMessage, logger) {
                                        { inputTextState.value = false }
                                    })
                                    .padding(horizontal = 20.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_mark_chat_unread),
                                    stringResource(R.string.mark_un_read),
                                    tint = MaterialTheme.colorScheme.onSurface)
                                Spacer(Modifier.width(8.dp))
                                Text(text = stringResource(R.string.mark_un_read))
                            }
                            // The download row needs isMMS true. A null message or missing flag
                            // hides it.
                            if (isMms ?: false) {
                                Row(
                                    modifier = Modifier.fillMaxWidth()
                                        .clickable(onClick = remember(logger, toaster, appContext) {
                                            { inputTextState.value = false }
                                        })
                                        .padding(horizontal = 20.dp, vertical = 10.dp),
                                    verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        painter = painterResource(R.drawable.icon_download),
                                        stringResource(R.string.download),
                                        tint = MaterialTheme.colorScheme.onSurface)
                                    Spacer(Modifier.width(8.dp))
                                    Text(text = stringResource(R.string.download))
                                }
                            }
                            // A null or empty message string hides both the select and copy rows.
                            if ((text?.length ?: 0) > 0) {
                                Row(
                                    modifier = Modifier.fillMaxWidth()
                                        .clickable(onClick = remember {
                                            {
                                                // Besides closing, this sets the Boolean state named
                                                // channelId to true.
                                                inputTextState.value = false
                                                channelId.value = true
                                            }
                                        })
                                        .padding(horizontal = 20.dp, vertical = 10.dp),
                                    verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        painter = painterResource(R.drawable.icon_text_compare),
                                        stringResource(R.string.select),
                                        tint = MaterialTheme.colorScheme.onSurface)
                                    Spacer(Modifier.width(8.dp))
                                    Text(text = stringResource(R.string.select_text))
                                }
                                Row(
                                    modifier = Modifier.fillMaxWidth()
                                        .clickable(onClick = remember(text) {
                                            { inputTextState.value = false }
                                        })
                                        .padding(horizontal = 20.dp, vertical = 10.dp),
                                    verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        painter = painterResource(R.drawable.icon_content_copy),
                                        stringResource(R.string.copy),
                                        tint = MaterialTheme.colorScheme.onSurface)
                                    Spacer(Modifier.width(8.dp))
                                    Text(text = stringResource(R.string.copy))
                                }
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .clickable(onClick = remember {
                                        {
                                            // Sets the Boolean state named session to true before
                                            // closing.
                                            session.value = true
                                            inputTextState.value = false
                                        }
                                    })
                                    .padding(horizontal = 20.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically) {
                                // The red tint on both icon and label sets delete apart from the
                                // other actions.
                                Icon(
                                    painter = painterResource(R.drawable.icon_delete),
                                    stringResource(R.string.delete),
                                    tint = Color.Red)
                                Spacer(Modifier.width(8.dp))
                                Text(text = stringResource(R.string.delete), color = Color.Red)
                            }
                        }
                    }
                } else {
                    // Reached when Compose reports nothing changed and skipping is allowed. The
                    // previous output stays in place.
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val data = payload as MessageBoxData
                val files = data.files
                val schedule = data.schedule
                val senderId = extra as String
                val customerNumber = secondaryState as String
                val coroutineScope = tertiaryState as CoroutineScope
                val scrollIndex = refB as MutableIntState
                val listState = this.listState as LazyListState
                val channelId = primaryState as MutableState<JSONObject?>
                // p1 receives the server response on success. p2 receives an Error on every
                // failure path and is not called on success.
                val setSchedule = p1 as (Any?) -> Unit
                val onSuccess = p2 as (Any?) -> Unit
                val paramMap: MutableMap<String, Any?> = mutableMapOf()
                val reqFiles: MutableList<ReqFileParam> = mutableListOf()
                if (files.isNotEmpty()) {
                    var isSupport = true
                    var isAllowed = true
                    // Content types must match one of these strings exactly, for example
                    // "image/jpeg". A type such as "image/webp" sets isSupport false.
                    val mimeTypes = listOf(
                        "image/jpeg", "image/png", "image/gif",
                        "video/mp4", "video/3gpp", "audio/ogg", "audio/mpeg", "audio/amr",
                        "text/vcard", "text/plain", "text/vcf"
                    )
                    // Every file is checked. A file over 1034240 bytes clears isAllowed and one
                    // with an unlisted type clears isSupport. Otherwise its bytes are added as an
                    // mms_media part. If no bytes can be read, only a warning is logged and the
                    // file is dropped.
                    for (uri in data.files) {
                        val fileData = Utils.getFileData(appContext, uri as Uri)
                        if (fileData.size > 1034240L) isAllowed = false
                        else if (!mimeTypes.contains(fileData.contentType)) isSupport = false
                        else Utils.getFileDataFromUri(appContext, fileData.uri)?.apply {
                            reqFiles.add(ReqFileParam(fileName = "mms_media", key = fileData.name, mediaType = fileData.contentType, data = this))
                        } ?: kotlin.run { logger.w("File ignored ${fileData.uri} ${fileData.name}") }
                    }
                    // The size error takes precedence. With one oversize PNG and one PDF, only the
                    // size toast is shown.
                    if (!isAllowed) {
                        toaster.show(getStringMsg(appContext, R.string.mms_filesize_err), type = ToastType.Error)
                        onSuccess(Error("File size exists"))
                        return Unit
                    } else if (!isSupport) {
                        toaster.show(getStringMsg(appContext, R.string.mms_file_notsupport), type = ToastType.Error)
                        onSuccess(Error("File not supported"))
                        return Unit
                    }
                }
                // Sending needs text, at least one readable file or a template. If every file was
                // dropped for unreadable bytes and there is no text or template, the message
                // counts as empty.
                if (data.text.isEmpty() && reqFiles.isEmpty() && data.tempId.isEmpty()) {
                    toaster.show(getStringMsg(appContext, R.string.please_enter_message), type = ToastType.Error)
                    onSuccess(Error("Message is empty"))
                    return Unit
                }
                // Strips plus signs, whitespace and hyphens, so "+1 234-567" becomes "1234567".
                var modifiedSenderId = senderId.replace(Regex("[+\\s-]"), "")
                if (modifiedSenderId.isEmpty()) {
                    // Falls back to the channel's tel_number, which is used without stripping. If
                    // both are empty the send stops with an error.
                    if (channelId.value!!.optString("tel_number").isEmpty()) {
                        toaster.show(getStringMsg(appContext, R.string.please_select_senderid), type = ToastType.Error)
                        onSuccess(Error("Sender ID is empty"))
                        return Unit
                    }
                    modifiedSenderId = channelId.value!!.optString("tel_number")
                }
                // The customer number is stripped the same way. An empty result is not rejected
                // here.
                val modifiedCustomerNumber = customerNumber.replace(Regex("[+\\s-]"), "")
                val smsData = JSONObject().apply {
                    put("customerNumber", modifiedCustomerNumber)
                    put("senderId", modifiedSenderId)
                    put("message", data.text)
                    // This is true only when at least one file part was added.
                    put("mms", reqFiles.isNotEmpty())
                    if (data.tempId.isNotEmpty()) put("templateId", data.tempId)
                    // The schedule is reformatted into the profile's datetime format, or
                    // "yyyy-MM-dd HH:mm:ss" when there is no profile. It is sent with the
                    // message's timezone.
                    if (schedule.isNotEmpty()) {
                        val dateTimeFormat =
                            ZohoVoiceSDK.instance?.voiceProfileOrNull?.datetimeFormat
                                ?: "yyyy-MM-dd HH:mm:ss"
                        val formattedDate =
                            DateTime.changeDateFormat(schedule, dateTimeFormat)
                        put("scheduledTime", formattedDate)
                        put("timeZone", data.timezone)
                    }
                }
                // All metadata travels as one JSON string in the sms_data field. The files go as
                // separate multipart parts.
                paramMap["sms_data"] = smsData.toString()
                val reqParam = ReqParam(
                    url = "v2/sms/send", paramMap = paramMap, contentType = "multipart/form-data", reqFiles = reqFiles
                )

                val request = Request(reqParam)
                // On success setSchedule gets the response. A coroutine then scrolls to the index,
                // because scrollToItem is a suspend call. The index is read when the coroutine
                // runs.
                request.request("UPLOAD")
                    .then {
                        setSchedule(it)
                        coroutineScope.launch {
                            listState.scrollToItem(scrollIndex.intValue)
                        }
                    }.catch_ {
                        // A failure is logged, shown as a toast, and passed to onSuccess as an
                        // Error.
                        logger.e("Error - $it")
                        toaster.show(it.toString(), type = ToastType.Error)
                        onSuccess(Error(it.toString()))
                    }
            }

            else -> {
                // The screen branch, invoked as composable content with a Composer and change
                // flags.
                val composer = p1 as Composer
                val changed = p2 as Int
                val captureImageUri = payload as Function1<*, *>
                // channelId, session and inputTextState are ObjectRef holders whose element is
                // read only inside the composition below.
                val channelId = extra as Ref.ObjectRef<*>
                val session = refA as Ref.ObjectRef<*>
                val inputTextState = refB as Ref.ObjectRef<*>
                val messages = primaryState
                val attachmentsData = secondaryState as MutableState<*>
                val submitSMSEnable = tertiaryState as MutableState<*>
                val attachFiles = listState as SnapshotStateList<*>
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composer.runContent {
                        val backgroundColor = MaterialTheme.colorScheme.background
                        // Colours the status bar with the theme background and passes the negated
                        // dark-theme preference. A missing profile or preference counts as false,
                        // so true is passed.
                        SetStatusBarColor(backgroundColor, !(ZohoVoiceSDK.instance?.voiceProfileOrNull?.preference?.darktheme ?: false))
                        // The top bar and the content both receive messages, channelId and the
                        // captured callback as onBack. The content also gets the Scaffold's inner
                        // padding.
                        Scaffold(topBar = {
                            TopBar(title = messages, channelId = channelId.element, onBack = captureImageUri)
                        }, content = {
                            SetConversationScreen(
                                parent = appContext, padding = it, messages = messages,
                                attachmentsData = attachmentsData, submitSMSEnable = submitSMSEnable,
                                attachFiles = attachFiles, toaster = toaster, logger = logger,
                                onBack = captureImageUri, channelId = channelId.element,
                                session = session.element, inputTextState = inputTextState.element
                            )
                        })
                    }
                } else {
                    // Nothing changed and skipping is allowed, so the previous screen is kept.
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch that does not return early ends here with Unit.
        return Unit
    }

}

// Runs composable content in the composer passed to this lambda group.
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
private fun Composer.runContent(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}
