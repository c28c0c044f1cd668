/*
 * A single Function1 whose classId picks its behaviour. It either converts layout sizes between
 * pixels and dp into a shared MutableState, or builds a magnifier Modifier. The magnifier's size
 * reports come back into that same state through a nested instance of this class.
 */
package com.zoho.voicesdk.ui

import android.os.Build
import androidx.compose.foundation.magnifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

class CustomDropDownLambda(
    private val classId: Int,
    private val density: Density,
    private val state: MutableState<Any?>
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                // classId 0 stores the pixel height of an IntSize as Dp.
                val size = p1 as IntSize
                state.value = with(density) { size.height.toDp() }
                return Unit
            }

            2 -> {
                // Rounds dp to whole pixels with the given density, so 40.4 dp at density 2.0
                // becomes 81 px.
                val size = p1 as DpSize
                state.value =
                    with(density) {
                        IntSize(
                            size.width.roundToPx(),
                            size.height.roundToPx()
                        )
                    }
                return Unit
            }

            // classIds 1 and 3 differ only in the nested listener's classId, which is 2 or 4. Both
            // of those convert a DpSize into an IntSize.
            3 -> {
                val center = p1 as () -> Offset
                val sizeListener = CustomDropDownLambda(classId = 4, density = density, state = state)
                // Below API 28 this throws instead of returning a plain Modifier.
                if (Build.VERSION.SDK_INT < 28) {
                    throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                }
                return Modifier.magnifier(
                    sourceCenter = { center() },
                    onSizeChanged = { sizeListener(it) }
                )
            }

            1 -> {
                val center = p1 as () -> Offset
                val sizeListener = CustomDropDownLambda(classId = 2, density = density, state = state)
                if (Build.VERSION.SDK_INT < 28) {
                    throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                }
                return Modifier.magnifier(
                    sourceCenter = { center() },
                    onSizeChanged = { sizeListener(it) }
                )
            }

            else -> {
                // Any other classId, including the 4 used by the classId 3 listener, does the same
                // conversion as 2.
                val size = p1 as DpSize
                state.value =
                    with(density) {
                        IntSize(
                            size.width.roundToPx(),
                            size.height.roundToPx()
                        )
                    }
                return Unit
            }
        }
    }
}
