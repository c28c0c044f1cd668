/*
 * Builds the instant-messaging screens as Compose functions: a session list with channel chips and
 * a filter drawer, a conversation view, and dialogs for attachments, session info, message info
 * and templates. IMListView fetches one provider's channels and picks the first one. It then pages
 * that channel's sessions and opens IMConversationView for a tapped session, beside the list on
 * wide windows or in its place otherwise. Both screens add a DMS listener when they enter
 * composition and remove it on disposal, so pushed session and message updates reach their lists
 * while shown. Paging is driven by snapshotFlow watching which rows are visible, and network
 * answers that reshape a list are posted to the main looper before they touch Compose state.
 */
package com.zoho.voicesdk.ui.im

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.DialogView
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.dms.DMSListener
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Session list screen. All state is held in remember blocks of this composition, and the fetch
 * helpers below are local functions closing over it. They therefore always read the currently
 * selected channel and write the same snapshot lists that the UI draws.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IMListView() {
    val logger = Logger.getInstance("IMListView")
    val context = LocalContext.current
    // True when the window is at least 840dp wide; this switches the layout at the bottom of the
    // screen to two panes shown side by side.
    val isExpanded = currentWindowAdaptiveInfo().windowSizeClass.minWidthDp >= 840
    // Holds the tapped session as a JSON string rather than an object; the detail pane parses it
    // and keys on it, so tapping another session rebuilds the conversation view from scratch.
    val selectedSession = remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()
    // Sessions of the selected channel in server order, appended page by page and updated in place
    // by pushed DMS events.
    val sessionList = remember { mutableStateListOf<JSONObject>() }
    // Channels shown as filter chips. Only the refresh action fills this list, copying from
    // channelsData.
    val channelList = remember { mutableStateListOf<JSONObject>() }
    // Last channel array fetched per provider name, e.g. "WHATSAPP" maps to the data array of that
    // channel response.
    val channelsData = remember { mutableStateMapOf<String, JSONArray>() }
    // Drawer option picked last, as a JSONObject built from its name/id map; it stays empty until
    // one is picked, and the title then falls back to the all-chats text.
    val selectedViewOption = remember { mutableStateOf(JSONObject()) }
    // Session ids tapped during this composition; a true entry switches that row's name from
    // titleMedium to bodyLarge.
    val readSessions = remember { mutableStateMapOf<String, Boolean>() }
    // Currently chosen channel. It starts as an empty object, so isNull("channelId") is true until
    // a channel is set.
    val selectedChannel = remember { mutableStateOf(JSONObject()) }
    // Set from the last page: false once a page comes back empty, which stops the scroll trigger
    // from asking for more.
    val hasMore = remember { mutableStateOf(true) }
    // True while a session request is in flight; the scroll trigger, the progress bar and the DMS
    // listener all read it.
    var loading by remember { mutableStateOf(false) }
    var showDrawer = remember { mutableStateOf(false) }
    val showNewMessage = remember { mutableStateOf(false) }
    // Guards the first channel request so the launch effect issues it only once.
    val channelsRequested = remember { mutableStateOf(false) }
    val showSearch = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    // Number of sessions received so far; the next page starts right after it.
    var loadedCount = 0
    // Query for the session request: from is a 1-based start position and limit is the page size
    // of 25.
    var params = mutableMapOf("from" to "1", "limit" to "25")
    // Toast state for this screen's error messages, rendered by the Toaster at the end of the
    // theme block.
    val toaster = rememberToasterState()

    // Drawer entries as name/id maps; the drawer compares the id with selectedViewOption to mark
    // the selected entry.
    val viewOptions = listOf(
        mapOf("name" to getStringMsg(context, R.string.all_chats), "id" to "ALLCONVERSATION"),
        mapOf("name" to context.getString(R.string.my_chats), "id" to "MYCONVERSATION"),
        mapOf("name" to context.getString(R.string.unassigned), "id" to "UNASSIGNED"),
        mapOf("name" to context.getString(R.string.blocked), "id" to "BLOCKED"),
        mapOf("name" to context.getString(R.string.ended), "id" to "ENDED")
    )

    // Requests one page of sessions for the selected channel. A fresh load (loadMore false)
    // empties the list and restarts at from=1, while loading more starts after what is already
    // loaded, e.g. 25 sessions loaded gives from=26. On a fresh load the list is cleared again
    // when the answer arrives, so only the answered page is shown.
    fun getSessionList(loadMore: Boolean) {
        loading = true
        if (!loadMore) {
            sessionList.clear()
            loadedCount = 0
            params["from"] = "1"
        } else {
            params["from"] = (loadedCount + 1).toString()
        }
        // With no channel chosen the URL cannot be built, so an error toast is shown and no
        // request is sent.
        if (selectedChannel.value.isNull("channelId")) {
            logger.e("selectedChannel is Null")
            toaster.show("Please select a channel", type = ToastType.Error)
            return
        }
        // The answer comes on the SDK's worker thread; the channel and session lists change on the UI thread, where they are measured.
        Request(
            ReqParam(
                "integ/im/api/channel/${selectedChannel.value.getString("channelId")}/sessions",
                null, null, params
            )
        ).request("GET").then { response -> Handler(Looper.getMainLooper()).post {
            // A missing data array counts as an empty page.
            val sessions = response.optJSONArray("data") ?: JSONArray()
            if (!loadMore) {
                sessionList.clear()
            }
            for (index in 0 until sessions.length()) {
                sessionList.add(sessions.getJSONObject(index))
            }
            // Advances the cursor by what actually arrived, so a short page still gives the right
            // start for the next one.
            loadedCount += sessions.length()
            // Only an empty page ends paging; any non-empty page, even one shorter than the limit,
            // keeps it open.
            hasMore.value = sessions.length() > 0
            loading = false
        } }.catch_ { error ->
            logger.e("getSessionList : $error")
            // A failure only clears the flag; the list keeps its rows and hasMore is unchanged.
            loading = false
        }
    }

    // Fetches the active channels of one provider, optionally the sandbox ones, and stores them
    // under the provider name in channelsData. After that, onLoaded runs on the UI thread; the
    // refresh action uses it to rebuild the chip row.
    fun getChanelList(providerName: String, isSandBox: Boolean = false, onLoaded: (() -> Unit)? = null) {
        // isActive=true is always sent; isSandBox is added only when requested and is never sent
        // as false.
        val channelParams = mutableMapOf("providerName" to providerName, "isActive" to "true")
        if (isSandBox) {
            channelParams["isSandBox"] = "true"
        }
        Request(ReqParam("integ/im/api/channels", null, null, channelParams)).request("GET").then { response -> Handler(Looper.getMainLooper()).post {
            val channels = response.optJSONArray("data") ?: JSONArray()
            logger.i("getChanelList $providerName isSandBox=$isSandBox : ${channels.length()}")
            channelsData[providerName] = channels
            // Select the first channel of the provider when none is selected yet
            if (selectedChannel.value.isNull("channelId") && channels.length() > 0) {
                selectedChannel.value = channels.getJSONObject(0)
                // Choosing a channel here also loads its first session page, so the initial screen
                // fills without any tap.
                getSessionList(false)
            }
            // Called even when no channel was auto-selected or the array is empty.
            onLoaded?.invoke()
        } }.catch_ { error ->
            logger.e("getChanelList : $error")
            // Clears the session loading flag; onLoaded is not invoked on this path.
            loading = false
        }
    }

    // Receives pushed DMS events for this screen. Events are dropped while a session page is
    // loading, and events for any channel other than the selected one are ignored. A session
    // already listed is replaced at its position, while an unknown one is put on top.
    val dmsListener = object : DMSListener {
        override fun onMessage(message: JSONObject) {
            logger.i("dms message : $message")
            // Skipping while loading keeps a push from landing in a list that the pending answer
            // is about to clear or extend.
            if (loading) return
            val sessionData = message.optJSONObject("session") ?: return
            if (sessionData.optString("channelId") != selectedChannel.value.optString("channelId")) return
            // Matched by the session id string; optString yields an empty string when the id is
            // missing.
            val index = sessionList.indexOfFirst { it.optString("id") == sessionData.optString("id") }
            if (index >= 0) {
                sessionList[index] = sessionData
            } else {
                // A session not yet listed goes to index 0, so the latest activity shows first.
                sessionList.add(0, sessionData)
            }
        }
    }

    // Runs when the screen enters composition: it registers the listener and starts the first
    // channel fetch, which in turn selects a channel and loads its sessions.
    LaunchedEffect(Unit) {
        ZohoVoiceSDK.instance?.addDMSListener(dmsListener)
        if (!channelsRequested.value) {
            channelsRequested.value = true
            getChanelList("WHATSAPP")
        }
    }

    // Removes the same listener object when the screen leaves composition, pairing with the
    // registration above.
    DisposableEffect(Unit) {
        onDispose {
            ZohoVoiceSDK.instance?.removeDMSListener(dmsListener)
        }
    }

    // Loads the next page once the last session becomes visible
    LaunchedEffect(listState) {
        // Emits the index of the last visible row whenever it changes. A load needs that row at or
        // past the end of the list, more pages expected, no request running and at least one page
        // already loaded. For example, with 25 sessions and row 24 visible, it requests from=26.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastIndex ->
                if (lastIndex != null && lastIndex >= sessionList.size - 1 && hasMore.value && !loading && loadedCount > 0) {
                    getSessionList(true)
                }
            }
    }

    // The theme follows the dark-theme preference of the SDK's voice profile and falls back to
    // light when there is no SDK instance or no profile.
    VoiceSDKTheme(ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false) {
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        // showDrawer drives the drawer. Setting the flag opens or closes drawerState, and the next
        // effect writes false back when the drawer is closed by gesture, so the flag and the
        // drawer stay in agreement.
        LaunchedEffect(showDrawer.value) {
            if (showDrawer.value) drawerState.open() else drawerState.close()
        }
        LaunchedEffect(drawerState.currentValue) {
            if (drawerState.isClosed) showDrawer.value = false
        }

        // Left or only pane: a top bar with the view name, drawer button and refresh, then a
        // progress bar, the channel chip row and the session list.
        val listPaneContent: @Composable () -> Unit = {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                text = selectedViewOption.value.optString("name", getStringMsg(context, R.string.all_chats)),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = { showDrawer.value = true }) {
                                Icon(Icons.Default.Menu, contentDescription = null)
                            }
                        },
                        actions = {
                            IconButton(onClick = {
                                val providerName = selectedChannel.value.optString("providerName", "WHATSAPP")
                                isRefreshing.value = true
                                getChanelList(providerName, onLoaded = {
                                    val channels = channelsData[providerName] ?: JSONArray()
                                    channelList.clear()
                                    for (index in 0 until channels.length()) {
                                        // Refresh re-fetches the channels of the selected
                                        // channel's provider, or "WHATSAPP" when none is set, then
                                        // rebuilds the chip row from the stored array.
                                        // isRefreshing keeps the progress bar up until that
                                        // rebuild.
                                        channelList.add(channels.getJSONObject(index))
                                    }
                                    isRefreshing.value = false
                                })
                            }) {
                                Icon(Icons.Default.Refresh, contentDescription = null)
                            }
                        }
                    )
                },
                floatingActionButton = {
                    FloatingActionButton(onClick = { showNewMessage.value = true }) {
                        // The add button only raises the flag; IMNewMessage, composed below, shows
                        // its sheet while showNewMessage is true.
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                }
            ) { padding ->
                Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                    // The bar shows during a refresh, or during a session load while the list is
                    // still empty; later page loads do not show it.
                    if (isRefreshing.value || (loading && sessionList.isEmpty())) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(8.dp)) {
                        // Tapping a chip makes it the selected channel and reloads the first page
                        // of its sessions; chips are compared by channelId.
                        items(channelList) { channel ->
                            FilterChip(
                                selected = channel.optString("channelId") == selectedChannel.value.optString("channelId"),
                                onClick = {
                                    selectedChannel.value = channel
                                    getSessionList(false)
                                },
                                label = { Text(channel.optString("name")) }
                            )
                        }
                    }
                    // Shares listState with the paging effect above, which watches its visible
                    // rows.
                    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                        items(sessionList) { session ->
                            val sessionId = session.optString("id")
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Marks the session as read for styling, then opens it;
                                        // its JSON is stored as a string so the detail pane can
                                        // parse it into a fresh conversation view.
                                        readSessions[sessionId] = true
                                        selectedSession.value = session.toString()
                                    }
                                    .padding(16.dp)
                            ) {
                                // Sessions not yet tapped use the heavier titleMedium style.
                                Text(
                                    text = session.optString("name"),
                                    style = if (readSessions[sessionId] == true) MaterialTheme.typography.bodyLarge
                                    else MaterialTheme.typography.titleMedium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                                Text(text = session.optString("status"), style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            }
            IMNewMessage(selectedChannel.value, showNewMessage.value) { showNewMessage.value = false }
        }

        // Right or only pane: the conversation of the selected session, or nothing when none is
        // selected.
        val detailPaneContent: @Composable () -> Unit = {
            val session = selectedSession.value
            if (session != null) {
                // key() on the JSON string discards the previous conversation's remembered state
                // when another session is selected. onBack clears the selection, which returns
                // narrow windows to the list.
                key(session) {
                    IMConversationView(session, selectedChannel.value.toString()) { selectedSession.value = null }
                }
            }
        }

        // The drawer wraps both panes, and its sheet lists the view options.
        ModalNavigationDrawer(
            drawerState = drawerState,
            drawerContent = {
                ModalDrawerSheet {
                    // Picking an option stores it, closes the drawer through showDrawer and
                    // reloads the first page of sessions.
                    viewOptions.forEach { option ->
                        NavigationDrawerItem(
                            label = { Text(option["name"].orEmpty()) },
                            selected = selectedViewOption.value.optString("id") == option["id"],
                            onClick = {
                                selectedViewOption.value = JSONObject(option)
                                showDrawer.value = false
                                getSessionList(false)
                            }
                        )
                    }
                }
            }
        ) {
            // Wide windows show both panes at 40% and 60% of the width. Narrow windows show the
            // list until a session is selected, then only the conversation.
            if (isExpanded) {
                Row(modifier = Modifier.fillMaxSize()) {
                    Box(modifier = Modifier.weight(0.4f)) { listPaneContent() }
                    Box(modifier = Modifier.weight(0.6f)) { detailPaneContent() }
                }
            } else if (selectedSession.value == null) {
                listPaneContent()
            } else {
                detailPaneContent()
            }
        }
        // Renders the toasts sent through this screen's toaster, such as the no-channel error.
        Toaster(state = toaster)
    }
}

