/*
 * Preselects a country for the upload form from the list returned by Utils.getCountryList and,
 * when the type choice is shown, starts loading the mandatory document types.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

suspend fun loadCountryAndTypes(context: Context, initialCountry: String?, selectedCountry: SnapshotStateMap<String, JSONObject>, showTypeChoice: Boolean,
                                isTypesLoading: MutableState<Boolean>, isTypesFailed: MutableState<Boolean>, scope: CoroutineScope, mandatoryTypes: SnapshotStateList<Any?>, log: Logger,
                                loadTypes: (MutableState<Boolean>, MutableState<Boolean>, CoroutineScope, SnapshotStateList<Any?>, Logger) -> Unit) {
    val countryList = Utils.getCountryList(context)
    // Falls back to the agent's default country when no initial country is given
    val fallbackCountry = initialCountry?.takeIf { !it.isBlank() } ?: ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.defaultCC ?: ""

    // Matching is case-insensitive and the stored key is lowercase: an initial country of IN
    // selects the entry whose nameCode is in or IN, under the key in.
    val targetCode = fallbackCountry.lowercase()
    // Only the first match is stored; with no match selectedCountry stays as it was.
    for (index in 0 until countryList.length()) {
        val item = countryList.getJSONObject(index)
        if (item.getString("nameCode").lowercase() == targetCode) {
            selectedCountry[targetCode] = item
            break
        }
    }
    // Types load after the country step, and only when the chooser is shown.
    if (showTypeChoice) {
        loadTypes(isTypesLoading, isTypesFailed, scope, mandatoryTypes, log)
    }
}
