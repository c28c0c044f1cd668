/*
 * Shows ContactDetailUI inside the dialer theme for the contact named by the hosting activity's
 * intent. It reads contactId, callId and isTransferUI from the extras and finishes the activity on
 * back.
 */
package com.zoho.voicesdk.ui.contacts

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.zoho.voicesdk.DialerCompThemes
import com.zoho.voicesdk.ui.call.ContactDetailUI

/** The contact detail activity's screen: the contact its intent names; back closes the activity. */
@Composable
fun ContactDetailView() {
    // Expects the composition to be hosted directly by an Activity, because any other context
    // fails this cast.
    val activity = LocalContext.current as Activity
    val extras = activity.intent.extras
    DialerCompThemes {
        ContactDetailUI(
            contactId = extras?.getString("contactId") ?: "",
            callId = extras?.getString("callId") ?: "",
            isTransferUI = extras?.getBoolean("isTransferUI") ?: false,
            worker = { activity.finish() }
        )
    }
}