/**
 * Dialog listing a session's attachments, each with an icon for its type and its file name, paged
 * by scrolling. It loads the first page when the dialog content enters composition and asks for
 * the next 25 once the last row becomes visible.
 */
@Composable
fun IMAttachInfo(channel: JSONObject, session: JSONObject, show: Boolean, onDismiss: (Boolean) -> Unit) {
    val logger = Logger.getInstance("IMAttachInfo")
    val attachments = remember { mutableStateListOf<JSONObject>() }
    val loading = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Starts false and becomes true after any non-empty page; an empty page stops further loads.
    val hasMore = remember { mutableStateOf(false) }
    // Set once the first load has been started; the spinner needs it together with loading.
    val initialized = remember { mutableStateOf(false) }
    // Attachments received so far; the scroll trigger needs it above zero, so paging starts only
    // after data has arrived.
    var totalCount = 0
    // Here from is a 0-based offset, unlike the 1-based start used by IMListView.
    val params = mutableMapOf("from" to "0", "limit" to "25")

    // Builds the request for this channel and session, then moves the offset. Loading more adds
    // the limit to the current from, e.g. 0 becomes 25 and 25 becomes 50. A fresh load resets from
    // to 0 and empties the list.
    fun getAttachments(loadMore: Boolean) {
        val param = ReqParam(
            "integ/im/api/channel/${channel.getString("channelId")}/session/${session.getString("id")}/attachments",
            null, null, params
        )
        if (loadMore) {
            // The params values are strings, so the offset is parsed before the addition.
            val from = params["from"].toString().toInt()
            params["from"] = (params["limit"].toString().toInt() + from).toString()
        } else {
            params["from"] = "0"
            attachments.clear()
        }
        loading.value = true
        Request(param).request("GET").then { response ->
            val data = response.optJSONArray("data") ?: JSONArray()
            for (index in 0 until data.length()) {
                // Rows are appended in server order.
                attachments.add(data.getJSONObject(index))
            }
            totalCount += data.length()
            logger.i("getAttachments : ${data.length()}")
            // Any non-empty page keeps paging open.
            hasMore.value = data.length() > 0
            loading.value = false
        }.catch_ { error ->
            logger.e("getAttachments : $error")
            loading.value = false
        }
    }

    // The loading effects sit inside the dialog content, so they run only while that content is
    // composed.
    DialogView(stringResource(R.string.attachments), show, { onDismiss(false) }) {
        LaunchedEffect(Unit) {
            getAttachments(false)
            initialized.value = true
        }
        LaunchedEffect(listState) {
            // Same trigger as the session list: the last visible row is at the end of the list,
            // more rows are expected, nothing is loading and something is already loaded.
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                .collect { lastIndex ->
                    if (lastIndex != null && lastIndex >= attachments.size - 1 && hasMore.value && !loading.value && totalCount > 0) {
                        getAttachments(true)
                    }
                }
        }
        Box(modifier = Modifier.fillMaxWidth()) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxWidth()) {
                items(attachments) { attachment ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth().padding(8.dp)
                    ) {
                        // The icon comes from Utils.getMSGIcon, keyed by the attachment type, and
                        // is tinted with onSurface so it follows the theme.
                        Image(
                            painter = painterResource(Utils.getMSGIcon(attachment.optString("type"))),
                            contentDescription = attachment.optString("name"),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = attachment.optString("name"),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            // Overlaid at the center of the list.
            if (loading.value && initialized.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Conversation screen for one session. Session and channel arrive as JSON strings and are parsed
 * once into state. updateStatus turns the session into flags that choose the bottom area (pick-up
 * button, template button, ended or blocked text, or the reply box) and the menu entries. Messages
 * are kept as date groups and paged backwards from the newest as the user scrolls to the top,
 * while DMS pushes update the session and append new messages.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IMConversationView(sessionData: String, channelData: String, onBack: (Boolean) -> Unit) {
    val logger = Logger.getInstance("IMConversationView")
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // One group per calendar day, each drawn as a header row followed by its messages, in the
    // order of this list.
    val messageGroups = remember { mutableStateListOf<MessageGroup>() }
    // True until the first fetch has placed its messages and scrolled; the top-of-list trigger
    // waits for it, and the center spinner depends on it.
    val isInitialLoad = remember { mutableStateOf(true) }
    // Only one message request runs at a time; getConvList returns early while this flag is set.
    val isFetching = remember { mutableStateOf(false) }
    val isLoadingMore = remember { mutableStateOf(false) }
    // Set when a page comes back empty or a request fails; it stops top-of-list loads until the
    // next request clears it.
    val reachedTop = remember { mutableStateOf(false) }
    // Keeps the launch effect from adding the listener twice.
    val dmsRegistered = remember { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }
    // Incremented for every message added live. getConvList compares it before and after a fresh
    // fetch to decide whether to jump to the bottom.
    val newMessageCount = remember { mutableIntStateOf(0) }
    // canReply, showPickUp, isEnded, isBlocked and sessionExpired are written only by
    // updateStatus, which resets all of them and then sets at most one.
    val canReply = remember { mutableStateOf(false) }
    val showPickUp = remember { mutableStateOf(false) }
    val showPickUpDialog = remember { mutableStateOf(false) }
    var showSearch = remember { mutableStateOf(false) }
    val isEnded = remember { mutableStateOf(false) }
    val isBlocked = remember { mutableStateOf(false) }
    // True while a pick-up request runs; it disables the pick-up button and shows the progress
    // bar.
    var isPickingUp by remember { mutableStateOf(false) }
    val isStatusUpdating = remember { mutableStateOf(false) }
    val showStatusMenu = remember { mutableStateOf(false) }
    val sessionExpired = remember { mutableStateOf(false) }
    val showAttachments = remember { mutableStateOf(false) }
    val showSessionInfo = remember { mutableStateOf(false) }
    val phoneNumber = remember { mutableStateOf("") }
    // Parsed from the string once and kept by remember; DMS session updates replace it.
    val session = remember { mutableStateOf(JSONObject(sessionData)) }
    val channel = remember { mutableStateOf(JSONObject(channelData)) }
    // Message chosen to reply to; an empty object means none, which hides the preview.
    val replyMessage = remember { mutableStateOf(JSONObject()) }
    val showMessageInfo = remember { mutableStateOf(false) }
    val infoMessageId = remember { mutableStateOf("") }
    // Sessions queued for the template dialog, keyed by session id; the dialog shows while the
    // current session's id is a key.
    val selectedTemplates = remember { mutableStateMapOf<String, JSONObject>() }
    val selectedTemplate = remember { mutableStateOf<JSONObject?>(null) }
    val toaster = rememberToasterState()
    val scope = rememberCoroutineScope()
    // Values are typed Any because the paging code stores an Int limit next to string values; all
    // are turned into strings when the request is built. Here from is a message index, not a row
    // count.
    val params = mutableMapOf<String, Any>("from" to "0", "limit" to "25")
    // Accepted file extensions per provider, plus a size number per MIME top-level type; the
    // expired-session button looks it up by the channel's providerName.
    val attachmentConfig = mapOf(
        "WHATSAPP" to mapOf(
            "fileType" to listOf("jpeg", "jpg", "png", "pdf", "mp4", "3gp", "3gpp", "mp3", "mpeg", "amr"),
            "fileSize" to mapOf("image" to 5, "application" to 20, "video" to 15, "audio" to 15)
        ),
        "TELEGRAM" to mapOf(
            "fileType" to listOf("jpeg", "jpg", "png", "pdf", "mp4", "3gp"),
            "fileSize" to mapOf("image" to 10, "application" to 20, "video" to 20, "audio" to 20)
        ),
        "LINE" to mapOf(
            "fileType" to listOf("jpeg", "jpg", "png", "3gp", "mp4"),
            "fileSize" to mapOf("image" to 5, "video" to 10, "audio" to 10)
        ),
        "WECHAT" to mapOf(
            "fileType" to listOf("jpeg", "jpg", "png", "mp4", "mpeg", "amr"),
            "fileSize" to mapOf("image" to 5, "video" to 10, "audio" to 10)
        )
    )
    // Last page received; the index field of its final element gives where the next older page
    // starts.
    var messages = JSONArray()
    // Counts the messages received by fetches.
    var totalCount = 0

    // Derives which actions are available from the session's reply status, status and owner
    fun updateStatus() {
        // Example: an OPEN session of the signed-in agent that has not expired sets canReply. The
        // same agent with SESSION_EXPIRED sets sessionExpired. Another agent's ENDED session sets
        // isEnded, and any other session of another agent sets showPickUp.
        val replyStatus = session.value.optString("replyStatus")
        val status = session.value.optString("status")
        val agentId = session.value.optString("agentId")
        // Every flag is cleared first, so a status change never leaves an earlier flag set.
        showPickUp.value = false
        canReply.value = false
        isEnded.value = false
        isBlocked.value = false
        sessionExpired.value = false
        if (replyStatus != "SESSION_EXPIRED" &&
            agentId == ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.username
        ) {
            // An own, unexpired session with any other status sets no flag, so the bottom area
            // stays empty.
            when (status) {
                "ON_HOLD", "OPEN", "ON_PROGRESS" -> canReply.value = true
                "ENDED" -> isEnded.value = true
                "BLOCKED" -> isBlocked.value = true
            }
            return
        }
        // Reached for the signed-in agent only when the reply status is SESSION_EXPIRED, since
        // every other reply status returned above.
        if (agentId == ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.username) {
            sessionExpired.value = true
            return
        }
        // Not the signed-in agent's session: an ended one is shown as ended, and any other status
        // offers pick-up.
        if (status == "ENDED") {
            isEnded.value = true
            return
        }
        showPickUp.value = true
    }

    // Adds one live message: it is parsed to a date, filed under that day's group (a new day
    // appends a new group), and the list scrolls to its last row. createdTime must be present and
    // parseable, because getString throws on a missing key and the !! throws on a null result.
    fun addMessage(message: JSONObject) {
        val time = DateTime.formatGMT(message.getString("createdTime"))!!
        val displayDate = DateTime.formatDate(time)
        // The yyyy-MM-dd dateKey is the group's identity; displayDate is only the header text.
        val dateKey = DateTime.formatDate(time, "yyyy-MM-dd")
        val groupIndex = messageGroups.indexOfFirst { it.fdate == dateKey }
        // Counted before the list changes, so a fresh fetch still in flight can tell that a live
        // message arrived.
        newMessageCount.intValue += 1
        // The group is looked up before the coroutine starts and changed inside it, and the scroll
        // then follows the change in the same coroutine.
        scope.launch {
            if (groupIndex == -1) {
                messageGroups.add(MessageGroup(displayDate, dateKey, mutableStateListOf(message)))
            } else {
                messageGroups[groupIndex].messages.add(message)
            }
            // Scrolls to the last row of the whole list, header rows included; maxOf keeps the
            // index at 0 for an empty list.
            listState.animateScrollToItem(maxOf(0, listState.layoutInfo.totalItemsCount - 1))
        }
    }

    // Fetches one page of messages, or search results when the search text is not empty. A fresh
    // load clears the groups and asks for from=0 with limit=25. Loading more asks for the 25
    // messages before the oldest index of the last page, prepends them and restores the scroll
    // position to the message that was on top.
    fun getConvList(loadMore: Boolean) {
        // Snapshots taken before the request and compared when the answer arrives.
        val previousSize = messageGroups.size
        val previousCount = newMessageCount.intValue
        // The first visible message is kept as anchor so the position survives prepending older messages
        val anchorItem = if (loadMore) {
            // Only message rows have keys starting with msg_ (date headers start with date_), so
            // the anchor is always a message.
            listState.layoutInfo.visibleItemsInfo.firstOrNull { (it.key as? String)?.startsWith("msg_") == true }
        } else {
            null
        }
        val anchorKey = anchorItem?.key as? String
        // When no message row is on screen, the first visible index and its offset serve as the
        // fallback position.
        val anchorIndex = if (loadMore) anchorItem?.index ?: listState.firstVisibleItemIndex else 0
        val anchorOffset = if (loadMore) anchorItem?.offset ?: listState.firstVisibleItemScrollOffset else 0
        // An empty search term is removed instead of being sent as an empty value.
        if (params["searchmessage"] == "") {
            params.remove("searchmessage")
        }
        // A request already running wins; this call is dropped, not queued.
        if (isFetching.value) {
            return
        }
        if (loadMore) {
            isLoadingMore.value = true
        }
        // A fresh load restarts from the newest page.
        if (!loadMore) {
            messageGroups.clear()
            params["from"] = "0"
            params["limit"] = "25"
        } else if (messages.length() > 0) {
            // Paging back uses the index field of the last message in the previous page, with from
            // = index - 25; e.g. index 60 gives from=35 with limit 25. When the result would be
            // below zero, e.g. index 10, the request becomes from=1 with limit 9.
            val lastIndex = messages.getJSONObject(messages.length() - 1).getString("index").toInt()
            val from = lastIndex - 25
            if (from < 0) {
                params["from"] = "1"
                params["limit"] = lastIndex - 1
            } else {
                params["from"] = from.toString()
            }
        }
        val channelId = channel.value.getString("channelId")
        val sessionId = session.value.getString("id")
        // A non-empty search text switches to the search endpoint; the term itself is sent as
        // searchmessage in params.
        val suffix = if (searchText.value.isNotEmpty()) "/search" else ""
        val url = "integ/im/api/channel/$channelId/session/$sessionId/messages$suffix"
        // Every value becomes a string, including the Int limit set above.
        val requestParams = params.mapValues { it.value.toString() }.toMutableMap()
        val param = ReqParam(url, null, null, requestParams)
        // reachedTop is cleared so that the next answer decides it again.
        isFetching.value = true
        reachedTop.value = false
        // The answer comes on the SDK's worker thread; the message groups and the list change on the UI thread.
        Request(param).request("GET").then { response -> Handler(Looper.getMainLooper()).post {
            val data = response.optJSONArray("data") ?: JSONArray()
            // Replaced rather than merged: the next page back is computed from this page alone.
            messages = data
            totalCount += data.length()
            logger.i("getConvList : ${data.length()}")
            // A fresh load appends in response order. A load-more puts new days at the front and
            // each message at the front of its day.
            for (index in 0 until data.length()) {
                val message = data.getJSONObject(index)
                val time = DateTime.formatGMT(message.getString("createdTime"))!!
                val dateKey = DateTime.formatDate(time, "yyyy-MM-dd")
                val groupIndex = messageGroups.indexOfFirst { it.fdate == dateKey }
                if (groupIndex == -1) {
                    val group = MessageGroup(DateTime.formatDate(time), dateKey, mutableStateListOf(message))
                    if (loadMore) messageGroups.add(0, group) else messageGroups.add(group)
                } else if (loadMore) {
                    messageGroups[groupIndex].messages.add(0, message)
                } else {
                    messageGroups[groupIndex].messages.add(message)
                }
            }
            // An empty page means there is nothing older, which stops the top-of-list trigger.
            reachedTop.value = data.length() == 0
            isLoadingMore.value = false
            isFetching.value = false
            // The scroll work runs in the screen's coroutine scope because scrollToItem suspends.
            scope.launch {
                if (loadMore && anchorKey != null) {
                    // Each group takes one header row followed by its messages, so after the
                    // header increment, position equals a message's row index. Example: with group
                    // A holding 2 messages and group B holding 3, A's messages are rows 1 and 2,
                    // B's header is row 3 and B's first message is row 4. If the key is not found,
                    // the captured index is kept.
                    var position = 0
                    var anchorPosition = anchorIndex
                    for (group in messageGroups) {
                        position++
                        for (item in group.messages) {
                            if ("msg_" + item.optString("id") == anchorKey) anchorPosition = position
                            position++
                        }
                    }
                    listState.scrollToItem(anchorPosition, anchorOffset)
                } else if (!loadMore && (previousSize == 0 || newMessageCount.intValue == previousCount)) {
                    listState.scrollToItem(maxOf(0, listState.layoutInfo.totalItemsCount - 1))
                }
                // Cleared only after the scroll, so the top-of-list trigger does not fire on the
                // initial position 0.
                isInitialLoad.value = false
            }
        } }.catch_ { error ->
            logger.e("getConvList : $error")
            isFetching.value = false
            isLoadingMore.value = false
            // A failure also sets reachedTop, which halts top-of-list loading until the next
            // request clears it.
            reachedTop.value = true
        }
    }

    // Asks the server, by a form-encoded PUT, to assign the session to the given agent id. The
    // dialog flag is cleared at once. The response is only logged; the shown session changes
    // through DMS pushes handled by the listener below.
    fun pickUpSession(agentId: String) {
        showPickUpDialog.value = false
        isPickingUp = true
        val param = ReqParam(
            "integ/im/api/channel/${channel.value.getString("channelId")}/session/${session.value.getString("id")}/pickup",
            "application/x-www-form-urlencoded",
            null,
            mutableMapOf("transferAgentId" to agentId)
        )
        Request(param).request("PUT").then { response ->
            logger.i("pickUpSession : $response")
            isPickingUp = false
        }.catch_ { error ->
            logger.e("pickUpSession : $error")
            // Errors are shown to the user as a toast with the error text.
            toaster.show(error.toString(), type = ToastType.Error)
            isPickingUp = false
        }
    }

    // Sets the session status with a form-encoded PUT. The caller sets isStatusUpdating before
    // calling, and both result paths clear it; as with pick-up, the response is only logged.
    fun statusUpdate(status: String) {
        val param = ReqParam(
            "integ/im/api/channel/${channel.value.getString("channelId")}/session/${session.value.getString("id")}/status",
            "application/x-www-form-urlencoded",
            null,
            mutableMapOf("status" to status)
        )
        Request(param).request("PUT").then { response ->
            logger.i("statusUpdate : $response")
            isStatusUpdating.value = false
        }.catch_ { error ->
            logger.e("statusUpdate : $error")
            toaster.show(error.toString(), type = ToastType.Error)
            isStatusUpdating.value = false
        }
    }

    // Handles pushes for this conversation. A session object with this session's id replaces the
    // session and recomputes the flags, and a message whose sessionId matches is added live. One
    // event can carry both, and the session is handled first.
    val dmsListener = object : DMSListener {
        override fun onMessage(message: JSONObject) {
            logger.i("dms message : $message")
            val sessionUpdate = message.optJSONObject("session")
            if (sessionUpdate != null && sessionUpdate.optString("id") == session.value.optString("id")) {
                session.value = sessionUpdate
                updateStatus()
            }
            val newMessage = message.optJSONObject("message")
            if (newMessage != null && newMessage.optString("sessionId") == session.value.optString("id")) {
                addMessage(newMessage)
            }
        }
    }

    // Registers the listener once, derives the flags from the passed session and loads the newest
    // page.
    LaunchedEffect(Unit) {
        if (!dmsRegistered.value) {
            ZohoVoiceSDK.instance?.addDMSListener(dmsListener)
            dmsRegistered.value = true
        }
        updateStatus()
        getConvList(false)
    }

    // Removes the listener object registered above when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            ZohoVoiceSDK.instance?.removeDMSListener(dmsListener)
        }
    }

    // Loads older messages once the top of the list is reached
    LaunchedEffect(listState) {
        // Fires when the first visible row becomes 0 after the initial load, while no request
        // runs, the top has not been reached and a previous page exists to page back from.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { index ->
                if (index == 0 && !isInitialLoad.value && !isFetching.value && !reachedTop.value && messages.length() > 0) {
                    getConvList(true)
                }
            }
    }

    VoiceSDKTheme(ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false) {
        // The Box lets the dialogs and the toaster below draw over the scaffold.
        Box(modifier = Modifier.fillMaxSize()) {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            if (showSearch.value) {
                                // Typing updates both the shown text and the searchmessage param;
                                // nothing is fetched until the search button is pressed.
                                OutlinedTextField(
                                    value = searchText.value,
                                    onValueChange = {
                                        searchText.value = it
                                        params["searchmessage"] = it
                                    },
                                    singleLine = true,
                                    modifier = Modifier.fillMaxWidth()
                                )
                            } else {
                                Column {
                                    Text(
                                        text = session.value.optString("name"),
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                    Text(
                                        text = channel.value.optString("name"),
                                        style = MaterialTheme.typography.bodySmall,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                            }
                        },
                        navigationIcon = {
                            IconButton(onClick = { onBack(false) }) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        actions = {
                            IconButton(onClick = {
                                if (showSearch.value && searchText.value.isNotEmpty()) {
                                    getConvList(false)
                                } else {
                                    showSearch.value = !showSearch.value
                                }
                            }) {
                                // The search button fetches results when the field is open and
                                // holds text; otherwise it toggles the field.
                                Icon(Icons.Default.Search, contentDescription = null)
                            }
                            IconButton(onClick = { showStatusMenu.value = true }) {
                                Icon(Icons.Default.MoreVert, contentDescription = null)
                            }
                            DropdownMenu(expanded = showStatusMenu.value, onDismissRequest = { showStatusMenu.value = false }) {
                                // Attachments and info are always offered; ending and blocking
                                // appear only while the agent can reply.
                                DropdownMenuItem(
                                    text = { Text(stringResource(R.string.attachments)) },
                                    onClick = {
                                        showStatusMenu.value = false
                                        showAttachments.value = true
                                    }
                                )
                                DropdownMenuItem(
                                    text = { Text(stringResource(R.string.info)) },
                                    onClick = {
                                        showStatusMenu.value = false
                                        showSessionInfo.value = true
                                    }
                                )
                                if (canReply.value) {
                                    // Ending or blocking closes the menu, shows the progress bar
                                    // and sends the status; the flags change only when the updated
                                    // session arrives by DMS.
                                    DropdownMenuItem(
                                        text = { Text(stringResource(R.string.ended)) },
                                        onClick = {
                                            showStatusMenu.value = false
                                            isStatusUpdating.value = true
                                            statusUpdate("ENDED")
                                        }
                                    )
                                    DropdownMenuItem(
                                        text = { Text(stringResource(R.string.blocked)) },
                                        onClick = {
                                            showStatusMenu.value = false
                                            isStatusUpdating.value = true
                                            statusUpdate("BLOCKED")
                                        }
                                    )
                                }
                            }
                        }
                    )
                }
            ) { padding ->
                Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                    // Progress bar for older-page loads, status updates and pick-up; the first
                    // load uses the center spinner instead.
                    if (isLoadingMore.value || isStatusUpdating.value || isPickingUp) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                            // Rows are emitted group by group: a header keyed date_<day>, then
                            // message rows keyed msg_<id>. getConvList relies on this layout and
                            // on the msg_ prefix to restore the scroll position.
                            messageGroups.forEach { group ->
                                item(key = "date_${group.fdate}") {
                                    Text(
                                        text = group.date,
                                        style = MaterialTheme.typography.labelSmall,
                                        modifier = Modifier.fillMaxWidth().padding(8.dp)
                                    )
                                }
                                // Tapping a message selects it for reply only while replying is
                                // allowed; its info button opens IMMessageInfoView for that
                                // message's id.
                                items(group.messages, key = { "msg_" + it.optString("id") }) { message ->
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable(enabled = canReply.value) { replyMessage.value = message }
                                            .padding(horizontal = 12.dp, vertical = 4.dp)
                                    ) {
                                        Box(modifier = Modifier.weight(1f)) {
                                            IMReplyMSGView(message)
                                        }
                                        IconButton(onClick = {
                                            infoMessageId.value = message.optString("id")
                                            showMessageInfo.value = true
                                        }) {
                                            Icon(Icons.Default.Info, contentDescription = null)
                                        }
                                    }
                                }
                            }
                        }
                        // Center spinner shown only during the first fetch.
                        if (isInitialLoad.value && isFetching.value) {
                            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                        }
                    }
                    // The reply preview shows above the input while a message is selected, and its
                    // close button resets the selection to an empty object.
                    if (replyMessage.value.length() > 0) {
                        IMReplyMSGView(replyMessage.value, true) { replyMessage.value = JSONObject() }
                    }
                    when {
                        // The first true flag chooses the bottom area. Since updateStatus sets at
                        // most one flag, only one branch applies, and none applies for an own
                        // session with any other status.
                        showPickUp.value -> Button(
                            onClick = { showPickUpDialog.value = true },
                            enabled = !isPickingUp,
                            modifier = Modifier.fillMaxWidth().padding(12.dp)
                        ) {
                            Icon(Icons.Default.Check, contentDescription = null)
                        }

                        // For an expired own session, this closes every other dialog and the menu,
                        // then queues the session in selectedTemplates, which shows the template
                        // dialog below.
                        sessionExpired.value -> Button(
                            onClick = { showSessionInfo.value = false; selectedTemplate.value = null; showMessageInfo.value = false; showAttachments.value = false; showStatusMenu.value = false; showTemplateDialog(selectedTemplates, session.value) },
                            enabled = attachmentConfig.containsKey(channel.value.optString("providerName")) || true,
                            modifier = Modifier.fillMaxWidth().padding(12.dp)
                        ) {
                            Text(stringResource(R.string.whatsapp_template))
                        }

                        isEnded.value -> Text(
                            text = stringResource(R.string.ended),
                            modifier = Modifier.fillMaxWidth().padding(12.dp)
                        )

                        isBlocked.value -> Text(
                            text = stringResource(R.string.blocked),
                            modifier = Modifier.fillMaxWidth().padding(12.dp)
                        )

                        // The reply box gets the shared replyMessage state and toaster, and each
                        // message it reports is added live through addMessage.
                        canReply.value -> IMReplyBox(channel.value, session.value, replyMessage, toaster) { addMessage(it) }
                    }
                }
            }

            if (showPickUpDialog.value) {
                // The pick-up request passes the signed-in profile's zuid, as a string, as the
                // agent to assign.
                pickUpSession(ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.zuid.toString())
            }
            // These dialogs are always composed. Each shows itself from its own flag and reports
            // closing through its callback, which writes false back.
            IMAttachInfo(channel.value, session.value, showAttachments.value) { showAttachments.value = it }
            IMSessionInfo(channel.value, session.value, showSessionInfo.value) { showSessionInfo.value = it }
            IMMessageInfoView(channel.value, session.value, infoMessageId.value, showMessageInfo.value) {
                showMessageInfo.value = it
            }
            // Shown while this session's id is queued in selectedTemplates. Dismissing removes it,
            // and a sent template is added live to the conversation.
            IMWhatsappTemplate(
                phoneNumber.value,
                channel.value,
                session.value,
                selectedTemplates.containsKey(session.value.optString("id")),
                { selectedTemplates.remove(session.value.optString("id")) }
            ) { message -> addMessage(message) }
            Toaster(state = toaster)
        }
    }
}

