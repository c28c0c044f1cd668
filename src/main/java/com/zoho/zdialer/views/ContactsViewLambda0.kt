/*
 * Runs one of three callbacks chosen by kind, and each one reads or writes the shared
 * MutableState. Kind 0 takes a picked contact Uri and stores the contact's display name in the
 * state. When that contact has a phone number, kind 0 also places a call through the voice SDK
 * using that name. Kind 1 stores the display label of an AssociateNumbers entry. Any other kind
 * reads the state as a list and feeds it to a lazy list as items. Every branch returns Unit.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDKLambda2
import com.zoho.voicesdk.ui.call.VMDropViewItemsLambda4
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.AssociateNumbers
import com.zoho.zvoicesdk.sip.invite.CallOptions

/**
 * Several lambdas sharing one class; [kind] selects the body that [invoke] runs.
 */
class ContactsViewLambda0(
    val context: Context,
    val state: MutableState<Any?>,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * This secondary constructor fixes kind to 2, which falls into the else branch that renders
     * the state as lazy list items.
     */
    constructor(state: MutableState<Any?>, context: Context) : this(context, state, 2)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Picked contact: remember its name and call its first phone number.
                val uri = value as Uri?
                if (uri != null) {
                    // use closes the cursor when the block ends, including when the inner try
                    // catches an exception. A null Uri or a null cursor leaves the state
                    // untouched.
                    context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        try {
                            if (cursor.moveToFirst()) {
                                // The name is written before the phone lookup, so the state keeps
                                // the name even when the contact has no number or no call is made.
                                state.value = cursor.getString(cursor.getColumnIndex("display_name"))
                                val hasPhoneIndex = cursor.getColumnIndex("has_phone_number")
                                val contactId = cursor.getString(cursor.getColumnIndex("_id"))
                                // A has_phone_number value of 0 skips the second query, so the
                                // callback ends with only the name set.
                                if (cursor.getInt(hasPhoneIndex) > 0) {
                                    context.contentResolver.query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        "contact_id = ?",
                                        arrayOf(contactId),
                                        null
                                    )?.use { phoneCursor ->
                                        if (phoneCursor.moveToFirst()) {
                                            // Only the first phone row is used when the contact
                                            // has several numbers.
                                            val number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"))
                                            // The name is read back from the state, and a null
                                            // there becomes an empty caller name.
                                            val name = (state.value as String?) ?: ""
                                            val options = CallOptions(number, name)
                                            val instance = ZohoVoiceSDK.instance
                                            // With no SDK instance the call is skipped without
                                            // notice. A failed makeCall is handled by
                                            // ContactsViewLambda7 with kind 0.
                                            if (instance != null) {
                                                instance.makeCall(options)
                                                    .then(VoiceSDKLambda2(27))
                                                    .catch_(ContactsViewLambda7(context, 0))
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception from the column lookups or the second query is printed
                            // here and not rethrown, so the callback still returns Unit.
                            println(e.stackTraceToString())
                        }
                    }
                }
            }
            1 -> {
                val numbers = value as AssociateNumbers
                val name: String
                // Example: an empty displayName with a profile whose preference has didautoselect
                // true yields "#" followed by the auto_select string. With no profile, no
                // preference or the flag false, the empty name is kept.
                if (numbers.displayName.length == 0) {
                    val preference = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference
                    name = if (preference != null && preference.didautoselect) {
                        "#" + context.getString(R.string.auto_select)
                    } else {
                        numbers.displayName
                    }
                } else {
                    name = numbers.displayName
                }
                state.value = name
            }
            else -> {
                // state.value must hold a List here. Its size sets the item count, the same list
                // goes to both item lambdas, and null is passed as the key argument.
                val content = value as LazyListIntervalContent
                val list = state.value as List<*>
                content.items(
                    list.size,
                    null,
                    NativeCallLogsItemsLambda3(20, list),
                    ComposableLambdaImpl(VMDropViewItemsLambda4(list, context, 3), true, 2039820996)
                )
            }
        }
        return Unit
    }
}
