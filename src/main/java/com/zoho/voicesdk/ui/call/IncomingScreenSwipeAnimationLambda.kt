/*
 * Maps the swipe button's vertical offset onto shared UI states: icon animation, hint text, button
 * and icon colors, the answer and decline hints, and rotation. Each update call recomputes these
 * states from the current offsetY and isAnimating. Negative offsets stand for an upward drag and
 * zero or positive offsets for rest or a downward drag.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlin.math.abs

class IncomingScreenSwipeAnimationLambda(
    val offsetY: Animatable<Float, AnimationVector1D>,
    val isAnimating: MutableState<Boolean>,
    val answerColor: Long,
    val declineColor: Long,
    val animateIcon: MutableState<Boolean>,
    val showText: MutableState<Boolean>,
    val buttonBg: MutableState<Color?>,
    val iconColor: MutableState<Color?>,
    val isShowDecline: MutableState<Boolean>,
    val rotate: MutableState<Boolean>,
    val isShowAnswer: MutableState<Boolean>
){

    fun update(){
        // The icon animates only when the drag passes 150 in either direction and isAnimating is
        // set. The text shows only once the button is more than 130 above rest.
        animateIcon.value = (abs(offsetY.value) > 150F ) && isAnimating.value
        showText.value = offsetY.value < -130F
        // Upward drags fall into three bands. Beyond 130 shows answer colors, under 50 keeps the
        // decline look with rotation, and 50 to 130 shows a white button with both hints, so -90
        // lands in the middle band.
        if(offsetY.value<0f){
            when{
                abs(offsetY.value) > 130f -> {
                    // While isAnimating is set the colors stay as they are and only the rotation
                    // is cleared.
                    if(!isAnimating.value){
                        // answerColor and declineColor are stored as Long and turned into Color
                        // through toULong.
                        buttonBg.value = Color(answerColor.toULong())
                        iconColor.value = Color.White
                        isShowDecline.value = false
                        isShowDecline.value = false
                    }
                    rotate.value = false
                }
                abs(offsetY.value) < 50f -> {
                    buttonBg.value = Color(declineColor.toULong())
                    iconColor.value = Color.White
                    isShowDecline.value = false
                    isShowAnswer.value = false
                    rotate.value = true
                }
                else -> {
                    rotate.value = false
                    iconColor.value = Color(answerColor.toULong())
                    buttonBg.value =Color.White
                    isShowDecline.value = true
                    isShowAnswer.value = true
                }
            }

        }else{
            // A zero or downward offset always restores the decline look with rotation.
            buttonBg.value = Color(declineColor.toULong())
            iconColor.value = Color.White
            isShowDecline.value = false
            isShowAnswer.value = false
            rotate.value = true
        }
    }
}
