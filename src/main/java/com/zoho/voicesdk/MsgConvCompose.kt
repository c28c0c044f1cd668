package com.zoho.voicesdk

import androidx.compose.runtime.Composable
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.message.MessageConvView
import com.zoho.zvoicesdk.ZohoVoiceSDK

/**
 * The message conversation activity's content: the chat its intent names (the org's sender ID "longCode" and the
 * customer) once the SDK's UI is ready, a loading text until then; back closes the activity.
 */
@Composable
fun MsgConvCompose(ctx: MessageConvUI) {
    // Missing extras fall back to empty strings and false. The search text comes from the
    // "searchStr" key.
    val extras = ctx.intent.extras
    if (ZohoVoiceSDK.instance?.isUiReady() == true) MessageConvView(
        longCode = extras?.getString("longCode") ?: "",
        name = extras?.getString("name") ?: "",
        customerNumber = extras?.getString("customerNumber") ?: "",
        searchQuery = extras?.getString("searchStr") ?: "",
        isArchived = extras?.getBoolean("isArchived") ?: false,
        worker = { ctx.finish() }
    ) else LoadingView(text = "Please wait...")
}
