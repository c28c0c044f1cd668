package com.zoho.voicesdk

import android.os.Handler
import android.os.Looper
import com.zoho.voicesdk.ui.call.showToast
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.invite.TransferOption
import org.json.JSONObject

/**
 * One class serves the in-call activities' pick callbacks: classId picks the branch, and target
 * must be the activity that branch casts to. 15: the transfer screen's pick transfers the current
 * call to it (a transfer the SDK refuses, such as to an India number from another country's, says
 * why in a toast, as the call screen shows its errors); 16: the voicemail-drop screen's pick drops
 * that voicemail on the current call. Both close their screen afterwards.
 */
class moreUi(val classId: Int, private val target: Any?) : (Any) -> Unit {

    override fun invoke(item: Any) {
        when (classId) {
            15 -> {
                // Missing name, number or extension keys read as empty strings.
                val entry = item as JSONObject
                val sdk = ZohoVoiceSDK.instance
                val call = sdk?.currentCall()
                // With no current call nothing is transferred, but the screen still closes.
                if (call != null) {
                    sdk.transfer(TransferOption(entry.optString("name"), call.callId, entry.optString("number"),
                        entry.optString("extension"), true)).catch { e ->
                        Handler(Looper.getMainLooper()).post { showToast(VoiceSDK.context, e.message ?: e.toString()) }
                    }
                }
                (target as TransferView).finish()
            }
            else -> {
                // The drop goes as an INFO on the current call (or its power-dialer log id), as
                // the SDK's vmdrop action sends it (network/SafeExecuteAction, case 1).
                val fileId = (item as JSONObject).optString("uds_id")
                val session = ZohoVoiceSDK.instance?.session
                val current = session?.currentCall ?: ""
                // A power-dialer call is addressed by its call log id, any other call by its own
                // id.
                val callId = ZohoVoiceSDK.instance?.getCallById(current, false)?.powerDialerOptions?.callLogId ?: current
                val invite = session?.getInvite(callId)
                if (invite != null) {
                    // The body names the file by its uds_id. The reply is ignored.
                    invite.info(Body(1, "application/json", "{\"action\":\"vmdrop\",\"fileId\":\"$fileId\"}")) { }
                } else {
                    // The screen closes even when the drop could not be sent.
                    session?.log?.e("vmDrop -> Invalid callId $callId")
                }
                (target as VMDrop).finish()
            }
        }
    }
}
