/*
 * Renders one row of a lazy message list. It reads the row's JSON fields and picks a
 * delivery-status icon and color, then hands CustomDropDown an item click, a long click, a dismiss
 * callback and two composable bodies. Each callback is cached in a composer remembered slot and
 * rebuilt only when the values it captures change. The menu's open flag is kept with
 * rememberSaveable. The shared counters, chip, sender, search and block-prompt states are only
 * passed on to the click and menu lambdas. Remembered slots are read positionally, so the order of
 * rememberedValue calls must stay fixed between compositions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import composebridge.Expect_jvmKt
import composebridge.SaverKt
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.CustomDropDown
import com.zoho.voicesdk.utils.SMSStatus
import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.internal.Ref

import org.json.JSONObject
import composebridge.shouldExecute

internal class MessageListViewItemLambda(
    private val items: List<*>,
    private val logger: Logger,
    private val groupIndex: Int,
    private val filterGroupList: SnapshotStateList<*>,
    private val totalUnreadCount: ParcelableSnapshotMutableIntState,
    private val totalArchiveURCount: ParcelableSnapshotMutableIntState,
    private val selectedChipIndex: ParcelableSnapshotMutableIntState,
    private val selectedSenderId: MutableState<*>,
    private val searchText: MutableState<*>,
    private val selectedIndex: Ref.ObjectRef<*>,
    private val isShowUnBlockAlert: MutableState<*>,
    private val isShowBlockPrompt: MutableState<*>,
    private val context: Context
) : (LazyItemScopeImpl, Int, GapComposer, Int) -> Unit {
    override fun invoke(
        `$this$itemsIndexed`: LazyItemScopeImpl,
        itemIndex: Int,
        `$composer`: GapComposer,
        `$changed`: Int
    ) {
        // Dirty flags for the item scope (bits 0x6) and the item index (bits 0x30)
        var dirty = `$changed`
        // Each parameter owns two change bits. When the caller left the scope's bits 0x6 at zero,
        // the composer compares the scope itself and records 4 for changed or 2 for same.
        if ((`$changed` and 6) == 0) {
            dirty = (if (`$composer`.changed(`$this$itemsIndexed`)) 4 else 2) or `$changed`
        }
        // The item index uses bits 0x30 in the same way: 32 means changed and 16 means unchanged.
        if ((`$changed` and 0x30) == 0) {
            dirty = dirty or (if (`$composer`.changed(itemIndex)) 32 else 16)
        }
        // shouldExecute is given the force bit (dirty and 1) and whether the masked flags differ
        // from the all-unchanged pattern 146. When it declines, skipToGroupEnd keeps the previous
        // output of this row.
        if (!`$composer`.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            `$composer`.skipToGroupEnd()
            return
        }
        // A non-JSONObject element throws ClassCastException here. The getString, getLong and
        // getInt reads below throw JSONException if their key is missing.
        val messageItem = items.get(index = itemIndex) as JSONObject
        `$composer`.startReplaceGroup(-1201552294)
        val messageType = messageItem.getString("messageType")
        val customerName = messageItem.getString("customerName")
        val timeStamp = messageItem.getLong("submittedTime")
        val status = messageItem.getString("status")
        // Only IN_QUEUE and DELIVERED get their own icons. Every other status, including unknown
        // values, falls through to the error icon.
        val smsStatus = if (status == "IN_QUEUE") {
            SMSStatus(
                icon = R.drawable.icon_check_circle_outline,
                color = AppColors.gray_dark
            )
        } else if (status == "DELIVERED") {
            SMSStatus(
                icon = R.drawable.icon_check_circle,
                color = AppColors.online
            )
        } else {
            SMSStatus(
                icon = R.drawable.icon_error,
                color = AppColors.busy
            )
        }
        val unReadCount = messageItem.getInt("unReadCount")
        // isBlocked is optional and defaults to false, unlike unReadCount, which must be present.
        val isBlocked = messageItem.optBoolean("isBlocked", false)
        // The initializer is cached in its own slot, so the same instance is handed to
        // rememberSaveable on every recomposition.
        var expandedInit = `$composer`.rememberedValue()
        if (expandedInit === Composer.Companion.Empty) {
            expandedInit = MessageConvViewLambda.NEW_BOOLEAN_STATE
            `$composer`.updateRememberedValue(value = expandedInit)
        }
        // With an empty key array, the saved expanded state is never reset by key changes. It
        // lasts as long as this item's slot does.
        val expanded = SaverKt.rememberSaveable(arrayOfNulls<Any>(0), expandedInit as Function0<*>, `$composer`, 48) as MutableState<*>
        // A customer name of exactly "unknown" switches to customerNumber, which must then exist
        // or getString throws.
        val customerNumOrName = if (customerName == "unknown") messageItem.getString("customerNumber") else customerName
        // optJSONArray gives null when archived_by is absent, and that null is captured by the
        // click lambda.
        val archiveJsonArray = messageItem.optJSONArray("archived_by")
        val contextMenuActive = expanded.value as Boolean
        // The index is compared only when the dirty bits don't already say so. Bits 0x30 equal to
        // 32 count as changed without asking the composer.
        val clickInputsChanged = `$composer`.changedInstance(messageItem) or `$composer`.changedInstance(logger) or `$composer`.changed(groupIndex) or
                ((((dirty and 0x70) xor 0x30) > 32 && `$composer`.changed(itemIndex)) || (dirty and 0x30) == 32) or `$composer`.changed(customerName) or `$composer`.changedInstance(archiveJsonArray)
        var rememberedClick = `$composer`.rememberedValue()
        if (clickInputsChanged || rememberedClick === Composer.Companion.Empty) {
            val newValue = MessageListViewLambdaA(
                messageItem,
                filterGroupList,
                groupIndex,
                itemIndex,
                customerName,
                archiveJsonArray,
                totalUnreadCount,
                totalArchiveURCount,
                logger,
                selectedChipIndex,
                selectedSenderId,
                searchText
            )
            `$composer`.updateRememberedValue(value = newValue)
            rememberedClick = newValue
        }
        val itemClick = rememberedClick as () -> Unit
        // The long-click and dismiss callbacks share one class and differ only by the selector 0
        // or 11. Each is rebuilt only when the expanded state object itself changes.
        val longClickChanged = `$composer`.changed(expanded)
        var rememberedLongClick = `$composer`.rememberedValue()
        if (longClickChanged || rememberedLongClick === Composer.Companion.Empty) {
            val newValue = MessageListViewLambdaB(expanded, 0)
            `$composer`.updateRememberedValue(value = newValue)
            rememberedLongClick = newValue
        }
        val longClick = rememberedLongClick as () -> Unit
        val dismissChanged = `$composer`.changed(expanded)
        var rememberedDismiss = `$composer`.rememberedValue()
        if (dismissChanged || rememberedDismiss === Composer.Companion.Empty) {
            val newValue = MessageListViewLambdaB(expanded, 11)
            `$composer`.updateRememberedValue(value = newValue)
            rememberedDismiss = newValue
        }
        val dismissDropDown = rememberedDismiss as () -> Unit
        // Reading expanded.value earlier makes this row recompose whenever the menu opens or
        // closes.
        CustomDropDown(
            expanded = contextMenuActive,
            onItemClick = itemClick,
            onLongClick = longClick,
            onDismissDropDown = dismissDropDown,
            dropdownContent = Expect_jvmKt.rememberComposableLambda(
                -2106784248,
                MessageListViewLambdaC(
                    customerNumOrName,
                    isBlocked,
                    selectedIndex,
                    groupIndex,
                    itemIndex,
                    expanded,
                    isShowUnBlockAlert,
                    isShowBlockPrompt
                ),
                `$composer`
            ),
            content = Expect_jvmKt.rememberComposableLambda(
                884234343,
                MessageListViewLambdaD(
                    messageType,
                    isBlocked,
                    customerNumOrName,
                    timeStamp,
                    messageItem,
                    smsStatus,
                    unReadCount,
                    context
                ),
                `$composer`
            ),
            composer = `$composer`,
            `$changed` = 1769478
        )
        // Closes the group opened before the JSON reads.
        `$composer`.endReplaceGroup()
    }
}
