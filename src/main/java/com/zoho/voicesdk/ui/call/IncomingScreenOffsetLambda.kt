/*
 * Turns an animated Y value into a vertical IntOffset. With classId 0 the content sits at that Y
 * in pixels. Any other id moves it 250 pixels higher, so an offset of 100 gives -150.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class IncomingScreenOffsetLambda(
    val density: Density,
    val offsetY: Animatable<Float, AnimationVector1D>,
    val classId: Int
): Function1<Density, IntOffset>{

    override fun invoke(it: Density): IntOffset {
        when(classId){
            0->{
                val y = with(density){ offsetY.value.toDp().toPx() }.toInt()
                return IntOffset(0, y)
            }

            else -> {
                val y = (with(density){ offsetY.value.toDp().toPx() }.toInt() - 250)
                return IntOffset(0, y)
            }
        }
    }
}
