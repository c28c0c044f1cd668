package com.zoho.voicesdk.utils

import androidx.compose.runtime.MutableState

/** A dialog's or sheet's dismissal (kinds 14-16: the scheduled list's delete dialog, MMS sheet, date sheet): hides it. */
class RemoteImageDismissAction(private val isShown: MutableState<Boolean>, private val kind: Int) : Function0<Unit> {
    /**
     * Every kind is dismissed the same way; kind is stored but never read here.
     */
    override fun invoke() {
        isShown.value = false
    }
}
