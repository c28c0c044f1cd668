/*
 * Applies one of several fixed actions to a single MutableState, chosen by $classId. Most kinds
 * write true or false. Kind 2 appends an empty string to a list held in the state, kind 12 copies
 * the "id" field of a JSONObject held in the state to the clipboard, and kind 21 flips a Boolean.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.Utils
import org.json.JSONObject

/**
 * Each instance keeps one kind for its lifetime, and each call repeats that action on whatever the
 * state holds at that moment.
 */
class IMListViewKtLambda16(
    val `$sessionState`: MutableState<Any?>,
    val `$classId`: Int
) : Function0<Unit> {
    override fun invoke() {
        when (`$classId`) {
            0 -> `$sessionState`.value = false
            1 -> `$sessionState`.value = true
            2 -> {
                // The list is copied and the copy is assigned, so the state receives a new object:
                // for ["a"] it becomes ["a", ""]. The cast fails if the value is not a List.
                val list = (`$sessionState`.value as List<String>).toMutableList()
                list.apply {
                    add("")
                }

                `$sessionState`.value = list
            }

            3 -> `$sessionState`.value = false
            4 -> `$sessionState`.value = false
            5 -> `$sessionState`.value = true
            6 -> `$sessionState`.value = false
            7 -> `IMConversationView$lambda$95$0$2$2`(`$sessionState`, true)
            8 -> `$sessionState`.value = false
            9 -> `$sessionState`.value = false
            10 -> `$sessionState`.value = false
            11 -> `$sessionState`.value = true
            12 -> {
                // getString throws a JSONException when the object held in the state has no "id"
                // key.
                Utils.copyClipboard((`$sessionState`.value as JSONObject).getString("id"))
            }

            13 -> `$sessionState`.value = true
            14 -> `$sessionState`.value = false
            15 -> `$sessionState`.value = false
            16 -> `$sessionState`.value = true
            17 -> `$sessionState`.value = false
            18 -> `$sessionState`.value = false
            19 -> `$sessionState`.value = false
            20 -> `$sessionState`.value = false
            // True becomes false and false becomes true; a null or non-Boolean value fails the
            // cast.
            21 -> `$sessionState`.value = !(`$sessionState`.value as Boolean)
            22 -> `$sessionState`.value = true
            23 -> `$sessionState`.value = false
            24 -> `$sessionState`.value = false
            25 -> `$sessionState`.value = true
            26 -> `$sessionState`.value = true
            27 -> `$sessionState`.value = true
            28 -> `$sessionState`.value = false
            else ->
                `$sessionState`.value = true
        }
    }
}

/**
 * Kind 7's call: the IM conversation's compiled setter of a delegated state (its lowered name; the source-level
 * conversation in IMListView.kt sets its states directly), written from that call: the state takes the value.
 */
private fun `IMConversationView$lambda$95$0$2$2`(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}
