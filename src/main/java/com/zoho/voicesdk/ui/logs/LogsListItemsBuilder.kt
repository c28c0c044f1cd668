/*
 * Fills a LazyList with the logs screen's rows in a fixed order: notification, header, dialog,
 * then filter section 1. The remaining filter sections and the tab bar are added only while
 * dialogCount is below 3. Section 6 also needs the subscription flag from the SDK profile. Every
 * state object and map is passed in from outside. The builder only routes each one to its row, so
 * the rows read and change the caller's state.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zoho.voicesdk.ui.DialogItem
import com.zoho.voicesdk.ui.NotificationItem
import com.zoho.voicesdk.ui.TabBarItem
import com.zoho.zvoicesdk.ZohoVoiceSDK

/**
 * Each section's expanded flag is paired with its item map, and the pair is passed to
 * LogsListFilterItem along with the section number.
 */
class LogsListItemsBuilder(
    private val notificationExpanded: MutableState<Boolean>,
    private val notificationMap: Map<String, RecentActivityData>,
    private val notificationFlag: MutableState<Boolean>,
    private val startTime: MutableLongState,
    private val endTime: MutableLongState,
    private val selectedItem: MutableState<Boolean>,
    private val headerState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val dialogMap: SnapshotStateMap<String, DialogData>,
    private val dialogCount: MutableIntState,
    private val section1State: MutableState<Boolean>,
    private val section1Items: SnapshotStateMap<String, IMData>,
    private val section2State: MutableState<Boolean>,
    private val section2Items: SnapshotStateMap<String, IMData>,
    private val section3State: MutableState<Boolean>,
    private val section3Items: SnapshotStateMap<String, IMData>,
    private val section4State: MutableState<Boolean>,
    private val section4Items: SnapshotStateMap<String, IMData>,
    private val section5State: MutableState<Boolean>,
    private val section5Items: SnapshotStateMap<String, IMData>,
    private val section6State: MutableState<Boolean>,
    private val section6Items: SnapshotStateMap<String, IMData>,
    private val tabIndex: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each scope.item adds one row, and rows appear in the order these calls are made.
        scope.item {
            NotificationItem(
                notificationExpanded,
                notificationMap,
                notificationFlag,
                startTime,
                endTime,
                selectedItem
            )
        }
        scope.item {
            LogsListHeader(
                headerState,
                endTime
            )
        }
        scope.item {
            DialogItem(
                dialogState,
                dialogMap,
                dialogCount
            )
        }
        scope.item {
            LogsListFilterItem(
                1,
                section1State,
                section1Items
            )
        }

        // dialogCount is read each time invoke runs. With a count of 3 or more, the list stops at
        // four rows; with 2, it has nine rows, or ten if section 6 is enabled.
        if (dialogCount.intValue < 3) {
            scope.item {
                LogsListFilterItem(
                    2,
                    section2State,
                    section2Items
                )
            }
            scope.item {
                LogsListFilterItem(
                    3,
                    section3State,
                    section3Items
                )
            }
            scope.item {
                LogsListFilterItem(
                    4,
                    section4State,
                    section4Items
                )
            }
            scope.item {
                LogsListFilterItem(
                    5,
                    section5State,
                    section5Items
                )
            }
            // The safe-call chain gives null when there is no SDK instance, profile or
            // subscription, and null == true is false, so section 6 is left out in those cases.
            if (ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.subscription?.isPDEnabled == true) {
                scope.item {
                    LogsListFilterItem(
                        6,
                        section6State,
                        section6Items
                    )
                }
            }
            // The tab bar sits inside the dialogCount guard, so it disappears along with sections
            // 2 to 6.
            scope.item {
                TabBarItem(tabIndex)
            }
        }
    }
}
