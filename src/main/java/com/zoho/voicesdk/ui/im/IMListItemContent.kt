/*
 * Draws two kinds of rows for the instant-messaging screens in Compose: a conversation summary
 * row, and an expandable list of messaging integrations with their channels. The summary class is
 * itself a lazy-item content function that reads one JSONObject per index and picks its preview,
 * time and status icon or unread badge from the last message. The integration list caches each
 * integration's channels in a shared map on the first expand. A tap on a channel refills a shared
 * session list with the first page of sessions and updates the hoisted loading and paging state.
 * Channel rows appear only after their fetch has filled the map.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.DateTime
import org.json.JSONObject
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.layout.ContentScale
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.utils.RemoteImage
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * Implements the composable receiver-function type directly, so an instance can be given to a lazy
 * list as item content that receives an index. Each call looks up the entry at that index in
 * items, so the index must stay within the list. isExpanded and the two selection states are not
 * read while drawing. They are only forwarded to onItemClick when the row is tapped.
 */
internal class IMListItemContent(
    internal val items: List<Any>,
    private val isExpanded: Boolean,
    private val selectedChannel: MutableState<JSONObject?>,
    private val selectedSession: MutableState<JSONObject?>
) : @Composable LazyItemScope.(Int) -> Unit {

    /**
     * Refers to the same list object as items, not a copy, so both names read identical entries.
     */
    val senderNameList = items


    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Every entry must be a JSONObject; an entry of any other type makes this cast throw.
        val item = senderNameList[index] as JSONObject
        // actor is required, since getJSONObject throws when the key is missing or not an object.
        // A missing name gives an empty string, which leaves the avatar circle blank.
        val senderName = item.getJSONObject("actor").optString("name")
        // lastMessageData and its actor are required in the same way. The trailing column also
        // reads createdTime and direction from lastMessageData with getString, so those keys must
        // be present too.
        val lastMsgData = item.getJSONObject("lastMessageData")
        val lastMsgActor = lastMsgData.getJSONObject("actor")

        // attachment may be absent and is then null, which the ATTACHMENT branch checks. type and
        // displayMessage default to empty strings, so a missing type matches no preview branch.
        val attachment = lastMsgData.optJSONObject("attachment")
        val lastMessageType = lastMsgData.optString("type")
        val lastMessageDisplayMsg = lastMsgData.optString("displayMessage")
        // Keyed on isExpanded and item, so the same click lambda is reused across recompositions
        // and rebuilt only when either key changes.
        val onClick = remember(isExpanded, item) {
            {
                onItemClick(isExpanded, item, selectedChannel, selectedSession)
            }
        }
        // Row for the entire item
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Initials Box
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .height(50.dp)
                    .padding(4.dp)
                    .background(MaterialTheme.colorScheme.primaryContainer, CircleShape)
                    .border(1.dp, MaterialTheme.colorScheme.primary, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Takes the first character of the name and uppercases it, so a sender named
                // "sales desk" shows "S"; an empty name gives empty text.
                val initials = senderName.firstOrNull()?.toString()?.uppercase() ?: ""
                Text(
                    text = initials,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Column for sender name and message details
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The full sender name sits above the preview, with no line limit.
                Text(
                    text = senderName,
                    style = MaterialTheme.typography.titleMedium
                )
                // Holds the preview: an optional "You: " prefix, then either the deleted marker or
                // the type-specific icon and text.
                Row(verticalAlignment = Alignment.CenterVertically , horizontalArrangement = Arrangement.Start) {
                    // The prefix appears only for messages whose actor type is AGENT, and not for
                    // INFO or deleted messages. A deleted agent message therefore shows only the
                    // deleted marker.
                    if (lastMsgActor.optString("type") == "AGENT" &&
                        lastMessageType != "INFO" && lastMsgData.optString("status") != "DELETED"
                    ) {
                        val you = stringResource(id = R.string.you)
                        Text(
                            text = "$you: ",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // Status is checked before type, so a deleted message of any type shows the
                    // block icon and deleted text in place of its content.
                    if (lastMsgData.optString("status") == "DELETED") {
                        Image(
                            painter = painterResource(R.drawable.icon_block),
                            contentDescription = stringResource(id = R.string.deleted),
                            modifier = Modifier.size(18.dp) ,
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = stringResource(id = R.string.deleted),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    } else {
                        // Picks the preview by message type. Any type not listed here, including a
                        // missing one, draws nothing after the optional prefix.
                        when (lastMessageType) {
                            "TEMPLATE", "TEXT" -> {
                                // TEMPLATE and TEXT show only the display message, cut to one
                                // line, with no icon.
                                Text(
                                    text = lastMessageDisplayMsg ?: "",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }

                            "INFO" -> {
                                // INFO and LOCATION both show an 18dp tinted icon, a 5dp gap and
                                // the one-line display message; only the drawable differs.
                                Image(
                                    painter = painterResource(R.drawable.icon_info),
                                    contentDescription = stringResource(id = R.string.location),
                                    modifier = Modifier.size(18.dp),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface, blendMode = BlendMode.SrcIn)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                                Text(
                                    text = lastMessageDisplayMsg,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }

                            "LOCATION" -> {
                                // The location branch follows the same icon, gap and text layout
                                // as INFO.
                                Image(
                                    painter = painterResource(R.drawable.icon_location_on),
                                    contentDescription = stringResource(id = R.string.location),
                                    modifier = Modifier.size(18.dp),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface, blendMode = BlendMode.SrcIn)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                                Text(
                                    text = lastMessageDisplayMsg,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }

                            "ATTACHMENT" -> {
                                // An ATTACHMENT message shows its file's icon and name when the
                                // attachment object exists. Otherwise it shows the no_data text.
                                if (attachment != null) {
                                    // The drawable comes from Utils.getMSGIcon, keyed on
                                    // contentType, which is an empty string when that key is
                                    // missing.
                                    val icon = Utils.getMSGIcon(attachment.optString("contentType"))
                                    Image(
                                        painter = painterResource(icon),
                                        contentDescription = stringResource(id = R.string.attachments),
                                        modifier = Modifier.size(18.dp),
                                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface, blendMode = BlendMode.SrcIn)
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
                                    // A missing name key gives an empty label next to the icon.
                                    Text(
                                        text = attachment.optString("name"),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                } else {
                                    Text(
                                        text = stringResource(id = R.string.no_data),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // The trailing column is right-aligned, with the time on top and then the single
            // marker chosen below.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                // createdTime is required. When DateTime.formatGMT returns null, the value 0 is
                // used instead, so formatTime is never given null.
                val epochTimeSeconds = DateTime.formatGMT(lastMsgData.getString("createdTime")) ?: 0L
                val formattedTime = DateTime.formatTime(epochTimeSeconds)
                Text(
                    text = formattedTime,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )

                // Shows at most one marker. Outgoing messages get a status icon and incoming ones
                // get the unread badge. INFO messages, and any other direction value, get neither.
                when {
                    lastMsgData.getString("direction") == "out" && lastMessageType != "INFO" -> {
                        // status is required here. Utils.getMSGStatusIcon supplies both the
                        // drawable and the tint colour for it.
                        val iconData = Utils.getMSGStatusIcon(lastMsgData.getString("status"))
                        Image(
                            painter = painterResource(iconData.icon),
                            contentDescription = stringResource(id = R.string.status),
                            modifier = Modifier.size(18.dp),
                            colorFilter = ColorFilter.tint(iconData.color, BlendMode.SrcIn)
                        )
                    }

                    // The count is compared as a string. getString turns a numeric 0 into "0", so
                    // an incoming row with nothing unread hides the badge, while a count of 3
                    // shows "3". The count key is read only when the first two conditions hold.
                    lastMsgData.getString("direction") == "in" && lastMessageType != "INFO" &&
                            item.getString("unreadMessagesCount") != "0" -> {
                        // The badge is a 20dp filled primary circle with 2dp inner padding around
                        // the count text.
                        Box(
                            modifier = Modifier
                                .width(20.dp)
                                .height(20.dp)
                                .background(MaterialTheme.colorScheme.primary, CircleShape)
                                .padding(2.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = item.getString("unreadMessagesCount"),
                                color = MaterialTheme.colorScheme.onPrimary,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onItemClick(
        isExpanded: Boolean,
        item: JSONObject,
        selectedChannel: MutableState<JSONObject?>,
        selectedSession: MutableState<JSONObject?>
    ) {

    }

}


/**
 * Adds one lazy item per integration entry. It shares its name with the class above, and the
 * suppression silences the function-naming inspection. chanelList caches channels per integration
 * id, and sessionList receives fetched sessions. isLoading, hasNext, selectedIntegration and
 * isShowApp are written from taps and request callbacks. dataCount and param are Ref holders, so
 * their current contents are read when a tap or response happens, not when the list is built.
 */
@Suppress("FunctionName")
fun LazyListScope.IMListItemContent(
    items: MutableList<JSONObject>,
    chanelList: SnapshotStateMap<String, Any?>,
    selectedChannel: MutableState<JSONObject>,
    sessionList: SnapshotStateList<JSONObject>,
    dataCount: Ref.IntRef,
    param: Ref.ObjectRef<OverflowMenu>,
    log: Logger,
    toaster: ToasterState,
    isLoading: MutableState<Boolean>,
    hasNext: MutableState<Boolean>,
    selectedIntegration: MutableState<JSONObject>,
    isShowApp: MutableState<Boolean>
) {

    // Only WHATSAPP and TELEGRAM entries are drawn; every other id renders nothing.
    items(items) { appItem ->
        when (appItem.getString("id")) {
            "WHATSAPP", "TELEGRAM" -> {
                // These are remembered per lazy item, so each integration row keeps its own
                // expanded and loading state.
                var isLoadingChannel = remember {
                    mutableStateOf(false)
                }
                // Starts collapsed. Plain remember state is lost when a lazy item leaves
                // composition, so a row scrolled away and back is collapsed again. The channel
                // cache in chanelList keeps its data.
                var expandChannel = remember {
                    mutableStateOf(false)
                }

                // Padding of 10dp comes before clickable, so that outer margin is not part of the
                // tap target, while the 6dp and 8dp padding after it is.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable {
                            // The arrow toggles on every tap, but channels are fetched only the
                            // first time, while no entry is cached for this integration id.
                            expandChannel.value = !expandChannel.value
                            val chanList = chanelList[appItem.getString("id")]
                            // A null entry means nothing is cached yet. After a successful fetch
                            // this entry holds the channelInfo value, so later taps only expand or
                            // collapse the row.
                            if (chanList == null) {
                                // Turned on before the request and turned off in both the success
                                // and the error callback.
                                isLoadingChannel.value = true
                                // Builds the channel-list request. The LinkedHashMap keeps TYPE
                                // before integrationId in insertion order.
                                val sessionParam = ZVoiceParam(
                                    "instantMsg",
                                    "chat",
                                    LinkedHashMap<String, String>().apply {
                                        put("TYPE", "LIST_INTEGRATION_CHANNEL_INFO")
                                        put("integrationId", appItem.getString("id"))
                                    },
                                    false,
                                    null
                                )
                                // Networks takes the request, a Request descriptor, a success
                                // lambda that receives the response as a string, and an error
                                // lambda.
                                Networks(
                                    sessionParam,
                                    Request(true, false, "Integrationchannel"),
                                    {
                                        // The response must be a JSON object whose data object
                                        // holds channelInfo. That value is read twice below: once
                                        // raw for the cache and once as an array for the
                                        // selection.
                                        val response = JSONObject(it)
                                        it.logD(log)
                                        // The raw channelInfo value is cached under the
                                        // integration id; the expanded view below later casts it
                                        // to JSONArray.
                                        chanelList.put(
                                            appItem.getString("id"),
                                            response.getJSONObject("data").get("channelInfo")
                                        )
                                        // The first entry of the same channelInfo array is stored
                                        // as the selected channel; an empty array keeps the
                                        // current selection.
                                        selectedChannel.value = response
                                            .getJSONObject("data")
                                            .getJSONArray("channelInfo").optJSONObject(0)
                                            ?: selectedChannel.value
                                        // Cleared last, after the cache and selection are written,
                                        // so when the loader disappears the channel rows can
                                        // already draw from the cache.
                                        isLoadingChannel.value = false
                                    },
                                    {
                                        // On error nothing is cached, so the next tap retries the
                                        // fetch.
                                        isLoadingChannel.value = false
                                        // The error is shown through its string form.
                                        toaster.show("$it")
                                    })
                            }


                        }
                        .padding(horizontal = 6.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start

                ) {
                    //AppLogo
                    RemoteImage.Load(
                        modifier = Modifier.size(30.dp),
                        ReqParam(
                            appItem.optString("logoURL"),
                            null,
                            "",
                            null,
                            null,
                            100,

                            ),
                        isSticker = true, isBot = false,
                        userId = appItem.optString("id"),
                        isVerticalScroll = false,
                        contentScale = ContentScale.FillBounds
                    )
                    Spacer(Modifier.width(5.dp))

                    //Appname
                    Text(
                        text = appItem.getString("label"),
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.weight(1f)
                    )

                    // The arrow follows expandChannel, pointing up while expanded and down while
                    // collapsed, and is tinted to the surface content colour.
                    Image(
                        painter = painterResource(
                            if (expandChannel.value)
                                R.drawable.icon_keyboard_arrow_up
                            else
                                R.drawable.icon_keyboard_arrow_down
                        ),
                        contentDescription = stringResource(R.string.apps),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                    )
                }

                // This shows the loader below the row only during the first channel fetch for this
                // integration.
                if (isLoadingChannel.value) {

                    LoadingInlineView()
                }

                // The channel rows appear only once the cache holds data; while expanded with no
                // data yet, only the loading view shows.
                if (expandChannel.value) {
                    // The cache is read on every recomposition, under the same integration id key
                    // used when it was filled.
                    val channelList = chanelList[appItem.getString("id")]
                    if (channelList != null) {
                        // The cached value must be a JSONArray; the cast throws for any other
                        // type.
                        val jsonArray = channelList as JSONArray
                        // A plain loop, not nested lazy items, so every channel row is composed
                        // inside this single lazy item while it is expanded.
                        for (i in 0 until jsonArray.length()) {
                            // Each channel must be an object with channelName and channelId. A
                            // tapped channel also needs integrationId and channelType.
                            val chanel = jsonArray.getJSONObject(i)
                            // Indented 50dp from the start. Here clickable comes before padding,
                            // so the whole padded area is part of the tap target.
                            Row(
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .clickable {
                                        // This shadows the outer appItem, so every read below uses
                                        // the channel row's JSON, not the integration entry the
                                        // row was built from.
                                        val appItem = chanel
                                        // The tapped channel becomes the selected integration at
                                        // once, before its session request completes and even if
                                        // it fails.
                                        selectedIntegration.value = appItem
                                        // Copies integrationId, channelId and channelType from the
                                        // channel. All three are required, since getString throws
                                        // on a missing key.
                                        val sessionParam = ZVoiceParam(
                                            "instantMsg", "chat", LinkedHashMap<String, String?>().apply {
                                                put("TYPE", "FETCH_SESSION_LIST")
                                                put("integrationId", appItem.getString("integrationId"))
                                                put("channelId", appItem.getString("channelId"))
                                                put("channelType", appItem.getString("channelType"))
                                                // Paging starts at offset "1", which matches start =
                                                // 1 passed to UserSession below.
                                                put("offset", "1")
                                            }, true, null
                                        )
                                        // WHATSAPP and APPLECHAT channels fetch sessions through
                                        // the instantMsg service; every other channel type goes
                                        // through the HyperTrail path.
                                        if (appItem.getString("channelType") == "WHATSAPP" ||
                                            appItem.getString("channelType") == "APPLECHAT"
                                        ) {
                                            // The shared session loading flag; both callbacks of
                                            // this request clear it again.
                                            isLoading.value = true
                                            Networks(
                                                sessionParam,
                                                Request(true, false, "Whatsapp"),
                                                { response ->
                                                    response.logD(log)
                                                    // The response must be JSON with a status string. A
                                                    // success response must also hold data.sessionInfo
                                                    // as an array and data.nextPage.
                                                    val responseData = JSONObject(response)
                                                    // Only a "success" status replaces the session list;
                                                    // any other status keeps the old sessions on screen
                                                    // and stops further paging.
                                                    if (responseData.getString("status") == "success") {
                                                        // Clearing first makes the new first page replace
                                                        // the sessions of any previously selected channel
                                                        // instead of being appended to them.
                                                        sessionList.clear()
                                                        // UserSession receives this request, the tapped
                                                        // channel, start 1, the value dataCount holds when
                                                        // the response arrives, and the first page of
                                                        // sessions.
                                                        val chat = UserSession(
                                                            sessionParam = sessionParam,
                                                            appItem = appItem,
                                                            start = 1,
                                                            dataCount.element,
                                                            responseData.getJSONObject("data").get("sessionInfo")
                                                                    as JSONArray
                                                        )
                                                        // After the clear above, the list holds exactly this
                                                        // one wrapped session.
                                                        sessionList.add(UserSessionItems(chat))
                                                        // nextPage arrives as a string; toBoolean() is true
                                                        // only for "true", ignoring case, so any other value
                                                        // ends paging.
                                                        hasNext.value = responseData.getJSONObject("data").getString("nextPage").toBoolean()
                                                        // This is written together with hasNext so both
                                                        // flags agree on whether another page can be loaded.
                                                        canfetch = responseData.getJSONObject("data").getString("nextPage").toBoolean()
                                                    } else {
                                                        // optString gives an empty string when a failure
                                                        // response has no message, so the toast can be
                                                        // blank.
                                                        toaster.show(responseData.optString("message"))
                                                        hasNext.value = false
                                                        canfetch = false
                                                    }
                                                    isLoading.value = false
                                                },
                                                {
                                                    // A transport error here clears only the loading
                                                    // flag and shows the error; hasNext keeps its
                                                    // previous value on this path.
                                                    isLoading.value = false
                                                    toaster.show("$it")
                                                })
                                        } else {
                                            // Raised before the HyperTrail loader runs, whether
                                            // the loader runs right away or later through the
                                            // payload handler.
                                            isLoading.value = true
                                            // Kept as a lambda so that the same loader can run
                                            // directly, or later be handed to the payload handler
                                            // as a callback once the host supplies its parameters.
                                            val loadHyperTrailSession = { paramData: String ->
                                                val sessionParam = ZVoiceParam(
                                                    "ChatApikit",
                                                    "chat",
                                                    JSONObject(paramData)
                                                        .put("offset", 1)
                                                        .put("userId", "")
                                                        .toString(),
                                                    enableStream = true,
                                                    null
                                                )
                                                kotlin.runCatching {
                                                    // Failures thrown while building or sending this
                                                    // request are caught here, which resets paging and
                                                    // loading state so the list does not stay stuck in a
                                                    // loading state.
                                                    Networks(
                                                        sessionParam,
                                                        Request(true, false, "HyperTrail 01"),
                                                        {
                                                            it.logD(log)
                                                            val responseData = JSONObject(it)
                                                            if (responseData.getString("status") == "success") {
                                                                sessionList.clear()
                                                                // Here sessionParam is the ChatApikit request built
                                                                // from the supplied parameters, so that request, not
                                                                // the instantMsg one, is what UserSession receives
                                                                // for later pages.
                                                                val chat = UserSession(
                                                                    sessionParam = sessionParam,
                                                                    appItem = appItem,
                                                                    start = 1,
                                                                    dataCount.element,
                                                                    responseData.getJSONObject("data")
                                                                        .get(
                                                                            "sessionInfo"
                                                                        ) as JSONArray
                                                                )
                                                                // The paging flags are set before the session is
                                                                // added, so the list update already sees the new
                                                                // hasNext value.
                                                                hasNext.value = responseData.getJSONObject("data").getString("nextPage").toBoolean()
                                                                canfetch = responseData.getJSONObject("data").getString("nextPage").toBoolean()
                                                                sessionList.add(UserSessionItems(chat))
                                                            } else {

                                                                // Unlike the other branch, this reads message
                                                                // directly, so a failure response with no message
                                                                // key throws instead of showing an empty toast.
                                                                toaster.show(responseData["message"].toString())
                                                                // A non-success status stops paging in both flags.
                                                                hasNext.value = false
                                                                canfetch = false
                                                            }
                                                            // Cleared after either branch of the status check.
                                                            isLoading.value = false
                                                        },
                                                        {
                                                            // A transport error on this path also stops paging
                                                            // before the loader is cleared.
                                                            toaster.show("$it")
                                                            hasNext.value = false
                                                            canfetch = false
                                                            isLoading.value = false
                                                        })
                                                }.onFailure {
                                                    hasNext.value = false
                                                    canfetch = false
                                                    isLoading.value = false
                                                    // This failure is reported with a platform Toast and
                                                    // fixed text, not the toaster used elsewhere.
                                                    Toast.makeText(
                                                        context,
                                                        "HyperTrial App Configuration Issue",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }

                                            }
                                            // The loader parses its parameter string before its
                                            // own runCatching. A string that is not a JSON object
                                            // therefore throws out of the loader and lands in
                                            // getOrElse. getOrElse sends a LAUNCH_HYPERTRIAL
                                            // payload with the channel ids to onPayloadReceived,
                                            // together with the loader as a callback. The payload
                                            // JSON is built twice; the first copy passes through
                                            // logD. If onPayloadReceived is null, nothing is sent.
                                            kotlin.runCatching {
                                                // The string passed in is the listener's
                                                // launchHyperTrail() result, or an empty string when
                                                // there is no menu or listener; only a throw from
                                                // this block falls through to the payload event
                                                // below.
                                                loadHyperTrailSession.invoke(
                                                    param.element?.listener?.launchHyperTrail()
                                                        ?: ""
                                                )
                                            }.getOrElse {
                                                (IMEvents.Reply.onPayloadReceived)?.invoke(
                                                    JSONObject().put(
                                                        "TYPE",
                                                        "LAUNCH_HYPERTRIAL"
                                                    ).put(
                                                        "integrationId",
                                                        appItem.getString(
                                                            "integrationId"
                                                        )
                                                    )
                                                        .put(
                                                            "channelId",
                                                            appItem.getString("channelId")
                                                        )
                                                        .put(
                                                            "channelType",
                                                            appItem.getString(
                                                                "channelType"
                                                            )
                                                        )
                                                        .toString().logD(log),
                                                    loadHyperTrailSession,
                                                    JSONObject().put(
                                                        "TYPE",
                                                        "LAUNCH_HYPERTRIAL"
                                                    ).put(
                                                        "integrationId",
                                                        appItem.getString(
                                                            "integrationId"
                                                        )
                                                    )
                                                        .put(
                                                            "channelId",
                                                            appItem.getString("channelId")
                                                        )
                                                        .put(
                                                            "channelType",
                                                            appItem.getString(
                                                                "channelType"
                                                            )
                                                        ).toString()
                                                )
                                            }
                                            // The app picker is hidden as soon as a HyperTrail
                                            // channel is tapped, before its request has completed.
                                            isShowApp.value = false
                                        }


                                    }
                                    .padding(start = 50.dp, end = 10.dp, top = 10.dp, bottom = 10.dp),
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // channelName is required for every channel row and takes the
                                // remaining width beside the check mark.
                                Text(
                                    text = chanel.getString("channelName"),
                                    modifier = Modifier.weight(1f)
                                )
                                // The check mark compares by channelId with the selected channel,
                                // so a selected channel without a channelId key throws here.
                                if (chanel.getString("channelId") ==
                                    selectedChannel.value.getString("channelId")
                                ) {
                                    Image(
                                        painter = painterResource(
                                            R.drawable.icon_check_circle
                                        ),
                                        contentDescription =
                                            stringResource(R.string.selected_channel),
                                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                                    )
                                }
                            }
                        }
                    }
                }

                // Drawn after every WHATSAPP or TELEGRAM item, below its channels when expanded;
                // skipped entries get no divider.
                HorizontalDivider()
            }

            else -> {
            }
        }
    }
}
