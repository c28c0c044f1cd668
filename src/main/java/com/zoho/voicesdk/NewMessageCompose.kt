package com.zoho.voicesdk

import androidx.compose.runtime.Composable
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.message.NewMessageView
import com.zoho.zvoicesdk.ZohoVoiceSDK

/** The new message activity's content: the form for the number its intent names, once the SDK's UI is ready; it closes when done. */
@Composable
fun NewMessageCompose(ctx: NewMessageUI) {
    // Without a "number" extra, the receiver is an empty string.
    if (ZohoVoiceSDK.instance?.isUiReady() == true) NewMessageView(
        receiverTo = ctx.intent.extras?.getString("number") ?: "",
        worker = { ctx.finish() }
    ) else LoadingView(text = "Please wait...")
}
