/*
 * Writes a fixed value into one captured Compose state: variant 0 writes null, variants 2 to 7, 14
 * and 20 to 23 write true, and every other variant, including any above 28, writes false.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableState

// Sets the captured state to a fixed value, chosen by [variant].
@Suppress("UNCHECKED_CAST")
class LogsListViewKtExternalSyntheticLambda6(val state: MutableState<*>, val variant: Int) : () -> Unit {

    /**
     * The cast is unchecked, so the caller must pass a state that accepts the written value: a
     * nullable state for variant 0 and a Boolean state for the rest.
     */
    override fun invoke() {
        val target = state as MutableState<Any?>
        when (variant) {
            0 -> target.value = null
            1 -> target.value = false
            2 -> target.value = true
            3 -> target.value = true
            4 -> target.value = true
            5 -> target.value = true
            6 -> target.value = true
            7 -> target.value = true
            8 -> target.value = false
            9 -> target.value = false
            10 -> target.value = false
            11 -> target.value = false
            12 -> target.value = false
            13 -> target.value = false
            14 -> target.value = true
            15 -> target.value = false
            16 -> target.value = false
            17 -> target.value = false
            18 -> target.value = false
            19 -> target.value = false
            20 -> target.value = true
            21 -> target.value = true
            22 -> target.value = true
            23 -> target.value = true
            24 -> target.value = false
            25 -> target.value = false
            26 -> target.value = false
            27 -> target.value = false
            28 -> target.value = false
            else -> target.value = false
        }
    }
}
