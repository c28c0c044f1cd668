/*
 * Shows one call log in full and lets the user act on it. LogDetailScreen takes the log id from
 * its activity's intent, and LogDetailView keeps the whole screen's state in remembered
 * MutableStates. It hands those states to top-level request functions, which send requests through
 * the SDK's Request and write their answers back on the main looper through a Handler, so Compose
 * state changes only on the UI thread. A note save or delete ends by calling the screen's reload
 * lambda, which runs getLogDetail again and replaces the log, its notes and its tag together.
 */
package com.zoho.voicesdk.ui.logs

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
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
import com.dokar.sonner.ToasterState
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.utils.AudioPlayerData
import com.zoho.voicesdk.utils.AudioPlayerView
import com.zoho.voicesdk.utils.LicenseAccess
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.sip.invite.CallOptions
import org.json.JSONArray
import org.json.JSONObject

/** The log detail activity's screen: the detail of the log its intent names ("logId"). */
@Composable
fun LogDetailScreen(onBack: () -> Unit) {
    // If the context is not an Activity, or the intent has no "logId" extra, the id falls back to
    // an empty string and is passed on as is.
    val activity = LocalContext.current as? Activity
    LogDetailView(logId = activity?.intent?.extras?.getString("logId") ?: "", worker = onBack)
}

/**
 * One call log: the other party, from and to, its type, time and duration, its tag (picked from the org's tags) and
 * notes, its recording and voicemail players and its transcript, a call back to the other party and, with the SMS
 * licence, an SMS to it. [worker] closes the screen.
 */
