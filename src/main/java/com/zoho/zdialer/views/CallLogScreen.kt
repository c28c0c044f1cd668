/*
 * Shows the device call log as a searchable list. The screen keeps its permission, loading,
 * has-logs and entries values in remembered state. loadCallLogs raises the loading flag and reads
 * through CallLogRepository on an IO coroutine, and CallLogLoadCallback posts the result back to
 * the main thread, which recomposes the body. The body picks one of four states in a fixed order:
 * no permission, loading, empty, or the filtered list. Taps and long presses on a row go to
 * callBack and the row's own copy and SMS menu.
 */
package com.zoho.zdialer.views

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.ui.Utils
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.sip.invite.CallOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The device's call log ("phone_logs"): a title bar with back and search (NativeCallLogsContentLambda), the log read
 * through CallLogRepository once READ_CALL_LOG is granted (asked for on the screen otherwise), a tap on an entry calls
 * its number back through the SDK (a failure shows as a toast), a long press offers copying the number and an SMS in
 * the device's messaging app (smsto:).
 */
@Composable
fun CallLogScreen(navController: NavHostController) {
    val context = LocalContext.current
    // Remembered, so one repository serves the screen rather than a new one on every
    // recomposition.
    val repository = remember { CallLogRepository(context) }
    val toaster = rememberToasterState()
    val query = remember { mutableStateOf("") }
    val active = remember { mutableStateOf(false) }
    val hasPermission = remember { mutableStateOf(false) }
    // These three are typed Any? to match CallLogLoadCallback's constructor, which is why the body
    // compares them with == true and casts logs back to a list.
    val isLoading = remember { mutableStateOf<Any?>(false) }
    val hasLogs = remember { mutableStateOf<Any?>(false) }
    val logs = remember { mutableStateOf<Any?>(emptyList<CallLogEntry>()) }
    // A denial leaves hasPermission false, so the request button stays on screen and can ask
    // again.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasPermission.value = granted
        if (granted) loadCallLogs(repository, isLoading, hasLogs, logs)
    }
    // Runs once when the screen enters composition and only checks the permission without asking,
    // so an already granted permission loads the log straight away.
    LaunchedEffect(Unit) {
        hasPermission.value = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
        if (hasPermission.value) loadCallLogs(repository, isLoading, hasLogs, logs)
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            CallLogTopBar(navController, query, active)
            @Suppress("UNCHECKED_CAST")
            when {
                !hasPermission.value -> Column(
                    Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.phone_call_logs), style = MaterialTheme.typography.titleMedium)
                    Button(
                        onClick = { NativeCallLogsLauncherLambda(launcher as ManagedActivityResultLauncher<Any, *>, 0).invoke() },
                        modifier = Modifier.padding(top = 16.dp),
                    ) { Text(stringResource(R.string.allow_access)) }
                }
                // Any value other than true, null included, counts as not loading.
                isLoading.value == true -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                // As above, anything other than true shows the empty screen.
                hasLogs.value != true -> EmptyCallLogScreen()
                else -> {
                    // The query is trimmed. A number must contain it exactly, while a name matches
                    // ignoring case, and an entry with no name can match only by number. For
                    // example, " ann " becomes "ann" and matches a contact named "Anna". An empty
                    // query keeps every entry.
                    val search = query.value.trim()
                    val shown = (logs.value as List<CallLogEntry>).filter { entry ->
                        search.isEmpty() || entry.phoneNumber.contains(search) || entry.contactName?.contains(search, ignoreCase = true) == true
                    }
                    LazyColumn(Modifier.fillMaxSize()) {
                        // Keying rows by id keeps each row's menu state attached to its entry
                        // while the filter changes, so ids must be unique or LazyColumn throws.
                        items(shown, key = { it.id }) { entry ->
                            CallLogItem(entry) { callBack(entry, toaster) }
                            // No divider follows the last shown row. The 72dp inset is the row's
                            // 16dp padding plus the 40dp icon plus the text column's 16dp start
                            // padding, so the line starts under the text.
                            if (entry != shown.last()) HorizontalDivider(Modifier.padding(start = 72.dp), thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
        // Placed after the Column inside the Box, so toasts draw above the list.
        Toaster(state = toaster)
    }
}

/** Reads the log off the main thread; the callback clears [isLoading] with the result. */
private fun loadCallLogs(repository: CallLogRepository, isLoading: MutableState<Any?>, hasLogs: MutableState<Any?>, logs: MutableState<Any?>) {
    // Set on the calling thread before the launch, so the spinner shows at once, and only the
    // callback clears it.
    isLoading.value = true
    val callback = CallLogLoadCallback(isLoading, hasLogs, logs)
    // The scope is not tied to the composition, so a read that has started runs to its end even if
    // the screen is left.
    CoroutineScope(Dispatchers.IO).launch { repository.loadCallLogs(callback) }
}

/** The title bar and search bar, lowered (NativeCallLogsContentLambda kind 0), run with this composer. */
@Composable
private fun CallLogTopBar(navController: NavHostController, query: MutableState<String>, active: MutableState<Boolean>) {
    @Suppress("UNCHECKED_CAST")
    (NativeCallLogsContentLambda(navController, query, active, 0) as Any as (Composer, Int) -> Unit).invoke(currentComposer, 0)
}

/** The search field of the title bar (CallViewKt.SearchBar): [active] while it has the focus. */
@Composable
internal fun CallLogSearchBar(query: String, onQueryChange: (String) -> Unit, active: Boolean, onActiveChange: (Boolean) -> Unit) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).onFocusChanged {
            // onFocusChanged also fires when the field first attaches. Comparing with active makes
            // onActiveChange run only on a real change.
            if (it.isFocused != active) onActiveChange(it.isFocused)
        },
        placeholder = { Text(stringResource(R.string.search)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    )
}

/** Shown when the device's call log has no entries. */
@Composable
fun EmptyCallLogScreen() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.no_data), style = MaterialTheme.typography.bodyLarge)
    }
}

