/*
 * Re-invokes one of three clock-display composables with the captured state and colors, chosen by
 * classId. A classId of 0 calls ClockDisplayNumbers, 1 calls VerticalClockDisplay and any other
 * value calls HorizontalClockDisplay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.TimePickerKt

class TimePickerSyntheticLambda0(
    val state: TimePickerState,
    val colors: TimePickerColors,
    val changed: Int,
    val classId: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, force: Int) {
        if (classId != 0) {
            if (classId != 1) {
                // Each branch sets bit 0 of changed before passing it to
                // Updater.updateChangedFlags, so a changed of 6 is passed as 7.
                TimePickerKt.HorizontalClockDisplay(state, colors, composer, Updater.updateChangedFlags(changed or 1))
            } else {
                TimePickerKt.VerticalClockDisplay(state, colors, composer, Updater.updateChangedFlags(changed or 1))
            }
        } else {
            TimePickerKt.ClockDisplayNumbers(state, colors, composer, Updater.updateChangedFlags(changed or 1))
        }
    }

}