@Composable
fun LogDetailView(logId: String, worker: () -> Unit) {
    val context = LocalContext.current
    val logger = remember { Logger.getLogger("LogDetailView") }
    val toaster = rememberToasterState()
    // The log as loaded (empty until then) and its tag ("name"), as LogDetailViewResponseHandler updates them.
    val historyDetail = remember { mutableStateOf(JSONObject()) }
    val selectedTag = remember { mutableStateOf(JSONObject()) }
    // The log's "notes" array as separate objects; selectedNote holds a position in this list,
    // which saveNote and deleteNote read back.
    val notes = remember { mutableStateOf(listOf<JSONObject>()) }
    // Starts true so the first frame shows the spinner, not the no-data text, until getLogDetail
    // answers.
    val isLoading = remember { mutableStateOf(true) }
    // Filled by getTags on each tap of the tag row; isShowTags opens the menu only after the list
    // arrives.
    val tagList = remember { mutableStateOf(listOf<JSONObject>()) }
    val isShowTags = remember { mutableStateOf(false) }
    // Each flag composes its AudioPlayerView below; the player's close callback sets it back to
    // false.
    val isRecordingPlay = remember { mutableStateOf(false) }
    val isVoicemailPlay = remember { mutableStateOf(false) }
    // Null until getTranscript succeeds, and while it is null the transcription section is not
    // composed.
    val transcript = remember { mutableStateOf<String?>(null) }
    // The note editor (ShowNoteForEditing opens it on a note, selectedNote -1 for a new one) and the delete alert.
    val selectedNote = remember { mutableIntStateOf(-1) }
    val isShowAddNotes = remember { mutableStateOf(false) }
    val noteText = remember { mutableStateOf("") }
    val isShowNoteAlert = remember { mutableStateOf(false) }
    // Set while a note request is pending; saveNote ignores new saves until noteSaved or the error
    // handler clears it.
    val isSaving = remember { mutableStateOf(false) }
    // One lambda over the same states, so saveNote and deleteNote can refresh the screen without
    // knowing its fields.
    val reload = { getLogDetail(logId, historyDetail, notes, selectedTag, isLoading, logger) }
    // Keyed on logId, so the load runs on entry and again only if a different id is passed.
    LaunchedEffect(logId) { reload() }

    // The Box lets the Toaster, composed last, draw over the scrolling column.
    Box(modifier = Modifier.fillMaxSize()) {
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp).verticalScroll(rememberScrollState())) {
        TextButton(onClick = worker) { Text(stringResource(R.string.back)) }
        val log = historyDetail.value
        // An empty object means no log has been stored yet; getLogDetail stores one only on a
        // SUCCESS answer, so a failed load ends here with the no-data text.
        if (log.length() == 0) {
            if (isLoading.value) CircularProgressIndicator() else Text(stringResource(R.string.no_data))
            // Only the column's remaining content is skipped; the dialogs and the Toaster are
            // outside the Column and still compose.
            return@Column
        }
        val recording = log.optJSONObject("call_recording")
        val voicemail = log.optJSONObject("voicemail")
        val callType = log.optString("call_type")
        // For outgoing or bridged calls the other party is the destination; for any other type,
        // such as "incoming", it is the caller.
        val outgoing = callType == "outgoing" || callType == "bridged"
        val name = log.optString(if (outgoing) "destination_name" else "caller_id_name")
        val number = log.optString(if (outgoing) "destination_number" else "caller_id_number")
        // With no name the number becomes the heading; e.g. name "" and number "123" give the
        // heading "123" and no second line.
        Text(text = name.ifEmpty { number }, style = MaterialTheme.typography.headlineSmall)
        if (name.isNotEmpty()) Text(text = number, style = MaterialTheme.typography.bodyMedium)
        Text(text = Utils.getStatusIcon(callType, context, log).text, style = MaterialTheme.typography.labelLarge)
        // From and To always show caller and destination as stored, whatever the call's direction.
        DetailRow(stringResource(R.string.from), log.optString("caller_id_name").ifEmpty { log.optString("caller_id_number") })
        DetailRow(stringResource(R.string.to), log.optString("destination_name").ifEmpty { log.optString("destination_number") })
        // A missing or non-numeric start_time makes toLongOrNull return null, and then the date
        // row is left out.
        log.optString("start_time").toLongOrNull()?.let { DetailRow(stringResource(R.string.date), com.zoho.voicesdk.utils.DateTime.formatDate(it)) }
        DetailRow(stringResource(R.string.duration), log.optString("duration"))
        Box {
            // The click lambda makes this the only tappable DetailRow; each tap fetches the tags
            // again.
            DetailRow("Tag", selectedTag.value.optString("name")) { getTags(tagList, isShowTags, logger) }
            DropdownMenu(expanded = isShowTags.value, onDismissRequest = { isShowTags.value = false }) {
                // Picking a tag closes the menu first, then hands the tag object to
                // LogDetailViewResponseHandler.
                tagList.value.forEach { tag ->
                    DropdownMenuItem(text = { Text(tag.optString("name")) }, onClick = {
                        isShowTags.value = false
                        LogDetailViewResponseHandler(context, selectedTag, logger, historyDetail, isLoading, toaster).invoke(tag)
                    })
                }
            }
        }
        if (notes.value.isNotEmpty()) {
            Text(text = stringResource(R.string.notes), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp))
            // The row's index goes into both handlers, so the editor and the delete alert act on
            // the same position of notes.value.
            notes.value.forEachIndexed { index, note ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = note.optString("note_content"), modifier = Modifier.weight(1f).padding(vertical = 4.dp))
                    // The handler object is built during composition and passed as onClick, with
                    // the note and the states it updates.
                    IconButton(onClick = ShowNoteForEditing(index, note, selectedNote, isShowAddNotes, noteText)) {
                        Icon(painterResource(R.drawable.icon_edit), contentDescription = stringResource(R.string.edit))
                    }
                    IconButton(onClick = SelectNoteAndShowAlert(index, isShowNoteAlert, selectedNote)) {
                        Icon(painterResource(R.drawable.icon_delete), contentDescription = stringResource(R.string.delete))
                    }
                }
            }
        }
        // The let runs only when transcript is non-null, so the heading and text appear together.
        transcript.value?.let {
            Text(text = stringResource(R.string.transcription), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp))
            Text(text = it, modifier = Modifier.padding(vertical = 4.dp))
        }
        // Horizontal scrolling keeps every action reachable when the optional buttons overflow the
        // width.
        Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Uses the other party's name and number computed above, so it matches the heading.
            Button(onClick = { callBack(context, name, number, logger) }) { Text(stringResource(R.string.call)) }
            // Index -1 marks a new note, so saveNote sends a POST; the text is cleared first so an
            // earlier draft is not reused.
            Button(onClick = { selectedNote.intValue = -1; noteText.value = ""; isShowAddNotes.value = true }) { Text(stringResource(R.string.notes)) }
            // The SMS action is offered only when the "sms" licence check passes.
            if (LicenseAccess.isValid("sms")) {
                Button(onClick = { VoiceSDK.showNewMessage(number) }) { Text(stringResource(R.string.sms)) }
            }
            // Each player button appears only when the log has that object, so its flag can be set
            // only then.
            if (recording != null) Button(onClick = { isRecordingPlay.value = true }) { Text(stringResource(R.string.recording)) }
            if (voicemail != null) Button(onClick = { isVoicemailPlay.value = true }) { Text(stringResource(R.string.voicemail)) }
            // Either text-file key shows the button; getTranscript then picks the transcription
            // type from call_recording alone.
            if (log.has("recording_text_file") || log.has("voicemail_text_file")) {
                Button(onClick = { getTranscript(log, transcript, isLoading, toaster, context, logger) }) {
                    Text(stringResource(R.string.view_transcription))
                }
            }
        }
        // Each player fetches its file through logs/voicerecording; closing it clears its flag.
        if (isRecordingPlay.value) {
            // The file name is both the player's label data and part of the request that fetches
            // the audio.
            val fileName = recording?.getString("recording_filename") ?: ""
            AudioPlayerView(AudioPlayerData(stringResource(R.string.recording), recordingParam(fileName), fileName) { isRecordingPlay.value = false })
        }
        if (isVoicemailPlay.value) {
            val fileName = voicemail?.getString("recording_filename") ?: ""
            AudioPlayerView(AudioPlayerData(stringResource(R.string.voicemail), recordingParam(fileName), fileName) { isVoicemailPlay.value = false })
        }
    }
    // Placed outside the Column so the editor can open whatever state the column is in.
    if (isShowAddNotes.value) {
        NoteEditor(noteText, onDismiss = { isShowAddNotes.value = false }) {
            // Gets the current notes list and selectedNote, so an edit resolves the note id from
            // the row that opened the editor.
            saveNote(context, notes.value, noteText, historyDetail.value, selectedNote, logger, isShowAddNotes, isSaving, toaster, reload)
        }
    }
    if (isShowNoteAlert.value) {
        AlertDialog(onDismissRequest = { isShowNoteAlert.value = false }, title = { Text(stringResource(R.string.confirm_delete)) },
            text = { Text(stringResource(R.string.delete_desc)) },
            confirmButton = { TextButton(onClick = {
                isShowNoteAlert.value = false
                deleteNote(context, notes.value, historyDetail.value, selectedNote, logger, isSaving, toaster, reload)
            }) { Text(stringResource(R.string.delete)) } },
            dismissButton = { TextButton(onClick = { isShowNoteAlert.value = false }) { Text(stringResource(R.string.cancel)) } })
    }
    // Composed last in the Box so toasts draw above the content.
    Toaster(state = toaster, richColors = true, showCloseButton = true, alignment = Alignment.TopCenter)
    }
}

