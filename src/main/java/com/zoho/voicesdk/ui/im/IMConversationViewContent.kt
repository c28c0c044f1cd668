/*
 * Serves as the body of a composable: given the composer and the changed flags, it either skips or
 * redraws the conversation screen. When it runs, it reads the theme background and applies it to
 * the status and navigation bars. It then builds a Scaffold whose two slots are remembered
 * composable lambdas. Several of the same state holders (showDialog, isLoading, hasMore, draftText
 * and others) go to both lambdas, so a write from one slot is seen by the other on the next
 * recomposition. This code never reads or writes those holders itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.im

import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import androidx.compose.runtime.GapComposer
import composebridge.Expect_jvmKt

import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.call.TransferUIKtLambda0
import com.zoho.zdialer.views.ProfileVIewKtLambda5
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import composebridge.shouldExecute

/**
 * Every constructor value is only forwarded into the two slot lambdas. The MutableState, snapshot
 * collections and Ref holders are passed as the same objects, so the slots share one set of screen
 * state with whatever created this class.
 */
class IMConversationViewContent(
    private val showDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val onDismiss: kotlin.jvm.functions.Function1<*, *>,
    private val itemStates: androidx.compose.runtime.snapshots.SnapshotStateMap<Long, Boolean>,
    private val toaster: com.dokar.sonner.ToasterState,
    private val context: android.content.Context,
    private val logger: Logger,
    private val replyingTo: kotlin.jvm.internal.Ref.ObjectRef<Pair<String?, org.json.JSONObject>?>,
    private val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    private val isRefreshing: androidx.compose.runtime.MutableState<Boolean>,
    private val hasMore: androidx.compose.runtime.MutableState<Boolean>,
    private val isEditing: androidx.compose.runtime.MutableState<Boolean>,
    private val isSending: androidx.compose.runtime.MutableState<Boolean>,
    private val files: androidx.compose.runtime.MutableState<List<String?>>,
    private val draftText: androidx.compose.runtime.MutableState<String>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val messages: androidx.compose.runtime.snapshots.SnapshotStateList<com.zoho.voicesdk.utils.MessageGroup>,
    private val messageCache: LinkedHashMap<*, *>,
    private val convOffset: kotlin.jvm.internal.Ref.IntRef,
    private val showMmsDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val mmsDownloadedFiles: androidx.compose.runtime.MutableState<List<String?>>,
    private val mmsImageExpandedId: kotlin.jvm.internal.Ref.ObjectRef<Long?>,
    private val prevMessageSize: androidx.compose.runtime.ParcelableSnapshotMutableIntState,
    private val isTyping: androidx.compose.runtime.MutableState<Boolean>,
    private val isRecording: androidx.compose.runtime.MutableState<Boolean>,
    private val isExpanded: androidx.compose.runtime.MutableState<Boolean>,
    private val convDetails: androidx.compose.runtime.MutableState<org.json.JSONObject?>,
    private val showDetails: androidx.compose.runtime.MutableState<Boolean>,
    private val showReactionPicker: androidx.compose.runtime.MutableState<Boolean>,
    private val showAttachment: androidx.compose.runtime.MutableState<Boolean>,
    private val showMenu: androidx.compose.runtime.MutableState<Boolean>,
    private val isSearch: androidx.compose.runtime.MutableState<Boolean>,
    private val searchQuery: androidx.compose.runtime.MutableState<String>,
    private val showReactionCustom: androidx.compose.runtime.MutableState<Boolean>,
    private val scrollToMessageId: androidx.compose.runtime.MutableState<String?>,
    private val highlightedMessageId: androidx.compose.runtime.MutableState<String?>,
    private val convToaster: com.dokar.sonner.ToasterState,
    private val items: Map<*, *>
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.GapComposer, Int, kotlin.Unit> {

    // The second check is false only when the low two bits of changed equal 2: changed values of 2
    // or 6 give false, while 0 or 1 give true. When shouldExecute returns false, skipToGroupEnd
    // keeps the previous output instead of recomposing.
    override fun invoke(composer: GapComposer, changed: Int) {
        when {
            composer.shouldExecute(changed and 1, changed and 3 != 2) -> {
                // Both bars take the background of the colour scheme provided through
                // LocalColorScheme at this point in the tree.
                val localColorScheme = ColorSchemeKt.LocalColorScheme
                // The flag is true unless the voice profile's darktheme is exactly true. A missing
                // SDK instance, profile or preference also gives true.
                UIUtilsKt.SetStatusBarColor_Iv8Zu3U(
                    (composer.consume(localColorScheme) as ColorScheme).background,
                    ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme != true,
                    composer,
                    0
                )

                // Uses the same background colour as the status bar.
                UIUtilsKt.SetNavigationBarColor_ek8zF_U(
                    (composer.consume(localColorScheme) as ColorScheme).background,
                    composer,
                    0
                )

                // The first lambda is built from the dialog, reply, loading and draft state. The
                // second is built from the list, message, MMS, search and highlight state, plus
                // scope and listState. Each is wrapped with its own fixed integer key, and the two
                // keys differ, so the composer can remember each one across recompositions. The
                // remaining nulls and zeros fill the Scaffold's other slots.
                CardKt.Scaffold_TvnljyQ(
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        -1950032822,
                        TransferUIKtLambda0(
                            showDialog,
                            onDismiss,
                            itemStates,
                            toaster,
                            context,
                            logger,
                            replyingTo,
                            isLoading,
                            isRefreshing,
                            hasMore,
                            isEditing,
                            isSending,
                            files,
                            draftText
                        ),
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
                        -949827051,
                        ProfileVIewKtLambda5(
                            toaster,
                            scope,
                            listState,
                            context,
                            logger,
                            messages,
                            messageCache,
                            convOffset,
                            showMmsDialog,
                            mmsDownloadedFiles,
                            mmsImageExpandedId,
                            prevMessageSize,
                            isTyping,
                            isRecording,
                            isLoading,
                            showDialog,
                            isExpanded,
                            convDetails,
                            showDetails,
                            showReactionPicker,
                            draftText,
                            showAttachment,
                            showMenu,
                            hasMore,
                            isRefreshing,
                            isSearch,
                            searchQuery,
                            isEditing,
                            showReactionCustom,
                            scrollToMessageId,
                            highlightedMessageId,
                            convToaster,
                            items
                        ),
                        composer
                    ),
                    composer,
                    805306416,
                    509
                )
            }
            else -> composer.skipToGroupEnd()
        }
    }
}
