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
import composebridge.shouldExecute

/**
 * Composable lambda for a text button; the two constructors differ only in parameter order and
 * pick the label through classId.
 */
class MessageListViewLambda16 : Function2<GapComposer, Int, Unit> {

    // Selects which of the two text button variants this instance renders
    val classId: Int
    val s: MutableState<Boolean>
    val messages: SnapshotStateList<APIResponse.Data.Message?>
    val ref: Ref.ObjectRef<Int>
    val list: MutableState<List<String>>
    val toaster: ToasterState
    val context: Context
    val errorMessage: Logger

    constructor(
        s: MutableState<Boolean>,
        messages: SnapshotStateList<APIResponse.Data.Message?>,
        ref: Ref.ObjectRef<Int>,
        list: MutableState<List<String>>,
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
        ref: Ref.ObjectRef<Int>,
        list: MutableState<List<String>>,
        messages: SnapshotStateList<APIResponse.Data.Message?>,
        toaster: ToasterState,
        context: Context,
        errorMessage: Logger
    ) {
        // The second constructor renders alternateTextButtonLabel; the argument order passed to
        // MessageListViewLambda23 matches the matching constructor there.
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
                    // The same click handler and flags are used in both variants, so only the
                    // label differs between them.
                    CardKt.TextButton(
                        MessageListViewLambda23(s, messages, ref, list, toaster, context, errorMessage),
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
                        MessageListViewLambda23(s, ref, list, messages, toaster, context, errorMessage),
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
