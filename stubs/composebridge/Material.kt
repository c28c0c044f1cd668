/*
 * Routes each material3 call, named as the lowered files name it, to the library function with the
 * given class and mangled name. Most calls go through Lowered.compose with the raw argument array,
 * and the rest go through Real.compose, Real.call or Real.callOn with arguments spelled out. Every
 * target is looked up by a name string rather than linked by the compiler, so the library's own
 * signatures are never checked at build time.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST", "FunctionName")

package composebridge

// Bridge (see Real.kt): material3 1.5.0 facades as the lowered files name them (R8 merged many into CardKt). Each
// composable hands on through Real.compose; the indexes listed are the real parameters the lowered call leaves out.

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

private const val M3 = "androidx.compose.material3."

/**
 * Text.kt. The lowered call passes 15 of material3 1.5.0's 18 parameters: autoSize (3) and fontFamily (7) are left
 * out, and the last one is either onTextLayout (16) or, when it is a TextStyle, style (17).
 */
object TextKt {
    @JvmField val LocalTextStyle: ProvidableCompositionLocal<TextStyle> = androidx.compose.material3.LocalTextStyle

    @JvmStatic fun Text_Nvy7gAk(vararg a: Any?) {
        val ci = a.indexOfLast { it is Composer }
        val missing = if (a[ci - 1] is TextStyle) intArrayOf(3, 7, 16) else intArrayOf(3, 7, 17)
        Lowered.compose(M3 + "TextKt", "Text-Nvy7gAk", missing, a)
    }

    @JvmStatic fun Text(vararg a: Any?) = Text_Nvy7gAk(*a)
}

/** material3 1.5.0 has no LocalColorScheme: the scheme is read from the theme. */
object ColorSchemeKt {
    @JvmField val LocalColorScheme: ProvidableCompositionLocal<ColorScheme> =
        compositionLocalWithComputedDefaultOf { MaterialTheme.LocalMaterialTheme.currentValue.colorScheme }
}

object TypographyKt {
    @JvmField val LocalTypography: ProvidableCompositionLocal<Typography> = androidx.compose.material3.LocalTypography
}

object AppBarKt {
    @JvmStatic fun TopAppBar_GHTll3U(vararg a: Any?) = Lowered.compose(M3 + "AppBarKt", "TopAppBar-GHTll3U", intArrayOf(7), a)
    @JvmStatic fun CenterAlignedTopAppBar_GHTll3U(vararg a: Any?) =
        Lowered.compose(M3 + "AppBarKt", "CenterAlignedTopAppBar-GHTll3U", intArrayOf(7), a)
}

object IconKt {
    @JvmStatic fun Icon_ww6aTOc(vararg a: Any?) = Lowered.compose(M3 + "IconKt", "Icon-ww6aTOc", IntArray(0), a)
}

object ProgressIndicatorKt {
    @JvmStatic fun CircularProgressIndicator_4lLiAd8(vararg a: Any?) =
        Lowered.compose(M3 + "ProgressIndicatorKt", "CircularProgressIndicator-4lLiAd8", IntArray(0), a)
    @JvmStatic fun LinearProgressIndicator_rIrjwxo(vararg a: Any?) =
        Lowered.compose(M3 + "ProgressIndicatorKt", "LinearProgressIndicator-rIrjwxo", IntArray(0), a)
}

object SurfaceKt {
    @JvmStatic fun Surface_T9BRK9s(vararg a: Any?) = Lowered.compose(M3 + "SurfaceKt", "Surface-T9BRK9s", intArrayOf(6), a)
}

object AndroidMenu_androidKt {
    @JvmStatic fun DropdownMenuItem(vararg a: Any?) = Lowered.compose(M3 + "AndroidMenu_androidKt", "DropdownMenuItem", intArrayOf(8), a)
    @JvmStatic fun DropdownMenu_IlH_yew(vararg a: Any?) =
        Lowered.compose(M3 + "AndroidMenu_androidKt", "DropdownMenu-IlH_yew", intArrayOf(9, 10), a)
}

