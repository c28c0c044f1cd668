/*
 * Shows the string resource resId as plain text. The string is resolved through
 * MathKt.stringResource with the composer on each run of the body, and nothing is rebuilt when
 * shouldExecute returns false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zoho.voicesdk.ui.logs

import composebridge.TextKt
import androidx.compose.runtime.GapComposer

import composebridge.MathKt
import composebridge.shouldExecute

class StringResourceContent(
    private val resId: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            // Null style and default arguments, so the text takes the ambient style.
            TextKt.Text_Nvy7gAk(
                MathKt.stringResource(resId, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                262142,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
