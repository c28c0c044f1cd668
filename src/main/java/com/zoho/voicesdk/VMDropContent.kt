/*
 * Acts as a single two-argument function whose behaviour is picked by classId, with target holding
 * the object that each branch casts to. In invoke, id 3 compares two RectF values, id 7 writes a
 * float into a snapshot state, and every other id runs the composable Content. Content switches on
 * classId again to draw one screen or label from target. Some screen branches read their inputs
 * from the target activity's intent extras, defaulting to empty strings or false, and most build
 * their worker once per target with remember. Ids 9, 10, 11 and 20 show LoadingView until the SDK
 * reports it is ready. A classId paired with a target of the wrong type fails with a cast
 * exception.
 */
package com.zoho.voicesdk

import android.graphics.RectF
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategyDisposeLambda
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogLayout
import androidx.compose.ui.window.PopupLayout
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import com.zoho.voicesdk.ui.ButtonOptions
import com.zoho.voicesdk.ui.CustomButton
import com.zoho.voicesdk.ui.CustomSelectOptView
import com.zoho.voicesdk.ui.ImageCompressorUiState
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.NotificationView
import com.zoho.voicesdk.ui.ScheduleMsgUI
import com.zoho.voicesdk.ui.call.ContactDetailUI
import com.zoho.voicesdk.ui.call.DialerScreen
import com.zoho.voicesdk.ui.call.NumberPicker
import com.zoho.voicesdk.ui.call.TransferUI
import com.zoho.voicesdk.ui.call.VMDropView
import com.zoho.voicesdk.ui.contacts.ContactAddView
import com.zoho.voicesdk.ui.contacts.ContactDetail
import com.zoho.voicesdk.ui.im.IMConversationUI
import com.zoho.voicesdk.ui.im.IMConversationView
import com.zoho.voicesdk.ui.logs.LogDetailActivity
import com.zoho.voicesdk.ui.logs.LogDetailView
import com.zoho.voicesdk.ui.logs.TranscriptBubble
import com.zoho.voicesdk.ui.logs.TranscriptLine
import com.zoho.voicesdk.ui.message.MessageConvView
import com.zoho.voicesdk.ui.message.NewMessageView
import com.zoho.voicesdk.ui.message.ScheduledMsgList
import com.zoho.voicesdk.utils.AudioPlayerData
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.voicesdk.utils.AudioPlayerView
import com.zoho.zdialer.views.BottomNavItem
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.credits.MockCreditPurchaseBackend
import com.zoho.zvoicesdk.credits.MockCreditPurchaseBackend.Scenario
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.numbers.NumberAgent
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * target is cast to a different type for each classId, so every classId must be paired with the
 * exact type its branch expects.
 */
