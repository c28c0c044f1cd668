/*
 * Exposes Compose foundation and layout modifiers, arrangements, shapes and measure policies under
 * fixed object and member names. Loosely typed size arguments become Dp through dp, and colours
 * become packed longs through packed. Each member then calls the Compose function directly, or
 * names it by class and method string for Real.call or Real.compose. The $default members hand
 * their mask on with the arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST", "FunctionName", "ObjectPropertyName")

package composebridge

// Bridge (see Real.kt): foundation / foundation-layout facades (Size.kt, Padding.kt, Row.kt, ...) as the lowered
// files name them, each member handing on to the served function.

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

private const val FOUNDATION = "androidx.compose.foundation."
private const val LAYOUT = "androidx.compose.foundation.layout."

/** Packed long of a Color/TextUnit/Long argument (lowered files pass either). */
internal fun packed(v: Any?): Long = Real.adapt(v, java.lang.Long.TYPE) as Long

/** A Dp argument: lowered files pass the Float value or a Dp. */
internal fun dp(v: Any?): androidx.compose.ui.unit.Dp = (Real.adapt(v, java.lang.Float.TYPE) as Float).dp

/** Size.kt. */
object SizeKt {
    @JvmField val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()

    @JvmStatic fun size_3ABfNKs(modifier: Modifier, size: Any?) = modifier.size(dp(size))
    @JvmStatic fun size_VpY3zN4(modifier: Modifier, width: Any?, height: Any?) = modifier.size(dp(width), dp(height))
    @JvmStatic fun width_3ABfNKs(modifier: Modifier, width: Any?) = modifier.width(dp(width))
    @JvmStatic fun height_3ABfNKs(modifier: Modifier, height: Any?) = modifier.height(dp(height))
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
    @JvmStatic fun fillMaxHeight(modifier: Modifier, fraction: Float) = modifier.fillMaxHeight(fraction)
    @JvmStatic fun widthIn_VpY3zN4(modifier: Modifier, min: Any?, max: Any?) = modifier.widthIn(dp(min), dp(max))
    @JvmStatic fun `heightIn_VpY3zN4$default`(modifier: Modifier, min: Any?, max: Any?, mask: Int) =
        Real.call(LAYOUT + "SizeKt", "heightIn-VpY3zN4\$default", modifier, dp(min).value, dp(max).value, mask, null) as Modifier
    @JvmStatic fun `defaultMinSize_VpY3zN4$default`(modifier: Modifier, minWidth: Any?, minHeight: Any?, mask: Int) =
        Real.call(LAYOUT + "SizeKt", "defaultMinSize-VpY3zN4\$default", modifier, dp(minWidth).value, dp(minHeight).value, mask, null) as Modifier
}

/** Padding.kt, Offset.kt, Spacer.kt, Arrangement and window insets, merged by R8 into OffsetKt. */
object OffsetKt {
    @JvmField val Start_2: Arrangement.Horizontal = Arrangement.Start
    @JvmField val Top: Arrangement.Vertical = Arrangement.Top
    @JvmField val Center: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val SpaceBetween: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    @JvmField val SpaceBetween_2: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    @JvmField val SpaceEvenly: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly

    @JvmStatic fun Spacer(composer: Composer, modifier: Modifier) {
        Real.call(LAYOUT + "SpacerKt", "Spacer", modifier, composer, 0)
    }

    @JvmStatic fun padding_3ABfNKs(modifier: Modifier, all: Any?) = modifier.padding(dp(all))
    @JvmStatic fun padding_VpY3zN4(modifier: Modifier, horizontal: Any?, vertical: Any?) =
        modifier.padding(dp(horizontal), dp(vertical))
    @JvmStatic fun padding_qDBjuR0(modifier: Modifier, start: Any?, top: Any?, end: Any?, bottom: Any?) =
        modifier.padding(dp(start), dp(top), dp(end), dp(bottom))
    @JvmStatic fun `padding_VpY3zN4$default`(modifier: Modifier, horizontal: Any?, vertical: Any?, mask: Int) =
        Real.call(LAYOUT + "PaddingKt", "padding-VpY3zN4\$default", modifier, dp(horizontal).value, dp(vertical).value, mask, null) as Modifier
    @JvmStatic fun `padding_qDBjuR0$default`(modifier: Modifier, start: Any?, top: Any?, end: Any?, bottom: Any?, mask: Int) =
        Real.call(LAYOUT + "PaddingKt", "padding-qDBjuR0\$default", modifier, dp(start).value, dp(top).value, dp(end).value, dp(bottom).value, mask, null) as Modifier
    @JvmStatic fun padding(modifier: Modifier, values: PaddingValues) = modifier.padding(values)

