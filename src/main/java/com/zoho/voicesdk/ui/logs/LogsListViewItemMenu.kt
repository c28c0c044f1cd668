/*
 * Renders the overflow-menu entries for one call-log row and switches between a main action list
 * and a transcription sub-list through a remembered flag. Nearly every entry only writes to
 * MutableState holders owned by the caller, such as dialog, player and confirmation flags plus
 * selectedLog, and usually clears isShowMore so the menu closes. The download entry is the
 * exception: it runs FetchTranscriptionAction directly and shares isLoading, downloadedBytes and
 * the file-creation launcher with it. Which entries appear depends on whether the voicemail and
 * recording objects are present, on the transcript holders and deletion markers, on selectedTab,
 * on an SMS license check and on callType.
 */
package com.zoho.voicesdk.ui.logs

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.utils.LicenseAccess
import com.zoho.voicesdk.utils.Utils
import com.zoho.voicesdk.utils.copyToClipboard
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Holds one row's data and the caller's state holders. A null voicemail, recording or
 * deletion-marker JSONObject means that thing is absent, and the two Ref holders count as having a
 * transcript when their element is non-null. Because the MutableState holders are shared, whoever
 * owns them sees every write the menu makes.
 */
internal class LogsListViewItemMenu(
    private val hasVoicemail: JSONObject?,
    private val hasVMText: Ref.ObjectRef<*>,
    private val isVMDeleted: JSONObject?,
    private val callRecording: JSONObject?,
    private val recordingTrans: Ref.ObjectRef<*>,
    private val isRecTransDeleted: JSONObject?,
    private val item: JSONObject,
    private val createFileLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val log: Logger,
    private val toaster: ToasterState,
    private val context: Context,
    private val number: String,
    private val name: String,
    private val isBlocked: Boolean,
    private val callType: String,
    private val showVMDialog: MutableState<Boolean>,
    private val isShowMore: MutableState<Boolean>,
    private val selectedLog: MutableState<JSONObject?>,
    private val showTranscribeDialog: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val downloadedBytes: MutableState<ByteArray?>,
    private val isShowTransAlert: MutableState<Boolean>,
    private val selectedTab: MutableIntState,
    private val isShowRecAudioPlayer: MutableState<Boolean>,
    private val isShowVMAudioPlayer: MutableState<Boolean>,
    private val isConfirmUnBlock: MutableState<Boolean>,
    private val isConfirmBlock: MutableState<Boolean>,
    private val hasRespond: Ref.BooleanRef,
    private val isMarkProcessing: MutableState<Boolean>,
    private val isShowReturnAlert: MutableState<Boolean>,
    ) {
    /**
     * Runs as a composable inside the dropdown's content. Every MutableState read here, such as
     * selectedTab or isMarkProcessing, makes this block recompose when that state changes.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The sub-menu flag is remembered at this call site, so it survives recomposition but
        // starts again as false when the menu re-enters composition. The raw state object is also
        // handed to FetchTranscriptionAction, so that action can reach it.
        val subMenu = remember { mutableStateOf(false) }
        var showMenu by subMenu

        // The click lambdas below capture these local copies of constructor values.
        val ctx = context
        val toast = toaster
        val voicemail = hasVoicemail
        val isMoreShown = isShowMore
        val recording = callRecording
        val selected = item
        // Transcription sub-menu
        if (showMenu) {
            // This row is the header of the sub-list. Its icon button clears showMenu, so the next
            // composition shows the main list again without closing the dropdown.
            Row(
                modifier = Modifier.padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = {
                        showMenu=false
                    }
                ) {
                    Icon(painterResource(R.drawable.transcribe), contentDescription = "")
                }
                Text(stringResource(R.string.transcription))
            }

            HorizontalDivider()


            // Transcribe appears when a medium exists but has no transcript yet, or when its
            // transcript is marked deleted. Example: a voicemail is present and hasVMText.element
            // is null, so the first clause is true and the entry shows even if no recording
            // exists.
            if ((voicemail != null && (hasVMText.element == null || isVMDeleted!=null)) || (recording != null && (recordingTrans.element == null || isRecTransDeleted!= null))) {
                // Nothing is transcribed here. The entry raises showVMDialog, closes the menu and
                // stores this row in selectedLog.
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.transcribe), contentDescription = "transcribe")
                            Text(stringResource(R.string.transcribe))
                        }
                    },
                    onClick = {
                        val tmpMessage = selected
                        showVMDialog.value = true
                        isShowMore.value = false
                        showMenu = false
                        selectedLog.value = tmpMessage
                    }
                )
            }

            // This is the mirror condition: a medium exists, its transcript holder is filled and
            // no deletion marker is set. With only one medium, exactly one of this block and the
            // Transcribe entry shows. With both media, both can show, for example a voicemail with
            // a live transcript plus a recording without one.
            if ((voicemail != null && hasVMText.element != null && isVMDeleted == null) || ( recording != null && recordingTrans.element != null && isRecTransDeleted == null)) {

                // Raises showTranscribeDialog, closes the menu and points selectedLog at this row.
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.scroll), contentDescription ="scroll")
                            Text(stringResource(R.string.view_transcription))
                        }
                    },
                    onClick = {
                        val tmpMessage = selected
                        showTranscribeDialog.value = true
                        isShowMore.value = false
                        showMenu = false
                        selectedLog.value = tmpMessage
                    }
                )
                // ActivityNotFoundException is caught before the general Exception, because
                // otherwise the generic branch would take it and no toast would appear. The menu
                // flags are cleared after the attempt, whether it succeeds or throws a caught
                // exception.
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.file_download), contentDescription ="download")
                            Text(stringResource(R.string.download_transcription))
                        }
                    },
                    onClick = {
                        try {
                            // For recordings the loading flag is raised and stale bytes are cleared
                            // before the download starts.
                            if (recording != null) {
                                isLoading.value = true
                                downloadedBytes.value = null
                            }
                            // The transcript is downloaded first; the document picker opens once its
                            // bytes are in.
                            FetchTranscriptionAction(selected, recording, isMoreShown, subMenu, isLoading, downloadedBytes, createFileLauncher, log, toast, ctx)()
                        } catch (e: ActivityNotFoundException) {
                            toast.show("No application found to open this file.")
                        } catch (e: Exception) {
                            log.printStackTrace(e.fillInStackTrace())
                        }
                        showMenu = false
                        isMoreShown.value = false
                    }
                )

                // Deletion doesn't happen here. The entry only raises isShowTransAlert, closes the
                // menu and records the row in selectedLog, leaving the rest to whatever observes
                // that flag.
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.trash), contentDescription ="Delete")
                            Text(stringResource(R.string.delete_transcription))
                        }
                    },
                    onClick = {
                        val tmpMessage = selected
                        isShowTransAlert.value = true
                        isMoreShown.value = false
                        showMenu = false
                        selectedLog.value = tmpMessage
                    }
                )

            }
        } else {

            // The direct Call entry appears only when the row JSON has no "contact_name" key and
            // selectedTab is below 3, so any tab index of 3 or higher hides it.
            if (!item.has("contact_name")  &&  selectedTab.intValue <3) {
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.outgoing), contentDescription ="call")
                            Text(stringResource(R.string.call))
                        }
                    },
                    onClick = {
                        Utils.makeOutBoundCall(number)
                        isMoreShown.value = false
                    }
                )
            }

            val accountName =name
            // This entry always appears in the main list. Unlike the plain Call entry, it passes
            // the row's name as a second argument to Utils.makeOutBoundCall.
            DropdownMenuItem(
                text = {
                    Row (
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Icon(painterResource(R.drawable.device_tablet), contentDescription ="devices")
                        Text(stringResource(R.string.place_call_from))
                    }
                },
                onClick = {
                    Utils.makeOutBoundCall(number, accountName)
                    isMoreShown.value = false
                }
            )

            // The Text entry needs both a valid "sms" license and a selectedTab below 3.
            if (LicenseAccess.isValid("sms") && selectedTab.intValue<3) {
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.text), contentDescription ="text")
                            Text(stringResource(R.string.text))
                        }
                    },
                    onClick = {
                        Utils.startToSmsActivity(number)
                        isMoreShown.value = false
                    }
                )
            }

            // The player entries only close the menu and raise their own flag; selectedLog keeps
            // whatever value it already had.
            if (recording != null) {
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.mic_VoiceSDK), contentDescription ="play")
                            Spacer(modifier = Modifier.size(12.dp))
                            Text(stringResource(R.string.play_recording_text))
                        }
                    },
                    onClick = {
                        isMoreShown.value = false
                        isShowRecAudioPlayer.value=true
                    }
                )
            }
            // Follows the same pattern as the recording entry but raises isShowVMAudioPlayer. When
            // both media exist, both player entries appear.
            if (voicemail != null) {
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.mic_VoiceSDK), contentDescription ="play")
                            Spacer(modifier = Modifier.size(12.dp))
                            Text(stringResource(R.string.play_voicemail))
                        }
                    },
                    onClick = {
                        isMoreShown.value = false
                        isShowVMAudioPlayer.value = true
                    }
                )
            }
            // The block/unblock, copy and mark-processed entries share the tab restriction used by
            // Call and Text.
            if (selectedTab.intValue<3) {
                // isBlocked picks both the pill color and the label. The click sets exactly one
                // confirmation flag: when blocked is true, isConfirmUnBlock becomes true and
                // isConfirmBlock false, and when blocked is false it is the reverse.
                val blocked =isBlocked
                DropdownMenuItem(
                    text = {
                        Box(
                            Modifier.padding(10.dp).clip(RoundedCornerShape(24.dp)).background(
                                if (blocked) Color(0xFFDB1280) else Color(0xFFD04A02),
                            ).width(100.dp).padding(8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = if(blocked) stringResource(R.string.unblock)else stringResource(R.string.block),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    },
                    onClick = {
                        selectedLog.value = selected
                        isMoreShown.value = false
                        isConfirmUnBlock.value=blocked
                        isConfirmBlock.value= !blocked
                    }
                )
                // Copies the number through the copyToClipboard extension, passing the number as
                // both arguments, then shows a toast and closes the menu.
                DropdownMenuItem(
                    text = {
                        Box(
                            Modifier.padding(10.dp).clip(RoundedCornerShape(24.dp)).background(
                                Color(0xFF039BE5),
                            ).width(100.dp).padding(8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.copy),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    },
                    onClick = {
                        ctx.copyToClipboard(number,number)
                        toast.show("Copied to clipboard")
                        isMoreShown.value = false
                    }
                )

                // Mark-processed appears only for these four callType strings. The match is exact
                // and case-sensitive, so "Missed" would not qualify.
                if (callType== "missed"||callType== "abandoned"||callType== "timedout"||callType== "bounced") {
                    DropdownMenuItem(
                        text = {
                            Box(
                                Modifier.padding(10.dp).clip(RoundedCornerShape(24.dp)).background(
                                    Color(0xFF10B981),
                                ).width(100.dp).padding(8.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // The spinner shows while isMarkProcessing is true and
                                // hasRespond.element is false. hasRespond is a plain Ref rather
                                // than Compose state, so flipping it alone triggers no
                                // recomposition. The label only returns on a later recomposition,
                                // for instance when isMarkProcessing changes.
                                if (isMarkProcessing.value && !hasRespond.element) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(16.dp),
                                        strokeWidth = 2.dp
                                    )
                                } else {
                                    Text(
                                        text = stringResource(R.string.proccessed),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Medium
                                    )
                                }
                            }
                        },
                        onClick = {
                            selectedLog.value = selected
                            isMoreShown.value = false
                            isShowReturnAlert.value = true
                        }
                    )
                }
            }
            // This entry opens the sub-list whenever either medium exists. Unlike the other
            // entries it leaves isShowMore untouched, so the dropdown stays open and recomposes
            // with showMenu true.
            if (voicemail != null || recording!= null) {
                DropdownMenuItem(
                    text = {
                        Row (
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Icon(painterResource(R.drawable.transcribe), contentDescription ="transcription")
                            Text(stringResource(R.string.transcription))
                        }
                    },
                    onClick = {
                        showMenu = true
                    }
                )
            }
        }
    }
}
