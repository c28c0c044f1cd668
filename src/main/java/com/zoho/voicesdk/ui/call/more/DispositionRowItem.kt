/*
 * Renders the disposition at a lazy-list index as a DispositionRow and marks it selected when its
 * id matches item's id. Selecting it calls onSelect and hides the list by setting visible to
 * false. Edit and delete store the disposition in targetItem and raise showEdit or showDelete.
 */
package com.zoho.voicesdk.ui.call.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.json.JSONArray
import org.json.JSONObject

private class DispositionRowItem(
    val array: JSONArray,
    val item: JSONObject,
    val source: String,
    val onSelect: (JSONObject) -> Unit,
    val visible: MutableState<Boolean>,
    val targetItem: MutableState<JSONObject>,
    val showEdit: MutableState<Boolean>,
    val showDelete: MutableState<Boolean>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, it: Int) {

        val disposition = array.getJSONObject(it)
        val isSelected = disposition.optString("id") == item.optString("id")

        // The more menu is shown only for one specific source value. For any other source the row
        // can only be selected, with no edit or delete.
        val isLocal = source == "zoho_voice"

        DispositionRow(
            disposition = disposition,
            isSelected = isSelected,
            showMore = isLocal,
            onItemClick = {
                onSelect(disposition)
                visible.value = false
            },
            onEdit = {
                targetItem.value = disposition
                showEdit.value = true
            },
            onDelete = {
                targetItem.value = disposition
                showDelete.value = true
            }
        )
    }
}
