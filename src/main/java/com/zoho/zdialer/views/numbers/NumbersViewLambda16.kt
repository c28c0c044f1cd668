package com.zoho.zdialer.views.numbers

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

/**
 * Reset callback whose target value depends on variant.
 */
class NumbersViewLambda16(
    private val state: MutableState<Boolean?>,
    private val variant: Int,
) : Function0<Unit> {
    override fun invoke() {
        // The variant decides which value the state is reset to
        when (variant) {
            // Variants 0, 5 and 7 clear the state to null; 8 and 10 set true; all others set
            // false.
            0, 5, 7 -> state.value = null
            8, 10 -> state.value = true
            else -> state.value = false
        }
    }
}
