/*
 * Captures the arguments for a text field decoration box and replays them with a composer. The
 * constructor stores a TabRowDefaults receiver, the text, slot lambdas, two flags, a visual
 * transformation, an interaction source, a shape, colors and padding. invoke calls DecorationBox
 * on that receiver with these values. It takes the composer from its first argument and ignores
 * the second, taking the changed mask from the stored value instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material3

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation
import composebridge.DecorationBox

class `TextFieldDefaults$$ExternalSyntheticLambda0`(
    defaults: TabRowDefaults,
    text: String,
    innerContent: Function2<*, *, *>,
    firstFlag: Boolean,
    secondFlag: Boolean,
    transformation: VisualTransformation,
    source: InteractionSource,
    firstSlot: Function2<*, *, *>,
    secondSlot: Function2<*, *, *>,
    shape: Shape,
    colors: TextFieldColors,
    padding: PaddingValues,
    thirdSlot: Function2<*, *, *>,
    changed: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `f$0`: TabRowDefaults = defaults
    @JvmField val `f$1`: String = text
    @JvmField val `f$2`: Function2<*, *, *> = innerContent
    @JvmField val `f$3`: Boolean = firstFlag
    @JvmField val `f$4`: Boolean = secondFlag
    @JvmField val `f$5`: VisualTransformation = transformation
    @JvmField val `f$6`: InteractionSource = source
    @JvmField val `f$9`: Function2<*, *, *> = firstSlot
    @JvmField val `f$11`: Function2<*, *, *> = secondSlot
    @JvmField val `f$15`: Shape = shape
    @JvmField val `f$16`: TextFieldColors = colors
    @JvmField val `f$17`: PaddingValues = padding
    @JvmField val `f$18`: Function2<*, *, *> = thirdSlot
    /**
     * Changed mask recorded at construction. invoke sets its lowest bit before passing it on, so a
     * stored 0 becomes 1.
     */
    @JvmField val `f$19`: Int = changed

    override fun invoke(composerObject: Any?, changedObject: Any?): Any? {
        // A first argument that is not a GapComposer throws ClassCastException here, and
        // DecorationBox is never reached.
        val composer = composerObject as GapComposer
        val updateChangedFlags = Updater.updateChangedFlags(`f$19` or 1)
        // Values are passed positionally in constructor order. Swapping two stored fields of the
        // same type, such as the slot lambdas or the two flags, still compiles but hands each
        // value to the wrong DecorationBox parameter.
        `f$0`.DecorationBox(`f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$9`, `f$11`, `f$15`, `f$16`, `f$17`, `f$18`, composer, updateChangedFlags)
        return Unit
    }
}
