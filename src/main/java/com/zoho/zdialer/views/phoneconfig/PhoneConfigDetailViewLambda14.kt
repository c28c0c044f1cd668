/*
 * Draws four parts of the phone config detail screen and picks one by classId: the weekly stats
 * card, the config card, the incoming mode text, or a column that shows the number status. invoke
 * receives the composer in p1 and a changed-flags Int in p2, and every branch returns Unit. The
 * last two parts compose only when shouldExecute allows it and otherwise skip their group. The
 * status column builds its own layout node in a fixed order. It then adds a status badge, and
 * under that the optional comment text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.phoneconfig

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import composebridge.ColumnKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`

import com.zoho.zdialer.R
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail

import composebridge.MathKt
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

// Composable parts of the phone config detail view; classId selects which part is drawn.
class PhoneConfigDetailViewLambda14(
    private val context: Context,
    private val detail: PhoneConfigDetail,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Takes an extra Int and discards it, so a caller that passes four arguments gets the same
     * object as the primary constructor, with classId taken from the last argument.
     */
    constructor(context: Context, detail: PhoneConfigDetail, unused: Int, classId: Int) : this(
        context,
        detail,
        classId
    )

    /**
     * classId 0 draws WeeklyStatsCard, 1 draws ConfigCard, 2 draws the incoming mode value, and
     * any other value draws the number status column.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId) {
            0 -> {
                (p1 as GapComposer)
                (p2 as Int)
                val context = this.context
                val detail = this.detail
                // The flags in p2 are not passed on; the card gets flags computed by
                // Updater.updateChangedFlags from 1.
                WeeklyStatsCard(context,detail,p1, Updater.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                (p1 as GapComposer)
                (p2 as Int)
                val context = this.context
                val detail = this.detail
                ConfigCard(context,detail,p1, Updater.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                (p1 as GapComposer)
                val value = p2 as Int
                // When p2 is 2 the second argument is false. If shouldExecute returns false,
                // skipToGroupEnd leaves the group's earlier output in place.
                if (p1.shouldExecute(value and 1, (value and 3) != 2)) {
                    // modeLabel receives the not-configured string as its fallback text, and that
                    // string is resolved through the composer before the call.
                    ValueText_iJQMabo(
                        0,
                        0L,
                        p1,
                        PhoneConfigUtils.modeLabel(
                            this.context,
                            this.detail.incomingMode,
                            MathKt.stringResource(
                                R.string.pc_not_configured,
                                p1
                            )
                        )
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val detail = this.detail
                // The comment text is read once here and used only later, to decide whether the
                // note under the badge is shown.
                val comment = detail.comments
                (p1 as GapComposer)
                val value = p2 as Int
                if (p1.shouldExecute(value and 1, (value and 3) != 2)) {
                    // Children are stacked with 4f of spacing between them and lined up on the
                    // start edge.
                    val column =
                        ColumnKt.columnMeasurePolicy(
                            Arrangement.SpacedAligned(
                                4.0f,
                                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
                            ),
                            Alignment.Start,
                            p1,
                            6
                        )
                    // The key hash, local scope and materialized modifier are collected before the
                    // node is opened, because the setters below write them into that node.
                    val currentCompositeKeyHash = p1.compositeKeyHashCode.hashCode()
                    val localScope = p1.currentCompositionLocalScope()
                    val materializeModifier = AbsoluteAlignment.materializeModifier(p1, Modifier)
                    // A new LayoutNode is created only while the composer is inserting. On
                    // recomposition the existing node is reused, and the setters below then update
                    // it before any child is emitted.
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(LayoutNode.Constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(
                        p1,
                        column,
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
                    // Worked mapping: status 0 gives the rejected label with missedColor, and 2
                    // gives the pending label with pendingColor. Status 1, or any other value such
                    // as 3, gives the approved label with incomingColor.
                    val statusStr = detail.numberStatus
                    val statusLabel = when (statusStr) {
                        0 -> this.context.getString(R.string.pc_rejected)
                        2 -> this.context.getString(R.string.pc_status_pending)
                        else -> this.context.getString(R.string.pc_approved)
                    }
                    val statusColor = when (statusStr) {
                        0 -> PhoneConfigUtils.missedColor
                        2 -> PhoneConfigUtils.pendingColor
                        else -> PhoneConfigUtils.incomingColor
                    }
                    Badge_sW7UJKQ(statusLabel, statusColor, false, null, p1, 0, 12)
                    // The note appears for any status other than 1 if its text is not blank. So
                    // status 3 shows an approved badge together with its comment.
                    if (statusStr != 1 && !comment.isBlank()) {
                        // Each branch opens its own replace group key, which lets the composer
                        // tell which branch ran before. The empty group in the else branch keeps
                        // both paths balanced.
                        p1.startReplaceGroup(1449429888)
                        // The text style and color are read from the current theme locals when
                        // this branch composes.
                        val typo = (p1.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                        val color = (p1.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                        TextKt.Text_Nvy7gAk(
                            comment,
                            null,
                            color,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            typo,
                            p1,
                            0,
                            0,
                            131066,
                        )
                        p1.end(false)
                    } else {
                        p1.startReplaceGroup(1449560181)
                        p1.end(false)
                    }
                    // Closes the layout node opened by startReusableNode, after its children (the
                    // badge and the optional note) have been emitted.
                    p1.end(true)
                } else {
                    p1.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
