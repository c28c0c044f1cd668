/*
 * Merges one fetched page into the shown documents, ignoring it when the token has since moved on.
 * A first page replaces the list, later pages append, and entries without a file or with a
 * repeated fileId are skipped.
 */
package com.zoho.zdialer.views.numbers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.zvoicesdk.documents.UserDocument
import kotlinx.coroutines.CoroutineScope

fun applyProofDocumentPage(
    current: Int,
    isMore: Boolean,
    docs: SnapshotStateList<UserDocument>,
    list: List<UserDocument>,
    from: Int,
    token: MutableState<Int>,
    nextFrom: MutableState<Int>,
    hasMore: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    country: String,
    query: MutableState<String>,
    scope: CoroutineScope,
) {
    if (current != token.value) return
    if (!isMore) docs.clear()
    val seen = HashSet<String>()
    docs.forEach { seen.add(it.fileId) }
    val toAdd = ArrayList<UserDocument>()
    // seen.add returns false for a fileId already shown or earlier in this page, so repeats drop.
    list.forEach { d ->
        if (d.hasFile && seen.add(d.fileId)) toAdd.add(d)
    }
    docs.addAll(toAdd)
    nextFrom.value = from + 20
    // A full page of 20 means more may follow; 19 ends paging.
    hasMore.value = list.size >= 20
    isLoading.value = false

    // Nothing new on this page but more may follow, so fetch the next page right away.
    if (toAdd.isEmpty() && hasMore.value) {
        ProofDocumentPickerLoad(
            country,
            isLoading,
            hasMore,
            token,
            nextFrom,
            query,
            scope,
            docs,
            true,
        )
    }
}
