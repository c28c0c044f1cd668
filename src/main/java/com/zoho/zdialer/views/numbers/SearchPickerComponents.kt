/*
 * Thin wrappers over Material 3 components that fix their look for the number picker dialogs, plus
 * a list that asks for its next page once its last entry scrolls into view. AppLazyList is the
 * only one with logic: it derives an at-end flag from the list state and fires onLoadMore from an
 * effect keyed on that flag and the entry count.
 */
package com.zoho.zdialer.views.numbers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// The shared components SearchPickerDialog (NumberUtils.kt) draws with, each with the parameters it passes.

object CommonSize {
    /**
     * A 16dp rounded-corner shape, shared so that all dialogs use the same corners.
     */
    val DIALOG_RADIUS = RoundedCornerShape(16.dp)
}

@Composable
fun CircularIconButton(iconRes: Int, onClick: () -> Unit) {
    // The icon has no content description, so accessibility services get no label for it.
    IconButton(onClick = onClick) { Icon(painterResource(iconRes), contentDescription = null) }
}

@Composable
fun AppOutlinedTextBox(
    value: String,
    onValueChange: (String) -> Unit,
    isSearchBar: Boolean,
    singleLine: Boolean,
    name: String,
    iconResId: Int,
    modifier: Modifier = Modifier,
) {
    // A search bar shows its name as the placeholder and the icon in front; a plain box labels itself with the name.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        singleLine = singleLine,
        label = if (isSearchBar) null else ({ Text(name) }),
        placeholder = if (isSearchBar) ({ Text(name) }) else null,
        leadingIcon = { Icon(painterResource(iconResId), contentDescription = null) },
    )
}

/** A list of [entries] drawn by [itemView] (each at least [value] high), [stubView] when empty, a spinner while [loading]; [onLoadMore] once its end shows. */
@Composable
fun <T> AppLazyList(
    loading: Boolean,
    entries: List<T>,
    stubView: @Composable () -> Unit,
    itemView: @Composable (T) -> Unit,
    onLoadMore: () -> Unit,
    value: Dp,
    modifier: Modifier = Modifier,
    topContentPadding: Dp = 0.dp,
    bottomContentPadding: Dp = 0.dp,
) {
    val state = rememberLazyListState()
    // True when the last visible row's index reaches entries.lastIndex; with 10 entries, that is
    // once row 9 shows. It is remembered per entries list because lastIndex is read from the list
    // captured here.
    val atEnd = remember(entries) { derivedStateOf { (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) >= entries.lastIndex } }
    // Fires when the end comes into view, and again when the count grows while the end stays in
    // view, so short pages keep loading. loading isn't a key, so a load that ends without new
    // entries doesn't fire again. An empty list (lastIndex -1, nothing visible) counts as at the
    // end, and the isNotEmpty check stops the call.
    LaunchedEffect(atEnd.value, entries.size) { if (atEnd.value && entries.isNotEmpty() && !loading) onLoadMore() }
    LazyColumn(modifier, state = state, contentPadding = PaddingValues(top = topContentPadding, bottom = bottomContentPadding)) {
        // The stub replaces the list only when it is empty and nothing is loading, so an empty
        // first load shows the spinner rather than the stub.
        if (entries.isEmpty() && !loading) item { stubView() }
        items(entries) { Box(Modifier.heightIn(min = value), contentAlignment = Alignment.CenterStart) { itemView(it) } }
        // The spinner is added as the last item, below any entries already loaded.
        if (loading) item { Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
    }
}

@Composable
fun AppCheckbox(checked: Boolean, onCheckedChanged: (Boolean) -> Unit) {
    Checkbox(checked = checked, onCheckedChange = onCheckedChanged)
}

@Composable
fun AppButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The 16dp side padding is chained after the caller's modifier.
    Button(onClick = onClick, modifier = modifier.padding(horizontal = 16.dp)) { content() }
}