/** One entry: its type, name (or number), number and time; a tap runs [onClick] (call back), a long press opens copy and SMS. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CallLogItem(entry: CallLogEntry, onClick: () -> Unit) {
    val context = LocalContext.current
    val menu = remember { mutableStateOf(false) }
    Box {
        Row(
            Modifier.fillMaxWidth()
                .combinedClickable(onLongClick = { menu.value = true }, onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The when is exhaustive over CallType, so a new constant needs a branch here.
            // VOICEMAIL reuses the incoming icon, and REJECTED and BLOCKED reuse the missed icon
            // with their own labels.
            val (icon, label) = when (entry.callType) {
                CallType.INCOMING -> R.drawable.icon_phone_incoming to R.string.incoming
                CallType.OUTGOING -> R.drawable.icon_phone_outgoing to R.string.outgoing
                CallType.MISSED -> R.drawable.icon_phone_missed to R.string.missed
                CallType.VOICEMAIL -> R.drawable.icon_phone_incoming to R.string.voicemail
                CallType.REJECTED -> R.drawable.icon_phone_missed to R.string.decline
                CallType.BLOCKED -> R.drawable.icon_phone_missed to R.string.blocked
            }
            // The label doubles as the icon's content description. Only MISSED is tinted with the
            // error colour, so REJECTED and BLOCKED share its icon but get the neutral tint.
            Image(
                painterResource(icon), stringResource(label), Modifier.size(40.dp).padding(8.dp),
                colorFilter = BlendModeColorFilter(
                    if (entry.callType == CallType.MISSED) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
                    BlendMode.SrcIn
                )
            )
            // weight(1f) gives the name column all remaining width, which keeps the time pinned to
            // the row's end.
            Column(Modifier.weight(1f).padding(start = 16.dp)) {
                // The number gets its own line only under a real name, so an entry without a name
                // does not show its number twice.
                Text(entry.contactName ?: entry.phoneNumber, style = MaterialTheme.typography.titleMedium)
                if (entry.contactName != null) Text(entry.phoneNumber, style = MaterialTheme.typography.bodySmall)
            }
            // The one-argument form measures callDate against the current time at minute
            // resolution, giving text such as "5 minutes ago".
            Text(
                DateUtils.getRelativeTimeSpanString(entry.callDate).toString(),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // The menu is anchored to the Box around the row, and tapping outside it clears menu.
        DropdownMenu(expanded = menu.value, onDismissRequest = { menu.value = false }) {
            Text(entry.phoneNumber, Modifier.padding(16.dp, 8.dp), style = MaterialTheme.typography.titleMedium)
            // Each item closes the menu before it acts, so the menu is gone before the copy or the
            // SMS app opens.
            DropdownMenuItem(text = { Text(stringResource(R.string.copy_number)) }, onClick = {
                menu.value = false
                Utils.copyClipboard(entry.phoneNumber)
            })
            DropdownMenuItem(text = { Text(stringResource(R.string.sms)) }, onClick = {
                menu.value = false
                sendSms(context, entry)
            })
        }
    }
}

/** Calls the entry's number back through the SDK, as the app places its calls; a failure is shown as a toast. */
private fun callBack(entry: CallLogEntry, toaster: ToasterState) {
    // When ZohoVoiceSDK.instance is null, no call is placed and no toast shows. The display name
    // falls back to the number. The toast is posted to the main looper whatever thread the
    // rejection handler runs on.
    ZohoVoiceSDK.instance?.makeCall(CallOptions(entry.phoneNumber, entry.contactName ?: entry.phoneNumber))?.catch_ { error ->
        Handler(Looper.getMainLooper()).post { toaster.show(error.toString()) }
    }
}

/** Opens the device's messaging app with the entry's number (ZohoVoiceLambda kind 23). */
private fun sendSms(context: Context, entry: CallLogEntry) {
    // ACTION_VIEW on an smsto: URI lets the device's messaging app open a new message to that
    // number.
    context.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("smsto:" + entry.phoneNumber) })
}
