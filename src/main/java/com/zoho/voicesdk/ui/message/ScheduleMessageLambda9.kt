/*
 * Builds the action row of a schedule dialog: a delete button only when showDelete is true, then a
 * confirm button. Each button's onClick is kept in a remembered slot and rebuilt only when its
 * compared inputs change. The confirm click captures the selected timezone map, the toaster, the
 * context, onDelete and the datetime state. Replace groups with distinct keys wrap both branches
 * of the delete choice, so slots stay aligned whichever branch runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.call.VMDropViewLambda9
import com.zoho.voicesdk.utils.RemoteImageLambda2

import org.json.JSONObject
import composebridge.shouldExecute

class ScheduleMessageLambda9(
    private val showDelete: Boolean,
    private val onDelete: (Any?) -> Unit,
    private val toasterState: ToasterState,
    private val context: Context,
    private val selectedTimezone: SnapshotStateMap<String, JSONObject>,
    private val datetime: MutableState<String>
) : (RowScope, GapComposer, Int) -> Unit {
    override fun invoke(
        `$this$Row`: RowScope,
        `$composer`: GapComposer,
        `$changed`: Int
    ) {
        // The row is skipped only when shouldExecute declines, given the force bit and whether
        // bits 0x11 equal 16.
        if (!`$composer`.shouldExecute(`$changed` and 1, (`$changed` and 17) != 16)) {
            `$composer`.skipToGroupEnd()
            return
        }
        // The two branches use different group keys, so the remembered click inside the delete
        // branch is never matched against the empty branch's slots.
        if (showDelete) {
            `$composer`.startReplaceGroup(130920993)
            val deleteAction = onDelete
            val deleteActionChanged = `$composer`.changed(deleteAction)
            var rememberedDeleteClick = `$composer`.rememberedValue()
            if (deleteActionChanged || rememberedDeleteClick === Composer.Companion.Empty) {
                // The click wraps onDelete with selector 19 and is rebuilt only when onDelete
                // changes.
                val newValue = VMDropViewLambda9(
                    19,
                    deleteAction
                )
                `$composer`.updateRememberedValue(value = newValue)
                rememberedDeleteClick = newValue
            }
            composableLambdaInstance(1610612814, true) @Composable {
            TextButton(
                onClick = rememberedDeleteClick as () -> Unit,
                content = deleteButtonContent
            )
            }.invoke(`$composer`, 1)
            `$composer`.endReplaceGroup()
        } else {
            // The empty group keeps the group structure in step when no delete button is shown.
            `$composer`.startReplaceGroup(131252538)
            `$composer`.endReplaceGroup()
        }
        val toasterChanged = `$composer`.changed(toasterState)
        val contextChanged = `$composer`.changedInstance(context)
        val toasterOrContextChanged = toasterChanged or contextChanged
        val deleteAction = onDelete
        // Only the toaster, the context and onDelete are compared. A new selectedTimezone map or
        // datetime state on its own does not rebuild the confirm click.
        val confirmInputsChanged = toasterOrContextChanged or `$composer`.changed(deleteAction)
        val composer = `$composer`
        var rememberedConfirmClick = composer.rememberedValue()
        if (confirmInputsChanged || rememberedConfirmClick === Composer.Companion.Empty) {
            val newValue = RemoteImageLambda2(
                selectedTimezone,
                toasterState,
                context,
                deleteAction,
                datetime
            )
            composer.updateRememberedValue(value = newValue)
            rememberedConfirmClick = newValue
        }
        composableLambdaInstance(1610612815, true) @Composable {
        TextButton(
            onClick = rememberedConfirmClick as () -> Unit,
            content = confirmButtonContent
        )
        }.invoke(composer, 1)
    }
}
