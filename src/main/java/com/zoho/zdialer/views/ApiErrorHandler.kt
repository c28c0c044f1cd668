/*
 * Logs an API failure and clears a shared Compose boolean flag. The integer variant, fixed at
 * construction, picks which message is logged and whether the flag is cleared at all.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.MutableState
import com.zoho.zvoicesdk.common.Logger

/**
 * Error callback for API requests; the variant selects the log message and how the state is reset.
 */
class ApiErrorHandler(
    private val log: Logger,
    private val error: MutableState<Boolean>,
    private val variant: Int,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Variants 0 to 4 and any unlisted value always set the flag to false; only variant 5 may
        // leave it as it was.
        when (variant) {
            0 -> {
                error.value = false
                log.e("Update Contact API Error " + throwable.message)
            }
            1 -> {
                error.value = false
                log.e("getSenderList API parse Error " + throwable.message)
            }
            2 -> {
                error.value = false
                log.e("getSenderList API parse Error " + throwable.message)
            }
            3 -> {
                error.value = false
                log.e("getSenderList API parse Error " + throwable.message)
            }
            4 -> {
                log.e("getMessageList API parse Error " + throwable.message)
                error.value = false
            }
            5 -> {
                log.e("getScheduleList API parse Error " + throwable.message)
                val message = throwable.message
                // An engine failure leaves the state untouched
                if (message == null || !message.contains("Engine failed")) {
                    error.value = false
                }
            }
            else -> {
                error.value = false
                // Falls back to the fixed text when the throwable carries no message, so a null
                // message still logs something.
                log.e(throwable.message ?: "SDK Destroy Error")
            }
        }
    }
}
