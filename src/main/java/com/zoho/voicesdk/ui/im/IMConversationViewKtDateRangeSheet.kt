/*
 * Draws the scheduled list's date-range sheet as a Function3 over ColumnScope, Composer and the
 * changed flags, so it can be passed where a ColumnScope composable lambda is expected. The header
 * holds reset and apply. Each is a ScheduledMsgListDatePresetAction built with mode 0 or 1, and
 * both share the query parameters, the two time states, the list, the paging and search flags and
 * the pending request. Below the header, the start and end times are shown from the two long
 * states, and tapping either one only raises its picker flag.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.message.ScheduledMsgListDatePresetAction
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The scheduled list's date-range sheet (ScheduledMsgListBodyContent), laid out as the schedule filter
 * (IMConversationViewKt's ScheduleFilterView): reset (today to six months ahead) and apply (the picked range), each
 * through [ScheduledMsgListDatePresetAction], over the range's two ends, each opening its date-time picker.
 */
class IMConversationViewKtDateRangeSheet(
    private val queryParams: LinkedHashMap<String, String>, private val startTimeMillis: MutableLongState,
    private val endTimeMillis: MutableLongState, private val showCustomSheet: MutableState<Boolean>,
    private val hasNext: MutableState<Boolean>, private val requestApi: Ref.ObjectRef<Request?>,
    private val scheduledMessages: SnapshotStateList<JSONObject>, private val isSearching: MutableState<Boolean>,
    private val logger: Logger, private val showStartPicker: MutableState<Boolean>, private val showEndPicker: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Builds a new action on every call, so each composition gives the buttons fresh instances
     * over the same shared states. Mode 0 backs reset and mode 1 backs apply.
     */
    private fun preset(mode: Int) = ScheduledMsgListDatePresetAction(queryParams, startTimeMillis, endTimeMillis, showCustomSheet,
        isSearching, requestApi, scheduledMessages, hasNext, logger, mode)

    private val content: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row {
                // weight(1f) lets the title take the row's spare width, which pushes the two
                // buttons to the row's end.
                Text(stringResource(R.string.schedule_filter), Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
                TextButton(onClick = preset(0)) { Text(stringResource(R.string.reset)) }
                Spacer(Modifier.width(5.dp))
                Button(onClick = preset(1)) { Text(stringResource(R.string.apply)) }
            }
            // Reads longValue during composition, so a picker that writes startTimeMillis redraws
            // this line.
            Text("${stringResource(R.string.from_date)}: ${DateTime.formatDateTime(startTimeMillis.longValue)}",
                Modifier.fillMaxWidth().clickable { showStartPicker.value = true })
            Text("${stringResource(R.string.to_date)}: ${DateTime.formatDateTime(endTimeMillis.longValue)}",
                Modifier.fillMaxWidth().clickable { showEndPicker.value = true })
        }
    }

    /**
     * content is cast to Function3 and called with the scope, composer and changed bits unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) =
        (content as Any as Function3<ColumnScope, Composer, Int, Unit>).invoke(scope, composer, changed)
}
