/*
 * Re-invokes one of three composables, chosen by classId, from five shared fields whose meaning
 * depends on the constructor. A classId of 0 calls TimePickerKt.TimeSelector_SAnMeKU, 1 calls
 * LazyLayoutKt.LazyLayoutPinnableItem and 2 calls AndroidDialog_androidKt.Dialog. Each constructor
 * fixes classId and stores its arguments in the fields that its branch later casts back. The casts
 * in invoke therefore hold only for that pairing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.compose.material3

import composebridge.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import composebridge.AndroidDialog_androidKt
import androidx.compose.ui.window.DialogProperties
import composebridge.TimePickerKt

class TimePickerSyntheticLambda6 : Function2<GapComposer, Int, Unit> {
    val classId: Int;

    /**
     * Holds the initial unit index for classId 0, the item index for classId 1 and the changed
     * flags for classId 2.
     */
    val `$index`: Int;

    /**
     * Holds the Modifier for classId 0, the item key for classId 1 and the dismiss callback for
     * classId 2.
     */
    val `$key`: Any?;

    /**
     * Holds the value for classId 0, the changed flags for classId 1 and the default mask for
     * classId 2.
     */
    val `$onDismissRequest`: Int;

    /**
     * Holds the TimePickerColors for classId 0 and the content lambda for classIds 1 and 2.
     */
    val `$onDismissRequest$inlined`: Any;

    /**
     * Holds the TimePickerState, the pinned item list or the DialogProperties, depending on
     * classId.
     */
    val `$pinnableContainer`: Any;

    override fun invoke(composer: GapComposer, force: Int) {
        if (classId != 0) {
            if (classId != 1) {
                // For the dialog, $index carries the changed flags with bit 0 set, so 6 goes in as
                // 7. $onDismissRequest carries the default mask, passed unchanged.
                AndroidDialog_androidKt.Dialog(`$key` as Function0<*>,
                    `$pinnableContainer` as DialogProperties,
                    `$onDismissRequest$inlined` as ComposableLambdaImpl,
                    composer,
                    Updater.updateChangedFlags(`$index` or 1),
                    `$onDismissRequest`)
            } else {
                LazyLayoutKt.LazyLayoutPinnableItem(`$key`,
                    `$index`,
                    `$pinnableContainer` as LazyLayoutPinnedItemList,
                    `$onDismissRequest$inlined` as ComposableLambdaImpl,
                    composer,
                    Updater.updateChangedFlags(`$onDismissRequest` or 1))
            }
        } else {
            // The selector gets the fixed value 3079 for its flags rather than a stored one.
            TimePickerKt.TimeSelector_SAnMeKU(`$index`,
                `$onDismissRequest`,
                Updater.updateChangedFlags(3079),
                `$onDismissRequest$inlined` as TimePickerColors,
                `$pinnableContainer` as TimePickerState,
                composer,
                `$key` as Modifier)
        }
    }

    constructor(
        `$unitInitialIndex`: Int,
        `$value`: Int,
        `$$changed`: Int,
        `$colors`: TimePickerColors,
        `$state`: TimePickerState,
        `$modifier`: Modifier,
    ) : super() {
        this.classId = 0
        this.`$key` = `$modifier`
        this.`$index` = `$unitInitialIndex`
        this.`$pinnableContainer` = `$state`
        this.`$onDismissRequest` = `$value`
        this.`$onDismissRequest$inlined` = `$colors`
    }

    constructor(
        `$key`: Any?,
        `$index`: Int,
        `$pinnableContainer`: LazyLayoutPinnedItemList,
        `$content`: ComposableLambdaImpl,
        `$$changed`: Int,
    ) : super() {
        this.classId = 1
        this.`$key` = `$key`
        this.`$index` = `$index`
        this.`$pinnableContainer` = `$pinnableContainer`
        this.`$onDismissRequest$inlined` = `$content`
        this.`$onDismissRequest` = `$$changed`
    }

    constructor(
        `$onDismissRequest`: Function0<*>,
        `$properties`: DialogProperties,
        `$content`: ComposableLambdaImpl,
        `$$changed`: Int,
        `$$default`: Int,
    ) : super() {
        this.classId = 2
        this.`$key` = `$onDismissRequest`
        this.`$pinnableContainer` = `$properties`
        this.`$onDismissRequest$inlined` = `$content`
        this.`$index` = `$$changed`
        this.`$onDismissRequest` = `$$default`
    }
}
