/*
 * Handles a failed notes post by clearing the loading flag, logging the throwable's message,
 * showing an error toast and passing false to the callback. Which constructor built it decides
 * whether the callback runs before or after the toast.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger

class LogDetailViewNotesErrorHandler private constructor(
    private val logger: Logger,
    private val lambda: (Boolean) -> Unit,
    private val toasterState: ToasterState,
    private val context: Context,
    private val state: MutableState<Boolean>,
    // When set, the callback runs after the toast instead of before it
    private val notifyAfterToast: Boolean,
) : (Any?) -> Unit {

    /**
     * With the callback second, this constructor keeps the callback-before-toast order; parameter
     * order is the only thing telling it apart from the next constructor.
     */
    constructor(
        logger: Logger,
        lambda: (Boolean) -> Unit,
        toasterState: ToasterState,
        context: Context,
        state: MutableState<Boolean>,
    ) : this(logger, lambda, toasterState, context, state, false)

    /**
     * With the callback after context, this constructor selects the after-toast order.
     */
    constructor(
        logger: Logger,
        toasterState: ToasterState,
        context: Context,
        lambda: (Boolean) -> Unit,
        state: MutableState<Boolean>,
    ) : this(logger, lambda, toasterState, context, state, true)

    override fun invoke(error: Any?) {
        // The unchecked cast throws ClassCastException for a non-Throwable error, before any state
        // is touched.
        val throwable = error as Throwable
        state.value = false
        logger.e("postNotes API parse Error ${throwable.message}")
        if (!notifyAfterToast) {
            lambda.invoke(false)
        }
        toasterState.show(
            message = getStringMsg(context, R.string.notes_err_msg),
            type = ToastType.Error,
        )
        if (notifyAfterToast) {
            lambda.invoke(false)
        }
    }
}
