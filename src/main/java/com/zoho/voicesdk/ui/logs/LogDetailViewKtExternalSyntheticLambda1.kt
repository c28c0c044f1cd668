/*
 * Draws the log detail screen. It tints the status bar from the color scheme, shows a loading view
 * while isLoading is true, and stacks the main scaffold, an optional overlay scaffold and a
 * toaster in one top-start box. Because this body reads isLoading and showOverlay, a change to
 * either, made by any child given the same state objects, recomposes it. Both scaffolds' children
 * share the one toasterState with the Toaster drawn last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.logs

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material3.ColorScheme
import composebridge.LocalColorScheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zdialer.views.ProfileVIewKtExternalSyntheticLambda1
import com.zoho.zdialer.views.SettingsViewKtExternalSyntheticLambda9
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import java.util.Locale
import kotlin.jvm.internal.Ref
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Holds every value the body needs, since invoke receives only the composer and the change flags.
 * The states are typed Any? and read with casts, so isLoading and showOverlay must hold Boolean
 * values.
 */
public class LogDetailViewKtExternalSyntheticLambda1(
    val isLoading: MutableState<Any?>,
    val toasterState: ToasterState,
    val topBarAction: Function0<Any?>,
    val context: Context,
    val primaryState: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val locale: Locale,
    val logger: Logger,
    val detailState: MutableState<Any?>,
    val extraState: MutableState<Any?>,
    val showOverlay: MutableState<Any?>,
    val overlayState: MutableState<Any?>,
    val selectedIndex: ParcelableSnapshotMutableIntState,
    val overlayRef: Ref.ObjectRef<Any?>,
    val inputState: MutableState<Any?>,
    val resultRef: Ref.ObjectRef<Any?>,
    val confirmState: MutableState<Any?>,
    val actionState: MutableState<Any?>
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        // The first argument must be the composer and the second an Int of change flags, or these
        // casts throw.
        val composer = o as GapComposer
        val changed = o1 as Int
        // shouldExecute gets bit 0 of changed and whether the low two bits differ from 2, so
        // changed = 2 passes (0, false). When it returns false, the whole group is skipped in the
        // else branch.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val local = LocalColorScheme
            val primaryContainer = (composer.consume(local) as ColorScheme).primaryContainer
            // A null anywhere in the instance, profile or preference chain counts as not dark, so
            // SetStatusBarColor then gets true.
            val darktheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
            SetStatusBarColor(primaryContainer, !darktheme, composer, 0)
            // Each branch opens its own keyed group, and the else branch keeps an empty one, so
            // this slot always holds exactly one group and the box after it stays in place.
            if (this.isLoading.value as Boolean) {
                composer.startReplaceGroup(-1695687330)
                LoadingView(null, composer, 0, 1)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1695651773)
                composer.end(false)
            }
            // false stops the box from passing its minimum constraints on, so children get a zero
            // minimum and sit at the top left.
            val policy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map = composer.currentCompositionLocalScope()
            val companion = Modifier.Companion
            val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
            // Creates the layout node on first composition and reuses it afterwards. The Updater
            // calls then apply the policy, locals, key hash and modifier, with reconcile_impl
            // before the modifier.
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
            // The top bar slot receives topBarAction, and the content slot receives the detail
            // lambda with most of the shared states.
            Scaffold(
                companion.background((composer.consume(local) as ColorScheme).primaryContainer, RectangleShape),
                rememberComposableLambda(
                    -1834006699,
                    ProfileVIewKtExternalSyntheticLambda1(2, this.topBarAction),
                    composer
                ),
                null, null, null, 0, 0L, 0L, null,
                rememberComposableLambda(
                    -858365910,
                    LogDetailViewKtExternalSyntheticLambda4(
                        this.context,
                        this.toasterState,
                        this.primaryState,
                        this.secondaryState,
                        this.locale,
                        this.logger,
                        this.detailState,
                        this.extraState,
                        this.isLoading,
                        this.showOverlay
                    ),
                    composer
                ),
                composer,
                805306416,
                508
            )
            // Overlay scaffold shown on top of the detail content
            if (this.showOverlay.value as Boolean) {
                composer.startReplaceGroup(-1811605779)
                var remembered = composer.rememberedValue()
                // Composer.Empty marks this group's first composition, so the false flag is made
                // once and kept while the overlay shows. Hiding the overlay leaves the group and
                // drops it, so each showing starts at false.
                if (remembered === Composer.Empty) {
                    remembered = mutableStateOf(false)
                    composer.updateRememberedValue(remembered)
                }
                val rememberedState = remembered as MutableState<Any?>
                // The box stacks children in call order, so this scaffold draws over the main one.
                // Its content also gets the local flag remembered above.
                Scaffold(
                    null,
                    rememberComposableLambda(
                        533537306,
                        LogDetailViewKtExternalSyntheticLambda5(this.overlayState, this.showOverlay, this.selectedIndex, 0),
                        composer
                    ),
                    null, null, null, 0, 0L, 0L, null,
                    rememberComposableLambda(
                        1748956335,
                        SettingsViewKtExternalSyntheticLambda9(
                            this.overlayRef,
                            this.toasterState,
                            this.context,
                            this.logger,
                            this.overlayState,
                            this.inputState,
                            this.resultRef,
                            this.primaryState,
                            this.selectedIndex,
                            this.confirmState,
                            rememberedState,
                            this.secondaryState,
                            this.isLoading,
                            this.actionState
                        ),
                        composer
                    ),
                    composer,
                    805306416,
                    509
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1797709719)
                composer.end(false)
            }
            val alignment = Alignment.TopCenter
            // Same fallback as above: a null in the chain gives false.
            val darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme == true
            // Called last so toasts appear above both scaffolds, aligned top center.
            Toaster(
                this.toasterState, null, 0, false, true, darkTheme, true, null, null, null, null, 0.0f, 0L, 0L, null,
                null, null, alignment, 0, 0, null, null, null, null, null, null, composer, 12779520
            )
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
