/*
 * Passes item to function and then sets the shared state to false. Both classId branches do the
 * same thing, so the result does not depend on classId.
 */
package com.zoho.voicesdk.ui.call.more

import androidx.compose.runtime.MutableState
import org.json.JSONObject

private class DispositionRowClickHandler(
    val function: (JSONObject) -> Unit,
    val item: JSONObject,
    val state: MutableState<Boolean>,
    val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                function(item)
                state.value = false
            }
            else -> {
                function(item)
                state.value = false
            }
        }
    }
}
