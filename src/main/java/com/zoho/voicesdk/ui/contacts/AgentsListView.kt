/*
 * Shows a searchable, paged list of agents, where each row can start a call or open a new message.
 * The composable keeps the search text, the list, the fetching and hasMore flags and a count in
 * remembered state, and passes all of it to getAgents. getAgents sends a 25-item GET request, adds
 * the results to the list and updates the flags. It is called from three places: a first-load
 * effect, a debounced search that resets the offset and the list, and a scroll effect that asks
 * for the next page at the end of the list. A call made while a request is running, or after an
 * empty page, returns at once.
 */
package com.zoho.voicesdk.ui.contacts

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.ContactItem
import com.zoho.voicesdk.ui.FocusSwipeBox
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.SearchBox
import com.zoho.voicesdk.ui.SwipeBoxIcons
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.sip.invite.CallOptions
import kotlin.jvm.internal.Ref
import org.json.JSONObject

@Composable
fun AgentsListView()
{
    // getAgents reads searchText twice: once to build the request and again when the response
    // arrives, so it can tell whether the query changed while the request was running.
    val searchText = remember { mutableStateOf("") }
    val agentsListData = remember { mutableStateOf(emptyList<Any>()) }
    val hasMore = remember { mutableStateOf(true) }
    val isFetching = remember { mutableStateOf(false) }
    // Holds the JSONObject rows. It is a snapshot list, so each add or clear in getAgents
    // recomposes the LazyColumn without any other notification.
    val agentsList = remember { mutableStateListOf<Any>() }
    val totalCount = remember { mutableIntStateOf(0) }
    val scrollState = rememberLazyListState()
    // Ref holders are remembered, so the debounce handle and the offset survive recomposition and
    // are shared by onSearch and the effects.
    val debounceSearch: Ref.ObjectRef<TaskHandle?> = remember { Ref.ObjectRef() }
    val offset = remember { Ref.IntRef() }
    val logger = Logger.create("ContactsListView")
    val context = LocalContext.current
    // ContactItem receives this map together with the status string, so a status is coloured only
    // if it matches one of these keys exactly.
    val presence = mapOf(
        "Available" to AppColors.online,
        "Online" to AppColors.online,
        "On Break" to AppColors.breaks,
        "On Call" to AppColors.onCall,
        "Busy" to AppColors.busy,
        "Offline" to AppColors.offline,
    )

    fun onSearch(data: String) {
        // hasMore is reset at once, so an earlier empty page cannot block the debounced fetch.
        hasMore.value = true
        searchText.value = data
        // Debounce typing: only the last input within 500 ms triggers a new query
        debounceSearch.element?.cancel()
        debounceSearch.element = Scheduler.scheduleTask("ContactsList", 500L, null) {
            // The reset happens inside the task, so the list is only cleared once typing pauses.
            // If a request is still running, getAgents returns early; that request's response then
            // sees the changed text and starts again from offset 0.
            offset.element = 0
            agentsList.clear()
            getAgents(offset,agentsList,isFetching,hasMore,searchText,logger,context,totalCount,false)
        }
    }

    // Loads the first page once, on first composition, in non-paging mode with the offset left at
    // 0.
    LaunchedEffect (Unit){
        getAgents(offset,agentsList,isFetching,hasMore,searchText,logger,context,totalCount,false)
    }

    // Load the next page once the list cannot scroll any further
    LaunchedEffect(scrollState) {
        // canScrollForward is also false when the list is empty or too short to scroll. The
        // isFetching check in getAgents keeps such a call from overlapping a request that is
        // already running.
        snapshotFlow { scrollState.canScrollForward }
            .collect { canScrollForward ->
                if (!canScrollForward) {
                    getAgents(offset,agentsList,isFetching,hasMore,searchText,logger,context,totalCount,true)
                }
            }
    }

    Box(
        modifier = Modifier.fillMaxSize().padding(top=16.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            SearchBox(
                modifier = Modifier,
                onValueChange = { onSearch(it)
                },
                placeholder = stringResource(R.string.search)
            )
            LazyColumn(
                state = scrollState,
                contentPadding = PaddingValues(0.dp)
            ){
                // LazyColumn requires unique keys, so each "id" must appear only once across all
                // loaded pages.
                items(agentsList, key = {agent ->
                    val obj = agent as JSONObject
                    obj.getString("id")
                },
                    contentType = { "key" },
                    itemContent = {item ->
                        val name = item
                        val itemObj = name as JSONObject
                        val status = if(itemObj.getString("dialingStatus") == "No Call") itemObj.getString("presence") else itemObj.getString("dialingStatus")
                        FocusSwipeBox(
                            list = listOf(
                                SwipeBoxIcons(
                                    R.drawable.icon_call,
                                    onClick = {
                                        val callOptions = CallOptions(itemObj.getString("number"),itemObj.getString("name"),
                                            itemObj.getInt("extension").toString())
                                        ZohoVoiceSDK.instance?.makeCall(callOptions)
                                            ?.then { }
                                            ?.catch_ {  }
                                    },
                                    backgroundColor = AppColors.onCall
                                ),
                                SwipeBoxIcons(
                                    R.drawable.icon_chat,
                                    onClick = {
                                        VoiceSDK.showNewMessage(itemObj.getString("mobile"))
                                    },
                                    backgroundColor = AppColors.tertiaryText
                                )
                            )
                        ) {
                            ContactItem(
                                itemObj.getString("name"),
                                itemObj.getString("number"),
                                status, presence,
                                trailingButton = {
                                    IconButton(
                                        onClick = {
                                            val callOptions = CallOptions(itemObj.getString("number"),itemObj.getString("name"),
                                                itemObj.getInt("extension").toString())
                                            ZohoVoiceSDK.instance?.makeCall(callOptions)
                                                ?.then { }
                                                ?.catch_ {  }
                                        },
                                        content = {
                                            Icon(
                                                painter = painterResource(R.drawable.icon_call),
                                                contentDescription = stringResource(R.string.call),
                                                tint = AppColors.onCall
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    }
                )
            }
            // While a request runs, the spinner takes the place of the empty-state text, so "no
            // data" appears only after a fetch has finished with an empty list.
            if(isFetching.value) {
                // Show loading
                LoadingInlineView()
            } else {
                if(agentsList.size < 1 ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = stringResource(R.string.no_data))
                    }
                }
            }
        }
    }
}

private fun getAgents (offset: Ref.IntRef, agentsList: SnapshotStateList<Any>, isFetching: MutableState<Boolean>, hasMore: MutableState<Boolean>, searchText: MutableState<String>, logger: Logger, context: Context, totalCount: MutableIntState, cacheBuster: Boolean) {
    // This check runs before the offset is advanced, so a call that is skipped never moves the
    // offset.
    if (isFetching.value || !hasMore.value) return
    val param = ReqParam("searchToCall")
    if(cacheBuster) {
        // In paging mode the offset advances before the request is sent, so the pages asked for
        // are at offsets 0, 25, 50 and so on.
        offset.element += 25
    }
    param.param["offset"] = offset.element.toString()
    val query = searchText.value
    // query and requestOffset record the inputs of this request, so they can be compared with the
    // current state when the response arrives.
    val requestOffset = offset.element
    param.param["limit"] = "25"
    param.param["searchText"] = searchText.value
    param.param["exclude_agent"] = "false"
    param.param["includeQueues"] = "false"
    param.param["exclude_contact"] = "true"
    // A fresh load empties the list at once, so rows from an older query are never mixed with new
    // ones.
    if (!cacheBuster) {
        agentsList.clear()
    }
    isFetching.value = true
    val request = Request(param)
    request.request("GET")
        .then {
            // The flag is cleared before the stale check, so the recursive call below is not
            // stopped by the guard at the top.
            isFetching.value = false
            // For example, a request goes out for "an" at offset 25, then the user types "ann" and
            // the search resets the offset to 0. Both values now differ, so this response is
            // dropped and the first page is fetched again with the current text.
            if (query != searchText.value || requestOffset != offset.element) {
                offset.element = 0
                getAgents(offset,agentsList,isFetching,hasMore,searchText,logger,context,totalCount,false)
                return@then
            }
            val response = Utils.stringToJson(it.data)
            if(response.getString("status") == "SUCCESS") {
                val result = response.getJSONArray("searchToCall")
                // hasMore becomes false only when a page comes back empty. A short page of 10 rows
                // leaves it true, so one more request at the next offset is made before paging
                // stops.
                hasMore.value = result.length() > 0
                val count = result.length()
                for (i in 0 until count) {
                    val res = result.getJSONObject(i)
                    agentsList.add(res)
                }
                // totalCount grows with each appended page and is replaced on a fresh load. For
                // example, pages of 25 and then 10 rows give 35.
                if (cacheBuster) {
                    totalCount.intValue = totalCount.intValue + result.length()
                } else {
                    totalCount.intValue = result.length()
                }
            } else {
                // On a server-side failure the message is logged and shown as a toast, and the
                // list and hasMore stay as they were.
                val errorMsg = response.getString("message")
                logger.e("getAgents API Error $errorMsg")
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
            }
        }
        .catch_ {
            logger.e("API Error")
            // Clearing the flag here lets a later scroll or search send a new request after a
            // network failure.
            isFetching.value = false
        }
}
