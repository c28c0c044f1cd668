/*
 * Calls onConfirm only when both constructor flags are true; otherwise invoking does nothing.
 */
package com.zoho.zdialer.views.audiofiles

internal class AudioFilesCancelAction(
    private val flag: Boolean,
    private val flag2: Boolean,
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (flag && flag2) onConfirm.invoke()
    }
}
