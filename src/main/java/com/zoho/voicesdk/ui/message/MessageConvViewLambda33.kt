/*
 * Draws a contact's action buttons and their dropdown menu in Compose, with one class serving as
 * two composable lambdas. The classId 0 instance emits two IconButtons and a DropdownMenu whose
 * expanded flag comes from showMenu, and it builds a classId 1 instance as the menu content. That
 * instance emits up to three DropdownMenuItems whose handlers receive the shared MutableState
 * holders for the menu, dialogs and timers. Handlers are cached in the composer's remembered slots
 * and rebuilt only when their checked inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import android.content.Context

import composebridge.AndroidMenu_androidKt
import composebridge.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.DateTimerPickerLambda7
import com.zoho.voicesdk.ui.call.DialerScreenLambda20
import com.zoho.voicesdk.utils.RemoteImageLambda3
import com.zoho.zdialer.views.CallViewLambda12
import com.zoho.zvoicesdk.common.Logger

import kotlinx.coroutines.CoroutineScope
import composebridge.end
import composebridge.shouldExecute

// classId 0 draws the row of action buttons with its dropdown menu; classId 1 draws the menu items.
class MessageConvViewLambda33 : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Each field is set once by one of the two constructors, and classId alone decides which
     * branch invoke runs.
     */
    val classId: Int
    val contactName: String
    val contactNumber: String
    val toaster: ToasterState
    val context: Context
    val showMenu: MutableState<Boolean>
    val label: String
    val scope: CoroutineScope
    val logger: Logger
    val showDialog: MutableState<Any?>
    val numberpopup: MutableState<Any?>
    val satartime: MutableState<Any?>
    val selectedtimer: MutableState<Any?>
    val endtime: MutableState<Any?>

    constructor(
        contactName: String,
        contactNumber: String,
        toaster: ToasterState,
        context: Context,
        showMenu: MutableState<Boolean>,
        label: String,
        scope: CoroutineScope,
        logger: Logger,
        showDialog: MutableState<Any?>,
        numberpopup: MutableState<Any?>,
        satartime: MutableState<Any?>,
        selectedtimer: MutableState<Any?>,
        endtime: MutableState<Any?>,
    ) {
        // The two constructors take the same types in a different order, and only that order keeps
        // their signatures apart; the argument order, not any value, decides whether classId is 0
        // or 1.
        this.classId = 0
        this.contactName = contactName
        this.contactNumber = contactNumber
        this.toaster = toaster
        this.context = context
        this.showMenu = showMenu
        this.label = label
        this.scope = scope
        this.logger = logger
        this.showDialog = showDialog
        this.numberpopup = numberpopup
        this.satartime = satartime
        this.selectedtimer = selectedtimer
        this.endtime = endtime
    }

    /**
     * Called from classId 0 with contactName and contactNumber in the same order as the primary
     * constructor, so each field holds the value its name describes.
     */
    constructor(
        contactName: String,
        contactNumber: String,
        label: String,
        toaster: ToasterState,
        context: Context,
        scope: CoroutineScope,
        logger: Logger,
        showMenu: MutableState<Boolean>,
        showDialog: MutableState<Any?>,
        numberpopup: MutableState<Any?>,
        satartime: MutableState<Any?>,
        selectedtimer: MutableState<Any?>,
        endtime: MutableState<Any?>,
    ) {
        this.classId = 1
        this.contactName = contactName
        this.contactNumber = contactNumber
        this.label = label
        this.toaster = toaster
        this.context = context
        this.scope = scope
        this.logger = logger
        this.showMenu = showMenu
        this.showDialog = showDialog
        this.numberpopup = numberpopup
        this.satartime = satartime
        this.selectedtimer = selectedtimer
        this.endtime = endtime
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Composer.Empty marks a slot that has never been written, so the === comparisons against
        // it detect the first composition.
        val empty = Composer.Empty
        when (classId) {
            0 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // changed compares the strings and toaster by equality, while changedInstance
                    // compares context by identity; any true result makes invalid true, so a
                    // different contactName alone rebuilds the handler below.
                    var invalid = composer.changed(contactName)
                    invalid = invalid or composer.changed(contactNumber)
                    invalid = invalid or composer.changed(toaster)
                    invalid = invalid or composer.changedInstance(context)
                    // Each rememberedValue call reads the next slot in order, so the remember
                    // blocks in this branch must keep the same sequence on every composition or
                    // they would read each other's cached handlers.
                    var onAction = composer.rememberedValue()
                    if (invalid || onAction === empty) {
                        onAction = CallViewLambda12(contactName, contactNumber, toaster, context, 8)
                        composer.updateRememberedValue(onAction)
                    }
                    CardKt.IconButton(
                        onAction as () -> Unit, null, false, null, null, NewMessageViewKt.lambda181869642,
                        composer, 1572864, 62
                    )
                    var onOpenMenu = composer.rememberedValue()
                    // This handler has no change check, so it is created on the first composition
                    // only and the same object is reused afterwards.
                    if (onOpenMenu === empty) {
                        onOpenMenu = RemoteImageLambda3(showMenu, 4)
                        composer.updateRememberedValue(onOpenMenu)
                    }
                    CardKt.IconButton(
                        onOpenMenu as () -> Unit, null, false, null, null, NewMessageViewKt.lambda1535251891,
                        composer, 1572870, 62
                    )
                    // Reading showMenu.value during composition subscribes this group to it, so
                    // writing that state recomposes the menu with the new expanded value.
                    val expanded = showMenu.value
                    var onDismissRequest = composer.rememberedValue()
                    if (onDismissRequest === empty) {
                        onDismissRequest = RemoteImageLambda3(showMenu, 5)
                        composer.updateRememberedValue(onDismissRequest)
                    }
                    AndroidMenu_androidKt.DropdownMenu_IlH_yew(
                        expanded, onDismissRequest as () -> Unit, null, 0L, null, null, null, 0L, 0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -1285601821,
                            MessageConvViewLambda33(
                                contactName, contactNumber, label, toaster, context, scope, logger,
                                showMenu, showDialog, numberpopup, satartime, selectedtimer, endtime
                            ),
                            composer
                        ),
                        composer, 48, 2044
                    )
                } else {
                    // When shouldExecute reports that nothing needs to run, skipToGroupEnd jumps
                    // past this group and keeps what the previous composition emitted, remembered
                    // handlers included.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // This compares the name with the number; the
                    // extra item shows only when they are equal, e.g. a contact with no saved
                    // name.
                    if (contactName == contactNumber) {
                        // The two branches open groups with different keys, so when contactName
                        // and contactNumber start or stop matching, the conditional item's slots
                        // are replaced as a whole rather than matched against the other branch's.
                        composer.startReplaceGroup(-1140376737)
                        val conditionalItemText = NewMessageViewKt.lambda1082764622
                        // Only contactNumber is checked; showMenu is passed as the same holder, so
                        // MessageConvViewLambda53 is rebuilt only when the number changes or the
                        // slot is empty.
                        val invalid = composer.changed(contactNumber)
                        var onConditionalItem = composer.rememberedValue()
                        if (invalid || onConditionalItem === empty) {
                            onConditionalItem = MessageConvViewLambda53(contactNumber, showMenu, 1)
                            composer.updateRememberedValue(onConditionalItem)
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(
                            conditionalItemText, onConditionalItem as () -> Unit, null, null, null, false, null,
                            null, composer, 6, 508
                        )
                        composer.end(false)
                    } else {
                        // The empty group keeps the group structure balanced when the conditional
                        // item is absent, so the two items after it are reached the same way in
                        // both cases.
                        composer.startReplaceGroup(-1139208161)
                        composer.end(false)
                    }
                    // The text is a composable lambda over showDialog, while the click handler
                    // below is remembered once and captures showMenu, showDialog, numberpopup and
                    // satartime.
                    val firstItemText = Expect_jvmKt.rememberComposableLambda(
                        -1286743629, DateTimerPickerLambda7(showDialog, 28), composer
                    )
                    var onFirstItem = composer.rememberedValue()
                    if (onFirstItem === empty) {
                        onFirstItem = CallViewLambda12(showMenu, showDialog, numberpopup, satartime)
                        composer.updateRememberedValue(onFirstItem)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        firstItemText, onFirstItem as () -> Unit, null, null, null, false, null,
                        null, composer, 54, 508
                    )
                    val secondItemText = Expect_jvmKt.rememberComposableLambda(
                        1213490730, DateTimerPickerLambda7(selectedtimer, 29), composer
                    )
                    // label, contactNumber and toaster are compared by equality and context, scope
                    // and logger by identity; the MutableState holders passed alongside them are
                    // not checked, so only a change to one of these six rebuilds
                    // DialerScreenLambda20.
                    var invalid = composer.changed(label) or composer.changed(contactNumber)
                    invalid = invalid or composer.changed(toaster)
                    invalid = invalid or composer.changedInstance(context)
                    invalid = invalid or composer.changedInstance(scope)
                    invalid = invalid or composer.changedInstance(logger)
                    var onSecondItem = composer.rememberedValue()
                    if (invalid || onSecondItem === empty) {
                        onSecondItem = DialerScreenLambda20(
                            showMenu, label, contactNumber, selectedtimer, endtime, toaster,
                            context, scope, logger
                        )
                        composer.updateRememberedValue(onSecondItem)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(
                        secondItemText, onSecondItem as () -> Unit, null, null, null, false, null,
                        null, composer, 6, 508
                    )
                } else {
                    // The same skip path applies to the menu items, so nothing in this branch is
                    // rebuilt while the composer skips.
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
