/*
 * Emits the Compose UI of a tabbed screen, choosing one of three bodies by kind. Kind 0 sets the
 * status bar colour from the theme background. It then builds a Scaffold whose top bar is a new
 * instance of this class with kind 2 and whose body comes from TabBarUILambda0. Kind 2 lays out a
 * column holding a centred top app bar and a tab row. The tab row's tabs come from yet another
 * instance with kind 1, which emits one Tab per title with a remembered ContactsViewLambda12 click
 * handler. All three bodies skip their work when the composer reports unchanged inputs.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.FixedDpInsets
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TabKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import coil.util._Bitmaps
import com.zoho.voicesdk.ui.DialogViewLambda13
import com.zoho.voicesdk.ui.TabBarUILambda0
import com.zoho.voicesdk.ui.TabBarUILambda1
import com.zoho.zvoicesdk.ZohoVoiceSDK

/**
 * Composable bodies sharing one class; [kind] selects the body that [invoke] runs.
 */
class ContactsViewLambda2(
    val tabs: List<*>,
    val selectedTabIndex: ParcelableSnapshotMutableIntState,
    val context: Context,
    val launcher2: ManagedActivityResultLauncher<*, *>,
    val permissionLauncher: ManagedActivityResultLauncher<*, *>,
    val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * Creates the kind 1 tab-list body, reordering its arguments into the primary constructor's
     * field order.
     */
    constructor(
        tabs: List<*>,
        context: Context,
        launcher2: ManagedActivityResultLauncher<*, *>,
        permissionLauncher: ManagedActivityResultLauncher<*, *>,
        selectedTabIndex: ParcelableSnapshotMutableIntState
    ) : this(tabs, selectedTabIndex, context, launcher2, permissionLauncher, 1)

    override fun invoke(first: Any?, second: Any?): Any? {
        // The first argument must be the GapComposer and the second the changed-bits Int. Any
        // other types throw a ClassCastException.
        val composer = first as GapComposer
        val changed = second as Int
        when (kind) {
            0 -> {
                // The low bits of changed decide whether the body is skipped. With changed = 2, (2
                // and 3) == 2, so the second argument is false and the composer may skip to the
                // group end. With changed = 0 it is true and the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val background = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background
                    // With no SDK instance, profile or preference, darktheme falls back to false,
                    // so true is passed as the second argument.
                    val darktheme = ZohoVoiceSDK.instance?.getVoiceProfile()?.preference?.darktheme ?: false
                    _Bitmaps.SetStatusBarColor_Iv8Zu3U(background, !darktheme, composer, 0)
                    // The top bar slot gets kind 2 of this class, built with the same tabs, index
                    // state, context and launchers. The last lambda fills the body.
                    CardKt.Scaffold_TvnljyQ(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1693114847,
                            ContactsViewLambda2(tabs, selectedTabIndex, context, launcher2, permissionLauncher, 2),
                            composer
                        ),
                        null, null, null, 0, 0L, 0L, null,
                        Expect_jvmKt.rememberComposableLambda(
                            1198592374,
                            TabBarUILambda0(selectedTabIndex, 4),
                            composer
                        ),
                        composer, 805306416, 509
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Each title is cast to String, so tabs must hold only strings. A tab shows as
                    // selected when its index equals the shared selectedTabIndex.
                    tabs.forEachIndexed { index, item ->
                        val title = item as String
                        val selected = selectedTabIndex.intValue == index
                        // or is used instead of ||, so every changed check runs and records its
                        // slot on each pass. selectedTabIndex is not part of the check, because
                        // the handler reads its current value when clicked.
                        val invalid = composer.changed(index) or
                            composer.changedInstance(context) or
                            composer.changedInstance(launcher2) or
                            composer.changedInstance(permissionLauncher)
                        var onClick = composer.rememberedValue()
                        // The click handler is rebuilt only when an input changed or nothing was
                        // remembered yet. Otherwise the stored ContactsViewLambda12 is reused.
                        if (invalid || onClick == Composer.Empty) {
                            val lambda = ContactsViewLambda12(index, context, launcher2, permissionLauncher, selectedTabIndex)
                            composer.updateRememberedValue(lambda)
                            onClick = lambda
                        }
                        TabKt.Tab_bogVsAg(
                            selected,
                            onClick as Function0<*>,
                            null, false, 0L, 0L,
                            Expect_jvmKt.rememberComposableLambda(1120627802, DialogViewLambda13(title, 3), composer),
                            composer, 12582912, 124
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Column holding the top app bar and the tab row.
                    val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    // The key hash, the local scope and the modifier are all read before the node
                    // starts, so they describe this position in the composition.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    // The steps must stay in this order: start the node, then create it on first
                    // insertion or reuse it later. Next, write the measure policy, composition
                    // locals, key hash and modifier before emitting any children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                    // The app bar gets fixed insets and a modifier that centres it horizontally in
                    // the column. Its title comes from TabBarUILambda1.
                    val insets = FixedDpInsets()
                    val horizontal = Alignment.CenterHorizontally
                    val element = HorizontalAlignElement(horizontal)
                    AppBarKt.TopAppBar_GHTll3U(
                        Expect_jvmKt.rememberComposableLambda(58742063, TabBarUILambda1(tabs, selectedTabIndex, 2), composer),
                        element, null, null, 0.0f, insets, null, composer, 6, 220
                    )
                    // The selected tab follows selectedTabIndex. The first lambda fills the
                    // indicator slot, and the last one builds the tabs through kind 1.
                    CardKt.TabRow_pAZo6Ak(
                        selectedTabIndex.intValue, null, 0L, 0L,
                        Expect_jvmKt.rememberComposableLambda(-567139885, TabBarUILambda0(selectedTabIndex, 3), composer),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            346828755,
                            ContactsViewLambda2(tabs, context, launcher2, permissionLauncher, selectedTabIndex),
                            composer
                        ),
                        composer, 1597440
                    )
                    // Closes the node opened by startReusableNode above; each start needs this
                    // matching end.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
