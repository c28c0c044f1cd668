/*
 * Calls LogActionBtn again with the icon, label, color and click action stored at creation, each
 * time it is invoked with a composer. The second argument is not read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

public class LogDetailViewKtExternalSyntheticLambda36(
    val iconRes: Int,
    val labelRes: Int,
    val color: Long,
    val onClick: Function0<Any?>,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj1: Any?): Any? {
        val composer = obj as GapComposer
        // Bit 0 is set before updateChangedFlags, so changedFlags 4 becomes 5. defaultFlags passes
        // through untouched.
        val updatedFlags = updateChangedFlags(this.changedFlags or 1)
        LogActionBtn(
            this.iconRes,
            this.labelRes,
            this.color,
            this.onClick,
            composer,
            updatedFlags,
            this.defaultFlags
        )
        return Unit
    }
}
