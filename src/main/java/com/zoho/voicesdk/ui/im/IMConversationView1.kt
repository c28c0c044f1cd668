/*
 * On the first call only, this loads the conversation list, refreshes which session actions the
 * view shows and, if the session has unread messages, sends a mark-as-read request. Every call,
 * including later ones, registers dmsListener. All view state is passed in as Compose state
 * holders and refs, and IMConversationViewGetConvList and IMConversationViewUpdateStatus read and
 * write that state. The unread check reads the selectedSession JSON after both of those calls have
 * run.
 */
package com.zoho.voicesdk.ui.im

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zdialer.views.MainViewErrorHandler
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import org.json.JSONArray
import org.json.JSONObject

suspend fun onIMConversationViewAppear(
    dmsListener: IMConversationViewDmsListener, isAppeared: MutableState<Boolean>, filterGroupList: SnapshotStateList<MessageGroup>,
    scrollState: LazyListState, param: LinkedHashMap<String, String>, msgData: Ref.ObjectRef<JSONArray>, dataCount: MutableIntState,
    isLoading: MutableState<Boolean>, isRestoringScroll: MutableState<Boolean>, selectedChannel: MutableState<JSONObject>,
    selectedSession: MutableState<JSONObject>, searchText: MutableState<String>, isScrolled: MutableState<Boolean>,
    prevCount: Ref.IntRef, coroutineScope: CoroutineScope, log: Logger, hasNext: MutableState<Boolean>,
    isShowPickupAct: MutableState<Boolean>, isShowTxtFld: MutableState<Boolean>, isShowReopen: MutableState<Boolean>,
    isShowUnblock: MutableState<Boolean>, isShowChooseTemplate: MutableState<Boolean>, toaster: ToasterState, context: Context
) {
    if(!isAppeared.value) {
        // This writes true, so the guard closes and a later call skips the list load
        // and the read marking.
        isAppeared.value = true
        IMConversationViewGetConvList(
            filterGroupList, scrollState, param,

            msgData, dataCount, isLoading, isRestoringScroll, selectedChannel,

            selectedSession, searchText, isScrolled, prevCount, coroutineScope,
            log, hasNext, false
        )
        IMConversationViewUpdateStatus(
            selectedSession, isShowPickupAct, isShowTxtFld, isShowReopen, isShowUnblock, isShowChooseTemplate
        )
        // The count is read as a string and parsed with toInt. A missing key throws JSONException
        // and a non-numeric value throws NumberFormatException, and either one skips the listener
        // registration below.
        val UNREAD_MSG_COUNT = selectedSession.value.getString("unreadMessagesCount").toInt()
        if (UNREAD_MSG_COUNT != 0) {
            val lastMsgData = selectedSession.value.getJSONObject("lastMessageData")
            // For example, channelId "c1" and session id "s1" build
            // integ/im/api/channel/c1/session/s1/markasread.
            val URL = "integ/im/api/channel/" + selectedChannel.value.getString("channelId") + "/session/" + selectedSession.value.getString("id") + "/markasread"
            val LAST_MSG_ID = lastMsgData.getString("id")
            // This local map shadows the function's param, which was already handed to the list
            // load. It carries only the form field lastmessageid.
            val param = mutableMapOf<String, String>().also { it["lastmessageid"] = LAST_MSG_ID }
            val PARAMS = ReqParam(URL, "application/x-www-form-urlencoded", null, param)
            // A successful response is handed to IMListViewStateCallback with the session state,
            // and a failure goes to MainViewErrorHandler.
            Request(PARAMS).request("PUT").then(
                IMListViewStateCallback(log, selectedSession, 20)
            ).catch_(
                MainViewErrorHandler(
                    log, toaster, context, 2
                )
            )
        }
    }
    // This sits outside the guard, so every call adds dmsListener under "dms", not only the first
    // call.
    ZohoVoiceSDK.instance?.addListener(dmsListener, "dms")
}
