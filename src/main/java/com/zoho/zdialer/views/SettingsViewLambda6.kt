/*
 * Draws one of two Compose bodies from a single function object: the settings screen or the number
 * purchase action bar. Each constructor stores its arguments in the same fields, whose types
 * depend on the variant. invoke casts those fields back to the types for that variant. The
 * settings body sets the status bar colour, lays out a Scaffold, overlays a loading view while
 * loading is true, and shows the diagnose dialog. The purchase body emits a column holding a
 * divider and a row with a cancel button and a purchase button of equal weight.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.navigation.NavHostController
import androidx.work.`OperationKt$$ExternalSyntheticLambda0`
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.voicesdk.ui.logs.LogsListViewLambda54
import com.zoho.zdialer.R
import com.zoho.zdialer.views.numbers.NumberUtilsKt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda47
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.numbers.AvailableNumber
import kotlinx.coroutines.CoroutineScope
import kotlin.math.MathKt

/**
 * Composable body shared by the settings screen (variant 0) and the number purchase
 * action bar (variant 1); the captured values are read according to [variant].
 */
class SettingsViewLambda6 : Function2<Any?, Any?, Unit> {
    /**
     * Set only by the constructors, to 0 or 1; invoke treats any value other than 0 as the
     * purchase bar.
     */
    val variant: Int
    /**
     * Holds a NavHostController in variant 0 and the cancel callback in variant 1.
     */
    val navOrCancel: Any
    val context: Context
    val logger: Logger
    val loading: MutableState<Boolean>
    /**
     * Holds the first activity-result launcher in variant 0 and the purchase-completed callback in
     * variant 1.
     */
    val launcherOrCallback: Any
    /**
     * Holds the second launcher in variant 0 and the SnapshotStateList in variant 1.
     */
    val launcherOrList: Any
    val firstState: MutableState<*>
    val secondState: MutableState<*>
    val thirdState: MutableState<*>
    val fourthState: MutableState<*>
    val fifthState: MutableState<*>
    val sixthState: MutableState<*>
    /**
     * The last three fields hold the seventh state, eighth state and diagnose-dialog state in
     * variant 0, and the AvailableNumber, ToasterState and CoroutineScope in variant 1.
     */
    val stateOrNumber: Any
    val stateOrToaster: Any
    val stateOrScope: Any

    /**
     * Builds the settings-screen variant; it fills every field, using the shared Any fields for
     * the navigation controller, both launchers and the last three states.
     */
    constructor(
        controller: NavHostController,
        context: Context,
        logger: Logger,
        loading: MutableState<Boolean>,
        launcher: ManagedActivityResultLauncher<*, *>,
        secondLauncher: ManagedActivityResultLauncher<*, *>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
        seventhState: MutableState<*>,
        eighthState: MutableState<*>,
        diagnoseDialog: MutableState<Boolean>
    ) {
        variant = 0
        navOrCancel = controller
        this.context = context
        this.logger = logger
        this.loading = loading
        launcherOrCallback = launcher
        launcherOrList = secondLauncher
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        stateOrNumber = seventhState
        stateOrToaster = eighthState
        stateOrScope = diagnoseDialog
    }

    /**
     * Builds the purchase-bar variant; the cancel callback, number, toaster, scope, purchase
     * callback and list go into the shared Any fields.
     */
    constructor(
        onCancel: Function0<*>,
        number: AvailableNumber,
        context: Context,
        toasterState: ToasterState,
        scope: CoroutineScope,
        onPurchased: Function0<*>,
        logger: Logger,
        loading: MutableState<Boolean>,
        list: SnapshotStateList<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>
    ) {
        variant = 1
        navOrCancel = onCancel
        stateOrNumber = number
        this.context = context
        stateOrToaster = toasterState
        stateOrScope = scope
        launcherOrCallback = onPurchased
        this.logger = logger
        this.loading = loading
        launcherOrList = list
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
    }

