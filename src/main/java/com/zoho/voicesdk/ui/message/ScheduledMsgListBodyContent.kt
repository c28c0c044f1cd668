/*
 * Composes the content area of the scheduled-message screen inside the scaffold's inner padding.
 * First comes an optional loading view. Then a column holds a search box, a status slot (an inline
 * loader while searching, or a "no data" row when the list is empty) and a lazy list of the
 * scheduled messages. After the column come the toaster and six conditional overlays: the alert
 * dialog, the schedule editor, the MMS sheet, the date-range sheet, and the start and end
 * date-time pickers. Each overlay is composed only while its MutableState flag is true. The item
 * cards set those flags and the shared Ref holders that the overlays then read, and the two
 * pickers clear their own flags through ScheduledMsgListDatePicked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.voicesdk.ui.message

import android.content.Context
import composebridge.ColumnKt
import composebridge.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import composebridge.RowKt
import composebridge.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import androidx.compose.material3.`CheckboxKt$$ExternalSyntheticLambda3`
import composebridge.ModalBottomSheetKt
import composebridge.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableLongState
import com.zoho.zvoicesdk.network.Request
import composebridge.Updater
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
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
import com.zoho.voicesdk.ui.SelectViewKtScheduleAction
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.im.IMConversationViewKtDateRangeSheet
import com.zoho.voicesdk.utils.RemoteImageDismissAction
import com.zoho.zdialer.views.CallViewKtSheetContent
import com.zoho.zdialer.views.MoreViewKtSearchAction
import com.zoho.zdialer.views.ProfileVIewKtDismissButton
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.Preference
import com.zoho.zvoicesdk.model.VoiceProfile
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import org.json.JSONArray
import org.json.JSONObject
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Holds every piece of screen state by reference, so the lambdas built here share the very objects
 * the scaffold passed in. The MutableState and snapshot fields drive recomposition when written.
 * The Ref fields and the LinkedHashMap are read and written without triggering it.
 */
