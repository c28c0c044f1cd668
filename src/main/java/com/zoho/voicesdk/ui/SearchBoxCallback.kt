/*
 * Forwards one argument, or a value derived from it, to the function; classId chooses how. Case 0
 * ignores the argument and sends the current String state. Case 1 stores a TextLayoutResult and
 * forwards it, and case 2 reads such a layout to turn a position into a character offset, so the
 * two work together when they share a state. Case 3 branches on a Boolean, and any other id resets
 * the state to false, notifies the SDK number listener and then calls the function with Unit.
 */
package com.zoho.voicesdk.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import com.zoho.zdialer.views.ContactsViewLambda0
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.AssociateNumbers

// Single-argument callbacks bound to a state holder and a function; classId selects the callback.
class SearchBoxCallback private constructor(
    val classId: Int,
    val state: MutableState<Any?>,
    val function: Function1<Any?, Any?>
): Function1<Any?, Unit> {

    /**
     * This constructor and the next differ only in argument order; both feed the private
     * constructor.
     */
    constructor(state: MutableState<Any?>, function: Function1<Any?, Any?>, classId: Int) : this(classId, state, function)

    constructor(function: Function1<Any?, Any?>, state: MutableState<Any?>, classId: Int) : this(classId, state, function)

    override fun invoke(p1: Any?): Unit {
        when (this.classId) {
            0 -> {
                this.function.invoke(this.state.value as String)
                return
            }

            1 -> {
                this.state.value = p1 as TextLayoutResult
                this.function.invoke(p1)
                return
            }

            2 -> {
                val offset = p1 as Offset
                // If no layout is stored, nothing is forwarded and the call just returns.
                val tLResult = this.state.value as TextLayoutResult?
                if (tLResult != null) {
                    // The Offset's packed Long form is the argument getOffsetForPosition expects.
                    val position = offset.packedValue
                    this.function.invoke(
                        tLResult.multiParagraph.getOffsetForPosition_k_4lQ0M(
                            position
                        )
                    )
                }
                return
            }

            3 -> {
                // A false argument calls the function with true; a true argument sets the state to
                // true without calling the function.
                if (!(p1 as Boolean)) {
                    this.function.invoke(true)
                } else {
                    this.state.value = true
                }
                return
            }
        }
        // Only ids outside 0 to 3 get here, because each handled case returns early.
        this.state.value = false
        // If there is no SDK instance or no listener, the notification is skipped, but the
        // function below is still called.
        val listener: ContactsViewLambda0? = ZohoVoiceSDK.instance?.numberListener
        val number = AssociateNumbers(
            "",
            true,
            "",
            "",
            "",
            "",
            false,
            48
        )
        listener?.invoke(number)
        this.function.invoke(Unit)
    }
}
