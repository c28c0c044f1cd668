/*
 * Re-invokes one of three analog picker composables with the same captured state, colors, modifier
 * and boolean, chosen by classId. A classId of 0 calls VerticalTimePicker, 1 calls
 * HorizontalTimePicker and any other value calls ClockFace. The first constructor always sets
 * classId 2, while the second takes classId from its caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.Modifier
import composebridge.TimePickerKt

class TimePickerSyntheticLambda25 : Function2<GapComposer, Int, Unit> {
    val classId: Int;

    val `$colors`: TimePickerColors;

    /**
     * Holds the $is24Hour constructor argument in both constructors. It is passed as the last
     * argument of every call.
     */
    val `$layoutDirection`: Boolean;

    val `$state`: AnalogTimePickerState;

    val `$modifier`: Modifier;

    /**
     * Holds the caller's flags; invoke sets bit 0 before Updater.updateChangedFlags, so 4 becomes
     * 5.
     */
    val `$changed`: Int;

    override fun invoke(composer: GapComposer, force: Int) {
        if (classId != 0) {
            if (classId != 1) {
                TimePickerKt.ClockFace(Updater.updateChangedFlags(`$changed` or 1), `$state`, `$colors`, composer, `$modifier`, `$layoutDirection`)
            } else {
                TimePickerKt.HorizontalTimePicker(Updater.updateChangedFlags(`$changed` or 1), `$state`, `$colors`, composer, `$modifier`, `$layoutDirection`)
            }
        } else {
            TimePickerKt.VerticalTimePicker(Updater.updateChangedFlags(`$changed` or 1), `$state`, `$colors`, composer, `$modifier`, `$layoutDirection`)
        }
    }

    constructor(
        `$modifier`: Modifier,
        `$state`: AnalogTimePickerState,
        `$colors`: TimePickerColors,
        `$is24Hour`: Boolean,
        `$changed`: Int,
    ) : super() {
        this.classId = 2
        this.`$modifier` = `$modifier`
        this.`$state` = `$state`
        this.`$colors` = `$colors`
        this.`$layoutDirection` = `$is24Hour`
        this.`$changed` = `$changed`
    }

    /**
     * classId is stored as given, so any value of 2 or more reaches ClockFace just as the first
     * constructor does.
     */
    constructor(
        `$state`: AnalogTimePickerState,
        `$modifier`: Modifier,
        `$colors`: TimePickerColors,
        `$is24Hour`: Boolean,
        `$changed`: Int,
        `$classId`: Int,
    ) : super() {
        this.classId = `$classId`
        this.`$state` = `$state`
        this.`$modifier` = `$modifier`
        this.`$colors` = `$colors`
        this.`$layoutDirection` = `$is24Hour`
        this.`$changed` = `$changed`
    }
}
