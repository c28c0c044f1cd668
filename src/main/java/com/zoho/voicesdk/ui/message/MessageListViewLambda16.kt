@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import android.content.Context
import composebridge.CardKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import composebridge.shouldExecute

/**
 * Composable lambda for a text button; the two constructors differ only in parameter order and
 * pick the label and the action kind through classId.
 */
class MessageListViewLambda16 : Function2<GapComposer, Int, Unit> {

    // Selects which of the two text button variants this instance renders
    val classId: Int
    val s: MutableState<Boolean>
    val messages: SnapshotStateList<JSONObject?>
    val ref: Ref.ObjectRef<JSONObject?>
    val list: MutableState<Boolean>
    val toaster: ToasterState
    val context: Context
    val errorMessage: Logger

    constructor(
        s: MutableState<Boolean>,
        messages: SnapshotStateList<JSONObject?>,
        ref: Ref.ObjectRef<JSONObject?>,
        list: MutableState<Boolean>,
        toaster: ToasterState,
        context: Context,
        errorMessage: Logger,
    ) {
        // The first constructor renders textButtonLabel.
        classId = 0
        this.s = s
        this.messages = messages
        this.ref = ref
        this.list = list
        this.toaster = toaster
        this.context = context
        this.errorMessage = errorMessage
    }

    constructor(
        s: MutableState<Boolean>,
        ref: Ref.ObjectRef<JSONObject?>,
        list: MutableState<Boolean>,
        messages: SnapshotStateList<JSONObject?>,
        toaster: ToasterState,
        context: Context,
        errorMessage: Logger
    ) {
        // The second constructor renders alternateTextButtonLabel and deletes a scheduled message
        // (MessageListViewLambda23 kind 1); the first blocks or unblocks (kind 0).
        classId = 1
        this.s = s
        this.ref = ref
        this.list = list
        this.messages = messages
        this.toaster = toaster
        this.context = context
        this.errorMessage = errorMessage
    }

    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId) {
            0 -> {
                // Recomposition is skipped only when no input changed and execution is not forced
                // by bit 0.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The same click handler class and flags are used in both variants; the label
                    // and the handler's kind differ between them.
                    CardKt.TextButton(
                        MessageListViewLambda23(0, s, messages, ref, list, toaster, context, errorMessage),
                        null, false, null, null, null, textButtonLabel, composer,
                        805306368, 510
                    )
                } else {
                    // Skipping keeps the earlier button content unchanged.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    CardKt.TextButton(
                        MessageListViewLambda23(1, s, messages, ref, list, toaster, context, errorMessage),
                        null, false, null, null, null, alternateTextButtonLabel, composer,
                        805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
