/*
 * Function object that redraws a badge by calling Badge_sW7UJKQ again with the label, color,
 * outlined flag, optional icon and defaults mask captured at construction. The changed value given
 * to the constructor is not kept.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views.phoneconfig

import androidx.compose.runtime.GapComposer
import composebridge.Updater

/** Recomposes [Badge_sW7UJKQ] with the captured arguments. */
class PhoneConfigDetailBadgeContent(
    private val label: String,
    private val color: Long,
    private val outlined: Boolean,
    private val icon: Int?,
    changed: Int,
    private val defaults: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        // The incoming changed argument is ignored. The flags passed on are always derived from 1.
        Badge_sW7UJKQ(
            label, color, outlined, icon, composer,
            Updater.updateChangedFlags(1),
            defaults)
    }
}
