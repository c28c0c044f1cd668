/*
 * Carries out one dial pad action on the shared input state, chosen by kind when the instance is
 * built. Each branch edits the TextFieldValue in inputText, updates hasInput and sets
 * selectionRef.element to null, then calls DialerScreen$textChange with all the shared holders, so
 * that call sees the text, flag and reference already updated. The key branches differ only in the
 * character passed to DialerScreen$appendInputText: kind 0 appends "1", 1 "+", 2 "0", 3 "#", 4
 * through 11 the digits "2" to "9", and 12 "*". The kind number is therefore not the character it
 * types.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import org.json.JSONArray

// Dial pad key actions: 0..12 append a key, 13 clears the input, anything else deletes before the cursor
class DialerScreenLambda16(
    val selectionRef: Ref.ObjectRef<Any?>,
    val inputText: MutableState<Any?>,
    val hasInput: MutableState<Any?>,
    val matchRef: Ref.ObjectRef<Any?>,
    val jsonArray: JSONArray,
    val resultState: MutableState<Any?>,
    val logger: Logger,
    val kind: Int,
) : Function0<Any?> {

    /**
     * Returns Unit on every branch; nothing from textChange is read back.
     */
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Each key branch follows the same order: append, clear selectionRef, set hasInput
                // to true without checking the text (unlike the delete branch), then call
                // textChange.
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "1")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            1 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "+")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            2 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "0")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            3 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "#")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            4 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "2")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            5 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "3")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            6 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "4")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            7 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "5")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            8 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "6")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            9 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "7")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            10 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "8")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            11 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "9")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            12 -> {
                DialerScreenKt.`DialerScreen$appendInputText`(inputText, "*")
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, true)
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            13 -> {
                // Only the text is replaced, with an empty string; copy keeps the other
                // TextFieldValue fields, and hasInput is set to false directly.
                inputText.value = (inputText.value as TextFieldValue).copy("")
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, false)
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
            else -> {
                // Backspace works from the start of the selection: with text "123" and the cursor
                // at 3, index becomes 2 and the '3' is removed.
                var index = (inputText.value as TextFieldValue).selection.start
                if (index > 0) {
                    index--
                }
                // The current value is kept so the copy below carries over its other fields.
                val value = inputText.value as TextFieldValue
                var text = (inputText.value as TextFieldValue).annotatedString.text
                // The range check covers empty text: with "" the index is 0, nothing is deleted
                // and only the cursor is reset to 0.
                if (index >= 0 && index < text.length) {
                    val builder = StringBuilder(text)
                    builder.deleteCharAt(index)
                    text = builder.toString()
                }
                // The new value holds the edited text and a collapsed selection at index, so "123"
                // with the cursor at 3 becomes "12" with the cursor at 2.
                inputText.value = value.copy(text, TextRange(index, index))
                // hasInput follows the text after the deletion and turns false once the last
                // character is gone.
                val notEmpty = (inputText.value as TextFieldValue).annotatedString.text.length > 0
                DialerScreenKt.`DialerScreen$setHasInput`(hasInput, notEmpty)
                // As in the other branches, the reference is cleared after the edit and before
                // textChange runs.
                selectionRef.element = null
                DialerScreenKt.`DialerScreen$textChange`(selectionRef, matchRef, jsonArray, inputText, resultState, logger, hasInput)
            }
        }
        return Unit
    }
}
