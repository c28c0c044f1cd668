/*
 * A menu action closes both menus, shows loading and requests the log's transcription as raw
 * bytes. A response goes to DownloadTranscriptionHandler, which stores the bytes or reports
 * failure and clears loading. A request error only clears loading and logs the message.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import org.json.JSONObject

internal class FetchTranscriptionAction(
    private val item: JSONObject,
    private val callRecording: JSONObject?,
    private val isShowMoreState: MutableState<Boolean>,
    private val isSubMenuState: MutableState<Boolean>,
    private val isLoadingState: MutableState<Boolean>,
    private val downloadedBytesState: MutableState<ByteArray?>,
    private val createFileLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val log: Logger,
    private val toaster: ToasterState,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        // Both menus are closed before the request starts, so the loading state is shown with no
        // menu open.
        isShowMoreState.value = false
        isSubMenuState.value = false
        isLoadingState.value = true
        // getString throws JSONException if the item has no logid, and this happens before any
        // request is built.
        val logId = item.getString("logid")
        // The transcription type depends on the recording: for example, a null callRecording sends
        // "1" and any recording object sends "2".
        val neptuneParams = mutableMapOf<String, String>(
            "logId" to logId,
            "transcriptionType" to (if (callRecording != null) "2" else "1")
        )
        val request = Request(
            ReqParam(
                "transcribe/download",
                neptuneParams = neptuneParams
            )
        )
        // "BYTEARRAY" selects the body type that the handler then reads from APIResponse.obj as a
        // ByteArray.
        request.request("BYTEARRAY").then(
            DownloadTranscriptionHandler(
                downloadedBytesState,
                createFileLauncher,
                log,
                toaster,
                context,
                isLoadingState
            )
        ).catch_ { e -> isLoadingState.value = false; log.e("download Transcribe API parse Error ${e.message}") }
    }
}
