/*
 * Builds the rows of a lazy list of scheduled messages. Each JSON object in scheduledMessages
 * becomes one keyed item, drawn in a full-width padded card whose content ScheduledMsgItemContent
 * composes. The MutableState and Ref holders are handed unchanged to every row. A row can
 * therefore record the chosen message's id, time, time zone and MMS metadata, and raise the MMS,
 * schedule or alert flags that the enclosing screen reads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.ui.message.ScheduledMsgItemContent
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * The scheduled list's rows (kind 6, ScheduledMsgListBodyContent's LazyColumn): each job, by its jobId, in a card
 * drawn by [ScheduledMsgItemContent], with its MMS button when it carries attachments ("mms", "mmsMeta").
 */
class `CheckboxKt$$ExternalSyntheticLambda3`(
    private val scheduledMessages: SnapshotStateList<JSONObject>, private val selectedMmsMeta: MutableState<JSONArray>,
    private val isShowMmsDialog: MutableState<Boolean>, private val smsId: Ref.ObjectRef<String>, private val selectedTime: Ref.LongRef,
    private val selectedTz: Ref.ObjectRef<String?>, private val isShowSchedule: MutableState<Boolean>,
    private val isShowAlert: MutableState<Boolean>, private val kind: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Keying by jobId ties each row's composition state to its job rather than its position,
        // so removing one message does not shift state onto its neighbour.
        scope.items(scheduledMessages, key = { it.optString("jobId") }) { item ->
            val mmsMeta = item.optJSONArray("mmsMeta") ?: JSONArray()
            // The card's padding is 8dp left and right and 4dp above and below, so adjacent cards
            // sit 8dp apart.
            Card(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
                // The MMS flag is true only when "mms" is true and mmsMeta has at least one entry:
                // mms true with a missing array gives false. A missing mmsMeta arrives as an empty
                // array, never null.
                ScheduledMsgItemContent(item, item.optBoolean("mms") && mmsMeta.length() > 0, mmsMeta, selectedMmsMeta, isShowMmsDialog,
                    smsId, selectedTime, selectedTz, isShowSchedule, isShowAlert).invoke(ColumnScopeInstance, currentComposer as GapComposer, 0)
            }
        }
    }
}
