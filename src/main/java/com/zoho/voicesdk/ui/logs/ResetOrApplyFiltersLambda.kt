/*
 * Rebuilds the call log query from the filter selections in shared state and reloads the logs
 * through getLogs. It works either by clearing every filter or by applying the current selections.
 * Each public constructor fixes the mode and passes the same state holders to the private one.
 * Selection maps are read in invoke, turned into comma-joined query parameters written into the
 * shared queryParams map, and then getLogs reloads from that map. Callers must fill the selection
 * maps and date states before invoking, and loadingState is set false at the end of both modes.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.zoho.voicesdk.utils.DateTime
import com.zoho.zvoicesdk.common.Logger

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * The Ref wrappers let this callback read and replace objects it shares with its creator. The
 * selection maps hold JSONObject values, and invoke reads an id or name from each.
 */
internal class ResetOrApplyFiltersLambda private constructor(
    // true: clear all filters and reload; false: apply the selected filters
    private val resetFilters: Boolean,
    private val callTypeSelection: SnapshotStateMap<String, Any>,
    private val agentMap: SnapshotStateMap<String, Any>,
    private val numberMap: SnapshotStateMap<String, Any>,
    private val groupMap: SnapshotStateMap<String, Any>,
    private val departmentMap: SnapshotStateMap<String, Any>,
    private val tagMap: SnapshotStateMap<String, Any>,
    private val campaignMap: SnapshotStateMap<String, Any>,
    private val filterState: MutableIntState,
    private val context: Context,
    private val queryParams: Ref.ObjectRef<MutableMap<String, Any>>,
    private val filtersRef: Ref.ObjectRef<MutableState<String>>,
    private val fromDateState: MutableLongState,
    private val toDateState: MutableLongState,
    private val logsGroupState: MutableState<Boolean>,
    private val feedbackState: MutableIntState,
    private val periodState: MutableState<Any?>,
    private val logsRef: Ref.ObjectRef<JSONObject>,
    private val pageRef: Ref.IntRef,
    private val pageLoading: MutableState<Boolean>,
    private val refreshing: MutableState<MutableList<GroupListModel>>,
    private val logger: Logger,
    private val listState: MutableState<Int>,
    private val loadingState: MutableState<Boolean>,
) :
    Function0<Unit> {

    // Resets all filters
    constructor(
        callTypeSelection: SnapshotStateMap<String, Any>,
        agentMap: SnapshotStateMap<String, Any>,
        numberMap: SnapshotStateMap<String, Any>,
        groupMap: SnapshotStateMap<String, Any>,
        departmentMap: SnapshotStateMap<String, Any>,
        tagMap: SnapshotStateMap<String, Any>,
        campaignMap: SnapshotStateMap<String, Any>,
        feedbackState: MutableIntState,
        context: Context,
        queryParams: Ref.ObjectRef<MutableMap<String, Any>>,
        filtersRef: Ref.ObjectRef<MutableState<String>>,
        fromDateState: MutableLongState,
        toDateState: MutableLongState,
        logsGroupState: MutableState<Boolean>,
        filterState: MutableIntState,
        periodState: MutableState<Any?>,
        logsRef: Ref.ObjectRef<JSONObject>,
        pageRef: Ref.IntRef,
        pageLoading: MutableState<Boolean>,
        refreshing: MutableState<MutableList<GroupListModel>>,
        logger: Logger,
        listState: MutableState<Int>,
        loadingState: MutableState<Boolean>,
    ) : this(
        true,
        callTypeSelection,
        agentMap,
        numberMap,
        groupMap,
        departmentMap,
        tagMap,
        campaignMap,
        filterState,
        context,
        queryParams,
        filtersRef,
        fromDateState,
        toDateState,
        logsGroupState,
        feedbackState,
        periodState,
        logsRef,
        pageRef,
        pageLoading,
        refreshing,
        logger,
        listState,
        loadingState
    )

    // Applies the selected filters
    constructor(
        queryParams: Ref.ObjectRef<MutableMap<String, Any>>,
        context: Context,
        callTypeSelection: SnapshotStateMap<String, Any>,
        agentMap: SnapshotStateMap<String, Any>,
        numberMap: SnapshotStateMap<String, Any>,
        groupMap: SnapshotStateMap<String, Any>,
        departmentMap: SnapshotStateMap<String, Any>,
        tagMap: SnapshotStateMap<String, Any>,
        campaignMap: SnapshotStateMap<String, Any>,
        logger: Logger,
        fromDateState: MutableLongState,
        toDateState: MutableLongState,
        filtersRef: Ref.ObjectRef<MutableState<String>>,
        logsGroupState: MutableState<Boolean>,
        filterState: MutableIntState,
        periodState: MutableState<Any?>,
        feedbackState: MutableIntState,
        logsRef: Ref.ObjectRef<JSONObject>,
        pageRef: Ref.IntRef,
        pageLoading: MutableState<Boolean>,
        refreshing: MutableState<MutableList<GroupListModel>>,
        listState: MutableState<Int>,
        loadingState: MutableState<Boolean>,
    ) : this(
        false,
        callTypeSelection,
        agentMap,
        numberMap,
        groupMap,
        departmentMap,
        tagMap,
        campaignMap,
        filterState,
        context,
        queryParams,
        filtersRef,
        fromDateState,
        toDateState,
        logsGroupState,
        feedbackState,
        periodState,
        logsRef,
        pageRef,
        pageLoading,
        refreshing,
        logger,
        listState,
        loadingState
    )

    override fun invoke() {
        // The reset path ends with its own return, so it never reaches the apply code below.
        if (resetFilters) {
            callTypeSelection.clear()
            // Both entries hold "All". The apply path reads whichever entry comes first, so after
            // a reset it always lands on the "All" case.
            callTypeSelection.put("name", "All")
            callTypeSelection.put("id", "All")
            agentMap.clear()
            numberMap.clear()
            groupMap.clear()
            departmentMap.clear()
            tagMap.clear()
            campaignMap.clear()
            // Minus one is one of the two feedback values the apply path turns into an empty
            // feedBack parameter.
            feedbackState.intValue = -1
            // The query parameters and filter states are reset before the reload, so the fetch
            // uses the reset values.
            resetParam(
                context,
                queryParams,
                filtersRef,
                fromDateState,
                toDateState,
                logsGroupState,
                filterState
            )
            periodState.value = "4"
            getLogs(
                logsRef,
                pageRef,
                25,
                queryParams,
                logsGroupState,
                filterState,
                pageLoading,
                refreshing,
                logger,
                listState,
                false
            )
            // This must be set here because the return below skips the shared line at the end of
            // invoke.
            loadingState.value = false
            return
        }
        // The chosen dates are read before resetParam, which is handed the same date states, so
        // the user's range survives the reset.
        val fDate = fromDateState.longValue
        val tDate = toDateState.longValue
        resetParam(
            context,
            queryParams,
            filtersRef,
            fromDateState,
            toDateState,
            logsGroupState,
            filterState
        )
        try {
            // Example: a date falls into the fromDate and toDate parameters as text shaped like
            // "2024-03-05 14:30".
            val startdate: String =
                DateTime.formatDateTime(fDate, "yyyy-MM-dd HH:mm", true)
            val endDate: String =
                DateTime.formatDateTime(tDate, "yyyy-MM-dd HH:mm", true)
            queryParams.element.put("fromDate", startdate)
            queryParams.element.put(
                "toDate",
                endDate
            )
            // The from date is always written back to its state. The to date is written back only
            // for the four period values checked next.
            fromDateState.longValue = fDate  // setting current data to reference date
            // If the period state holds null or a non-String value, the cast throws and the catch
            // below handles it, so no reload happens.
            if (periodState.value as String == "0" || periodState.value as String == "6"
                || periodState.value as String == "2" || periodState.value as String == "3"
            ) toDateState.longValue = tDate
            val fdate = fromDateState.longValue
            val date = fdate.toString()
            // The from date is saved as its millisecond value in text form under the "fdate" key,
            // and apply() writes it in the background.
            val sharedPref = context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
            if (sharedPref != null) {
                with(sharedPref.edit()) {
                    putString("fdate", date)
                    apply()
                }
            }
            // A value matching no case below adds no callType or returned entry.
            val selectedKey = callTypeSelection.entries.firstOrNull()?.value ?: ""
            // Agent ids are collected before the branch because both branches send the agent
            // parameter. Example: two agents with ids "12" and "34" give "12,34".
            val agentList = agentMap.map { (_, value) -> (value as JSONObject).getString("id") }.toMutableList()
            when (selectedKey) {
                "All" -> {
                    queryParams.element.put("callType", "")
                }

                "Incoming" -> {
                    queryParams.element.put("callType", "incoming")
                }

                "Outgoing" -> {
                    queryParams.element.put("callType", "outgoing")
                }

                "Missed All" -> {
                    // All three missed choices send callType "missed". The returned flag, as text,
                    // separates returned from unreturned; "Missed All" leaves it unset.
                    queryParams.element.put("callType", "missed")
                }

                "Missed - Returned" -> {
                    queryParams.element.put("callType", "missed")
                    queryParams.element.put("returned", "true")
                }

                "Missed - Unreturned" -> {
                    queryParams.element.put("callType", "missed")
                    queryParams.element.put("returned", "false")
                }

                "Missed Abandoned" -> {
                    queryParams.element.put("callType", "abandoned")
                }
            }

            // Below 3, every filter list is sent. At 3 or above, only the agent list is.
            if (filterState.intValue < 3) {
                val numberList =
                    numberMap.map { (_, value) -> (value as JSONObject).getString("id") }
                        .toMutableList()
                val groupList = groupMap.map { (_, value) -> (value as JSONObject).getString("id") }
                    .toMutableList()
                val departmentList =
                    departmentMap.map { (_, value) -> (value as JSONObject).getString("id") }.toMutableList()
                // Tags are matched by their name field, while the other lists use the id field.
                val tagList =
                    tagMap.map { (_, value) -> (value as JSONObject).getString("name") }
                        .toMutableList()
                val campaignList =
                    campaignMap.map { (_, value) -> (value as JSONObject).getString("id") }
                        .toMutableList()

                // An empty selection still writes its key, as an empty string, because
                // joinToString on an empty list gives "".
                queryParams.element.put("departmentId", departmentList.joinToString(","))
                queryParams.element.put("numberIds", numberList.joinToString(","))
                queryParams.element.put("agent", agentList.joinToString(","))
                queryParams.element.put("groupIds", groupList.joinToString(","))
                queryParams.element.put("tags", tagList.joinToString(","))
                // Feedback of -1 or 0 is sent as an empty string. Any other value is sent as the
                // raw integer, for example 3.
                queryParams.element.put(
                    "feedBack",
                    if (feedbackState.intValue == -1 || feedbackState.intValue == 0) "" else feedbackState.intValue
                )
                // Campaign is the only filter left out of the query when nothing is selected.
                if (campaignList.isNotEmpty()) {
                    queryParams.element.put("campaignId", campaignList.joinToString(","))
                }

            } else {
                queryParams.element.put("agent", agentList.joinToString(","))
            }
            // The reload runs only if every step above succeeded. An exception skips it, and the
            // error is logged.
            getLogs(
                logsRef,
                pageRef,
                25,
                queryParams,
                logsGroupState,
                filterState,
                pageLoading,
                refreshing,
                logger,
                listState,
                false
            )
        } catch (e: Exception) {
            logger.error("Error ", e)
        }
        loadingState.value = false
    }
}