class VMDropContent(val classId: Int, private val target: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Discards its first argument and delegates to the primary constructor, so VMDropContent(x, 5,
     * t) behaves exactly like VMDropContent(5, t).
     */
    constructor(unused: Int, classId: Int, target: Any?) : this(classId, target)

    // Composable variants are invoked with the composer and the change flags
    private val content: @Composable () -> Unit = { Content() }

    /**
     * Returns a Boolean for id 3 and Unit for every other id, so callers must know which result
     * shape their classId produces.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            3 -> {
                // Both rectangles are converted to Compose Rect so its overlap and containment
                // helpers can be used; p1 is the rectangle being tested and p2 is the reference.
                val first = (p1 as RectF).toComposeRect()
                val second = (p2 as RectF).toComposeRect()
                // The target's own classId picks the test: 15 asks whether the two rectangles
                // intersect, and any other value asks whether p2 contains p1's center. For
                // example, p1 (0,0,10,10) has center (5,5), which lies inside p2 (4,4,6,6), giving
                // true.
                when ((target as ViewCompositionStrategyDisposeLambda).classId) {
                    15 -> first.overlaps(second)
                    else -> second.contains(first.center)
                }
            }
            7 -> {
                val value = p1 as Float
                // p2 is only cast and never used, but the cast still throws if the second argument
                // is not a Float.
                p2 as Float
                (target as ParcelableSnapshotMutableFloatState).floatValue = value
                // Returning Unit keeps the result shape the same as on the composable path.
                Unit
            }
            else -> {
                // The casts on p1 and p2 run before the lambda is called, so a call with the wrong
                // argument types fails without composing anything.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
                Unit
            }
        }
    }

    /**
     * Ids 3 and 7 have no case here and would reach the final NumberAgent branch, but invoke never
     * routes them to this method.
     */
    @Composable
    private fun Content() {
        when (classId) {
            // remember keyed on the activity keeps one worker across recompositions and rebuilds
            // it only when a different VMDrop instance is passed.
            0 -> VMDropView(remember(target as VMDrop) { moreUi(16, target) })
            1 -> (target as AbstractComposeView).Content()
            2 -> (target as ComposeView).Content()
            4 -> (target as DialogLayout).Content()
            5 -> (target as PopupLayout).Content()
            6 -> DialogHost(target as DialogNavigator)
            8 -> {
                // Intent extras may be absent, in which case each field falls back to an empty
                // string.
                val extras = (target as ContactAdd).intent.extras

                ContactAddView(
                    contactId = extras?.getString("contactId") ?: "",
                    number = extras?.getString("number") ?: "",
                    null,
                    worker = remember(target) { moreUi(9, target) }
                )
            }
            9 -> {
                val ui = target as DialerUI
                // A null SDK instance does not compare equal to true, so the loading view shows
                // both before the SDK exists and while its UI is not ready.
                if (ZohoVoiceSDK.instance?.isUiReady() == true) DialerScreen(
                    worker = remember(ui) {
                        moreUi(
                            10,
                            ui
                        )
                    }
                ) else LoadingView(
                    text = "Please wait..."
                )
            }
            // Uses the same readiness gate as id 9. Because remember sits inside the ready branch,
            // the worker is created only once the real view is composed, and a missing isArchived
            // extra defaults to false.
            10 -> {
                val activity = target as MessageConvUI
                val ui = ZohoVoiceSDK.instance?.isUiReady() == true
                val extras = activity.intent.extras

                if (ui) MessageConvView(
                    longCode = extras?.getString("longCode") ?: "",
                    name = extras?.getString("name") ?: "",
                    customerNumber = extras?.getString("customerNumber") ?: "",
                    searchQuery = extras?.getString("searchStr") ?: "",
                    isArchived = extras?.getBoolean("isArchived") ?: false,
                    worker = remember(activity) { moreUi(11, activity) }
                ) else LoadingView(
                    text = "Please wait..."
                )
            }
            11 -> {
                val activity = target as NewMessageUI
                val ui = ZohoVoiceSDK.instance?.isUiReady() == true

                if (ui) NewMessageView(
                    receiverTo = activity.intent.extras?.getString("number") ?: "",
                    worker = remember(activity) { moreUi(12, activity) }
                ) else LoadingView(
                    text = "Please wait..."
                )
            }
            12 -> NotificationView(
                worker = remember(target as NotificationViewActivity) {
                    moreUi(
                        13,
                        target
                    )
                }
            )
            13 -> NumberPicker(worker = remember(target as NumberPicker) { moreUi(14, target) })
            14 -> TransferUI(worker = remember(target as TransferView) { moreUi(15, target) })
            // Unlike the screen branches, target here is plain data that is passed straight
            // through as the button's options.
            15 -> CustomButton(options = target as ButtonOptions)
            16 -> {
                val data = target as ImageCompressorUiState.Success
                val text = if (data.showOriginal) "Original" else "Compressed"
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            // remember is keyed on the ScheduleMsgUI target, so the list keeps the same worker
            // across recompositions.
            17 -> ScheduledMsgList(worker = remember(target as ScheduleMsgUI) { moreUi(18, target) })
            18 -> Text(text = (target as CustomSelectOptView).title)
            19 -> {
                val extras = (target as ContactDetail).intent.extras

                ContactDetailUI(
                    contactId = extras?.getString("contactId") ?: "",
                    callId = extras?.getString("callId") ?: "",
                    isTransferUI = extras?.getBoolean("isTransferUI") ?: false,
                    worker = remember(target) { moreUi(22, target) }
                )
            }
            20 -> {
                val activity = target as IMConversationUI
                val ui = ZohoVoiceSDK.instance?.isUiReady() == true
                val extras = activity.intent.extras

                if (ui) IMConversationView(
                    session = extras?.getString("session") ?: "",
                    channel = extras?.getString("channel") ?: "",
                    worker = remember(activity) { moreUi(23, activity) }
                ) else LoadingView(
                    text = "Please wait..."
                )
            }
            // This branch builds its helper with worker(10, target) instead of moreUi, and a
            // missing logId extra becomes an empty string.
            21 -> LogDetailView(
                logId = (target as LogDetailActivity).intent.extras?.getString("logId") ?: "",
                worker = remember(target) { worker(10, target) }
            )
            22 -> TranscriptBubble(line = target as TranscriptLine)
            23 -> {
                // The BooleanRef's element decides the wording, read at composition time: true
                // shows the unmark description and false shows the mark description.
                val data = target as BooleanRef
                Text(
                    stringResource(
                        if (data.element) R.string.unmark_return_desc
                        else R.string.mark_return_desc
                    )
                )
            }

            24 -> {
                val data = target as MessageGroup
                Text(
                    text = data.date,
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
            }

            25 -> AudioPlayerView(playData = target as AudioPlayerData)
            26 -> Text(text = (target as BottomNavItem).label, fontSize = 12.sp, maxLines = 1)
            27 -> {
                val scenario = target as Scenario
                val selected =
                    MockCreditPurchaseBackend.scenario == scenario
                // The scenario name is lower-cased, and a check mark is appended when it equals
                // the backend's current scenario. For example, a selected scenario named ALPHA
                // shows "Server: alpha  ✓".
                Text(buildString {
                    append("Server: ")
                    append(scenario.name.lowercase())
                    if (selected) append("  ✓")
                })
            }
            28 -> {
                // The document's name fills the placeholder of the doc_confirm_delete_single
                // string resource.
                val data = target as UserDocument
                Text(
                    stringResource(
                        com.zoho.zdialer.R.string.doc_confirm_delete_single,
                        data.name
                    )
                )
            }
            else -> Text(text = (target as NumberAgent).name)
        }
    }
}
