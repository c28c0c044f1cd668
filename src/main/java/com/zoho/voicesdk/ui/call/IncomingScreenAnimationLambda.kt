/*
 * Holds three frame or gesture callbacks selected by classId. Case 1 drives a TransitionInstance
 * from frame timestamps and scales the elapsed time by amount. Case 2 folds a swipe-detected flag
 * into a shared BooleanRef from a drag connection. Any other id turns a visibility flag into a
 * horizontal IntOffset.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.gestures.DraggableGestureConnection
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

class IncomingScreenAnimationLambda(
    val amount: Float,
    val target: Any,
    val classId: Int
): Function1<Any?, Any>{

    /**
     * Builds the frame-driving variant: delta becomes amount and classId is fixed to 1.
     */
    constructor(
        transitionState: TransitionInstance,
        delta: Float
    ): this(delta,transitionState,1)

    override fun invoke(input: Any?): Any {
        when(classId){
            1 -> {
                val transitionState = target as TransitionInstance
                val frameTimeNanos = input as Long

                if (!transitionState.isSeeking()) {
                    // Long.MIN_VALUE marks a transition that has not started, so the first frame
                    // becomes the time origin and sets the state's values flag to true.
                    if (transitionState.startTimeNanos == Long.MIN_VALUE) {
                        transitionState.startTimeNanos = frameTimeNanos
                        (transitionState.transitionState.values as MutableState<Boolean>).value =
                            true
                    }
                    var playtimeNanos: Long = frameTimeNanos - transitionState.startTimeNanos
                    if (amount != 0.0f) {
                        // A nonzero amount divides the elapsed time, so 1_000_000 ns with amount
                        // 2.0 gives 500_000 ns of playtime. Zero leaves the time unscaled and is
                        // passed to onFrame as true.
                        playtimeNanos = (playtimeNanos.toDouble() / amount).roundToLong()
                    }
                    transitionState.playTimeNanos = playtimeNanos
                    transitionState.onFrame(
                        playtimeNanos,
                        (amount == 0.0f)
                    )
                }
                return Unit
            }

            2->{
                val detectSwipe = target as Ref.BooleanRef
                val draggableConnection = input as DraggableGestureConnection
                val isWaiting = draggableConnection.gestureState_7meUWtM == "waiting"
                // Horizontal accepts any amount up to 30, while other orientations need more than
                // 30 and at most 90. A null orientation counts as invalid.
                val isValidDistance = draggableConnection.orientation?.let {orientation->
                    when(orientation){
                        Orientation.Horizontal -> {
                            amount <= 30.0f
                        }
                        else -> {
                            amount > 30.0f && amount <= 90.0f
                        }
                    }
                }?:false
                // Once the flag is set it stays true, so this call and every later call return
                // false.
                detectSwipe.element = (detectSwipe.element || (isWaiting && isValidDistance))
                return !detectSwipe.element
            }

            else -> {
                val isVisible = target as MutableState<Boolean>
                val xPos = if (isVisible.value) amount.toInt() else 0
                return IntOffset(xPos, 0)
            }

        }

    }
}
