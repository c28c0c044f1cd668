/*
 * Wraps a full-size LazyColumn whose opacity and touch scrolling both follow one busy flag, while
 * the caller owns the list state and supplies the items.
 */
package com.zoho.zdialer.views.documents

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

// Dims the list and blocks scrolling while busy
@Composable
fun DimmedLazyColumn(isBusy: Boolean, listState: LazyListState, content: LazyListScope.() -> Unit) {
    // Only user gestures are turned off while busy; scrolling through listState in code still
    // works, and the 0.4 alpha covers the whole list.
    LazyColumn(
        modifier = Modifier.fillMaxSize().alpha(if (isBusy) 0.4f else 1f),
        state = listState,
        userScrollEnabled = !isBusy,
        content = content
    )
}
