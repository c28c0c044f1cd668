/*
 * Serves as the semantics block for one clock label. Each call builds a
 * TimePickerSyntheticLambda21 from the captured scope, state, angle, flag and two mutable states.
 * It installs that object as the OnClick accessibility action with no label. It then marks the
 * node selected from the current value of selected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import composebridge.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.coroutines.CoroutineScope

class TimePickerSyntheticLambda16(
    val scope: CoroutineScope,
    val state: AnalogTimePickerState,
    val angle: Float,
    val flag: Boolean,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val selected: State<*>,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(`$this$semantics`: SemanticsPropertyReceiver) {
        val onClick = TimePickerSyntheticLambda21(scope,
            state,
            angle,
            flag,
            firstState,
            secondState)
        `$this$semantics`.set(SemanticsActions.OnClick, AccessibilityAction(null, onClick))
        // selected.value is cast to Boolean, so a state holding any other type throws
        // ClassCastException here.
        SemanticsPropertiesKt.setSelected(`$this$semantics`, selected.value as Boolean)
    }

}
