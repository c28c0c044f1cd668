/*
 * Renders one lazy-list row by switching on classId to one of four private composables, casting
 * the entry at the given position and the untyped callBack to whatever that row needs. The one
 * callBack slot carries a click lambda, a status-to-colour map, a selection list or a Context
 * depending on classId, so the caller must pair classId with matching items and callBack.
 * Selection state lives in the caller's SnapshotStateList, so toggling an agent recomposes the
 * rows that read it.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.ui.AppColors
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zvoicesdk.audiofiles.AudioAgent
import com.zoho.zvoicesdk.documents.DocAssociatedNumber
import com.zoho.zvoicesdk.model.VMDrop
import org.json.JSONObject
import java.util.Locale

/**
 * Renders one row of the lazy lists used by the call screen.
 *
 * The [classId] param selects the kind of row:
 * 0 = VMDrop, 1 = agent JSON rows, 2 = selectable AudioAgent rows,
 * anything else = DocAssociatedNumber rows.
 */
class VMDropItemContent(
    private val items: List<Any>,
    private val callBack: Any,
    private val classId: Int,
) : @Composable LazyItemScope.(Int) -> Unit {

    /**
     * The suppression covers the generic casts to a lambda, a Map and a SnapshotStateList, whose
     * type arguments are not checked at runtime, so a wrong element type fails only when the value
     * is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        // The position indexes items directly and must be within bounds: with three items,
        // position 3 throws IndexOutOfBoundsException.
        when (classId) {
            0 -> DropRow(
                drop = items[position] as VMDrop,
                callBack = callBack as (VMDrop) -> Unit,
            )
            1 -> AgentRow(
                agent = items[position] as JSONObject,
                onlineStatus = callBack as Map<String, Color>,
            )
            2 -> SelectableAgentRow(
                audioAgent = items[position] as AudioAgent,
                selectedAgents = callBack as SnapshotStateList<AudioAgent>,
            )
            else -> NumberRow(
                number = items[position] as DocAssociatedNumber,
                position = position,
                context = callBack as Context,
            )
        }
    }

    @Composable
    private fun DropRow(
        drop: VMDrop,
        callBack: (VMDrop) -> Unit,
    ) {
        // Modifiers apply outer to inner, so the 45dp height sits inside 6dp vertical padding,
        // giving a 57dp row whose tappable area is only the inner 45dp.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp, vertical = 6.dp)
                .height(45.dp)
                .clickable { callBack(drop) },
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(text = drop.file_name, style = MaterialTheme.typography.titleMedium)
        }
        HorizontalDivider()
    }

    @Composable
    private fun AgentRow(agent: JSONObject, onlineStatus: Map<String, Color>) {
        // Because clickable comes before padding, the 15dp and 8dp margins are part of the tap
        // target; the tap passes the agent JSON with 0 to agentsListClick.
        Row(
            modifier = Modifier
                .clickable {
                    agentsListClick(agent, 0)
                }
                .padding(horizontal = 15.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 12dp end padding is outside the 40dp size, so the avatar slot takes 52dp of
            // width. The status dot colour is looked up from onlineStatus by the agent's
            // "onlineStatus" string and falls back to AppColors.online when the map has no entry.
            Box(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(40.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                            shape = CircleShape
                        )
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.primary,
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Initials are the first two characters of the name uppercased with
                    // Locale.ROOT so the result does not vary with device locale; "ab" becomes
                    // "AB", and a one-character name gives one letter.
                    Text(
                        text = agent.getString("name").take(2).uppercase(Locale.ROOT),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Online status dot in the bottom-end corner of the avatar
                Box(
                    modifier = Modifier
                        .size(9.dp)
                        .align(Alignment.BottomEnd)
                        .offset(x = (-1).dp, y = (-1).dp)
                        .background(
                            color = onlineStatus[agent.getString("onlineStatus")]
                                ?: AppColors.online,
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                )

            }
            // weight(1f) lets the text column take whatever width remains after the avatar slot.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // getString throws JSONException when a key is absent, so every agent object must
                // carry name, email and onlineStatus.
                Text(text = agent.getString("name"))
                Text(
                    text = agent.getString("email"),
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = MaterialTheme.typography.labelMedium.fontSize,
                )
            }


        }

    }

    @Composable
    private fun SelectableAgentRow(
        audioAgent: AudioAgent,
        selectedAgents: SnapshotStateList<AudioAgent>,
    ) {
        // Selection is matched by id rather than by instance, so a different AudioAgent object
        // with the same id shows as checked. Reading the snapshot list here makes this row
        // recompose when the list changes.
        val isSelected = selectedAgents.any { it.id == audioAgent.id }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { toggleAgent(audioAgent, selectedAgents) }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both the row click and the checkbox call toggleAgent, so either gesture has the same
            // effect.
            Checkbox(
                checked = isSelected,
                onCheckedChange = { toggleAgent(audioAgent, selectedAgents) },
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A blank name falls back to the email, and the second line appears only when both
                // are present, so the email is never shown twice; name "" with email "a@b" gives
                // the single line "a@b".
                Text(
                    text = audioAgent.name.ifBlank { audioAgent.email },
                    style = MaterialTheme.typography.bodyLarge,
                )
                if (audioAgent.email.isNotBlank() && audioAgent.name.isNotBlank()) {
                    Text(
                        text = audioAgent.email,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        // Unlike NumberRow, this row draws its divider below itself, so the last row also ends
        // with one.
        HorizontalDivider()
    }

    @Composable
    private fun NumberRow(
        number: DocAssociatedNumber,
        position: Int,
        context: Context,
    ) {
        // The divider goes above every row except the first, so n rows get n - 1 dividers.
        if (position > 0) HorizontalDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is displayName when it is non-null, otherwise the raw number; an empty
                // but non-null displayName gives an empty title.
                Text(
                    text = number.displayName ?: number.number,
                    style = MaterialTheme.typography.titleSmall
                )
                // The raw number appears as a subtitle only when the title shows a display name
                // instead.
                if (number.displayName != null) Text(
                    text = number.number,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The Dial button hands the Context received through callBack and the number to
            // dialNumber.
            TextButton(onClick = {
                dialNumber(context, number)
            }) { Text("Dial") }
        }
    }

}
