/*
 * Fills the phone configuration detail column with one of two fixed layouts, chosen by which
 * constructor built the object: number rows, or incoming and outgoing configuration rows. Each row
 * is a LabelRow whose value is a remembered composable lambda built from the captured detail,
 * context or text, so classes such as PhoneConfigDetailFieldContent and
 * PhoneConfigDetailRowContent supply the values. Some rows depend on the subscription pack, agent
 * mode, incoming route or data center. These sit in replace groups, and every branch opens and
 * closes its own group so the composer's group structure stays balanced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.phoneconfig

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider_9IZ8Weo
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.R.drawable
import com.zoho.voicesdk.ui.SearchBoxTextContent
import com.zoho.zdialer.R.string
import com.zoho.zdialer.ZohoVoiceComposableContent
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import composebridge.shouldExecute

/** Column content of the phone configuration detail: number rows, or incoming and outgoing configuration rows. */
class PhoneConfigDetailColumnContent private constructor(
    private val id: Int,
    private val detail: PhoneConfigDetail,
    private val context: Context,
    private val text: String,
) : (ColumnScope, GapComposer, Int) -> Unit {

    /** Incoming and outgoing configuration rows; [text] is shown for missing values. */
    constructor(detail: PhoneConfigDetail, context: Context, text: String) : this(0, detail, context, text)

    /** Number rows; [text] is shown as the location. */
    constructor(detail: PhoneConfigDetail, text: String, context: Context) : this(1, detail, context, text)

    /**
     * Dispatches on the id fixed by the constructor. Id 0, from the (detail, context, text)
     * constructor, draws the configuration rows. Every other id, which is 1 from the (detail,
     * text, context) constructor, draws the number rows. Swapping the order of the last two
     * arguments therefore changes the layout. The ColumnScope receiver is not used.
     */
    override fun invoke(scope: ColumnScope, composer: GapComposer, changed: Int) {
        when (this.id) {
            0 -> configurationRows(composer, changed)

            else -> numberRows(composer, changed)
        }
    }

    /**
     * Draws six labelled rows in fixed order: display name, number, location, cost, calls enabled
     * and number status. Each value is a remembered lambda handed to LabelRow beside its localized
     * label.
     */
    fun numberRows(
        composer: GapComposer,
        changed: Int
    ) {
        // The skip test uses bits 0 and 4 of changed. The second argument is false only when bit 4
        // is set and bit 0 is clear: changed = 16 gives false, while 17 or 0 give true.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val stringResource = stringResource(string.pc_display_name, composer)
            val rememberComposableLambda = rememberComposableLambda(
                -1610807682,
                PhoneConfigDetailFieldContent(detail, 2, 0),
                composer
            )
            LabelRow(stringResource, rememberComposableLambda, composer, 48)
            val stringResource2 = stringResource(string.pc_number, composer)
            val rememberComposableLambda2 = rememberComposableLambda(
                1317497831,
                PhoneConfigDetailFieldContent(detail, 3, 0),
                composer
            )
            LabelRow(stringResource2, rememberComposableLambda2, composer, 48)
            val stringResource3 = stringResource(string.pc_location, composer)
            // The location row shows the text captured by the (detail, text, context) constructor,
            // not a field of detail.
            val rememberComposableLambda3 = rememberComposableLambda(
                -953969914,
                SearchBoxTextContent(text, 26),
                composer
            )
            LabelRow(stringResource3, rememberComposableLambda3, composer, 48)
            val stringResource4 = stringResource(string.pc_cost, composer)
            val rememberComposableLambda4 = rememberComposableLambda(
                1069529637,
                PhoneConfigDetailFieldContent(detail, 4, 0),
                composer
            )
            LabelRow(stringResource4, rememberComposableLambda4, composer, 48)
            val stringResource5 = stringResource(string.pc_calls_enabled, composer)
            val rememberComposableLambda5 = rememberComposableLambda(
                -1201938108,
                PhoneConfigDetailFieldContent(detail, 5, 0),
                composer
            )
            LabelRow(stringResource5, rememberComposableLambda5, composer, 48)
            val stringResource6 = stringResource(string.pc_number_status, composer)
            // The status row is the only row in this layout that also needs the Android context.
            val rememberComposableLambda6 = rememberComposableLambda(
                821561443,
                PhoneConfigDetailContextContent(context, detail, 3),
                composer
            )
            LabelRow(stringResource6, rememberComposableLambda6, composer, 48)
        } else {
            // When the skip test says nothing needs redrawing, skipToGroupEnd keeps the previously
            // composed rows.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Incoming and outgoing configuration rows.
     */
    fun configurationRows(
        composer: GapComposer,
        changed: Int
    ) {
        // Uses the same skip test as numberRows. The incoming section comes first: header,
        // optional mode, agent or route, recording, then optional business hours. A divider
        // follows, then the outgoing section: header, agents, recording and optional call
        // branding.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            DirectionHeader_iJQMabo(
                drawable.icon_phone_incoming,
                PhoneConfigUtils.incomingColor,
                stringResource(string.pc_incoming_config, composer),
                composer,
                0
            )
            // A missing profile or subscription yields -1, which is outside 0..11, so the mode row
            // is hidden. For example, packId 5 shows the mode row and 12 hides it.
            val packId = PhoneConfigService.profile()?.subscription?.packId ?: -1
            // Pack 1 shows the mode only when isSoloWithUsers; packs 0 to 11 otherwise.
            val showMode = if (packId == 1) PhoneConfigService.isSoloWithUsers() else packId in 0..11
            if (showMode) {
                // Each branch opens its own replace group with a distinct key so the composer can
                // tell which branch produced the stored slots. The empty else group exists for the
                // same reason. Every startReplaceGroup must be matched by endReplaceGroup before
                // the branch ends.
                composer.startReplaceGroup(-1470272477)
                val stringResource7 = stringResource(string.pc_mode, composer)
                val rememberComposableLambda7 = rememberComposableLambda(
                    -962679748,
                    PhoneConfigDetailContextContent(context, detail, 2),
                    composer
                )
                LabelRow(stringResource7, rememberComposableLambda7, composer, 48)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1470070667)
                composer.endReplaceGroup()
            }
            // Agent mode shows only the agent row. Otherwise the row depends on the incoming
            // route.
            if (detail.isIncomingAgentMode) {
                composer.startReplaceGroup(-1470026182)
                val stringResource8 = stringResource(string.pc_agent, composer)
                // Id 0 of PhoneConfigDetailRowContent shows the incoming agent name, or text when
                // that name is null.
                val rememberComposableLambda8 = rememberComposableLambda(
                    -1767254669,
                    PhoneConfigDetailRowContent(detail, text, 0),
                    composer
                )
                LabelRow(stringResource8, rememberComposableLambda8, composer, 48)
                composer.endReplaceGroup()
            } else {
                // This outer group is closed at the end of the else branch, after the inner route
                // group has been closed inside whichever branch ran.
                composer.startReplaceGroup(-1469861510)
                val incomingRoute = detail.incomingRoute
                // With no incoming route nothing is drawn; only an empty inner group is recorded.
                if (incomingRoute == null) {
                    composer.startReplaceGroup(-1469861511)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1469861510)
                    // Ordinals 0, 1 and 2 select the queue, forward and IVR labels. The value
                    // lambda is the same in all three branches, so only the label differs. An
                    // ordinal outside 0..2 throws NoWhenBranchMatchedException while both groups
                    // are still open.
                    when (incomingRoute.kind.ordinal) {
                        0 -> {
                            val labelRes = string.pc_queue_name
                            // The label is read through the captured context with getString
                            // instead of stringResource.
                            val label = context.getString(labelRes)
                            val rememberComposableLambda9 = rememberComposableLambda(
                                1028133914,
                                ZohoVoiceComposableContent(incomingRoute, 21, text),
                                composer
                            )
                            LabelRow(label, rememberComposableLambda9, composer, 48)
                            // Closes the inner route group opened before the when. Each branch
                            // closes it itself.
                            composer.endReplaceGroup()
                        }

                        1 -> {
                            val labelRes = string.pc_forward_to
                            val label2 = context.getString(labelRes)
                            val rememberComposableLambda10 = rememberComposableLambda(
                                1028133914,
                                ZohoVoiceComposableContent(incomingRoute, 21, text),
                                composer
                            )
                            LabelRow(label2, rememberComposableLambda10, composer, 48)
                            composer.endReplaceGroup()
                        }

                        2 -> {
                            val labelRes = string.pc_ivr_profile
                            val label3 = context.getString(labelRes)
                            val rememberComposableLambda11 = rememberComposableLambda(
                                1028133914,
                                ZohoVoiceComposableContent(incomingRoute, 21, text),
                                composer
                            )
                            LabelRow(label3, rememberComposableLambda11, composer, 48)
                            composer.endReplaceGroup()
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // Closes the outer group opened for the case without agent mode.
                composer.endReplaceGroup()
            }
            // Incoming recording rows are drawn whether or not agent or route rows were.
            RecordingRows(detail.incomingRecording, composer, 0)
            // The pack is read again here, and -1 again stands for a missing profile or
            // subscription. Business hours are hidden only for pack 1 without solo-with-users. So
            // packId -1 or 7 still shows them, unlike the mode row above.
            val packId2 = PhoneConfigService.profile()?.subscription?.packId ?: -1
            if (packId2 == 1 &&
                !PhoneConfigService.isSoloWithUsers()
            ) {
                composer.startReplaceGroup(-1469410987)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1469591655)
                val stringResource9 = stringResource(string.pc_business_hours, composer)
                val rememberComposableLambda12 = rememberComposableLambda(
                    -1503557644,
                    PhoneConfigDetailFieldContent(detail, 1, 0),
                    composer
                )
                LabelRow(stringResource9, rememberComposableLambda12, composer, 48)
                composer.endReplaceGroup()
            }
            // The divider has 8 dp of vertical padding and separates the incoming and outgoing
            // sections.
            HorizontalDivider_9IZ8Weo(Modifier.padding(vertical = 8.dp), 0.0f, 0L, composer, 6, 6)
            // The outgoing header uses missedColor, where the incoming header used incomingColor.
            DirectionHeader_iJQMabo(
                drawable.icon_phone_outgoing,
                PhoneConfigUtils.missedColor,
                stringResource(string.pc_outgoing_config, composer),
                composer,
                0
            )
            // The agents value is PhoneConfigDetailRowContent with id 1, which shows text when the
            // outgoing agent list is empty.
            val stringResource10 = stringResource(string.pc_agents, composer)
            val rememberComposableLambda13 = rememberComposableLambda(
                1826703137,
                PhoneConfigDetailRowContent(detail, text, 1),
                composer
            )
            LabelRow(stringResource10, rememberComposableLambda13, composer, 48)
            RecordingRows(detail.outgoingRecording, composer, 0)
            // Call branding is shown only when dcTable returns exactly "US". Any other value
            // leaves just an empty group.
            if (PhoneConfigService.dcTable() == "US") {
                composer.startReplaceGroup(-1468267242)
                val stringResource11 = stringResource(string.pc_call_branding, composer)
                // Id 2 shows the call brand name, or text when that name is null.
                val rememberComposableLambda14 = rememberComposableLambda(
                    -1239860619,
                    PhoneConfigDetailRowContent(detail, text, 2),
                    composer
                )
                LabelRow(stringResource11, rememberComposableLambda14, composer, 48)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1468145195)
                composer.endReplaceGroup()
            }
        } else {
            // Keeps the previous configuration rows when the skip test says nothing changed.
            composer.skipToGroupEnd()
        }
    }
}