    @JvmStatic fun offset(modifier: Modifier, offset: Any?) = modifier.offset(offset as Density.() -> IntOffset)
    @JvmStatic fun offset_VpY3zN4(modifier: Modifier, x: Any?, y: Any?) = modifier.offset(dp(x), dp(y))
    @JvmStatic fun imePadding(modifier: Modifier) = modifier.imePadding()
    @JvmStatic fun safeDrawingPadding(modifier: Modifier) = modifier.safeDrawingPadding()
    @JvmStatic fun windowInsetsPadding(modifier: Modifier, insets: WindowInsets) = modifier.windowInsetsPadding(insets)

    /** BoxWithConstraints(changed, composer, content, modifier, contentAlignment) in the lowered order. */
    @JvmStatic fun BoxWithConstraints(changed: Int, composer: Composer, content: Any?, a: Any?, b: Any?) {
        val modifier = listOf(a, b).firstOrNull { it is Modifier }
        val alignment = listOf(a, b).firstOrNull { it is Alignment }
        var mask = 0b110
        if (modifier == null) mask = mask or 1
        if (alignment == null) mask = mask or 2
        // propagateMinConstraints is never taken from the caller: false is always passed, which is
        // also Compose's default for BoxWithConstraints.
        Real.compose(LAYOUT + "BoxWithConstraintsKt", "BoxWithConstraints", IntArray(0),
            arrayOf(modifier, alignment, false, content), composer, intArrayOf(changed), mask)
    }

    /** FlowRow(modifier, horizontalArrangement, verticalArrangement, itemVerticalAlignment, maxItemsInEachRow, maxLines, content, ...). */
    @JvmStatic fun FlowRow(vararg a: Any?) = Lowered.compose(LAYOUT + "FlowLayoutKt", "FlowRow", intArrayOf(6), a)
}

object RowKt {
    @JvmStatic fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int) =
        Real.call(LAYOUT + "RowKt", "rowMeasurePolicy", arrangement, alignment, composer, changed) as androidx.compose.foundation.layout.RowMeasurePolicy
}

object ColumnKt {
    @JvmStatic fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        Real.call(LAYOUT + "ColumnKt", "columnMeasurePolicy", arrangement, alignment, composer, changed) as androidx.compose.foundation.layout.ColumnMeasurePolicy
}

object BoxKt {
    @JvmStatic fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        Real.call(LAYOUT + "BoxKt", "maybeCachedBoxMeasurePolicy", alignment, propagateMinConstraints) as MeasurePolicy
    @JvmStatic fun Box(modifier: Modifier, composer: Composer, changed: Int) {
        Real.call(LAYOUT + "BoxKt", "Box", modifier, composer, changed)
    }
}

/** Image.kt, Background.kt, Border.kt, Clickable.kt, Scroll.kt, merged by R8 into ImageKt. */
object ImageKt {
    @JvmStatic fun Image(vararg a: Any?) = Lowered.compose(FOUNDATION + "ImageKt", "Image", IntArray(0), a)

