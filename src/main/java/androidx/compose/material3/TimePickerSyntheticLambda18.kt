/*
 * Re-invokes one of three composables, chosen by classId, from arguments stored in shared fields.
 * A classId of 0 calls TimePickerKt.ClockText, 1 calls SimpleLayoutKt.SelectionHandleIcon and 2
 * calls SimpleLayoutKt.TextFieldSelectionHandle. Each constructor fixes classId and fills the same
 * fields with values of different meaning. For that reason $modifier and $state are typed Any and
 * cast back in invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import composebridge.TimePickerKt

class TimePickerSyntheticLambda18 : Function2<GapComposer, Int, Unit> {
    val classId: Int;

    /**
     * Holds isSelected for classId 0 and isStartHandle for classIds 1 and 2.
     */
    val `$flag`: Boolean;

    /**
     * Holds a Modifier for classIds 0 and 1 and a ResolvedTextDirection for classId 2.
     */
    val `$modifier`: Any;

    /**
     * Holds the hour for classId 0 and the changed flags for classIds 1 and 2.
     */
    val `$startOffset`: Int;

    /**
     * Holds an AnalogTimePickerState, a drag callback or a TextFieldSelectionManager, depending on
     * classId.
     */
    val `$state`: Any;

    override fun invoke(composer: GapComposer, force: Int) {
        if (classId != 0) {
            if (classId != 1) {
                SimpleLayoutKt.TextFieldSelectionHandle(`$flag`,
                    `$modifier` as ResolvedTextDirection,
                    `$state` as TextFieldSelectionManager,
                    composer,
                    Updater.updateChangedFlags(`$startOffset` or 1))
            } else {
                SimpleLayoutKt.SelectionHandleIcon(`$modifier` as Modifier,
                    `$state` as Function0<*>,
                    `$flag`,
                    composer,
                    Updater.updateChangedFlags(`$startOffset` or 1))
            }
        } else {
            // In this branch $startOffset carries the hour, and the flags are the constant 1.
            TimePickerKt.ClockText(`$modifier` as Modifier,
                `$state` as AnalogTimePickerState,
                `$startOffset`,
                `$flag`,
                composer,
                Updater.updateChangedFlags(1))
        }
    }

    constructor(
        `$modifier`: Modifier,
        `$state`: AnalogTimePickerState,
        `$hour`: Int,
        `$isSelected`: Boolean,
        `$$changed`: Int,
    ) : super() {
        this.classId = 0
        this.`$modifier` = `$modifier`
        this.`$state` = `$state`
        this.`$startOffset` = `$hour`
        this.`$flag` = `$isSelected`
    }

    constructor(
        `$modifier`: Modifier,
        `$onDrag`: Function0<*>,
        `$isStartHandle`: Boolean,
        `$changed`: Int,
    ) : super() {
        this.classId = 1
        this.`$modifier` = `$modifier`
        this.`$state` = `$onDrag`
        this.`$flag` = `$isStartHandle`
        this.`$startOffset` = `$changed`
    }

    /**
     * Only this constructor sets classId 2, and invoke sends any value other than 0 and 1 to
     * TextFieldSelectionHandle.
     */
    constructor(
        `$isStartHandle`: Boolean,
        `$direction`: ResolvedTextDirection,
        `$manager`: TextFieldSelectionManager,
        `$changed`: Int,
    ) : super() {
        this.classId = 2
        this.`$flag` = `$isStartHandle`
        this.`$modifier` = `$direction`
        this.`$state` = `$manager`
        this.`$startOffset` = `$changed`
    }
}
