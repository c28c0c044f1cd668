/*
 * Supplies the bodies for a set of composable content slots, two modifier factories and one
 * text-span callback used across the dialer screens: a profile header, a context menu, a dial pad,
 * an incoming-call hint, a tabbed actions panel, chat sender labels, a save button label, call-log
 * menu items, an audio-file pick button, credit-store outcome and scenario menus, and credit
 * balance and blocked messages. invoke picks a body by classId, casts the captured first and
 * second to the types that body needs, and mostly reads its own arguments as (scope or receiver,
 * composer, changed flags). The span body instead reads them as (style, start, end). Composable
 * bodies share one protocol: decide from the changed bits whether to run or skip, then read each
 * cached lambda or state from the composer's remember slots in a fixed order, rebuilding it only
 * when its keys changed. Most bodies return Unit, while bodies 2 and 3 return the Modifier they
 * build.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import androidx.activity.compose.`BackHandlerKt$$ExternalSyntheticLambda2`
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.FlowRowScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.`TextFieldPointerModifier_commonKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.unit.Density
import androidx.datastore.core.`DataStoreImpl$data$1`
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.NavHostController
import androidx.navigation.compose.`NavHostKt$$ExternalSyntheticLambda8`
import androidx.work.`Worker$$ExternalSyntheticLambda0`
import coil.network.RealNetworkObserver
import com.dokar.sonner.`ToasterKt$$ExternalSyntheticLambda13`
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VMDropLambda0
import com.zoho.voicesdk.ui.CustomDropDownPointerHandler
import com.zoho.voicesdk.ui.DialogViewLambda9
import com.zoho.voicesdk.ui.SearchBoxLambda8
import com.zoho.voicesdk.ui.TabBarMenu
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.call.CallScreenKt
import com.zoho.voicesdk.ui.call.IncomingScreenLambda12
import com.zoho.voicesdk.ui.call.more.AppUIKt
import com.zoho.voicesdk.ui.call.more.NotesUIKt
import com.zoho.voicesdk.ui.call.more.ScheduleUIKt
import com.zoho.zdialer.ZohoVoiceLambda0
import com.zoho.zdialer.ZohoVoiceLambda1
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.credits.BuyCreditsViewKt
import com.zoho.zdialer.views.credits.MockCreditStore
import com.zoho.zdialer.views.credits.MockCreditStore.NextOutcome
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.MockCreditPurchaseBackend.Scenario
import com.zoho.zvoicesdk.credits.WalletBalance
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.VoiceProfile
import io.ktor.client.call.UtilsKt
import kotlin.coroutines.CoroutineContext
import kotlin.math.MathKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.InlineList
import org.json.JSONObject

/**
 * Holds the bodies of several three-argument lambdas; [classId] selects the body that runs,
 * [first] and [second] are the values it captured.
 */
