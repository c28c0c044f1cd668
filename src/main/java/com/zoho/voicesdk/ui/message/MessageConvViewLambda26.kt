/*
 * Builds one of three results from a contact's name and number, chosen by classId. classId 0
 * returns a Promise built from IMConversationLambda29 around the String argument and a JSONObject
 * of both values; any other classId sets a semantics contentDescription and returns Unit.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import com.zoho.voicesdk.ui.im.IMConversationLambda29
import com.zoho.zvoicesdk.common.Promise

import org.json.JSONObject

class MessageConvViewLambda26(
    val classId: Int,
    val contactName: String,
    val contactNumber: String,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val input = p1 as String
                val param = JSONObject()
                param.put("contactName", contactName)
                param.put("contactNumber", contactNumber)
                return Promise.create(IMConversationLambda29(param, input, 1))
            }
            1 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = "$contactName, $contactNumber"
                return Unit
            }
            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Only the separator differs from classId 1: name Home with number 12345 gives
                // "Home: 12345" here and "Home, 12345" there.
                receiver.contentDescription = "$contactName: $contactNumber"
                return Unit
            }
        }
    }
}
