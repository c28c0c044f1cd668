package com.zoho.voicesdk.ui.logs

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.sip.invite.CallOptions
import org.json.JSONArray
import org.json.JSONObject

/** The log detail activity's screen: the detail of the log its intent names ("logId"). */
@Composable
fun LogDetailScreen(onBack: () -> Unit) {
    val activity = LocalContext.current as? Activity
    LogDetailView(logId = activity?.intent?.extras?.getString("logId") ?: "", worker = onBack)
}

/**
 * One call log: the other party, from and to, its type, time and duration, its tag and notes, and
 * a call back to the other party. [worker] closes the screen.
 */
@Composable
fun LogDetailView(logId: String, worker: () -> Unit) {
    val context = LocalContext.current
    val logger = remember { Logger.getLogger("LogDetailView") }
    val historyDetail = remember { mutableStateOf<JSONObject?>(null) }
    val notes = remember { mutableStateOf(listOf<JSONObject>()) }
    val tag = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(true) }
    LaunchedEffect(logId) { getLogDetail(logId, historyDetail, notes, tag, isLoading, logger) }

    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(16.dp).verticalScroll(rememberScrollState())) {
        TextButton(onClick = worker) { Text(stringResource(R.string.back)) }
        val log = historyDetail.value
        if (log == null) {
            if (isLoading.value) CircularProgressIndicator() else Text(stringResource(R.string.no_data))
            return@Column
        }
        val callType = log.optString("call_type")
        val outgoing = callType == "outgoing" || callType == "bridged"
        val name = log.optString(if (outgoing) "destination_name" else "caller_id_name")
        val number = log.optString(if (outgoing) "destination_number" else "caller_id_number")
        Text(text = name.ifEmpty { number }, style = MaterialTheme.typography.headlineSmall)
        if (name.isNotEmpty()) Text(text = number, style = MaterialTheme.typography.bodyMedium)
        Text(text = Utils.getStatusIcon(callType, context, log).text, style = MaterialTheme.typography.labelLarge)
        DetailRow(stringResource(R.string.from), log.optString("caller_id_name").ifEmpty { log.optString("caller_id_number") })
        DetailRow(stringResource(R.string.to), log.optString("destination_name").ifEmpty { log.optString("destination_number") })
        log.optString("start_time").toLongOrNull()?.let { DetailRow(stringResource(R.string.date), com.zoho.voicesdk.utils.DateTime.formatDate(it)) }
        DetailRow(stringResource(R.string.duration), log.optString("duration"))
        if (tag.value.isNotEmpty()) DetailRow("Tag", tag.value)
        if (notes.value.isNotEmpty()) {
            Text(text = stringResource(R.string.notes), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp))
            notes.value.forEach { Text(text = it.optString("note_content"), modifier = Modifier.padding(vertical = 4.dp)) }
        }
        Button(onClick = { callBack(context, name, number, logger) }, modifier = Modifier.padding(top = 16.dp)) {
            Text(stringResource(R.string.call))
        }
    }
}

@Composable
private fun DetailRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(text = value)
    }
}

/** GET logs/{logId}: the log ("call_log"), its notes and its tag; loading ends however it answers. */
private fun getLogDetail(
    logId: String,
    historyDetail: MutableState<JSONObject?>,
    notes: MutableState<List<JSONObject>>,
    tag: MutableState<String>,
    isLoading: MutableState<Boolean>,
    logger: Logger
) {
    val ui = Handler(Looper.getMainLooper())
    isLoading.value = true
    Request(ReqParam("logs/$logId")).request("GET").then { response -> ui.post {
        try {
            val resp = Utils.stringToJson(response.data)
            if (resp.getString("status") == "SUCCESS") {
                val log = resp.getJSONObject("call_log")
                val list = log.optJSONArray("notes") ?: JSONArray()
                notes.value = List(list.length()) { list.getJSONObject(it) }
                tag.value = log.optString("tags")
                historyDetail.value = log
            }
        } catch (e: Exception) {
            logger.e("LogDetailView JSON parse Error " + e.message)
        }
        isLoading.value = false
    } }.catch_ { error -> ui.post {
        logger.e("LogDetailView API Error $error")
        isLoading.value = false
    } }
}

/** Calls the log's other party back through the SDK; a failure is shown as a toast. */
private fun callBack(context: Context, name: String, number: String, logger: Logger) {
    ZohoVoiceSDK.instance?.makeCall(CallOptions(number, name))?.catch_ { error ->
        logger.e("callBack failed: $error")
        Handler(Looper.getMainLooper()).post { com.zoho.voicesdk.ui.call.showToast(context, error.toString()) }
    }
}
