/*
 * Builds the dialer screen's Compose content in two layers that share one set of state holders. An
 * instance of kind 0, made by the first constructor, sets the status bar colour, draws a full-size
 * Surface and the toaster, and builds a kind 1 instance from its own fields through the second
 * constructor as the Surface content. The kind 1 layer composes a BoxWithConstraints around three
 * remembered content lambdas, then the status selection dialog and the country picker. Kind 1
 * reads showStatusDialog, countryNameRef and countryMapRef itself; every other field is only
 * passed on to child lambdas and calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.call

import composebridge.OffsetKt
import composebridge.SizeKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.Clipboard
import com.dokar.sonner.`Platform_androidKt$$ExternalSyntheticLambda2`
import com.dokar.sonner.ToasterState
import com.dokar.sonner.UtilKt
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.DialogViewLambda2
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.im.IMListViewLambda12
import com.zoho.voicesdk.utils.RemoteImageKt
import com.zoho.zdialer.views.SettingsViewLambda9
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import okhttp3.internal.ws.`RealWebSocket$$ExternalSyntheticLambda3`
import org.json.JSONArray
import composebridge.shouldExecute

/**
 * Compose calls invoke with the composer and an Int; the branch that runs depends only on kind,
 * which is fixed by the constructor that built the instance.
 */
class DialerScreenLambda1 : Function2<Any?, Any?, Any?> {
    // 0: status bar, surface and toaster around the dialer; 1: the dialer content inside the surface
    val kind: Int
    /**
     * Drawn by the kind 0 Toaster and also handed to DialerScreenLambda6 and DialerScreenLambda8
     * in kind 1.
     */
    val toasterState: ToasterState
    /**
     * Its element must already hold a MutableState when kind 1 composes, because it is cast for
     * CountryPickerView.
     */
    val countryNameRef: Ref.ObjectRef<Any?>
    /**
     * Its element must be a Map; kind 1 gives the picker a fresh toMutableMap copy on each pass,
     * so the picker's changes to that copy never reach this map.
     */
    val countryMapRef: Ref.ObjectRef<Any?>
    val tabState: MutableState<Any?>
    /**
     * Its value must be a Boolean, because kind 1 casts it to decide whether the status dialog
     * shows.
     */
    val showStatusDialog: MutableState<Any?>
    val statusState: MutableState<Any?>
    val statusListState: MutableState<Any?>
    val selectionRef: Ref.ObjectRef<Any?>
    val resultState: MutableState<Any?>
    val callback: Function1<*, *>
    val inputText: MutableState<Any?>
    val hasInput: MutableState<Any?>
    val logger: Logger
    /**
     * Passed only to DialerScreenLambda6.
     */
    val screenState: MutableState<Any?>
    val statusMap: Map<*, *>
    val selectedIndex: ParcelableSnapshotMutableIntState
    val pickerState: MutableState<Any?>
    /**
     * Passed only to SettingsViewLambda9.
     */
    val settingsState: MutableState<Any?>
    val clipboard: Clipboard
    val copiedState: MutableState<Any?>
    val matchRef: Ref.ObjectRef<Any?>
    val jsonArray: JSONArray
    /**
     * Passed only to DialerScreenLambda8.
     */
    val sheetState: MutableState<Any?>

