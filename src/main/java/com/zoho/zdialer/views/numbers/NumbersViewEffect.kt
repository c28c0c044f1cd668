/*
 * Runs as a suspend effect body that either requests the next page of available numbers or reloads
 * the phone config list, depending on classId. The constructor only holds references to Compose
 * state holders, the coroutine scope, logger, toaster and context. invoke forwards all of them to
 * one of two top-level functions, casting the loosely typed fields to the concrete state types
 * each function expects.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListViewKt
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.numbers.AvailableNumber
import kotlinx.coroutines.CoroutineScope

// classId 0 loads the next page of numbers when the list asks for more;
// any other value reloads the phone config list, with shouldLoadMore holding the query.
class NumbersViewEffect(
    private val classId: Int,
    private val shouldLoadMore: Any?,
    private val loadMoreFailed: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>,
    private val hasMore: MutableState<Boolean>,
    private val nextFrom: MutableState<Any?>,
    private val loadToken: MutableState<Any?>,
    private val country: MutableState<Any?>,
    private val numberType: MutableState<Any?>,
    private val match: MutableState<Any?>,
    private val searchValue: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val numbers: SnapshotStateList<AvailableNumber>,
    private val listState: LazyListState,
    private val loadError: MutableState<Any?>,
    private val hasLoaded: MutableState<Any?>,
    private val log: Logger,
    private val toaster: ToasterState,
    private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        if (this.classId == 0) {
            // Here shouldLoadMore must be a State<Boolean>, or the cast throws. While
            // loadMoreFailed is true, no page is requested even if the list keeps asking for more.
            if ((this.shouldLoadMore as State<Boolean>).value && !this.loadMoreFailed.value) {
                // nextFrom, loadToken and searchValue are cast to Int and String holders here, so
                // the caller must have built them with those value types.
                NumberUtilsKt.`NumbersView$search`(this.isLoading, this.isLoadingMore, this.hasMore, this.nextFrom as MutableState<Int>, this.loadMoreFailed, this.loadToken as MutableState<Int>, this.country, this.numberType, this.match, this.searchValue as MutableState<String>, this.scope, this.numbers, this.listState, this.loadError, this.hasLoaded, this.log, this.toaster, this.context, true);
            }
        } else {
            // In this branch the same fields are read differently: shouldLoadMore is the String
            // query, and searchValue, loadError and hasLoaded must be MutableIntState. The
            // arguments are also passed in a different order than in the search call.
            PhoneConfigListViewKt.`PhoneConfigListView$load`(this.shouldLoadMore as String, this.loadMoreFailed, this.isLoading, this.isLoadingMore, this.searchValue as MutableIntState, this.hasMore, this.loadError as MutableIntState, this.nextFrom, this.hasLoaded as MutableIntState, this.loadToken, this.scope, this.numbers, this.listState, this.country, this.numberType, this.match, this.log, this.toaster, this.context, false, false);
        }
    }
}
