/*
 * Builds the message list screen body as a composable that takes the surrounding padding. It lays
 * out a search box, a row of filter chips, a loading or empty indicator and a lazy list of message
 * groups, then three dialogs and a toaster. All screen state comes in through the constructor as
 * snapshot states and Ref holders. The same objects are handed to each callback class it builds,
 * so a search, a chip click or a dialog action writes state that this body reads again on its next
 * recomposition. Each branch is wrapped in a composer group whose start and end calls must stay
 * paired.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import composebridge.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import composebridge._Collections
import com.dokar.sonner.`Platform_androidKt$$ExternalSyntheticLambda1`
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.DialogPromptView
import com.zoho.voicesdk.ui.DialogView
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.SearchBox
import com.zoho.voicesdk.ui.call.NumberPickerLambda0
import com.zoho.voicesdk.ui.im.IMListViewLambda3
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.voicesdk.utils.RemoteImageLambda3
import com.zoho.zdialer.views.MoreViewLambda8
import com.zoho.zdialer.views.ProfileVIewLambda12
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import org.json.JSONObject
import composebridge.end

/**
 * Holds no state of its own beyond the captured references. The MutableState and int-state fields
 * trigger recomposition when written, while the Ref holders (pageIndex, selectedContact,
 * selectedBlockNumber) are plain shared boxes that do not. Passing the same instances into
 * MessageListViewLambda10, MessageListViewLambda12, IMListViewLambda3 and the dialog lambdas keeps
 * every screen part reading one set of values.
 */
