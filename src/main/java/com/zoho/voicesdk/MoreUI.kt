/*
 * Shows the more-options screen for a call by resolving its caller details from the call id in the
 * intent extras and passing them to a Compose view.
 */
package com.zoho.voicesdk

import android.os.Bundle
import androidx.activity.compose.setContent
import com.zoho.voicesdk.ui.call.more.MoreView
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.CallOptions

class MoreUI : BaseCompActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent?.extras
        val manager = ZohoVoiceSDK.instance
        // A null SDK instance gives null here, so the fallback below runs; a missing callId is
        // looked up as an empty string.
        var callerInfo: CallerInfo? = manager?.getCallById(bundle?.getString("callId") ?: "", false)
        // No active call with this id: build the caller details from the intent extras
        if (callerInfo==null)
            callerInfo = CallerInfo(CallOptions(bundle?.getString("number") ?: "", bundle?.getString("name") ?: ""), bundle?.getString("number") ?: "", bundle?.getString("didNumber") ?: "", logId = bundle?.getString("logId") ?: "", callId = bundle?.getString("callId") ?: "")
        setContent {
            // The view's callback closes this activity.
            MoreView(callerInfo) { finish() }
        }
    }

}
