/*
 * Holds two suspend actions selected by classId. With 0 it repeatedly animates a horizontal
 * Animatable toward 8 with a 10 ms tween, or snaps it back to 0 when shouldVibrate is false. With
 * 1 it copies a TextFieldSelectionManager's selected text to the clipboard. When the flag is set
 * it also collapses the selection to its end and clears the handles.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.internal.toClipEntry
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.platform.AndroidClipboardImpl
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange

import org.slf4j.helpers.Util

class IncomingScreenVibrationLambda(
    val vibrationOffsetX: Any,
    val shouldVibrate: Boolean,
    val classId: Int,
){

    /**
     * Each secondary constructor sets the classId that run expects for its target type: 0 for the
     * Animatable and 1 for the selection manager.
     */
    constructor(
        shouldVibrate: Boolean,
        vibrationOffsetX: Animatable<Float, AnimationVector1D>
    ): this(vibrationOffsetX,shouldVibrate,0)

    constructor(
        state: TextFieldSelectionManager,
        enabled: Boolean
    ): this(state,enabled,1)

    suspend fun run() {
        when(classId){
            0 -> {
                val offsetXLocal = vibrationOffsetX as Animatable<Float, AnimationVector1D>
                if (shouldVibrate) {
                    // infiniteRepeatable never finishes, so this call stays suspended until its
                    // coroutine is cancelled.
                    offsetXLocal.animateTo(
                        8f,
                        infiniteRepeatable(
                            tween(10, 0, FastOutSlowInEasing)
                        )
                    )
                } else {
                    offsetXLocal.snapTo(0f)
                }
            }

            else ->{

                val state = vibrationOffsetX as TextFieldSelectionManager
                var copiedText: AnnotatedString? = null

                // A collapsed selection copies nothing, so copiedText stays null and the clipboard
                // is left alone.
                if (!state.value.selection.collapsed) {
                    copiedText = Util.getSelectedText(state.value)
                    if (shouldVibrate) {
                        val currentAnnotatedString = state.value.annotatedString
                        val maxOffset = state.value.selection.max
                        // The new value keeps the text and puts the cursor at selection.max, so a
                        // selection of 3..7 becomes 7..7.
                        val newValue =
                            TextFieldSelectionManager.createTextFieldValue_FDrldGo(
                                currentAnnotatedString,
                                TextRange(maxOffset, maxOffset)
                            )
                        state.onValueChange.invoke(newValue)
                        state.setHandleState(HandleState.None)

                    }
                }
                copiedText?.let {
                    // A null clipboard skips the copy. A non-null clipboard is cast to
                    // AndroidClipboardImpl, and the cast throws ClassCastException for any other
                    // implementation.
                    state.clipboard?.let { clipboard ->
                        val clipEntry = it.toClipEntry()
                        (clipboard as AndroidClipboardImpl).setClipEntry(clipEntry)
                    }
                }

            }
        }
    }
}
