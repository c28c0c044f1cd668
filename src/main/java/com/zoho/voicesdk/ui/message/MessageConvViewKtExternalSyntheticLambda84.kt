/*
 * A success handler that ends the updating state, flips the favourite flag and writes the new flag
 * into the item JSON under isFavourite; both classId branches do the same steps.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import org.json.JSONObject

class MessageConvViewKtExternalSyntheticLambda84(private val item: JSONObject, private val isUpdating: MutableState<Boolean>, private val isFavourite: MutableState<Boolean>, private val classId: Int) : (Unit) -> Unit {

    override fun invoke(result: Unit) {
        when (classId) {
            0 -> {
                isUpdating.value = false
                // It toggles rather than sets, so a false flag becomes true, and the JSON receives
                // the value after the toggle.
                isFavourite.value = !isFavourite.value
                item.put("isFavourite", isFavourite.value)
            }
            else -> {
                isUpdating.value = false
                isFavourite.value = !isFavourite.value
                item.put("isFavourite", isFavourite.value)
            }
        }
    }
}