    @JvmStatic fun background_bw27NRU(modifier: Modifier, color: Any?, shape: Shape) =
        modifier.background(androidx.compose.ui.graphics.Color(packed(color).toULong()), shape)
    @JvmStatic fun `background$default`(modifier: Modifier, brush: Any?, shape: Shape?, mask: Int): Modifier =
        if (brush is Brush) Real.call(FOUNDATION + "BackgroundKt", "background\$default", modifier, brush, shape, 0f, mask, null) as Modifier
        else Real.call(FOUNDATION + "BackgroundKt", "background-bw27NRU\$default", modifier, packed(brush), shape, mask, null) as Modifier
    @JvmStatic fun border_xT4_qwU(modifier: Modifier, width: Any?, color: Any?, shape: Shape) =
        modifier.border(dp(width), androidx.compose.ui.graphics.Color(packed(color).toULong()), shape)
    @JvmStatic fun border_ziNgDLE(modifier: Modifier, width: Any?, brush: Brush, shape: Shape) =
        modifier.border(Real.adapt(width, java.lang.Float.TYPE).let { (it as Float).dp }, brush, shape)
    @JvmStatic fun BorderStroke_cXLIe8U(width: Any?, color: Any?): BorderStroke =
        BorderStroke(dp(width), androidx.compose.ui.graphics.Color(packed(color).toULong()))

    @JvmStatic fun `clickable_oSLSa3U$default`(modifier: Modifier, enabled: Boolean, label: String?, role: Any?, onClick: Any?, mask: Int) =
        Real.call(FOUNDATION + "ClickableKt", "clickable-oSLSa3U\$default", modifier, enabled, label, role, null, onClick, mask or 8, null) as Modifier
    @JvmStatic fun clickable(modifier: Modifier, enabled: Boolean, label: String?, role: Any?, onClick: Any?, interaction: Any?) =
        Real.call(FOUNDATION + "ClickableKt", "clickable-oSLSa3U", modifier, enabled, label, role, interaction, onClick) as Modifier
    @JvmStatic fun `combinedClickable_hoGz1lA$default`(modifier: Modifier, onLongClick: Any?, onClick: Any?, mask: Int) =
        Real.call(FOUNDATION + "ClickableKt", "combinedClickable-hoGz1lA\$default", modifier, true, null, null, null,
            onLongClick, null, true, null, onClick, mask, null) as Modifier

    /**
     * The scroll position always starts at 0, Compose's default initial value, and the caller
     * cannot pass another.
     */
    @JvmStatic fun rememberScrollState(composer: Composer): ScrollState =
        Real.call(FOUNDATION + "ScrollKt", "rememberScrollState", 0, composer, 0, 1) as ScrollState
    /**
     * Only the state and direction are taken, so scrolling is always enabled, never reversed and
     * uses the default fling behaviour, as Compose's verticalScroll and horizontalScroll do when
     * those arguments are left out.
     */
    @JvmStatic fun `scroll$default`(modifier: Modifier, state: ScrollState, isVertical: Boolean) =
        if (isVertical) modifier.verticalScroll(state) else modifier.horizontalScroll(state)
}

object RoundedCornerShapeKt {
    @JvmField val CircleShape: RoundedCornerShape = androidx.compose.foundation.shape.CircleShape
    @JvmStatic fun RoundedCornerShape_0680j_4(size: Any?) = RoundedCornerShape(dp(size))
    @JvmStatic fun RoundedCornerShape_a9UjIt4(topStart: Any?, topEnd: Any?, bottomEnd: Any?, bottomStart: Any?) =
        RoundedCornerShape(dp(topStart), dp(topEnd), dp(bottomEnd), dp(bottomStart))
}

object ClipKt {
    @JvmStatic fun clip(modifier: Modifier, shape: Shape) = modifier.clip(shape)
    /**
     * The spot colour is never taken from the caller: 0L is passed, and bit 16 is always set in
     * the mask handed on.
     */
    @JvmStatic fun `shadow_s4CzXII$default`(modifier: Modifier, elevation: Float, shape: Shape?, clip: Any?, ambient: Any?, mask: Int) =
        Real.call("androidx.compose.ui.draw.ShadowKt", "shadow-s4CzXII\$default", modifier, dp(elevation).value, shape,
            clip ?: false, ambient, 0L, mask or 16, null) as Modifier
}

/** `Arrangement.SpacedAligned(space, alignment)`: the internal constructor with rtlMirror false. */
fun Arrangement.SpacedAligned(space: Any?, alignment: Any?): Arrangement.HorizontalOrVertical =
    Arrangement.SpacedAligned(dp(space), false) { size, direction ->
        (alignment as (Int, androidx.compose.ui.unit.LayoutDirection) -> Int)(size, direction)
    }
