/*
 * Turns a search query into a fresh first-page conversation load. Each of the two constructors
 * fixes the mode and captures caller-owned Compose state, a mutable request map, a page counter
 * and a coroutine scope. invoke marks search as active and stores the query. It writes the query
 * into the map under a key that depends on the mode, resets the page counter to zero and hands
 * everything to the matching list loader. The map, counter and state objects are changed in place,
 * so the loader and later calls see these writes.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.message.MessageConvViewgetConvList
import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class IMConversationSearchLambda : (Any?) -> Unit {
    // 0: IM conversation search, 1: message conversation search
    private val mode: Int
    /**
     * Request parameters shared with the caller; put replaces an earlier value for the same key,
     * so repeated searches overwrite entries rather than add new ones.
     */
    private val map: LinkedHashMap<String, String>
    /**
     * Page counter read by the loader; every invoke resets it to 0 so that a new search starts
     * from the first page.
     */
    private val pageRef: Ref.IntRef
    private val searchActive: MutableState<Boolean>
    private val searchQuery: MutableState<String>
    private val convList: SnapshotStateList<*>
    private val listState: LazyListState
    /**
     * Holds a Ref.ObjectRef in mode 0 and a ToasterState in mode 1; invoke casts it by mode, so
     * its type must match the constructor that set the mode.
     */
    private val holder: Any
    private val pageState: ParcelableSnapshotMutableIntState
    private val moreState: MutableState<*>
    private val loadingState: MutableState<*>
    private val errorState: MutableState<*>
    private val emptyState: MutableState<*>
    private val retryState: MutableState<*>
    private val scope: CoroutineScope
    private val logger: Logger

    /**
     * Builds the mode 1 callback; the ToasterState is kept in holder and later passed to the
     * loader.
     */
    constructor(
        map: LinkedHashMap<String, String>,
        pageRef: Ref.IntRef,
        searchActive: MutableState<Boolean>,
        searchQuery: MutableState<String>,
        convList: SnapshotStateList<*>,
        listState: LazyListState,
        pageState: ParcelableSnapshotMutableIntState,
        moreState: MutableState<*>,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        emptyState: MutableState<*>,
        logger: Logger,
        scope: CoroutineScope,
        snackbarHost: ToasterState,
        retryState: MutableState<*>,
    ) {
        this.mode = 1
        this.map = map
        this.pageRef = pageRef
        this.searchActive = searchActive
        this.searchQuery = searchQuery
        this.convList = convList
        this.listState = listState
        this.pageState = pageState
        this.moreState = moreState
        this.loadingState = loadingState
        this.errorState = errorState
        this.emptyState = emptyState
        this.logger = logger
        this.scope = scope
        holder = snackbarHost
        this.retryState = retryState
    }

    /**
     * query must be a String; a null or any other type makes the cast throw before any state is
     * changed.
     */
    override fun invoke(query: Any?) {
        // Only the two constructors set mode, to 0 or 1, so any value other than 0 takes the
        // second branch.
        when (mode) {
            0 -> {
                val holderRef = holder as Ref.ObjectRef<*>
                val text = query as String
                this.searchActive.value = true
                this.searchQuery.value = text
                // searchQuery is assigned on the line above and read back here, so the map
                // receives the new text, not the previous query.
                map.put("searchmessage", searchQuery.value)
                pageRef.element = 0
                // Mode 0 writes only the search key and the reset counter before loading; unlike
                // mode 1 it sets no "from" entry.
                IMConversationViewgetConvList(
                    convList.uncheckedCast(),
                    listState,
                    map,
                    holderRef.uncheckedCast(),
                    pageState,
                    moreState.uncheckedCast(),
                    loadingState.uncheckedCast(),
                    errorState.uncheckedCast(),
                    emptyState.uncheckedCast(),
                    searchQuery,
                    retryState.uncheckedCast(),
                    pageRef, scope, logger, searchActive, false
                )
            }
            else -> {
                // The mode 1 constructor stored a ToasterState in holder, so this cast matches
                // that constructor.
                val toaster = holder as ToasterState
                val text = query as String
                this.searchActive.value = true
                this.searchQuery.value = text
                // For example, invoke("abc") leaves map["search"] = "abc" and, after the next two
                // lines, map["from"] = "0".
                map.put("search", searchQuery.value)
                pageRef.element = 0
                // This is written after the reset, so "from" is always "0" when this call builds a
                // request.
                map.put("from", "${pageRef.element}")
                MessageConvViewgetConvList(
                    convList.uncheckedCast(),
                    listState,
                    map,
                    pageState,
                    moreState.uncheckedCast(),
                    loadingState.uncheckedCast(),
                    errorState.uncheckedCast(),
                    emptyState.uncheckedCast(),
                    logger,
                    pageRef,
                    scope,
                    toaster,
                    searchActive,
                    retryState.uncheckedCast(),
                    false
                )
            }
        }
    }

    /**
     * Builds the mode 0 callback; holder is the Ref.ObjectRef that invoke passes on to the loader.
     */
    constructor(
        listState: LazyListState,
        searchActive: MutableState<Boolean>,
        searchQuery: MutableState<String>,
        moreState: MutableState<*>,
        loadingState: MutableState<*>,
        errorState: MutableState<*>,
        emptyState: MutableState<*>,
        retryState: MutableState<*>,
        pageState: ParcelableSnapshotMutableIntState,
        convList: SnapshotStateList<*>,
        logger: Logger,
        map: LinkedHashMap<String, String>,
        pageRef: Ref.IntRef,
        holder: Ref.ObjectRef<*>,
        scope: CoroutineScope,
    ) {
        this.mode = 0
        this.map = map
        this.pageRef = pageRef
        this.searchActive = searchActive
        this.searchQuery = searchQuery
        this.convList = convList
        this.listState = listState
        this.holder = holder
        this.pageState = pageState
        this.moreState = moreState
        this.loadingState = loadingState
        this.errorState = errorState
        this.emptyState = emptyState
        this.retryState = retryState
        this.scope = scope
        this.logger = logger
    }
}

// Generic arguments are erased at runtime; the callee's parameter types pick the target type.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