class MessageListViewLambda4(
    val context: Context,
    val listState: LazyListState,
    val searchQuery: MutableState<String>,
    val selectedChat: MutableState<String>,
    val hasMessages: MutableState<Boolean>,
    val loading: MutableState<Boolean>,
    val showAlert: MutableState<Boolean>,
    val showBlockDialog: MutableState<Boolean>,
    val selectedNumber: MutableState<String>,
    val showSenderDialog: MutableState<Boolean>,
    val unreadCount: ParcelableSnapshotMutableIntState,
    val totalUnread: ParcelableSnapshotMutableIntState,
    val archiveCount: ParcelableSnapshotMutableIntState,
    val messages: SnapshotStateList<MessageGroup>,
    val toasterState: ToasterState,
    val logger: Logger,
    val conversations: LinkedHashMap<String, MutableList<JSONObject>>,
    val filterLabels: List<String>,
    val pageIndex: Ref.IntRef,
    val selectedContact: Ref.ObjectRef<String>,
    val selectedBlockNumber: Ref.ObjectRef<String>
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * The Int argument carries the caller's change flags for paddingValues. The composer uses
     * those flags to decide whether the whole body can be skipped.
     */
    override fun invoke(paddingValues: PaddingValues, composer: Composer, i: Int) {
        val dirty: Int
        // When the caller's bits 2 and 4 are both clear, the padding's change state is unknown, so
        // the composer is asked. It records 4 if the padding changed and 2 if it is the same as
        // last time.
        if ((i and 6) == 0) {
            dirty = i or (if (composer.changed(paddingValues)) 4 else 2)
        } else {
            dirty = i
        }
        // Skips only when the masked bits equal 18. For example, i = 16 with unchanged padding
        // gives dirty = 18, and 18 and 19 = 18, so the previous output is kept if the composer is
        // skipping. With changed padding, dirty = 20, and 20 and 19 = 16, so the body runs again.
        if ((dirty and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val messageHolderList = messages
            val modifier = Modifier
            val contentPadding = paddingValues
            val modifier2 = Modifier
            val verticalArrangement = Arrangement.Top
            val horizontalAlignment = Alignment.Start
            val isRefreshing = loading

            // The screen content is wrapped in a composable lambda and invoked at once with this
            // same composer, so it is composed in place rather than stored for later.
            composableLambdaInstance(1610612813, true) @Composable {
            // The Box lets the dialogs and the toaster composed after the Column sit in the same
            // padded area as the list.
            Box(modifier.padding(contentPadding), content = {
                Column(
                    modifier = modifier2.fillMaxSize(),
                    verticalArrangement = verticalArrangement,
                    horizontalAlignment = horizontalAlignment,
                    content = {
                        SearchBox(
                            Modifier, MathKt.stringResource(
                                R.string.search, composer
                            ), 0L,
                            null, null, 0L, MessageListViewLambda10(
                                searchQuery,
                                selectedChat,
                                hasMessages,
                                loading,
                                unreadCount,
                                totalUnread,
                                archiveCount,
                                messages,
                                toasterState,
                                logger,
                                conversations,
                                pageIndex,
                                selectedContact
                            ), composer, 6, 124
                        )

                        val filterRowModifier =
                            Modifier
                        val filterRowArrangement =
                            Arrangement.Start
                        val filterRowAlignment =
                            Alignment.CenterVertically
                        Row(modifier = filterRowModifier.fillMaxWidth(
                            1.0f
                        ).padding(horizontal = 15.dp), horizontalArrangement = filterRowArrangement, verticalAlignment = filterRowAlignment, content = {
                            composer.startReplaceGroup(-352444101)
                            var index = 0
                            for (label in filterLabels) {
                                // A chip is selected when the unreadCount state equals its
                                // position, so that state holds the active filter index here. For
                                // example, unreadCount = 1 selects the second label.
                                val isSelected = unreadCount.intValue == index
                                // Each chip gets its own click handler built with its position,
                                // plus the shared list, query and count states. Its label is a
                                // remembered composable given the label text, its position and
                                // both count states.
                                FilterChip(isSelected, MessageListViewLambda12(
                                    index,
                                    conversations,
                                    unreadCount,
                                    searchQuery,
                                    selectedContact,
                                    messages,
                                    hasMessages,
                                    loading,
                                    pageIndex,
                                    logger,
                                    toasterState,
                                    totalUnread,
                                    archiveCount
                                ), rememberComposableLambda(
                                    198478798, `Platform_androidKt$$ExternalSyntheticLambda1`(
                                        label, index, totalUnread, archiveCount
                                    ), composer
                                ), null, false, null, null, null, null, composer, 384, 4088
                                )
                                // A spacer is added only between chips. With three labels, spacers
                                // follow positions 0 and 1 but not 2. The empty group in the else
                                // branch keeps the group structure the same shape in both cases.
                                if (index < filterLabels.size - 1) {
                                    composer.startReplaceGroup(356966202)
                                    Spacer(
                                        composer, Modifier.width(8.dp)
                                    )
                                    composer.end(false)
                                } else {
                                    composer.startReplaceGroup(357065185)
                                    composer.end(false)
                                }
                                // The position is advanced by hand because the loop walks the
                                // labels directly. It must stay in step with the label order used
                                // for selection.
                                ++index
                            }
                            composer.end(false)
                        })
                        if (isRefreshing.value) {
                            // While loading is true, the inline loader replaces the empty-state
                            // row, so "no data" never shows during a fetch.
                            composer.startReplaceGroup(-216905868)
                            LoadingInlineView(null, composer, 0, 1)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-216824245)
                            // The empty-state row appears only when loading is false and the
                            // message list has no groups. The lazy list below is composed in every
                            // case.
                            if (messageHolderList.isEmpty()) {
                                composer.startReplaceGroup(-216772072)

                                val emptyRowModifier =
                                    Modifier
                                val emptyRowArrangement =
                                    Arrangement.Center
                                val emptyRowAlignment =
                                    Alignment.Top

                                // The row is centred horizontally with 10.dp of padding and shows
                                // the no_data string.
                                Row(
                                    modifier = emptyRowModifier.fillMaxWidth(
                                        1.0f
                                    ).padding(10.dp),
                                    horizontalArrangement = emptyRowArrangement,
                                    verticalAlignment = emptyRowAlignment,
                                    content = {
                                        Text(
                                            MathKt.stringResource(
                                                R.string.no_data, composer
                                            ), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                                            false, 0, 0, null, composer, 0, 0, 262142
                                        )
                                    })
                                composer.end(false)
                            } else {
                                // This empty group pairs with the non-empty case so the composer
                                // sees a group in both branches.
                                composer.startReplaceGroup(-216434761)
                                composer.end(false)
                            }
                            // Closes the group opened for the not-loading branch. It must follow
                            // whichever inner group was closed above.
                            composer.end(false)
                        }

                        val contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 88.dp)

                        _Collections.LazyColumn(
                            null, listState, contentPadding, null, null, null, false, null,
                            content = IMListViewLambda3(
                                messages,
                                logger,
                                totalUnread,
                                archiveCount,
                                unreadCount,
                                hasMessages,
                                selectedChat,
                                selectedBlockNumber,
                                showAlert,
                                showBlockDialog,
                                context
                            ),
                            composer,
                            384,
                            505
                        )
                    })

                if (showAlert.value) {
                    // The alert is composed only while showAlert is true. Setting the flag false
                    // removes the dialog on the next recomposition.
                    composer.startReplaceGroup(-1314973728)
                    // The dismiss callback is stored in the composer's slot table the first time,
                    // then reused on later recompositions, so the dialog gets the same instance
                    // each time. Slots are matched by call order within the group, so moving this
                    // remember call outside the branch group would pair it with a different slot.
                    var rememberedValue = composer.rememberedValue()
                    if (rememberedValue == Composer.Empty) {
                        rememberedValue = RemoteImageLambda3(showAlert, 7)
                        composer.updateRememberedValue(rememberedValue)
                    }

                    val onDismissAlert = rememberedValue as () -> Unit
                    // AlertDialog takes the remembered callback as its dismiss request. Its
                    // confirm slot gets MessageListViewLambda16 with the message list, the chosen
                    // number refs, the toaster and the context. The dismiss slot gets
                    // ProfileVIewLambda12 over showAlert.
                    AlertDialog(onDismissAlert, rememberComposableLambda(
                        -1628471762, MessageListViewLambda16(
                            showAlert,
                            messages,
                            selectedBlockNumber,
                            selectedNumber,
                            toasterState,
                            context,
                            logger
                        ), composer
                    ), null, rememberComposableLambda(
                        536561072, ProfileVIewLambda12(showAlert, 1), composer
                    ), NewMessageViewKt.`_lambda$_1593373390`, NewMessageViewKt.`lambda$1636626675`, null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1314050207)
                    composer.end(false)
                }

                if (showBlockDialog.value) {
                    // The block confirmation reuses the same shared refs as the alert, so both act
                    // on the number held in selectedBlockNumber.
                    composer.startReplaceGroup(-1313996515)

                    val blockTitle =
                        MathKt.stringResource(
                            R.string.confirmation, composer
                        )
                    // The block prompt text is the sms_block string with a question mark appended.
                    val blockMessage =
                        MathKt.stringResource(
                            R.string.sms_block, composer
                        ) + "?"
                    val blockReason =
                        MathKt.stringResource(
                            R.string.sms_block_reason, composer
                        )

                    // The confirm action is rebuilt on each recomposition. It captures the message
                    // list, both number holders, the toaster, the context and the logger, so it
                    // sees their current values when it runs.
                    val moreViewLambda = MoreViewLambda8(
                        showBlockDialog,
                        messages,
                        selectedBlockNumber,
                        selectedNumber,
                        toasterState,
                        context,
                        logger,
                        8
                    )
                    // Same remember-once pattern as the alert. This slot sits inside the
                    // showBlockDialog group, so it is kept apart from the alert's slot.
                    var rememberedValue2 = composer.rememberedValue()
                    if (rememberedValue2 == Composer.Empty) {
                        rememberedValue2 = RemoteImageLambda3(showBlockDialog, 8)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val onDismissBlock = rememberedValue2 as () -> Unit
                    val blockButtonText =
                        MathKt.stringResource(
                            R.string.block, composer
                        )

                    // DialogPromptView receives the title, the message and the reason text, then
                    // the confirm and dismiss actions and the button label.
                    DialogPromptView(
                        blockTitle,
                        blockMessage,
                        blockReason,
                        "",
                        moreViewLambda,
                        onDismissBlock,
                        blockButtonText,
                        composer,
                        199680,
                        0
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1313531391)
                    composer.end(false)
                }

                val senderTitle =
                    MathKt.stringResource(
                        R.string.sender_id, composer
                    )
                val senderDialogVisible =
                    showSenderDialog.value
                var rememberedValue3 = composer.rememberedValue()
                if (rememberedValue3 == Composer.Empty) {
                    // Unlike the alert and block dialogs, the sender dialog is composed on every
                    // pass and gets its visibility as a parameter. Its dismiss callback is
                    // remembered at this level of the Box, and its content picker is built from
                    // the same search, list and count states as the search box callback.
                    rememberedValue3 = RemoteImageLambda3(showSenderDialog, 9)
                    composer.updateRememberedValue(rememberedValue3)
                }
                val onDismissSender =
                    rememberedValue3 as () -> Unit
                val senderPicker =
                    NumberPickerLambda0(
                        hasMessages,
                        showSenderDialog,
                        searchQuery,
                        loading,
                        unreadCount,
                        totalUnread,
                        archiveCount,
                        messages,
                        toasterState,
                        logger,
                        conversations,
                        pageIndex,
                        selectedContact
                    )

                DialogView(
                    senderTitle,
                    senderDialogVisible,
                    onDismissSender,
                    false,
                    null,
                    rememberComposableLambda(
                        -259089054, senderPicker, composer
                    ),
                    composer,
                    196992,
                    24
                )

                val toasterAlignment =
                    Alignment.TopCenter
                val voiceProfile =
                    ZohoVoiceSDK.instance?.getVoiceProfileOrNull()
                // Toasts use the dark style when the profile prefers the dark theme.
                val darkTheme = (voiceProfile?.preference?.darktheme == true)
                Toaster(
                    toasterState, null, 0, false, true, darkTheme, true,
                    null, null, null, null, 0.0f, 0L, 0L, null, null, null, toasterAlignment, 0,
                    0, null, null, null, null, null, null, composer, 12779520
                )

            })
            }.invoke(composer, 1)
        }
    }

}
