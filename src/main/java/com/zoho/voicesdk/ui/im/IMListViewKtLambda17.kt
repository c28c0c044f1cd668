/*
 * Supplies three composable bodies from one Function3 class, chosen by $classId, that together
 * build a channel list screen. Kind 0 emits a Scaffold whose content slot holds a second instance
 * of this class with kind 1, handing it the same states. Kind 1 fills the padding it receives with
 * a LazyColumn whose items come from IMListViewKtLambda30. Every other kind, which the first
 * constructor always selects, emits a Column holding loading indicators, an empty-list message,
 * the channel LazyColumn, a filter select view and a toaster. The snapshot list and map, the
 * MutableStates and the Ref holders are shared with the callbacks given to those children, so a
 * write by one callback is visible to every body that reads them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.im

import composebridge.ColumnKt
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import composebridge.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.`OperationKt$$ExternalSyntheticLambda0`
import composebridge._Collections
import com.dokar.sonner.ToasterState
import com.dokar.sonner.UtilKt
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.CustomSelectOptView
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.UtilsExternalSyntheticLambda1
import com.zoho.zdialer.views.MoreViewKtExternalSyntheticLambda8
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * invoke treats p2 as the GapComposer and p3 as the Int change mask. Every kind except 0 reads p1
 * as PaddingValues, and every branch returns Unit.
 */
class IMListViewKtLambda17 : Function3<Any?, Any?, Any?, Any> {
    /* Ref.BooleanRef for the list view content, MutableState for the scaffold parts */
    val `$flagRef`: Any?

    /* LazyListState for the list view content, SnapshotStateList for the scaffold parts */
    val `$channelState`: Any?

    /* List for the list view content, MutableState for the scaffold parts */
    val `$chanelList`: Any?
    val `$classId`: Int
    /**
     * Holds the current filter selections. The filter view gets a copy of this map, while the
     * selection callback gets the live map.
     */
    val `$channelMap`: SnapshotStateMap<String, Any?>

    /**
     * Its emptiness decides whether the "no data" row is shown. It is also the list passed to the
     * LazyColumn item content and to the filter callback.
     */
    val `$channelList`: SnapshotStateList<Any?>

    /**
     * While its value is true, the inline loader is shown in place of the empty-list check. The
     * value is cast to Boolean, so it must not be null.
     */
    val `$inlineLoadingState`: MutableState<Any?>

    /**
     * Like $objectRef, this is passed to the filter callback and to nested bodies as a shared
     * mutable holder.
     */
    val `$intRef`: Ref.IntRef

    /**
     * When true, the full loading view is drawn first, but the list, filter and toaster below it
     * are still composed.
     */
    val `$loadingState`: MutableState<Any?>

    val `$logger`: Logger

    val `$objectRef`: Ref.ObjectRef<Any?>

    val `$selectState`: MutableState<Any?>

    val `$toasterState`: ToasterState

    constructor(
        channelList: SnapshotStateList<Any?>,
        channelState: LazyListState,
        channelMap: SnapshotStateMap<String, Any?>,
        chanelList: List<*>,
        selectState: MutableState<Any?>,
        toasterState: ToasterState,
        loadingState: MutableState<Any?>,
        inlineLoadingState: MutableState<Any?>,
        objectRef: Ref.ObjectRef<Any?>,
        logger: Logger,
        intRef: Ref.IntRef,
        flagRef: Ref.BooleanRef
    ) {
        // No named branch matches kind 2, so instances from this constructor always take the else
        // branch, where the field casts hold.
        this.`$classId` = 2
        this.`$channelList` = channelList
        this.`$channelState` = channelState
        this.`$channelMap` = channelMap
        this.`$chanelList` = chanelList
        this.`$selectState` = selectState
        this.`$toasterState` = toasterState
        this.`$loadingState` = loadingState
        this.`$inlineLoadingState` = inlineLoadingState
        this.`$objectRef` = objectRef
        this.`$logger` = logger
        this.`$intRef` = intRef
        this.`$flagRef` = flagRef
    }

