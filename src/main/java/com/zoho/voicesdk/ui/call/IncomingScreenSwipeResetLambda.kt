/*
 * Animates the swipe offset back. classId 0 moves it to -90 with a 300 ms tween, and any other id
 * animates it to 0 with Animatable's default spring.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class IncomingScreenSwipeResetLambda(
    val offsetY: Animatable<Float, AnimationVector1D>,
    val classId: Int,
){

    suspend fun run() {
        when(classId){
            0 -> offsetY.animateTo(-90f, tween(300))
            else -> offsetY.animateTo(0f)
        }
    }
}
