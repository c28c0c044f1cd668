package com.zoho.voicesdk.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.sip.invite.CallOptions

/** The call and message openers of the call logs' row menu. */
object Utils {
    /**
     * One shared logger for this object.
     */
    private val log = Logger.getLogger("Utils")

    /** Calls [number] (shown as [name]) through the SDK; a call the SDK refuses is logged. */
    fun makeOutBoundCall(number: String, name: String = "") {
        // With no SDK instance the call is skipped and nothing is logged. Only a rejection of the
        // returned promise reaches the log.
        ZohoVoiceSDK.instance?.makeCall(CallOptions(number, name))?.catch_ { error -> log.e("makeOutBoundCall failed: $error") }
    }

    /** Opens a new SMS to [number]. */
    fun startToSmsActivity(number: String) = VoiceSDK.showNewMessage(number)
}

/** Puts [text] on the clipboard, labelled [label]. */
fun Context.copyToClipboard(label: String, text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
}
