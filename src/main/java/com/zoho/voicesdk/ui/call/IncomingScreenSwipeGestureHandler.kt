/*
 * Pointer-input handler for the incoming screen's swipe button. On each invocation it builds four
 * callbacks from the shared isAnimating flag, the coroutine scope, the offsetY animatable and the
 * answer and decline actions. It then passes them to a tap-and-press detector that
 * awaitEachGesture runs once for each pointer gesture.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.`TapGestureDetectorKt$detectTapAndPress$2$1`
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.zoho.voicesdk.ui.DialogViewLambda9
import com.zoho.voicesdk.utils.RemoteImageLambda2
import com.zoho.zdialer.ZohoVoiceLambda0
import com.zoho.zdialer.ZohoVoiceLambda1

import kotlinx.coroutines.CoroutineScope

class IncomingScreenSwipeGestureHandler(
    val isAnimating: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val offsetY: Animatable<Float, AnimationVector1D>,
    val onDecline: () -> Unit,
    val onAnswer: () -> Unit
): PointerInputEventHandler{

    override suspend fun PointerInputScope.invoke() {
        val onDown = DialogViewLambda9(
            isAnimating,18
        )
        // Only this callback receives onDecline and onAnswer, so any gesture in this handler can
        // answer or decline only through it.
        val onUp = RemoteImageLambda2(
            coroutineScope,
            offsetY,
            onDecline,
            onAnswer,
            isAnimating,6
        )
        // The cancel and press callbacks both get the scope and offsetY and differ only by the
        // ints 14 and 7 they are built with.
        val onCancel = ZohoVoiceLambda0(
            coroutineScope,
            14,
            offsetY
        )
        val onPress = ZohoVoiceLambda1(
            coroutineScope,
            7,
            offsetY
        )

        // One drag-gesture pass per pointer gesture, dispatching to the callbacks above
        awaitEachGesture(
            `TapGestureDetectorKt$detectTapAndPress$2$1`(onDown, onPress, onUp, onCancel, null, 2)
                as suspend AwaitPointerEventScope.() -> Unit
        )
    }

}