/** The note editor: a card titled with the notes string, a bordered text box (a hint while empty), dismiss and save. */
@Composable
private fun NoteEditor(text: MutableState<String>, onDismiss: () -> Unit, onSave: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp)).padding(20.dp)) {
            Text(stringResource(R.string.notes))
            // The box grows with the text from 80 dp to 200 dp.
            Box(modifier = Modifier.fillMaxWidth().heightIn(min = 80.dp, max = 200.dp)
                .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp)).padding(12.dp)) {
                // The hint and the field share the Box; the hint is composed only while the text
                // is empty, so it disappears with the first character.
                if (text.value.isEmpty()) Text(stringResource(R.string.enter_note), color = Color.Gray)
                BasicTextField(value = text.value, onValueChange = { text.value = it }, modifier = Modifier.fillMaxWidth(),
                    textStyle = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.onSurface))
            }
            Row(modifier = Modifier.fillMaxWidth().padding(top = 5.dp), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
                TextButton(onClick = onSave) { Text(stringResource(R.string.save)) }
            }
        }
    }
}

/**
 * Saves the editor's note on the log ("logs/notes": the text and the log's uuid; PUT with the note's id when one is
 * edited, else POST). An empty note is refused with a toast and a second save waits for the first; on success the
 * editor closes and the notes load again, a failure leaves it open (LogDetailViewNotesErrorHandler).
 */
