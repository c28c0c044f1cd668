/*
 * Provides one-argument callbacks over a shared snapshot list, with classId choosing what invoke
 * does. Case 0 registers one lazy-list item per list entry, and every other classId fills the list
 * from a contacts API response. Because both cases use the same list, a response handled by the
 * second case replaces the entries that the first case renders.
 */
package com.zoho.zdialer.views.documents

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.logs.LogsListViewItemsDefault4
import com.zoho.zdialer.views.NativeCallLogsItemsDefault3
import com.zoho.zvoicesdk.model.APIResponse
import org.json.JSONArray
import org.json.JSONObject

class DocumentsViewLambda29(items: SnapshotStateList<Any?>, classId: Int) : Function1<Any?, Any?> {
    @JvmField
    val classId: Int = classId

    @JvmField
    val items: SnapshotStateList<Any?> = items

    /**
     * The returned value is always Unit, for both cases.
     */
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        val list = items
        when (classId) {
            0 -> {
                val content = value as LazyListIntervalContent
                val size = list.size
                val contentType = NativeCallLogsItemsDefault3(21, list)
                val itemContent = LogsListViewItemsDefault4(1, list)
                // The key argument is null, so items are identified by position. The item count is
                // taken once here, and a later change to the list takes effect when this callback
                // runs again.
                content.items(size, null, contentType, ComposableLambdaImpl(itemContent, true, 2039820996))
                return unit
            }
            else -> {
                val response = value as APIResponse
                // A missing "status" or "contacts" field makes the org.json getters throw a
                // JSONException instead of returning a default.
                val json: JSONObject = Utils.stringToJson(response.data)
                // Any status other than "SUCCESS" leaves the list untouched.
                if (json.getString("status") == "SUCCESS") {
                    val contacts: JSONArray = json.getJSONArray("contacts")
                    // The list is cleared before copying, so its contents are replaced rather than
                    // appended. An empty contacts array leaves the list empty.
                    list.clear()
                    val length = contacts.length()
                    for (index in 0 until length) {
                        val contact: JSONObject = contacts.getJSONObject(index)
                        list.add(contact)
                    }
                }
                return unit
            }
        }
    }
}
