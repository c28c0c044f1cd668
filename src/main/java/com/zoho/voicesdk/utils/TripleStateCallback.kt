/*
 * Applies a callback value to three compose states, with kind choosing how. Kind 0 marks a failed
 * media download. Kind 1 records layout geometry. Kinds 2 and 3 store one list in two states and
 * clear a flag. Every other kind stores a selected country's iso code.
 */
package com.zoho.voicesdk.utils

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.center

import com.zoho.zdialer.views.numbers.CountryOption

/**
 * Callback over three compose states; [kind] selects which screen's handler runs.
 */
class TripleStateCallback(
    val first: MutableState<Any?>,
    val second: MutableState<Any?>,
    val third: MutableState<Any?>,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Media download failed
                first.value = false
                second.value = true
                third.value = true
            }
            1 -> {
                val coordinates = value as LayoutCoordinates
                // A missing parent gives IntOffset.Zero; a 200×100 parent gives (100, 50).
                first.value = coordinates.parentCoordinates?.size?.center ?: IntOffset.Zero
                second.value = coordinates.boundsInParent()
                // Reads the bounds back from second, so this line must follow the assignment
                // above; bounds (10, 20, 110, 60) give a center of (60, 40).
                third.value = (second.value as Rect).center
            }
            2 -> {
                // A null value throws here, while kind 3 accepts null and stores it in both
                // states.
                val list = value as List<*>
                first.value = list
                second.value = list
                third.value = false
            }
            3 -> {
                val list = value as List<*>?
                first.value = list
                second.value = list
                third.value = false
            }
            else -> {
                val option = value as CountryOption
                first.value = false
                second.value = true
                // Clears first, raises second and stores the option's iso code in third.
                third.value = option.iso
            }
        }
    }
}