    /**
     * The casts are unchecked, so a field whose runtime type does not match the variant fails with
     * ClassCastException only when invoke runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        // rememberedValue returns this sentinel when nothing has been stored in the current slot
        // yet; the remember checks below compare against it.
        val empty = Composer.Companion.Empty
        when (variant) {
            0 -> {
                val controller = navOrCancel as NavHostController
                val launcher = launcherOrCallback as ManagedActivityResultLauncher<*, *>
                val secondLauncher = launcherOrList as ManagedActivityResultLauncher<*, *>
                val seventhState = stateOrNumber as MutableState<*>
                val eighthState = stateOrToaster as MutableState<*>
                val diagnoseDialog = stateOrScope as MutableState<Boolean>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // When the low two bits of changed equal 2, the caller reports that no parameter
                // changed, so the composer may skip this body and jump to the group end in the
                // else branch.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Takes the background from the current Material colour scheme; when the SDK,
                    // profile or preference is missing, the dark-theme flag defaults to false, and
                    // its inverse is passed with the colour.
                    val background = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background
                    val darkTheme = ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme ?: false
                    UIUtilsKt.SetStatusBarColor_Iv8Zu3U(background, !darkTheme, composer, 0)
                    // Following the Material3 Scaffold parameter order, the first remembered
                    // lambda fills the topBar slot and SettingsContentLambda fills the content
                    // slot; the integer keys keep each lambda instance stable across
                    // recompositions.
                    CardKt.Scaffold_TvnljyQ(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -534686712,
                            ZohoVoiceSDKLambda47(controller, context, logger, loading, 13),
                            composer
                        ),
                        null,
                        null,
                        null,
                        0,
                        0L,
                        0L,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -751184557,
                            SettingsContentLambda(
                                context,
                                launcher,
                                secondLauncher,
                                firstState,
                                loading,
                                secondState,
                                thirdState,
                                fourthState,
                                fifthState,
                                sixthState,
                                seventhState,
                                eighthState,
                                diagnoseDialog,
                                logger
                            ),
                            composer
                        ),
                        composer,
                        805306416,
                        509
                    )
                    // The two branches use replace groups with distinct keys, so switching loading
                    // on or off swaps the LoadingView in or out; the empty group keeps the group
                    // structure the same in both branches.
                    if (loading.value) {
                        composer.startReplaceGroup(1586981689)
                        UIUtilsKt.LoadingView(null, composer, 0, 1)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1587017246)
                        composer.end(false)
                    }
                    val diagnoseTitle = MathKt.stringResource(R.string.diagnose, composer)
                    val showDiagnose = diagnoseDialog.value
                    // The dismiss action is created once, on first composition, and then reused;
                    // it is not keyed on diagnoseDialog, so a different state object passed later
                    // would still be bound to the first one.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = CallViewStateAction(diagnoseDialog, 15)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // Reading diagnoseDialog.value in this scope makes the dialog recompose when
                    // that state flips; the content and action lambdas are shared objects from
                    // CallViewKt.
                    UIUtilsKt.DialogView(
                        diagnoseTitle,
                        showDiagnose,
                        onDismiss as Function0<*>,
                        false,
                        CallViewKt.diagnoseDialogContent,
                        CallViewKt.diagnoseDialogActions,
                        composer,
                        221568,
                        8
                    )
                } else {
                    // Reached only when the skip check above allows skipping, so the previous
                    // output stays in place.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Variant 1 recovers its callbacks, number, toaster, scope and list from the
                // shared fields.
                val onCancel = navOrCancel as Function0<*>
                val number = stateOrNumber as AvailableNumber
                val toasterState = stateOrToaster as ToasterState
                val scope = stateOrScope as CoroutineScope
                val onPurchased = launcherOrCallback as Function0<*>
                val list = launcherOrList as SnapshotStateList<*>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val companion = Modifier.Companion
                    // imePadding keeps the column above the on-screen keyboard when it is shown.
                    val columnModifier = OffsetKt.imePadding(companion)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    // Opens the column's layout node; it must be closed by the second end(true) at
                    // the bottom, after the row inside it is closed.
                    composer.startReusableNode()
                    val nodeConstructor = LayoutNode.Constructor
                    // inserting is true on first composition, so a new LayoutNode is created; on
                    // later passes the existing node is reused and only its properties are
                    // updated.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, columnKeyHash, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // Draws a divider as the column's first child, above the button row.
                    CardKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
                    // The row fills the width and has 15dp horizontal and 10dp vertical padding.
                    val rowModifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 15.0f, 10.0f)
                    // Children are spaced 10dp apart and aligned to the top of the row.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.SpacedAligned(
                            10.0f,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(4)
                        ),
                        Alignment.Companion.Top,
                        composer,
                        6
                    )
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    // Opens the row's node inside the column and sets its policy, locals, key hash
                    // and modifier, in the same order used for the column.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    val loading = this.loading
                    // Cancel is enabled by isPurchaseLoading, while purchase uses loading.value
                    // directly, so the two buttons do not share one enable rule.
                    val cancelEnabled = !NumberUtilsKt.isPurchaseLoading(loading)
                    // Inline form of weight(1f)
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Both buttons get weight 1 with fill, so they split the row equally, each
                    // with a minimum height of 48dp. Example: on a 360dp-wide screen, 30dp of
                    // padding and 10dp of spacing leave 320dp, so each button is 160dp wide.
                    CardKt.OutlinedButton(
                        onCancel,
                        SizeKt.`heightIn_VpY3zN4$default`(
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                            48.0f,
                            0.0f,
                            2
                        ),
                        cancelEnabled,
                        null,
                        null,
                        null,
                        null,
                        NumberUtilsKt.cancelButtonContent,
                        composer,
                        805306368,
                        504
                    )
                    val purchaseEnabled = !loading.value
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    val purchaseModifier = SizeKt.`heightIn_VpY3zN4$default`(
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        48.0f,
                        0.0f,
                        2
                    )
                    // Uses the non-short-circuit or so every changed call runs, since each call
                    // reads and updates its own slot. The list, loading and the six states are not
                    // checked, so changing only those keeps the existing action.
                    val invalid = composer.changedInstance(number) or
                            composer.changedInstance(context) or
                            composer.changed(toasterState) or
                            composer.changedInstance(scope) or
                            composer.changed(onPurchased) or
                            composer.changedInstance(logger)
                    var onPurchase = composer.rememberedValue()
                    if (invalid || onPurchase === empty) {
                        // Rebuilt only when a checked input changed or nothing is stored yet; the
                        // new instance is stored and then used as the purchase button's click
                        // handler.
                        val purchaseAction = LogsListViewLambda54(
                            number,
                            context,
                            toasterState,
                            list,
                            loading,
                            firstState,
                            secondState,
                            thirdState,
                            scope,
                            onPurchased,
                            fourthState,
                            logger,
                            fifthState,
                            sixthState
                        )
                        composer.updateRememberedValue(purchaseAction)
                        onPurchase = purchaseAction
                    }
                    // The button's content lambda is remembered under its own key and is given the
                    // loading state.
                    CardKt.Button(
                        onPurchase as Function0<*>,
                        purchaseModifier,
                        purchaseEnabled,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(-819604152, ProfileViewStateContent(loading, 5), composer),
                        composer,
                        805306368,
                        504
                    )
                    // Closes the row node first and then the column node, matching the two
                    // startReusableNode calls in reverse order.
                    composer.end(true)
                    composer.end(true)
                } else {
                    // Skips the whole bar when the skip check above allows skipping, leaving both
                    // nodes unchanged.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
