package com.zoho.voicesdk.ui.logs

import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.VoiceSDK
import org.json.JSONObject

/**
 * A tap on a log's row (LogItemContent): on a wide layout ([isExpanded]) it selects the log for the detail beside the
 * list, or clears the selection when the log is already selected; otherwise it opens the log's detail screen
 * (LogDetailActivity, which reads "logId"). Any tab opens the same detail.
 */
internal fun ToggleLogExpanded(
    isExpanded: Boolean,
    item: JSONObject,
    selectedTab: MutableIntState,
    selectedLogId: MutableState<String?>
) {
    val logId = item.optString("logid")
    if (isExpanded) {
        // Tapping the log that is already selected clears the selection, so the same row toggles
        // its detail.
        selectedLogId.value = if (selectedLogId.value == logId) null else logId
    } else {
        VoiceSDK.context.startActivity(Intent().setClassName(VoiceSDK.context, "com.zoho.voicesdk.ui.logs.LogDetailActivity").apply {
            putExtra("logId", logId)
            // NEW_TASK lets the start work from VoiceSDK.context even when that context is not an
            // Activity. SINGLE_TOP keeps repeated taps from stacking another detail screen on top.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }
}
