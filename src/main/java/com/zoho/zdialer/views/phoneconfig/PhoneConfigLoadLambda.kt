/*
 * Wraps a call to the load routine as a no-argument function, so the login id, Compose state
 * holders, coroutine scope, logger, context and activity flag can be handed over as one callback.
 * Each invocation passes the same captured state objects by reference, so the routine works on the
 * holders that the caller also reads.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail

import kotlinx.coroutines.CoroutineScope

class PhoneConfigLoadLambda(
    private val loginId: String,
    private val channelPos: ParcelableSnapshotMutableIntState,
    private val isLoaded: MutableState<Boolean>,
    private val doCallConfigDetails: MutableState<List<PhoneConfigDetail>>,
    private val coroutineScope: CoroutineScope,
    private val tokenNum: MutableState<String>,
    private val errorMessage: MutableState<String>,
    private val logger: Logger,
    private val context: Context,
    private val activity: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // Nothing is loaded when the object is constructed; work starts only when it is invoked,
        // and the arguments are passed in constructor order.
        `PhoneConfigDetailView$load`(
            loginId,
            channelPos,
            isLoaded,
            doCallConfigDetails,
            coroutineScope,
            tokenNum,
            errorMessage,
            logger,
            context,
            activity
        )
    }
}
