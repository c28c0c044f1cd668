/*
 * Packs the arguments of one of many composable calls into a single two-argument function, so a
 * composer can later re-run that call by passing itself and fresh changed flags. Each constructor
 * records a branch number in `$r8$classId`, up to three untyped object values and one Int. When
 * invoke runs, it switches on that number, casts the stored values back to the types the branch
 * needs and forwards them, with the composer, to the target function. Branch 20 does not forward:
 * it builds a text label followed by an optional circular count badge inline. The file-level
 * Suppress lets these calls reach members that would otherwise be invisible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.dokar.sonner

import android.view.View

import composebridge.ImageKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import composebridge.BoxKt
import composebridge.OffsetKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import composebridge.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import composebridge.RoundedCornerShapeKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionState
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerKt
import composebridge.TextKt
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ProvidableCompositionLocal
import composebridge.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.compose.ui.window.AndroidPopup_androidKt
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope

import coil.size.Dimension
import composebridge._Bitmaps

import com.zoho.voicesdk.ui.im.IMListViewKt
import com.zoho.voicesdk.utils.MessageBoxOpt
import com.zoho.voicesdk.utils.RemoteImageKt
import com.zoho.zdialer.views.CallViewKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

class `Platform_androidKt$$ExternalSyntheticLambda1` : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke and is set exactly once per construction. Some constructors fix
     * it (1, 3, 10, 12, 13, 20) and others take it from the caller. Any value outside 0..21 falls
     * through to the else branch.
     */
    @JvmField
    val `$r8$classId`: Int
    /**
     * f$0, f$1 and f$3 hold the call's object arguments without types. Each branch casts them
     * back, so if a value does not match the branch number, the mismatch only surfaces as a
     * ClassCastException when invoke runs.
     */
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$4`: Int
    /**
     * Usually the content lambda or callback of the forwarded call, though branch 10 keeps colors
     * here and branch 20 keeps its second counter. f$4, declared above, holds changed flags in
     * most branches. It holds a defaults mask in branches 1, 21 and else, an index in branches 3
     * and 20, and a display mode in branch 10.
     */
    @JvmField
    val `f$3`: Any?

    constructor(changed: Int, content: ComposableLambdaImpl, firstArg: Any?, secondArg: Any?) {
        // Branch 13 calls the stored composable lambda itself, with f$0 and f$1 as its two
        // parameters.
        this.`$r8$classId` = 13
        this.`f$3` = content
        this.`f$0` = firstArg
        this.`f$1` = secondArg
        this.`f$4` = changed
    }

    /**
     * The composer calls this with itself as obj and its current changed flags as obj2. Every
     * branch returns Unit once its call finishes.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Only branch 20 reads these flags. The other branches build their flags from f$4 or from
        // a fixed constant instead.
        val changed = obj2 as Int
        when (this.`$r8$classId`) {
            0 -> {
                val alignment = this.`f$0` as Alignment
                val modifier2 = this.`f$1` as Modifier
                val content = this.`f$3` as ComposableLambdaImpl
                // Most branches set the low bit of the stored flags before passing them through
                // updateChangedFlags; a stored value of 4, for instance, goes in as 5.
                UtilKt.ToasterPopup_49G2kSo(Updater.updateChangedFlags(this.`f$4` or 1), obj as GapComposer, content, alignment, modifier2)
                return Unit
            }
            1 -> {
                val modifier3 = this.`f$1` as Modifier
                val colors = this.`f$0` as ContextMenuColors
                val content2 = this.`f$3` as Function1<*, *>
                // Here f$4 is the defaults mask and goes last, while the changed flags are a fixed
                // 1. That is because the constructor taking ContextMenuColors keeps defaults and
                // drops its changed argument.
                ContextMenuUiKt.ContextMenuColumnBuilder(modifier3, colors, content2, obj as GapComposer, Updater.updateChangedFlags(1), this.`f$4`)
                return Unit
            }
            2 -> {
                val colors2 = this.`f$0` as ContextMenuColors
                val modifier4 = this.`f$1` as Modifier
                val content3 = this.`f$3` as ComposableLambdaImpl
                ContextMenuUiKt.ContextMenuColumn(colors2, modifier4, content3, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            3 -> {
                val p = this.`f$0` as LazyLayoutItemProvider
                // f$4 carries the item index rather than flags, and f$1 and f$3 are passed through
                // without a cast.
                LazyLayoutKt.SkippableItem_JVlU9Rs(p, this.`f$1`, this.`f$4`, this.`f$3`, obj as GapComposer, Updater.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val lazySaveableStateHolder = this.`f$0` as LazySaveableStateHolder
                val content4 = this.`f$3` as ComposableLambdaImpl
                lazySaveableStateHolder.SaveableStateProvider(this.`f$1`, content4, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            5 -> {
                val textLinkScope = this.`f$0` as TextLinkScope
                val objArr = this.`f$1` as Array<Any?>
                val function1 = this.`f$3` as Function1<*, *>
                textLinkScope.StyleAnnotation(objArr, function1, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            6 -> {
                val textContextMenuSession = this.`f$0` as TextContextMenuSession
                val textContextMenuDataProvider = this.`f$1` as TextContextMenuDataProvider
                val function0 = this.`f$3` as Function0<*>
                DefaultTextContextMenuDropdownProvider_androidKt.OpenContextMenu(textContextMenuSession, textContextMenuDataProvider, function0, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            7 -> {
                val modifier5 = this.`f$1` as Modifier
                val textContextMenuProvider = this.`f$0` as ProvidableCompositionLocal<*>
                val content = this.`f$3` as ComposableLambdaImpl
                Dimension.ProvideBasicTextContextMenu(modifier5, textContextMenuProvider, content, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            8 -> {
                val offsetProvider = this.`f$1` as OffsetProvider
                val alignment2 = this.`f$0` as Alignment
                val content = this.`f$3` as ComposableLambdaImpl
                SimpleLayoutKt.HandlePopup(offsetProvider, alignment2, content, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            9 -> {
                val modifier6 = this.`f$1` as Modifier
                val selectionState = this.`f$0` as SelectionState
                val content = this.`f$3` as ComposableLambdaImpl
                SimpleLayoutKt.SelectionContainer(modifier6, selectionState, content, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            10 -> {
                val modifier7 = this.`f$1` as Modifier
                val scope = this.`f$0` as Function1<*, *>
                val colors3 = this.`f$3` as DatePickerColors
                // In this branch f$4 is the display mode and f$0 is the mode-change callback. The
                // flags are a fixed 7 because the constructor does not store changed.
                DatePickerKt.DisplayModeToggleButton_iUJLfQg(modifier7, this.`f$4`, scope, colors3, obj as GapComposer, Updater.updateChangedFlags(7))
                return Unit
            }
            11 -> {
                val view = this.`f$0` as View
                val density = this.`f$1` as Density
                val function02 = this.`f$3` as Function0<*>
                CardKt.SoftKeyboardListener(view, density, function02, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            12 -> {
                Icons.Filled.WrappedAnchor(this.`f$0` as TooltipStateImpl, this.`f$1` as MutableState<*>, this.`f$3` as ComposableLambdaImpl, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            13 -> {
                (this.`f$3` as ComposableLambdaImpl).invoke(this.`f$0`, this.`f$1`, obj as GapComposer, Updater.updateChangedFlags(this.`f$4`) or 1)
                return Unit
            }
            14 -> {
                val saveableStateHolderImpl = this.`f$0` as SaveableStateHolderImpl
                val content5 = this.`f$3` as ComposableLambdaImpl
                saveableStateHolderImpl.SaveableStateProvider(this.`f$1`, content5, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            15 -> {
                val subcomposeLayoutState = this.`f$0` as SubcomposeLayoutState
                val modifier8 = this.`f$1` as Modifier
                val function24 = this.`f$3` as Function2<*, *, *>
                RulerKt.SubcomposeLayout(subcomposeLayoutState, modifier8, function24, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            16 -> {
                val factory = this.`f$0` as Function1<*, *>
                val modifier9 = this.`f$1` as Modifier
                val function1 = this.`f$3` as Function1<*, *>
                AndroidView_androidKt.AndroidView(factory, modifier9, function1, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            17 -> {
                val alignment3 = this.`f$0` as Alignment
                val properties = this.`f$1` as PopupProperties
                val content6 = this.`f$3` as ComposableLambdaImpl
                AndroidPopup_androidKt.Popup_K5zGePQ(alignment3, properties, content6, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            18 -> {
                _Bitmaps.LifecycleStartEffectImpl(this.`f$0` as LifecycleOwner, this.`f$1` as LifecycleStartStopEffectScope, this.`f$3` as Function1<*, *>, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            19 -> {
                IMListViewKt.IMConversationView(this.`f$0` as String, this.`f$1` as String, this.`f$3` as Function1<*, *>, obj as GapComposer, Updater.updateChangedFlags(this.`f$4` or 1))
                return Unit
            }
            20 -> {
                // Draws the label text, then at most one badge chosen by f$4. Index 1 shows the
                // first counter, index 2 shows the second, and any other index shows neither.
                val text = this.`f$0` as String
                val parcelableSnapshotMutableIntState = this.`f$1` as ParcelableSnapshotMutableIntState
                val parcelableSnapshotMutableIntState2 = this.`f$3` as ParcelableSnapshotMutableIntState
                val composer = obj as GapComposer
                val boxAlignment = Alignment.Center
                // When shouldExecute returns false, skipToGroupEnd skips the whole body and the
                // previously emitted text and badge stay as they were. The second argument,
                // (changed and 3) != 2, is false for changed values such as 2 or 6.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    // These are the node update operations and the LayoutNode factory used to
                    // build the badge Box by hand.
                    val setModifier = ComposeUiNode.SetModifier
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    val companion = Modifier.Companion
                    val nodeFactory = LayoutNode.Constructor
                    // Round count badge after the text, shown only for a positive count
                    if (this.`f$4` == 1 && parcelableSnapshotMutableIntState.intValue > 0) {
                        // Worked case: index 1 with a first count of 3 adds a 4 dp spacer. It then
                        // draws a 20 by 20 dp circle filled with the primary color and padded by 2
                        // dp, holding the text "3" in onPrimary bodySmall.
                        composer.startReplaceGroup(-1287942108)
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 4.0f))
                        val badgeModifier: Modifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, 20.0f), 20.0f)
                        val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                        val paddedBadgeModifier: Modifier = OffsetKt.padding_3ABfNKs(ImageKt.background_bw27NRU(badgeModifier,
                                (composer.consume(colorSchemeLocal) as ColorScheme).primary, RoundedCornerShapeKt.CircleShape),
                                2.0f)
                        // This Box measure policy centres the count text inside the circle.
                        val measurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(boxAlignment, false)
                        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                        val materializedModifier: Modifier = AbsoluteAlignment.materializeModifier(composer, paddedBadgeModifier)
                        // A new LayoutNode is created only while the composer is inserting. On
                        // later passes the existing node is reused and only its properties are
                        // written again.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        // Properties are written in a fixed sequence: measure policy, resolved
                        // composition locals, key hash, reconcile, and finally the materialized
                        // modifier.
                        Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                        Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                        Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, materializedModifier, setModifier)
                        val countText = parcelableSnapshotMutableIntState.intValue.toString()
                        val bodySmall: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk(countText, null, (composer.consume(colorSchemeLocal) as ColorScheme).onPrimary, 0L, null,
                                null, 0L, null, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066)
                        // The first end closes the node opened by startReusableNode and the second
                        // closes the replace group. They must close in the reverse of their
                        // opening order to keep the composer's groups balanced.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // An empty group under its own key stands in when no badge is drawn, such
                        // as when the count falls to 0. This keeps the badge and no-badge cases in
                        // separate groups.
                        composer.startReplaceGroup(-1287034924)
                        composer.end(false)
                    }
                    // Same badge for the second counter, shown only when f$4 is 2 and that count
                    // is above 0. For example, index 2 with a count of 0 takes the empty group
                    // below.
                    if (this.`f$4` == 2 && parcelableSnapshotMutableIntState2.intValue > 0) {
                        composer.startReplaceGroup(-1286928191)
                        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 4.0f))
                        val badgeModifier: Modifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, 20.0f), 20.0f)
                        val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                        val paddedBadgeModifier: Modifier = OffsetKt.padding_3ABfNKs(ImageKt.background_bw27NRU(badgeModifier,
                                (composer.consume(colorSchemeLocal) as ColorScheme).primary, RoundedCornerShapeKt.CircleShape),
                                2.0f)
                        val measurePolicy2: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(boxAlignment, false)
                        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap2: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                        val materializedModifier: Modifier = AbsoluteAlignment.materializeModifier(composer, paddedBadgeModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, measurePolicy2, setMeasurePolicy)
                        Updater.set_impl(composer, localMap2, setResolvedCompositionLocals)
                        Updater.set_impl(composer, compositeKeyHash, setCompositeKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, materializedModifier, setModifier)
                        val failedBadgeCount = parcelableSnapshotMutableIntState2.intValue.toString()
                        val bodySmall: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk(failedBadgeCount, null, (composer.consume(colorSchemeLocal) as ColorScheme).onPrimary, 0L, null,
                                null, 0L, null, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // Empty placeholder group for the second badge, mirroring the one used for
                        // the first.
                        composer.startReplaceGroup(-1286018124)
                        composer.end(false)
                    }
                } else {
                    // Nothing is emitted on this path, so the composer keeps the slots written on
                    // the last run.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                // f$4 is again the defaults mask, and the changed flags are a fixed 1.
                RemoteImageKt.MessageBoxField(this.`f$0` as MessageBoxOpt, this.`f$1` as String, this.`f$3` as Function1<*, *>, obj as GapComposer, Updater.updateChangedFlags(1), this.`f$4`)
                return Unit
            }
            else -> {
                // Reached for any branch number not handled above, for example 22. f$4 carries the
                // defaults mask, and the flags passed are a fixed 385.
                val str2 = this.`f$0` as String
                val str3 = this.`f$1` as String
                val composableLambda = this.`f$3` as ComposableLambdaImpl
                val composer2 = obj as GapComposer
                CallViewKt.Section(str2, str3, composableLambda, composer2, Updater.updateChangedFlags(385), this.`f$4`)
                return Unit
            }
        }
    }

    /**
     * Fixes branch 3 and stores the index in f$4. The changed argument is not kept, which is why
     * that branch passes constant flags.
     */
    constructor(provider: LazyLayoutItemProvider, firstArg: Any?, index: Int, secondArg: Any?, changed: Int) {
        this.`$r8$classId` = 3
        this.`f$0` = provider
        this.`f$1` = firstArg
        this.`f$4` = index
        this.`f$3` = secondArg
    }

    /**
     * Fixes branch 12, storing the tooltip state, a MutableState and the content in the slots that
     * branch casts them from.
     */
    constructor(tooltipState: TooltipStateImpl, state: MutableState<*>, content: ComposableLambdaImpl, changed: Int) {
        this.`$r8$classId` = 12
        this.`f$0` = tooltipState
        this.`f$1` = state
        this.`f$3` = content
        this.`f$4` = changed
    }

    /**
     * Fixes branch 10. The modifier goes into f$1 and the callback into f$0, matching the casts in
     * that branch; changed is not kept.
     */
    constructor(modifier: Modifier, displayMode: Int, onDisplayModeChange: Function1<*, *>, colors: DatePickerColors, changed: Int) {
        this.`$r8$classId` = 10
        this.`f$1` = modifier
        this.`f$4` = displayMode
        this.`f$0` = onDisplayModeChange
        this.`f$3` = colors
    }

    /**
     * Fixes branch 1, keeping defaults in f$4 and dropping changed.
     */
    constructor(modifier: Modifier, colors: ContextMenuColors, builder: Function1<*, *>, changed: Int, defaults: Int) {
        this.`$r8$classId` = 1
        this.`f$1` = modifier
        this.`f$0` = colors
        this.`f$3` = builder
        this.`f$4` = defaults
    }

    /**
     * The caller supplies the branch number. The first parameter lands in f$1 and the second in
     * f$0, so arguments must be given in the order the chosen branch casts them.
     */
    constructor(secondArg: Any?, firstArg: Any?, content: ComposableLambdaImpl, changed: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$1` = secondArg
        this.`f$0` = firstArg
        this.`f$3` = content
        this.`f$4` = changed
    }

    /**
     * General form for branches whose third value is any function type. classId must name a branch
     * whose casts match the values stored here.
     */
    constructor(firstArg: Any?, secondArg: Any?, function: Function<*>, changed: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = firstArg
        this.`f$1` = secondArg
        this.`f$3` = function
        this.`f$4` = changed
    }

    /**
     * For calls that take a defaults mask: defaults goes into f$4 and changed is dropped. This
     * fits branches that forward f$4 as their last argument, such as 21 and the else branch.
     */
    constructor(firstArg: Any?, text: String, function: Function<*>, changed: Int, defaults: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = firstArg
        this.`f$1` = text
        this.`f$3` = function
        this.`f$4` = defaults
    }

    /**
     * Fixes branch 20. The two counters are snapshot state read during composition, so a change in
     * either one is tracked by the composer that reads it.
     */
    constructor(text: String, index: Int, firstCount: ParcelableSnapshotMutableIntState, secondCount: ParcelableSnapshotMutableIntState) {
        this.`$r8$classId` = 20
        this.`f$0` = text
        this.`f$4` = index
        this.`f$1` = firstCount
        this.`f$3` = secondCount
    }
}
