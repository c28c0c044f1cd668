/*
 * Applies an async call's result to four compose states, with kind choosing how. Kind 0 stores a
 * downloaded File and sets the three flags. Kind 1 parses an APIResponse into a list of template
 * objects. Kind 2 and every other kind pass a Boolean and the states to CallViewKt helpers.
 */
package com.zoho.voicesdk.utils

import androidx.compose.runtime.MutableState

import com.zoho.voicesdk.ui.Utils
import com.zoho.zdialer.views.CallViewKt
import com.zoho.zvoicesdk.model.APIResponse

import java.io.File

import org.json.JSONObject

/**
 * Callback over four compose states; [kind] selects which screen's handler runs.
 */
class QuadStateCallback(
    val first: MutableState<Any?>,
    val second: MutableState<Any?>,
    val third: MutableState<Any?>,
    val fourth: MutableState<Any?>,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Media was downloaded: show the file
                first.value = value as File
                // In RemoteImageCacheLoader these are loading, visible and failed;
                // TripleStateCallback kind 0 also sets visible true, so only the failed flag
                // differs between a downloaded and a failed image.
                second.value = false
                third.value = true
                fourth.value = false
            }
            1 -> {
                val response = value as APIResponse
                // Cleared before parsing, so the first state is already false even if stringToJson
                // or getString throws.
                first.value = false
                val json = Utils.stringToJson(response.data)
                if (json.getString("status") == "SUCCESS") {
                    val templates = json.getJSONArray("templates")
                    val length = templates.length()
                    val list = ArrayList<JSONObject>(length)
                    for (index in 0 until length) {
                        list.add(templates.getJSONObject(index))
                    }
                    second.value = list
                    // fourth is cleared only when no templates came back and third holds an empty
                    // String; third must be a String here or the cast throws. Zero templates with
                    // third "" sets fourth false, while one template leaves it unchanged.
                    if ((second.value as List<*>).isEmpty() && (third.value as String).length == 0) {
                        fourth.value = false
                    }
                } else {
                    println("getTemplate error $json")
                    fourth.value = false
                }
            }
            2 -> {
                CallViewKt.`SettingsView$lambda$11`(first, value as Boolean)
                // This branch passes second ahead of first to setAppticsState, but the else branch
                // keeps first ahead, so the two kinds give the helper different states in its
                // leading slot.
                CallViewKt.`SettingsView$setAppticsState`(second, first, third, fourth)
            }
            else -> {
                CallViewKt.`SettingsView$lambda$14`(first, value as Boolean)
                CallViewKt.`SettingsView$setAppticsState`(first, second, third, fourth)
            }
        }
    }
}
