/*
 * Stores every argument of one DialogPromptView call and replays them when invoked with a
 * composer, so the prompt is composed again with the same title, texts, hint and callbacks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import composebridge.DialogPromptView

internal class DialogPromptRenderer(
    private val title: String,
    private val message: String,
    private val confirmText: String,
    private val cancelText: String,
    private val onValueChange: (String) -> Unit,
    private val onConfirm: () -> Unit,
    private val hint: String,
    private val changed: Int,
    private val changed1: Int
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, flags: Int) {
        // Before passing it on, the lowest bit of the stored changed mask is set with
        // updateChangedFlags; changed1 is passed through as given.
        DialogPromptView(
            title,
            message,
            confirmText,
            cancelText,
            onValueChange,
            onConfirm,
            hint,
            composer,
            updateChangedFlags(changed or 0x00000001),
            changed1
        )
    }
}
