/*
 * Function object that redraws a direction header by calling DirectionHeader_iJQMabo again with
 * the icon, color and text captured at construction. The constructor takes them in a different
 * order from the call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views.phoneconfig

import androidx.compose.runtime.GapComposer
import composebridge.Updater

/** Recomposes [DirectionHeader_iJQMabo] with the captured icon, color and text. */
class PhoneConfigDetailDirectionHeaderContent(
    private val color: Long,
    private val text: String,
    private val icon: Int,
    changed: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        // The flags come from 1, not from the incoming changed value.
        DirectionHeader_iJQMabo(
            icon, color, text, composer,
            Updater.updateChangedFlags(1)
        )
    }
}
