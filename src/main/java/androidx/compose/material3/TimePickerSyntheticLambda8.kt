/*
 * Re-invokes a composable that takes only the captured modifier. A classId of 0 calls
 * TimePickerKt.DisplaySeparator with fixed flags 7. Any other value calls BoxKt.Box with fixed
 * flags 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import composebridge.BoxKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.Modifier
import composebridge.TimePickerKt

class TimePickerSyntheticLambda8(
    val modifier: Modifier,
    changed: Int,
    val classId: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, force: Int) {
        if (classId != 0) {
            BoxKt.Box(modifier, composer, Updater.updateChangedFlags(1))
        } else {
            TimePickerKt.DisplaySeparator(modifier, composer, Updater.updateChangedFlags(7))
        }
    }

}
