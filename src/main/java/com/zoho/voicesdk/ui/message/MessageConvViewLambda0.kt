/*
 * Posts the stored numberMapId to the "favouritenumber" endpoint and reports the outcome through
 * the resolve and reject callbacks passed to invoke. A successful reply goes to a SnapshotKt
 * lambda that holds both callbacks. A failure goes to MessageConvViewLambda2, which logs the error
 * and calls reject.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.snapshots.`SnapshotKt$$ExternalSyntheticLambda1`

import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

class MessageConvViewLambda0(
    val numberMapId: String,
    val logger: Logger,
    val classId: Int,
) : Function2<Function1<Any?, Unit>, Function1<Throwable, Unit>, Unit> {
    // Both variants post the number map id to the favourites endpoint; they differ only in the callback variants.
    override fun invoke(resolve: Function1<Any?, Unit>, reject: Function1<Throwable, Unit>) {
        when (classId) {
            0 -> {
                // A new Request is built and sent on every invoke, so invoking the same instance
                // twice posts twice; numberMapId is the only entry in the map.
                Request(
                    ReqParam(
                        "favouritenumber", null, null, mutableMapOf("numberMapId" to numberMapId), null, 94
                    )
                ).request("POST").then(`SnapshotKt$$ExternalSyntheticLambda1`(resolve, reject, 3))
                    .catch(MessageConvViewLambda2(logger, reject, 0))
            }
            else -> {
                Request(
                    ReqParam(
                        "favouritenumber", null, null, mutableMapOf("numberMapId" to numberMapId), null, 94
                    )
                ).request("POST").then(`SnapshotKt$$ExternalSyntheticLambda1`(resolve, reject, 5))
                    .catch(MessageConvViewLambda2(logger, reject, 1))
            }
        }
    }

}
