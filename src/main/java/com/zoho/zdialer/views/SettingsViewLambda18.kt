/*
 * Stores a callback's result into two MutableState holders, with classId choosing one of twelve
 * cases. Most cases put the incoming value, or something taken from it, into haptics and a flag, a
 * country code or null into contextMenu. Case 0 also sends a theme preference to the SDK.
 */
package com.zoho.zdialer.views

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.zoho.zdialer.views.phoneconfig.PcCountry
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.documents.UserDocument
import io.ktor.http.`CodecsKt$$ExternalSyntheticLambda0`
import org.json.JSONObject

class SettingsViewLambda18(val haptics: MutableState<Any?>, val contextMenu: MutableState<Any?>, val classId: Int) : Function1<Any?, Unit> {

    override fun invoke(obj: Any?): Unit {
        when (classId) {
            0 -> {
                val b = obj as Boolean
                haptics.value = b
                contextMenu.value = true
                // The states are updated before the call, so they change even when the SDK
                // instance is null and no preference is sent.
                ZohoVoiceSDK.instance?.updatePreference(
                    "darktheme", b,
                    `CodecsKt$$ExternalSyntheticLambda0`(b, contextMenu, 5)
                )
            }
            1 -> {
                val list = obj as List<*>
                // first() throws on an empty list, and only the first Uri is kept.
                haptics.value = list.first() as Uri
                contextMenu.value = true
            }
            2 -> {
                haptics.value = false
                contextMenu.value = true
            }
            3 -> {
                val e = obj as Throwable
                haptics.value = false
                contextMenu.value = false
                // The error is only printed to standard output; both states are reset to false.
                println("getTemplate Error " + e.stackTraceToString())
            }
            4 -> {
                val response = obj as JSONObject?
                if (response != null) {
                    // A null response leaves haptics unchanged; a missing "message" key gives an
                    // empty string under org.json's optString.
                    haptics.value = TextFieldValue(response.optString("message"))
                }
                contextMenu.value = false
            }
            5 -> {
                // Accepts null, unlike cases 6 to 8, where a null obj fails the cast.
                haptics.value = obj as String?
                contextMenu.value = false
            }
            6 -> {
                haptics.value = obj as String
                contextMenu.value = false
            }
            7 -> {
                haptics.value = obj as String
                // Cases 7 and 8 behave identically and clear contextMenu to null rather than
                // false.
                contextMenu.value = null
            }
            8 -> {
                haptics.value = obj as String
                contextMenu.value = null
            }
            9 -> {
                haptics.value = obj as UserDocument
                contextMenu.value = false
            }
            10 -> {
                haptics.value = obj as UserDocument
                contextMenu.value = false
            }
            else -> {
                val country = obj as PcCountry
                haptics.value = false
                // Stores the selected country's iso code while setting haptics to false.
                contextMenu.value = country.iso
            }
        }
    }
}