/**
 * Queues the session under its id, which makes the template dialog in IMConversationView appear
 * while the key exists; a repeated call overwrites the same entry.
 */
private fun showTemplateDialog(selectedTemplates: MutableMap<String, JSONObject>, session: JSONObject) {
    selectedTemplates[session.optString("id")] = session
}

/**
 * Dialog showing a message's identifiers, channelId, sessionId and messageId, one "key : value"
 * line each. The values come from the passed objects, and no request is made.
 */
@Composable
fun IMMessageInfoView(
    channel: JSONObject,
    session: JSONObject,
    messageId: String,
    show: Boolean,
    onDismiss: (Boolean) -> Unit
) {
    // Starts true and turns false after the first effect run; it is never set back, so later ids
    // appear without a spinner.
    val loading = remember { mutableStateOf(true) }
    val logger = Logger.getInstance("IMMessageInfoView")
    val messageInfo = remember { mutableStateOf(JSONObject()) }

    DialogView(stringResource(R.string.info), show, { onDismiss(false) }) {
        // Rebuilt whenever messageId changes while the dialog content is composed.
        LaunchedEffect(messageId) {
            logger.i("message info : $messageId")
            messageInfo.value = JSONObject()
                .put("channelId", channel.optString("channelId"))
                .put("sessionId", session.optString("id"))
                .put("messageId", messageId)
            loading.value = false
        }
        if (loading.value) {
            CircularProgressIndicator()
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp), modifier = Modifier.padding(16.dp)) {
                messageInfo.value.keys().forEach { key ->
                    Text(text = "$key : ${messageInfo.value.optString(key)}")
                }
            }
        }
    }
}

