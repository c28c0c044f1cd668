/*
 * Reloads the current audio category. It reads state.value as an AudioCategory and calls the
 * view's load function with it, passing true and then a final flag that is true for classId 0 and
 * false for any other classId.
 */
package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope

internal class AudioFilesLoadCallback(
    private val state: MutableState<*>,
    private val map: SnapshotStateMap<*, *>,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<*>,
    private val logger: Logger,
    private val context: Context,
    private val toaster: ToasterState,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // The cast throws if the state holds anything other than an AudioCategory.
        val s = state.value as AudioCategory
        when (classId) {
            0 -> AudioFilesViewKt.`AudioFilesView$load`(map, scope, loadingState, logger, context, toaster, s, true, true)
            else -> AudioFilesViewKt.`AudioFilesView$load`(map, scope, loadingState, logger, context, toaster, s, true, false)
        }
    }
}
