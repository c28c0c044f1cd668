/*
 * Supplies a fresh Compose boolean state, starting at false, each time it is invoked.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object MessageConvViewBooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
