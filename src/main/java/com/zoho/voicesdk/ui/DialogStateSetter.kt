package com.zoho.voicesdk.ui

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.toSize
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.ContactResponse
import com.zoho.zvoicesdk.utils.JsonUtils
import org.json.JSONObject

/**
 * Miscellaneous lambda functions used for state updates, UI callbacks, and API response handling.
 *
 * Takes a [MutableState] reference as constructor parameter, depending on the
 * [classId] variant:
 * - classId 0: Sets a String value into a mutable state.
 * - classId 1: Invokes the callback stored in state with a Float value.
 * - classId 2: Invokes the callback stored in state with a Float value and returns a Float result.
 * - classId 3: Sets the substitution or the original text, depending on whether the substitution is shown.
 * - classId 4: Sets a List value into a nullable mutable state.
 * - classId 5: Invokes the callback stored in state with an Offset value.
 * - classId 6: Sets a LayoutCoordinates value into a mutable state.
 * - classId 7: Sets a LayoutCoordinates value into a mutable state.
 * - classId 8: Sets a LayoutCoordinates value into a mutable state.
 * - classId 9: Sets the error message from state in semantics when it is not blank.
 * - classId 10: Sets a LayoutCoordinates value into a mutable state.
 * - classId 11: Sets a Rect computed from LayoutCoordinates into a mutable state.
 * - classId 12: Sets a String value into a mutable state (variant).
 * - classId 13: Sets a String value into a mutable state (variant).
 * - classId 14: Sets a Boolean value to false into a mutable state.
 * - classId 15: Sets a Boolean value into a mutable state from FocusStateImpl.
 * - classId 16: Parses an API response JSON and sets the meta total into a mutable state.
 * - classId 17: Parses an API response as a ContactResponse and sets the search-to-call value.
 * - classId 18: Sets a Boolean value to false into a mutable state.
 * - classId 19: Sets a String value into a mutable state (variant).
 * - classId 20: Sets "notes" into a mutable state.
 * - classId 21: Sets "apps" into a mutable state.
 * - classId 22: Sets "history" into a mutable state.
 * - classId 23: Sets "schedule" into a mutable state.
 * - classId 24: Sets a String value into a mutable state (variant).
 * - classId 25: Sets a JSONObject value into a mutable state.
 * - classId 26: Sets a String value into a mutable state (variant).
 * - classId 27: Sets a String value into a mutable state (variant).
 * - classId 28: Sets a String value into a mutable state (variant).
 * - else: Sets a String value into a mutable state (variant).
 */
internal class DialogStateSetter(private val state: MutableState<Any?>?, private val classId: Int) : (Any?) -> Any {
    /**
     * Every branch returns Unit except classId 2, which returns the callback's Float result.
     */
    override fun invoke(p1: Any?): Any {
        when (classId) {
            0 -> {
                val value = p1 as String
                (state as MutableState<String?>).value = value
            }

            1 -> {
                // The state value must hold a (Float) -> Unit callback; anything else throws
                // ClassCastException.
                val it = p1 as Float
                ((state as MutableState<*>).value as (Float) -> Unit).invoke(it)
            }

            2 -> {
                val it = p1 as Float
                return ((state as MutableState<*>).value as (Float) -> Float).invoke(it)
            }

            3 -> {
                val value = p1 as TextAnnotatedStringNode.TextSubstitutionValue
                // Throws NullPointerException if the state is null; classId 4 is the only branch
                // that tolerates a null state.
                state!!.value =
                    if (value.isShowingSubstitution) {
                        value.substitution
                    } else {
                        value.original
                    }
            }

            4 -> {
                // A null list is accepted, and a null state silently drops the update.
                val value = p1 as List<*>?
                state?.value = value
            }

            5 -> {
                val it = p1 as Offset
                ((state as MutableState<*>).value as (Offset) -> Unit).invoke(it)
            }

            // These four ids share identical behaviour and differ only in which state they are
            // bound to.
            6, 7, 8, 10 -> {
                val value = p1 as LayoutCoordinates
                (state as MutableState<LayoutCoordinates?>).value = value
            }

            9 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // A null state value throws here, because the cast to CharSequence is not
                // nullable.
                if (((state as MutableState<CharSequence?>).value as CharSequence).isBlank()) {
                    return Unit
                }
                // The value must also be a String, not just any CharSequence, or the cast fails.
                receiver.set(SemanticsProperties.Error, state.value as String)
            }

            // The Rect uses root coordinates: its top-left is the node origin mapped to the root,
            // and its size is the node's pixel size.
            11 -> {
                val coordinates = p1 as LayoutCoordinates
                (state as MutableState<Rect?>).value =
                    Rect(coordinates.localToRoot(Offset.Zero), coordinates.size.toSize())
            }

            12, 13, 19, 24, 26, 27, 28 -> {
                val value = p1 as String
                (state as MutableState<String?>).value = value
            }

            // The Throwable is ignored; any failure simply resets the flag to false.
            14 -> {
                p1 as Throwable
                (state as MutableState<Boolean?>).value = false
            }

            15 -> {
                val focusState = p1 as FocusStateImpl
                (state as MutableState<Boolean?>).value = focusState.isFocused
            }

            16 -> {
                val it = p1 as APIResponse
                // getString and getJSONObject throw JSONException when a key is missing; the state
                // changes only when status is exactly SUCCESS.
                val countJson = Utils.stringToJson(it.data)
                if (countJson.getString("status") == "SUCCESS") {
                    val meta = countJson.getJSONObject("meta")
                    // The state receives an Int even though the other branches store String,
                    // Boolean or object values.
                    state!!.value = meta.getInt("total")
                }
            }

            17 -> {
                val value = p1 as APIResponse
                // Decoding throws on malformed data, and the state is left unchanged unless status
                // is SUCCESS.
                val contactResponse =
                    JsonUtils.json.decodeFromString(ContactResponse.serializer(), value.data)
                if (contactResponse.status == "SUCCESS") {
                    state!!.value = contactResponse.searchToCall
                }
            }

            // The tap Offset is discarded; any tap clears the flag.
            18 -> {
                p1 as Offset
                (state as MutableState<Boolean?>).value = false
            }

            // The Int argument is ignored; ids 20 to 23 each store a fixed tab key.
            20 -> {
                p1 as Int
                (state as MutableState<String?>).value = "notes"
            }

            21 -> {
                p1 as Int
                (state as MutableState<String?>).value = "apps"
            }

            22 -> {
                p1 as Int
                (state as MutableState<String?>).value = "history"
            }

            23 -> {
                p1 as Int
                (state as MutableState<String?>).value = "schedule"
            }

            25 -> {
                val value = p1 as JSONObject
                (state as MutableState<JSONObject?>).value = value
            }

            else -> {
                // Any classId not listed above stores the String, the same as classId 0.
                val value = p1 as String
                (state as MutableState<String?>).value = value
            }
        }
        return Unit
    }
}
