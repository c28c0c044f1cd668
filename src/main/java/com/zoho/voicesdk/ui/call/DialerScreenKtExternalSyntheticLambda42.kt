/*
 * Calls the stored function with a name and a Color built from the packed Long value,
 * reinterpreted as ULong.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.ui.graphics.Color

class DialerScreenKtExternalSyntheticLambda42(
    val function: Function2<String, Color, Unit>,
    val name: String,
    val colorValue : Long,
) : () -> Unit {
    override fun invoke() {
        val tempColor = Color(colorValue.toULong())
        function.invoke(name, tempColor)
    }
}
