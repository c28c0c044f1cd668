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
 * Failure callback that hands a load error, plus the load's token and page flag it was created with, to
 * loadFailure.
 */
internal class DocumentsViewErrorHandler(
    private val scope: CoroutineScope,
    private val token: Int, private val logger: Logger,
    private val isMore: Boolean,
    private val documents: SnapshotStateList<UserDocument>,
    private val context: Context,
    private val loadToken: MutableState<Int>,
    private val loadError: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>,
    private val toasterState: ToasterState
) : Function1<Throwable, Unit> {
    /**
     * Returns at once; handling runs in a new coroutine on scope. If scope is already cancelled,
     * loadFailure does not run and the error is not reported.
     */
    override fun invoke(it: Throwable) {
        val localScope = scope
        val localToken = token
        val localLogger = logger
        localScope.launch {
            loadFailure(
                localToken,
                localLogger,
                it,
                isMore,
                documents,
                context,
                loadToken,
                loadError,
                isLoading,
                isRefreshing,
                isLoadingMore,
                toasterState,
            )
        }
    }
}
