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

internal class IMListItemContent(
    internal val items: List<Any>,
    private val isExpanded: Boolean,
    private val selectedChannel: MutableState<JSONObject?>,
    private val selectedSession: MutableState<JSONObject?>
) : @Composable LazyItemScope.(Int) -> Unit {

    val senderNameList = items


    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = senderNameList[index] as JSONObject
        val senderName = item.getJSONObject("actor").optString("name")
        val lastMsgData = item.getJSONObject("lastMessageData")
        val lastMsgActor = lastMsgData.getJSONObject("actor")

        val attachment = lastMsgData.optJSONObject("attachment")
        val lastMessageType = lastMsgData.optString("type")
        val lastMessageDisplayMsg = lastMsgData.optString("displayMessage")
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
                val initials = senderName.first().toString().uppercase()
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
                Text(
                    text = senderName,
                    style = MaterialTheme.typography.titleMedium
                )
                Row(verticalAlignment = Alignment.CenterVertically , horizontalArrangement = Arrangement.Start) {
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
                        when (lastMessageType) {
                            "TEMPLATE", "TEXT" -> {
                                Text(
                                    text = lastMessageDisplayMsg ?: "",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }

                            "INFO" -> {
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
                                if (attachment != null) {
                                    val icon = Utils.getMSGIcon(attachment.optString("contentType"))
                                    Image(
                                        painter = painterResource(icon),
                                        contentDescription = stringResource(id = R.string.attachments),
                                        modifier = Modifier.size(18.dp),
                                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface, blendMode = BlendMode.SrcIn)
                                    )
                                    Spacer(modifier = Modifier.width(5.dp))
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

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                val epochTimeSeconds = DateTime.formatGMT(lastMsgData.getString("createdTime")) ?: 0L
                val formattedTime = DateTime.formatTime(epochTimeSeconds)
                Text(
                    text = formattedTime,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )

                when {
                    lastMsgData.getString("direction") == "out" && lastMessageType != "INFO" -> {
                        val iconData = Utils.getMSGStatusIcon(lastMsgData.getString("status"))
                        Image(
                            painter = painterResource(iconData.icon),
                            contentDescription = stringResource(id = R.string.status),
                            modifier = Modifier.size(18.dp),
                            colorFilter = ColorFilter.tint(iconData.color, BlendMode.SrcIn)
                        )
                    }

                    lastMsgData.getString("direction") == "in" && lastMessageType != "INFO" &&
                            item.getString("unreadMessagesCount") != "0" -> {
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
