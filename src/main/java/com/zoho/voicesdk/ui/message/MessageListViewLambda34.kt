/*
 * Runs one of two load actions, chosen by kind, over shared list state. Kind 0 resets the
 * selection to an "All" entry, clears state1, sets state2 to true, forces page 1 in the query map
 * and fetches the message list. Any other kind passes the same states, plus scope and context, to
 * the documents loader.
 */
package com.zoho.voicesdk.ui.message

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class MessageListViewLambda34(private val kind: Int, val map: MutableMap<String, String>, val state: MutableState<JSONObject?>,
                                       val state1: MutableState<Boolean>,
                                       val state2: MutableState<Boolean>, val state3: MutableState<Boolean>, val ref: Ref.ObjectRef<JSONObject?>,
                                       val list: SnapshotStateList<JSONObject?>, val state4: MutableState<Boolean>, val state5: ParcelableSnapshotMutableIntState,
                                       val logger: Logger, val toasterState: ToasterState,
                                       val state6: ParcelableSnapshotMutableIntState,
                                       val state7: ParcelableSnapshotMutableIntState, val ref1: Ref.IntRef, val scope: CoroutineScope, val context: Context
) : Function0<Unit> {
    override fun invoke() {
        when(kind) {
             0 -> {
                 // A new JSONObject replaces the earlier selection, so the MutableState holds a
                 // new value with senderuid "all" and displayName "All".
                 state.value = JSONObject().apply { put("senderuid", "all"); put("displayName", "All") }
                 state1.value = false
                 `MessageListView$lambda$3`(state2, true)
                 // map is changed in place, so "page" stays "1" for any later reader of the same
                 // map.
                 map["page"] = "1"
                 // The selection, the flags and the page are all set before this call, so it
                 // receives the updated values. The trailing false is passed through unchanged.
                 `MessageListView$getMessageList`(
                     ref, list, map, state, state5, state3, ref1, logger,
                     toasterState, state6, state7, state2, false
                 )
             }
            else -> {
                // This branch skips the kind 0 resets and hands over the current states as they
                // are, with false as the last argument.
                DocumentUtils.`DocumentsView$load`(
                    list, state, state1, state2, state3, state4, scope,
                    state5, state6, state7, logger, context, toasterState, false
                )
            }
        }
    }
}
