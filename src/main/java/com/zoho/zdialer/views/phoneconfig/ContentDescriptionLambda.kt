/*
 * Sets an accessibility content description for one phone configuration entry when used as a
 * semantics block, choosing between the detail's incoming and outgoing enabled flag.
 */
package com.zoho.zdialer.views.phoneconfig

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail

class ContentDescriptionLambda(
    private val label: String,
    private val doCallConfigDetail: PhoneConfigDetail,
    private val callingStatus: String,
    private val disabled: String,
    private val isInComingType: Boolean
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        val status = if (isInComingType) {
            (doCallConfigDetail.isIncomingEnabled)
        } else {
            doCallConfigDetail.isOutgoingEnabled
        }

        // The parts are joined with a single space: a true flag gives label + " " + callingStatus,
        // and a false one gives label + " " + disabled.
        p1.contentDescription = label + " " + if (status) callingStatus else disabled
    }
}
