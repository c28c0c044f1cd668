/*
 * Selection callback. Each chosen detail launches a coroutine in the captured scope that runs
 * `MutatorMutex$mutate$2`. That block gets the index, the detail, and the loading, selection,
 * error, label and manual-change states. invoke itself returns without waiting for the block.
 */
package com.zoho.zdialer.views.phoneconfig

import androidx.compose.animation.core.`MutatorMutex$mutate$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches the handling of a selected detail in [scope]. */
class PhoneConfigDetailSelectHandler(
    private val scope: CoroutineScope,
    private val index: Int,
    private val loading: ParcelableSnapshotMutableIntState,
    private val selected: MutableState<PhoneConfigDetail?>,
    private val loadError: MutableState<Throwable?>,
    private val loadingLabel: MutableState<String>,
    private val manualChange: MutableState<String?>,
) : (PhoneConfigDetail) -> Unit {
    override fun invoke(detail: PhoneConfigDetail) {
        // A new coroutine is started for every call, and nothing here cancels a coroutine started
        // by an earlier call.
        scope.launch(
            block = `MutatorMutex$mutate$2`(
                index,
                detail,
                loading,
                selected,
                loadError,
                loadingLabel,
                manualChange,
                null) as suspend CoroutineScope.() -> Unit
        )
    }
}
