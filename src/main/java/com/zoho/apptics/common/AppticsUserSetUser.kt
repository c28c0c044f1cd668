/*
 * Stores a user id through the core user manager, broadcasts contact deletions on a shared event
 * stream, and reads nonces.
 */
package com.zoho.apptics.common

import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.voicesdk.utils.AppEvent
import com.zoho.voicesdk.utils.SharedEvents
import io.ktor.util.nonceChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun setUser(userId: String) {
    val appticsUserSettings = AppticsCoreGraph.appticsUserManager
    // A blank id (empty or only whitespace) never reaches the user manager. It is only logged, and
    // only when logs are shown.
    if (userId.isBlank().not()) {
        withContext(Dispatchers.IO) {
            appticsUserSettings.setUser(userId)
        }
    } else {
        if (AppticsModule.getShowLogState()) {
            Log.d("Apptics Debug", "AppticsUser: Invalid user id or org id.", null)
        }
    }
}

internal suspend fun notifyContactDeleted(userId: String?) {
    val jsonObject = JSONObject().apply {
        put("type", "delete")
        put("contact_id", userId)
    }
    // With a null userId, org.json removes the contact_id key rather than storing a null. emit
    // suspends until the shared stream accepts the event.
    SharedEvents._events.emit(AppEvent.ContactListUpdate(jsonObject))
}

// Takes the first 32 characters of the next generated nonce.
internal suspend fun readNonce(): String {
    // Suspends until a nonce is available. A nonce shorter than 32 characters makes substring
    // throw.
    val nonce = nonceChannel.receive()
    return nonce.substring(0..31)
}
