/*
 * Applies a date range to the scheduled-message query and starts a new fetch. It fills "fromDate",
 * "toDate" and "from" in the shared queryParams map, sets isLoading to false and isSearching to
 * true, and then calls getScheduleList with that same map, list, job flag, logger and isSearching.
 * The map must therefore be complete before the call.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableLongState
import com.zoho.zvoicesdk.network.Request
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zvoicesdk.common.Logger
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ScheduledMsgListDatePresetAction(
    private val queryParams: LinkedHashMap<String, String>,
    private val startTimeMillis: ParcelableSnapshotMutableLongState,
    private val endTimeMillis: ParcelableSnapshotMutableLongState,
    private val isLoading: MutableState<Boolean>,
    private val isSearching: MutableState<Boolean>,
    private val searchTextRef: Ref.ObjectRef<Request?>,
    private val scheduledMessages: SnapshotStateList<JSONObject>,
    private val selectedJob: MutableState<Boolean>,
    private val logger: Logger,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        // Mode 0 resets to today through six months ahead; any other mode applies the picked range.
        when (mode) {
            0 -> {
                // Example: if the end of today falls on 31 August, adding six months lands on 28
                // February, or 29 in a leap year, because Calendar clamps the day to the shorter
                // month. The time of day from endOfDay is kept, and the start is set to the start
                // of today.
                val calendar: Calendar = Calendar.getInstance()
                calendar.setTimeInMillis(DateTime.endOfDay(null).time)
                calendar.add(Calendar.MONTH, 6)
                startTimeMillis.longValue = DateTime.startOfDay(null).time
                endTimeMillis.longValue = calendar.getTimeInMillis()
                val fromDate: String = DateTime.formatDateTime(startTimeMillis.longValue, "yyyy-MM-dd HH:mm:ss")
                val toDate: String = DateTime.formatDateTime(endTimeMillis.longValue, "yyyy-MM-dd HH:mm:ss")
                queryParams.put("fromDate", fromDate)
                queryParams.put("toDate", toDate)
                // "from" is reset to "0" on every apply, so a value left in the map by an earlier
                // request is not carried over.
                queryParams.put("from", "0")
                isLoading.value = false
                isSearching.value = true
                NewMessageViewKt.`ScheduledMsgList$getScheduleList`(
                    searchTextRef, scheduledMessages, queryParams, selectedJob, logger, isSearching, false
                )
                isLoading.value = false
            }
            else -> {
                // This branch keeps the start and end values already chosen in the pickers. It
                // formats them with the extra true argument, which the preset branch does not
                // pass.
                val fromDate: String = DateTime.formatDateTime(startTimeMillis.longValue, "yyyy-MM-dd HH:mm:ss", true)
                val toDate: String = DateTime.formatDateTime(endTimeMillis.longValue, "yyyy-MM-dd HH:mm:ss", true)
                queryParams.put("fromDate", fromDate)
                queryParams.put("toDate", toDate)
                queryParams.put("from", "0")
                isLoading.value = false
                isSearching.value = true
                NewMessageViewKt.`ScheduledMsgList$getScheduleList`(
                    searchTextRef, scheduledMessages, queryParams, selectedJob, logger, isSearching, false
                )
            }
        }
    }
}
