/*
 * Wraps an optional action so that running it also triggers haptic feedback. The constructor
 * overload, told apart only by parameter order, decides whether a null action is tolerated or
 * required to be non-null.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class DialerScreenKtExternalSyntheticLambda47 private constructor(
    val `$feedback`: HapticFeedback,
    val function : (() -> Unit)?,
    val `$classId`: Int
) : () -> Unit {
    // Feedback is only given when there is an action to run
    private final fun invokeWithOptionalFeedback() {

        // A null action gives no feedback and no call, so the tap does nothing.
        if (function != null) {
            `$feedback`.performHapticFeedback(HapticFeedbackType(0))
        }
        if (function != null) {
            function.invoke()
        }
        return
    }

    private final fun invokeWithFeedback() {

        // Feedback happens before the action is checked, so a null action still vibrates before !!
        // throws.
        `$feedback`.performHapticFeedback(HapticFeedbackType(3))
        function!!.invoke()
        return
    }

    override fun invoke() {
        val tempId = this.`$classId`

        when (tempId){
            0 -> invokeWithOptionalFeedback()
            else -> invokeWithFeedback()
        }
    }

    /**
     * Action first selects the null-tolerant path with type 0 feedback.
     */
    constructor(`$function`: (() -> Unit)?, `$feedback`: HapticFeedback) : this(`$feedback`, `$function`, 0)

    /**
     * Feedback first selects the path that requires an action, with type 3 feedback.
     */
    constructor(`$feedback`: HapticFeedback, `$function`: (() -> Unit)?) : this(`$feedback`, `$function`, 1)

}
