package com.zoho.zdialer.views.numbers

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Applies the trimmed query after a 400 ms pause, unless it is already applied.
suspend fun debounceProofDocumentSearch(
    query: MutableState<String>,
    appliedQuery: MutableState<String>,
) {
    // Comparison uses the trimmed text, so trailing spaces never retrigger a search.
    if (query.value.trim() == appliedQuery.value) return
    delay(400)
    appliedQuery.value = query.value.trim()
}