object ModalBottomSheetKt {
    @JvmStatic fun ModalBottomSheet_YbuCTN8(vararg a: Any?) =
        Lowered.compose(M3 + "ModalBottomSheetKt", "ModalBottomSheet-YbuCTN8", intArrayOf(12), a)

    /** rememberModalBottomSheetState(changed, default, composer, skipPartiallyExpanded) in the lowered order. */
    @JvmStatic fun rememberModalBottomSheetState(changed: Int, default: Int, composer: Composer, skipPartiallyExpanded: Boolean) =
        Real.compose(M3 + "ModalBottomSheetKt", "rememberModalBottomSheetState", intArrayOf(1),
            arrayOf(skipPartiallyExpanded), composer, intArrayOf(changed), default) as androidx.compose.material3.SheetState
}

object TabKt {
    /** The private TabTransition-Klgx-Pg(activeColor, inactiveColor, selected, content, composer, changed). */
    @JvmStatic fun TabTransition_Klgx_Pg(activeColor: Any?, inactiveColor: Any?, selected: Boolean, content: Any?, composer: Composer, changed: Int) {
        Real.call(M3 + "TabKt", "TabTransition-Klgx-Pg", packed(activeColor), packed(inactiveColor), selected, content, composer, changed)
    }
    @JvmStatic fun Tab_bogVsAg(vararg a: Any?) = Lowered.compose(M3 + "TabKt", "Tab-bogVsAg", intArrayOf(6), a)
    @JvmStatic fun Tab_wqdebIU(vararg a: Any?) = Lowered.compose(M3 + "TabKt", "Tab-wqdebIU", intArrayOf(5, 8), a)
}

object SwitchKt {
    @JvmStatic fun Switch(vararg a: Any?) = Lowered.compose(M3 + "SwitchKt", "Switch", intArrayOf(3, 6), a)
}

object SliderKt {
    @JvmStatic fun Slider(vararg a: Any?) = Lowered.compose(M3 + "SliderKt", "Slider", intArrayOf(6), a)
}

object ChipKt {
    /** AssistChip(onClick, modifier, enabled, label, leadingIcon, trailingIcon, shape, colors, composer, changed). */
    @JvmStatic fun AssistChip(onClick: Any?, modifier: Any?, enabled: Boolean, label: Any?, leadingIcon: Any?, trailingIcon: Any?,
                              shape: Any?, colors: Any?, composer: Composer, changed: Int) {
        // The library's AssistChip declares label second, so the arguments are put back into its
        // order here. Elevation, border and interactionSource, which this wrapper does not take,
        // keep the library defaults.
        Real.compose(M3 + "ChipKt", "AssistChip", intArrayOf(8, 9, 10),
            arrayOf(onClick, label, modifier, enabled, leadingIcon, trailingIcon, shape, colors), composer, intArrayOf(changed), null)
    }
}

object NavigationRailKt {
    @JvmStatic fun NavigationRailItem(vararg a: Any?) = Lowered.compose(M3 + "NavigationRailKt", "NavigationRailItem", IntArray(0), a)
}

object WideNavigationRailKt {
    @JvmStatic fun WideNavigationRailItem_pli_t6k(vararg a: Any?) =
        Lowered.compose(M3 + "WideNavigationRailKt", "WideNavigationRailItem-pli_t6k", IntArray(0), a)
}

/**
 * ExtraHours is read by reflection from the library's private field when this object is first
 * initialised, so initialisation throws if a loaded material3 lacks that field.
 */
object TimePickerKt {
    /** The private IntList ExtraHours of TimePicker.kt. */
    @JvmField val ExtraHours: androidx.collection.IntList = Class.forName(M3 + "TimePickerKt").getDeclaredField("ExtraHours")
        .apply { isAccessible = true }.get(null) as androidx.collection.IntList

