@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_PARAMETER_TYPE", "EXPOSED_RECEIVER_TYPE", "UNCHECKED_CAST", "FunctionName", "ClassName", "ObjectPropertyName")

package composebridge

// Bridge (see Real.kt): further facades (semantics, dialogs, lazy layout, focus, pointer input, saveable,
// navigation-compose) and the static-looking compiled members of real classes (Color, DrawScope, ButtonDefaults, ...),
// given as extensions on their companions, each handing on to the served function.

import android.content.Context
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/** SemanticsModifier.kt. */
object SemanticsModifierKt {
    @JvmStatic fun clearAndSetSemantics(modifier: Modifier, properties: Any?) =
        modifier.clearAndSetSemantics(properties as SemanticsPropertyReceiver.() -> Unit)
    @JvmStatic fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Any?, vararg unused: Any?) =
        modifier.semantics(mergeDescendants, properties as SemanticsPropertyReceiver.() -> Unit)
}

/** AndroidDialog.android.kt. */
object AndroidDialog_androidKt {
    @JvmStatic fun Dialog(vararg a: Any?) = Lowered.compose("androidx.compose.ui.window.AndroidDialog_androidKt", "Dialog", IntArray(0), a)
}

/** The inline-class helpers of foundation-layout and ui-text. */
object InlineClassHelperKt {
    @JvmStatic fun throwIllegalArgumentException(message: String): Nothing = throw IllegalArgumentException(message)
}

/** StringResources.android.kt. */
object StringResources_androidKt {
    @JvmStatic fun stringResource(id: Int, composer: Composer, changed: Int): String =
        Real.call("androidx.compose.ui.res.StringResources_androidKt", "stringResource", id, composer, changed) as String
}

/** RememberSaveable.kt, moved by R8 into SaverKt: rememberSaveable(inputs, init, composer, changed). */
object SaverKt {
    @JvmStatic fun rememberSaveable(inputs: Array<Any?>, init: Any?, composer: Composer, changed: Int): Any? =
        Real.call("androidx.compose.runtime.saveable.RememberSaveableKt", "rememberSaveable", inputs, null, null, init, composer, changed, 6)
}

/** FocusChangedModifier.kt, moved by R8 into FocusTraversalKt. */
object FocusTraversalKt {
    @JvmStatic fun onFocusChanged(modifier: Modifier, onFocusChanged: Any?, vararg unused: Any?) =
        modifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)
}

/** SuspendingPointerInputFilter.kt. */
object SuspendingPointerInputFilterKt {
    @JvmStatic fun pointerInput(modifier: Modifier, key1: Any?, handler: PointerInputEventHandler) = modifier.pointerInput(key1, handler)
}

/** HitTestResult.kt home of requireOwner (DelegatableNode.kt). */
object HitTestResultKt {
    @JvmStatic fun requireOwner(node: androidx.compose.ui.node.DelegatableNode) = Real.call("androidx.compose.ui.node.DelegatableNodeKt", "requireOwner", node) as androidx.compose.ui.node.Owner
}

/** LazyLayout.kt and its neighbours, merged by R8 into LazyLayoutKt. */
object LazyLayoutKt {
    private const val LAZY = "androidx.compose.foundation.lazy.layout."
    @JvmStatic fun LazyLayoutPinnableItem(vararg a: Any?) = Real.call(LAZY + "LazyLayoutPinnableItemKt", "LazyLayoutPinnableItem", *a)
    @JvmStatic fun LazySaveableStateHolderProvider(vararg a: Any?) =
        Real.call(LAZY + "LazySaveableStateHolderKt", "LazySaveableStateHolderProvider", *a)
}

/** The pieces of navigation-compose that R8 put in coil.util._Collections / _Lifecycles. */
object NavigationHomes {
    /** `NavGraphBuilder.composable(route, content = content)`. */
    @JvmStatic fun composable(builder: NavGraphBuilder, route: String, content: Any?) =
        Real.call("androidx.navigation.compose.NavGraphBuilderKt", "composable\$default", builder, route, null, null,
            null, null, null, null, null, content, 0b1111111100, null)

    @JvmStatic fun createNavController(context: Context): NavHostController =
        Real.call("androidx.navigation.compose.NavHostControllerKt__NavHostController_androidKt",
            "createNavController\$NavHostControllerKt__NavHostController_androidKt", context) as NavHostController
}

