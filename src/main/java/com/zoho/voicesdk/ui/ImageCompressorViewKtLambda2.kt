/*
 * Dispatches one two-argument function object to one of 29 numbered bodies chosen by classId, with
 * any other id falling to a final text body. Most bodies are composable content blocks that take a
 * GapComposer and a changed-flags Int and test them with shouldExecute. They then either emit an
 * icon, image, text or small row or box layout, or call skipToGroupEnd. Ids 1 to 6 instead copy
 * one value onto the view factory holder of a LayoutNode, and id 9 turns a NavHostController's
 * back stack data into a Bundle and returns it. Apart from id 9, which may also return null,
 * invoke returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import android.os.Bundle
import android.view.View
import android.util.LayoutDirection as AndroidLayoutDirection

import composebridge.ImageKt
import composebridge.BoxKt
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.IconKt
import composebridge.TextKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.requireViewFactoryHolder
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.savedstate.SavedStateRegistryOwner

import androidx.core.os.bundleOf
import composebridge._Lifecycles

import com.zoho.voicesdk.R

import composebridge.MathKt

import org.slf4j.helpers.Util
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Each instance holds one classId, exposed to Java as a plain field, and that id picks the branch
 * invoke runs on every call, so one class stands in for many different lambdas.
 */
class ImageCompressorViewKtLambda2(@JvmField val classId: Int, marker: Byte) : Function2<Any?, Any?, Any?> {

    // The single-argument form always selects the first lambda
    constructor(i: Int) : this(0, 0)

