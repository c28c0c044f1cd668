/*
 * Packs four unrelated three-argument callbacks into one class, with invoke choosing among them by
 * classId: a top-bar icon button, a scroll modifier for a text field, a measure block that sizes a
 * child from two int states, and a row of phone-config state chips. The primary and secondary
 * fields hold the objects each case casts to, and flag picks a variant inside each case. The
 * composable cases expect the Composer as the second argument and the changed bitmask as the third
 * (case 1 reads no bitmask), while the measure case expects MeasureScope, Measurable and
 * Constraints in that order. Arguments whose types do not match the chosen classId fail with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.compose.foundation.gestures.DefaultScrollableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.text.`TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.`BadgeKt$$ExternalSyntheticLambda3`
import composebridge.CardKt
import androidx.compose.material3.`TextKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.NavHostController
import com.google.android.datatransport.runtime.`TransportImpl$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.R.drawable
import com.zoho.voicesdk.ui.DialogViewLambda9
import com.zoho.zdialer.R.string
import com.zoho.zdialer.views.credits.BuyCreditsViewLambda5
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListViewKt
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import com.zoho.zvoicesdk.phoneconfig.SmsState
import composebridge.MathKt
import composebridge.shouldExecute

class DocumentsViewLambda26 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke: 0, 1 and 2 are handled explicitly and every other value falls
     * into the phone-config chip branch.
     */
    @JvmField
    val classId: Int

    /**
     * Cast inside invoke to NavHostController, TextFieldScrollerPosition, the width int state or
     * PhoneConfigItem, depending on classId.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val flag: Boolean

    /**
     * Cast inside invoke to MutableState, MutableInteractionSourceImpl, the height int state or
     * Context, depending on classId.
     */
    @JvmField
    val secondary: Any?

    constructor(primary: Any?, secondary: Any?, flag: Boolean, classId: Int) {
        this.classId = classId
        this.primary = primary
        this.flag = flag
        this.secondary = secondary
    }

    /**
     * The first argument is read only by case 2. The other cases take the Composer from the second
     * argument and return Unit, except case 1, which returns a Modifier.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        val unit = Unit
        when (classId) {
            0 -> {
                val controller = primary as NavHostController
                val state = secondary as MutableState<*>
                val composer = second as Composer
                val changed = third as Int
                // shouldExecute receives false only when the bitmask's 0x11 bits equal exactly 16.
                // For example, changed = 16 gives 16 and 0x11 = 16, so the value is false, and
                // when shouldExecute returns false the content is skipped via skipToGroupEnd.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (flag) {
                        // Each flag branch opens a replace group with its own key, so switching
                        // flag discards the other branch's remembered click lambda instead of
                        // reusing a slot of the wrong kind.
                        composer.startReplaceGroup(-1514647668)
                        // This click lambda is built only on the first composition and then
                        // reused, because it depends on nothing that is re-checked here.
                        var onClick = composer.rememberedValue()
                        if (onClick === Composer.Empty) {
                            onClick = BuyCreditsViewLambda5(state, 14)
                            composer.updateRememberedValue(onClick)
                        }
                        CardKt.IconButton(onClick as Function0<*>, null, false, null, null, DocumentUtils.stateIconButtonContent,
                                composer, 1572870, 62)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1514142399)
                        // Unlike the flag branch, the click lambda is rebuilt whenever a different
                        // controller instance is passed in, so it never keeps an old controller.
                        val controllerChanged = composer.changedInstance(controller)
                        var onClick = composer.rememberedValue()
                        if (controllerChanged || onClick === Composer.Empty) {
                            onClick = `NavController$$ExternalSyntheticLambda0`(controller, 11)
                            composer.updateRememberedValue(onClick)
                        }
                        CardKt.IconButton(onClick as Function0<*>, null, false, null, null, DocumentUtils.navIconButtonContent,
                                composer, 1572864, 62)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val position = primary as TextFieldScrollerPosition
                val interactionSource = secondary as MutableInteractionSourceImpl
                val composer = second as Composer
                composer.startReplaceGroup(-2137546592)
                // Reads the ambient layout direction, which also makes this group recompose when
                // the direction changes.
                val isRtl = composer.consume(LocalLayoutDirection) == LayoutDirection.Rtl
                // Horizontal scrolling is reversed only for right-to-left layouts.
                val reverseDirection = position.orientation == Orientation.Vertical || !isRtl
                // Rebuilds the delta handler only when the position object changes.
                val positionChanged = composer.changed(position)
                var onDelta = composer.rememberedValue()
                if (positionChanged || onDelta === Composer.Empty) {
                    onDelta = `TextKt$$ExternalSyntheticLambda0`(17, position)
                    composer.updateRememberedValue(onDelta)
                }
                // The scrollable state below is created once and receives this updated-state
                // holder rather than onDelta itself, so later onDelta instances stay reachable
                // without recreating the scrollable state.
                val deltaState = Updater.rememberUpdatedState(onDelta as Function1<*, *>, composer)
                var remembered = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    val lambda = DialogViewLambda9(deltaState, 2)
                    val defaultState = DefaultScrollableState(lambda)
                    composer.updateRememberedValue(defaultState)
                    remembered = defaultState
                }
                val scrollableState = remembered as ScrollableState
                // The or operator does not short-circuit, so both changed() calls run on every
                // composition and the composer's slot sequence stays the same whatever the first
                // result is.
                val stateChanged = composer.changed(scrollableState) or composer.changed(position)
                var wrapped = composer.rememberedValue()
                if (stateChanged || wrapped === Composer.Empty) {
                    wrapped = `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`(scrollableState, position)
                    composer.updateRememberedValue(wrapped)
                }
                // reverseDirection is true for every vertical field and for horizontal fields
                // outside RTL layouts. For example, a horizontal field in an RTL layout gives
                // false. Scrolling is enabled only when flag is set and the position has a nonzero
                // maximum.
                val modifier = Modifier.scrollable(
                        state = wrapped as `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`,
                        orientation = position.orientation,
                        enabled = flag && position.maximum != 0.0f,
                        reverseDirection = reverseDirection,
                        interactionSource = interactionSource)
                composer.endReplaceGroup()
                return modifier
            }
            2 -> {
                val widthState = primary as ParcelableSnapshotMutableIntState
                val heightState = secondary as ParcelableSnapshotMutableIntState
                val scope = first as MeasureScope
                val measurable = second as Measurable
                val constraints = third as Constraints
                // constrainWidth and constrainHeight clamp the state values into the incoming
                // bounds, so the constraints built below always keep min ≤ max. For example, a
                // maximum width of 400 and a widthState of 500 give width 400.
                val width = constraints.constrainWidth(widthState.intValue)
                val height = constraints.constrainHeight(heightState.intValue)
                // With flag set, minWidth and maxWidth both become the clamped width, forcing that
                // exact width. Without it, the incoming width range is kept unchanged.
                val minWidth = if (flag) width else constraints.minWidth
                val maxWidth = if (!flag) constraints.maxWidth else width
                // Only the maximum height is lowered to the clamped height, and the minimum height
                // stays as given. For example, with maxHeight 300 and heightState 120, the child
                // is measured with a maxHeight of 120.
                val placeable = measurable.measure(constraints.copy(minWidth = minWidth, maxWidth = maxWidth, maxHeight = height))
                val placeableWidth = placeable.width
                val placeableHeight = placeable.height
                val lambda = `BadgeKt$$ExternalSyntheticLambda3`(placeable, 13)
                // The layout takes the child's measured size, not the state values, so a child
                // narrower than the allowed range shrinks this node too.
                return scope.layout(placeableWidth, placeableHeight, emptyMap(), lambda)
            }
            else -> {
                val item = primary as PhoneConfigItem
                val context = secondary as Context
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The incoming and outgoing chips are emitted on every executed composition.
                    // Only the SMS chip depends on flag.
                    PhoneConfigListViewKt.StateChip(drawable.icon_phone_incoming,
                            MathKt.stringResource(string.pc_incoming, composer),
                            MathKt.stringResource(if (item.isIncomingEnabled) string.pc_enabled else string.pc_disabled, composer),
                            item.isIncomingEnabled, null, composer, 0, 16)
                    PhoneConfigListViewKt.StateChip(drawable.icon_phone_outgoing,
                            MathKt.stringResource(string.pc_outgoing, composer),
                            MathKt.stringResource(if (item.isOutgoingEnabled) string.pc_enabled else string.pc_disabled, composer),
                            item.isOutgoingEnabled, null, composer, 0, 16)
                    if (flag) {
                        composer.startReplaceGroup(1508883000)
                        val numberType = item.numberType
                        val smsStatus = item.smsStatus
                        val isUsCanadaNumber = item.countryCode == "1"
                        val smsPid = item.smsPid
                        // Derive the SMS state from the number's SMS status, provider and country code.
                        val smsState: SmsState
                        // An SMS provider id other than 0 combined with status 1 gives ENABLED
                        // whatever the country code is. Otherwise only country code "1" can reach
                        // the per-status mapping. For example, code "1", status 0 and numberType
                        // "0" give NOT_AVAILABLE, while numberType "2" gives NOT_ENABLED.
                        if (smsPid != 0 && smsStatus == 1) {
                            smsState = SmsState.ENABLED
                        } else if (isUsCanadaNumber && (smsStatus != 0 || numberType != "0" && numberType != "4")) {
                            if (smsStatus == 0) {
                                smsState = SmsState.NOT_ENABLED
                            } else if (smsStatus == 2) {
                                smsState = SmsState.REQUESTED
                            } else if (smsStatus == 3) {
                                smsState = SmsState.IN_PROGRESS
                            } else if (smsStatus == 4) {
                                smsState = SmsState.REJECTED
                            } else {
                                // Any unlisted status falls here, including status 1 when smsPid
                                // is 0.
                                smsState = SmsState.NONE
                            }
                        } else {
                            smsState = SmsState.NOT_AVAILABLE
                        }
                        val smsIcon = com.zoho.zdialer.R.drawable.icon_sms
                        val smsLabel = MathKt.stringResource(string.pc_sms, composer)
                        val stateText: String
                        // The label is chosen by the enum's ordinal rather than by its name, so
                        // reordering the SmsState constants changes which text each state shows.
                        when (smsState.ordinal) {
                            0 -> stateText = context.getString(string.pc_enabled)
                            1 -> stateText = context.getString(string.pc_not_avail)
                            2 -> stateText = context.getString(string.pc_sms_not_enabled)
                            3 -> stateText = context.getString(string.pc_requested)
                            4 -> stateText = context.getString(string.pc_in_progress)
                            5 -> stateText = context.getString(string.pc_rejected)
                            6 -> stateText = "-"
                            else -> {
                                `TransportImpl$$ExternalSyntheticLambda0`.`m$1`()
                                return null
                            }
                        }
                        val isEnabled = smsState == SmsState.ENABLED
                        // The hint stays null for every state except NOT_AVAILABLE. Each side
                        // opens a group with its own key, and the single endReplaceGroup after the
                        // if closes whichever group was opened.
                        var hint: String? = null
                        if (smsState == SmsState.NOT_AVAILABLE) {
                            composer.startReplaceGroup(1018517599)
                            hint = MathKt.stringResource(string.pc_sms_only_us_ca, composer)
                        } else {
                            composer.startReplaceGroup(1509320936)
                        }
                        composer.endReplaceGroup()
                        PhoneConfigListViewKt.StateChip(smsIcon, smsLabel, stateText, isEnabled, hint, composer, 0, 0)
                        composer.endReplaceGroup()
                    } else {
                        // An empty group is still opened and closed, so the group structure
                        // matches between the flag and no-flag compositions.
                        composer.startReplaceGroup(1509364461)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /**
     * Fills the same fields as the primary constructor but takes flag first and types secondary as
     * MutableState.
     */
    constructor(flag: Boolean, primary: Any?, state: MutableState<*>, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.primary = primary
        this.secondary = state
    }
}
