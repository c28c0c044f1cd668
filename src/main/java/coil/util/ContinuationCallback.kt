/*
 * Bridges an OkHttp call to a suspended coroutine, and also packs many small, unrelated callbacks
 * into one class chosen by an integer tag. The constructor stores two untyped objects and the tag.
 * Every branch of invoke casts those objects to the types it needs, so a tag paired with the wrong
 * objects fails with a ClassCastException when invoked, not when constructed. Branches taking a
 * Throwable act as completion or cancellation handlers, branches taking a key event return whether
 * it was consumed, and branches taking a number treat it as an index into a list held in
 * continuation.
 */
package coil.util

import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.view.Choreographer
import android.widget.Toast

import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.CardKt
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.MutableSnapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.node.WeakReference
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.platform.InputMethodSession
import androidx.compose.ui.text.input.NullableInputConnectionWrapperApi24
import androidx.work.ListenableWorker
import androidx.work.impl.WorkerStoppedException

import coil.disk.DiskLruCache

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.google.common.util.concurrent.ListenableFuture
import com.zoho.voicesdk.ui.logs.LogsListViewKt
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zvoicesdk.audiofiles.AudioAgent
import com.zoho.zvoicesdk.common.Logger

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.StandaloneCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import okio.`FileSystem$$ExternalSyntheticOutline2`

/**
 * As a [Callback] it resumes the continuation with the result of a [Call]; as a function it
 * runs the handler selected by [classId] on [call] and [continuation].
 */
