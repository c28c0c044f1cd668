package com.zoho.zdialer.views.documents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.documents.UserDocument

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import android.content.Context

/**
 * Failure callback that hands a load error, plus the page and refresh flag it was created with, to
 * handleLoadError.
 */
private class DocumentsViewErrorHandler(
    private val scope: CoroutineScope,
    private val page: Int, private val logger: Logger,
    private val isRefresh: Boolean,
    private val documents: SnapshotStateList<UserDocument>,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val selectedDocument: MutableState<UserDocument?>,
    private val downloadUrl: MutableState<String?>,
    private val shareTarget: MutableState<UserDocument?>,
    private val toasterState: ToasterState
) : Function1<Throwable, Unit> {
    /**
     * Returns at once; handling runs in a new coroutine on scope. If scope is already cancelled,
     * handleLoadError does not run and the error is not reported.
     */
    override fun invoke(it: Throwable) {
        val localScope = scope
        val localPage = page
        val localLogger = logger
        localScope.launch {
            handleLoadError(
                localPage,
                localLogger,
                it,
                isRefresh,
                documents,
                context,
                isLoading,
                errorMessage,
                selectedDocument,
                downloadUrl,
                shareTarget,
                toasterState,
            )
        }
    }
}
