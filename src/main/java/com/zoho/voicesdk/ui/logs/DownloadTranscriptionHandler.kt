/*
 * Handles a transcription download response. If the response object is a byte array, it is stored
 * in shared state and the create-file launcher starts with a default name; otherwise a warning is
 * logged and an error toast shown.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse

internal class DownloadTranscriptionHandler(
    private val downloadedBytesState: MutableState<ByteArray?>,
    private val createFileLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val log: Logger,
    private val toaster: ToasterState,
    private val context: Context,
    private val isLoadingState: MutableState<Boolean>,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        ((p1 as APIResponse).obj as? ByteArray)?.let { bytes ->
            downloadedBytesState.value = bytes
            // The bytes go into state because the launcher itself only receives the suggested file
            // name.
            createFileLauncher.launch("transcribe.txt")
        } ?: run {
            log.w("File download failed.")
            toaster.show(context.getStringMsg(R.string.download_fail), type = ToastType.Error)
        }
        // Loading is cleared on both branches, but an argument that is not an APIResponse throws
        // before this line.
        isLoadingState.value = false
    }
}
