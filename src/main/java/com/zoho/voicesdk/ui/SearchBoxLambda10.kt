/*
 * Bundles three no-argument callbacks that share one query state and one search callback, and
 * classId picks which one invoke runs. Id 0 clears the query and reports the empty text. Id 1
 * reports the current query. Any other id stores true and saves the didautoselect preference.
 */
package com.zoho.voicesdk.ui

import androidx.compose.runtime.MutableState
import com.zoho.zvoicesdk.ZohoVoiceSDK

/* compiled from: SearchBox.kt */
// classId picks which of the merged SearchBox callbacks runs.
final class SearchBoxLambda10 : () -> Unit {
    val classId: Int
    val searchQueryState: MutableState<Any?>
    val onSearch: (Any?) -> Any?

    @Suppress("UNCHECKED_CAST")
    constructor(searchQueryState: MutableState<*>, onSearch: Function1<*, *>) {
        // This constructor always builds the id-2 variant, so invoke takes its else branch.
        classId = 2
        this.searchQueryState = searchQueryState as MutableState<Any?>
        this.onSearch = onSearch as (Any?) -> Any?
    }

    @Suppress("UNCHECKED_CAST")
    constructor(onSearch: Function1<*, *>, searchQueryState: MutableState<*>, classId: Int) {
        this.classId = classId
        this.onSearch = onSearch as (Any?) -> Any?
        this.searchQueryState = searchQueryState as MutableState<Any?>
    }

    operator override fun invoke() {
        when (classId) {
            0 -> {
                this.searchQueryState.value = ""
                this.onSearch.invoke("")
                return
            }
            1 -> {
                // The cast throws if the state holds something other than a String, such as the
                // true written by the else branch.
                this.onSearch.invoke(this.searchQueryState.value as String)
                return
            }
            else -> {
                val autoSelected = true
                this.searchQueryState.value = autoSelected
                val instance = ZohoVoiceSDK.instance
                // When there is no SDK instance, the state is still set to true but no preference
                // is written.
                if (instance != null) {
                    instance.updatePreference("didautoselect", autoSelected, SearchBoxLambda9(this.onSearch, this.searchQueryState, 4))
                }
                return
            }
        }
    }
}
