package com.zoho.zdialer.views

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState

/**
 * Takes the device's call log as CallLogRepository.loadCallLogs reads it (on the reading thread) and hands it to the
 * screen on the main thread: whether there are entries, the entries, and the end of loading.
 */
class CallLogLoadCallback(
    val isLoading: MutableState<Any?>,
    val hasLogs: MutableState<Any?>,
    val logs: MutableState<Any?>,
) : (List<CallLogEntry>) -> Unit {
    override fun invoke(entries: List<CallLogEntry>) {
        // The repository calls this on its reading thread. Compose state is written on the main
        // thread.
        Handler(Looper.getMainLooper()).post {
            // All three are set in one runnable, so hasLogs and logs are already correct when
            // isLoading clears.
            hasLogs.value = entries.isNotEmpty()
            logs.value = entries
            isLoading.value = false
        }
    }
}
