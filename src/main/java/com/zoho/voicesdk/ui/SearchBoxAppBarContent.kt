/*
 * Renders one of three pieces of Compose UI from a composer and a changed-flag integer, with
 * classId choosing which one. Case 0 shows an icon button only while the String state is
 * non-empty. Case 1 builds a top app bar whose title lambda is bound to the state and whose
 * navigation icon is bound to the function, with colors taken from the current color scheme. Any
 * other id, including the 2 set by the two-argument constructor, builds a top app bar with a fixed
 * title, a navigation icon from the function and actions from the state. Every branch first asks
 * shouldExecute and otherwise calls skipToGroupEnd to keep what was composed before.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import composebridge.AppBarKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.TextFieldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import com.zoho.voicesdk.ui.call.TransferUILambda4
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.zdialer.views.LoginViewLambda3
import composebridge.shouldExecute
import composebridge.UIUtilsKt

// Composable slot content shared by several screens; classId selects the body to run.
class SearchBoxAppBarContent private constructor(
    val classId: Int,
    val state: MutableState<Any?>,
    val function: Function1<Any?, Any?>
) : Function2<Any?, Any?, Unit> {

    /**
     * Fixes classId to 2, so instances made this way run the else branch of invoke.
     */
    constructor(state: MutableState<Any?>, function: Function1<Any?, Any?>) : this(2, state, function)
    override fun invoke(p1: Any?, p2: Any?) {
        // The caller must pass a GapComposer and a boxed Int; any other types throw
        // ClassCastException here.
        val composer = p1 as GapComposer
        val intValue = p2 as Int
        when (classId) {
            0 -> {
                // The first argument is the lowest flag bit and the second is whether the low two
                // bits differ from 2: intValue 2 gives (0, false), intValue 3 gives (1, true).
                if (composer.shouldExecute(1 and intValue, (intValue and 3) != 2)) {
                    // The state must hold a non-null String. Each outcome sits in its own replace
                    // group with a distinct key, so moving between empty and non-empty text swaps
                    // that group's content as a unit.
                    if ((state.value as String).length > 0) {
                        composer.startReplaceGroup(-1203974576)

                        // The click lambda is rebuilt only when the state or function instance
                        // changes or nothing is stored yet, so recompositions with the same inputs
                        // reuse one lambda instance.
                        val changed = composer.changed(state) or composer.changed(function)
                        var rememberedValue = composer.rememberedValue()
                        if (changed || rememberedValue == Composer.Empty) {
                            rememberedValue = SearchBoxLambda10(function, state, 0)
                            composer.updateRememberedValue(rememberedValue)
                        }

                        // The remembered lambda is the first argument; a shared content lambda
                        // from UIUtilsKt and the composer follow, and the two trailing integers
                        // are passed through unchanged.
                        CardKt.IconButton(
                            rememberedValue as Function0<Unit>?,
                            null,
                            false,
                            null,
                            null,
                            UIUtilsKt.`_lambda$_458431224`,
                            composer,
                            1572864,
                            62
                        )
                        // Closes the group opened for non-empty text; it must pair with that
                        // startReplaceGroup.
                        composer.endReplaceGroup()
                    } else {
                        // The group stays empty, so nothing is emitted while the text is empty.
                        composer.startReplaceGroup(-1203479661)

                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The integer key keeps the same composable lambda across recompositions; the
                    // lambda captures the state.
                    val title = Expect_jvmKt.rememberComposableLambda(
                        923632400,
                        DateTimerPickerLambda7(state, 9),
                        composer
                    )
                    val navigationIcon = Expect_jvmKt.rememberComposableLambda(
                        866767054,
                        TransferUILambda4(3, function),
                        composer
                    )

                    // Both colors passed to topAppBarColors come from the same scheme, its
                    // surfaceContainer and onSurface, each read by consuming the local.
                    val LocalColorScheme = ColorSchemeKt.LocalColorScheme
                    AppBarKt.TopAppBar_GHTll3U(
                        title,
                        null,
                        navigationIcon,
                        null,
                        0.0f,
                        null,
                        TextFieldKt.topAppBarColors_5tl4gsc(
                            (composer.consume(LocalColorScheme) as ColorScheme).surfaceContainer,
                            (composer.consume(LocalColorScheme) as ColorScheme).onSurface,
                            composer
                        ),
                        composer,
                        390,
                        186
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Here the title is a fixed lambda from NewMessageViewKt, the navigation icon
                    // wraps the function and the actions slot wraps the state.
                    AppBarKt.TopAppBar_GHTll3U(
                        NewMessageViewKt.`_lambda$_331880843`,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -47895305,
                            TransferUILambda4(16, function),
                            composer
                        ),
                        Expect_jvmKt.rememberComposableLambda(
                            1597435360,
                            LoginViewLambda3(state, 26),
                            composer
                        ),
                        0.0f,
                        null,
                        null,
                        composer,
                        3462,
                        242
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Takes the same values as the private constructor, with classId moved to the end.
     */
    constructor(state: MutableState<Any?>, function: Function1<Any?, Any?>, classId: Int) : this(
        classId,
        state,
        function
    )
}
