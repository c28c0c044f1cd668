/*
 * Restart lambda that calls ScheduleMessage again with its captured arguments when the composer
 * recomposes that scope. The first changed mask gets bit 1 set through updateChangedFlags, and the
 * second is passed as it is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.GapComposer
import composebridge.Updater

internal class ScheduleMessageLambda2(
    private val time: Long,
    private val timezone: String,
    private val isNow: Boolean,
    private val onDone: (Any?) -> Unit,
    private val changed: Int,
    private val changed1: Int
) : (GapComposer, Int) -> Unit {
    override fun invoke(`$composer`: GapComposer, `$force`: Int) {
        ScheduleMessage(
            time,
            timezone,
            isNow,
            onDone,
            `$composer`,
            Updater.updateChangedFlags(changed or 1),
            changed1
        )
    }
}
