/*
 * Supplies no-argument callbacks that reset a Compose state holder to a constant. One class serves
 * every reset that differs only in actionId. The screen's error dialog uses action 0 to clear its
 * message.
 */
package com.zoho.zdialer.views.credits

import androidx.compose.runtime.MutableState

// Writes a fixed value, chosen by actionId, into the wrapped state.
class BuyCreditsViewKtStateSetter(val state: MutableState<*>, val actionId: Int) : Function0<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The unchecked cast performs no check, so the caller must pair each actionId with a state
        // whose type accepts the written null, Boolean or String.
        val state = state as MutableState<Any?>
        // Actions 0, 5, 6, 8, 9, 11 and 12 write null, and 13 writes a String. The rest write true
        // or false. Any actionId outside 0 to 28, negatives included, writes false.
        when (actionId) {
            0 -> state.value = null
            1 -> state.value = true
            2 -> state.value = false
            3 -> state.value = false
            4 -> state.value = true
            5 -> state.value = null
            6 -> state.value = null
            7 -> state.value = false
            8 -> state.value = null
            9 -> state.value = null
            10 -> state.value = false
            11 -> state.value = null
            12 -> state.value = null
            13 -> state.value = ""
            14 -> state.value = true
            15 -> state.value = false
            16 -> state.value = false
            17 -> state.value = false
            18 -> state.value = false
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = true
            22 -> state.value = false
            23 -> state.value = true
            24 -> state.value = true
            25 -> state.value = false
            26 -> state.value = false
            27 -> state.value = true
            28 -> state.value = true
            else -> state.value = false
        }
    }
}