private fun saveNote(context: Context, notes: List<JSONObject>, noteText: MutableState<String>, log: JSONObject,
                     selectedNote: MutableIntState, logger: Logger, isShowAddNotes: MutableState<Boolean>,
                     isSaving: MutableState<Boolean>, toaster: ToasterState, reload: () -> Unit) {
    // A second tap while a request is pending does nothing; there is no queue.
    if (isSaving.value) return
    // Only an empty string is refused; text made only of spaces passes this check.
    if (noteText.value.isEmpty()) {
        toaster.show(getStringMsg(context, R.string.note_valid_msg), type = ToastType.Error)
        return
    }
    val map = mutableMapOf("call_notes" to noteText.value, "logid" to log.optString("uuid"))
    // For example, selectedNote 2 sends notes[2]'s note_id as noteId and uses PUT; -1 sends no
    // noteId and uses POST.
    val editing = selectedNote.intValue != -1
    if (editing) map["noteId"] = notes[selectedNote.intValue].optString("note_id")
    isSaving.value = true
    val ui = Handler(Looper.getMainLooper())
    // noteSaved passes false on success, which closes the editor; the flag is changed only through
    // this callback.
    val onComplete: (Boolean) -> Unit = { isShowAddNotes.value = it }
    // then and catch_ post to the main looper before touching any Compose state.
    Request(ReqParam("logs/notes", "application/x-www-form-urlencoded", param = map)).request(if (editing) "PUT" else "POST")
        .then { response -> ui.post { noteSaved(context, response.data, toaster, isSaving, logger, onComplete, reload) } }
        .catch_ { error -> ui.post { LogDetailViewNotesErrorHandler(logger, onComplete, toaster, context, isSaving)(error) } }
}

/** Deletes the chosen note (DELETE logs/notes: the log's uuid and the note's id); the notes then load again. */
private fun deleteNote(context: Context, notes: List<JSONObject>, log: JSONObject, selectedNote: MutableIntState, logger: Logger,
                       isSaving: MutableState<Boolean>, toaster: ToasterState, reload: () -> Unit) {
    // Reads the note at selectedNote from the list passed in, so the index must still match the
    // list shown when the alert opened.
    val map = mutableMapOf("logid" to log.optString("uuid"), "noteId" to notes[selectedNote.intValue].optString("note_id"))
    // Marks a request pending, but deleteNote does not check isSaving itself.
    isSaving.value = true
    val ui = Handler(Looper.getMainLooper())
    // Deleting has no editor to close, so both outcomes get an empty onComplete.
    Request(ReqParam("logs/notes", "application/x-www-form-urlencoded", param = map)).request("DELETE")
        .then { response -> ui.post { noteSaved(context, response.data, toaster, isSaving, logger, {}, reload) } }
        .catch_ { error -> ui.post { LogDetailViewNotesErrorHandler(logger, {}, toaster, context, isSaving)(error) } }
}

/** A notes answer: on SUCCESS a toast, [onComplete] false (the editor closes) and the notes load again; else its message. */
private fun noteSaved(context: Context, data: String, toaster: ToasterState, isSaving: MutableState<Boolean>, logger: Logger,
                      onComplete: (Boolean) -> Unit, reload: () -> Unit) {
    // Cleared before parsing, so any outcome, including a parse failure, allows the next save.
    isSaving.value = false
    try {
        val json = Utils.stringToJson(data)
        // getString throws when "status" is missing, and that path ends in the catch with the
        // generic error toast.
        if (json.getString("status") == "SUCCESS") {
            toaster.show(getStringMsg(context, R.string.notes_succ_msg), type = ToastType.Success)
            onComplete(false)
            reload()
        } else {
            // The server's message is preferred; an empty one falls back to the local error
            // string.
            toaster.show(json.optString("message").ifEmpty { getStringMsg(context, R.string.notes_err_msg) }, type = ToastType.Error)
        }
    } catch (e: Exception) {
        logger.e("postNotes JSON parse Error " + e.message)
        toaster.show(getStringMsg(context, R.string.notes_err_msg), type = ToastType.Error)
    }
}

/**
 * Used by both the recording and the voicemail players; the file name goes into the query string
 * with mode=play.
 */
private fun recordingParam(fileName: String) =
    ReqParam("logs/voicerecording?mode=play&recording_filename=$fileName", null, "/rest/json/zv/")

@Composable
private fun DetailRow(label: String, value: String, onClick: (() -> Unit)? = null) {
    // clickable is added only when onClick is given, so rows without it do not respond to taps.
    Row(modifier = Modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }.padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(text = value)
    }
}

