/*
 * Holds two one-argument callbacks chosen by classId. Branch 0 handles a failed favourite request:
 * it clears the loading flag and shows an error toast. Every other value acts as a visitor during
 * a descendant traversal. The slots are untyped and cast per branch, so one field name can hold
 * unrelated objects: in the visitor, toaster is a Ref that receives the found node and context is
 * the owning DragAndDropNode.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draganddrop.AndroidDragAndDropManager
import androidx.compose.ui.draganddrop.DragAndDropNode
import androidx.compose.ui.node.HitTestResultKt
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.WeakReference
import coil.util._Bitmaps
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import composebridge.UIUtilsKt
import io.ktor.http.QueryKt
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

// Several callbacks share this class; classId selects the one that runs.
class NumberPickerDragTarget(
    private val toaster: Any?,
    private val context: Any?,
    private val isFavLoadingDelegate: Any?,
    private val classId: Int
) : Function1<Any?, Any> {

    override fun invoke(node: Any?): Any {
        when (classId) {
            0 -> {
                val throwable = node as Throwable
                val isFavLoadingDelegate = isFavLoadingDelegate as MutableState<Boolean>
                val context = context as Context
                val toaster = toaster as ToasterState

                isFavLoadingDelegate.value = false
                // Shows the throwable's message, falling back to the localized update-failure text
                // when the message is null.
                toaster.show(
                    message = throwable.message
                        ?: UIUtilsKt.getStringMsg(context, R.string.update_fail),
                    type = com.dokar.sonner.ToastType.Error
                )
                return Unit
            }

            else -> {
                val node = node as DragAndDropNode
                // The node is recorded and the traversal cancelled at the first descendant that is
                // both among the manager's interested targets and passes the position check. Any
                // other node lets the search continue.
                if (
                    ((HitTestResultKt.requireOwner(context as DragAndDropNode) as AndroidComposeView)
                        .dragAndDropManager as AndroidDragAndDropManager).interestedTargets.contains(node) &&
                    QueryKt.`_access$contains_Uv8p0NA`(
                        node,
                        _Bitmaps.getPositionInRoot(
                            (isFavLoadingDelegate as WeakReference<*>)
                        )
                    )
                ) {
                    (toaster as Ref.ObjectRef<DragAndDropNode?>).element = node
                    return TraverseDescendantsAction.CancelTraversal
                }
                return TraverseDescendantsAction.ContinueTraversal
            }
        }
    }

}
