@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.message

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.DateTimePicker
import com.zoho.voicesdk.ui.call.VMDropViewLambda9
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.voicesdk.ui.im.IMWhatsappTemplateLambda7
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zdialer.views.ApiErrorHandler
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * NewMessageView.kt's members as the scheduled list's lowered pieces name them on its facade (ScheduledMsgItemContent,
 * ScheduledMsgListBodyContent, ScheduledMsgListDatePresetAction): the icons and texts of the list's buttons and delete
 * dialog, the schedule dialog and the list's request.
 */
object NewMessageViewKt {
    /** A scheduled item's MMS button: its attachments. */
    @JvmField val `lambda$873514987`: @Composable () -> Unit =
        { Icon(painterResource(R.drawable.icon_attach_file), stringResource(R.string.attachments)) }

    /** A scheduled item's edit button: send it now or at another time (the schedule dialog). */
    @JvmField val `_lambda$_1737565850`: @Composable () -> Unit =
        { Icon(painterResource(R.drawable.icon_edit), stringResource(R.string.edit)) }

    /** A scheduled item's delete button. */
    @JvmField val `lambda$1378891151`: @Composable () -> Unit =
        { Icon(painterResource(R.drawable.icon_delete), stringResource(R.string.delete)) }

    /** The delete dialog's title. */
    @JvmField val `lambda$1617454988`: @Composable () -> Unit = { Text(stringResource(R.string.delete)) }

    /** The delete dialog's text. */
    @JvmField val `lambda$2062992299`: @Composable () -> Unit = { Text(stringResource(R.string.confirm_delete)) }

    private val scheduleMessage: @Composable (Long, String?, Boolean, (Any?) -> Unit) -> Unit =
        { time, tz, isNow, onDone -> ScheduleMessage(time, tz, isNow, onDone) }

    /**
     * The schedule dialog at [time] in [tz] (set up by [scheduleMessageSetup]); [onDone] gets a [ScheduleData]: the
     * picked time (Schedule), or with [isNow] the Send now button's, or null when the dialog is dismissed.
     */
    @JvmStatic fun ScheduleMessage(time: Long, tz: String?, isNow: Boolean, onDone: Function1<Any?, Unit>, composer: Composer,
                                   changed: Int, @Suppress("UNUSED_PARAMETER") default: Int) {
        (scheduleMessage as Any as ComposableLambda).invoke(time, tz, isNow, onDone, composer, changed)
    }

    /**
     * GET sms/schedule with [queryParams] (fromDate, toDate, from, search): the jobs, put in [list] by
     * [IMWhatsappTemplateLambda7] on the main thread, which sets [hasNext] and clears [isLoading]; the first page
     * ([isRefresh] false) replaces the list. [requestApi] holds the latest request: an answer to an older one is dropped;
     * a failure of the latest is logged and ends the loading, unless the engine failed ([ApiErrorHandler]).
     */
    @JvmStatic fun `ScheduledMsgList$getScheduleList`(
        requestApi: Ref.ObjectRef<Request?>, list: SnapshotStateList<JSONObject>, queryParams: LinkedHashMap<String, String>,
        hasNext: MutableState<Boolean>, logger: Logger, isLoading: MutableState<Boolean>, isRefresh: Boolean
    ) {
        val ui = Handler(Looper.getMainLooper())
        val handler = IMWhatsappTemplateLambda7(list, logger, hasNext, isLoading, 1)
        val request = Request(ReqParam("sms/schedule", param = LinkedHashMap(queryParams)))
        requestApi.element = request
        request.request("GET").then { response -> ui.post {
            if (requestApi.element === request) {
                if (!isRefresh) list.clear()
                handler(response)
            }
        } }.catch_ { error -> ui.post { if (requestApi.element === request) ApiErrorHandler(logger, isLoading, 5)(error) } }
    }
}

@Composable
private fun ScheduleMessage(time: Long, tz: String?, isNow: Boolean, onDone: (Any?) -> Unit) {
    val context = LocalContext.current
    val datetime = remember { mutableStateOf("") }
    val datetimeLong = remember { Ref.LongRef() }
    val selectedTimezone = remember { mutableStateMapOf<String, JSONObject>() }
    val showPicker = remember { mutableStateOf(false) }
    val invalid = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { scheduleMessageSetup(time, tz.orEmpty(), datetimeLong, selectedTimezone, context, datetime) }
    AlertDialog(onDismissRequest = { onDone(null) },
        title = { Text(stringResource(R.string.schedule_message)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(datetime.value, modifier = Modifier.fillMaxWidth().clickable { showPicker.value = true })
                Text(selectedTimezone.values.firstOrNull()?.optString("name").orEmpty(), style = MaterialTheme.typography.labelMedium)
                if (invalid.value) Text(getStringMsg(context, R.string.sch_data_invalid), color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = {
            Row {
                if (isNow) TextButton(onClick = remember(onDone) { VMDropViewLambda9(19, onDone) as () -> Unit }) { Text(stringResource(R.string.send_now)) }
                TextButton(onClick = {
                    val zone = selectedTimezone.keys.firstOrNull()
                    if (zone == null || datetime.value.isEmpty()) invalid.value = true
                    else onDone(ScheduleData(zone, datetime.value, false))
                }) { Text(stringResource(R.string.schedule)) }
            }
        })
    if (showPicker.value) {
        DateTimePicker(Utils.is24Hr, datetimeLong.element, null, true) { picked ->
            datetimeLong.element = picked
            datetime.value = DateTime.formatDateTime(picked)
            showPicker.value = false
        }
    }
}