    @JvmStatic fun DisplaySeparator(modifier: Any?, composer: Composer, changed: Int) {
        Real.call(M3 + "TimePickerKt", "DisplaySeparator", modifier, composer, changed)
    }
    @JvmStatic fun CircularLayout(modifier: Any?, radius: Float, content: Any?, composer: Composer, changed: Int) {
        Real.call(M3 + "TimePickerKt", "CircularLayout", modifier, radius, content, composer, changed, 0)
    }
    /** The private toggles and displays take a TimePickerShapes that the lowered call leaves to its default. */
    @JvmStatic fun VerticalPeriodToggle(vararg a: Any?) = Lowered.compose(M3 + "TimePickerKt", "VerticalPeriodToggle", intArrayOf(3), a)
    @JvmStatic fun HorizontalPeriodToggle(vararg a: Any?) = Lowered.compose(M3 + "TimePickerKt", "HorizontalPeriodToggle", intArrayOf(3), a)
    @JvmStatic fun HorizontalClockDisplay(vararg a: Any?) = Lowered.compose(M3 + "TimePickerKt", "HorizontalClockDisplay", intArrayOf(2), a)
    @JvmStatic fun VerticalClockDisplay(vararg a: Any?) = Lowered.compose(M3 + "TimePickerKt", "VerticalClockDisplay", intArrayOf(2), a)
    @JvmStatic fun ClockDisplayNumbers(vararg a: Any?) = Lowered.compose(M3 + "TimePickerKt", "ClockDisplayNumbers", intArrayOf(2), a)
    /** TimePicker-mT9BvqQ(layoutType, changed, default, colors, state, composer, modifier) in the lowered order. */
    @JvmStatic fun TimePicker_mT9BvqQ(layoutType: Int, changed: Int, default: Int, colors: Any?, state: Any?, composer: Composer, modifier: Any?) {
        // The library's TimePicker takes (state, modifier, colors, layoutType), so the wrapper's
        // lowered parameter order is rearranged into that order before the call.
        Real.compose(M3 + "TimePickerKt", "TimePicker-mT9BvqQ", IntArray(0), arrayOf(state, modifier, colors, layoutType),
            composer, intArrayOf(changed), default)
    }
}

object TextFieldKt {
    @JvmStatic fun TextField(vararg a: Any?) = Lowered.compose(M3 + "TextFieldKt", "TextField", intArrayOf(4, 9, 10, 11, 12, 13, 14, 21), a)
    @JvmStatic fun topAppBarColors_5tl4gsc(containerColor: Any?, titleContentColor: Any?, composer: Composer) =
        Real.callOn(androidx.compose.material3.TopAppBarDefaults, "topAppBarColors-5tl4gsc", packed(containerColor), 0L, 0L,
            packed(titleContentColor), 0L, 0L, composer, 0, 0b110110) as androidx.compose.material3.TopAppBarColors
}

/**
 * TextFieldDefaults.DecorationBox as R8 left it: merged into TabRowDefaults and without the parameters that every call
 * left to their defaults (isError, label, leadingIcon, prefix, suffix, supportingText), handed on to the real one with
 * those defaults. The lowered call's changed bits describe its own parameters, so only the force bit goes on.
 */
fun androidx.compose.material3.TabRowDefaults.DecorationBox(
    value: String, innerTextField: Any?, enabled: Boolean, singleLine: Boolean, visualTransformation: Any?,
    interactionSource: Any?, placeholder: Any?, trailingIcon: Any?, shape: Any?, colors: Any?, contentPadding: Any?,
    container: Any?, composer: Composer, changed: Int,
) {
    Real.callOn(androidx.compose.material3.TextFieldDefaults, "DecorationBox", value, innerTextField, enabled, singleLine,
        visualTransformation, interactionSource, false, null, placeholder, null, trailingIcon, null, null, null, shape,
        colors, contentPadding, container, composer, changed and 1, 0, 0b11101011000000)
}

