/*
 * Re-invokes a period-toggle composable with the captured modifier, state and colors. A classId of
 * 0 selects HorizontalPeriodToggle and any other value selects VerticalPeriodToggle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.Modifier
import composebridge.TimePickerKt

class TimePickerSyntheticLambda1(
    val modifier: Modifier,
    val state: TimePickerState,
    val colors: TimePickerColors,
    val changed: Int,
    val classId: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, force: Int) {
        if (classId != 0) {
            // changed is passed with bit 0 set, so 0 becomes 1 and 2 becomes 3.
            TimePickerKt.VerticalPeriodToggle(modifier, state, colors, composer, Updater.updateChangedFlags(changed or 1))
        } else {
            TimePickerKt.HorizontalPeriodToggle(modifier, state, colors, composer, Updater.updateChangedFlags(changed or 1))
        }
    }

}
