/*
 * Re-invokes a layout composable with the captured modifier, dimension and content. A classId of 0
 * calls TimePickerKt.CircularLayout and any other value calls
 * CardKt.SingleChoiceSegmentedButtonRow_uFdPcIQ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import composebridge.TimePickerKt
import composebridge.CardKt

class TimePickerSyntheticLambda13(
    val modifier: Modifier,
    val dimension: Float,
    val content: ComposableLambdaImpl,
    changed: Int,
    val classId: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, force: Int) {
        if (classId != 0) {
            // Each branch passes its own fixed value to Updater.updateChangedFlags: 385 here and
            // 433 for CircularLayout.
            CardKt.SingleChoiceSegmentedButtonRow_uFdPcIQ(modifier, dimension, content, composer, Updater.updateChangedFlags(385))
        } else {
            TimePickerKt.CircularLayout(modifier, dimension, content, composer, Updater.updateChangedFlags(433))
        }
    }

}
