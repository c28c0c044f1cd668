/*
 * Builds the header of a call log screen as two composable bodies chosen by classId. Form 0 draws
 * a surface elevated by 4, whose content is a new instance of this class in form 1. Form 1 lays
 * out a centered column. The column holds a full-width box with the title in the middle and a back
 * button that navigates the controller up, followed by a search bar. The search bar reads
 * queryState and activeState during composition and writes them back through remembered callbacks,
 * so typing or toggling it recomposes this header.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views

import composebridge.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import composebridge.ColumnKt
import composebridge.OffsetKt
import composebridge.SizeKt
import composebridge.CardKt
import composebridge.SurfaceKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.Expect_jvmKt
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.zoho.zdialer.R
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * controller, queryState and activeState pass unchanged into the form-1 instance, so both forms
 * share the same navigation and state objects.
 */
class NativeCallLogsContentLambda(
    val controller: NavHostController,
    val queryState: MutableState<String>,
    val activeState: MutableState<Boolean>,
    val classId: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        when (classId) {
            0 -> {
                // Elevated surface hosting the title row and the search bar
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The form-1 instance is wrapped by rememberComposableLambda under a fixed key
                    // and passed as the surface content.
                    SurfaceKt.Surface_T9BRK9s(
                        null,
                        null,
                        0L,
                        0L,
                        0.0f,
                        4.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            913712409,
                            NativeCallLogsContentLambda(controller, queryState, activeState, 1),
                            composer,
                        ),
                        composer,
                        12779520,
                        95,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The body runs unless the low two bits of changed equal 2, which is the caller
                // marking nothing changed with no forced run. For example, changed 0 gives 0 != 2,
                // so the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy =
                        ColumnKt.columnMeasurePolicy(
                            OffsetKt.Top,
                            Alignment.CenterHorizontally,
                            composer,
                            48,
                        )
                    // Each node opens the same way: reuse the LayoutNode when recomposing or
                    // create one when inserting. Then set the measure policy, composition locals
                    // and key hash, reconcile, and only then set the materialized modifier.
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnModifier, ComposeUiNode.SetModifier)

                    // Title row: centered title with a back button at the start
                    val boxModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    // Center alignment puts the title in the middle of the full-width box, while
                    // the back button overrides it with CenterStart.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalScope()
                    val materializedBoxModifier = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedBoxModifier, ComposeUiNode.SetModifier)
                    // The title text comes from the phone_call_logs string resource and gets 15 of
                    // vertical padding with default horizontal padding.
                    val title = MathKt.stringResource(R.string.phone_call_logs, composer)
                    val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                    TextKt.Text_Nvy7gAk(
                        title,
                        OffsetKt.`padding_VpY3zN4$default`(Modifier, 0.0f, 15.0f, 1),
                        0L,
                        0L,
                        null,
                        FontWeight.Normal,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleMedium,
                        composer,
                        1572912,
                        0,
                        131004,
                    )
                    // The back handler is rebuilt only when a different controller instance
                    // arrives, so navigateUp acts on the controller of the current composition.
                    val controllerChanged = composer.changedInstance(controller)
                    var onBack = composer.rememberedValue()
                    if (controllerChanged || onBack === Composer.Companion.Empty) {
                        onBack =
                            object : Function0<Unit> {
                                override fun invoke() {
                                    controller.navigateUp()
                                }
                            }
                        composer.updateRememberedValue(onBack)
                    }
                    // The button is aligned to CenterStart through BoxScopeInstance, so it sits at
                    // the start edge of the title box.
                    CardKt.IconButton(
                        onBack as Function0<Unit>,
                        with(BoxScopeInstance) { Modifier.align(Alignment.CenterStart) },
                        false,
                        null,
                        null,
                        CallViewKt.`_lambda$_127414605`,
                        composer,
                        1572864,
                        60,
                    )
                    // end(true) closes the box node, so the search bar that follows becomes the
                    // next child of the column.
                    composer.end(true)

                    // Reading value here subscribes this body to queryState, so any write,
                    // including one from the callback below, recomposes it. The same applies to
                    // activeState below.
                    val query = queryState.value
                    var onQueryChange = composer.rememberedValue()
                    // These callbacks check no key, so each is created once per slot and then
                    // kept. Remembered slots are read in order, so onBack, onQueryChange and
                    // onActiveChange must keep this sequence for each to get back its own stored
                    // lambda.
                    if (onQueryChange === Composer.Companion.Empty) {
                        onQueryChange =
                            object : Function1<String, Unit> {
                                override fun invoke(p1: String) {
                                    queryState.value = p1
                                }
                            }
                        composer.updateRememberedValue(onQueryChange)
                    }
                    val active = activeState.value
                    var onActiveChange = composer.rememberedValue()
                    if (onActiveChange === Composer.Companion.Empty) {
                        onActiveChange =
                            object : Function1<Boolean, Unit> {
                                override fun invoke(p1: Boolean) {
                                    activeState.value = p1
                                }
                            }
                        composer.updateRememberedValue(onActiveChange)
                    }
                    CallViewKt.SearchBar(
                        query,
                        onQueryChange as Function1<String, Unit>,
                        active,
                        onActiveChange as Function1<Boolean, Unit>,
                        composer,
                        3120,
                    )
                    // Closes the column node opened at the start of this form.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
