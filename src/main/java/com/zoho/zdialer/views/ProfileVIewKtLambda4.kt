/*
 * Builds one of two Compose bodies from a single Function2 that the composer invokes with itself
 * and an Int of change flags, and switching_field, which each constructor fixes, picks the body.
 * Kind 0 places a TopAppBar and wraps ProfileVIewKtLambda1 and ProfileVIewKtLambda7 in remembered
 * composable lambdas, passing ProfileVIewKtLambda7 all the refs, states, the keyboard controller
 * and the logger. Kind 1 emits a Column of five clickable Rows, each with a weighted Text and,
 * only in the row whose position equals the selected tab Int, a tinted check icon. The first four
 * rows click through to ProfileVIewKtLambda14 with kinds 1 to 4, and the fifth uses a remembered
 * LogsListViewKtLambda46.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import androidx.work.`OperationKt$$ExternalSyntheticLambda0`
import coil.util._Lifecycles
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.logs.LogsListViewKtLambda46
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import kotlin.math.MathKt

// Shared composable body: kind 0 draws the top app bar, kind 1 the list of log categories.
// The captured values in each field differ by kind, as the field names tell.
class ProfileVIewKtLambda4 : Function2<Any?, Any?, Any?> {
    /**
     * Kind 1 stores the NavHostController here and reads it back for the fifth row's remembered
     * click handler. Kind 0 stores a Function0, which it hands to ProfileVIewKtLambda1 together
     * with the number 5.
     */
    val navControllerOrCallback: Any?
    val selectedTabOrToaster: Any?
    val context: Context
    /**
     * Both kinds use firstRef, secondRef and thirdRef directly. They are forwarded unchanged to
     * ProfileVIewKtLambda7 in kind 0 and to every ProfileVIewKtLambda14 in kind 1.
     */
    val firstRef: Ref.ObjectRef<*>
    val secondRef: Ref.ObjectRef<*>
    val thirdRef: Ref.ObjectRef<*>
    /**
     * In kind 0 this field and the next three hold Ref.ObjectRef values (fourth to seventh). In
     * kind 1 the first two of them hold ParcelableSnapshotMutableLongState values and the last two
     * hold SnapshotStateMap values. invoke casts each field to the type its kind's constructor
     * stored.
     */
    val fourthRefOrFirstLongState: Any?
    val fifthRefOrSecondLongState: Any?
    val sixthRefOrFirstMap: Any?
    val seventhRefOrSecondMap: Any?
    val keyboardOrThirdMap: Any?
    val logger: Logger
    /**
     * Both kinds use these six states under the same names. Kind 1 passes firstState and
     * secondState to the fifth row's handler, and passes secondState as well.
     */
    val firstState: MutableState<*>
    val secondState: MutableState<*>
    val thirdState: MutableState<*>
    val fourthState: MutableState<*>
    val fifthState: MutableState<*>
    val sixthState: MutableState<*>
    /**
     * This field and the next four hold MutableState values in kind 0, the seventh to eleventh
     * states. In kind 1 the first four hold SnapshotStateMap values and the last holds a
     * Ref.IntRef.
     */
    val seventhStateOrFourthMap: Any?
    val eighthStateOrFifthMap: Any?
    val ninthStateOrSixthMap: Any?
    val tenthStateOrSeventhMap: Any?
    val eleventhStateOrIntRef: Any?
    val switching_field: Int

    /**
     * This constructor builds kind 1. Its parameter order differs from the field order: for
     * example, thirdMap lands in keyboardOrThirdMap and intRef lands in eleventhStateOrIntRef. Any
     * change here must keep the casts in invoke's else branch valid.
     */
    constructor(
        navHostController: NavHostController, context: Context,
        selectedTab: ParcelableSnapshotMutableIntState, firstState: MutableState<*>, secondState: MutableState<*>,
        firstRef: Ref.ObjectRef<*>, secondRef: Ref.ObjectRef<*>, firstLongState: ParcelableSnapshotMutableLongState,
        secondLongState: ParcelableSnapshotMutableLongState, thirdState: MutableState<*>,
        firstMap: SnapshotStateMap<*, *>, secondMap: SnapshotStateMap<*, *>, thirdMap: SnapshotStateMap<*, *>,
        fourthMap: SnapshotStateMap<*, *>, fifthMap: SnapshotStateMap<*, *>, sixthMap: SnapshotStateMap<*, *>,
        seventhMap: SnapshotStateMap<*, *>, thirdRef: Ref.ObjectRef<*>, intRef: Ref.IntRef,
        fourthState: MutableState<*>, fifthState: MutableState<*>, logger: Logger, sixthState: MutableState<*>
    ) {
        // Setting this to 1 sends every later invoke call to the log-category column branch.
        this.switching_field = 1
        this.navControllerOrCallback = navHostController
        this.context = context
        this.selectedTabOrToaster = selectedTab
        this.firstState = firstState
        this.secondState = secondState
        this.firstRef = firstRef
        this.secondRef = secondRef
        this.fourthRefOrFirstLongState = firstLongState
        this.fifthRefOrSecondLongState = secondLongState
        this.thirdState = thirdState
        this.sixthRefOrFirstMap = firstMap
        this.seventhRefOrSecondMap = secondMap
        this.keyboardOrThirdMap = thirdMap
        this.seventhStateOrFourthMap = fourthMap
        this.eighthStateOrFifthMap = fifthMap
        this.ninthStateOrSixthMap = sixthMap
        this.tenthStateOrSeventhMap = seventhMap
        this.thirdRef = thirdRef
        this.eleventhStateOrIntRef = intRef
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.logger = logger
        this.sixthState = sixthState
    }

    /**
     * obj must be the GapComposer and obj2 a boxed Int of change flags; any other type fails the
     * casts with ClassCastException. The method always returns Unit, whether it emits content or
     * skips.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val unit = Unit
        val i = this.switching_field
        when (i) {
            0 -> {
                // These casts hold only because the kind 0 constructor stored these exact types.
                // Reordering that constructor's assignments would make these casts throw at
                // composition time.
                val function0 = this.navControllerOrCallback as Function0<*>
                val toasterState = this.selectedTabOrToaster as ToasterState
                val objectRef = this.fourthRefOrFirstLongState as Ref.ObjectRef<*>
                val objectRef2 = this.fifthRefOrSecondLongState as Ref.ObjectRef<*>
                val objectRef3 = this.sixthRefOrFirstMap as Ref.ObjectRef<*>
                val objectRef4 = this.seventhRefOrSecondMap as Ref.ObjectRef<*>
                val softwareKeyboardController = this.keyboardOrThirdMap as SoftwareKeyboardController
                val mutableState = this.seventhStateOrFourthMap as MutableState<*>
                val mutableState2 = this.eighthStateOrFifthMap as MutableState<*>
                val mutableState3 = this.ninthStateOrSixthMap as MutableState<*>
                val mutableState4 = this.tenthStateOrSeventhMap as MutableState<*>
                val mutableState5 = this.eleventhStateOrIntRef as MutableState<*>
                val gapComposer = obj as GapComposer
                val intValue = obj2 as Int
                if (gapComposer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The title comes from CallViewKt.`_lambda$_1731901359`. The third and fourth
                    // arguments are rememberComposableLambda wrappers under fixed keys, so the
                    // composer keeps the same lambda objects across recompositions.
                    // ProfileVIewKtLambda7 receives the toaster, the context, all seven refs, the
                    // keyboard controller, the logger and all eleven states.
                    AppBarKt.TopAppBar_GHTll3U(CallViewKt.`_lambda$_1731901359`, null, Expect_jvmKt.rememberComposableLambda(1214932367, ProfileVIewKtLambda1(5, function0), gapComposer), Expect_jvmKt.rememberComposableLambda(287912326, ProfileVIewKtLambda7(toasterState, this.context, this.firstRef, this.secondRef, this.thirdRef, objectRef, objectRef2, objectRef3, objectRef4, softwareKeyboardController, this.logger, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, mutableState, mutableState2, mutableState3, mutableState4, mutableState5), gapComposer), 0.0f, null, null, gapComposer, 3462, 242)
                } else {
                    // Skipping leaves the already-composed top bar in place. Nothing captured is
                    // read on this path.
                    gapComposer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // These casts depend on the kind 1 constructor's assignments in the same way the
                // kind 0 casts depend on theirs. The selected-tab Int state is what decides which
                // row shows the check icon.
                val navHostController = this.navControllerOrCallback as NavHostController
                val parcelableSnapshotMutableIntState = this.selectedTabOrToaster as ParcelableSnapshotMutableIntState
                val parcelableSnapshotMutableLongState = this.fourthRefOrFirstLongState as ParcelableSnapshotMutableLongState
                val parcelableSnapshotMutableLongState2 = this.fifthRefOrSecondLongState as ParcelableSnapshotMutableLongState
                val snapshotStateMap = this.sixthRefOrFirstMap as SnapshotStateMap<*, *>
                val snapshotStateMap2 = this.seventhRefOrSecondMap as SnapshotStateMap<*, *>
                val snapshotStateMap3 = this.keyboardOrThirdMap as SnapshotStateMap<*, *>
                val snapshotStateMap4 = this.seventhStateOrFourthMap as SnapshotStateMap<*, *>
                val snapshotStateMap5 = this.eighthStateOrFifthMap as SnapshotStateMap<*, *>
                val snapshotStateMap6 = this.ninthStateOrSixthMap as SnapshotStateMap<*, *>
                val snapshotStateMap7 = this.tenthStateOrSeventhMap as SnapshotStateMap<*, *>
                val intRef = this.eleventhStateOrIntRef as Ref.IntRef
                val gapComposer2 = obj as GapComposer
                val intValue = obj2 as Int
                // This uses the same skip rule as kind 0: when skipped, the whole column and its
                // five rows stay as they were last composed.
                if (gapComposer2.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The column stacks the rows from the top with start alignment. Its node is
                    // built by hand: create or reuse, then set the policy, locals, key hash and
                    // modifier.
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, gapComposer2, 0)
                    val compoundKeyHash = gapComposer2.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope = gapComposer2.currentCompositionLocalScope()
                    val companion = Modifier.Companion
                    val modifierMaterializeModifier = AbsoluteAlignment.materializeModifier(gapComposer2, companion)
                    // On first composition inserting is true and a new LayoutNode is created. On
                    // recomposition the existing node is reused through useNode, so the rows keep
                    // their identity.
                    gapComposer2.startReusableNode()
                    val inserting = gapComposer2.inserting
                    val constructor = LayoutNode.Constructor
                    if (inserting) {
                        gapComposer2.createNode(constructor)
                    } else {
                        gapComposer2.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    // The measure policy, the resolved composition locals and the composite key
                    // hash are written into the node before reconcile_impl and before the
                    // modifier. Each row below repeats this sequence for its own node.
                    Updater.set_impl(gapComposer2, columnMeasurePolicy, setMeasurePolicy)
                    val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(gapComposer2, currentCompositionLocalScope, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(gapComposer2, compoundKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer2)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(gapComposer2, modifierMaterializeModifier, setModifier)

                    // The first row fills the width, is clickable with padding of 15 horizontally
                    // and 10 vertically, and calls ProfileVIewKtLambda14 of kind 1. That handler
                    // is constructed anew on every composition rather than remembered.
                    val modifierPadding = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(SizeKt.fillMaxWidth(companion, 1.0f), false, null, null, ProfileVIewKtLambda14(this.context, parcelableSnapshotMutableIntState, this.firstState, this.secondState, this.firstRef, this.secondRef, parcelableSnapshotMutableLongState, parcelableSnapshotMutableLongState2, this.thirdState, snapshotStateMap, snapshotStateMap2, snapshotStateMap3, snapshotStateMap4, snapshotStateMap5, snapshotStateMap6, snapshotStateMap7, this.thirdRef, intRef, this.fourthState, this.fifthState, this.logger, this.sixthState, 1), 15), 15.0f, 10.0f)
                    val arrangementStart = OffsetKt.Start_2
                    val alignmentTop = Alignment.Companion.Top
                    // A Row measure policy with start arrangement and top alignment. All five rows
                    // reuse the same arrangement and alignment values.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangementStart, alignmentTop, gapComposer2, 0)
                    val compoundKeyHash2 = gapComposer2.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope2 = gapComposer2.currentCompositionLocalScope()
                    val modifierMaterializeModifier2 = AbsoluteAlignment.materializeModifier(gapComposer2, modifierPadding)
                    gapComposer2.startReusableNode()
                    if (gapComposer2.inserting) {
                        gapComposer2.createNode(constructor)
                    } else {
                        gapComposer2.useNode()
                    }
                    Updater.set_impl(gapComposer2, rowMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(gapComposer2, currentCompositionLocalScope2, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(compoundKeyHash2, gapComposer2, setCompositeKeyHash, gapComposer2)
                    Updater.set_impl(gapComposer2, modifierMaterializeModifier2, setModifier)
                    val callLogsText = MathKt.stringResource(R.string.call_logs, gapComposer2)
                    val rowScope = RowScopeInstance.INSTANCE
                    // weight(1.0f, fill = true) gives the text all the width the row has left. Any
                    // check icon is therefore pushed to the row's end.
                    TextKt.Text_Nvy7gAk(callLogsText, rowScope.weight(1.0f, companion, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262140)
                    // Row 0 shows the icon only when the selected tab Int is 0. Reading intValue
                    // here subscribes this composition to that state, so a tab change recomposes
                    // the column.
                    if (parcelableSnapshotMutableIntState.intValue == 0) {
                        // Both branches open a replace group with their own key and close it with
                        // end(false). The icon therefore lives in its own group, and the empty
                        // branch keeps the group structure matched.
                        gapComposer2.startReplaceGroup(1410982643)
                        val painter = _Lifecycles.painterResource(R.drawable.icon_check_circle, 0, gapComposer2)
                        val selectText = MathKt.stringResource(R.string.select, gapComposer2)
                        val onlineColor = AppColors.ZOnline.resolve_WaAFU9c(gapComposer2)
                        // The icon takes the R.string.select text as its content description and
                        // is tinted through a BlendModeColorFilter with the ZOnline color resolved
                        // from AppColors.
                        ImageKt.Image(painter, selectText, null, null, null, 0.0f, BlendModeColorFilter(onlineColor, 5), gapComposer2, 8, 60)
                        gapComposer2.end(false)
                    } else {
                        gapComposer2.startReplaceGroup(1411332447)
                        gapComposer2.end(false)
                    }
                    // end(true) closes this row's node, which startReusableNode opened. Every row
                    // must close its node before the next row begins.
                    gapComposer2.end(true)

                    // The second row uses the same modifier chain as the first but passes kind 2
                    // to ProfileVIewKtLambda14. It shows the check icon when the tab Int equals 1.
                    val modifierPadding2 = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(SizeKt.fillMaxWidth(companion, 1.0f), false, null, null, ProfileVIewKtLambda14(this.context, parcelableSnapshotMutableIntState, this.firstState, this.secondState, this.firstRef, this.secondRef, parcelableSnapshotMutableLongState, parcelableSnapshotMutableLongState2, this.thirdState, snapshotStateMap, snapshotStateMap2, snapshotStateMap3, snapshotStateMap4, snapshotStateMap5, snapshotStateMap6, snapshotStateMap7, this.thirdRef, intRef, this.fourthState, this.fifthState, this.logger, this.sixthState, 2), 15), 15.0f, 10.0f)
                    val rowMeasurePolicy2 = RowKt.rowMeasurePolicy(arrangementStart, alignmentTop, gapComposer2, 0)
                    val compoundKeyHash3 = gapComposer2.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope3 = gapComposer2.currentCompositionLocalScope()
                    val modifierMaterializeModifier3 = AbsoluteAlignment.materializeModifier(gapComposer2, modifierPadding2)
                    gapComposer2.startReusableNode()
                    if (gapComposer2.inserting) {
                        gapComposer2.createNode(constructor)
                    } else {
                        gapComposer2.useNode()
                    }
                    Updater.set_impl(gapComposer2, rowMeasurePolicy2, setMeasurePolicy)
                    Updater.set_impl(gapComposer2, currentCompositionLocalScope3, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(compoundKeyHash3, gapComposer2, setCompositeKeyHash, gapComposer2)
                    Updater.set_impl(gapComposer2, modifierMaterializeModifier3, setModifier)
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.voicemail, gapComposer2), rowScope.weight(1.0f, companion, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262140)
                    // The row's position and the value it tests are offset by one from the handler
                    // kind. For example, the second row passes kind 2 but checks intValue == 1.
                    if (parcelableSnapshotMutableIntState.intValue == 1) {
                        gapComposer2.startReplaceGroup(-2116323620)
                        val painter = _Lifecycles.painterResource(R.drawable.icon_check_circle, 0, gapComposer2)
                        val selectText = MathKt.stringResource(R.string.select, gapComposer2)
                        val onlineColor = AppColors.ZOnline.resolve_WaAFU9c(gapComposer2)
                        ImageKt.Image(painter, selectText, null, null, null, 0.0f, BlendModeColorFilter(onlineColor, 5), gapComposer2, 8, 60)
                        gapComposer2.end(false)
                    } else {
                        gapComposer2.startReplaceGroup(-2115973816)
                        gapComposer2.end(false)
                    }
                    gapComposer2.end(true)

                    // The third row clicks through to ProfileVIewKtLambda14 with kind 3 and shows
                    // its icon for tab Int 2.
                    val modifierPadding3 = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(SizeKt.fillMaxWidth(companion, 1.0f), false, null, null, ProfileVIewKtLambda14(this.context, parcelableSnapshotMutableIntState, this.secondState, this.firstState, this.firstRef, this.secondRef, parcelableSnapshotMutableLongState, parcelableSnapshotMutableLongState2, this.thirdState, snapshotStateMap, snapshotStateMap2, snapshotStateMap3, snapshotStateMap4, snapshotStateMap5, snapshotStateMap6, snapshotStateMap7, this.thirdRef, intRef, this.fourthState, this.fifthState, this.logger, this.sixthState, 3), 15), 15.0f, 10.0f)
                    val rowMeasurePolicy3 = RowKt.rowMeasurePolicy(arrangementStart, alignmentTop, gapComposer2, 0)
                    val compoundKeyHash4 = gapComposer2.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope4 = gapComposer2.currentCompositionLocalScope()
                    val modifierMaterializeModifier4 = AbsoluteAlignment.materializeModifier(gapComposer2, modifierPadding3)
                    gapComposer2.startReusableNode()
                    if (gapComposer2.inserting) {
                        gapComposer2.createNode(constructor)
                    } else {
                        gapComposer2.useNode()
                    }
                    Updater.set_impl(gapComposer2, rowMeasurePolicy3, setMeasurePolicy)
                    Updater.set_impl(gapComposer2, currentCompositionLocalScope4, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(compoundKeyHash4, gapComposer2, setCompositeKeyHash, gapComposer2)
                    Updater.set_impl(gapComposer2, modifierMaterializeModifier4, setModifier)
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.recordings, gapComposer2), rowScope.weight(1.0f, companion, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262140)
                    if (parcelableSnapshotMutableIntState.intValue == 2) {
                        gapComposer2.startReplaceGroup(1424620379)
                        val painter = _Lifecycles.painterResource(R.drawable.icon_check_circle, 0, gapComposer2)
                        val selectText = MathKt.stringResource(R.string.select, gapComposer2)
                        val onlineColor = AppColors.ZOnline.resolve_WaAFU9c(gapComposer2)
                        ImageKt.Image(painter, selectText, null, null, null, 0.0f, BlendModeColorFilter(onlineColor, 5), gapComposer2, 8, 60)
                        gapComposer2.end(false)
                    } else {
                        gapComposer2.startReplaceGroup(1424970183)
                        gapComposer2.end(false)
                    }
                    gapComposer2.end(true)

                    // The fourth row clicks through to ProfileVIewKtLambda14 with kind 4 and shows
                    // its icon for tab Int 3.
                    val modifierPadding4 = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(SizeKt.fillMaxWidth(companion, 1.0f), false, null, null, ProfileVIewKtLambda14(this.context, parcelableSnapshotMutableIntState, this.secondState, this.firstState, this.firstRef, this.secondRef, parcelableSnapshotMutableLongState, parcelableSnapshotMutableLongState2, this.thirdState, snapshotStateMap, snapshotStateMap2, snapshotStateMap3, snapshotStateMap4, snapshotStateMap5, snapshotStateMap6, snapshotStateMap7, this.thirdRef, intRef, this.fourthState, this.fifthState, this.logger, this.sixthState, 4), 15), 15.0f, 10.0f)
                    val rowMeasurePolicy4 = RowKt.rowMeasurePolicy(arrangementStart, alignmentTop, gapComposer2, 0)
                    val compoundKeyHash5 = gapComposer2.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope5 = gapComposer2.currentCompositionLocalScope()
                    val modifierMaterializeModifier5 = AbsoluteAlignment.materializeModifier(gapComposer2, modifierPadding4)
                    gapComposer2.startReusableNode()
                    if (gapComposer2.inserting) {
                        gapComposer2.createNode(constructor)
                    } else {
                        gapComposer2.useNode()
                    }
                    Updater.set_impl(gapComposer2, rowMeasurePolicy4, setMeasurePolicy)
                    Updater.set_impl(gapComposer2, currentCompositionLocalScope5, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(compoundKeyHash5, gapComposer2, setCompositeKeyHash, gapComposer2)
                    Updater.set_impl(gapComposer2, modifierMaterializeModifier5, setModifier)
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.internal_logs, gapComposer2), rowScope.weight(1.0f, companion, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262140)
                    if (parcelableSnapshotMutableIntState.intValue == 3) {
                        gapComposer2.startReplaceGroup(670599066)
                        val painter = _Lifecycles.painterResource(R.drawable.icon_check_circle, 0, gapComposer2)
                        val selectText = MathKt.stringResource(R.string.select, gapComposer2)
                        val onlineColor = AppColors.ZOnline.resolve_WaAFU9c(gapComposer2)
                        ImageKt.Image(painter, selectText, null, null, null, 0.0f, BlendModeColorFilter(onlineColor, 5), gapComposer2, 8, 60)
                        gapComposer2.end(false)
                    } else {
                        gapComposer2.startReplaceGroup(670948870)
                        gapComposer2.end(false)
                    }
                    gapComposer2.end(true)

                    val modifierFillWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    // The fifth row's handler is remembered. It is rebuilt only when the
                    // NavHostController instance changes, or when the slot still holds
                    // Composer.Companion.Empty on first composition.
                    val changedInstance = gapComposer2.changedInstance(navHostController)
                    var rememberedValue = gapComposer2.rememberedValue()
                    if (changedInstance || rememberedValue === Composer.Companion.Empty) {
                        // The new LogsListViewKtLambda46 captures the NavHostController and
                        // secondState with the number 0. It is stored through
                        // updateRememberedValue so later recompositions reuse it.
                        rememberedValue = LogsListViewKtLambda46(navHostController, this.secondState, 0)
                        gapComposer2.updateRememberedValue(rememberedValue)
                    }
                    // The remembered value is cast to Function0 for clickable. The remembered slot
                    // holds nothing else, so the cast holds.
                    val modifierPadding5 = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(modifierFillWidth, false, null, null, rememberedValue as Function0<*>, 15), 15.0f, 10.0f)
                    val rowMeasurePolicy5 = RowKt.rowMeasurePolicy(arrangementStart, alignmentTop, gapComposer2, 0)
                    val compoundKeyHash6 = gapComposer2.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope6 = gapComposer2.currentCompositionLocalScope()
                    val modifierMaterializeModifier6 = AbsoluteAlignment.materializeModifier(gapComposer2, modifierPadding5)
                    gapComposer2.startReusableNode()
                    if (gapComposer2.inserting) {
                        gapComposer2.createNode(constructor)
                    } else {
                        gapComposer2.useNode()
                    }
                    Updater.set_impl(gapComposer2, rowMeasurePolicy5, setMeasurePolicy)
                    Updater.set_impl(gapComposer2, currentCompositionLocalScope6, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(compoundKeyHash6, gapComposer2, setCompositeKeyHash, gapComposer2)
                    Updater.set_impl(gapComposer2, modifierMaterializeModifier6, setModifier)
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.phone_logs, gapComposer2), rowScope.weight(1.0f, companion, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262140)
                    // The fifth row's icon appears only for tab Int 4. A tab Int outside 0 to 4
                    // leaves every row without an icon.
                    if (parcelableSnapshotMutableIntState.intValue == 4) {
                        gapComposer2.startReplaceGroup(-83428199)
                        val painter = _Lifecycles.painterResource(R.drawable.icon_check_circle, 0, gapComposer2)
                        val selectText = MathKt.stringResource(R.string.select, gapComposer2)
                        val onlineColor = AppColors.ZOnline.resolve_WaAFU9c(gapComposer2)
                        ImageKt.Image(painter, selectText, null, null, null, 0.0f, BlendModeColorFilter(onlineColor, 5), gapComposer2, 8, 60)
                        gapComposer2.end(false)
                    } else {
                        gapComposer2.startReplaceGroup(-83078395)
                        gapComposer2.end(false)
                    }
                    // This end(true) closes the fifth row's node, and the following end(true)
                    // closes the column's node. Removing either one would leave the composer's
                    // node nesting unbalanced.
                    gapComposer2.end(true)
                    gapComposer2.end(true)
                } else {
                    gapComposer2.skipToGroupEnd()
                }
                return unit
            }
        }
    }

    /**
     * This constructor builds kind 0. The keyboard controller lands in keyboardOrThirdMap, and the
     * seventh to eleventh states land in the fields that kind 1 uses for maps and the IntRef.
     */
    constructor(
        function0: Function0<*>, toasterState: ToasterState, context: Context,
        firstRef: Ref.ObjectRef<*>, secondRef: Ref.ObjectRef<*>, thirdRef: Ref.ObjectRef<*>,
        fourthRef: Ref.ObjectRef<*>, fifthRef: Ref.ObjectRef<*>, sixthRef: Ref.ObjectRef<*>,
        seventhRef: Ref.ObjectRef<*>, keyboardController: SoftwareKeyboardController, logger: Logger,
        firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>,
        fourthState: MutableState<*>, fifthState: MutableState<*>, sixthState: MutableState<*>,
        seventhState: MutableState<*>, eighthState: MutableState<*>, ninthState: MutableState<*>,
        tenthState: MutableState<*>, eleventhState: MutableState<*>
    ) {
        // Setting this to 0 sends every later invoke call to the TopAppBar branch.
        this.switching_field = 0
        this.navControllerOrCallback = function0
        this.selectedTabOrToaster = toasterState
        this.context = context
        this.firstRef = firstRef
        this.secondRef = secondRef
        this.thirdRef = thirdRef
        this.fourthRefOrFirstLongState = fourthRef
        this.fifthRefOrSecondLongState = fifthRef
        this.sixthRefOrFirstMap = sixthRef
        this.seventhRefOrSecondMap = seventhRef
        this.keyboardOrThirdMap = keyboardController
        this.logger = logger
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.seventhStateOrFourthMap = seventhState
        this.eighthStateOrFifthMap = eighthState
        this.ninthStateOrSixthMap = ninthState
        this.tenthStateOrSeventhMap = tenthState
        this.eleventhStateOrIntRef = eleventhState
    }
}