/** A merged synthetic lambda of R8, named after ViewCompositionStrategy's: id 4 aligns items at the start. */
class `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(
    private val classId: Int,
) : Function2<Int, LayoutDirection, Int> {
    /**
     * classId is ignored, so every instance aligns at the start, whereas an R8 merged lambda picks
     * its body by this id.
     */
    override fun invoke(size: Int, layoutDirection: LayoutDirection): Int = Alignment.Start.align(0, size, layoutDirection)

    companion object {
        /** The outlined message `prefix + value + suffix`. */
        @JvmStatic fun m(value: Any?, suffix: String, prefix: String): String = prefix + value + suffix
    }
}

// Static-looking compiled members of real classes, as extensions on their companions and objects.

fun Color.Companion.`copy_wmQWz5c$default`(alpha: Float, color: Any?): Color =
    Color(packed(color).toULong()).copy(alpha = alpha)

fun Color.Companion.equals_impl0(a: Any?, b: Any?): Boolean = packed(a) == packed(b)

fun Color.Companion.toString_impl(color: Any?): String = Color(packed(color).toULong()).toString()

fun Density.toPx_0680j_4(value: Float): Float = value.dp.toPx()

fun DrawScope.Companion.`drawCircle_VaOC9Bg$default`(scope: DrawScope, color: Any?, radius: Float, center: Any?, alpha: Any?, mask: Int) =
    Real.call("androidx.compose.ui.graphics.drawscope.DrawScope", "drawCircle-VaOC9Bg\$default", scope, packed(color),
        radius, packed(center), alpha ?: 0f, null, null, 0, mask, null)

/**
 * useCenter is always passed as false, so the arc is never closed to its centre, unlike
 * DrawScope.drawArc, where useCenter = true draws a wedge.
 */
fun DrawScope.Companion.`drawArc_yD3GUKo$default`(scope: DrawScope, color: Any?, startAngle: Float, sweepAngle: Float,
                                                   topLeft: Any?, size: Any?, alpha: Float, style: DrawStyle?, mask: Int) =
    Real.call("androidx.compose.ui.graphics.drawscope.DrawScope", "drawArc-yD3GUKo\$default", scope, packed(color),
        startAngle, sweepAngle, false, packed(topLeft), packed(size), alpha, style, null, 0, mask, null)

fun FocusRequester.Companion.`requestFocus_3ESFkO8$default`(requester: FocusRequester) = requester.requestFocus()

fun ButtonDefaults.buttonColors_ro_MJ88(containerColor: Any?, contentColor: Any?, composer: Composer): ButtonColors =
    Real.callOn(ButtonDefaults, "buttonColors-ro_MJ88", packed(containerColor), packed(contentColor), 0L, 0L, composer, 0, 12) as ButtonColors

fun ButtonDefaults.`getDefaultButtonColors$material3`(scheme: ColorScheme): ButtonColors =
    Real.callOn(ButtonDefaults, "getDefaultButtonColors\$androidx_compose_material3_material3", scheme) as ButtonColors

fun SliderDefaults.`getDefaultSliderColors$material3`(scheme: ColorScheme): SliderColors =
    Real.callOn(SliderDefaults, "getDefaultSliderColors\$androidx_compose_material3_material3", scheme) as SliderColors

val BoxScopeInstance.INSTANCE: BoxScopeInstance get() = this

fun BoxScopeInstance.align(modifier: Modifier, alignment: Alignment): Modifier = with(this) { modifier.align(alignment) }

val RowScopeInstance.INSTANCE: RowScopeInstance get() = this

/** A lowered `Text(...)` call (explicit composer) in a file that also calls the source-level Text. */
fun Text(vararg a: Any?) = TextKt.Text_Nvy7gAk(*a)

/** A lowered `LazyLayout(itemProvider, modifier, prefetchState, measurePolicy, composer, changed, default)`. */
fun LazyLayout(vararg a: Any?) = Lowered.compose("androidx.compose.foundation.lazy.layout.LazyLayoutKt", "LazyLayout", IntArray(0), a)

/**
 * The compiled `TextStyle(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, mask)` of a lowered file:
 * the fields whose mask bit (0, 1, 2, 7, 15, 17) is clear are set, the rest keep their defaults.
 */
fun TextStyle(color: Long, fontSize: Long, fontWeight: androidx.compose.ui.text.font.FontWeight?, letterSpacing: Long,
              textAlign: Int, lineHeight: Long, mask: Int): androidx.compose.ui.text.TextStyle {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    var style = androidx.compose.ui.text.TextStyle.Default
    if (given(0)) style = style.copy(color = Color(color.toULong()))
    if (given(1)) style = style.copy(fontSize = androidx.compose.ui.unit.TextUnit(fontSize))
    if (given(2)) style = style.copy(fontWeight = fontWeight)
    if (given(7)) style = style.copy(letterSpacing = androidx.compose.ui.unit.TextUnit(letterSpacing))
    if (given(15)) style = style.copy(textAlign = androidx.compose.ui.text.style.TextAlign(textAlign))
    if (given(17)) style = style.copy(lineHeight = androidx.compose.ui.unit.TextUnit(lineHeight))
    return style
}

/** SemanticsProperties.kt. */
object SemanticsPropertiesKt {
    @JvmStatic fun setSelected(receiver: SemanticsPropertyReceiver, selected: Boolean) {
        with(receiver) { this.selected = selected }
    }
}

/** A lowered `Popup(positionProvider, onDismissRequest, properties, content, composer, changed, default)`. */
fun Popup(vararg a: Any?) = Lowered.compose("androidx.compose.ui.window.AndroidPopup_androidKt", "Popup", IntArray(0), a)
