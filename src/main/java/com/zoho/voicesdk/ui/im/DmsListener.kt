package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.zoho.voicesdk.ui.AppColors
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.DMSListener
import org.json.JSONObject

/**
 * The dialer's agent-status listener: an "agentStatus" live event sets [status] to the agent's new
 * status and [color] to its colour in [statusMap] (the online colour for an unknown one), and the
 * status is kept in the voice profile. (IMListViewDmsListener's mode 1 does the same; that class
 * waits out of the build for its IM-session mode's helpers.)
 */
class DmsListener(
    private val statusMap: Map<String, Color>,
    private val log: Logger,
    private val status: MutableState<String>,
    private val color: MutableState<Color>
) : DMSListener() {

    override fun onMessage(message: String) {
        // A malformed message or a missing key throws from JSONObject or its getters. It is logged
        // and leaves the state unchanged.
        try {
            val json = JSONObject(message)
            // Other event types are ignored.
            if (json.getString("type") == "agentStatus") {
                val text = json.getJSONObject("data").getString("message")
                status.value = text
                // A status missing from statusMap gets the online colour.
                color.value = statusMap[text] ?: AppColors.online
                // Without an instance or voice profile, the status is shown but not kept.
                ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.let { it.onlineStatus = text }
                ZohoVoiceSDK.instance?.updateLS()
            }
        } catch (e: Exception) {
            log.e("DMS Message Error $e")
        }
    }
}
