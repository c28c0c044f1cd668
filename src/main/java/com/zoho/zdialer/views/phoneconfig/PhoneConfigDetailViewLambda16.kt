/*
 * Draws six parts of the phone config detail screen and picks one by classId. The parts are the
 * call stats card, the business hours value, the display name, the phone number row with an
 * optional flag, the monthly cost, and a flow row of items. invoke receives the composer in p1 and
 * a changed-flags Int in p2, and every branch returns Unit. Every part except the card composes
 * only when shouldExecute allows it, and otherwise skips its group. Branches that choose between
 * values open separate replace groups so the composer can match them when it recomposes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.phoneconfig

import composebridge.ImageKt
import androidx.compose.foundation.layout.Arrangement
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.Expect_jvmKt
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`

import com.zoho.voicesdk.utils.getCountryCode
import composebridge._Lifecycles

import com.zoho.zdialer.R
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService

import composebridge.MathKt
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

// Composable parts of the phone config detail view; classId selects which part is drawn.
class PhoneConfigDetailViewLambda16(
    private val detail: PhoneConfigDetail,
    private val classId: Int,
    marker: Byte,
) : Function2<Any?, Any?, Any?> {
    // Always builds the first part; the Int argument is not used.
    constructor(detail: PhoneConfigDetail, unused: Int) : this(
        detail,
        0,
        0
    )

    /**
     * classId 0 draws CallStatsCard; 1 to 4 draw single values or the number row; any higher value
     * draws the flow row.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId) {
            0 -> {
                (p1 as GapComposer)
                (p2 as Int)
                val detail = this.detail
                // The flags in p2 are not passed on; the card gets flags computed by
                // Updater.updateChangedFlags from 1.
                CallStatsCard(detail,p1, Updater.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                (p1 as GapComposer)
                val value = p2 as Int
                if (p1.shouldExecute(value and 1, (value and 3) != 2)) {
                    val hoursName = this.detail.businessHoursName
                    // A null name falls back to the pc_default_24x7 string resource. Any other
                    // value, even a blank one, is shown as it is.
                    if (hoursName == null) {
                        // Each branch opens a different group key, so the resource lookup in one
                        // branch does not mix with the other.
                        p1.startReplaceGroup(-1809882596)
                        val defaultLabel = MathKt.stringResource(
                            R.string.pc_default_24x7,
                            p1
                        )
                        // The group closes before ValueText_iJQMabo is called. Only the resource
                        // lookup sits inside the group, and the text call comes after it in both
                        // branches.
                        p1.end(false)
                        ValueText_iJQMabo(0, 0L, p1, defaultLabel)
                    } else {
                        p1.startReplaceGroup(-1809883464)
                        p1.end(false)
                        ValueText_iJQMabo(0, 0L, p1, hoursName)
                    }
                } else {
                    p1.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                (p1 as GapComposer)
                val value = p2 as Int
                if (p1.shouldExecute(value and 1, (value and 3) != 2)) {
                    val displayName = this.detail.displayName
                    // A blank name, for example "  ", is shown as "-", so the row never shows
                    // empty text.
                    val stringValue = if (!displayName.isBlank()) displayName else "-"
                    ValueText_iJQMabo(0, 0L, p1, stringValue)
                } else {
                    p1.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val detail = this.detail
                // detail.country selects the flag image, while the number is formatted from
                // detail.countryCode further down. The two fields are read separately.
                val countryCode = detail.country
                (p1 as GapComposer)
                val value = p2 as Int
                if (p1.shouldExecute(value and 1, (value and 3) != 2)) {
                    // Row children start at the leading edge and are centered vertically, so the
                    // flag lines up with the number text.
                    val row = RowKt.rowMeasurePolicy(
                        OffsetKt.Start_2,
                        Alignment.CenterVertically,
                        p1,
                        48
                    )
                    val currentCompositeKeyHash = p1.compositeKeyHashCode.hashCode()
                    val localScope = p1.currentCompositionLocalScope()
                    val materializeModifier = AbsoluteAlignment.materializeModifier(p1, Modifier)
                    // A new LayoutNode is created only while inserting; otherwise the existing
                    // node is reused. The setters then update it before any child is emitted.
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(LayoutNode.Constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(
                        p1,
                        row,
                        ComposeUiNode.SetMeasurePolicy
                    )
                    Updater.set_impl(
                        p1,
                        localScope,
                        ComposeUiNode.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        p1,
                        currentCompositeKeyHash,
                        ComposeUiNode.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(p1)
                    Updater.set_impl(
                        p1,
                        materializeModifier,
                        ComposeUiNode.SetModifier
                    )
                    // The flag and a 6f gap are added only when the country is not empty. With an
                    // empty country the number stands alone in the row.
                    if (countryCode.length > 0) {
                        p1.startReplaceGroup(621670495)
                        // getCountryCode turns the country value into the resource passed to
                        // painterResource. The image is drawn at 18f by 12f and has no content
                        // description.
                        ImageKt.Image(
                            _Lifecycles.painterResource(
                                getCountryCode(countryCode),
                                0,
                                p1
                            ),
                            null,
                            SizeKt.size_VpY3zN4(Modifier, 18f, 12f),
                            null,
                            null,
                            0f,
                            null,
                            p1,
                            440,
                            120
                        )
                        OffsetKt.Spacer(p1, SizeKt.width_3ABfNKs(Modifier, 6f))
                        p1.end(false)
                    } else {
                        p1.startReplaceGroup(622008767)
                        p1.end(false)
                    }
                    ValueText_iJQMabo(
                        0,
                        0L,
                        p1,
                        PhoneConfigService.formatNumber(this.detail.countryCode, this.detail.number)
                    )
                    // Closes the row node after the optional flag and the number text.
                    p1.end(true)
                } else {
                    p1.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val detail = this.detail
                val cost = detail.cost
                (p1 as GapComposer)
                val value = p2 as Int
                if (p1.shouldExecute(value and 1, (value and 3) != 2)) {
                    // formatted stays "-" when the cost is blank. Otherwise it becomes the cost, a
                    // space and the per-month string, so a cost of "5" becomes "5 " followed by
                    // that string.
                    var formatted = "-"
                    if (cost.isBlank()) {
                        // The two branches open different group keys but share the single end call
                        // below, which closes whichever group was opened.
                        p1.startReplaceGroup(-2004902427)
                    } else {
                        p1.startReplaceGroup(1320799391)
                        formatted = "$cost " + MathKt.stringResource(
                            R.string.num_per_month,
                            p1
                        )
                    }
                    p1.end(false)
                    ValueText_iJQMabo(0, 0L, p1, formatted)
                } else {
                    p1.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                (p1 as GapComposer)
                val value = p2 as Int
                if (p1.shouldExecute(value and 1, (value and 3) != 2)) {
                    // FlowRow uses 6f spacing both between items and between lines. Its items come
                    // from PhoneConfigDetailViewLambda13 with classId 3, remembered by the
                    // composer under the key 587218495.
                    OffsetKt.FlowRow(
                        null,
                        Arrangement.SpacedAligned(
                            6f,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
                        ),
                        Arrangement.SpacedAligned(
                            6f,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
                        ),
                        null,
                        0,
                        0,
                        Expect_jvmKt.rememberComposableLambda(
                            587218495,
                            PhoneConfigDetailViewLambda13(this.detail, 3),
                            p1
                        ),
                        p1,
                        1573296,
                        57
                    )
                } else {
                    // When shouldExecute returns false, the flow row and its items keep their
                    // earlier output.
                    p1.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