object ShapesKt {
    @JvmStatic fun getValue(token: Any?, composer: Composer): Shape =
        Real.call(M3 + "ShapesKt", "getValue", token, composer, 0) as Shape
    @JvmStatic fun `start$default`(shape: Any?) =
        Real.call(M3 + "ShapesKt", "start\$default", shape, null, 1, null) as Shape
    @JvmStatic fun `end$default`(shape: Any?) =
        Real.call(M3 + "ShapesKt", "end\$default", shape, null, 1, null) as Shape
}

/** Button.kt, IconButton.kt, Scaffold.kt, Divider.kt, AlertDialog, OutlinedTextField, ... merged by R8 into CardKt. */
object CardKt {
    @JvmStatic fun getColorScheme(composer: Composer): ColorScheme = composer.consume(ColorSchemeKt.LocalColorScheme)
    @JvmStatic fun getTypography(composer: Composer): Typography = composer.consume(TypographyKt.LocalTypography)

    @JvmStatic fun Button(vararg a: Any?) = Lowered.compose(M3 + "ButtonKt", "Button", intArrayOf(8), a)
    @JvmStatic fun TextButton(vararg a: Any?) = Lowered.compose(M3 + "ButtonKt", "TextButton", intArrayOf(6, 7, 8), a)
    @JvmStatic fun OutlinedButton(vararg a: Any?) = Lowered.compose(M3 + "ButtonKt", "OutlinedButton", intArrayOf(7, 8), a)
    @JvmStatic fun IconButton(vararg a: Any?) = Lowered.compose(M3 + "IconButtonKt", "IconButton", IntArray(0), a)
    @JvmStatic fun FloatingActionButton_X_z6DiA(vararg a: Any?) =
        Lowered.compose(M3 + "FloatingActionButtonKt", "FloatingActionButton-X-z6DiA", intArrayOf(6), a)
    @JvmStatic fun HorizontalDivider_9IZ8Weo(vararg a: Any?) = Lowered.compose(M3 + "DividerKt", "HorizontalDivider-9IZ8Weo", IntArray(0), a)
    @JvmStatic fun Scaffold_TvnljyQ(vararg a: Any?) = Lowered.compose(M3 + "ScaffoldKt", "Scaffold-TvnljyQ", IntArray(0), a)
    @JvmStatic fun Scaffold(vararg a: Any?) = Scaffold_TvnljyQ(*a)
    @JvmStatic fun AlertDialog_Oix01E0(vararg a: Any?) =
        Lowered.compose(M3 + "AndroidAlertDialog_androidKt", "AlertDialog-Oix01E0", intArrayOf(4, 12), a)
    @JvmStatic fun OutlinedTextField(vararg a: Any?) {
        val ci = a.indexOfLast { it is Composer }
        Lowered.compose(M3 + "OutlinedTextFieldKt", "OutlinedTextField", if (ci <= 21) intArrayOf(12, 20) else intArrayOf(20), a)
    }
    @JvmStatic fun PrimaryTabRow_pAZo6Ak(vararg a: Any?) = Lowered.compose(M3 + "TabRowKt", "PrimaryTabRow-pAZo6Ak", IntArray(0), a)
    @JvmStatic fun TabRow_pAZo6Ak(vararg a: Any?) = Lowered.compose(M3 + "TabRowKt", "TabRow-pAZo6Ak", IntArray(0), a)
    @JvmStatic fun SegmentedButton(vararg a: Any?) = Lowered.compose(M3 + "SegmentedButtonKt", "SegmentedButton", intArrayOf(8, 11), a)
    @JvmStatic fun SingleChoiceSegmentedButtonRow_uFdPcIQ(vararg a: Any?) =
        Lowered.compose(M3 + "SegmentedButtonKt", "SingleChoiceSegmentedButtonRow-uFdPcIQ", IntArray(0), a)
}
