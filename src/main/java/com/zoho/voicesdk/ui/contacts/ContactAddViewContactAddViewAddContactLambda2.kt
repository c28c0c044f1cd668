/*
 * Emits one of two app events on the shared event flow: kind 0 wraps the payload's "contacts"
 * object as an "add" contact-list update, and any other kind forwards the whole payload as an
 * SMS-list update.
 */
package com.zoho.voicesdk.ui.contacts

import com.zoho.voicesdk.utils.AppEvent.ContactListUpdate
import com.zoho.voicesdk.utils.AppEvent.SMSListUpdate
import com.zoho.voicesdk.utils.SharedEvents
import org.json.JSONObject

class ContactAddViewContactAddViewAddContactLambda2(private val data: JSONObject, private val kind: Int) {
    suspend fun invokeSuspend() {
        when (kind) {
            0 -> {
                SharedEvents._events.emit(ContactListUpdate(JSONObject().also {
                    it.put("type", "add")
                    it.put("data", data.optJSONObject("contacts"))
                }))
            }
            else -> {
                SharedEvents._events.emit(SMSListUpdate(data))
            }
        }
    }
}