class ContinuationCallback(
    @JvmField val call: Any?,
    @JvmField val classId: Int,
    @JvmField val continuation: Any?
) : Callback, Function1<Any?, Any?> {

    /**
     * Builds the tag-3 key handler: the lambda is the action to run on a qualifying key, and the
     * state is the flag that branch resets.
     */
    constructor(call: () -> Any?, z: Boolean, continuation: MutableState<*>) : this(call, 3, continuation)

    /**
     * The argument's meaning depends on classId: a Throwable, a key event, a Boolean, a Uri, a
     * SnapshotIdSet or a numeric index.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        // Each branch returns Unit, a Boolean that tells whether a key event was consumed, a new
        // snapshot, or whatever the wrapped function returns.
        return when (classId) {
            0 -> {
                // Any Throwable from cancel is discarded, so this handler itself never throws.
                try {
                    (call as Call).cancel()
                } catch (_: Throwable) {}
                Unit
            }
            1 -> {
                val nativeKeyEvent = (argument as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                // The key is consumed only when the field shows a selection and the event matches
                // one key code and one event type; the selection is then cleared, otherwise false
                // lets the event propagate.
                if ((call as LegacyTextFieldState).handleState == HandleState.Selection
                    && nativeKeyEvent.keyCode == 4
                    && Key_androidKt.getType_ZmokQxo(nativeKeyEvent) == 1
                ) {
                    (continuation as TextFieldSelectionManager).`deselect__kEHs6E$foundation`(null)
                    true
                } else {
                    false
                }
            }
            2 -> {
                val nativeKeyEvent = (argument as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val focusOwner = call as FocusOwner
                // A null device, an event of another type, the one excluded source, or a virtual
                // device reporting any source but the one accepted all fall through to false.
                val device = nativeKeyEvent.device
                // Directional focus moves only for D-pad key-down events that don't come from a keyboard
                if (device != null && device.supportsSource(513)
                    && (!device.isVirtual || nativeKeyEvent.source == 33554433)
                    && Key_androidKt.getType_ZmokQxo(nativeKeyEvent) == 2
                    && nativeKeyEvent.source != 257
                ) {
                    // Four key codes each move focus in one fixed direction and return moveFocus's
                    // result; a fifth shows the software keyboard when the field has a controller.
                    when {
                        BasicTextKt.`_access$isKeyCode_YhN2O0w`(19, nativeKeyEvent) ->
                            (focusOwner as FocusOwnerImpl).moveFocus_aToIllA(5, true)
                        BasicTextKt.`_access$isKeyCode_YhN2O0w`(20, nativeKeyEvent) ->
                            (focusOwner as FocusOwnerImpl).moveFocus_aToIllA(6, true)
                        BasicTextKt.`_access$isKeyCode_YhN2O0w`(21, nativeKeyEvent) ->
                            (focusOwner as FocusOwnerImpl).moveFocus_aToIllA(3, true)
                        BasicTextKt.`_access$isKeyCode_YhN2O0w`(22, nativeKeyEvent) ->
                            (focusOwner as FocusOwnerImpl).moveFocus_aToIllA(4, true)
                        BasicTextKt.`_access$isKeyCode_YhN2O0w`(23, nativeKeyEvent) -> {
                            val keyboardController = (continuation as LegacyTextFieldState).keyboardController
                            if (keyboardController != null) {
                                (keyboardController as DelegatingSoftwareKeyboardController).show()
                            }
                            // Consumed even when there is no controller to show.
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
            // An Enter-like or Spacebar event of the checked type runs onClick; false is returned
            // so the event still propagates.
            3 -> {
                val nativeKeyEvent = (argument as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val state = continuation as MutableState<Boolean>
                val onClick = call as () -> Any?
                if (Key_androidKt.getType_ZmokQxo(nativeKeyEvent) == 1
                    && (CardKt.isEnterMinusSpacebar_ZmokQxo(nativeKeyEvent)
                        || Key.equals_impl0(Key_androidKt.Key(nativeKeyEvent.keyCode), Key.Spacebar))
                ) {
                    onClick()
                }
                // Reset on every key event, whether or not onClick ran.
                state.value = false
                false
            }
            4 -> {
                (argument as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val state = continuation as MutableState<Boolean>
                // The flag stays set while the tooltip is visible and is cleared once it is
                // hidden; the event is never consumed.
                if (!(call as TooltipStateImpl).isVisible) {
                    state.value = false
                }
                false
            }
            5 -> {
                // The cause is ignored; the continuation is removed from the editor's written list
                // while holding the entry's monitor, so the removal is serialized with other
                // blocks locked on that entry.
                argument as Throwable?
                val editor = call as DiskLruCache.Editor
                val entry = editor.entry
                val cancellable = continuation as CancellableContinuationImpl<*>
                synchronized(entry) {
                    (editor.written as ArrayList<Any?>).remove(cancellable)
                }
                Unit
            }
            6 -> {
                val invalid = argument as SnapshotIdSet
                // The increment runs under the snapshot lock so concurrent callers never share an
                // id; if nextSnapshotId is 7, this snapshot gets 7 and the counter becomes 8.
                val snapshotId = synchronized(SnapshotKt.lock) {
                    SnapshotKt.nextSnapshotId++
                }
                // Call and continuation become the snapshot's two optional observer functions, in
                // that order.
                MutableSnapshot(
                    snapshotId,
                    invalid,
                    call as ((Any) -> Unit)?,
                    continuation as ((Any) -> Unit)?
                )
            }
            7 -> {
                argument as Throwable?
                val session = call as InputMethodSession
                // Disposal is marked first, then each weakly held wrapper that is still alive and
                // still has a delegate gets its connection closed and delegate cleared, so no
                // connection is closed twice.
                synchronized(session.lock) {
                    session.disposed = true
                    val connections = session.connections
                    val content = connections.content
                    // Cleared weak references yield null and are skipped.
                    val size = connections.size
                    for (index in 0 until size) {
                        val wrapper = (content[index] as WeakReference<*>).get() as NullableInputConnectionWrapperApi24?
                        if (wrapper != null) {
                            val delegate = wrapper.delegate
                            if (delegate != null) {
                                delegate.closeConnection()
                                wrapper.delegate = null
                            }
                        }
                    }
                    // Emptied after the loop so no dead references remain.
                    session.connections.clear()
                }
                // Outside the lock, the current session reference is cleared before input stops on
                // the platform service.
                val textInputService = (continuation as AndroidPlatformTextInputSession).textInputService
                textInputService._currentInputSession.set(null)
                textInputService.platformTextInputService.stopInput()
                Unit
            }
            8 -> {
                argument as Throwable?
                val dispatcher = call as AndroidUiDispatcher
                val frameCallback = continuation as Choreographer.FrameCallback
                // Removing the pending frame callback under the dispatcher lock keeps it from
                // running on a later frame.
                synchronized(dispatcher.lock) {
                    dispatcher.toRunOnFrame.remove(frameCallback)
                }
                Unit
            }
            9 -> {
                // The cause is ignored; the callback is unregistered from the Choreographer held
                // in onNewAwaiters.
                argument as Throwable?
                ((call as BroadcastFrameClock).onNewAwaiters as Choreographer)
                    .removeFrameCallback(continuation as Choreographer.FrameCallback)
                Unit
            }
            10 -> {
                // A null signal is skipped; the coroutine is cancelled either way, with no cause.
                argument as Throwable?
                val signal = call as CancellationSignal?
                signal?.cancel()
                (continuation as StandaloneCoroutine).cancel(null)
                Unit
            }
            11 -> {
                // Only a WorkerStoppedException records its reason, and compareAndSet writes it
                // only while mStopReason still holds -256, so an earlier reason is kept; the
                // future is then cancelled without interrupting.
                val e = argument as Throwable?
                if (e is WorkerStoppedException) {
                    val worker = call as ListenableWorker
                    worker.mStopReason.compareAndSet(-256, e.reason)
                }
                (continuation as ListenableFuture<*>).cancel(false)
                Unit
            }
            12 -> {
                // The Boolean is ignored: the flag is cleared and the function is called with Unit
                // either way.
                argument as Boolean
                (continuation as MutableState<Boolean>).value = false
                (call as (Unit) -> Any?)(Unit)
                Unit
            }
            13 -> {
                val e = argument as Throwable
                // A null message is logged as given but shown in the error toast as an empty
                // string.
                `FileSystem$$ExternalSyntheticOutline2`.m("Unable to make call ", e.message, call as Logger)
                val toaster = continuation as ToasterState
                toaster.show(message = e.message ?: "", type = ToastType.Error)
                Unit
            }
            // The number is truncated to an Int index, so 2.0 selects element 2; an index outside
            // the list throws IndexOutOfBoundsException.
            14, 15, 19 -> {
                val index = (argument as Number).toInt()
                (call as (Any?) -> Any?)((continuation as List<*>)[index])
            }
            16 -> {
                // The flag is cleared for both answers; the action runs only when confirmed is
                // true.
                val confirmed = argument as Boolean
                (continuation as MutableState<Boolean>).value = false
                if (confirmed) {
                    (call as () -> Any?)()
                }
                Unit
            }
            17 -> {
                val e = argument as Throwable
                // The state is reset through the view's helper with false before the parse error
                // is logged.
                LogsListViewKt.`LogsListView$lambda$59`(continuation as MutableState<*>, false)
                `FileSystem$$ExternalSyntheticOutline2`.m("download Transcribe API parse Error ", e.message, call as Logger)
                Unit
            }
            18 -> {
                // With a null Uri or no bytes in the state, nothing is written and no toast
                // appears.
                val uri = argument as Uri?
                if (uri != null) {
                    val bytes = (call as MutableState<*>).value as ByteArray?
                    if (bytes != null) {
                        val context = continuation as Context
                        // If openOutputStream returns null the write is skipped, yet the toast
                        // below still shows.
                        context.contentResolver.openOutputStream(uri)?.use { stream ->
                            stream.write(bytes)
                        }
                        Toast.makeText(context, "File saved!", Toast.LENGTH_SHORT).show()
                    }
                }
                Unit
            }
            20 -> {
                argument as Boolean
                // The Boolean is ignored; the helper toggles the agent within the state list.
                AudioFilesViewKt.`_access$AgentAssignDialog$toggle`(
                    continuation as SnapshotStateList<*>,
                    call as AudioAgent
                )
                Unit
            }
            // Same indexing as above, but the list is cast to ArrayList, so any other List type
            // fails.
            21, 23 -> {
                val index = (argument as Number).toInt()
                (call as (Any?) -> Any?)((continuation as ArrayList<*>)[index])
            }
            22, 25, 26 -> {
                val index = (argument as Number).toInt()
                (call as (Any?) -> Any?)((continuation as List<*>)[index])
            }
            24 -> {
                // Both index and element are passed: argument 1 with list [a, b] calls the
                // function with (1, b).
                val index = (argument as Number).toInt()
                (call as (Int, Any?) -> Any?)(index, (continuation as List<*>)[index])
            }
            else -> {
                // Every unlisted tag takes this two-argument form, so it needs a two-argument
                // function and a List.
                val index = (argument as Number).toInt()
                (call as (Int, Any?) -> Any?)(index, (continuation as List<*>)[index])
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: IOException) {
        // A failure after the call was cancelled, as tag 0 does, is not forwarded; any other
        // IOException resumes the coroutine by throwing.
        if (!call.isCanceled()) {
            (continuation as CancellableContinuationImpl<Response>).resumeWithException(e)
        }
    }

    /**
     * Any HTTP response, whatever its status, resumes the continuation with the Response, which
     * the resumed code must close.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        (continuation as CancellableContinuationImpl<Response>).resume(response)
    }
}