/**
 * Bottom sheet for starting a conversation by phone number: the typed number is passed to
 * IMWhatsappTemplate, and sending a template closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IMNewMessage(channel: JSONObject, show: Boolean, onDismiss: () -> Unit) {
    val logger = Logger.getInstance("IMNewMessage")
    val context = LocalContext.current
    // All state is remembered inside this branch, so closing the sheet discards it and the next
    // opening starts with an empty number.
    if (show) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val phoneNumber = remember { mutableStateOf("") }
        val sending = remember { mutableStateOf(false) }
        // Stays an empty object. Passed as the session, it makes the template dialog build its
        // recipient from the typed number.
        var selectedTemplate = remember { mutableStateOf(JSONObject()) }
        val showTemplates = remember { mutableStateOf(false) }
        val toaster = rememberToasterState()

        ModalBottomSheet(onDismissRequest = { onDismiss() }, sheetState = sheetState) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            ) {
                OutlinedTextField(
                    value = phoneNumber.value,
                    onValueChange = { phoneNumber.value = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                // Templates can be chosen only when a number has been entered and nothing is being
                // sent.
                Button(
                    onClick = { showTemplates.value = true },
                    enabled = !sending.value && phoneNumber.value.isNotEmpty(),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(getStringMsg(context, R.string.whatsapp_template))
                }
            }
            // isNewMessage set to true hides the session-name header in the dialog.
            IMWhatsappTemplate(
                phoneNumber.value,
                channel,
                selectedTemplate.value,
                showTemplates.value,
                { showTemplates.value = false },
                true
            ) { message ->
                logger.i("sent template : ${message.optString("id")}")
                // After a send, the whole sheet closes, not just the dialog.
                onDismiss()
            }
            Toaster(state = toaster)
        }
    }
}

/**
 * Compact preview of one message: an accent bar, the sender's name and a one-line body chosen by
 * type. With isReply it becomes the reply preview, with extra padding and a close button that
 * calls onClose(false).
 */
