@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import composebridge.shouldExecute

/**
 * Composable lambda content used for dialog layout containers.
 *
 * Takes the composable content lambda as constructor parameter, depending on the [classId] variant:
 * - classId 0: Content placed inside a Column padded by the given [PaddingValues].
 * - classId 1: Content invoked inside a column scope.
 * - else: Inside a BoxWithConstraints, fills the available size with a Row and passes the
 *         content a modifier with full height and a width of at least 40% of the maximum
 *         width, but no less than the smaller of 400dp and half the maximum width.
 */
internal class DialogLayoutContent(private val content: ComposableLambdaImpl, private val classId: Int) : (Any?, Any?, Any?) -> Unit {
    /**
     * Each branch expects a different receiver type in p1, so a mismatched classId fails the cast
     * at runtime.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (classId) {
            0 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                // When bits 1 and 2 are both clear the caller did not report whether the padding
                // changed, so the composer is asked: 4 marks changed, 2 marks unchanged.
                if (dirty and 6 == 0) {
                    dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
                }
                // Mask 19 covers the force bit, the parameter bits and bit 4; exactly 18 means
                // unchanged padding with no forced run, so the group is skipped.
                if (composer.shouldExecute(dirty and 1, dirty and 19 != 18)) {
                    composableLambdaInstance(1610612805, true) @Composable {
                    Column(modifier = Modifier.padding(paddingValues)) {
                        // The Column's own scope is unused; content is called with flags 0, so it
                        // decides skipping itself.
                        content.invoke(composer, 0)
                    }
                    }.invoke(composer, 1)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // The ColumnScope cast only checks the receiver type; the value itself is never used.
            1 -> {
                (p1 as ColumnScope)
                val dirty = p3 as Int
                if (((p2 as GapComposer).shouldExecute(dirty and 1, dirty and 17 != 16))) {
                    content.invoke(p2, 0)
                } else {
                    p2.skipToGroupEnd()
                }
            }

            else -> {
                val boxWithConstraints = p1 as BoxWithConstraintsScopeImpl
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                // Resolves an unknown change state of the constraints scope, as in classId 0.
                if (dirty and 6 == 0) {
                    dirty = dirty or if (composer.changed(boxWithConstraints)) 4 else 2
                }
                if (composer.shouldExecute(dirty and 1, dirty and 19 != 18)) {
                    // Forty percent of maxWidth, raised to at least min(400dp, half of maxWidth).
                    // At 1200dp: 480 vs 400, giving 480. At 600dp: 240 vs 300, giving 300.
                    val sidePanelWidth =
                        (boxWithConstraints.maxWidth * 0.4f).coerceAtLeast(
                            minOf(400.dp, boxWithConstraints.maxWidth * 0.5f)
                        )
                    composableLambdaInstance(1610612806, true) @Composable {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Flags 6 tell content that its receiver and modifier arguments need
                        // change checking.
                        content.invoke(this, Modifier.width(sidePanelWidth).fillMaxHeight(1.0f), composer, 6)
                    }
                    }.invoke(composer, 1)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