    /**
     * Kind 0 uses this constructor to build its kind 1 content. Here $channelState is a
     * SnapshotStateList, and $chanelList and $flagRef are MutableStates, matching the casts in
     * branches 0 and 1.
     */
    constructor(
        channelList: SnapshotStateList<Any?>,
        channelMap: SnapshotStateMap<String, Any?>,
        selectState: MutableState<Any?>,
        channelState: SnapshotStateList<Any?>,
        intRef: Ref.IntRef,
        objectRef: Ref.ObjectRef<Any?>,
        logger: Logger,
        toasterState: ToasterState,
        loadingState: MutableState<Any?>,
        inlineLoadingState: MutableState<Any?>,
        chanelList: MutableState<Any?>,
        flagRef: MutableState<Any?>,
        i: Int
    ) {
        this.`$classId` = i
        this.`$channelList` = channelList
        this.`$channelMap` = channelMap
        this.`$selectState` = selectState
        this.`$channelState` = channelState
        this.`$intRef` = intRef
        this.`$objectRef` = objectRef
        this.`$logger` = logger
        this.`$toasterState` = toasterState
        this.`$loadingState` = loadingState
        this.`$inlineLoadingState` = inlineLoadingState
        this.`$chanelList` = chanelList
        this.`$flagRef` = flagRef
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // The empty Modifier companion is the starting point for each padding chain below.
        val modifier = Modifier
        when (`$classId`) {
            0 -> {
                // These casts hold only for instances built by the second constructor.
                val list = `$channelState` as SnapshotStateList<Any?>
                val state = `$chanelList` as MutableState<Any?>
                val state1 = `$flagRef` as MutableState<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // Only bits 0 and 4 of the mask are tested. For changed = 16, 16 and 0x11 is 16,
                // so the second argument is false; for 17 it is true.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The content slot wraps a new kind 1 instance that carries every state of
                    // this one, so both bodies read and write the same objects.
                    CardKt.Scaffold_TvnljyQ(
                        null,
                        `_lambda$_1192208212`,
                        null,
                        null,
                        null,
                        0,
                        0L,
                        0L,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            160855617,
                            IMListViewKtLambda17(
                                `$channelList`,
                                `$channelMap`,
                                `$selectState`,
                                list,
                                `$intRef`,
                                `$objectRef`,
                                `$logger`,
                                `$toasterState`,
                                `$loadingState`,
                                `$inlineLoadingState`,
                                state,
                                state1,
                                1
                            ),
                            composer
                        ),
                        composer,
                        805306416,
                        509
                    )
                } else {
                    // When shouldExecute returns false, the group is skipped and the Scaffold
                    // emitted earlier stays as it was.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val list = `$channelState` as SnapshotStateList<Any?>
                val state = `$chanelList` as MutableState<Any?>
                val state1 = `$flagRef` as MutableState<Any?>
                val values = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // When bits 1 and 2 carry nothing about p1, the composer's own comparison fills
                // them in: 4 if the padding changed since the last composition, 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                // Example: changed = 16 with unchanged padding becomes 18, and 18 and 0x13 is 18,
                // so the second argument is false. Changed padding gives 20, which makes it true.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The column is offset by the PaddingValues the scaffold passes in as p1, and
                    // it gets every shared state for its item content.
                    _Collections.LazyColumn(
                        OffsetKt.padding(modifier, values),
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        IMListViewKtLambda30(
                            `$channelList`,
                            `$channelMap`,
                            `$selectState`,
                            list,
                            `$intRef`,
                            `$objectRef`,
                            `$logger`,
                            `$toasterState`,
                            `$loadingState`,
                            `$inlineLoadingState`,
                            state,
                            state1
                        ),
                        composer,
                        0,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // These casts hold only for instances from the first constructor; a
                // second-constructor instance with any kind other than 0 or 1 would fail here.
                val listState = `$channelState` as LazyListState
                val filterOptions = `$chanelList` as List<*>
                val flagRef = `$flagRef` as Ref.BooleanRef
                val values = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }

                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The padding from p1 is applied to the Column itself, and the Column places
                    // its children from the top, aligned to the start.
                    val paddedModifier = OffsetKt.padding(modifier, values)
                    val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                    // A node is created on first insertion and reused on recomposition. Its
                    // measure policy, composition locals, key hash and modifier are then written
                    // onto it, in that order, before any child is emitted.
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val constructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Updater.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Updater.set_impl(composer, hashCode, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)

                    // Each branch opens its own replace group with a distinct key, so when the
                    // flag changes, the group's content is swapped instead of old slots being
                    // matched against new ones.
                    if (`$loadingState`.value as Boolean) {
                        composer.startReplaceGroup(1281002996)
                        UIUtilsKt.LoadingView(null, composer, 0, 1)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1281053929)
                        composer.end(false)
                    }

                    // While inline loading is on, the empty-list message is not checked at all.
                    if (`$inlineLoadingState`.value as Boolean) {
                        composer.startReplaceGroup(1281089486)
                        UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1281162119)

                        // For an empty list, a full-width row padded by 10 centres the no_data
                        // string horizontally.
                        if (`$channelList`.isEmpty()) {
                            composer.startReplaceGroup(1281204806)
                            val rowModifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(modifier, 1.0f), 10.0f)
                            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment.Top, composer, 6)
                            val rowHashCode = composer.compositeKeyHashCode.hashCode()
                            val rowLocalMap = composer.currentCompositionLocalScope()
                            val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, rowLocalMap, setLocals)
                            `OperationKt$$ExternalSyntheticLambda0`.m(rowHashCode, composer, setKeyHash, composer)
                            Updater.set_impl(composer, rowMaterialized, setModifier)
                            TextKt.Text_Nvy7gAk(
                                MathKt.stringResource(R.string.no_data, composer),
                                null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                composer, 0, 0, 262142
                            )
                            // The first end closes the row node, and the second closes the replace
                            // group around it.
                            composer.end(true)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(1281515209)
                            composer.end(false)
                        }

                        // Closes the group opened for the case without inline loading, which wraps
                        // the empty check above.
                        composer.end(false)
                    }

                    // Content padding is zero; the padding of 10 comes from the modifier instead.
                    // The scroll position lives in the caller's listState, so it is kept across
                    // recompositions.
                    val contentPadding = PaddingValuesImpl(0.0f, 0.0f, 0.0f, 0.0f)
                    _Collections.LazyColumn(
                        OffsetKt.padding_3ABfNKs(modifier, 10.0f),
                        listState,
                        contentPadding,
                        null,
                        null,
                        null,
                        false,
                        null,
                        UtilsExternalSyntheticLambda1(`$channelList`, `$objectRef`, `$loadingState`, `$logger`, 8),
                        composer,
                        390,
                        504
                    )

                    // The filter options are the list given to the first constructor, and "name"
                    // is passed as the third CustomSelectOptView argument.
                    val filterLabel = MathKt.stringResource(R.string.filter, composer)
                    // toMutableMap builds a new map, so edits the select view makes to it do not
                    // reach $channelMap. The callback below receives the live map, both Refs,
                    // $channelList, $inlineLoadingState and flagRef.
                    val filterMap = `$channelMap`.toMutableMap()
                    UIUtilsKt.SelectView(
                        CustomSelectOptView(
                            filterLabel,
                            filterOptions,
                            "name",
                            null,
                            null,
                            null,
                            null,
                            null,
                            true,
                            false,
                            false,
                            null,
                            null,
                            filterMap,
                            null,
                            MoreViewKtExternalSyntheticLambda8(
                                `$channelMap`,
                                `$objectRef`,
                                `$intRef`,
                                `$channelList`,
                                `$inlineLoadingState`,
                                flagRef,
                                `$logger`,
                                3
                            ),
                            null,
                            14088184
                        ),
                        `$selectState`,
                        composer,
                        56
                    )

                    // darkTheme is true only when the SDK instance, its voice profile and its
                    // preference all exist and darktheme is true; any null gives false.
                    val alignment = Alignment.TopCenter
                    val instance = ZohoVoiceSDK.instance
                    val darkTheme = instance?.getVoiceProfileOrNull()?.preference?.darktheme == true
                    // The toaster is the last child of the Column. It is anchored top centre and
                    // uses $toasterState and the dark flag.
                    UtilKt.Toaster_dA2WHEY(
                        `$toasterState`,
                        null,
                        0,
                        false,
                        true,
                        darkTheme,
                        true,
                        null,
                        null,
                        null,
                        null,
                        0.0f,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        alignment,
                        0,
                        0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        12779520
                    )
                    // Closes the Column node started by startReusableNode; each start above
                    // already has its matching end before this call.
                    composer.end(true)
                } else {
                    // Skipping leaves the Column and its children as they were last emitted.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
