/*
 * Re-invokes TimePicker_mT9BvqQ with the captured hour, defaults, colors, state and modifier. Bit
 * 0 of changed is set first, so a changed of 8 is passed to Updater.updateChangedFlags as 9.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.Modifier
import composebridge.TimePickerKt

class TimePickerSyntheticLambda22(
    val hour: Int,
    val changed: Int,
    val defaults: Int,
    val colors: TimePickerColors,
    val state: TimePickerState,
    val modifier: Modifier,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, force: Int) {
        TimePickerKt.TimePicker_mT9BvqQ(hour, Updater.updateChangedFlags(changed or 1), defaults, colors, state, composer, modifier)
    }

}
