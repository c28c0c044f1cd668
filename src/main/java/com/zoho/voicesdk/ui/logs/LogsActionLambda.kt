/*
 * Turns two logs-list actions into one Function1 whose branch is fixed by which constructor ran.
 * Both constructors store the same seven objects: four boolean states, a logger, a ToasterState
 * and a Context. invoke passes them on. Kind 0 sends them with a string ID to LogsListViewKt's
 * blockUnblock. Kind 1 wraps a factory holding them and the given MessageBoxData in a Promise.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.utils.MessageBoxData
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise

// Block/unblock callback and message box promise factory of the logs list; kind selects which.
@Suppress("UNCHECKED_CAST")
class LogsActionLambda : Function1<Any, Any> {
    val kind: Int
    val state: MutableState<Boolean>
    val logger: Logger
    val state1: MutableState<Boolean>
    val state2: MutableState<Boolean>
    val state3: ToasterState
    val context: Context
    val state4: MutableState<Boolean>

    constructor(
        state: MutableState<Boolean>,
        logger: Logger,
        state1: MutableState<Boolean>,
        state2: MutableState<Boolean>,
        state3: ToasterState,
        context: Context,
        state4: MutableState<Boolean>,
    ) {
        kind = 0
        this.state = state
        this.logger = logger
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.context = context
        this.state4 = state4
    }

    /**
     * Takes the same fields as the first constructor in another parameter order. That order alone
     * gives the two overloads distinct signatures and selects kind 1.
     */
    constructor(
        state3: ToasterState,
        context: Context,
        state: MutableState<Boolean>,
        state1: MutableState<Boolean>,
        state2: MutableState<Boolean>,
        logger: Logger,
        state4: MutableState<Boolean>,
    ) {
        kind = 1
        this.state3 = state3
        this.context = context
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.logger = logger
        this.state4 = state4
    }

    /**
     * p1 is cast without a check, so a caller must pass a String for kind 0 and a MessageBoxData
     * for kind 1, or a ClassCastException is thrown.
     */
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val jID = p1 as String
            // The state is set to false before blockUnblock runs, so it is already false whatever
            // that call does afterwards.
            state.value = false
            LogsListViewKt.`LogsListView$blockUnblock`(
                state3,
                context,
                logger,
                jID,
                state1,
                state2,
                state4,
            )
            Unit
        }

        else -> {
            val messageBoxData = p1 as MessageBoxData
            val promiseFactory = `DateInputKt$$ExternalSyntheticLambda0`(
                messageBoxData,
                state3,
                context,
                state,
                state1,
                state2,
                logger,
                state4,
                4,
            )
            // The Promise is returned to the caller, whereas kind 0 returns Unit.
            Promise.create(promiseFactory)
        }
    }
}
