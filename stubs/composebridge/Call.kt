@file:Suppress("FunctionName", "ClassName", "UNUSED_PARAMETER")

package composebridge

import androidx.compose.runtime.Composer

// Bridge (see Real.kt): the call screen's own facade com.zoho.voicesdk.ui.call.CallScreenKt as its lowered pieces
// name it.

/** The call screen's facade com.zoho.voicesdk.ui.call.CallScreenKt: its composables in CallScreenKt.kt (CallScreenKtKt). */
object CallScreenKt {
    private const val HOME = "com.zoho.voicesdk.ui.call.CallScreenKtKt"

    /**
     * The connected call's body, CallScreen$lambda$122$0: callScreenLambda122 (the same 48 values, in order), then the
     * composer and the lowered lambda's changed flags, of which only the force bit applies to the function's values.
     */
    @JvmStatic fun `CallScreen$lambda$122$0`(vararg a: Any?) {
        Real.compose(HOME, "callScreenLambda122-cRU35Mk", IntArray(0), a.copyOfRange(0, a.size - 2), a[a.size - 2] as Composer,
            intArrayOf((a[a.size - 1] as Int) and 1), null)
    }

    /** The incoming screen's loading dots: LoadingAnimation(circleSize, animationDelay, delta). */
    @JvmStatic fun LoadingAnimation(size: Float, delay: Int, delta: Float, composer: Composer, changed: Int) {
        Real.compose(HOME, "LoadingAnimation-Kz89ssw", IntArray(0), arrayOf<Any?>(size, delay, delta), composer, intArrayOf(changed), 0)
    }
}
