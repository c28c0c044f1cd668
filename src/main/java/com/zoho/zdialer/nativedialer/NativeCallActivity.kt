package com.zoho.zdialer.nativedialer

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.ZVInCallService

/**
 * The native call screen that telecom and the call notifications open: it answers the call when
 * asked to ("accept") and shows the call in MainActivity's native call view.
 */
class NativeCallActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCallView(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openCallView(intent)
    }

    fun openCallView(intent: Intent) {
        // "id" is preferred and "call_id" is the fallback.
        val id = intent.getStringExtra("id") ?: intent.getStringExtra("call_id")
        // Answering needs both the accept action and an id. Without an id the call view still
        // opens, with a null id.
        if (intent.getStringExtra("action") == "accept" && id != null) {
            // If the in-call service isn't running, the answer is skipped silently.
            ZVInCallService.instance?.answerCall(id)
        }
        startActivity(Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            putExtra("type", "nativeCall")
            putExtra("id", id)
            putExtra("number", intent.getStringExtra("number"))
            putExtra("displayName", intent.getStringExtra("name") ?: intent.getStringExtra("number"))
            putExtra("state", intent.getStringExtra("state"))
        })
        // The activity always finishes, from onCreate or onNewIntent, so it never stays on the
        // back stack.
        finish()
    }
}
