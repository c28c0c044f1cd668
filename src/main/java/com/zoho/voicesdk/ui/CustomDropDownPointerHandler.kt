/*
 * Pointer input handler whose classId decides how its Any-typed arguments are cast. For 0 they are
 * click and long-press callbacks. For any other value they are a MutableState holding the tap
 * callback and a CoroutineScope, and pressOffset is reused as the current press. Both branches
 * emit press interactions into the shared interactionSource.
 */
package com.zoho.voicesdk.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CustomDropDownPointerHandler(
    private val classId: Int,
    private val interactionSource: MutableInteractionSource,
    private val onClick: Any,
    private val onLongPress: Any,
    private val pressOffset: MutableState<Offset>
) : PointerInputEventHandler {

    @Suppress("UNCHECKED_CAST")
    override suspend fun PointerInputScope.invoke() {
        // classId 0 handles the drop-down's tap and long press, any other value tracks text field presses
        when {
            classId != 0 -> {
                val scope = onLongPress as CoroutineScope
                // pressOffset is read here as state holding the ongoing Press: it is set on press
                // and cleared to null on release or cancel.
                val pressedInteraction = pressOffset as MutableState<PressInteraction.Press?>
                // The tap callback is read from state when the tap happens, so a newer lambda is
                // used without restarting gesture detection.
                val onTap = onClick as MutableState<(Offset) -> Unit>
                detectTapGestures(
                    onPress = { offset ->
                        val press = PressInteraction.Press(offset)
                        scope.launch {
                            // Emission runs in the outer scope, not the gesture coroutine, so
                            // onPress does not wait for it.
                            interactionSource.emit(press)
                            pressedInteraction.value = press
                        }
                        val released = tryAwaitRelease()
                        scope.launch {
                            // tryAwaitRelease returns false when the gesture is cancelled, and
                            // that case emits Cancel instead of Release.
                            interactionSource.emit(
                                if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                            )
                            pressedInteraction.value = null
                        }
                    },
                    onTap = { offset -> onTap.value(offset) }
                )
            }

            else -> {
                val longPress = onLongPress as () -> Unit
                val click = onClick as () -> Unit
                // The long-press position is stored before the callback runs, so the callback can
                // read it. This branch ignores the result of tryAwaitRelease and always ends the
                // press with a Release.
                detectTapGestures(
                    onLongPress = { offset ->
                        pressOffset.value = offset
                        longPress()
                    },
                    onPress = { offset ->
                        val press = PressInteraction.Press(offset)
                        interactionSource.emit(press)
                        tryAwaitRelease()
                        interactionSource.emit(PressInteraction.Release(press))
                    },
                    onTap = { click() }
                )
            }
        }
    }
}
