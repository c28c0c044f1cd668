package com.zoho.voicesdk.ui

import androidx.compose.runtime.MutableState

/* compiled from: SearchBox.kt */
// Written from its caller, SearchBoxLambda10's auto select (kind 4): the callback of the didautoselect preference's
// update. The update is done, so the processing flag that the auto select raised clears and the caller's callback
// runs, as ContinuationCallback kind 12 does when the number picker turns the preference off. (Kind 0, the debounced
// search of SearchBoxLambda2, comes with that piece.)
class SearchBoxLambda9(private val callback: Function1<*, *>, private val state: MutableState<*>, private val kind: Int) :
    (Any?) -> Unit {
    /**
     * The result and kind are not read: every call clears the processing flag first, so the
     * callback always runs with it cleared.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        (state as MutableState<Any?>).value = false
        (callback as (Any?) -> Any?).invoke(Unit)
    }
}