@Composable
fun IMReplyMSGView(message: JSONObject, isReply: Boolean = false, onClose: ((Boolean) -> Unit)? = null) {
    val context = LocalContext.current
    val verticalPadding = if (isReply) 6.dp else 0.dp
    val horizontalPadding = if (isReply) 15.dp else 0.dp
    Row(
        modifier = Modifier
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(6.dp))
            .padding(if (isReply) 8.dp else 4.dp)
    ) {
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(50.dp)
                .background(AppColors.onCall, RectangleShape)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f)
        ) {
            // Sender name: an AGENT actor whose id equals the signed-in zuid shows the "you"
            // string, and another agent shows the message's agentName. Any other actor shows its
            // own name, and a message without an actor shows an empty name.
            val actor = message.optJSONObject("actor")
            var name = ""
            if (actor != null) {
                name = if (actor.optString("type") == "AGENT") {
                    if (actor.optString("id") == ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.zuid.toString()) {
                        getStringMsg(context, R.string.you)
                    } else {
                        message.optString("agentName", "")
                    }
                } else {
                    actor.optString("name", "")
                }
            }
            Text(
                text = name,
                color = AppColors.onCall,
                style = MaterialTheme.typography.titleSmall
            )
            // type is required, since getString throws on a missing key. LOCATION, ATTACHMENT,
            // TEMPLATE and TEXT show a body; other types show only the name.
            when (message.getString("type")) {
                "LOCATION" -> {
                    Text(
                        text = message.getString("location"),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                "ATTACHMENT" -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // An ATTACHMENT message must carry an attachment object with type and
                        // name.
                        val attachment = message.getJSONObject("attachment")
                        Image(
                            painter = painterResource(Utils.getMSGIcon(attachment.getString("type"))),
                            contentDescription = stringResource(R.string.attachments),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = attachment.getString("name"),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }

                "TEMPLATE", "TEXT" -> {
                    // Templates and text share the displayMessage field, cut to one line.
                    Text(
                        text = message.getString("displayMessage"),
                        modifier = Modifier,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                else -> {}
            }
        }
        // The close button exists only in reply mode.
        if (isReply) {
            IconButton(onClick = { onClose?.invoke(false) }) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
    }
}

/**
 * Dialog with the channel name, the session name, the status in lower case and, when present, the
 * creation time.
 */
@Composable
fun IMSessionInfo(channel: JSONObject, session: JSONObject, show: Boolean, onDismiss: (Boolean) -> Unit) {
    val configuration = LocalConfiguration.current
    // Lowercasing uses the first configured locale, or Locale.ROOT when the list is empty.
    val locale = if (configuration.locales.isEmpty) Locale.ROOT else configuration.locales[0]
    DialogView(stringResource(R.string.info), show, { onDismiss(false) }) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            Text(text = channel.optString("name"), style = MaterialTheme.typography.titleMedium)
            Text(text = session.optString("name"))
            Text(text = session.optString("status").lowercase(locale))
            val createdTime = session.optString("createdTime")
            // The date line appears only when createdTime is non-empty and formatGMT parses it;
            // otherwise it is left out.
            if (createdTime.isNotEmpty()) {
                DateTime.formatGMT(createdTime)?.let { time ->
                    Text(text = DateTime.formatDate(time))
                }
            }
        }
    }
}

/**
 * Template picker dialog: it loads the channel's canned messages when its content appears and
 * lists each one through IMWhatsappTemplateItemLambda. The recipient is the session's actor, or
 * for a new message an actor made of the typed phone number alone.
 */
@Composable
fun IMWhatsappTemplate(
    phoneNumber: String,
    channel: JSONObject,
    session: JSONObject,
    show: Boolean,
    onDismiss: () -> Unit,
    isNewMessage: Boolean = false,
    onSelect: (JSONObject) -> Unit
) {
    val logger = Logger.getInstance("IMWhatsappTemplate")
    DialogView(stringResource(R.string.whatsapp_template), show, { onDismiss() }) {
        val templates = remember { mutableStateListOf<JSONObject>() }
        val loading = remember { mutableStateOf(false) }
        val isEmpty = remember { mutableStateOf(false) }
        // Templates are requested per channelId.
        val params = mutableMapOf("channelId" to channel.optString("channelId"))

        // Clears the list, then fills it with the answer's data array in order; isEmpty is set
        // only after a successful answer.
        fun getTemplate() {
            val param = ReqParam("integ/im/api/cannedmessages", null, null, params)
            templates.clear()
            loading.value = true
            Request(param).request("GET").then { response ->
                val data = response.optJSONArray("data") ?: JSONArray()
                for (index in 0 until data.length()) {
                    templates.add(data.getJSONObject(index))
                }
                logger.i("getTemplate : ${data.length()}")
                isEmpty.value = templates.isEmpty()
                loading.value = false
            }.catch_ { error ->
                logger.e("getTemplate : $error")
                loading.value = false
            }
        }

        // Loads each time the dialog content enters composition.
        LaunchedEffect(Unit) {
            getTemplate()
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            if (!isNewMessage) {
                // Outside the new-message flow the header shows the session name, or the phone
                // number when the session has no name.
                Text(
                    text = session.optString("name", phoneNumber),
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(8.dp)
                )
            }
            // Shown above the list while templates load.
            if (loading.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
            // Each row is the given IMWhatsappTemplateItemLambda: its Send posts the approved template to the session's
            // customer (a new message: to the typed number) and hands the sent message to onSelect. It answers on the
            // request's worker thread, so its message and close are applied on the UI thread.
            val actor = session.optJSONObject("actor") ?: JSONObject().put("phone", phoneNumber)
            val ui = Handler(Looper.getMainLooper())
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Each row calls the item builder with this LazyItemScope and the row index,
                // passing the full template list, "TEMPLATE" and false to every row.
                items(templates.size) { index ->
                    IMWhatsappTemplateItemLambda(templates, "TEMPLATE", false, actor, channel, { message -> ui.post { onSelect(message) } },
                        logger, { ui.post { onDismiss() } })(this, index)
                }
            }
        }
    }
}
