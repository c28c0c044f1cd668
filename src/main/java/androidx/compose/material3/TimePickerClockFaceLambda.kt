/*
 * Packs two unrelated two-argument callbacks into one class, chosen by classId. The
 * Request.Builder constructor sets classId 1, and invoke then copies a header name and value into
 * the builder. The AnalogTimePickerState constructor sets classId 0, and invoke then treats its
 * arguments as a GapComposer and change flags and draws clock labels. $state holds either the
 * builder or the picker state, so each branch's cast holds only for the matching constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import composebridge.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import composebridge.`Modifier$Companion`
import composebridge.SemanticsModifierKt
import okhttp3.Request
import composebridge.shouldExecute
import composebridge.TimePickerKt

class TimePickerClockFaceLambda : Function2<Any?, Any?, Unit> {
    /**
     * Any value other than 0 selects the header branch, and the constructors only ever set 0 or 1.
     */
    val classId: Int;

    val `$autoSwitchToMinute`: Boolean;

    val `$state`: Any;

    override fun invoke(first: Any?, second: Any?) {
        if (classId != 0) {
            // Copies a header, leaving out Content-Length when the flag is set.
            val name = first as String
            val value = second as String
            // With the flag true, a Content-Length pair is dropped and a Content-Type pair is
            // still added. With the flag false, every pair is added.
            if (!`$autoSwitchToMinute` || name != "Content-Length") {
                (`$state` as Request.Builder).addHeader(name, value)
            }
        } else {
            // Draws one clock label for each of the extra hours.
            val composer = first as GapComposer
            val flags = (second as Number).toInt()
            // Flags 2 give shouldExecute a low bit of 0 and the value false, because 2 and 3
            // equals 2. When it returns false, the labels are skipped through skipToGroupEnd.
            if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                val count = TimePickerKt.ExtraHours._size
                val state = `$state` as AnalogTimePickerState
                for (index in 0 until count) {
                    val hour = TimePickerKt.ExtraHours.get(index)
                    val changed = composer.changed(index)
                    var remembered = composer.rememberedValue()
                    // The semantics lambda is rebuilt only when index changed or nothing is stored
                    // yet; otherwise the remembered one is reused.
                    if (changed || remembered === `Composer$Companion`.Empty) {
                        remembered = `DatePickerKt$$ExternalSyntheticLambda1`(index, 3)
                        composer.updateRememberedValue(remembered)
                    }
                    val semanticsBlock = remembered as Function1<*, *>
                    TimePickerKt.ClockText(SemanticsModifierKt.semantics(`Modifier$Companion`.`$$INSTANCE`, false,
                        semanticsBlock), state, hour, `$autoSwitchToMinute`, composer, 0)
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    constructor(`$autoSwitchToMinute`: Boolean, `$this_set`: Request.Builder) : super() {
        this.classId = 1
        this.`$autoSwitchToMinute` = `$autoSwitchToMinute`
        this.`$state` = `$this_set`
    }

    constructor(`$state`: AnalogTimePickerState, `$autoSwitchToMinute`: Boolean) : super() {
        this.classId = 0
        this.`$state` = `$state`
        this.`$autoSwitchToMinute` = `$autoSwitchToMinute`
    }
}
