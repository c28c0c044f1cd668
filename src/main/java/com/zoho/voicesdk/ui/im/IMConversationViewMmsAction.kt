/*
 * Runs when an MMS download is requested for one message. It clears the fetching flag and checks
 * the message JSON for anything to fetch. If there is something, it raises the loading flag held
 * in downloadedFiles and hands the attachment metadata to downloadMmsFiles in a new coroutine.
 */
package com.zoho.voicesdk.ui.im

import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.zvoicesdk.common.Logger

import kotlinx.coroutines.launch

class IMConversationViewMmsAction(
    private val context: android.content.Context,
    private val visible: androidx.compose.runtime.MutableState<Boolean>,
    private val logger: Logger,
    private val messageObj: androidx.compose.runtime.MutableState<org.json.JSONObject?>,
    private val downloadedFiles: androidx.compose.runtime.MutableState<Boolean>,
    private val toaster: com.dokar.sonner.ToasterState
) : kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke() {
        NewMessageViewKt.setMmsFetching(
            isMmsFetching = visible,
            fetching = false
        )

        val isMms = messageObj.value?.optBoolean("isMMS") == true
        val mmsMeta = messageObj.value?.optJSONArray("mmsMeta")
        val tempMeta = mmsMeta ?: org.json.JSONArray()

        // Skipped only when isMMS is not true and mmsMeta is absent or empty. If isMMS is true
        // with no metadata, a download still launches with an empty array.
        if (!isMms && tempMeta.length() == 0) {
            logger.d("No MMS files")
        } else {
            NewMessageViewKt.setMmsLoading(
                isUploading = downloadedFiles,
                loading = true
            )
            // Creates a new scope on Dispatchers.Main on each call, so the coroutine belongs to no
            // enclosing scope.
            kotlinx.coroutines.CoroutineScope(
                context = kotlinx.coroutines.Dispatchers.Main
            ).launch {
                IMListViewKt.downloadMmsFiles(
                    toaster,
                    tempMeta,
                    context,
                    logger,
                    downloadedFiles
                )
            }
        }
    }
}