    /**
     * Both constructors take the same types in a different order, with ToasterState first here and
     * Ref.ObjectRef first in the other, so reordering either list can make a caller build the
     * wrong kind.
     */
    constructor(
        toasterState: ToasterState,
        countryNameRef: Ref.ObjectRef<Any?>,
        countryMapRef: Ref.ObjectRef<Any?>,
        tabState: MutableState<Any?>,
        showStatusDialog: MutableState<Any?>,
        statusState: MutableState<Any?>,
        statusListState: MutableState<Any?>,
        selectionRef: Ref.ObjectRef<Any?>,
        resultState: MutableState<Any?>,
        callback: Function1<*, *>,
        inputText: MutableState<Any?>,
        hasInput: MutableState<Any?>,
        logger: Logger,
        screenState: MutableState<Any?>,
        statusMap: Map<*, *>,
        selectedIndex: ParcelableSnapshotMutableIntState,
        pickerState: MutableState<Any?>,
        settingsState: MutableState<Any?>,
        clipboard: Clipboard,
        copiedState: MutableState<Any?>,
        matchRef: Ref.ObjectRef<Any?>,
        jsonArray: JSONArray,
        sheetState: MutableState<Any?>,
    ) {
        kind = 0
        this.toasterState = toasterState
        this.countryNameRef = countryNameRef
        this.countryMapRef = countryMapRef
        this.tabState = tabState
        this.showStatusDialog = showStatusDialog
        this.statusState = statusState
        this.statusListState = statusListState
        this.selectionRef = selectionRef
        this.resultState = resultState
        this.callback = callback
        this.inputText = inputText
        this.hasInput = hasInput
        this.logger = logger
        this.screenState = screenState
        this.statusMap = statusMap
        this.selectedIndex = selectedIndex
        this.pickerState = pickerState
        this.settingsState = settingsState
        this.clipboard = clipboard
        this.copiedState = copiedState
        this.matchRef = matchRef
        this.jsonArray = jsonArray
        this.sheetState = sheetState
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                // shouldExecute gets the lowest bit of o1 and whether its low two bits differ from
                // 2: for o1 = 2 that is 0 and false, for o1 = 3 it is 1 and true. When it returns
                // false, nothing here is composed and the group is skipped.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The background colour of the color scheme in scope is also used for the
                    // status bar.
                    val background = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background
                    // A null anywhere in the SDK instance, profile or preference chain falls back
                    // to false.
                    val darktheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
                    // The flag is passed negated, so with no profile loaded the call receives
                    // true.
                    UIUtilsKt.SetStatusBarColor(background, !darktheme, composer, 0)
                    // The arguments of the nested instance follow the second constructor's order,
                    // with toasterState moved to thirteenth place.
                    SurfaceKt.Surface_T9BRK9s(
                        SizeKt.FillWholeMaxSize, null, 0L, 0L, 0.0f, 0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -506760217,
                            DialerScreenLambda1(
                                countryNameRef, countryMapRef, tabState, showStatusDialog, statusState,
                                statusListState, selectionRef, resultState, callback, inputText, hasInput, logger,
                                toasterState, screenState, statusMap, selectedIndex, pickerState, settingsState,
                                clipboard, copiedState, matchRef, jsonArray, sheetState
                            ),
                            composer
                        ),
                        composer, 12582918, 126
                    )
                    val alignment = Alignment.Companion.TopCenter
                    // This reads the same preference but compares it with true, so a null chain
                    // again gives false.
                    val darkToaster = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme == true
                    UtilKt.Toaster_dA2WHEY(
                        toasterState, null, 0, false, true, darkToaster, true, null, null, null, null, 0.0f, 0L,
                        0L, null, null, null, alignment, 0, 0, null, null, null, null, null, null, composer,
                        12779520
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = o as GapComposer
                val intValue = o1 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // DialerScreenLambda6 gets the tab, status and input holders together with
                    // callback, screenState and statusMap.
                    val impl = Expect_jvmKt.rememberComposableLambda(
                        1319529911,
                        DialerScreenLambda6(
                            tabState, showStatusDialog, statusState, statusListState, selectionRef, resultState,
                            callback, inputText, hasInput, logger, toasterState, screenState, statusMap
                        ),
                        composer
                    )
                    // SettingsViewLambda9 gets the country, picker, clipboard and copy state along
                    // with the input and match state.
                    val impl1 = Expect_jvmKt.rememberComposableLambda(
                        1559048894,
                        SettingsViewLambda9(
                            countryNameRef, selectedIndex, pickerState, settingsState, inputText, clipboard,
                            countryMapRef, copiedState, hasInput, selectionRef, matchRef, jsonArray, resultState,
                            logger
                        ),
                        composer
                    )
                    // DialerScreenLambda8 gets the input and match state with callback,
                    // toasterState, the picker holders and sheetState.
                    val impl2 = Expect_jvmKt.rememberComposableLambda(
                        -2045877417,
                        DialerScreenLambda8(
                            selectionRef, inputText, hasInput, matchRef, jsonArray, resultState, logger, callback,
                            toasterState, pickerState, selectedIndex, sheetState
                        ),
                        composer
                    )
                    val element = SizeKt.FillWholeMaxSize
                    // The three lambdas above reach the screen only through DialogViewLambda2, the
                    // content of this full-size box.
                    OffsetKt.BoxWithConstraints(
                        3078, composer,
                        Expect_jvmKt.rememberComposableLambda(-754275503, DialogViewLambda2(impl, impl1, impl2), composer),
                        null, element
                    )
                    val title = MathKt.stringResource(R.string.select_status, composer)
                    val showDialog = showStatusDialog.value as Boolean
                    // On the first pass the slot is Empty, so a CallScreenLambda38 bound to
                    // showStatusDialog is stored; later recompositions reuse that stored handler
                    // instead of making a new one.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === Composer.Companion.Empty) {
                        onDismiss = CallScreenLambda38(showStatusDialog, 10)
                        composer.updateRememberedValue(onDismiss)
                    }
                    UIUtilsKt.DialogView(
                        title, showDialog, onDismiss as Function0<*>, false, null,
                        Expect_jvmKt.rememberComposableLambda(
                            64058344,
                            IMListViewLambda12(statusMap, logger, statusListState, showStatusDialog, statusState),
                            composer
                        ),
                        composer, 200064, 16
                    )
                    // This composes on every kind 1 pass. The first callback captures
                    // countryNameRef with selectedIndex and pickerState, and the second captures
                    // only countryNameRef.
                    RemoteImageKt.CountryPickerView(
                        false, countryNameRef.element as MutableState<*>,
                        (countryMapRef.element as Map<Any?, Any?>).toMutableMap(),
                        `Platform_androidKt$$ExternalSyntheticLambda2`(countryNameRef, selectedIndex, pickerState, 27),
                        `RealWebSocket$$ExternalSyntheticLambda3`(countryNameRef, 3), composer,
                        0, 1
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * The kind 0 branch calls this with the same fields it was given.
     */
    constructor(
        countryNameRef: Ref.ObjectRef<Any?>,
        countryMapRef: Ref.ObjectRef<Any?>,
        tabState: MutableState<Any?>,
        showStatusDialog: MutableState<Any?>,
        statusState: MutableState<Any?>,
        statusListState: MutableState<Any?>,
        selectionRef: Ref.ObjectRef<Any?>,
        resultState: MutableState<Any?>,
        callback: Function1<*, *>,
        inputText: MutableState<Any?>,
        hasInput: MutableState<Any?>,
        logger: Logger,
        toasterState: ToasterState,
        screenState: MutableState<Any?>,
        statusMap: Map<*, *>,
        selectedIndex: ParcelableSnapshotMutableIntState,
        pickerState: MutableState<Any?>,
        settingsState: MutableState<Any?>,
        clipboard: Clipboard,
        copiedState: MutableState<Any?>,
        matchRef: Ref.ObjectRef<Any?>,
        jsonArray: JSONArray,
        sheetState: MutableState<Any?>,
    ) {
        kind = 1
        this.countryNameRef = countryNameRef
        this.countryMapRef = countryMapRef
        this.tabState = tabState
        this.showStatusDialog = showStatusDialog
        this.statusState = statusState
        this.statusListState = statusListState
        this.selectionRef = selectionRef
        this.resultState = resultState
        this.callback = callback
        this.inputText = inputText
        this.hasInput = hasInput
        this.logger = logger
        this.toasterState = toasterState
        this.screenState = screenState
        this.statusMap = statusMap
        this.selectedIndex = selectedIndex
        this.pickerState = pickerState
        this.settingsState = settingsState
        this.clipboard = clipboard
        this.copiedState = copiedState
        this.matchRef = matchRef
        this.jsonArray = jsonArray
        this.sheetState = sheetState
    }
}
