/*
 * Click handler that stores the chosen number type and sets the isSearch flag to true.
 */
package com.zoho.zdialer.views.numbers

import androidx.compose.runtime.MutableState

class NumbersViewTypeSelect(
    private val type: String,
    private val numberType: MutableState<String?>,
    private val isSearch: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        this.numberType.value = this.type;
        this.isSearch.value = true;
    }
}
