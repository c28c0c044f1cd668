/*
 * Runs one of three suspend drag steps chosen by classId. 0 snaps an Animatable offset by
 * dragAmount within fixed bounds. 1 moves a SheetState's anchored draggable state to a target
 * computed from its current offset and dragAmount. Any other id asks a scroll-capture node to
 * scroll vertically by dragAmount and returns the Y of the offset the action gives back.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.material3.SheetState
import androidx.compose.material3.internal.animateTo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties

class IncomingScreenSwipeDragLambda(
    val target: Any,
    var dragAmount: Float,
    val classId: Int
){
    /**
     * Builds the scroll variant with classId 2 and a dragAmount of 0, which stays 0 unless it is
     * reassigned before run.
     */
    constructor(
        state: ComposeScrollCaptureCallback
    ): this(state,0f,2)

    suspend fun run(): Any {
        when(classId){
            0->{
                val offsetY = target as Animatable<Float, AnimationVector1D>
                // The new offset is clamped to -450..22, so from -440 a drag of -30 snaps to -450
                // rather than -470.
                val targetOffset = (offsetY.value + dragAmount).coerceIn(-450f, 22f)
                offsetY.snapTo(targetOffset)
            }

            1 -> {
                val delta = dragAmount
                val anchoredDragState = (target as SheetState).anchoredDraggableState
                val currentValue = anchoredDragState.currentValue
                val targetValue =
                    anchoredDragState.computeTarget(anchoredDragState.requireOffset(), delta, currentValue)
                // confirmValueChange can reject the computed target. In that case the state
                // animates back to currentValue with the same delta.
                val shouldChange =
                    anchoredDragState.confirmValueChange.invoke(targetValue) as Boolean

                anchoredDragState.animateTo(
                    if(shouldChange) targetValue else currentValue,
                    delta
                )
                return Unit
            }

            else -> {
                val scrollBy = target as ComposeScrollCaptureCallback
                val delta = Offset(0.0f, dragAmount)
                // checkNotNull throws IllegalStateException if the node's semantics have no
                // ScrollByOffset action.
                val scrollByOffsetAction = checkNotNull(
                    scrollBy.node.unmergedConfig.getOrNull(SemanticsActions.ScrollByOffset)
                )

                val verticalScrollAxisRange = scrollBy.node.unmergedConfig[SemanticsProperties.VerticalScrollAxisRange]
                return scrollByOffsetAction.invoke(delta).y
            }
        }
        return Unit
    }

}
