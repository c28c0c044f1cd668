/*
 * Handles two log detail callbacks chosen by variant. Variant 0 clears the loading state and
 * passes target to the block helper, while variant 1 reads the reply to adding a disposition and
 * reports it with a toast. The constructor used decides the variant, as both take the same values
 * in a different order. Each handled path ends with loadingState set to false.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.call.more.`DispositionView$lambda$2$getDisposition`
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject

public class LogDetailViewKtExternalSyntheticLambda23 private constructor(
    val variant: Int,
    val toasterState: ToasterState,
    val context: Context,
    val logger: Logger,
    val target: String,
    val loadingState: MutableState<Any?>,
    val dataState: MutableState<Any?>,
    val resultState: MutableState<Any?>
) : Function1<Any?, Any?> {

    constructor(
        toasterState: ToasterState,
        context: Context,
        logger: Logger,
        target: String,
        loadingState: MutableState<Any?>,
        dataState: MutableState<Any?>,
        resultState: MutableState<Any?>
    ) : this(1, toasterState, context, logger, target, loadingState, dataState, resultState)

    constructor(
        target: String,
        loadingState: MutableState<Any?>,
        dataState: MutableState<Any?>,
        toasterState: ToasterState,
        context: Context,
        logger: Logger,
        resultState: MutableState<Any?>
    ) : this(0, toasterState, context, logger, target, loadingState, dataState, resultState)

    override fun invoke(obj: Any?): Any? {
        val unit = Unit
        when (this.variant) {
            0 -> {
                this.loadingState.value = false
                // The toaster, context, logger and the data and result states go to the helper
                // together with true and the target. loadingState is not among them.
                `LogDetailView$blockNumber$default`(
                    this.dataState,
                    this.toasterState,
                    this.context,
                    this.logger,
                    this.resultState,
                    true,
                    this.target
                )
                return unit
            }
            else -> {
                val response = obj as APIResponse
                try {
                    val json = JSONObject(response.data)
                    // Only the exact status SUCCESS counts. A missing status key makes getString
                    // throw, and data that is not JSON fails in the JSONObject constructor; the
                    // catch below handles both.
                    val success = json.getString("status") == "SUCCESS"
                    if (success) {
                        // On success the helper gets the target and the data and result states
                        // before the success toast appears.
                        `DispositionView$lambda$2$getDisposition`(this.target, this.dataState, this.logger, this.resultState)
                        ToasterState.`show_17CK4j0$default`(
                            this.toasterState,
                            getStringMsg(this.context, R.string.disposition_add_success),
                            null,
                            ToastType.Success,
                            46
                        )
                    } else {
                        // optString returns an empty string when message is absent. So a reply
                        // with status FAILED and no message shows the add_error text, while one
                        // with message Invalid shows Invalid.
                        val message = json.optString("message")
                        ToasterState.`show_17CK4j0$default`(
                            this.toasterState,
                            if (message.length == 0) getStringMsg(this.context, R.string.add_error) else message,
                            null,
                            ToastType.Error,
                            46
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or toasting is handed, with this prefix text and
                    // the logger, to the helper.
                    `FileSystem$$ExternalSyntheticOutline2`.m(e, "addDisposition Error ", this.logger)
                }
                // Reached after success, failure and caught exceptions alike, so loading is
                // cleared in each handled case.
                this.loadingState.value = false
                return unit
            }
        }
    }
}
