/*
 * Renders one call-log entry as a tappable card inside a lazy list. invoke reads the entry's JSON
 * at the given index and picks the name and number fields by call direction. It then lays out a
 * status icon, an optional blocked mark, the name, the duration and the start time. Tapping the
 * card passes the shared tab and selected-id states to ToggleLogExpanded. Below tab index 3 it
 * adds a more-options button whose dropdown is built by LogsListViewItemMenu from nearly every
 * shared state plus per-row remembered flags, so playback panels and a transcript save launcher
 * react to what that menu sets.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.AudioPlayerData
import com.zoho.voicesdk.utils.AudioPlayerView
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.dokar.sonner.ToasterState
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Every state object is taken at construction, so each composed row reads and writes the same
 * MutableState instances as the screen that built it; isExpanded is a plain Boolean, fixed for the
 * life of this instance.
 */
class LogItemContent(
    private val items: ArrayList<LogItem>,
    private val isExpanded: Boolean,
    private val selectedTab: MutableIntState,
    private val selectedLogId: MutableState<String?>,
    private val context: Context,
    private val log: Logger,
    private val toaster: ToasterState,
    private val showVMDialog: MutableState<Boolean>,
    private val selectedLog: MutableState<JSONObject?>,
    private val showTranscribeDialog: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isShowTransAlert: MutableState<Boolean>,
    private val isConfirmUnBlock: MutableState<Boolean>,
    private val isConfirmBlock: MutableState<Boolean>,
    private val isShowReturnAlert: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // items[index] throws IndexOutOfBoundsException for an index past the list, so the item
        // count given to the lazy list must match items.size.
        val item = items[index]
        var responded = item.logs
        // getString throws JSONException when a key is missing, so call_type and start_time must
        // be present on every log; optString, used for the destination fields, returns an empty
        // string instead.
        var callType = responded.getString("call_type")
        var startTime = responded.getString("start_time")
        // Outgoing and bridged calls show the far end, read leniently; every other call type shows
        // the caller and requires caller_id_name and caller_id_number.
        var name = if (callType == "outgoing" || callType == "bridged") {
            responded.optString("destination_name")
        } else {
            responded.getString("caller_id_name")
        }
        var number =
            if (callType == "outgoing" || callType == "bridged") {
                responded.optString("destination_number")
            } else {
                responded.getString("caller_id_number")
            }
        val recording = responded.optJSONObject("call_recording")
        val voicemail = responded.optJSONObject("voicemail")
        var voiceMailTextFile = responded.optJSONObject("voicemail_text_file")
        // Read from the top level of the log, while the recording's request object below is read
        // from inside recording_text_file; either is null when absent.
        val voiceMailTextFileRequest = responded.optJSONObject("file_delete")
        val recordingTextFile = responded.optJSONObject("recording_text_file")
        val recordingTextFileRequest = recordingTextFile?.optJSONObject("file_delete")

        // Remembered per row so an open player survives recomposition; the menu sets these flags
        // and each player's closeAction clears its own.
        var showRecordingAudio = remember { mutableStateOf(false) }
        var showVoicemailAudio = remember { mutableStateOf(false) }
        // optBoolean yields false when isBlocked is missing, so unmarked logs render as not
        // blocked.
        var isBlocked = responded.optBoolean("isBlocked")

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .clickable {
                    // The 10dp clip comes before clickable so the ripple is bounded by the rounded
                    // card; padding comes after, so the padded margin is part of the tap target.
                    ToggleLogExpanded(
                        isExpanded,
                        responded,
                        selectedTab,
                        selectedLogId
                    )
                }
                .clip(RoundedCornerShape(8.dp))
                .padding(10.dp, 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Main content row
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Status icon
                val icon = Utils.getStatusIcon(callType, context, responded)
                // Color(ULong) takes Compose's packed color value directly, so icon.color must
                // already hold that encoding rather than a plain ARGB integer.
                Image(
                    painter = painterResource(icon.icon),
                    contentDescription = icon.text,
                    colorFilter = ColorFilter.tint(Color(icon.color.toULong())),
                    modifier = Modifier.size(20.dp)
                )
                // The extra spacer sits inside the branch so unblocked rows keep only the 10dp gap
                // before the text.
                if (isBlocked) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(R.drawable.icon_block),
                        contentDescription = stringResource(R.string.blocked),
                        modifier = Modifier.size(16.dp),
                        tint = Color.Red
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))

                // Call details
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // An empty name, for example a missing destination_name that optString turns
                    // into an empty string, falls back to the number as the title.
                    var nameTxt = if (name.isNotEmpty()) {
                        name
                    } else {
                        number
                    }
                    Text(
                        text = nameTxt,
                        style = MaterialTheme.typography.titleMedium,
                        color = if (isBlocked) Color.Red else MaterialTheme.colorScheme.onSurface
                    )
                    if (selectedTab.intValue < 3) {
                        // The number line is skipped when it would repeat the title: name
                        // "+15550100" and number "+1 555 0100" compare equal once spaces are
                        // stripped from the number, so only one line shows.
                        if (name.isNotEmpty() && name != number.replace(" ", "")) {
                            Spacer(modifier = Modifier.height(6.dp))
                            Text(
                                text = number,
                                style = MaterialTheme.typography.bodySmall,
                                fontWeight = FontWeight.Normal,
                                color = MaterialTheme.colorScheme.secondary
                            )
                        }
                    }
                }

                // Time and duration
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_timer),
                            contentDescription = stringResource(R.string.duration),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                            modifier = Modifier.size(12.dp)
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                        Text(
                            text = responded.getString("duration"),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Normal
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_schedule),
                            contentDescription = stringResource(R.string.duration),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                            modifier = Modifier.size(12.dp)
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                        // toLong throws NumberFormatException if start_time is not a plain integer
                        // string.
                        Text(
                            text = DateTime.formatTime(startTime.toLong()),
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }

                Spacer(modifier = Modifier.width(6.dp))

                // Remembered per row, this drives the dropdown below and starts closed whenever
                // the row enters composition anew.
                val expanded = remember { mutableStateOf(false) }

                if (showRecordingAudio.value) {
                    // A null recording yields an empty file name, but a recording object without
                    // recording_filename throws from getString. For "a.mp3" the endpoint becomes
                    // logs/voicerecording?mode=play&recording_filename=a.mp3.
                    val recordingFileName = recording?.getString("recording_filename") ?: ""
                    val audioData = AudioPlayerData(
                        title = stringResource(R.string.recording),
                        request = ReqParam(
                            endPoint = "logs/voicerecording?mode=play&recording_filename=$recordingFileName",
                            tempEndPoint = "/rest/json/zv/"
                        ),
                        fileName = recordingFileName,
                        closeAction = {
                            showRecordingAudio.value = false
                        }
                    )
                    AudioPlayerView(audioData)
                }
                if (showVoicemailAudio.value) {
                    // Voicemail uses the same play endpoint as recordings; only the title, the
                    // source object and the flag its close action clears differ.
                    val recordingFileName = voicemail?.getString("recording_filename") ?: ""
                    val audioData = AudioPlayerData(
                        title = stringResource(R.string.voicemail),
                        request = ReqParam(
                            endPoint = "logs/voicerecording?mode=play&recording_filename=$recordingFileName",
                            tempEndPoint = "/rest/json/zv/"
                        ),
                        fileName = recordingFileName,
                        closeAction = {
                            showVoicemailAudio.value = false
                        }
                    )
                    AudioPlayerView(audioData)
                }
                // Tabs 0 to 2 get the options menu and the save launcher; from tab 3 on the row
                // has neither.
                if (selectedTab.intValue < 3) {
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The transcript's bytes, filled in by the menu's download (FetchTranscriptionAction)
                        // before it launches the document picker, so the result callback can write them.
                        var fileName = remember { mutableStateOf<ByteArray?>(null) }
                        // CreateDocument opens the system save dialog for a plain-text file; a
                        // cancelled dialog returns a null uri and nothing happens.
                        val createDocLauncher = rememberLauncherForActivityResult(
                            contract = ActivityResultContracts.CreateDocument("text/plain"),
                            onResult = { uri: Uri? ->
                                uri?.let {
                                    // The bytes are set before the launcher starts; with none at
                                    // that point the miss is logged instead of written.
                                    if (fileName.value?.isNotEmpty() == true) {
                                        // openOutputStream can return null, in which case nothing
                                        // is written; use closes the stream after the write, also
                                        // when the write throws.
                                        context.contentResolver.openOutputStream(it)?.use { out -> out.write(fileName.value) }
                                    } else {
                                        Logger.error(
                                            "LogItemContent",
                                            "Log -> >>>Missing File name"
                                        )
                                    }
                                }
                            }
                        )
                        // Only opening happens here; closing goes through onDismissRequest or
                        // through the menu clearing the same expanded state it is handed.
                        IconButton(onClick = { expanded.value = true }) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_vertical_more),
                                contentDescription = stringResource(R.string.more_options),
                                tint = MaterialTheme.colorScheme.onSurface,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                        var response = responded.has("responded_details")
                        // Remembered per row so a transcription started from this row's menu keeps
                        // its in-progress flag across recompositions.
                        val isCallBackTransInProgress = remember { mutableStateOf(false) }

                        DropdownMenu(
                            expanded = expanded.value,
                            onDismissRequest = { expanded.value = false }
                        ) {
                            // The Ref wrappers are rebuilt from the values just read each time the
                            // menu content composes, so reassigning their element inside the menu
                            // does not change the locals here. The built menu is then invoked with
                            // the DropdownMenu's ColumnScope through (this).
                            LogsListViewItemMenu(
                                voicemail, Ref.ObjectRef<JSONObject?>().apply { element = voiceMailTextFile }, voiceMailTextFileRequest,
                                recording, Ref.ObjectRef<JSONObject?>().apply { element = recordingTextFile }, recordingTextFileRequest,
                                responded, createDocLauncher, log, toaster, context,
                                number, name, isBlocked, callType, showVMDialog,
                                expanded, selectedLog, showTranscribeDialog,
                                isLoading, fileName, isShowTransAlert, selectedTab,
                                showRecordingAudio, showVoicemailAudio,
                                isConfirmUnBlock, isConfirmBlock,
                                Ref.BooleanRef().apply { element = response }, isCallBackTransInProgress,
                                isShowReturnAlert
                            )(this)
                        }
                    }
                }
            }
        }
    }
}
