/*
 * Runs as a confirmation action: it hides the dialog by clearing dialogShown, then calls
 * IMConversationViewStatusUpdate with "OPEN" when isOpen is true and "BLOCKED" otherwise, passing
 * the three progress flags through unchanged.
 */
package com.zoho.voicesdk.ui.im

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.common.Logger

internal class IMConversationViewStatusAction(
    private val context: Context, private val dialogShown: MutableState<Boolean>, private val updating: MutableState<Boolean>,
    private val failed: MutableState<Boolean>, private val working: MutableState<Boolean>, private val toaster: ToasterState, private val logger: Logger, private val isOpen: Boolean
) : () -> Unit {
    override fun invoke() {
        // The dialog is hidden before the update starts, so it closes even if the status update
        // fails.
        dialogShown.value = false
        IMConversationViewStatusUpdate(toaster, context, logger, if(isOpen) "OPEN" else "BLOCKED", updating, failed, working)
    }
}
