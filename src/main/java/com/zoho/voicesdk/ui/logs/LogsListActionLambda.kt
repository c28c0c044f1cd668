/*
 * Wraps one of four log-list actions in a no-argument callback, chosen by which constructor built
 * it. Every constructor stores the same seven values and sets classId. invoke branches on classId.
 * Branch 0 closes the confirmation and calls LogsListViewBlockUnblock. Branch 1 sends a DELETE for
 * the current disposition, with LogDetailActionLambda for success and IMListErrorLambda for
 * failure. Branch 2 calls IMConversationViewPickUpSession. Any other value calls
 * IMConversationViewStatusUpdate with "ENDED" and then clears the session flag.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.im.IMConversationViewPickUpSession
import com.zoho.voicesdk.ui.im.IMConversationViewStatusUpdate
import com.zoho.voicesdk.ui.im.IMListErrorLambda
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import org.json.JSONObject

class LogsListActionLambda : () -> Unit {
    /**
     * These references are handed straight to the helpers invoke calls; branches 0 and 1 clear the
     * confirmation flag, and branch 2 reads it.
     */
    private lateinit var confirmState: MutableState<Boolean>
    private lateinit var loadingState: MutableState<Boolean>
    private lateinit var dispositionState: MutableState<JSONObject?>
    private lateinit var context: Context
    private lateinit var toaster: ToasterState
    private lateinit var logger: Logger
    private lateinit var sessionState: MutableState<Boolean>
    /**
     * Set only by the constructor that ran: 2, 0, 1 or 3 in declaration order. invoke sends every
     * value other than 0, 1 and 2 to its last branch.
     */
    private var classId: Int

    /**
     * The four constructors take the same seven values and differ only in parameter order, so the
     * argument order at the call site decides which branch invoke takes; here session is fourth,
     * which selects branch 2.
     */
    constructor(
        confirmState: MutableState<Boolean>,
        loadingState: MutableState<Boolean>,
        dispositionState: MutableState<JSONObject?>,
        sessionState: MutableState<Boolean>,
        toaster: ToasterState,
        context: Context,
        logger: Logger
    ) {
        classId = 2
        this.confirmState = confirmState
        this.logger = logger
        this.loadingState = loadingState
        this.dispositionState = dispositionState
        this.sessionState = sessionState
        this.toaster = toaster
        this.context = context
    }

    /**
     * Logger second and session last: branch 0.
     */
    constructor(
        confirmState: MutableState<Boolean>,
        logger: Logger,
        loadingState: MutableState<Boolean>,
        dispositionState: MutableState<JSONObject?>,
        toaster: ToasterState,
        context: Context,
        sessionState: MutableState<Boolean>
    ) {
        classId = 0
        this.confirmState = confirmState
        this.logger = logger
        this.loadingState = loadingState
        this.dispositionState = dispositionState
        this.toaster = toaster
        this.context = context
        this.sessionState = sessionState
    }

    /**
     * Disposition third and logger sixth: branch 1.
     */
    constructor(
        confirmState: MutableState<Boolean>,
        loadingState: MutableState<Boolean>,
        dispositionState: MutableState<JSONObject?>,
        toaster: ToasterState,
        context: Context,
        logger: Logger,
        sessionState: MutableState<Boolean>
    ) {
        classId = 1
        this.confirmState = confirmState
        this.loadingState = loadingState
        this.dispositionState = dispositionState
        this.toaster = toaster
        this.context = context
        this.logger = logger
        this.sessionState = sessionState
    }

    /**
     * Toaster third and disposition sixth: branch 3.
     */
    constructor(
        confirmState: MutableState<Boolean>,
        loadingState: MutableState<Boolean>,
        toaster: ToasterState,
        context: Context,
        logger: Logger,
        dispositionState: MutableState<JSONObject?>,
        sessionState: MutableState<Boolean>
    ) {
        classId = 3
        this.confirmState = confirmState
        this.loadingState = loadingState
        this.toaster = toaster
        this.context = context
        this.logger = logger
        this.dispositionState = dispositionState
        this.sessionState = sessionState
    }

    override fun invoke() {
        when(classId) {
            0->{
                // The confirmation is dismissed before the helper is called, as in branch 1.
                confirmState.value = false
                LogsListViewBlockUnblock(
                    toaster,
                    context,
                    logger,
                    "",
                    loadingState,
                    dispositionState,
                    sessionState
                )
            }
            1->{
                confirmState.value = false
                // Loading is switched on before the request, and both the success and error
                // callbacks receive this same state object.
                loadingState.value = true
                val mLoadingState = loadingState
                val mDispositionState = dispositionState

                // dispositionState must hold a JSONObject with an "id" string, or the !! or
                // getString throws before any request is sent; an id of "42" gives the path
                // api/dispositions/42.
                Request(
                    ReqParam(
                        "api/dispositions/${mDispositionState.value!!.getString("id")}",
                    )
                )
                    .request(
                        "DELETE"
                    ).then(
                        LogDetailActionLambda(
                            toaster,
                            context,
                            logger,
                            sessionState,
                            mDispositionState,
                            mLoadingState,
                            2
                        )
                    ).`catch`(
                        IMListErrorLambda(
                            logger,
                            mLoadingState,
                            12
                        )
                    )
            }
            2->{
                // Acts only while the confirmation is not showing; when it is true, this branch
                // does nothing.
                if (!confirmState.value) {
                    IMConversationViewPickUpSession(
                        loadingState,
                        confirmState,
                        dispositionState,
                        sessionState,
                        toaster,
                        context,
                        logger,
                        ""
                    )
                }
            }
            else -> {
                IMConversationViewStatusUpdate(
                    toaster,
                    context,
                    logger,
                    "ENDED",
                    confirmState,
                    loadingState,
                    dispositionState
                )
                // The session flag is cleared after the status-update call returns.
                sessionState.value = false
            }
        }
    }

}
