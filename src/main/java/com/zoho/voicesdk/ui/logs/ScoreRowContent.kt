/*
 * Calls ScoreRow with label and score. The changed flags come from Updater.updateChangedFlags(7),
 * not from the changed value the composer passes in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.GapComposer
import composebridge.Updater

class ScoreRowContent(
    private val score: Double,
    flags: Int,
    private val label: String,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        val changedFlags = Updater.updateChangedFlags(7)
        ScoreRow(label, score, composer, changedFlags)
    }
}
