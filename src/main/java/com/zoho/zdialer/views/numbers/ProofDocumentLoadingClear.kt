/*
 * Turns off loading only when the finishing request is still the latest.
 */
package com.zoho.zdialer.views.numbers

import androidx.compose.runtime.MutableState

fun clearLoadingIfCurrent(current: Int, token: MutableState<Int>, isLoading: MutableState<Boolean>) {
    if (current == token.value) isLoading.value = false
}