class ScheduledMsgListBodyContent(
    private val toaster: ToasterState,
    private val selectedTime: Ref.LongRef,
    private val selectedTz: Ref.ObjectRef<String?>,
    private val isLoading: MutableState<Boolean>,
    private val scheduledMessages: SnapshotStateList<JSONObject>,
    private val listState: LazyListState,
    private val queryParams: LinkedHashMap<String, String>,
    private val searchText: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val searchTextRef: Ref.ObjectRef<Request?>,
    private val isSearching: MutableState<Boolean>,
    private val logger: Logger,
    private val selectedMmsMeta: MutableState<JSONArray>,
    private val isShowMmsDialog: MutableState<Boolean>,
    private val smsId: Ref.ObjectRef<String>,
    private val isShowSchedule: MutableState<Boolean>,
    private val isShowAlert: MutableState<Boolean>,
    private val context: Context,
    private val selectedItem: Ref.ObjectRef<JSONObject?>,
    private val editedSmsId: Ref.ObjectRef<String>,
    private val isEditing: Ref.BooleanRef,
    private val showCustomSheet: MutableState<Boolean>,
    private val startTimeMillis: ParcelableSnapshotMutableLongState,
    private val endTimeMillis: ParcelableSnapshotMutableLongState,
    private val showStartPicker: MutableState<Boolean>,
    private val showEndPicker: MutableState<Boolean>
) : Function3<PaddingValues, GapComposer, Int, Unit> {

    /**
     * Receives the scaffold's inner padding, which is applied to the column below as its only
     * modifier.
     */
    override fun invoke(
        innerPadding: PaddingValues,
        composer: GapComposer,
        changed: Int
    ) {
        // Bits 1–2 of the change mask describe innerPadding. When the caller left both bits clear,
        // the composer is asked directly and records 4 if the padding changed or 2 if it did not.
        // Example: changed = 0 with a new padding value gives dirty = 4.
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }
        // Skips the whole body when the dirty bits and the composer allow it, leaving the
        // previously composed screen in place.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            // The loading view is emitted before the column, not in its place. The column and its
            // list are composed whether or not isLoading is true.
            if (isLoading.value) {
                composer.startReplaceGroup(-988090417)
                UIUtilsKt.LoadingView(null, composer, 0, 1)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-988047172)
                composer.end(false)
            }
            val modifierCompanion: Modifier = Modifier
            // Only the scaffold padding is applied. Children stack from the top and are
            // start-aligned.
            val columnModifier: Modifier = OffsetKt.padding(modifierCompanion, innerPadding)
            val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
            val columnKeyHash: Int = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnMaterialized: Modifier = AbsoluteAlignment.materializeModifier(composer, columnModifier)
            // Emit the column node and apply its measure policy, locals, key hash and modifier.
            composer.startReusableNode()
            val inserting = composer.inserting
            val nodeConstructor = LayoutNode.Constructor
            if (inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setResolvedLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setResolvedLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set_impl(composer, columnKeyHash, setCompositeKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, columnMaterialized, setModifier)

            // The search action receives queryParams, searchQuery, searchTextRef,
            // scheduledMessages and isSearching. It shares all of these objects with the
            // date-range sheet further down, so a text search and a date filter work on the same
            // query map and the same list.
            UIUtilsKt.SearchBox_biBBpIs(
                modifierCompanion,
                MathKt.stringResource(R.string.search, composer),
                0L,
                null,
                null,
                400L,
                MoreViewKtSearchAction(
                    queryParams,
                    searchText,
                    searchQuery,
                    searchTextRef,
                    scheduledMessages,
                    isSearching,
                    logger,
                    10
                ),
                composer,
                196614,
                92
            )
            // While isSearching is true, this slot shows only the inline loader and the empty-list
            // check is skipped. The lazy list below is still composed.
            if (isSearching.value) {
                composer.startReplaceGroup(-626838453)
                UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-626765727)
                // The "no data" row appears only when no search is running and the list holds no
                // items. It is centered across the full width with 10dp padding.
                if (scheduledMessages.isEmpty()) {
                    composer.startReplaceGroup(-626720157)
                    val emptyRowModifier: Modifier =
                        OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 10.0F)
                    val emptyRowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment.Top, composer, 6)
                    val emptyRowKeyHash: Int = composer.compositeKeyHashCode.hashCode()
                    val emptyRowLocals = composer.currentCompositionLocalScope()
                    val emptyRowMaterialized: Modifier =
                        AbsoluteAlignment.materializeModifier(composer, emptyRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, emptyRowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, emptyRowLocals, setResolvedLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(emptyRowKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, emptyRowMaterialized, setModifier)
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.no_data, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-626409754)
                    composer.end(false)
                }
                composer.end(false)
            }
            // The lazy list's item builder captures scheduledMessages and every holder the cards
            // write to: the MMS selection, smsId, selected time and zone, and the schedule and
            // alert flags. These are the same objects the overlays below read.
            val listContent = `CheckboxKt$$ExternalSyntheticLambda3`(
                scheduledMessages,
                selectedMmsMeta,
                isShowMmsDialog,
                smsId,
                selectedTime,
                selectedTz,
                isShowSchedule,
                isShowAlert,
                6
            )
            // The lazy list is emitted in every state, after the status slot, and scrolls with the
            // listState held by the screen.
            _Collections.LazyColumn(null, listState, null, false, null, null, null, false, listContent, composer, 0, 509)
            // Closes the column. Everything emitted after this is a sibling of the column, not
            // part of it.
            composer.end(true)
            val toasterAlignment = Alignment.TopCenter
            // The dark flag is true only when the SDK instance, its voice profile and its
            // preference all exist and darktheme is set. Any missing link yields false.
            val sdk: ZohoVoiceSDK? = ZohoVoiceSDK.instance
            val dark: Boolean = if (sdk != null) {
                val voiceProfile: VoiceProfile? = sdk.voiceProfileOrNull
                if (voiceProfile != null) {
                    val preference: Preference? = voiceProfile.preference
                    if (preference != null) {
                        preference.darktheme
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }

            // The toaster uses the same ToasterState that is passed to the confirm button and to
            // the schedule action. It is aligned to the top center and themed by the dark flag
            // above.
            UtilKt.Toaster_dA2WHEY(
                toaster,
                null,
                0,
                false,
                true,
                dark,
                true,
                null,
                null,
                null,
                null,
                0.0F,
                0L,
                0L,
                null,
                null,
                null,
                toasterAlignment,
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
            // Every overlay below follows one pattern. Each branch has its own replace group key,
            // and the dismiss callback is cached with rememberedValue on the first composition of
            // the shown branch. When the flag turns false that group leaves composition, its
            // cached callback goes with it, and a new one is built the next time the overlay is
            // shown.
            if (isShowAlert.value) {
                composer.startReplaceGroup(-980989340)
                var onDismissAlert: Any? = composer.rememberedValue()
                if (onDismissAlert === Composer.Empty) {
                    onDismissAlert = RemoteImageDismissAction(isShowAlert, 14)
                    composer.updateRememberedValue(onDismissAlert)
                }

                // The confirm button gets smsId, which the card's alert button filled just before
                // raising isShowAlert, plus the list, loading flag, toaster, context and logger.
                // The dismiss button gets only isShowAlert.
                CardKt.AlertDialog_Oix01E0(
                    onDismissAlert as Function0<Unit>,
                    Expect_jvmKt.rememberComposableLambda(
                        -164694256,
                        MessageListViewKtConfirmButton(
                            isShowAlert,
                            smsId,
                            isLoading,
                            scheduledMessages,
                            toaster,
                            context,
                            logger
                        ),
                        composer
                    ),
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        726380366,
                        ProfileVIewKtDismissButton(isShowAlert, 2),
                        composer
                    ),
                    NewMessageViewKt.`lambda$1617454988`,
                    NewMessageViewKt.`lambda$2062992299`,
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    null,
                    composer,
                    1772598,
                    16276
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-980074468)
                composer.end(false)
            }
            // selectedTime and selectedTz are read from their Refs during this composition. That
            // is why the card writes them before it raises isShowSchedule.
            if (isShowSchedule.value) {
                composer.startReplaceGroup(-980011042)
                // The schedule action gets selectedItem, editedSmsId, isEditing and smsId,
                // together with the list, loading flag, toaster, context, logger and
                // isShowSchedule itself.
                NewMessageViewKt.ScheduleMessage(
                    selectedTime.element,
                    selectedTz.element,
                    true,
                    SelectViewKtScheduleAction(
                        selectedItem,
                        editedSmsId,
                        isEditing,
                        scheduledMessages,
                        smsId,
                        isLoading,
                        toaster,
                        context,
                        logger,
                        isShowSchedule
                    ),
                    composer,
                    384,
                    0
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-978998148)
                composer.end(false)
            }
            if (isShowMmsDialog.value) {
                composer.startReplaceGroup(-978879883)
                // A new sheet state is remembered each time this branch enters composition, and
                // the sheet fills the available height.
                val mmsSheetState = ModalBottomSheetKt.rememberModalBottomSheetState(6, 2, composer, false)
                val mmsSheetModifier: Modifier = SizeKt.fillMaxHeight(modifierCompanion, 1.0F)
                var onDismissMmsSheet: Any? = composer.rememberedValue()
                if (onDismissMmsSheet === Composer.Empty) {
                    onDismissMmsSheet = RemoteImageDismissAction(isShowMmsDialog, 15)
                    composer.updateRememberedValue(onDismissMmsSheet)
                }
                // The sheet content reads selectedMmsMeta. The card set it to either the single
                // entry's inner array or the whole array before raising isShowMmsDialog.
                ModalBottomSheetKt.ModalBottomSheet_YbuCTN8(
                    onDismissMmsSheet as Function0<Unit>,
                    mmsSheetModifier,
                    mmsSheetState,
                    0.0F,
                    false,
                    null,
                    0L,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        -1430359240,
                        CallViewKtSheetContent(isShowMmsDialog, selectedMmsMeta, 2),
                        composer
                    ),
                    composer,
                    54,
                    8184
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-976289988)
                composer.end(false)
            }
            // The date-range sheet shares queryParams, the start and end time states and the
            // search state with the search box. It also receives showStartPicker and
            // showEndPicker, which control the two pickers composed after it.
            if (showCustomSheet.value) {
                composer.startReplaceGroup(-976087806)
                val customSheetState = ModalBottomSheetKt.rememberModalBottomSheetState(6, 2, composer, false)
                val customSheetModifier: Modifier = SizeKt.fillMaxHeight(modifierCompanion, 1.0F)
                var onDismissCustomSheet: Any? = composer.rememberedValue()
                if (onDismissCustomSheet === Composer.Empty) {
                    onDismissCustomSheet = RemoteImageDismissAction(showCustomSheet, 16)
                    composer.updateRememberedValue(onDismissCustomSheet)
                }
                ModalBottomSheetKt.ModalBottomSheet_YbuCTN8(
                    onDismissCustomSheet as Function0<Unit>,
                    customSheetModifier,
                    customSheetState,
                    0.0F,
                    false,
                    null,
                    0L,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        -145296711,
                        IMConversationViewKtDateRangeSheet(
                            queryParams,
                            startTimeMillis,
                            endTimeMillis,
                            showCustomSheet,
                            searchText,
                            searchTextRef,
                            scheduledMessages,
                            isSearching,
                            logger,
                            showStartPicker,
                            showEndPicker
                        ),
                        composer
                    ),
                    composer,
                    54,
                    8184
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-970742724)
                composer.end(false)
            }
            // The start picker opens on the current startTimeMillis value and uses the 24-hour
            // setting read from Utils.is24Hr. A picked value goes through
            // ScheduledMsgListDatePicked with mode 0, which writes startTimeMillis and clears
            // showStartPicker.
            if (showStartPicker.value) {
                composer.startReplaceGroup(-970703664)
                val startIs24Hr: Boolean = Utils.is24Hr
                val startDefaultTime: Long = startTimeMillis.longValue
                var onStartPicked: Any? = composer.rememberedValue()
                if (onStartPicked === Composer.Empty) {
                    onStartPicked = ScheduledMsgListDatePicked(0, showStartPicker, startTimeMillis)
                    composer.updateRememberedValue(onStartPicked)
                }

                UIUtilsKt.DateTimePicker(
                    startIs24Hr,
                    startDefaultTime,
                    null,
                    true,
                    onStartPicked as Function1<Long, Unit>,
                    composer,
                    27648,
                    4
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-970507620)
                composer.end(false)
            }
            // Mirrors the start picker. It reads and writes endTimeMillis, passes mode 1 and
            // clears showEndPicker.
            if (showEndPicker.value) {
                composer.startReplaceGroup(-970470606)
                val endIs24Hr: Boolean = Utils.is24Hr
                val endDefaultTime: Long = endTimeMillis.longValue
                var onEndPicked: Any? = composer.rememberedValue()
                if (onEndPicked === Composer.Empty) {
                    onEndPicked = ScheduledMsgListDatePicked(1, showEndPicker, endTimeMillis)
                    composer.updateRememberedValue(onEndPicked)
                }

                UIUtilsKt.DateTimePicker(
                    endIs24Hr,
                    endDefaultTime,
                    null,
                    true,
                    onEndPicked as Function1<Long, Unit>,
                    composer,
                    27648,
                    4
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(-970276484)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