class MoreViewLambda9(
    val first: Any?,
    val classId: Int,
    val second: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Every branch returns directly, so nothing runs after the when. The casts throw
     * ClassCastException if first, second or the arguments don't have the types the chosen branch
     * expects. Non-null casts such as as Int or as GapComposer fail the same way on null. Remember
     * slots are read by position, so the order of rememberedValue and changed calls inside a
     * branch is part of its contract. Inserting, removing or reordering one without its own group
     * shifts every later slot onto the wrong value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Modifier.Companion is the empty modifier, so bodies start their modifier chains from it
        // rather than from any modifier passed in.
        val companion = Modifier.Companion
        // Composer.Empty is the sentinel that rememberedValue returns for a slot that was never
        // written. Each "=== empty" check below uses it to detect the first composition of that
        // slot.
        val empty = Composer.Empty
        when (classId) {
            // Profile header body. A null profile or null fields become empty strings, so
            // ProfileHeader always receives three non-null strings.
            0 -> {
                val profile = first as VoiceProfile?
                val navController = second as NavHostController?
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // shouldExecute gets the force bit (changed and 1) and whether the parameter bits
                // differ from "unchanged". With changed = 16, 16 and 0x11 is 16, so the second
                // argument is false and bit 0 is 0, which lets the composer skip. With changed =
                // 17, bit 0 forces a run.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val name = profile?.name ?: ""
                    val email = profile?.emailid ?: ""
                    val role = profile?.zvtRoleName ?: ""
                    val controllerChanged = composer.changedInstance(navController)
                    var onProfileClick = composer.rememberedValue()
                    // The click lambda is rebuilt only when navController is a different instance,
                    // so ProfileHeader otherwise receives the same callback object on every run.
                    if (controllerChanged || onProfileClick === empty) {
                        onProfileClick = `NavController$$ExternalSyntheticLambda0`(navController, 2)
                        composer.updateRememberedValue(onProfileClick)
                    }
                    ProfileHeader(name, email, role, onProfileClick as Function0<Unit>, composer, 0)
                } else {
                    // skipToGroupEnd keeps this group's previous output and slots as they were; it
                    // has to be called whenever the body does not run.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Context menu body. One ContextMenuScope is remembered for the life of the
            // composition and refilled on every run.
            1 -> {
                val build = first as Function1<ContextMenuScope, Unit>
                val colors = second as ContextMenuColors?
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = ContextMenuScope()
                        composer.updateRememberedValue(remembered)
                    }
                    val scope = remembered as ContextMenuScope
                    // Clearing before build keeps entries from piling up. Without it, each
                    // recomposition would append another copy of every entry the builder
                    // registers.
                    scope.composables.clear()
                    build.invoke(scope)
                    // Content draws only the entries build just registered, using colors exactly
                    // as captured, null included.
                    scope.`Content$foundation`(colors, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Builds and returns a Modifier instead of emitting UI. The whole body sits in a
            // replace group that is closed with end(false) just before the return.
            2 -> {
                val onPress = first as `TextFieldPointerModifier_commonKt$$ExternalSyntheticLambda1`?
                val interactionSource = second as MutableInteractionSourceImpl?
                val composer = p2 as GapComposer
                composer.startReplaceGroup(-102778667)
                var rememberedScope = composer.rememberedValue()
                if (rememberedScope === empty) {
                    // The coroutine scope is created once and tied to the composition, so anything
                    // launched in it is cancelled when this group leaves.
                    rememberedScope = Updater.createCompositionCoroutineScope(composer)
                    composer.updateRememberedValue(rememberedScope)
                }
                val scope = rememberedScope as CoroutineScope
                var rememberedPress = composer.rememberedValue()
                if (rememberedPress === empty) {
                    // The pressed state starts as null and survives recompositions. The dispose
                    // effect and the pointer handler both receive this same state object.
                    rememberedPress = Updater.`mutableStateOf$default`(null)
                    composer.updateRememberedValue(rememberedPress)
                }
                val isPressed = rememberedPress as MutableState<Any?>
                // rememberUpdatedState returns one State object whose value tracks the latest
                // onPress. The handler can therefore read the newest callback while the key check
                // below sees the same State each run.
                val currentOnPress = Updater.rememberUpdatedState(onPress, composer)
                val sourceChanged = composer.changed(interactionSource)
                var disposeEffect = composer.rememberedValue()
                if (sourceChanged || disposeEffect === empty) {
                    // The dispose lambda is rebuilt when interactionSource changes, and
                    // DisposableEffect is keyed on the same source. Switching sources therefore
                    // disposes the old effect before starting the new one.
                    disposeEffect = `BackHandlerKt$$ExternalSyntheticLambda2`(isPressed, 28, interactionSource)
                    composer.updateRememberedValue(disposeEffect)
                }
                Updater.DisposableEffect(interactionSource, disposeEffect as Function1<Any?, Any?>, composer)
                // The non-short-circuit or makes all three changed calls run every time. Each one
                // reads and writes its own slot, and short-circuiting would leave later slots
                // misaligned.
                val handlerKeysChanged = composer.changedInstance(scope) or
                        composer.changed(interactionSource) or
                        composer.changed(currentOnPress)
                var pointerHandler = composer.rememberedValue()
                if (handlerKeysChanged || pointerHandler === empty) {
                    pointerHandler = CustomDropDownPointerHandler(scope, isPressed, interactionSource, currentOnPress, 1)
                    composer.updateRememberedValue(pointerHandler)
                }
                // The pointer input is built on a fresh modifier chain, not on the receiver.
                val modifier = SuspendingPointerInputFilterKt.pointerInput(
                    companion,
                    interactionSource,
                    pointerHandler as PointerInputEventHandler
                )
                // Closes the replace group opened at the start. The returned modifier's pointer
                // input is keyed on interactionSource and the remembered handler.
                composer.end(false)
                return modifier
            }

            // Magnifier modifier body. It follows the position that offset reports through an
            // Animatable and hands magnifier a reader of the animated value.
            3 -> {
                val offset = first as Function0<Offset>
                val magnifier = second as Function1<Function0<Offset>, Modifier>
                val composer = p2 as GapComposer
                composer.startReplaceGroup(759876635)
                var rememberedTarget = composer.rememberedValue()
                if (rememberedTarget === empty) {
                    // The derived state over offset is created once, so its value recomputes only
                    // when the state read inside offset changes.
                    rememberedTarget = Updater.derivedStateOf(offset)
                    composer.updateRememberedValue(rememberedTarget)
                }
                val targetOffset = rememberedTarget as State<Any?>
                var rememberedAnimatable = composer.rememberedValue()
                if (rememberedAnimatable === empty) {
                    // The Animatable starts at the target's current value, so it has no default
                    // position to move from. The packed value is turned back into the same Offset.
                    val packedValue = (targetOffset.value as Offset).packedValue
                    rememberedAnimatable = Animatable(
                        Offset(packedValue),
                        SelectionMagnifierKt.UnspecifiedSafeOffsetVectorConverter,
                        Offset(SelectionMagnifierKt.OffsetDisplacementThreshold),
                        8
                    )
                    composer.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as Animatable<*, *>
                val animatableChanged = composer.changedInstance(animatable)
                var effect = composer.rememberedValue()
                // The effect lambda is rebuilt when the animatable instance changes. It captures
                // both the target state and the animatable.
                if (animatableChanged || effect === empty) {
                    effect = `DataStoreImpl$data$1`(targetOffset, animatable, null, 13)
                    composer.updateRememberedValue(effect)
                }
                // Keyed on Unit, the effect launches once when this group enters and is cancelled
                // only when the group leaves. A rebuilt effect lambda does not restart it.
                Updater.LaunchedEffect(composer, Unit, effect as Function2<Any?, Any?, Any?>)
                // currentOffset reads the animatable's internal state lazily, so the read happens
                // wherever magnifier invokes it rather than in this body.
                val animationState = animatable.internalState
                val stateChanged = composer.changed(animationState)
                var currentOffset = composer.rememberedValue()
                if (stateChanged || currentOffset === empty) {
                    currentOffset = `NavHostKt$$ExternalSyntheticLambda8`(animationState, 1)
                    composer.updateRememberedValue(currentOffset)
                }
                // Closes the replace group and returns whatever modifier magnifier produced from
                // the lazy offset reader.
                val modifier = magnifier.invoke(currentOffset as Function0<Offset>)
                composer.end(false)
                return modifier
            }

            // Span callback: p1 is the SpanStyle and p2 and p3 bound the character range it
            // covers.
            4 -> {
                val spannable = first as Spannable
                val resolverHolder = second as `ToasterKt$$ExternalSyntheticLambda13`
                val style = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = style.fontFamily
                // Missing style parts fall back: the weight to FontWeight.Normal, the style value
                // to 0 and the synthesis value to 65535. fontFamily is passed on as is, null
                // included.
                val fontWeight = style.fontWeight ?: FontWeight.Normal
                val fontStyle = style.fontStyle?.value ?: 0
                val fontSynthesis = style.fontSynthesis?.value ?: 65535
                // The font resolver is taken from the AndroidParagraphIntrinsics that
                // resolverHolder carries in its f$0 field.
                val intrinsics = resolverHolder.`f$0` as AndroidParagraphIntrinsics
                val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl)
                    .resolve_DPcqOEQ(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // An Immutable result already holds its final Typeface. Any other result goes
                // through the chaining branch below.
                if (result !is TypefaceResult.Immutable) {
                    // Keep the pending result chained to the previously resolved ones.
                    val previous = intrinsics.resolvedTypefaces
                    // The new RealNetworkObserver becomes the head of
                    // intrinsics.resolvedTypefaces, and its networkCallback field supplies the
                    // typeface used for this span now.
                    val observer = RealNetworkObserver(result, previous)
                    intrinsics.resolvedTypefaces = observer
                    typeface = observer.networkCallback as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // the range does not take on the typeface.
                spannable.setSpan(TypefaceSpan(0, typeface), start, end, 33)
                return Unit
            }

            // Dial pad body. p1 is the FlowRow scope the keys are laid out in.
            5 -> {
                val info = first as CallerInfo?
                val selectedNumber = second as MutableState<Any?>?
                val flowRowScope = p1 as FlowRowScopeInstance
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                // When bits 1 and 2 are zero, the caller did not say whether the scope changed, so
                // the body checks it itself and records 4 for changed or 2 for unchanged. Example:
                // dirty = 16 with the scope unchanged becomes 18, and 18 and 0x13 is 18, so the
                // group may skip. If the scope changed, dirty becomes 20, 20 and 0x13 is 16, and
                // the body runs.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(flowRowScope)) 4 else 2
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                    // The twelve keys appear in this order. The loop always runs twelve times, so
                    // each key keeps the same remember slot across recompositions.
                    val numbers = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#")
                    for (number in numbers) {
                        // A weight of 1 with fill set to true gives every key an equal share of
                        // the row it lands in.
                        val modifier = flowRowScope.weight(1.0f, companion, true)
                        val keysChanged = composer.changed(number) or composer.changedInstance(info)
                        var onClick = composer.rememberedValue()
                        // The handler is rebuilt when the key text or the info instance changes.
                        // It is built from the key text, selectedNumber and info.
                        if (keysChanged || onClick === empty) {
                            onClick = SearchBoxLambda8(number, selectedNumber, info, 15)
                            composer.updateRememberedValue(onClick)
                        }
                        CallScreenKt.DTMFBtn(modifier, number, onClick as Function0<Unit>, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Incoming-call hint body: gray 13 sp text whose position comes from a remembered
            // offset lambda.
            6 -> {
                val density = first as Density?
                val offsetAnimatable = second as Animatable<*, *>?
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val keysChanged = composer.changed(density) or composer.changedInstance(offsetAnimatable)
                    var offset = composer.rememberedValue()
                    if (keysChanged || offset === empty) {
                        // The offset lambda is rebuilt when density or the animatable changes.
                        // Because offset receives a lambda, the position is read when the modifier
                        // applies it rather than in this body.
                        offset = IncomingScreenLambda12(density, offsetAnimatable, 1)
                        composer.updateRememberedValue(offset)
                    }
                    val modifier = OffsetKt.offset(companion, offset as Function1<Any?, Any?>)
                    val fontSize = UtilsKt.getSp(13)
                    TextKt.Text_Nvy7gAk(
                        "Swipe up to answer", modifier, Color.Gray, fontSize, FontStyle(1), null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 24966, 0, 262088
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Actions panel body: a Column filling the area inside padding, holding a tab bar
            // above the content of the selected tab.
            7 -> {
                val callerInfo = first as CallerInfo?
                val onBack = second as Function1<Any?, Any?>?
                val padding = p1 as PaddingValues
                val composer = p2 as GapComposer
                var dirty = p3 as Int
                // Same dirty-bit check as the dial pad, applied to the padding values.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                    // Padding is applied before the fill, so the column fills only the area left
                    // inside the padding.
                    val modifier = OffsetKt.padding(companion, padding).then(SizeKt.FillWholeMaxSize)
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // This opens the column's layout node. On first composition inserting is true
                    // and a new LayoutNode is created; later runs reuse the existing node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The node's measure policy, composition locals, key hash and modifier are set
                    // before any child is emitted.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    var rememberedSelected = composer.rememberedValue()
                    if (rememberedSelected === empty) {
                        // "notes" is the starting tab. The selected state survives recompositions,
                        // and every tab lambda receives it.
                        rememberedSelected = Updater.`mutableStateOf$default`("notes")
                        composer.updateRememberedValue(rememberedSelected)
                    }
                    val selected = rememberedSelected as MutableState<Any?>
                    // The tab list is rebuilt on every run in display order: notes, apps when
                    // shown, history, and schedule when shown.
                    val tabBarMenus = ArrayList<TabBarMenu>()
                    val notesTitle = MathKt.stringResource(R.string.notes, composer)
                    var selectNotes = composer.rememberedValue()
                    if (selectNotes === empty) {
                        selectNotes = DialogViewLambda9(selected, 20)
                        composer.updateRememberedValue(selectNotes)
                    }
                    tabBarMenus.add(TabBarMenu(notesTitle, selectNotes as Function1<Any?, Any?>))
                    val logger: Logger = Utils.log
                    // The apps and schedule tabs are hidden for this organization.
                    val zsoid = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.zsoid
                    // zsoid is null when there is no SDK instance or no profile. Null differs from
                    // the literal, so in that case the apps tab is added.
                    if (zsoid != "696779084") {
                        // Both branches open a group with its own key, even the empty one. This
                        // keeps the apps tab's remember slot from being read by the other branch
                        // when the condition flips.
                        composer.startReplaceGroup(2011143522)
                        val appsTitle = MathKt.stringResource(R.string.apps, composer)
                        var selectApps = composer.rememberedValue()
                        if (selectApps === empty) {
                            selectApps = DialogViewLambda9(selected, 21)
                            composer.updateRememberedValue(selectApps)
                        }
                        tabBarMenus.add(TabBarMenu(appsTitle, selectApps as Function1<Any?, Any?>))
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2011255959)
                        composer.end(false)
                    }
                    val historyTitle = MathKt.stringResource(R.string.history, composer)
                    var selectHistory = composer.rememberedValue()
                    if (selectHistory === empty) {
                        selectHistory = DialogViewLambda9(selected, 22)
                        composer.updateRememberedValue(selectHistory)
                    }
                    tabBarMenus.add(TabBarMenu(historyTitle, selectHistory as Function1<Any?, Any?>))
                    // The profile is read again here, so the schedule check is evaluated
                    // separately from the apps check.
                    val zsoid1 = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.zsoid
                    if (zsoid1 != "696779084") {
                        composer.startReplaceGroup(2011400698)
                        val scheduleTitle = MathKt.stringResource(R.string.schedule, composer)
                        var selectSchedule = composer.rememberedValue()
                        if (selectSchedule === empty) {
                            selectSchedule = DialogViewLambda9(selected, 23)
                            composer.updateRememberedValue(selectSchedule)
                        }
                        tabBarMenus.add(TabBarMenu(scheduleTitle, selectSchedule as Function1<Any?, Any?>))
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2011520823)
                        composer.end(false)
                    }
                    UIUtilsKt.TabBarUI(tabBarMenus, composer, 0)
                    // The selected value is cast to String. Any value other than the four tab
                    // names shows no content, only an empty group.
                    when (selected.value as String) {
                        "schedule" -> {
                            composer.startReplaceGroup(2011914988)
                            // The schedule and notes content receive onBack; the apps and history
                            // content receive only callerInfo.
                            ScheduleUIKt.ScheduleUI(callerInfo, onBack, composer, 0)
                            composer.end(false)
                        }

                        "apps" -> {
                            composer.startReplaceGroup(2011723067)
                            AppUIKt.AppUI(callerInfo, composer, 0)
                            composer.end(false)
                        }

                        "notes" -> {
                            composer.startReplaceGroup(2011621263)
                            NotesUIKt.NotesUI(callerInfo, onBack, composer, 0)
                            composer.end(false)
                        }

                        "history" -> {
                            composer.startReplaceGroup(2011816439)
                            NotesUIKt.HistoryUI(callerInfo, composer, 0)
                            composer.end(false)
                        }

                        else -> {
                            composer.startReplaceGroup(2012004919)
                            composer.end(false)
                        }
                    }
                    // end(true) closes the layout node opened by startReusableNode, making the tab
                    // bar and the tab content children of the column.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Chat sender block: a gray "sender" label from resources, then the contact name in
            // bold.
            8 -> {
                val message = first as JSONObject
                val contactName = second as State<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val senderLabel = MathKt.stringResource(R.string.sender, composer)
                    val localTypography = TypographyKt.LocalTypography
                    // consume reads the current LocalTypography from the theme, and its bodySmall
                    // style is used for both texts.
                    val bodySmall = (composer.consume(localTypography) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(
                        senderLabel, null, Color.Gray, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        bodySmall, composer, 384, 0, 131066
                    )
                    val contact: JSONObject
                    val key: String
                    // getString throws JSONException when message has no "type". "AGENT" reads
                    // agentName from the contact JSON, and any other type reads name from the same
                    // object.
                    if (message.getString("type") == "AGENT") {
                        contact = contactName.value as JSONObject
                        key = "agentName"
                    } else {
                        contact = contactName.value as JSONObject
                        key = "name"
                    }
                    // optString returns an empty string when the key is missing, so the name text
                    // shows blank instead of throwing.
                    val name = contact.optString(key)
                    val nameStyle = (composer.consume(localTypography) as Typography).bodySmall
                    val weight = FontWeight.Bold
                    // In the padding call, mask 7 leaves start, top and end at their defaults, so
                    // only the 10 dp bottom padding is applied.
                    TextKt.Text_Nvy7gAk(
                        name,
                        OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 0.0f, 0.0f, 10.0f, 7),
                        0L, 0L, null, weight, 0L, null, null, 0L, 0, false, 0, 0, nameStyle,
                        composer, 1572912, 0, 131004
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Save button label body: the processing text first, otherwise update or save
            // depending on intervalId.
            9 -> {
                val processing = first as State<Any?>
                val intervalId = second as ParcelableSnapshotMutableIntState
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The processing state is cast to a non-null Boolean, so a null value throws
                    // here.
                    if (processing.value as Boolean) {
                        composer.startReplaceGroup(943042413)
                        TextKt.Text_Nvy7gAk(
                            MathKt.stringResource(R.string.processing, composer), null, 0L, 0L,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(943190500)
                        // An intervalId of -1 shows the save label, and any other value, such as 0
                        // or 7, shows update. Both inner groups sit inside the outer group opened
                        // just before.
                        if (intervalId.intValue != -1) {
                            composer.startReplaceGroup(943253833)
                            TextKt.Text_Nvy7gAk(
                                MathKt.stringResource(R.string.update, composer), null, 0L, 0L,
                                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                            )
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(943397611)
                            TextKt.Text_Nvy7gAk(
                                MathKt.stringResource(R.string.save, composer), null, 0L, 0L,
                                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                            )
                            composer.end(false)
                        }
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Call-log menu body: the entry's phone number as a title, a 5 dp spacer and two
            // dropdown items.
            10 -> {
                val log = first as CallLogEntry
                val context = second as Context?
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val phoneNumber = log.phoneNumber
                    val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                    TextKt.Text_Nvy7gAk(
                        phoneNumber, OffsetKt.padding_VpY3zN4(companion, 16.0f, 8.0f), 0L, 0L,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, titleMedium, composer, 48, 0, 131068
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 5.0f))
                    // Both item labels are shared composable lambdas taken from CallViewKt.
                    val callLabel = CallViewKt.callItemLabel
                    val logChanged = composer.changed(log)
                    var onCall = composer.rememberedValue()
                    // The first item's click lambda is rebuilt whenever log compares unequal to
                    // the previous one and captures only log.
                    if (logChanged || onCall === empty) {
                        onCall = `Worker$$ExternalSyntheticLambda0`(12, log)
                        composer.updateRememberedValue(onCall)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        callLabel, onCall as Function0<Unit>, null, null, null, false, null,
                        null, composer, 6, 508
                    )
                    val whatsAppLabel = CallViewKt.whatsAppItemLabel
                    // The second item's click lambda depends on both the log entry and the
                    // context, so either change rebuilds it.
                    val keysChanged = composer.changed(log) or composer.changedInstance(context)
                    var onWhatsApp = composer.rememberedValue()
                    if (keysChanged || onWhatsApp === empty) {
                        onWhatsApp = ZohoVoiceLambda0(context, 23, log)
                        composer.updateRememberedValue(onWhatsApp)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        whatsAppLabel, onWhatsApp as Function0<Unit>, null, null, null, false, null,
                        null, composer, 6, 508
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Audio file pick button body.
            11 -> {
                val onPickPath = first as Function1<Any?, Any?>?
                val items = second as SnapshotStateList<Any?>?
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val pickChanged = composer.changed(onPickPath)
                    var rememberedClick = composer.rememberedValue()
                    if (pickChanged || rememberedClick === empty) {
                        // The click lambda is rebuilt when onPickPath changes. It is built from
                        // onPickPath and the items list.
                        rememberedClick = ZohoVoiceLambda0(onPickPath, 26, items)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    val onClick = rememberedClick as Function0<Unit>
                    // Mask 11 leaves start, top and bottom at their defaults, so only the 6 dp end
                    // padding is applied.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(Modifier.Companion, 0.0f, 0.0f, 6.0f, 0.0f, 11)
                    val contentPadding = ButtonDefaults.ContentPadding
                    // The button colors come from the current LocalColorScheme, and its content is
                    // the shared pickPathButtonContent lambda.
                    CardKt.Button(
                        onClick, modifier, false, null,
                        ButtonDefaults.`getDefaultButtonColors$material3`(
                            composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
                        ),
                        null, null, null, AudioFilesViewKt.pickPathButtonContent, composer, 805306416, 492
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Credit-store menu body: one item for each NextOutcome entry, then one for each
            // Scenario entry. The item counts follow the two enums.
            12 -> {
                val store = first as MockCreditStore?
                val scenario = second as MutableState<Any?>?
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Only the outcome loop sits inside this replace group; the scenario loop
                    // follows directly in the parent group.
                    composer.startReplaceGroup(1058623954)
                    for (outcome in NextOutcome.entries) {
                        // Each iteration remembers its own label lambda in loop order, built from
                        // the outcome and the store.
                        val text = Expect_jvmKt.rememberComposableLambda(
                            1311676443,
                            ZohoVoiceLambda1(outcome, 16, store),
                            composer
                        )
                        // The click lambda is rebuilt when the store instance or the outcome's
                        // ordinal changes. It captures the store, the outcome and the scenario
                        // state.
                        val keysChanged = composer.changedInstance(store) or composer.changed(outcome.ordinal)
                        var onClick = composer.rememberedValue()
                        if (keysChanged || onClick === empty) {
                            onClick = SearchBoxLambda8(store, outcome, scenario, 23)
                            composer.updateRememberedValue(onClick)
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(
                            text, onClick as Function0<Unit>, null, null, null, false,
                            null, null, composer, 6, 508
                        )
                    }
                    composer.end(false)
                    for (s in Scenario.entries) {
                        val text = Expect_jvmKt.rememberComposableLambda(
                            368698169,
                            VMDropLambda0(27, s),
                            composer
                        )
                        // Each scenario item is keyed only on the scenario's ordinal, and its
                        // click lambda captures the scenario and the scenario state.
                        val scenarioChanged = composer.changed(s.ordinal)
                        var onClick = composer.rememberedValue()
                        if (scenarioChanged || onClick === empty) {
                            onClick = ZohoVoiceLambda0(s, 28, scenario)
                            composer.updateRememberedValue(onClick)
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(
                            text, onClick as Function0<Unit>, null, null, null, false,
                            null, null, composer, 6, 508
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Balance card body. Reading walletBalanceState.value here makes this body rerun when
            // that state changes, and a null balance is passed through.
            13 -> {
                val catalog = first as CreditCatalog
                val walletBalanceState = second as State<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    BuyCreditsViewKt.BalanceCard(
                        walletBalanceState.value as WalletBalance?,
                        catalog.walletCurrency,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Blocked message body. The strings come from the app's own resources, not from the
            // SDK's R.
            14 -> {
                val context = first as Context
                val catalog = second as CreditCatalog
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // "ROLE_NOT_ALLOWED" selects the role-specific message. Any other reason, null
                    // included, selects the generic blocked message.
                    val blockedReason = catalog.blockedReason
                    val blockedText = context.getString(
                        if (blockedReason == "ROLE_NOT_ALLOWED") com.zoho.zdialer.R.string.cr_blocked_role
                        else com.zoho.zdialer.R.string.cr_blocked
                    )
                    BuyCreditsViewKt.CenteredText(blockedText, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Fallback for every classId outside 0 to 14. first is the undelivered-element
                // handler, second is the element and p3 is the coroutine context passed to
                // InlineList.
                val onUndeliveredElement = first as Function1<Any?, Unit>
                InlineList.callUndeliveredElement(onUndeliveredElement, second, p3 as CoroutineContext)
                return Unit
            }
        }
    }
}
