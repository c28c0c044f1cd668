/*
 * Holds two actions for a number's favourite toggle. Branch 0 raises the loading flag and POSTs a
 * form-encoded favouritenumber request carrying the item's numberMapId. Success goes to
 * NumberPickerFavouriteResult and failure to branch 0 of NumberPickerDragTarget, and each of these
 * clears the flag again. Branch 1 sends no request and only writes local state.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Several callbacks share this class; classId selects the one that runs.
class NumberPickerFavouriteRequest private constructor(
    private val classId: Int,
    private val item: JSONObject,
    private val isFavLoadingDelegate: MutableState<Boolean>,
    private val isFav: Boolean,
    private val filteredItems: Any?,
    private val context: Any?,
    private val toaster: Any?
) : Function0<Any?> {

    /**
     * Builds branch 0. filteredItems must hold a SnapshotStateList of NumberGroup, because it is
     * cast to that type when the success handler is built.
     */
    constructor(
        context: Context,
        isFavLoadingDelegate: MutableState<Boolean>,
        toaster: ToasterState,
        filteredItems: Ref.ObjectRef<*>,
        item: JSONObject,
        isFav: Boolean
    ) : this(0, item, isFavLoadingDelegate, isFav, filteredItems, context, toaster)

    /**
     * Builds branch 1, where context and toaster are Boolean states and isFav decides which of
     * them is raised.
     */
    constructor(
        item: JSONObject,
        isFav: Boolean,
        isFavLoadingDelegate: MutableState<Boolean>,
        filteredItems: MutableState<*>,
        context: MutableState<*>,
        toaster: MutableState<*>
    ) : this(1, item, isFavLoadingDelegate, isFav, filteredItems, context, toaster)

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                isFavLoadingDelegate.value = true
                // getString throws JSONException if the item has no numberMapId, in which case no
                // request is sent.
                Request(
                    ReqParam(
                        "favouritenumber", "application/x-www-form-urlencoded", args = mutableMapOf(
                            "numberMapId" to item.getString("numberMapId")
                        )
                    )
                ).request("POST").then(
                    NumberPickerFavouriteResult(
                        context as Context,
                        isFavLoadingDelegate,
                        toaster as ToasterState,
                        filteredItems as Ref.ObjectRef<SnapshotStateList<NumberGroup>>,
                        item,
                        isFav
                    )
                ).catch(NumberPickerDragTarget(toaster, context, isFavLoadingDelegate, 0))
            }

            else -> {
                isFavLoadingDelegate.value = false
                (filteredItems as MutableState<JSONObject?>).value = item
                // The item is stored first. For example, isFav = true sets context.value to true
                // and leaves toaster untouched, while isFav = false raises toaster instead.
                if (isFav) {
                    (context as MutableState<Boolean>).value = true
                } else {
                    (toaster as MutableState<Boolean>).value = true
                }
            }
        }

        return Unit
    }

}
