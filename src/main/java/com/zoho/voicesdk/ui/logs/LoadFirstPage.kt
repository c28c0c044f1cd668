/*
 * Loads the first page of logs. Every call restores the saved from-date into fdateDelegate. Only
 * the first time, while isAppeared is false, it resets the filter params, pre-selects the
 * signed-in agent, requests 25 entries through getLogs and then marks the screen as appeared.
 */
package com.zoho.voicesdk.ui.logs

import android.content.Context
import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState
import composebridge.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal fun loadFirstPage(
    context: Context,
    isAppeared: Ref.BooleanRef,
    param: Ref.ObjectRef<MutableMap<String, Any>>,
    selectedAgent: SnapshotStateMap<String, JSONObject>,
    fdateDelegate: ParcelableSnapshotMutableLongState,
    searchText: Ref.ObjectRef<MutableState<String>>,
    tdateDelegate: ParcelableSnapshotMutableLongState,
    hasNextDelegate: MutableState<Boolean>,
    selectedTabDelegate: ParcelableSnapshotMutableIntState,
    requestApi: Ref.ObjectRef<JSONObject>,
    from: Ref.IntRef,
    isProcessingDelegate: MutableState<Boolean>,
    filterGroupListDelegate: MutableState<MutableList<GroupListModel>>,
    log: Logger,
    dataCountDelegate: MutableState<Int>
) {
    // Reads the stored from-date string from the private ZohoVoicePref preferences; a missing key
    // or any thrown exception gives an empty string instead of failing.
    val fdate = try {
        context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)?.getString("fdate", "") ?: ""
    } catch (ex: Exception) {
        println("ex --- fdate, ${ex.stackTraceToString()}")
        ""
    }
    // An empty string falls back to defaultFromDate(). This runs before the guard, so repeat calls
    // still refresh fdateDelegate.
    fdateDelegate.longValue = fdate.ifEmpty { defaultFromDate().toString() }.toLong()
    // Makes the reset and first request happen once; the flag is set only after the getLogs call.
    if (!isAppeared.element) {
        resetParam(context, param, searchText, fdateDelegate, tdateDelegate, hasNextDelegate, selectedTabDelegate)
        val userName = ZohoVoiceSDK.instance?.voiceProfileOrNull?.agentInfo?.username ?: ""
        param.element["agent"] = userName
        // Pre-selects the current agent keyed by username; with no profile the key is an empty
        // string.
        selectedAgent.put(
            userName, JSONObject().apply {
                put("id", userName)
                put("emailid", ZohoVoiceSDK.instance?.voiceProfileOrNull?.emailid)
                put("name", ZohoVoiceSDK.instance?.voiceProfileOrNull?.name)
            }
        )
        getLogs(
            requestApi,
            from,
            25,
            param,
            hasNextDelegate,
            selectedTabDelegate,
            isProcessingDelegate,
            filterGroupListDelegate,
            log,
            dataCountDelegate,
            false
        )
        isAppeared.element = true
    }
}
