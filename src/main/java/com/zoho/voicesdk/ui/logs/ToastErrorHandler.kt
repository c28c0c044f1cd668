/*
 * Handles a failed API call as a Throwable callback: it clears the loading flag, shows an error
 * toast, logs the failure and forwards an Error to onError. apiCall selects the wording. The
 * primary constructor leaves it at 0, and the secondary constructor, with reordered parameters,
 * sets it. Only path 0 shows the exception's own message, falling back to common_error when that
 * message is null or empty. Every other value shows send_fail and passes the fixed text API Error.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger

class ToastErrorHandler(
    private val toaster: ToasterState,
    private val context: Context,
    private val logger: Logger,
    private val onError: ((Throwable) -> Unit),
    private val isLoading: MutableState<Boolean>,
) : Function1<Throwable, Unit> {
    // 0: markReturned, 1: sendMessage, otherwise sendAttachment
    private var apiCall: Int = 0

    constructor(
        logger: Logger,
        toaster: ToasterState,
        context: Context,
        onError: ((Throwable) -> Unit),
        isLoading: MutableState<Boolean>,
        apiCall: Int,
    ) : this(toaster, context, logger, onError, isLoading) {
        // Runs after the primary constructor, so it overrides the default of 0.
        this.apiCall = apiCall
    }

    override fun invoke(e: Throwable) {
        // Every branch sets isLoading to false first, before the toast and log calls.
        when (apiCall) {
            0 -> {
                isLoading.value = false
                val message = e.message
                toaster.show(
                    if (message.isNullOrEmpty()) getStringMsg(context, R.string.common_error) else message,
                    type = ToastType.Error,
                )
                logger.e("markReturned API parse Error ${e.message}")
                // Only the message is copied into the new Error, so the original exception is not
                // attached as its cause.
                onError.invoke(Error(e.message))
            }
            1 -> {
                isLoading.value = false
                logger.e("sendMessage API parse Error ${e.message}")
                toaster.show(getStringMsg(context, R.string.send_fail), type = ToastType.Error)
                // Any apiCall other than 0 and 1 falls to the else branch, which differs from this
                // one only in its log text.
                onError.invoke(Error("API Error"))
            }
            else -> {
                isLoading.value = false
                logger.e("sendAttachment API parse Error ${e.message}")
                toaster.show(getStringMsg(context, R.string.send_fail), type = ToastType.Error)
                onError.invoke(Error("API Error"))
            }
        }
    }
}