/** GET logs/{logId}: the log ("call_log"), its notes and its tag; loading ends however it answers. */
private fun getLogDetail(
    logId: String,
    historyDetail: MutableState<JSONObject>,
    notes: MutableState<List<JSONObject>>,
    tag: MutableState<JSONObject>,
    isLoading: MutableState<Boolean>,
    logger: Logger
) {
    val ui = Handler(Looper.getMainLooper())
    // Set on every reload, but the spinner shows only while the log is still empty, so a refresh
    // keeps the current content on screen.
    isLoading.value = true
    Request(ReqParam("logs/$logId")).request("GET").then { response -> ui.post {
        try {
            val resp = Utils.stringToJson(response.data)
            // A non-SUCCESS answer changes nothing, so a refresh that fails leaves the earlier
            // log, notes and tag in place.
            if (resp.getString("status") == "SUCCESS") {
                val log = resp.getJSONObject("call_log")
                val list = log.optJSONArray("notes") ?: JSONArray()
                notes.value = List(list.length()) { list.getJSONObject(it) }
                // Wraps the log's tags string as {"name": ...}, the same shape as the objects
                // api/tag returns, so the tag row reads both the same way.
                tag.value = JSONObject().put("name", log.optString("tags"))
                // Stored last, after its notes and tag, so the screen's non-empty check passes
                // only when those are set as well.
                historyDetail.value = log
            }
        } catch (e: Exception) {
            logger.e("LogDetailView JSON parse Error " + e.message)
        }
        // Outside the try, so a parse failure also ends loading.
        isLoading.value = false
    } }.catch_ { error -> ui.post {
        logger.e("LogDetailView API Error $error")
        isLoading.value = false
    } }
}

/** GET api/tag: the org's tags ("tags", each with its "name"), then opens their menu. */
private fun getTags(tagList: MutableState<List<JSONObject>>, isShowTags: MutableState<Boolean>, logger: Logger) {
    val ui = Handler(Looper.getMainLooper())
    // Only success touches state, which is why only that branch posts to the main looper; a
    // failure logs and the menu stays closed.
    Request(ReqParam(apiName = "api/tag", url = "/rest/json/zv/")).request("GET").then { response -> ui.post {
        val list = Utils.stringToJson(response.data).optJSONArray("tags") ?: JSONArray()
        tagList.value = List(list.length()) { list.getJSONObject(it) }
        isShowTags.value = true
    } }.catch_ { error -> logger.e("getTags API Error $error") }
}

/**
 * transcribe/download: the log's transcript (of its recording, transcriptionType "2", or else its voicemail, "1") as
 * text; a failed download is shown as a toast. Loading ends however it answers.
 */
internal fun getTranscript(
    log: JSONObject,
    transcript: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    toaster: ToasterState,
    context: Context,
    logger: Logger
) {
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    // For example, a log with call_recording sends "2" and one with only a voicemail sends "1";
    // the id is read from the log's "logid" key.
    val params = mutableMapOf("logId" to log.optString("logid"), "transcriptionType" to (if (log.has("call_recording")) "2" else "1"))
    // The "BYTEARRAY" request leaves the body in response.obj rather than in response.data.
    Request(ReqParam("transcribe/download", neptuneParams = params)).request("BYTEARRAY").then { response -> ui.post {
        // The bytes are decoded as UTF-8; if obj is not a ByteArray the cast gives null, which
        // shows the download toast below.
        transcript.value = (response.obj as? ByteArray)?.decodeToString()
        // LogsListView's transcript dialog also calls this; it opens only once transcript becomes
        // non-null.
        if (transcript.value == null) toaster.show(getStringMsg(context, R.string.download_fail), type = ToastType.Error)
        isLoading.value = false
    } }.catch_ { error -> ui.post {
        logger.e("getTranscript API Error $error")
        toaster.show(getStringMsg(context, R.string.download_fail), type = ToastType.Error)
        isLoading.value = false
    } }
}

/** Calls the log's other party back through the SDK; a failure is shown as a toast. */
private fun callBack(context: Context, name: String, number: String, logger: Logger) {
    // With no SDK instance the safe calls stop here, and no call or toast follows.
    ZohoVoiceSDK.instance?.makeCall(CallOptions(number, name))?.catch_ { error ->
        logger.e("callBack failed: $error")
        // catch_ may run off the main thread, so the toast is posted to the main looper.
        Handler(Looper.getMainLooper()).post { com.zoho.voicesdk.ui.call.showToast(context, error.toString()) }
    }
}
