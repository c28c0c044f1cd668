package com.zoho.voicesdk.ui.im

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger

/** Error callback of a request; kind 6 is a log's tag update: it logs the error, shows it and ends loading. */
class RequestErrorHandler(
    private val logger: Logger,
    private val toasterState: ToasterState,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Every error, whatever kind holds, is logged as an updateTags error, shows the update-failure
     * toast and ends loading.
     */
    override fun invoke(error: Any?) {
        logger.e("updateTags API Error $error")
        toasterState.show(message = getStringMsg(context, R.string.update_fail), type = ToastType.Error)
        loadingState.value = false
    }
}
