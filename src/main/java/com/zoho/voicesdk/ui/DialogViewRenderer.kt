/*
 * Holds the arguments of one DialogView call, including the page content and a second composable
 * lambda. Whenever it is invoked with a composer, it calls DialogView with them again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import composebridge.DialogView

internal class DialogViewRenderer(
    private val title: String,
    private val isVisible: Boolean,
    private val onDismiss: () -> Unit,
    private val isCancelable: Boolean,
    private val pageContent: @Composable () -> Unit,
    private val content: ComposableLambdaImpl,
    private val changed: Int,
    private val changed1: Int
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, flags: Int) {
        // Only the first mask is altered: its lowest bit is set via updateChangedFlags, while
        // changed1 goes through as given.
        DialogView(
            title,
            isVisible,
            onDismiss,
            isCancelable,
            pageContent,
            content,
            composer,
            updateChangedFlags(changed or 0x00000001),
            changed1
        )
    }
}
