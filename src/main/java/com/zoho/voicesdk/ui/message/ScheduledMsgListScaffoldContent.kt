/*
 * Builds the scheduled-message screen's scaffold. It first colors the status and navigation bars
 * with the theme's background color, then hands the scaffold a top bar and the body content.
 * Nearly every constructor field is forwarded unchanged to ScheduledMsgListBodyContent, so this
 * class and the body work on the same state objects. onSearchChange goes only to the top bar.
 * showCustomSheet goes to both the top bar and the body, and the body composes the date-range
 * sheet while that flag is true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.voicesdk.ui.message

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableLongState
import com.zoho.zvoicesdk.network.Request
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SearchBoxKtTopBar
import composebridge.UIUtilsKt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONObject
import composebridge.shouldExecute

class ScheduledMsgListScaffoldContent(
    private val onSearchChange: () -> Unit,
    private val showCustomSheet: MutableState<Boolean>,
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
    private val startTimeMillis: ParcelableSnapshotMutableLongState,
    private val endTimeMillis: ParcelableSnapshotMutableLongState,
    private val showStartPicker: MutableState<Boolean>,
    private val showEndPicker: MutableState<Boolean>
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(
        composer: GapComposer,
        changed: Int
    ) {
        // Skips when the change bits and the composer allow it. skipToGroupEnd keeps the scaffold
        // that was composed earlier.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
            // The background is read from LocalColorScheme, so both bar colors follow the color
            // scheme provided to this composition.
            val background = (composer.consume(colorSchemeLocal) as ColorScheme).background
            // Same null-safe chain as the body's toaster flag: it is false whenever the SDK
            // instance, voice profile or preference is missing.
            val darkTheme = ZohoVoiceSDK.instance?.voiceProfileOrNull?.preference?.darktheme ?: false
            // The second argument is the inverse of the dark preference. The navigation bar call
            // that follows takes only the color.
            UIUtilsKt.SetStatusBarColor_Iv8Zu3U(background, !darkTheme, composer, 0)
            UIUtilsKt.SetNavigationBarColor_ek8zF_U(
                (composer.consume(colorSchemeLocal) as ColorScheme).background,
                composer,
                0
            )
            // Only the top bar and the body slots receive content; the other slot arguments are
            // passed as null. Each slot's content is wrapped with rememberComposableLambda under
            // its own key.
            CardKt.Scaffold_TvnljyQ(
                null,
                Expect_jvmKt.rememberComposableLambda(
                    -1808907855,
                    SearchBoxKtTopBar(showCustomSheet, onSearchChange),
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
                    1554695686,
                    ScheduledMsgListBodyContent(
                        toaster,
                        selectedTime,
                        selectedTz,
                        isLoading,
                        scheduledMessages,
                        listState,
                        queryParams,
                        searchText,
                        searchQuery,
                        searchTextRef,
                        isSearching,
                        logger,
                        selectedMmsMeta,
                        isShowMmsDialog,
                        smsId,
                        isShowSchedule,
                        isShowAlert,
                        context,
                        selectedItem,
                        editedSmsId,
                        isEditing,
                        showCustomSheet,
                        startTimeMillis,
                        endTimeMillis,
                        showStartPicker,
                        showEndPicker
                    ),
                    composer
                ),
                composer,
                805306416,
                509
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
