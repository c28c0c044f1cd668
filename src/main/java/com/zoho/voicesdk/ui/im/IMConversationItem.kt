/*
 * Renders one entry of a chat conversation inside a lazy list by reading the message JSON at the
 * given index and turning it into Compose UI. Messages of type INFO become one centered line of
 * text, and every other message becomes a bubble aligned to the end for agent actors and to the
 * start for everyone else. A bubble stacks four things in order: the image, file or location
 * content, any quoted reply, the message text, and a footer with sender, time and delivery status.
 * A long press opens a dropdown context menu. The menu and the transcript fetch share the
 * remembered expanded and displayText states with the bubble.
 */
package com.zoho.voicesdk.ui.im

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.RemoteImage
import com.zoho.voicesdk.utils.RemoteMedia
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import org.json.JSONObject

/**
 * Item content for a lazy list, passed as a composable lambda with LazyItemScope as receiver and
 * the item index as argument. The mutable states come from the hosting screen. selectedSession
 * supplies the session id for attachment URLs. The transcript fetch gets both selectedSession and
 * selectedChannel. The context menu receives replyMsg, isShowMessageInfo and selectedMsgId.
 */
class IMConversationItem(
    private val items: SnapshotStateList<JSONObject>,
    private val context: Context,
    private val toaster: ToasterState,
    private val log: Logger,
    private val selectedSession: MutableState<JSONObject?>,
    private val selectedChannel: MutableState<Any?>,
    private val replyMsg: MutableState<Any?>,
    private val isShowMessageInfo: MutableState<Any?>,
    private val selectedMsgId: MutableState<Any?>,
) : @Composable LazyItemScope.(Int) -> Unit {

    /**
     * The receiver of the function type arrives as the first parameter, so the lazy list calls
     * this with its item scope and the index. The index must be within items, or the list lookup
     * throws.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val message = items[index]
        // getJSONObject and getString throw JSONException when a key is missing. A message
        // therefore needs actor.type, actor.id, status, type, displayMessage and createdTime,
        // whatever its type.
        val actor = message.getJSONObject("actor")
        val isAgent = actor.getString("type") == "AGENT"
        val stage = message.getString("status")
        val type = message.getString("type")
        val agent = actor.getString("id")
        // The actor id is compared as text with the profile's zuid. When the SDK instance or its
        // profile is null, the right side becomes the string "null", so a real id does not match
        // and the sender name is shown.
        val isCurrentUser = agent == ZohoVoiceSDK.instance?.voiceProfileOrNull?.zuid.toString()
        // Kept in remembered state so a fetched transcript or a menu action can replace the shown
        // text; the state is keyed on the message, so a different message landing at the same
        // slot starts from its own text.
        val displayText = remember(message) { mutableStateOf(message.getString("displayMessage")) }
        val infoActor = message.optJSONObject("info")?.optJSONObject("actor")
        // The raw createdTime is first converted with formatGMT and then formatted for display. A
        // null result from formatGMT makes the !! throw.
        val messageTime = DateTime.formatTime(DateTime.formatGMT(message.getString("createdTime"))!!)
        val attachment = message.optJSONObject("attachment")
        val attachmentType = attachment?.optString("type")
        // INFO entries have no bubble or menu. They render as one line made of the text, "by", the
        // info actor's name and "at" with the time. If info.actor is absent, the name part prints
        // as null.
        if (type == "INFO") {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    "${displayText.value} ${stringResource(R.string.by)} ${infoActor?.optString("name")} ${stringResource(R.string.at)} $messageTime",
                    modifier = Modifier.padding(10.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (isAgent) Alignment.End else Alignment.Start
            ) {
                // Controls whether the context menu is open. It is set by a long press on the
                // bubble or by tapping an image or file, cleared on dismiss, and passed to
                // IMContextMenu.
                val expanded = remember { mutableStateOf(false) }
                val configuration = LocalConfiguration.current
                val screenWidth = configuration.screenWidthDp.dp
                // The bubble is capped at 80% of the screen width, so on a 400dp wide screen it is
                // at most 320dp. The 50dp padding on the opposite side keeps agent and customer
                // bubbles visually apart.
                val maxWidth = screenWidth * 0.8f
                val containerColor = if (isAgent) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant
                // A long press on the bubble opens the message actions menu.
                val boxModifier = if (isAgent) {
                    Modifier
                        .wrapContentWidth()
                        .widthIn(max = maxWidth)
                        .padding(start = 50.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
                        .background(containerColor, shape = RoundedCornerShape(14.dp))
                        .combinedClickable(onLongClick = { expanded.value = true }, onClick = {})
                } else {
                    Modifier
                        .wrapContentWidth()
                        .widthIn(max = maxWidth)
                        .padding(start = 10.dp, top = 10.dp, end = 50.dp, bottom = 10.dp)
                        .background(containerColor, RoundedCornerShape(14.dp))
                        .combinedClickable(onLongClick = { expanded.value = true }, onClick = {})
                }
                Column(modifier = boxModifier, horizontalAlignment = Alignment.Start) {
                    // Only ATTACHMENT and LOCATION get extra content above the text. Any other
                    // type shows just the reply, text and footer.
                    if (type == "ATTACHMENT") {
                        // Cache key for the downloaded media, built as attachment id plus name.
                        // For example, id a1 and name x.png give a1_x.png, so two attachments with
                        // the same name still get separate entries.
                        val memKey = "${attachment?.getString("id")}_${attachment?.getString("name")}"
                        val attachmentName = attachment?.getString("name") ?: ""
                        // optString returns an empty string for a missing key, so the !! fails
                        // only when the attachment object itself is absent. A prefix check accepts
                        // MIME types such as image/png or image/jpeg.
                        val isImage = attachmentType!!.startsWith("image")
                        if (isImage) {
                            RemoteImage.Load(
                                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                                reqParam = ReqParam(
                                    url = "integ/im/api/session/${selectedSession.value!!.getString("id")}/attachment/${attachment!!.getString("id")}"
                                ),
                                memKey = memKey,
                                size = attachment!!.getString("size"),
                                contentScale = ContentScale.Crop,
                                onClick = { expanded.value = true }
                            )
                            Spacer(Modifier.height(4.dp))
                        } else {
                            // Non-image files go through RemoteMedia with the display name and
                            // MIME type. Its open action opens the context menu instead of opening
                            // the file directly.
                            RemoteMedia(
                                reqParam = ReqParam(
                                    url = "integ/im/api/session/${selectedSession.value!!.getString("id")}/attachment/${attachment!!.getString("id")}"
                                ),
                                memKey = memKey,
                                size = attachment!!.getString("size"),
                                displayName = attachmentName,
                                mime = attachmentType,
                                openClick = { expanded.value = true })
                        }
                    } else if (type == "LOCATION") {
                        // Coordinates are read as strings and inserted as-is into both the label
                        // and the URI.
                        val loc = message.getJSONObject("location")
                        val latitude = loc.getString("latitude")
                        val longitude = loc.getString("longitude")
                        Row(
                            modifier = Modifier
                                .padding(10.dp)
                                .clickable {
                                    try {
                                        // A geo URI that carries the point twice, once as the
                                        // position and once as the query. For example, latitude
                                        // 12.9 and longitude 80.2 give geo:12.9,80.2?q=12.9,80.2.
                                        val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")
                                        // startActivity throws ActivityNotFoundException when no
                                        // installed app handles geo URIs. The catch shows the
                                        // exception message as a toast instead of crashing, or an
                                        // empty toast if there is no message.
                                        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    } catch (e: Exception) {
                                        toaster.show(e.message.orEmpty())
                                    }
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(
                                painterResource(R.drawable.icon_location_on),
                                stringResource(R.string.location),
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                            )
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Text(
                                    stringResource(R.string.location),
                                    style = MaterialTheme.typography.labelLarge
                                )
                                Text(
                                    "${stringResource(R.string.latitude)}: $latitude",
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                Text(
                                    "${stringResource(R.string.longitude)}: $longitude",
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                Text(
                                    stringResource(R.string.maps_google),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }

                    // A quoted original is drawn below the type-specific content for any message
                    // type that carries replyToMessage. fromChat is false here, in contrast to the
                    // compose area.
                    message.optJSONObject("replyToMessage")?.let { ref ->
                        Box(modifier = Modifier.padding(10.dp), contentAlignment = Alignment.TopStart) {
                            IMReplyMSGView(referencedMessage = ref, fromChat = false)
                        }
                    }

                    // A deleted message shows only the placeholder, whatever its text. Otherwise
                    // an empty displayText renders nothing, so an attachment without a caption
                    // gets no padded blank line.
                    if (stage == "DELETED") {
                        Text(
                            stringResource(R.string.im_msg_deleted),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontStyle = FontStyle.Italic,
                            style = MaterialTheme.typography.labelSmall
                        )
                    } else if (displayText.value.isNotEmpty()) {
                        Text(
                            displayText.value,
                            modifier = Modifier.padding(10.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // Both flags are remembered per item slot. isGetAudioFiles decides whether the
                    // transcript button is shown, and isLoading decides whether the inline spinner
                    // appears below the text.
                    val isGetAudioFiles = remember { mutableStateOf(false) }
                    val isLoading = remember { mutableStateOf(false) }
                    if (isGetAudioFiles.value) {
                        // The fetch receives this message, the loading flag and the displayText
                        // state, along with the selected channel and session, so its result is
                        // tied to this bubble's own state.
                        TextButton(onClick = {
                            fetchMessageTranscript(message, isLoading, displayText, selectedChannel, selectedSession, log)
                        }) {
                            Text(
                                stringResource(R.string.conversation_transcript_button),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                    if (isLoading.value) {
                        LoadingInlineView()
                    }
                    Row(modifier = Modifier.padding(start = 14.dp, top = 0.dp, end = 14.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The sender's name appears only on messages from someone other than the
                        // signed-in profile. optString gives an empty string if agentName is
                        // missing.
                        if (!isCurrentUser) {
                            Text(
                                message.optString("agentName"),
                                style = MaterialTheme.typography.labelMedium
                            )
                        }

                        Text(
                            messageTime,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium
                        )

                        // Delivery status is shown only on agent-side bubbles.
                        // Utils.getMSGStatusIcon maps the status string to the drawable and tint
                        // used here.
                        if (isAgent) {
                            val icon = Utils.getMSGStatusIcon(stage)
                            Spacer(modifier = Modifier.width(5.dp))
                            Image(
                                painterResource(icon.icon),
                                stringResource(R.string.status),
                                modifier = Modifier.size(16.dp),
                                colorFilter = ColorFilter.tint(icon.color)
                            )
                        }
                    }
                }

                // The menu sits inside the outer Column, so it anchors to the bubble area.
                // Dismissing it by tapping outside resets the same expanded flag that the long
                // press sets.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                ) {
                    // The menu gets the message type and JSON, the expanded flag, displayText, and
                    // the reply, info and selection states from the constructor. Its actions
                    // therefore work on this bubble's state and the screen's shared state.
                    IMContextMenu(
                        type,
                        message,
                        expanded,
                        displayText,
                        replyMsg,
                        isShowMessageInfo,
                        selectedMsgId,
                    )
                }
            }
        }
    }
}
