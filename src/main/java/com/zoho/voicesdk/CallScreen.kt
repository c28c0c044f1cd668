package com.zoho.voicesdk

import android.os.Bundle
import androidx.activity.compose.setContent
import com.zoho.voicesdk.ui.call.CallMainView
import com.zoho.zvoicesdk.ZohoVoiceSDK

/**
 * The call activity: VoiceSDK.showCallScreen and the call notifications open it with the call's "callId". It shows
 * the call screen of that call and closes when the screen hands the call back (ended, declined or left).
 */
class CallScreen : BaseCompActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = ZohoVoiceSDK.instance?.getCallById(intent.getStringExtra("callId") ?: "", true)
        if (info == null) {
            finish()
            return
        }
        setContent {
            CallMainView(info) { finish() }
        }
    }
}
