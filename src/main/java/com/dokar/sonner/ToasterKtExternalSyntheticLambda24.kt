/*
 * Composable content for one toast. On each run it remembers two actions built from the toaster
 * state and the toast, and it gets the width policy, shape and padding for the toast from the held
 * lambdas. It then hands everything to UtilKt.ToastItem_8vUsex8. The captured values come in
 * through the constructor and are only read, while the composer and the changed flags arrive as
 * the two arguments. When the composer decides not to execute, the whole group is skipped and
 * nothing is recomputed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dokar.sonner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import composebridge.shouldExecute

/**
 * f$1 is the toast used both for remembering and for the style lambdas. f$4 is the stateful
 * wrapper whose own toast and visibility state feed the item.
 */
class `ToasterKt$$ExternalSyntheticLambda24`(
    @JvmField val `f$0`: ToasterState,
    @JvmField val `f$1`: Toast,
    @JvmField val `f$3`: Int,
    @JvmField val `f$4`: StatefulToast,
    @JvmField val `f$5`: Int,
    @JvmField val `f$6`: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val `f$7`: Boolean,
    @JvmField val `f$8`: Float,
    @JvmField val `f$9`: Long,
    @JvmField val `f$10`: Long,
    @JvmField val `f$11`: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val `f$12`: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val `f$13`: Alignment,
    @JvmField val `f$14`: Int,
    @JvmField val `f$15`: Int,
    @JvmField val `f$16`: ToastTransformHelper,
    @JvmField val `f$17`: ItemHeightProvider,
    @JvmField val `f$18`: BorderStroke,
    @JvmField val `f$19`: Brush,
    @JvmField val `f$20`: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val `f$21`: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val `f$22`: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val `f$23`: Function4<Any?, Any?, Any?, Any?, Any?>,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changedFlags = changedArg as Int
        val noChanges = 0
        // The body runs only when composer.shouldExecute allows it. It gets bit 0 of the flags and
        // whether the low two bits differ from 2. Otherwise the group is skipped.
        if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
            val state = `f$0`
            val stateChanged = composer.changed(state)
            val toast = `f$1`
            val firstInputsChanged = stateChanged or composer.changed(toast)
            var firstRemembered = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            // The first action is rebuilt when state or toast changed, or when the slot still
            // holds Composer.Companion.Empty. Otherwise the stored instance is reused, so
            // ToastItem gets the same callback object across recompositions.
            if (firstInputsChanged || firstRemembered === empty) {
                firstRemembered = `ToasterKt$$ExternalSyntheticLambda17`(state, toast, 1)
                composer.updateRememberedValue(firstRemembered)
            }
            val firstAction = firstRemembered as Function0<Unit>
            val secondInputsChanged = composer.changed(state) or composer.changed(toast)
            // Remembered slots are read in order, so this second read must stay after the first.
            // Swapping them would give each action the other's slot.
            var secondRemembered = composer.rememberedValue()
            if (secondInputsChanged || secondRemembered === empty) {
                secondRemembered = `ToasterKt$$ExternalSyntheticLambda17`(state, toast, 2)
                composer.updateRememberedValue(secondRemembered)
            }
            val secondAction = secondRemembered as Function0<Unit>
            val statefulToast = `f$4`
            val itemToast = statefulToast.toast
            // Only VisibleState.Dismissing counts as dismissing; every other state passes false.
            val isDismissing = statefulToast.state == VisibleState.Dismissing
            // Each style lambda gets the toast, the composer and 0 as changed flags. Its result is
            // cast to the type ToastItem expects, so a lambda that returns another type fails here
            // with a ClassCastException.
            val widthPolicy = `f$6`.invoke(toast, composer, noChanges) as ToastWidthPolicy
            val shape = `f$11`.invoke(toast, composer, noChanges) as Shape
            val contentPadding = `f$12`.invoke(toast, composer, noChanges) as PaddingValues
            val companion = Modifier.Companion
            // Modifier.Companion is passed as the item modifier, and 0 is passed as the changed
            // flags.
            UtilKt.ToastItem_8vUsex8(
                firstAction, secondAction, `f$3`, itemToast, isDismissing, `f$5`, widthPolicy, `f$7`, `f$8`,
                `f$9`, `f$10`, shape, contentPadding, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, companion,
                `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, composer, 0
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
