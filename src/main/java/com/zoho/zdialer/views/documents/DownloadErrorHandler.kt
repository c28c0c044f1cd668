/*
 * Clears the busy state and shows an error toast when a document request fails, with classId
 * choosing how the message is built.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.views.numbers.NumberUtils
import kotlinx.coroutines.CoroutineScope

internal class DownloadErrorHandler(
    private val context: Context, private val e: Throwable,
    private val isBusy: MutableState<Boolean>, private val toaster: ToasterState,
    private val classId: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reorders the arguments and fixes classId 2, which takes the else branch.
     */
    constructor(
        toaster: ToasterState, context: Context, e: Throwable,
        isBusy: MutableState<Boolean>
    ) : this(context, e, isBusy, toaster, 2)

    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            // Builds the message from errorMessage with the download-failed string, while case 1
            // passes the generic one.
            0 -> {
                setBusy(isBusy, false)
                showError(
                    toaster,
                    errorMessage(context, e, R.string.doc_download_failed)
                )
            }

            1 -> {
                setBusy(isBusy, false)
                showError(
                    toaster,
                    errorMessage(context, e, R.string.doc_something_wrong)
                )
            }

            else -> {
                // Clears the flag directly rather than through setBusy, and takes its text from
                // NumberUtils.errorMessage without a string resource argument.
                isBusy.value = false
                NumberUtils.errorMessage(context, e).let {
                    toaster.show(it, type = ToastType.Error)
                }
            }
        }
    }
}
