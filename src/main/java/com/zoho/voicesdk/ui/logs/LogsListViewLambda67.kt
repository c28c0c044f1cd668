/*
 * Renders log-entry content, choosing by classId among three composable bodies that all read the
 * same JSON object. Case 0 lays out a start-aligned column with 8 spacing and three score rows. To
 * do so it computes the measure policy, composite key hash, composition locals and modifier, then
 * opens a reusable layout node and applies them before emitting the rows. Cases 1 and any other
 * value delegate to CallIntelligenceView or TranscriptionConvView.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`

import org.json.JSONObject
import composebridge.SpacedAligned
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

class LogsListViewLambda67 : Function2<GapComposer, Int, Unit> {

    // Selects which of the merged lambda bodies runs.
    val classId: Int
    /**
     * Shared data for every branch; case 0 reads three numeric keys from it.
     */
    val scores: JSONObject

    override fun invoke(composer: GapComposer, flags: Int) {
        when(classId) {
            0 -> {
                // Passes bit 0 of flags and whether the low two bits differ from 2; for example
                // flags 2 gives 0 and false, and a false result skips the whole group below.
                if (composer.shouldExecute(flags and 1, flags and 3 != 2)) {
                    val measurePolicy: ColumnMeasurePolicy =
                        columnMeasurePolicy(
                            Arrangement.SpacedAligned(
                                8.0f,
                                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
                            ),
                            Alignment.Start, composer, 6
                        )
                    val currentCompositeKeyHash: Int = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope: PersistentCompositionLocalHashMap =
                        composer.currentCompositionLocalScope()
                    val modifier: Modifier =
                        AbsoluteAlignment.materializeModifier(composer, Modifier)
                    // The node must be started before it is created or reused. On first
                    // composition (inserting) a new LayoutNode is built; on recomposition the
                    // existing one is kept.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // These sets run after the node is open and before the rows are emitted, so
                    // the column's policy, locals, key hash and modifier apply to the node that
                    // will hold the rows.
                    Updater.set_impl(
                        composer,
                        measurePolicy, ComposeUiNode.SetMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        currentCompositionLocalScope, ComposeUiNode.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        composer,
                        currentCompositeKeyHash, ComposeUiNode.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(
                        composer,
                        modifier, ComposeUiNode.SetModifier
                    )
                    // optDouble falls back to 0.0 when the key is missing or not numeric, so each
                    // row always receives a number.
                    ScoreRow(
                        "Satisfaction",
                        this.scores.optDouble("satisfaction_score", 0.0),
                        composer,
                        6
                    )
                    ScoreRow(
                        "Politeness",
                        this.scores.optDouble("poliness_score", 0.0),
                        composer,
                        6
                    )
                    ScoreRow(
                        "Agent Score",
                        this.scores.optDouble("agent_score", 0.0),
                        composer,
                        6
                    )
                    // Closes the node opened above, and must come after the three rows so they
                    // become its children.
                    composer.end(true)
                    return
                } else {
                    composer.skipToGroupEnd()
                    return
                }
            }
            1 -> {
                // Forwards the JSON unchanged; case 0's column setup is not used here.
                CallIntelligenceView(this.scores, composer, Updater.updateChangedFlags(1))
                return
            }
            else -> {
                TranscriptionConvView(this.scores, composer, Updater.updateChangedFlags(1))
                return
            }
        }
    }

    /**
     * The middle argument is never read.
     */
    constructor(scores: JSONObject, unused: Int, classId: Int) {
        this.classId = classId
        this.scores = scores
    }

    /**
     * Fixes classId to 0, so objects built this way always render the score column.
     */
    constructor(scores: JSONObject) : this(scores, 0, 0) {
    }
}
