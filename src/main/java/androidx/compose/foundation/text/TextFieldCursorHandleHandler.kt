/*
 * Runs one of three pointer input routines on a receiver, chosen by an integer. Case 0 runs a
 * suspend block built from a drag observer and a text field selection manager. Case 1 detects taps
 * and routes them through a lambda built from a state and an offset callback. Any other value runs
 * a per-gesture block over a selection manager. The two untyped constructor values are cast inside
 * each branch, so they must match the chosen case.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.`SelectionManager$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.zoho.voicesdk.ui.`SearchBoxKt$$ExternalSyntheticLambda9`
import com.zoho.voicesdk.ui.call.more.`AppUIKt$AppUI$1$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

import okio.internal.`_FileSystem$commonDeleteRecursively$sequence$1`

/**
 * Pointer input handler shared by several call sites; [classId] selects which
 * gesture detection runs with the captured [observer] and [manager].
 */
class `CoreTextFieldKt$TextFieldCursorHandle$2$1`(
    val observer: Any?,
    val classId: Int,
    val manager: Any?
) : PointerInputEventHandler {

    /**
     * Suspends for as long as the chosen routine runs, so it returns only when that routine ends
     * or the pointer input coroutine is cancelled.
     */
    override suspend fun PointerInputScope.invoke() {
        when (classId) {
            0 -> {
                // coroutineScope returns only after the block and any child coroutines it launches
                // have finished.
                coroutineScope(
                    `AppUIKt$AppUI$1$1`(this, observer as TextDragObserver, manager as TextFieldSelectionManager, null, 1)
                        as suspend CoroutineScope.() -> Unit
                )
            }

            1 -> {
                val state = observer as MutableState<*>
                // Generic arguments are erased, so this cast accepts any one-argument function,
                // and a wrong parameter type fails only when the function is called.
                val function = manager as Function1<Offset, Unit>
                detectTapGestures(
                    onTap = `SearchBoxKt$$ExternalSyntheticLambda9`(state, function, 2) as (Offset) -> Unit
                )
            }

            else -> {
                // This branch handles every classId other than 0 and 1, including negative values;
                // awaitEachGesture reruns the block for each new gesture.
                awaitEachGesture(
                    `_FileSystem$commonDeleteRecursively$sequence$1`(
                        observer as SelectionManager,
                        manager as `SelectionManager$$ExternalSyntheticLambda0`,
                        null,
                        5
                    ) as suspend AwaitPointerEventScope.() -> Unit
                )
            }
        }
    }
}
