/*
 * Adapts the shared statusUpdate routine to a no-argument callback, passing along the stored
 * toaster, context, logger, three state holders and a fixed status string.
 */
package com.zoho.voicesdk.ui.im

import com.zoho.zvoicesdk.common.Logger

/**
 * Callback that sets the conversation status to "ON_HOLD".
 */
class IMConversationViewStatusUpdateAction(
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val messages: androidx.compose.runtime.MutableState<List<org.json.JSONObject?>?>,
    private val toaster: com.dokar.sonner.ToasterState,
    private val context: android.content.Context,
    private val logger: Logger,
    private val conversation: androidx.compose.runtime.MutableState<org.json.JSONObject?>
) : kotlin.jvm.functions.Function0<kotlin.Unit> {

    /**
     * The argument order differs from the constructor order and must match the routine's
     * parameters.
     */
    override fun invoke() {
        IMListViewKt.`IMConversationView$statusUpdate`(
            toaster,
            context,
            logger,
            "ON_HOLD",
            isLoading,
            messages,
            conversation
        )
    }
}
