/*
 * Applies a chosen Country to two Compose states: flagText receives its phone code, and flagImage
 * receives the int that getCountryCode returns for its name code.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.zoho.voicesdk.utils.getCountryCode
import com.zoho.zvoicesdk.model.Country

class DialerScreenCountryLambda(
    val classId: Int,
    val flagText: MutableState<Any?>,
    val flagImage: ParcelableSnapshotMutableIntState
) : Function1<Country, Unit> {
    override fun invoke(country: Country) {
        when (classId) {
            0 -> {
                this.flagText.value = country.phoneCode
                // Both classId branches write the same two states, and any composable reading them
                // recomposes with the new country.
                this.flagImage.intValue = getCountryCode(country.nameCode)
            }
            else -> {
                this.flagText.value = country.phoneCode
                this.flagImage.intValue = getCountryCode(country.nameCode)
            }
        }
    }
}