    /**
     * Both arguments arrive untyped, so each branch casts p0 and p1 to what it needs. Calling an
     * instance with arguments of the wrong types for its classId fails with a ClassCastException
     * at the first cast.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (classId){
            0->{
                // Only p0 is read here and p1 is ignored; LoadingView receives the flags produced
                // by Updater.updateChangedFlags(1), not a value passed in by the caller.
                val compose = p0 as GapComposer
                LoadingView(Updater.updateChangedFlags(1), compose)
            }
            1->{
                // Branches 1 to 6 share one shape: p0 must be a LayoutNode whose view factory
                // holder requireViewFactoryHolder returns, and p1 is the new value for one
                // property of that holder. The holder is looked up again on every call, so nothing
                // is cached between updates.
                val composeNode = p0 as LayoutNode
                // The cast to a function type checks only that p1 is a one-argument function; a
                // lambda with a different parameter type passes here and fails only when the
                // holder later calls it.
                val update = p1 as (View) -> Unit
                // Replacing updateBlock swaps the callback the holder runs against its view; the
                // old block is simply dropped.
                composeNode.requireViewFactoryHolder<View>().updateBlock = update
            }
            2->{
                val composeNode = p0 as LayoutNode
                val update = p1 as Modifier
                // The Modifier is stored as given; no merging with the holder's previous modifier
                // happens here.
                composeNode.requireViewFactoryHolder<View>().modifier = update
            }
            3->{
                val composeNode = p0 as LayoutNode
                val update = p1 as Density
                composeNode.requireViewFactoryHolder<View>().density = update
            }
            4->{
                val composeNode = p0 as LayoutNode
                val update = p1 as LifecycleOwner
                composeNode.requireViewFactoryHolder<View>().lifecycleOwner = update
            }
            5->{
                val composeNode = p0 as LayoutNode
                val update = p1 as SavedStateRegistryOwner
                composeNode.requireViewFactoryHolder<View>().savedStateRegistryOwner = update
            }
            6->{
                val composeNode = p0 as LayoutNode
                val update = p1 as LayoutDirection
                // The Compose direction is translated to Android's LTR or RTL constant before
                // being written, since the holder's property takes the Android value.
                composeNode.requireViewFactoryHolder<View>().layoutDirection =
                    when (update) {
                        LayoutDirection.Ltr -> AndroidLayoutDirection.LTR
                        LayoutDirection.Rtl -> AndroidLayoutDirection.RTL
                    }
            }
            7->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                // In Kotlin the infix and binds tighter than !=, so the second argument is (it and
                // 0b0011) != 0b0010. For it = 2 the arguments are 0 and false; for it = 3 they are
                // 1 and true. Branches 7 and 8 emit no content and only skip the group when
                // shouldExecute returns false.
                if (!compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    compose.skipToGroupEnd()
                }
            }
            8->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (!compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    compose.skipToGroupEnd()
                }
            }
            9->{
                // p0 is not read in this branch; everything saved comes from navController and its
                // impl.
                val navController = p1 as NavHostController
                val navControllerImpl = navController.impl
                val backStackStates = navControllerImpl.backStackStates
                val backQueue = navControllerImpl.backQueue
                val backStackMap = navControllerImpl.backStackMap
                val navigatorNames = ArrayList<String>()
                // navigatorState would only be attached to the result when navigatorNames is
                // non-empty.
                val navigatorState = bundleOf()
                // No navigator contributes saved state here, so no names are recorded
                for (navigator in navControllerImpl._navigatorProvider._navigators.toMap().values) {
                }
                // savedState starts null and each section below creates it on first need, so
                // invoke returns null when the back queue, back stack map and back stack states
                // are all empty and deepLinkHandled is false.
                var savedState: Bundle? = null
                if (navigatorNames.isNotEmpty()) {
                    savedState = bundleOf()
                    Util.putStringList_impl(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorNames)
                    savedState.putBundle("android-support-nav:controller:navigatorState", navigatorState)
                }
                if (backQueue.isNotEmpty()) {
                    if (savedState == null) {
                        savedState = bundleOf()
                    }
                    // One Bundle is built per back queue entry, in the queue's iteration order,
                    // and the list is stored under a single key.
                    val backStack = ArrayList<Bundle>()
                    for (backStackEntry in backQueue) {
                        // The destination is cast to NavDestination, and the value stored as the
                        // destination id is taken from its impl.size.
                        val destinationId = (backStackEntry.destination as NavDestination).impl.size
                        val entryId = backStackEntry.id
                        val entryImpl = backStackEntry.impl
                        val args = entryImpl.`getArguments$navigation_common_release`()
                        val entrySavedState = bundleOf()
                        // performSave writes the entry's saved-state registry contents into the
                        // fresh entrySavedState bundle, which is then stored beside the entry's
                        // id, destination id and arguments.
                        entryImpl.savedStateRegistryController.performSave(entrySavedState)
                        val entryState = bundleOf()
                        entryState.putString("nav-entry-state:id", entryId)
                        entryState.putInt("nav-entry-state:destination-id", destinationId)
                        // Null arguments become an empty Bundle, so every saved back queue entry
                        // carries all four keys.
                        entryState.putBundle("nav-entry-state:args", args ?: bundleOf())
                        entryState.putBundle("nav-entry-state:saved-state", entrySavedState)
                        backStack.add(entryState)
                    }
                    savedState.putParcelableArrayList(
                        "android-support-nav:controller:backStack",
                        backStack
                    )
                }
                if (backStackMap.isNotEmpty()) {
                    if (savedState == null) {
                        savedState = bundleOf()
                    }
                    // The map is split into two parallel arrays filled with the same counter in
                    // the map's iteration order. For a map {5 → "a", 7 → null} the result is
                    // destIds [5, 7] and ids ["a", ""], so position i in one array matches
                    // position i in the other.
                    val backStackDestIds = IntArray(backStackMap.size)
                    val backStackIds = ArrayList<String>()
                    var index = 0
                    for ((key, value) in backStackMap) {
                        // Keys go through Number, so any numeric key type is accepted; toInt
                        // narrows a wider value such as a Long by truncation.
                        backStackDestIds[index++] = (key as Number).toInt()
                        // A null value is written as an empty string so both arrays keep the same
                        // length.
                        backStackIds.add((value as String?) ?: "")
                    }
                    savedState.putIntArray("android-support-nav:controller:backStackDestIds", backStackDestIds)
                    Util.putStringList_impl(savedState, "android-support-nav:controller:backStackIds", backStackIds)
                }
                if (backStackStates.isNotEmpty()) {
                    if (savedState == null) {
                        savedState = bundleOf()
                    }
                    val backStackStateNames = ArrayList<String>()

                    for ((key, value) in backStackStates) {
                        // Each back stack is saved under its own key
                        backStackStateNames.add(key)
                        // Each key gets its own list, built from the saved states in that key's
                        // value in iteration order.
                        val backStackStatesList = ArrayList<Bundle>()
                        for (backStackState in value) {
                            val stateImpl = backStackState.impl
                            val entryState = bundleOf()
                            // The stateImpl fields fill the same four keys used for live entries:
                            // zza_2 gives the id, zzd the destination id, zzb the args and zzc_2
                            // the saved state.
                            entryState.putString("nav-entry-state:id", stateImpl.zza_2 as String)
                            entryState.putInt("nav-entry-state:destination-id", stateImpl.zzd)
                            // Null args fall back to an empty Bundle, matching the live entries
                            // above.
                            entryState.putBundle("nav-entry-state:args", (stateImpl.zzb as Bundle?) ?: bundleOf())
                            // Unlike args, zzc_2 is cast to a non-null Bundle, so a null value
                            // here throws instead of being replaced.
                            entryState.putBundle("nav-entry-state:saved-state", stateImpl.zzc_2 as Bundle)
                            backStackStatesList.add(entryState)
                        }
                        savedState.putParcelableArrayList(
                            "android-support-nav:controller:backStackStates:" + key,
                            backStackStatesList
                        )
                    }
                    // The names list records every key written above, so each per-key list can be
                    // found from it; a key "home" puts its list under the backStackStates key
                    // prefix followed by ":home".
                    Util.putStringList_impl(savedState, "android-support-nav:controller:backStackStates", backStackStateNames)
                }
                // The flag is written only when it is true, so the stored value is always true and
                // nothing is written when it is false.
                if (navController.deepLinkHandled) {
                    if (savedState == null) {
                        savedState = bundleOf()
                    }
                    savedState.putBoolean("android-support-nav:controller:deepLinkHandled", navController.deepLinkHandled)
                }
                // Branch 9 returns from invoke here, so it is the only branch whose result is a
                // Bundle or null rather than Unit.
                return savedState
            }
            10->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                // From here on each branch follows one pattern: when shouldExecute returns true
                // the content is emitted, otherwise skipToGroupEnd skips the group so the composer
                // keeps its earlier content.
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // A close icon with a fixed English content description and no tint; the
                    // painter comes from the drawable resource through
                    // _Lifecycles.painterResource.
                    IconKt.Icon_ww6aTOc(
                        _Lifecycles.painterResource(R.drawable.icon_close, 0, compose),
                        "Close",
                        null, 0L, compose, 56, 12
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            11->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // A single text line from the notifications string resource, with every
                    // styling argument left at null, zero or false.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.notifications, compose),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 262142
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            12->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Back arrow with an empty content description, tinted with onSurface read
                    // from LocalColorScheme, so the tint follows the current theme each time this
                    // runs.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.icon_arrow_back, 0, compose),
                        "",
                        null, null, null, 0.0f,
                        BlendModeColorFilter((compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface, 5),
                        compose, 56, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            13->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Painter, theme color and filter are resolved into locals before the Image
                    // call; the result has the same form as the inline call in branch 12, with a
                    // localized content description.
                    val painter = _Lifecycles.painterResource(R.drawable.icon_filter_list, 0, compose)
                    val onSurface = (compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    val filter = BlendModeColorFilter(onSurface, 5)
                    ImageKt.Image(
                        painter,
                        MathKt.stringResource(R.string.filter, compose),
                        null, null, null, 0.0f,
                        filter,
                        compose, 8, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            14->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Same structure as branch 13, with the overflow icon and the more string as
                    // description.
                    val painter = _Lifecycles.painterResource(R.drawable.icon_more_vert, 0, compose)
                    val onSurface = (compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    val filter = BlendModeColorFilter(onSurface, 5)
                    ImageKt.Image(
                        painter,
                        MathKt.stringResource(R.string.more, compose),
                        null, null, null, 0.0f,
                        filter,
                        compose, 8, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            15->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Row node holding icon, spacer and label
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Companion.CenterVertically, compose, 48)
                    // The measure policy, composite key hash, composition locals and materialized
                    // modifier are all computed before startReusableNode opens the node.
                    val hashCode = compose.compositeKeyHashCode.hashCode()
                    val locals = compose.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(compose, Modifier)
                    // startReusableNode opens the node group; while the composer is inserting, a
                    // new LayoutNode is created, otherwise the node already at this position is
                    // reused by useNode. The group must be closed by end(true) after the children.
                    compose.startReusableNode()
                    if (compose.inserting) {
                        compose.createNode(LayoutNode.Constructor)
                    } else {
                        compose.useNode()
                    }
                    // These set_impl calls apply to the node just opened, setting measure policy,
                    // locals and key hash before reconcile_impl and the modifier last; keep this
                    // order when adding updates.
                    Updater.set_impl(compose, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(compose, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(compose, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(compose)
                    Updater.set_impl(compose, modifier, ComposeUiNode.Companion.SetModifier)
                    // The delete icon is the row's first child, tinted with the theme's onSurface
                    // color.
                    val painter = _Lifecycles.painterResource(R.drawable.icon_delete, 0, compose)
                    val onSurface = (compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    val filter = BlendModeColorFilter(onSurface, 5)
                    ImageKt.Image(
                        painter,
                        MathKt.stringResource(R.string.clear_all, compose),
                        null, null, null, 0.0f,
                        filter,
                        compose, 8, 60
                    )
                    // A 5-unit-wide spacer sits between the icon and the label.
                    OffsetKt.Spacer(compose, SizeKt.width_3ABfNKs(Modifier, 5.0f))
                    // The label repeats the clear_all string also used as the icon's description.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.clear_all, compose),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 262142
                    )
                    // Closes the node opened by startReusableNode, so Image, Spacer and Text
                    // become its children in that order.
                    compose.end(true)
                } else {
                    compose.skipToGroupEnd()
                }
            }
            16->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Row node holding icon, spacer and label
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Companion.CenterVertically, compose, 48)
                    val hashCode = compose.compositeKeyHashCode.hashCode()
                    val locals = compose.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(compose, Modifier)
                    compose.startReusableNode()
                    if (compose.inserting) {
                        compose.createNode(LayoutNode.Constructor)
                    } else {
                        compose.useNode()
                    }
                    Updater.set_impl(compose, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(compose, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(compose, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(compose)
                    Updater.set_impl(compose, modifier, ComposeUiNode.Companion.SetModifier)
                    // Same row layout as branch 15, with the phone icon and the make_call string
                    // as both description and label.
                    val painter = _Lifecycles.painterResource(R.drawable.icon_phone, 0, compose)
                    val onSurface = (compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    val filter = BlendModeColorFilter(onSurface, 5)
                    ImageKt.Image(
                        painter,
                        MathKt.stringResource(R.string.make_call, compose),
                        null, null, null, 0.0f,
                        filter,
                        compose, 8, 60
                    )
                    OffsetKt.Spacer(compose, SizeKt.width_3ABfNKs(Modifier, 5.0f))
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.make_call, compose),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 262142
                    )
                    compose.end(true)
                } else {
                    compose.skipToGroupEnd()
                }
            }
            17->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Row node holding icon, spacer and label
                    val policy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment.Companion.CenterVertically, compose, 48)
                    val hashCode = compose.compositeKeyHashCode.hashCode()
                    val locals = compose.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(compose, Modifier)
                    compose.startReusableNode()
                    if (compose.inserting) {
                        compose.createNode(LayoutNode.Constructor)
                    } else {
                        compose.useNode()
                    }
                    Updater.set_impl(compose, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(compose, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(compose, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(compose)
                    Updater.set_impl(compose, modifier, ComposeUiNode.Companion.SetModifier)
                    // Same row layout as branch 15 and the same delete icon, but with the remove
                    // string instead of clear_all.
                    val painter = _Lifecycles.painterResource(R.drawable.icon_delete, 0, compose)
                    val onSurface = (compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    val filter = BlendModeColorFilter(onSurface, 5)
                    ImageKt.Image(
                        painter,
                        MathKt.stringResource(R.string.remove, compose),
                        null, null, null, 0.0f,
                        filter,
                        compose, 8, 60
                    )
                    OffsetKt.Spacer(compose, SizeKt.width_3ABfNKs(Modifier, 5.0f))
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.remove, compose),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 262142
                    )
                    compose.end(true)
                } else {
                    compose.skipToGroupEnd()
                }
            }
            18->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Back arrow fixed at size 24 and tinted with a constant gray rather than a
                    // theme color, so it does not change with the color scheme.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.icon_arrow_back, 0, compose),
                        "Back",
                        SizeKt.size_3ABfNKs(Modifier, 24.0f),
                        null, null, 0.0f,
                        BlendModeColorFilter(
                            Color.Gray, 5
                        ),
                        compose, 1573304, 56
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            19->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Same as branch 18 but with the close icon and a fixed "Clear" description.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.icon_close, 0, compose),
                        "Clear",
                        SizeKt.size_3ABfNKs(Modifier, 24.0f),
                        null, null, 0.0f,
                        BlendModeColorFilter(
                            Color.Gray, 5
                        ),
                        compose, 1573304, 56
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            20->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Back arrow with the localized back string as description and the theme's
                    // onSurface tint.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.icon_arrow_back, 0, compose),
                        MathKt.stringResource(R.string.back, compose),
                        null, null, null, 0.0f,
                        BlendModeColorFilter((compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface, 5),
                        compose, 8, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            21->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Close icon with an empty description, no size modifier and a constant gray
                    // tint.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.icon_close, 0, compose),
                        "",
                        null, null, null, 0.0f,
                        BlendModeColorFilter(
                            Color.Gray, 5
                        ),
                        compose, 1572920, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            22->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Call-end icon tinted with constant red, described by the call_end string.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.call_end, 0, compose),
                        MathKt.stringResource(R.string.call_end, compose),
                        null, null, null, 0.0f,
                        BlendModeColorFilter(Color.Red, 5),
                        compose, 1572872, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            23->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Produces the same output as branch 22; either id gives an identical call-end
                    // icon.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.call_end, 0, compose),
                        MathKt.stringResource(R.string.call_end, compose),
                        null, null, null, 0.0f,
                        BlendModeColorFilter(Color.Red, 5),
                        compose, 1572872, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            24->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Same as branch 20 except the tint comes from onPrimaryContainer instead of
                    // onSurface.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.icon_arrow_back, 0, compose),
                        MathKt.stringResource(R.string.back, compose),
                        null, null, null, 0.0f,
                        BlendModeColorFilter((compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onPrimaryContainer, 5),
                        compose, 8, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            25->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Text from the confirmation string, with default styling.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.confirmation, compose),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 262142
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            26->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Text from the delete_desc string, with default styling.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.delete_desc, compose),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 262142
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            27->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Edit icon described by the edit_contact string and tinted with
                    // onPrimaryContainer.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.icon_edit_square, 0, compose),
                        MathKt.stringResource(R.string.edit_contact, compose),
                        null, null, null, 0.0f,
                        BlendModeColorFilter((compose.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onPrimaryContainer, 5),
                        compose, 8, 60
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
            28->{
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    // Centered full-size box node holding the spam icon
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val hashCode = compose.compositeKeyHashCode.hashCode()
                    val locals = compose.currentCompositionLocalScope()
                    // FillWholeMaxSize is materialized into the node's modifier, so the box takes
                    // all the space its parent allows.
                    val modifier = AbsoluteAlignment.materializeModifier(compose, SizeKt.FillWholeMaxSize)
                    // Same node open, create or reuse, and update sequence as the row branches,
                    // closed by end(true) after the image.
                    compose.startReusableNode()
                    if (compose.inserting) {
                        compose.createNode(LayoutNode.Constructor)
                    } else {
                        compose.useNode()
                    }
                    Updater.set_impl(compose, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(compose, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(compose, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(compose)
                    Updater.set_impl(compose, modifier, ComposeUiNode.Companion.SetModifier)
                    // The block icon is described by the spam string and tinted with
                    // AppColors.ZRecordBtn resolved against the current composer.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.icon_block, 0, compose),
                        MathKt.stringResource(R.string.spam, compose),
                        null, null, null, 0.0f,
                        BlendModeColorFilter(AppColors.ZRecordBtn.resolve_WaAFU9c(compose), 5),
                        compose, 8, 60
                    )
                    compose.end(true)
                } else {
                    compose.skipToGroupEnd()
                }
            }
            else -> {
                // Any classId outside 0 to 28, including negative values, lands here and renders
                // the same confirmation text as branch 25.
                val compose = p0 as GapComposer
                val it = p1 as Int
                if (compose.shouldExecute(it and 0b0001, it and 0b0011 != 0b0010)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.confirmation, compose),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 262142
                    )
                } else {
                    compose.skipToGroupEnd()
                }
            }
        }
        // Reached by every branch except 9, which returns earlier with its Bundle or null.
        return Unit
    }
}
