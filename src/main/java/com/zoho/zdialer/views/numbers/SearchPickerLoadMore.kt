/*
 * Passes a load-more request straight to the given callback, adding nothing.
 */
package com.zoho.zdialer.views.numbers

fun loadMoreSearchPicker(onLoadMore: () -> Unit) {
    onLoadMore()
}
