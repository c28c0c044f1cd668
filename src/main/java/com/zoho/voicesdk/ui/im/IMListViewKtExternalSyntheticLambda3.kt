/*
 * Serves as a callback object that does one of two jobs, chosen by the `$r8$classId` set in the
 * constructor that built it. With id 0 it takes an APIResponse from the integration list call,
 * stores every integration in the shared list, and for a WHATSAPP entry records it and requests
 * its channels. On an empty or failed result it clears loading, and a failure is also logged and
 * shown as a toast. With id 1 it takes a LazyListScope and emits a sticky header plus message rows
 * for each group. Several fields hold different types per mode, so invoke casts them back.
 */
package com.zoho.voicesdk.ui.im

import android.content.Context

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshots.StateObject

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.message.`MessageListViewKt$MessageListView$lambda$47$1$0$0$3$0$$inlined$itemsIndexed$default$3`
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zdialer.views.`NativeCallLogsKt$CallLogList$lambda$0$0$0$$inlined$items$default$3`
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class `IMListViewKt$$ExternalSyntheticLambda3` : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke: the second constructor sets 0 and the first sets 1, and the
     * other branch is used for any value but 0.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * In mode 0 integrations are appended here; in mode 1 it is read as MessageGroup entries, so
     * any other element type fails the cast.
     */
    @JvmField val `f$0`: SnapshotStateList<Any>
    @JvmField val `f$1`: Logger
    @JvmField val `f$6`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$4`: StateObject
    @JvmField val `f$3`: MutableState<Any?>
    @JvmField val `f$5`: MutableState<Any?>
    @JvmField val `f$8`: Ref.ObjectRef<*>
    @JvmField val `f$9`: MutableState<Any?>
    @JvmField val `f$10`: MutableState<Any?>
    @JvmField val `f$7`: Any?

    constructor(
        list: SnapshotStateList<Any>,
        logger: Logger,
        state: MutableIntState,
        state1: MutableIntState,
        state2: MutableIntState,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        ref: Ref.ObjectRef<*>,
        state5: MutableState<Any?>,
        state6: MutableState<Any?>,
        context: Context
    ) {
        `$r8$classId` = 1
        `f$0` = list
        `f$1` = logger
        `f$6` = state
        `f$2` = state1
        // The cast is needed because the field is declared as StateObject rather than
        // MutableIntState.
        `f$4` = state2 as StateObject
        `f$3` = state3
        `f$5` = state4
        `f$8` = ref
        `f$9` = state5
        `f$10` = state6
        `f$7` = context
    }

    constructor(
        list: SnapshotStateList<Any>,
        logger: Logger,
        state: ToasterState,
        state1: MutableState<Any?>,
        map: SnapshotStateMap<*, *>,
        state2: MutableState<Any?>,
        list1: SnapshotStateList<*>,
        ref: Ref.IntRef,
        ref1: Ref.ObjectRef<*>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>
    ) {
        `$r8$classId` = 0
        `f$0` = list
        `f$1` = logger
        `f$2` = state
        `f$3` = state1
        `f$4` = map
        `f$5` = state2
        `f$6` = list1
        `f$7` = ref
        `f$8` = ref1
        `f$9` = state3
        `f$10` = state4
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: Any?): Any? {
        when (`$r8$classId`) {
            // Handles the integration list response
            0 -> {
                // These casts only hold because the second constructor stored these exact types in
                // these fields.
                val toasterState = `f$2` as ToasterState
                val map = `f$4` as SnapshotStateMap<*, *>
                val list = `f$6` as SnapshotStateList<*>
                val intRef = `f$7` as Ref.IntRef
                val response = p1 as APIResponse
                // The whole body is parsed first; getString on status throws JSONException if the
                // key is absent, ending this callback early.
                val json = Utils.stringToJson(response.data)
                val logger = `f$1`
                val loadingState = `f$9`
                if (json.getString("status") == "SUCCESS") {
                    val integrations = json.getJSONArray("integrations")
                    if (integrations.length() > 0) {
                        val length = integrations.length()
                        // Every integration is appended, WHATSAPP included, so an array of three
                        // with one WHATSAPP gives three list entries and one channel request.
                        for (index in 0 until length) {
                            val integration: JSONObject = integrations.getJSONObject(index)
                            val id = integration.getString("id")
                            if (id == "WHATSAPP") {
                                // The WHATSAPP integration is kept on its own before its channels
                                // are requested.
                                `f$3`.value = integration
                                // Passes the shared map, lists, refs, toaster and loading state on
                                // to the channel request for this integration id.
                                `IMListView$getChanelList$default`(map, `f$5`, list, intRef, `f$8`, logger,
                                    toasterState, loadingState, `f$10`, id, null, 3072)
                            }
                            `f$0`.add(integration)
                        }
                    } else {
                        // Only an empty array or a failed status clears loading in this branch; a
                        // non-empty list without WHATSAPP leaves it unchanged.
                        `IMListView$lambda$18`(loadingState, false)
                    }
                } else {
                    `IMListView$lambda$18`(loadingState, false)
                    // The message key is read again for the toast, so the log and the user see the
                    // same text.
                    logger.e("getIntegrationList API parse Error " + json.getString("message"))
                    val message = json.getString("message")
                    toasterState.show(message, type = ToastType.Error)
                }
                return Unit
            }
            // Builds the grouped message list: a sticky header and the items of each group
            else -> {
                val intState = `f$6` as MutableIntState
                val intState1 = `f$2` as MutableIntState
                val intState2 = `f$4` as MutableIntState
                val context = `f$7` as Context
                val content = p1 as LazyListScope
                val list = `f$0`
                // The group index is handed to each row's content, along with the list itself.
                list.forEachIndexed { index, item ->
                    val group = item as MessageGroup
                    // The header content is built from the current group alone.
                    val header = `IMConversationViewKt$$ExternalSyntheticLambda49`(group, 2)
                    content.stickyHeader(
                        content = composableLambdaInstance(1041464299, true, header)
                            as @Composable LazyItemScope.() -> Unit
                    )
                    val messages = group.messages
                    val size = messages.size
                    // Content types for the rows are derived from this group's messages.
                    val contentType = `NativeCallLogsKt$CallLogList$lambda$0$0$0$$inlined$items$default$3`(14, messages)
                    val itemContent = `MessageListViewKt$MessageListView$lambda$47$1$0$0$3$0$$inlined$itemsIndexed$default$3`(
                        messages, `f$1`, index, list, intState, intState1, intState2, `f$3`, `f$5`, `f$8`, `f$9`, `f$10`, context
                    )
                    // Adds one row per message with a null key, so rows are identified by
                    // position; a group of 4 messages adds 4 rows after its header.
                    content.items(
                        size,
                        null,
                        contentType as (Int) -> Any?,
                        composableLambdaInstance(2039820996, true, itemContent)
                            as @Composable LazyItemScope.(Int) -> Unit
                    )
                }
                return Unit
            }
        }
    }
}
