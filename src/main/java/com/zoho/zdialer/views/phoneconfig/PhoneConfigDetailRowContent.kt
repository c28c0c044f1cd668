/*
 * Function object for three row values in the configuration section. Id 0 shows the incoming agent
 * name, 1 the outgoing agents, and any other id the call brand name. Each falls back to the
 * captured fallbackText. Each redraw first passes the shouldExecute test and skips its group when
 * the test fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.phoneconfig

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.unit.dp

import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail
import composebridge.shouldExecute

/** Value content of the agent, outgoing agents and call branding rows. */
class PhoneConfigDetailRowContent(
    private val detail: PhoneConfigDetail,
    private val fallbackText: String,
    private val id: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        when (this.id) {
            0 -> incomingAgent(composer, changed)

            1 -> outgoingAgents(composer, changed)

            else -> callBrand(composer, changed)
        }
    }

    fun callBrand(
        composer: GapComposer,
        changed: Int
    ) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val callBrandName = detail.callBrandName
            // Only null falls back to fallbackText. An empty brand name is shown as it is.
            ValueText_iJQMabo(0, 0L, composer, if (callBrandName != null) callBrandName else fallbackText)
        } else {
            composer.skipToGroupEnd()
        }
    }

    fun incomingAgent(
        composer: GapComposer,
        changed: Int
    ) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val incomingAgentName = detail.incomingAgentName
            // Follows the same rule as callBrand: null gives fallbackText, and any other string,
            // including an empty one, is shown.
            ValueText_iJQMabo(0, 0L, composer, if (incomingAgentName != null) incomingAgentName else fallbackText)
        } else {
            composer.skipToGroupEnd()
        }
    }

    fun outgoingAgents(
        composer: GapComposer,
        changed: Int
    ) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // An empty list shows fallbackText instead of agents. A non-empty list lays the agents
            // out in a FlowRow, which wraps them onto new lines with 6 dp gaps both ways.
            if (detail.outgoingAgents.isEmpty()) {
                // Distinct replace group keys for each branch let the composer tell the empty and
                // non-empty layouts apart.
                composer.startReplaceGroup(2077566346)
                ValueText_iJQMabo(0, 0L, composer, fallbackText)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(2077645117)
                val horizontalSpacing = Arrangement.spacedBy(6.dp)
                val verticalSpacing = Arrangement.spacedBy(6.dp)
                // The FlowRow items come from PhoneConfigDetailAgentsContent with id 2, built over
                // the same detail.
                val rememberComposableLambda = rememberComposableLambda(
                    1786315562,
                    PhoneConfigDetailAgentsContent(detail, 2),
                    composer
                )
                FlowRow(
                    null,
                    horizontalSpacing,
                    verticalSpacing,
                    null,
                    0,
                    0,
                    rememberComposableLambda,
                    composer,
                    1573296,
                    57
                )
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
