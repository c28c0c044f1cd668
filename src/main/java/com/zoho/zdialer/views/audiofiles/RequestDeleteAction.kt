/*
 * Builds the confirmation dialog for deleting one or more audio files and publishes it to
 * deleteRequestState. For greetings outside role 2, it first asks the service whether any file has
 * associations, with the busy flag raised during the call. That answer, the bulk flag and any
 * default file then choose the title and the message.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zoho.zdialer.R
import com.zoho.zdialer.views.credits.await
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.audiofiles.AudioFilesService

class RequestDeleteAction(
    private val isGreeting: Boolean,
    private val role: Int?,
    private val context: Context,
    private val isBulk: Boolean,
    private val files: List<AudioFile>,
    private val isBusyState: MutableState<Boolean>,
    private val deleteRequestState: MutableState<DeleteRequest?>
) {
    suspend fun invoke() {
        val hasAssociatedVms = if (isGreeting && role != 2) {
            isBusyState.value = true
            val has = runCatching {
                val all = await(
                    AudioFilesService.getAssociations(files.map { it.fileId })
                )
                all.values.any { it.isNotEmpty() }
            }.getOrElse { false }
            isBusyState.value = false
            has
        } else false

        val defaultTitle = context.getString(
            if (isGreeting) R.string.af_confirm_vm_delete else R.string.af_warning
        )
        var msg = when {
            isBulk && hasAssociatedVms -> context.getString(R.string.af_delete_assoc_bulk)
            isBulk -> context.getString(R.string.af_delete_bulk)
            // The non-bulk branches read files[0], so files must not be empty here.
            hasAssociatedVms -> context.getString(R.string.af_delete_assoc, files[0].name)
            else -> context.getString(R.string.af_delete_single, files[0].name)
        }

        var title = defaultTitle
        // When a non-greeting delete includes a default file, both the title and the message
        // chosen above are overridden.
        if (!isGreeting && files.isNotEmpty() && files.any { it.isDefault }) {
            title = context.getString(
                if (isBulk) R.string.af_bulk_default_title else R.string.af_delete_default_title
            )
            msg = context.getString(
                if (isBulk) R.string.af_bulk_default_warn else R.string.af_delete_default_warn
            )
        }
        deleteRequestState.value = DeleteRequest(title, msg, files)
    }

}
