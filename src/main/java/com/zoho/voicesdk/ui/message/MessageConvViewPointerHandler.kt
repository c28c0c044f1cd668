/*
 * Detects taps and does nothing with them, so a tap on the modified element is consumed without
 * any action.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal object MessageConvViewPointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = {})
    }
}
