/*
 * Draws one segmented button per option inside a single-choice segmented row and marks the button
 * at selectedIndex as selected. Clicking a button calls onSelect with that button's position.
 * Click handlers are kept in the composer's remembered slots and are rebuilt only when onSelect or
 * the index changes. Each button's shape depends on where it sits in the list.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardKt
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.SingleChoiceSegmentedButtonScopeWrapper
import androidx.compose.material3.tokens.OutlinedSegmentedButtonTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.Shape
import com.zoho.voicesdk.ui.SearchBoxLambda3

class ProfileVIewLambda57(list: List<*>, i2: Int, function1: Function1<Int, Unit>) : Function3<Any?, Any?, Any?, Any> {
    val options: List<*> = list
    val selectedIndex: Int = i2
    val onSelect: Function1<Int, Unit> = function1

    override fun invoke(obj: Any?, gapComposer: Any?, num: Any?): Any {
        val wrapper = obj as SingleChoiceSegmentedButtonScopeWrapper
        val composer2 = gapComposer as GapComposer
        val intValue2 = num as Int

        var i = intValue2
        // When the caller gave no change information for the scope argument, it is worked out
        // here: 4 if the wrapper changed, else 2. Example: flags of 0 with an unchanged wrapper
        // give 2, and 2 and 19 is not 18, so the body runs.
        if ((intValue2 and 6) == 0) {
            i = i or (if (composer2.changed(wrapper)) 4 else 2)
        }
        if (composer2.shouldExecute(i and 1, (i and 19) != 18)) {
            val it = options.iterator()
            var i2 = 0
            while (it.hasNext()) {
                // Every element must be a String, which is used as the label text; any other
                // element makes the cast throw.
                val line = it.next() as String
                val index = i2
                val selected = selectedIndex == index
                val onSelect = this.onSelect
                val changed = composer2.changed(onSelect) or composer2.changed(index)
                var rememberedValue = composer2.rememberedValue()
                // Composer.Empty marks a slot that has not been filled yet, so the first
                // composition always creates the handler.
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = ProfileVIewLambda59(onSelect, index, 0)
                    composer2.updateRememberedValue(rememberedValue)
                }
                val onClick = rememberedValue as Function0<*>
                val size = options.size
                // First and last buttons get rounded outer corners, the middle ones are square.
                val shape = ShapesKt.getValue(OutlinedSegmentedButtonTokens.Shape, composer2) as RoundedCornerShape
                var shapeForPosition: Shape = shape
                // A lone option keeps the full rounded shape. With three options, index 0 gets the
                // start shape, index 1 a rectangle and index 2 the end shape.
                if (size != 1) {
                    shapeForPosition = if (index == 0) ShapesKt.`start$default`(shape)
                        else if (index == size - 1) ShapesKt.`end$default`(shape) else ColorKt.RectangleShape
                }
                CardKt.SegmentedButton(wrapper, selected, onClick, shapeForPosition, null, false, null, null, null, null,
                    Expect_jvmKt.rememberComposableLambda(913887996, SearchBoxLambda3(line, 18), composer2),
                    composer2, i and 14)
                i2++
            }
        } else {
            composer2.skipToGroupEnd()
        }
        return Unit
    }
}
