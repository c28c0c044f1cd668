/*
 * Acts as the OnClick action for a clock label. Each call launches a coroutine in scope that runs
 * TimePickerKt$ClockText$2$1$1$1 with the captured state, angle, flag and two mutable states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobKt

class TimePickerSyntheticLambda21(
    val scope: CoroutineScope,
    val state: AnalogTimePickerState,
    val angle: Float,
    val flag: Boolean,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val block = `TimePickerKt$ClockText$2$1$1$1`(state,
            angle,
            flag,
            firstState,
            secondState,
            null,
            0)
        JobKt.`launch$default`(scope,
            null,
            null,
            block,
            3)
        // Returns true at once, without waiting for the launched coroutine to finish.
        return true
    }

}
