/*
 * Routes one Function1 to one of many state callbacks, chosen by classId. Most ids cast the
 * incoming value to the type that id expects, store it in the shared MutableState and return Unit.
 * Id 8 instead toggles the stored Boolean and ignores the argument, and ids 9 and 10 also pass the
 * new value outward. Ids 22 and 24 only read the state and return a Boolean match. Each instance
 * holds one state and one id, so the state must hold the type that id casts to.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.MutableState
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.views.credits.CreditPurchaseUi
import com.zoho.zdialer.views.numbers.CountryOption
import com.zoho.zdialer.views.phoneconfig.PcCountry
import com.zoho.zvoicesdk.ZohoVoiceSDK

// One class serves several callbacks; classId selects which one runs.
class ProfileVIewLambda42(mutableState: MutableState<Any?>, i: Int) : Function1<Any?, Any> {
    /**
     * Fixed at construction. Any value outside 0 to 24 falls to the else branch, which stores a
     * String.
     */
    val classId: Int = i
    val viewModel: MutableState<Any?> = mutableState

    /**
     * If the argument has the wrong type for the chosen id, the cast throws before the state is
     * touched.
     */
    override fun invoke(obj: Any?): Any {
        when (classId) {
            0 -> {
                viewModel.value = obj as Boolean
                return Unit
            }
            1 -> {
                viewModel.value = obj as String
                return Unit
            }
            2 -> {
                viewModel.value = obj as String
                return Unit
            }
            3 -> {
                viewModel.value = obj as String
                return Unit
            }
            4 -> {
                viewModel.value = obj as Int
                return Unit
            }
            5 -> {
                viewModel.value = obj as Int
                return Unit
            }
            6 -> {
                viewModel.value = obj as String
                return Unit
            }
            7 -> {
                viewModel.value = obj as String
                return Unit
            }
            8 -> {
                // Ignores obj and reads the current value, so the state must already hold a
                // non-null Boolean or the cast throws. Example: a stored false becomes true.
                viewModel.value = !(viewModel.value as Boolean)
                return Unit
            }
            9 -> {
                val boolValue = obj as Boolean
                viewModel.value = boolValue
                // The SDK instance may be null; the safe call then skips the update and only the
                // local state changes.
                ZohoVoiceSDK.instance?.updatePreference("profileBasedValidation", boolValue, null)
                return Unit
            }
            10 -> {
                viewModel.value = obj as Boolean
                // Requires MainActivity.instance to be set, because the !! throws otherwise. The
                // callback is built from this same state with selector 19.
                AppticsAnalytics.showDefaultDeviceTrackingConsent(MainActivity.instance!!, CallViewLambda5(viewModel, 19))
                return Unit
            }
            11 -> {
                viewModel.value = obj as String
                return Unit
            }
            12 -> {
                viewModel.value = obj as CreditPurchaseUi
                return Unit
            }
            13 -> {
                val mutableState = viewModel
                // Unlike id 12, this id accepts null, which clears the stored purchase.
                val it = obj as CreditPurchaseUi?
                mutableState.value = it
                return Unit
            }
            14 -> {
                viewModel.value = obj as String
                return Unit
            }
            15 -> {
                viewModel.value = obj as String
                return Unit
            }
            16 -> {
                viewModel.value = obj as String
                return Unit
            }
            17 -> {
                viewModel.value = obj as String
                return Unit
            }
            18 -> {
                viewModel.value = obj as String
                return Unit
            }
            19 -> {
                viewModel.value = obj as String
                return Unit
            }
            20 -> {
                viewModel.value = obj as String
                return Unit
            }
            21 -> {
                viewModel.value = obj as String
                return Unit
            }
            22 -> {
                val iso = (obj as CountryOption).iso
                // Returns a Boolean rather than Unit. It is true when the option's iso equals the
                // stored string, so an iso of "IN" against a stored "IN" gives true.
                return iso.equals(viewModel.value as String)
            }
            23 -> {
                viewModel.value = obj as String
                return Unit
            }
            24 -> {
                val iso = (obj as PcCountry).iso
                // Does the same match as id 22, but for PcCountry values.
                return iso.equals(viewModel.value as String)
            }
            else -> {
                viewModel.value = obj as String
                return Unit
            }
        }
    }
}
