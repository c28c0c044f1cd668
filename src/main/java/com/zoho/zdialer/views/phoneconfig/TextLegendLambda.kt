@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views.phoneconfig

import androidx.compose.runtime.GapComposer
import composebridge.Updater

// Recomposes either the value text or the legend with the captured text and colour value
class TextLegendLambda(
    private val value: Long,
    private val text: String,
    private val isValueText: Boolean
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(p1: GapComposer, p2: Int) {
        // Picks ValueText when isValueText is set and Legend otherwise. Both get the same captured
        // value and text, and the incoming p2 is ignored.
        if (isValueText) {
            ValueText_iJQMabo(
                Updater.updateChangedFlags(1),
                    value, p1, text)
        } else {
            Legend_Iv8Zu3U(Updater.updateChangedFlags(1),
                value, p1, text)
        }
    }
}
