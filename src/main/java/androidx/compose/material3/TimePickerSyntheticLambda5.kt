/*
 * Runs one of three zero-argument computations over an index $i and a state object, chosen by
 * classId. A classId of 0 updates a TimePickerState selection and returns Unit. A classId of 1
 * returns the line that holds offset $i in a SelectableInfo text layout. Any other value builds a
 * failure message from a ServerManager.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.material3

import androidx.compose.foundation.text.selection.SelectableInfo
import com.zoho.zvoicesdk.network.ServerManager

class TimePickerSyntheticLambda5 : Function0<Any> {
    val classId: Int;

    val `$i`: Int;

    val `$state`: Any?;

    override fun invoke(): Any {
        val result: Any
        if (classId != 0) {
            if (classId != 1) {
                val manager = `$state` as ServerManager
                // The server index is shown one-based. currentServerIndex 0, $i 2 and
                // maxServerFailures 3 give "Server 1 failed 2/3 times".
                val serverNumber = manager.currentServerIndex + 1
                val maxServerFailures = manager.maxServerFailures
                result = StringBuilder().append("Server ").append(serverNumber)
                    .append(" failed ")
                    .append(`$i`)
                    .append('/')
                    .append(maxServerFailures)
                    .append(" times")
                    .toString()
            } else {
                result = (`$state` as SelectableInfo).textLayoutResult.multiParagraph.getLineForOffset(`$i`)
            }
        } else {
            val state = `$state` as TimePickerState
            // The setter runs only when $i differs from the current selection, so a repeated call
            // with the same value writes nothing.
            if (`$i` != state.getSelection_yecRtBI()) {
                state.setSelection_6_8s6DQ(`$i`)
            }
            result = Unit
        }

        return result
    }

    constructor(`$i`: Int, `$state`: TimePickerState) : super() {
        this.classId = 0
        this.`$i` = `$i`
        this.`$state` = `$state`
    }

    /**
     * Unlike the first constructor, this one takes classId from its caller and types the state as
     * Any?.
     */
    constructor(`$i`: Int, `$classId`: Int, `$state`: Any?) : super() {
        this.classId = `$classId`
        this.`$state` = `$state`
        this.`$i` = `$i`
    }
}
