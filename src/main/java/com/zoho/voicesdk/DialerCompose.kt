package com.zoho.voicesdk

import android.content.Context
import androidx.compose.runtime.Composable
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.call.DialerScreen
import com.zoho.zvoicesdk.ZohoVoiceSDK
import org.json.JSONObject

/**
 * The dialer activity's content: the dialer once the SDK's UI is ready, a loading text until
 * then. The number each call went to is kept as the "lastCall" the dialer offers again.
 */
@Composable
fun DialerCompose(activity: DialerUI) {
    if (ZohoVoiceSDK.instance?.isUiReady() == true) DialerScreen(onResult = { result ->
        activity.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE).edit()
            .putString("lastCall", JSONObject(result as Map<*, *>).toString()).apply()
    }) else LoadingView(text = "Please wait...")
}
