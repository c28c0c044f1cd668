/*
 * Handles a failed conversation-list request: it logs the error, clears the fetching and loading
 * flags, and sets the error flag so observers see that the load ended in failure.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState

import com.zoho.zvoicesdk.common.Logger

internal class IMConversationViewErrorHandler(private val logger: Logger, private val fetchingState: MutableState<Boolean>, private val loadingState: MutableState<Boolean>, private val errorState: MutableState<Boolean>) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        logger.e("getConvList API parse Error ${t.message}")
        fetchingState.value = false
        loadingState.value = false
        errorState.value = true
    }
}
