package com.dokar.sonner

// Stand-in for the toast library com.dokar.sonner (not served): a small working toast queue. The app's own files in
// src/main/java/com/dokar/sonner (Toast, StatefulToast, ...) stay; this holds the library classes they and the app
// use but no file holds, with only the members the app calls.

import androidx.compose.runtime.mutableStateListOf
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The kinds of toast; the Toaster colours each one when richColors is on. */
enum class ToastType { Normal, Success, Info, Error }

/** Whether a toast is on screen or on its way out. */
enum class VisibleState { Visible, Dismissing }

/** When a toast's dismiss timer pauses. */
enum class ToastDismissPause { Never, OnInvisible, OnNotFront }

/** The queue of toasts a [Toaster] shows, in the order they were shown. */
class ToasterState {
    private val queue = mutableStateListOf<Toast>()
    private var lastId = 0L

    /** The toasts on screen now, oldest first. */
    val toasts: List<Toast> get() = queue

    /** Shows [message] and returns its toast; a toast with the same id is replaced. */
    fun show(
        message: Any,
        id: Any = nextId(),
        type: ToastType = ToastType.Normal,
        duration: Duration = ToasterDefaults.DurationDefault,
    ): Toast {
        val toast = Toast(message, id, type, duration)
        val index = queue.indexOfFirst { it.id == id }
        if (index >= 0) queue[index] = toast else queue.add(toast)
        return toast
    }

    /** [show] under its compiled name, as some files call it. */
    fun show_17CK4j0(
        message: Any,
        id: Any = nextId(),
        type: ToastType = ToastType.Normal,
        duration: Duration = ToasterDefaults.DurationDefault,
    ): Toast = show(message, id, type, duration)

    /** Takes the toast with [id] off the screen. */
    fun dismiss(id: Any) {
        queue.removeAll { it.id == id }
    }

    private fun nextId(): Any = synchronized(this) { ++lastId }

    /**
     * No duration is taken, so toasts shown through this always last DurationDefault (4 seconds);
     * a non-null type is used whatever the mask says.
     */
    companion object {
        /** The compiled `show(message, id, type, duration)` with its default mask (bit 1 id, bit 2 type, bit 3 duration). */
        @JvmStatic
        fun `show_17CK4j0$default`(state: ToasterState, message: Any, id: Any?, type: ToastType?, mask: Int): Toast =
            state.show(
                message,
                if (id == null || mask and 2 != 0) state.nextId() else id,
                type ?: ToastType.Normal,
            )
    }
}

/** The measured heights of the toasts, by id. */
class ItemHeightProvider {
    val itemHeights = androidx.compose.runtime.mutableStateOf<Map<Any, Int>>(emptyMap())
}

/** How wide a toast may grow. */
class ToastWidthPolicy(val min: Float = 0f, val max: Float = 480f, val fillMaxWidth: Boolean = false)

/** The library's per-toast transform and list state holders; the replacement's Toaster lays toasts out itself. */
class ToastTransformHelper
class LazyToasterBoxState
class ToasterItemProvider

/** Defaults of the Toaster. */
object ToasterDefaults {
    val DurationDefault: Duration = 4.seconds
    val Shape = androidx.compose.foundation.shape.RoundedCornerShape(8)
}
