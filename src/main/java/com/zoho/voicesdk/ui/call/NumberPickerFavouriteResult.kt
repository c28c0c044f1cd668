/*
 * Handles the response to a favourite toggle. It decodes the body, and on a SUCCESS status flips
 * the item's isFavourite flag and moves the item between the favourites group and the
 * other-numbers group of the shared grouped list, creating the target group if it is absent. Any
 * other status shows the server message, or a generic failure text, as an error toast. Groups are
 * matched by their localized titles, so each numType must hold exactly the string getStringMsg
 * returns.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import composebridge.UIUtilsKt
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.DynamicObject
import com.zoho.zvoicesdk.utils.JsonUtils
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class NumberPickerFavouriteResult(
    private val context: Context,
    private val isFavLoadingDelegate: MutableState<Boolean>,
    private val toaster: ToasterState,
    private val filteredItems: Ref.ObjectRef<SnapshotStateList<NumberGroup>>,
    private val item: JSONObject,
    private val isFav: Boolean
) : Function1<Any?, Unit> {

    override fun invoke(res: Any?) {
        val response = res as APIResponse
        // The flag is cleared before decoding, so it also drops when decoding throws.
        isFavLoadingDelegate.value = false

        // Wraps response.data as the value of a data key so the serializer always receives one
        // object. For example, {"status":"SUCCESS"} becomes {"data":{"status":"SUCCESS"}}.
        val rawJsonString = """{"data":${response.data}}"""
        val apiResponse =
            JsonUtils.json.decodeFromString(DynamicObject.serializer(), rawJsonString)

        if (apiResponse.data["status"] == "SUCCESS") {
            // isFav is the state before the toggle, so the stored flag becomes its negation: true
            // turns into false as the item leaves favourites.
            item.put(
                "isFavourite",
                !isFav
            )

            if (isFav) {
                // remove and add compare JSONObject by identity, because org.json does not
                // override equals, so only the same item instance is found in a group.
                filteredItems.element.find { it.numType.equals(
                    UIUtilsKt.getStringMsg(context, R.string.favourites)
                ) }?.numbers?.remove(item)

                val numType =
                    UIUtilsKt.getStringMsg(context, R.string.other_nubers)
                // If no other-numbers group exists, a new one holding just this item is appended
                // at the end of the list.
                filteredItems.element.find { it.numType.equals(numType) }?.numbers?.add(item) ?: run {
                    filteredItems.element.add(
                        NumberGroup(
                            UIUtilsKt.getStringMsg(
                                context,
                                R.string.other_nubers
                            ),
                            mutableStateListOf(item)
                        )
                    )
                }
            } else {
                filteredItems.element.find { it.numType.equals(
                    UIUtilsKt.getStringMsg(context, R.string.other_nubers)
                ) }?.numbers?.remove(item)

                val numType =
                    UIUtilsKt.getStringMsg(context, R.string.favourites)
                // The same fallback applies here: a missing favourites group is created at the end
                // of the list with this item as its only entry.
                filteredItems.element.find { it.numType.equals(numType) }?.numbers?.add(item) ?: run {
                    filteredItems.element.add(
                        NumberGroup(
                            UIUtilsKt.getStringMsg(context, R.string.favourites),
                            mutableStateListOf(item)
                        )
                    )
                }
            }
            toaster.show(UIUtilsKt.getStringMsg(context, R.string.update_success), type = com.dokar.sonner.ToastType.Success)
        } else {
            // A missing message, or one that is not a String, falls back to the localized
            // update-failure text.
            toaster.show(
                apiResponse.data["message"] as String? ?: UIUtilsKt.getStringMsg(context, R.string.update_fail),
                type = com.dokar.sonner.ToastType.Error
            )
        }

    }

}
