/*
 * Function object that redraws the bar by calling Bar_XO_JAsU again with the background, fill and
 * marker colors captured at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views.phoneconfig

import androidx.compose.runtime.GapComposer
import composebridge.Updater

/** Recomposes [Bar_XO_JAsU] with the captured colors. */
class PhoneConfigDetailBarContent(
    private val backgroundColor: Long,
    private val fillColor: Long,
    private val markerColor: Long,
    changed: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        // Ignores the incoming changed value and passes flags derived from 1.
        Bar_XO_JAsU(
            backgroundColor, fillColor, markerColor,
            composer, Updater.updateChangedFlags(1)
        )
    }
}
