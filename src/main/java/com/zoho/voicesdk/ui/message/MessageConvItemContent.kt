/*
 * Renders the body of one SMS or MMS conversation item in Compose from values the caller has
 * already pulled out of the message JSON. Attachments come first, then exactly one of a deleted
 * notice, a hidden notice or the message text, then a footer row with sender, agent, time and, for
 * outgoing items, a delivery-status icon. The class keeps no state of its own: the only writes go
 * to the two MutableState objects the caller passes in, and they happen when the sender label is
 * tapped. Required JSON keys are read with getString or getLong, which throw if the key is absent.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.LinkFieldText
import com.zoho.voicesdk.utils.RemoteImage
import com.zoho.voicesdk.utils.RemoteMedia
import com.zoho.voicesdk.utils.SMSStatus
import com.zoho.zvoicesdk.network.ReqParam

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one message's display inputs; msgItem is still read directly for the per-attachment
 * entries, sender name or id, user name and status, so it must carry those keys as well as the
 * already extracted fields.
 */
class MessageConvItemContent(
    val isMMS: Boolean,
    val mmsMeta: JSONArray,
    val msgItem: JSONObject,
    val isDelete: JSONObject?,
    val isHidden: Boolean,
    val message: String,
    val longCode: String,
    val isOutgoing: Boolean,
    val stime: Long,
    val senderInfoText: MutableState<String>,
    val showSenderInfo: MutableState<Boolean>
) {
    /**
     * Declared as the invoke operator, so a caller can build an instance and call it like a
     * composable function inside composition.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            // Attachments render whenever isMMS is set and the array is non-empty, even if the
            // message is deleted or hidden, because this block sits outside the deleted and hidden
            // branches.
            if (isMMS && mmsMeta.length() > 0) {
                for (i in 0 until mmsMeta.length()) {
                    // The loop bound comes from the mmsMeta parameter, but each entry is fetched
                    // by index from msgItem's own "mmsMeta" array, so both arrays need at least as
                    // many entries as the parameter has.
                    val mmsMeta = msgItem.getJSONArray("mmsMeta").getJSONObject(i)
                    val contentType = mmsMeta.getString("contentType")
                    // Any content type containing "image", such as "image/png", takes the inline
                    // image path; every other type goes to RemoteMedia.
                    if (contentType.contains("image")) {
                        // Full width at a 16:9 ratio, so a 320dp-wide bubble gets a 180dp-tall
                        // image, cropped to fill and clipped to 8dp rounded corners.
                        RemoteImage.Load(
                            modifier = Modifier
                                .fillMaxWidth(1.0f)
                                .aspectRatio(1.7777778f)
                                .clip(
                                    shape = RoundedCornerShape(
                                        8.dp
                                    )
                                ),
                            param = ReqParam(
                                "v2/sms/stream/mms?id=" + mmsMeta.getString("mmsId") + "&bucketName=" + mmsMeta.getString(
                                    "bucketName"
                                ) + "&objectName=" + mmsMeta.getString(
                                    "objectName"
                                )
                            ),
                            messageID = mmsMeta.getString("fileName"),
                            fileSize = mmsMeta.optString("fileSize"),
                            scale = ContentScale.Crop
                        )
                        Spacer(
                            Modifier.height(4.dp)
                        )
                    } else {
                        // Builds the same stream query as the image path from mmsId, bucketName
                        // and objectName; fileName is passed twice and fileSize uses optString, so
                        // a missing size arrives as an empty string instead of throwing.
                        RemoteMedia(
                            Modifier,
                            ReqParam(
                                "v2/sms/stream/mms?id=" + mmsMeta.getString("mmsId") + "&bucketName=" + mmsMeta.getString(
                                    "bucketName"
                                ) + "&objectName=" + mmsMeta.getString(
                                    "objectName"
                                )
                            ),
                            mmsMeta.optString("fileSize"),
                            mmsMeta.getString("fileName"),
                            mmsMeta.getString("fileName"),
                            contentType,
                            true
                        )
                    }
                }
            }
            // A non-null isDelete wins over isHidden, and the message text is then not shown at
            // all.
            if (isDelete != null) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(
                            id = R.drawable.icon_delete
                        ),
                        contentDescription = stringResource(
                            id = R.string.delete
                        ),
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colorScheme.outline
                    )
                    Spacer(
                        Modifier.width(5.dp)
                    )
                    Text(
                        text = stringResource(
                            id = R.string.deleted_message
                        ),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    )
                }
            } else {
                // A hidden message shows only the eye-off notice; its text is never rendered.
                if (isHidden) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.icon_eye_off
                            ),
                            contentDescription = stringResource(
                                id = R.string.hide
                            ),
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.outline
                        )
                        Spacer(
                            Modifier.width(5.dp)
                        )
                        Text(
                            text = stringResource(
                                id = R.string.hidden_message
                            ),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = MaterialTheme.colorScheme.onSurface
                            )
                        )
                    }
                } else {
                    val messageText = message
                    // An empty message adds nothing, neither the text nor the spacer beneath it,
                    // so a media-only MMS goes straight from its attachments to the footer.
                    if (messageText.isNotEmpty()) {
                        val message = messageText
                        LinkFieldText(
                            message
                        )
                        Spacer(
                            Modifier.height(4.dp)
                        )
                    }
                }
            }
            // Unweighted children, namely the time and the status icon, are measured first; the
            // weighted labels split whatever width is left. When both the sender label and the
            // deleted-by label are present, each gets half of that remainder and ellipsizes on one
            // line.
            Row(
                modifier = Modifier.fillMaxWidth(1.0f).align(Alignment.End),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The sender label appears only when longCode is empty; otherwise the footer
                // starts with the agent or time fields.
                if (longCode.isEmpty()) {
                    // Falls back to the sender id when no sender name is set
                    var sender = msgItem.optString("senderName")
                    if (sender.isEmpty()) {
                        // getString throws if neither senderName nor senderId is usable, since
                        // optString yields an empty string for a missing name and the fallback key
                        // is then required.
                        sender = msgItem.getString("senderId")
                    }
                    // Outgoing items label the sender with the sender_id string and incoming ones
                    // with the received string.
                    val labelPrefix =
                        if (isOutgoing) {
                            stringResource(
                                id = R.string.sender_id
                            )
                        } else {
                            stringResource(
                                id = R.string.received
                            )
                        }
                    // Keyed on sender, so the click lambda is rebuilt only when the sender
                    // changes; tapping writes the sender into senderInfoText before setting
                    // showSenderInfo, so any reader of the flag already finds the text filled in.
                    val onSenderClick = remember(sender) {
                        {
                            senderInfoText.value = sender
                            showSenderInfo.value = true
                        }
                    }
                    Text(
                        text = labelPrefix + ": " + sender,
                        modifier = Modifier
                            .weight(1.0f, true)
                            .clickable(onClick = onSenderClick),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // A deleted message shows who deleted it, taken from the required "agent_id" key,
                // in place of the sent-by label.
                if (isDelete != null) {
                    Text(
                        text = stringResource(
                            id = R.string.deleted_by
                        ) + ": " + isDelete.getString(
                            "agent_id"
                        ),
                        modifier = Modifier.weight(1.0f, true),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    // Sent-by appears only for outgoing, non-deleted items; optString means a
                    // missing userName shows the prefix with nothing after it.
                    if (isOutgoing) {
                        Text(
                            text = stringResource(
                                id = R.string.sent_by
                            ) + ": " + msgItem.optString(
                                "userName"
                            ),
                            modifier = Modifier.weight(1.0f, true),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                // A deleted item shows the time it was deleted, read from the required
                // "delete_time" key, instead of its send time stime.
                val prefix =
                    DateTime.formatTime(if (isDelete != null) isDelete.getLong("delete_time") else stime)
                // Outgoing and incoming items use different theme colours for the time, both at
                // 70% opacity.
                val color =
                    if (isOutgoing) {
                        MaterialTheme.colorScheme.onPrimaryContainer.copy(
                            alpha = 0.7f
                        )
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant.copy(
                            alpha = 0.7f
                        )
                    }
                Text(
                    prefix,
                    color = color,
                    style = MaterialTheme.typography.labelSmall
                )
                // The status icon exists only for outgoing items; incoming rows end with the time.
                if (isOutgoing) {
                    Spacer(
                        Modifier.width(3.dp)
                    )
                    // Maps status to an icon and colour: "IN_QUEUE" gives a gray outlined check
                    // and "DELIVERED" a filled check in the online colour. Every other value,
                    // including unknown strings, falls to the error icon in the busy colour, and a
                    // missing "status" key throws.
                    val pair =
                        when (msgItem.getString("status")) {
                            "IN_QUEUE" -> {
                                SMSStatus(
                                    R.drawable.icon_check_circle_outline,
                                    AppColors.gray_dark.value.toLong()
                                )
                            }

                            "DELIVERED" -> {
                                SMSStatus(
                                    R.drawable.icon_check_circle,
                                    AppColors.online.value.toLong()
                                )
                            }

                            else -> {
                                SMSStatus(
                                    R.drawable.icon_error,
                                    AppColors.busy.value.toLong()
                                )
                            }
                        }
                    // The colour was stored as the Color's packed value converted to Long;
                    // converting back to ULong keeps the same bits, so Color rebuilds the original
                    // colour for the tint.
                    Image(
                        painter = painterResource(
                            id = pair.status
                        ),
                        contentDescription = stringResource(
                            id = R.string.sms
                        ),
                        modifier = Modifier.size(15.dp),
                        colorFilter = ColorFilter.tint(Color(pair.color.toULong()))
                    )
                }
            }
        }
    }
}
