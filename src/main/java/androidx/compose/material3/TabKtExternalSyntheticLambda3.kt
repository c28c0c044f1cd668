/*
 * Stores the arguments for a tab transition and replays them against a composer. invoke casts its
 * first argument to GapComposer and builds a changed mask from the stored value. It then passes
 * the two longs, the flag and the content to TabKt.TabTransition_Klgx_Pg.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import composebridge.TabKt

class `TabKt$$ExternalSyntheticLambda3`(
    firstValue: Long,
    secondValue: Long,
    flag: Boolean,
    content: ComposableLambdaImpl,
    changed: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `f$0`: Long = firstValue
    @JvmField val `f$1`: Long = secondValue
    @JvmField val `f$2`: Boolean = flag
    @JvmField val `f$3`: ComposableLambdaImpl = content
    @JvmField val `f$4`: Int = changed

    override fun invoke(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as GapComposer
        // Or-ing with 1 sets the lowest bit of the stored mask before updating. For example, a
        // stored 6 becomes 7, and a stored 7 stays 7.
        val updateChangedFlags = Updater.updateChangedFlags(`f$4` or 1)
        TabKt.TabTransition_Klgx_Pg(`f$0`, `f$1`, `f$2`, `f$3`, composer, updateChangedFlags)
        return Unit
    }
}
