/*
 * Error callback for a detail load. Each call launches a coroutine in the captured scope that runs
 * `EngineInterceptor$intercept$2`. That block is built from the index, logger, thrown error and
 * context, plus the loading, selection, error and label states. invoke itself returns without
 * waiting for the block.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

import coil.intercept.`EngineInterceptor$intercept$2`

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches the handling of a failed detail load in [scope]. */
class PhoneConfigDetailErrorHandler(
    private val scope: CoroutineScope,
    private val index: Int,
    private val logger: Logger,
    private val context: Context,
    private val loading: ParcelableSnapshotMutableIntState,
    private val selected: MutableState<PhoneConfigDetail?>,
    private val loadError: MutableState<Throwable?>,
    private val loadingLabel: MutableState<String>,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Each call starts a separate coroutine, and nothing here cancels one started by an
        // earlier call. Two quick failures therefore run two blocks.
        scope.launch(
            block = `EngineInterceptor$intercept$2`(
                index,
                logger,
                error,
                context,
                loading,
                selected,
                loadError,
                loadingLabel,
                null) as suspend CoroutineScope.() -> Unit
        )
    }
}
