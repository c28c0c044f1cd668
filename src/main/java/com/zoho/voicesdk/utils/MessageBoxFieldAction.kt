/*
 * Defines two no-argument callbacks that capture Compose state and act on it when invoked.
 * MessageBoxFieldAction clears the text field, closes the panel, empties the extra text and
 * selection, then hands the captured state to sendMessage. AudioFilesDeleteAction sets
 * deleteRequestState to null, turns selection mode on and launches SelectViewAction in the given
 * coroutine scope with the request, playback and list state.
 */
package com.zoho.voicesdk.utils

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SelectViewAction
import com.zoho.zdialer.views.audiofiles.AudioFileData
import com.zoho.zdialer.views.audiofiles.AudioPlayback
import com.zoho.zdialer.views.audiofiles.CategoryState
import com.zoho.zdialer.views.audiofiles.DeleteRequest
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Holds state objects, not their values, so invoke acts on whatever they contain at the moment it
 * is called.
 */
class MessageBoxFieldAction(
    private val smsText:JSONObject,
    private val textFieldState: MutableState<TextFieldValue>,
    private val isPanelOpen: MutableState<Boolean>,
    private val extraText: MutableState<String>,
    private val selectedItems: MutableState<List<Any>>,
    private val scrollChat: Ref.ObjectRef<() -> Unit>,
    private val makeCallActivityIntent: Ref.ObjectRef<Any?>,
    private val files:SnapshotStateList<Uri>,
    private val sendIncomingTextMessage: Function1<JSONObject, Unit>,
    private val isRecording: MutableState<Boolean>

) : Function0<Unit> {
    override fun invoke(
        ) {
            // Reset the input state before sending
            textFieldState.value = TextFieldValue("")
            isPanelOpen.value = false
            extraText.value = ""
            selectedItems.value = emptyList()
            // sendMessage receives textFieldState already holding an empty value, so it cannot
            // read the typed text from it; files and isRecording are passed through unchanged.
            sendMessage(scrollChat,  makeCallActivityIntent, files, sendIncomingTextMessage, isRecording,  textFieldState,   smsText)
    }
}

class AudioFilesDeleteAction(private val context: Context,
                       private val deleteRequestState: MutableState<DeleteRequest?>,
                       private val isSelecting: MutableState<Boolean>,
                       private val currentPlayId: MutableState<String>,
                       private val recordingList: SnapshotStateList<AudioFileData?>,
                       private val toasterState: ToasterState,
                       private val playback: AudioPlayback,
                       private val categoryState: CategoryState,
                       private val deleteRequest: DeleteRequest,
                       private val coroutineScope: CoroutineScope) :
    Function0<Unit> {
    override fun invoke() {
        deleteRequestState.value = null
        isSelecting.value = true
        // SelectViewAction runs as the coroutine body. It gets isSelecting, which was set true
        // just before, and it gets the deleteRequest captured at construction rather than
        // deleteRequestState, which is null by now.
        coroutineScope.launch(
            block = SelectViewAction(
                deleteRequest, playback, categoryState, recordingList, context, currentPlayId,
                toasterState, isSelecting
            )
        )
    }
}
