/*
 * Holds the arguments of one composable call so that it can be run again later against a composer.
 * classId 0, set by the first public constructor, replays SearchBox_biBBpIs, and classId 1 replays
 * FloatingActionButton_X_z6DiA. The fields are shared generic slots, so each constructor's
 * argument order and the casts in invoke must match. The second argument of invoke is ignored, and
 * defaultFlags is passed through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zoho.voicesdk.ui

import androidx.compose.foundation.text.KeyboardOptions
import composebridge.CardKt
import androidx.compose.material3.FloatingActionButtonElevation
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import composebridge.UIUtilsKt

// Restart lambda that re-invokes either the search box or a floating action button.
class SearchBoxComposeCall private constructor(
    val classId: Int,
    val modifier: Modifier,
    val slot1: Any?,
    val color1: Long,
    val slot3: Any?,
    val slot4: Any?,
    val color5: Long,
    val slot7: Function<*>,
    val changedFlags: Int,
    val defaultFlags: Int

) : Function2<Any?, Any?, Unit> {

    /**
     * Slot layout for the search box: text in slot1, color in color1, secondText in slot3,
     * keyboardOptions in slot4, secondColor in color5 and onValueChange in slot7.
     */
    constructor(
        modifier: Modifier,
        text: String,
        color: Long,
        secondText: String,
        keyboardOptions: KeyboardOptions,
        secondColor: Long,
        onValueChange: Function1<*, *>,
        changed: Int,
        default: Int
    ) : this(0, modifier, text, color, secondText, keyboardOptions, secondColor, onValueChange, changed, default)

    /**
     * Slot layout for the button: onClick in slot1, containerColor in color1, shape in slot3,
     * elevation in slot4, contentColor in color5 and content in slot7; this crosses the order of
     * the parameters.
     */
    constructor(
        onClick: Function0<*>,
        modifier: Modifier,
        shape: Shape,
        containerColor: Long,
        contentColor: Long,
        elevation: FloatingActionButtonElevation,
        content: ComposableLambdaImpl,
        changed: Int,
        default: Int
    ) : this(1, modifier, onClick, containerColor, shape, elevation, contentColor, content, changed, default)

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        // Sets the lowest bit before the flags are updated: changedFlags 6 becomes 7, while 7
        // stays 7.
        val updateChangedFlags = Updater.updateChangedFlags(this.changedFlags or 1)
        when (this.classId) {
            0 -> {
                // The casts read the slots back in search box order; a value stored by the other
                // constructor would throw ClassCastException.
                UIUtilsKt.SearchBox_biBBpIs(
                    this.modifier,
                    this.slot1 as String,
                    this.color1,
                    this.slot3 as String,
                    this.slot4 as KeyboardOptions,
                    this.color5,
                    this.slot7 as Function1<String, Unit>,
                    composer,
                    updateChangedFlags,
                    this.defaultFlags
                )
            }

            else -> {
                // The casts undo the button slot layout; here slot1 must hold a Function0 and
                // slot3 must hold a Shape.
                CardKt.FloatingActionButton_X_z6DiA(
                    this.slot1 as Function0<Unit>,
                    this.modifier,
                    this.slot3 as Shape,
                    this.color1,
                    this.color5,
                    this.slot4 as FloatingActionButtonElevation,
                    this.slot7 as ComposableLambdaImpl,
                    composer,
                    updateChangedFlags,
                    this.defaultFlags
                )
            }
        }
    }
}
