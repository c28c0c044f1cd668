/*
 * Feeds flow values into UI state in one of two ways, chosen by the constructor used. Kind 0 reads
 * each emitted Pair and may start another IMAttachInfoGetAttachments call that shares its counter,
 * flags, list and logger. Kind 1 settles each StoreTransaction through the purchase flow and
 * passes the result, with all stored states, to BuyCreditsViewKt.finish. Fields are typed Any and
 * cast back on each emit, so each must be read only under the kind that stored it.
 */
package com.zoho.voicesdk.ui.im

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.zdialer.views.ProfileViewLambda
import com.zoho.zdialer.views.credits.BuyCreditsViewKt
import com.zoho.zdialer.views.credits.CreditPurchaseFlow
import com.zoho.zdialer.views.credits.CreditPurchaseUi
import com.zoho.zdialer.views.credits.StoreTransaction
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

// Kind 0 watches the attachment list, any other kind settles store transactions.
// The fields are named after their use in kind 0.
class IMAttachInfoCollector : FlowCollector<Any?> {
    val kind: Int
    val dataCount: Any
    val hasNext: MutableState<*>
    val selectedChannel: Any
    val selectedSession: Any
    val isLoading: MutableState<*>
    val param: Any
    val attachmentList: Any
    val log: Any

    constructor(
        flow: CreditPurchaseFlow,
        firstState: MutableState<*>,
        set: Set<*>,
        context: Context,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>
    ) {
        kind = 1
        dataCount = flow
        hasNext = firstState
        selectedChannel = set
        selectedSession = context
        isLoading = secondState
        param = thirdState
        attachmentList = fourthState
        log = fifthState
    }

    /**
     * Settles one transaction through the flow, with a ProfileViewLambda built over hasNext, then
     * hands the outcome and every stored state to finish; its casts match only the purchase
     * constructor's values.
     */
    suspend fun emit(transaction: StoreTransaction) {
        val set = selectedChannel as Set<*>
        val flow = dataCount as CreditPurchaseFlow
        val context = selectedSession as Context
        val thirdState = param as MutableState<*>
        val fourthState = attachmentList as MutableState<*>
        val fifthState = log as MutableState<*>
        val result: CreditPurchaseUi = flow.settle(transaction, ProfileViewLambda(hasNext, 12))
        BuyCreditsViewKt.finish(set, flow, context, hasNext, isLoading, thirdState, fourthState, fifthState, result)
    }

    constructor(
        dataCount: Ref.IntRef,
        hasNext: MutableState<*>,
        isLoading: MutableState<*>,
        selectedChannel: JSONObject,
        selectedSession: JSONObject,
        param: LinkedHashMap<*, *>,
        attachmentList: SnapshotStateList<*>,
        log: Logger
    ) {
        kind = 0
        this.dataCount = dataCount
        this.hasNext = hasNext
        this.isLoading = isLoading
        this.selectedChannel = selectedChannel
        this.selectedSession = selectedSession
        this.param = param
        this.attachmentList = attachmentList
        this.log = log
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The Pair's first value is the position; a value that is not a Pair, or a
                // non-numeric first value, fails the cast and throws out of emit.
                val position = ((value as Pair<*, *>).first as Number).toInt()
                val ref = dataCount as Ref.IntRef
                // Requests more attachments when more are available and no request is running.
                if (ref.element > 22 && position == 1 && hasNext.value as Boolean && !(isLoading.value as Boolean)) {
                    // For example, with the counter at 30, position 1, hasNext true and isLoading
                    // false, the request starts; with the counter at 22 or below, nothing happens.
                    IMListViewKt.IMAttachInfoGetAttachments(selectedChannel as JSONObject, selectedSession as JSONObject,
                        param as LinkedHashMap<*, *>, isLoading, ref, attachmentList as SnapshotStateList<*>,
                        log as Logger, hasNext, true)
                }
            }
            else -> emit(value as StoreTransaction)
        }
    }
}
