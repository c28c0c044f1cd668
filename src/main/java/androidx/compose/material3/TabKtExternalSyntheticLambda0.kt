/*
 * Captures the arguments for a tab so a composer can run it later. The constructor stores seven
 * values in fields. invoke casts its first argument to GapComposer and passes those fields, in
 * constructor order, to TabKt.Tab_wqdebIU.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.Modifier
import composebridge.TabKt

class `TabKt$$ExternalSyntheticLambda0`(
    flag: Boolean,
    action: Function0<*>,
    modifier: Modifier,
    otherFlag: Boolean,
    content: Function2<*, *, *>,
    firstValue: Long,
    secondValue: Long,
    // Accepted but not used; the changed flags below are fixed.
    flags: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `f$0`: Boolean = flag
    @JvmField val `f$1`: Function0<*> = action
    @JvmField val `f$2`: Modifier = modifier
    @JvmField val `f$3`: Boolean = otherFlag
    @JvmField val `f$4`: Function2<*, *, *> = content
    @JvmField val `f$6`: Long = firstValue
    @JvmField val `f$7`: Long = secondValue

    /**
     * The second argument is ignored. The changed mask comes from the fixed constant 24577 through
     * Updater.updateChangedFlags, so it is the same on every call.
     */
    override fun invoke(composerObject: Any?, changedObject: Any?): Any? {
        // Any composer of another type makes this cast throw ClassCastException before the tab
        // call runs.
        val composer = composerObject as GapComposer
        val updateChangedFlags = Updater.updateChangedFlags(24577)
        TabKt.Tab_wqdebIU(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$6`, `f$7`, composer, updateChangedFlags)
        return Unit
    }
}
