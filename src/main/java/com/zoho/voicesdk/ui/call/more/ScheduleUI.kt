/*
 * Builds a Compose form for scheduling a call with the current caller, covering application
 * portal, date, time, subject, purpose and agenda. When the form first enters composition,
 * appUiEffect fetches the applications and their portals into a state list that the form owns, and
 * picks the first portal. listPortalsContent and purposeContent draw the choice dialogs, and the
 * picker confirm helpers write formatted strings back into the form's state. The schedule button
 * passes every field to scheduleClick. scheduleClick rejects unpicked, unparsable or past times
 * with a toast, then posts the fields as JSON and hands the response to NotesResponseCallback
 * together with onEvent. Loading flags are reported back through callbacks, so the spinner and the
 * button show each request's progress.
 */
package com.zoho.voicesdk.ui.call.more

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.ButtonOptions
import com.zoho.voicesdk.ui.CustomButton
import com.zoho.voicesdk.ui.DialogView
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.getStringMsg
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.AppPortal
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.ScheduleApp
import com.zoho.zvoicesdk.model.ScheduleResponse
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.utils.JsonUtils
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.toInstant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Composable form that owns all of the schedule screen's state; the non-composable helpers below
 * read that state through parameters and change it only through the callbacks and MutableState
 * objects passed to them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleUI(
    selectedInfo: CallerInfo,
    onEvent: (Any?) -> Unit
) {
    // Holds an empty AppPortal until appUiEffect picks one. If scheduling is pressed before the
    // load finishes, this default's appId is the one that gets sent.
    var selectedPortal by remember { mutableStateOf(AppPortal()) }
    var isPortalLoading by remember { mutableStateOf(false) }
    var portalDialogVisible by remember { mutableStateOf(false) }
    var purposeDialogVisible by remember { mutableStateOf(false) }
    // Typed as Any, but every reader casts the entries to ScheduleApp; appUiEffect is the only
    // code that fills this list.
    val portals = remember { mutableStateListOf<Any>() }
    // These placeholder texts also act as "not picked" markers, because scheduleClick compares
    // against the exact same strings; changing one here means changing the check there.
    var selectedDate by remember { mutableStateOf("dd/MM/yyyy") }
    var selectedTime by remember { mutableStateOf("HH:mm") }
    // Prefilled from the caller's name; the user can edit it, and whatever is in the field is sent
    // as the subject.
    var selectedSubject by remember { mutableStateOf("Call scheduled with ${selectedInfo.callOptions.name}") }
    var selectedAgenda by remember { mutableStateOf("") }
    // The chosen text itself is sent as call_purpose, so renaming an entry changes the value the
    // server receives; "None" is the default.
    val purpose = listOf("None", "Prospecting", "Administrative", "Negotiation", "Demo", "Project", "Desk")
    var selectedPurpose by remember { mutableStateOf(purpose.first()) }
    var isLoading by remember { mutableStateOf(false) }
    // An empty SelectableDates keeps the default rule that every date can be picked; past dates
    // are only rejected later, in scheduleClick.
    val datePickerState = rememberDatePickerState(selectableDates = object : SelectableDates {})
    val timePickerState = rememberTimePickerState()
    // Kept as MutableState objects rather than delegated vars, because the confirm and dismiss
    // helpers take a MutableState<Boolean> and close the dialog by writing to it.
    var datePickerDialogVisible = remember { mutableStateOf(false) }
    var timePickerDialogVisible = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val toastState = rememberToasterState()
    val scrollState = rememberScrollState()
    val logger = Logger.getLogger("ScheduleUI")

    // Maps the application keys returned by the server to display names; listPortalsContent falls
    // back to the raw key for anything not listed here.
    val formatter = mapOf("zoho_recruit" to "Zoho Recruit",
        "zoho_bigin" to "Zoho Bigin",
        "zoho_crm" to "Zoho CRM",
        "zoho_desk" to "Zoho Desk",
        "zoho_people" to "Zoho People",
        "zoho_telephony" to "Zoho Telephony",
        "manageengine_sdp" to "ManageEngine SDP",
    )
    // With the Unit key this runs once each time the screen enters composition. appUiEffect only
    // starts the request and returns, and its callbacks update state later.
    LaunchedEffect(Unit) {
        appUiEffect(onLoadingChange = { isPortalLoading = it }, portals = portals, logger = logger, onPortalSelected = { selectedPortal = it })
    }

    // The spinner is drawn in addition to the form, which is still laid out below it while portals
    // load.
    if (isPortalLoading) {
        LoadingView()
    }

    Column(modifier = Modifier
        .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Portal
        Column(modifier = Modifier
            .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.application), fontSize = 13.sp)
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surface)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outline,
                    shape = RoundedCornerShape(6.dp)
                )
                .clip(RoundedCornerShape(6.dp))
                .clickable { portalDialogVisible = true }, contentAlignment = Alignment.TopStart) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically){
                    Text(text = selectedPortal.portalName, fontSize = 16.sp)

                    Image(painter = painterResource(id = R.drawable.icon_arrow_drop_down), contentDescription = "", colorFilter = BlendModeColorFilter(MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn))
                }
            }

            // Portal List
            DialogView(title = stringResource(R.string.select_portal), visible = portalDialogVisible, onDismiss = { portalDialogVisible = false }) {
                // Picking a portal both stores it and closes the dialog in one step.
                listPortalsContent(portals, formatter, selectedPortal) {
                    selectedPortal = it
                    portalDialogVisible = false
                }
            }
        }

        // Date Picker
        if (datePickerDialogVisible.value) {
            // The empty onDismissRequest means a tap outside or a back press does not close the
            // picker; only the OK and Cancel buttons do.
            DatePickerDialog(onDismissRequest = { }, confirmButton = {
                datePickerConfirm(datePickerState, datePickerDialogVisible, { selectedDate = it })
            }, dismissButton = {
                pickerDismissButton(datePickerDialogVisible)
            }) {
                DatePicker(state = datePickerState)
            }
        }
        if (timePickerDialogVisible.value) {
            // DatePickerDialog is reused here only as a dialog shell around the TimePicker, with
            // the same OK and Cancel buttons.
            DatePickerDialog(onDismissRequest = { }, confirmButton = {
                timePickerConfirm(timePickerState, timePickerDialogVisible, { selectedTime = it })
            }, dismissButton = {
                pickerDismissButton(timePickerDialogVisible)
            }) {
                TimePicker(state = timePickerState)
            }
        }

        Column(modifier = Modifier
            .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.date_time), fontSize = 13.sp)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                /// Date
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = MaterialTheme.colorScheme.surface)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { datePickerDialogVisible.value  = true }
                    .padding(horizontal = 10.dp, vertical = 15.dp), contentAlignment = Alignment.TopStart) {
                    Text(text = selectedDate, fontSize = 16.sp)
                }
                Spacer(modifier = Modifier.width(10.dp))
                /// Time
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = MaterialTheme.colorScheme.surface)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { timePickerDialogVisible.value = true }
                    .padding(horizontal = 10.dp, vertical = 15.dp), contentAlignment = Alignment.TopStart) {
                    Text(text = selectedTime, fontSize = 16.sp)
                }
            }
        }

        Column(modifier = Modifier
            .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.subject), fontSize = 13.sp)
            OutlinedTextField(modifier = Modifier
                .fillMaxWidth(),
                value = selectedSubject,
                label = { Text(text = stringResource(id = R.string.subject)) },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                onValueChange = { selectedSubject = it })
        }

        Column(modifier = Modifier
            .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.purpose), fontSize = 13.sp)
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surface)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outline,
                    shape = RoundedCornerShape(6.dp)
                )
                .clip(RoundedCornerShape(6.dp))
                .clickable { purposeDialogVisible = true }, contentAlignment = Alignment.TopStart) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically){
                    Text(text = selectedPurpose, fontSize = 16.sp)

                    Image(painter = painterResource(id = R.drawable.icon_arrow_drop_down), contentDescription = "", colorFilter = BlendModeColorFilter(MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn))
                }
            }

            /// Purpose List
            val startDialogTitle = stringResource(R.string.select_purpose)
            DialogView(title = startDialogTitle, visible = purposeDialogVisible, onDismiss = { purposeDialogVisible = false }) {
                // Same pattern as the portal list: storing the choice also hides the dialog.
                purposeContent(purpose, selectedPurpose) {
                    selectedPurpose = it
                    purposeDialogVisible = false
                }
            }
        }

        Column(modifier = Modifier
            .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.agenda), fontSize = 13.sp)
            OutlinedTextField(modifier = Modifier
                .fillMaxWidth(),
                value = selectedAgenda,
                label = { Text(text = stringResource(id = R.string.agenda)) },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                onValueChange = { selectedAgenda = it })
        }

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp), contentAlignment = Alignment.TopStart) {
            // isLoading is turned on and off only by scheduleClick through its onLoadingChange
            // callback, so the button shows progress for the POST but not for the validation
            // steps.
            CustomButton(
                ButtonOptions(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = {
                        scheduleClick(toastState, context, logger, selectedInfo, selectedDate, selectedTime, selectedPortal, selectedSubject, selectedPurpose, selectedAgenda, { isLoading = it }, onEvent)
                    },
                    text = stringResource(R.string.schedule),
                    isLoading = isLoading
                ))
        }
    }

    // Toast
    val isDarkMode = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
    // The dark flag falls back to false when there is no SDK instance, no profile or no
    // preference.
    Toaster(state = toastState, richColors = true, darkTheme = isDarkMode, showCloseButton = true, alignment = Alignment.TopCenter)
}

/**
 * Loads the applications a call can be scheduled in, each as a ScheduleApp with its portals, into
 * portals; the first portal of the first application becomes the selection. No file names the
 * list's own path, so it is asked of the scheduled calls' path (GET).
 */
fun appUiEffect(onLoadingChange: (Boolean) -> Unit, portals: MutableList<Any>, logger: Logger, onPortalSelected: (AppPortal) -> Unit) {
    // Loading is switched on before the request; each of the two callbacks below switches it off
    // first, so a parse error still clears the spinner.
    onLoadingChange(true)
    Request(ReqParam(Paths.SCHEDULE_CALLS))
        .request("GET")
        .then {
            onLoadingChange(false)
            try {
                val resp: ScheduleResponse = JsonUtils.json.decodeFromString(it.data)
                // Any status other than "SUCCESS", or an empty application map, leaves the list
                // empty and the selection at the default AppPortal.
                if (resp.status == "SUCCESS" && resp.application.keys.isNotEmpty()) {
                    // Builds one ScheduleApp per key in the map's iteration order, copying that
                    // key's portals into it. Appending to portals also updates every composable
                    // that reads the list.
                    resp.application.keys.forEach {
                        val app = ScheduleApp(it)
                        resp.application[it]?.forEach { app.portalList.add(it) }
                        portals.add(app)
                    }
                    // If the first application has no portals this throws and the catch below logs it.
                    onPortalSelected((portals[0] as ScheduleApp).portalList[0] as AppPortal)
                }
            } catch (e: Exception) {
                // Decode errors and the cast or index errors of the selection step are only
                // logged; the user sees an empty portal list.
                logger.e("API Error ${e.message}")
            }
        }
        .catch {
            // Network failures are also only logged, after the loading flag is cleared.
            onLoadingChange(false)
            logger.e("API Error ${it.message}")
        }
}

/** Lists each application (by its name in formatter) with its portals; tapping a portal hands it to onSelect. */
@Composable
fun listPortalsContent(portals: List<Any>, formatter: Map<String, String>, selectedPortal: AppPortal, onSelect: (AppPortal) -> Unit) {
    // Scrolls on its own, because the dialog can hold many applications, each with several
    // portals.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        for (app in portals) {
            // Smart-casts the entry; anything other than a ScheduleApp in the list would throw
            // here.
            app as ScheduleApp
            // For example the key "zoho_crm" gives the header "Zoho CRM", while an unknown key is
            // shown as it is.
            SubSectionHeader(formatter[app.name] ?: app.name)
            for (portal in app.portalList) {
                portal as AppPortal
                // The row equal to selectedPortal is highlighted; tapping any row, including the
                // current one, calls onSelect.
                ChoiceRow(portal.portalName, portal == selectedPortal) { onSelect(portal) }
            }
        }
    }
}

/** Lists the purposes; tapping one hands it to onSelect. */
@Composable
fun purposeContent(purpose: List<String>, selectedPurpose: String, onSelect: (String) -> Unit) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        for (item in purpose) {
            // Rows are matched by text, so the highlighted row is the one equal to
            // selectedPurpose.
            ChoiceRow(item, item == selectedPurpose) { onSelect(item) }
        }
    }
}

/** One choice of a list: the chosen one in the primary colour; tapping it hands it on. */
@Composable
private fun ChoiceRow(text: String, selected: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row is the tap target, not just the
    // text.
    Text(text = text,
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(12.dp))
}

/** Hands the picked day on as dd/MM/yyyy (the picker's days are UTC midnights) and closes the dialog. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun datePickerConfirm(state: DatePickerState, visible: MutableState<Boolean>, onPicked: (String) -> Unit) {
    TextButton(onClick = {
        state.selectedDateMillis?.let {
            // If nothing is picked, selectedDateMillis is null and the dialog closes without a
            // callback. The UTC zone is set on the formatter because formatting a UTC midnight in
            // a zone west of UTC would print the day before.
            onPicked(SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(it)))
        }
        visible.value = false
    }) { Text(text = stringResource(R.string.ok)) }
}

/** Hands the picked time on as HH:mm and closes the dialog. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun timePickerConfirm(state: TimePickerState, visible: MutableState<Boolean>, onPicked: (String) -> Unit) {
    // Locale.ROOT keeps ASCII digits whatever the device locale; for example hour 9 and minute 5
    // give "09:05", which is the form that scheduleClick's parse pattern expects.
    TextButton(onClick = {
        onPicked(String.format(Locale.ROOT, "%02d:%02d", state.hour, state.minute))
        visible.value = false
    }) { Text(text = stringResource(R.string.ok)) }
}

/**
 * Closes the picker without calling any onPicked, so the date or time shown before stays as it
 * was.
 */
@Composable
fun pickerDismissButton(visible: MutableState<Boolean>) {
    TextButton(onClick = { visible.value = false }) { Text(text = stringResource(R.string.cancel)) }
}

/**
 * Checks the picked date and time and sends the callback to schedule: the fields go as one JSON
 * string under the form key "data", the start as epoch milliseconds in the device's time zone.
 */
@OptIn(FormatStringsInDatetimeFormats::class)
fun scheduleClick(toaster: ToasterState, context: Context, logger: Logger, callerInfo: CallerInfo, date: String, time: String,
                  portal: AppPortal, subject: String, purpose: String, agenda: String, onLoadingChange: (Boolean) -> Unit, onEvent: (Any?) -> Unit) {
    // The placeholder texts mean that no date or time was picked.
    if (date == "dd/MM/yyyy") {
        // The toast appears and nothing is sent; the time check below is reached only once a date
        // has been picked.
        toaster.show(getStringMsg(context, R.string.sch_date_invalid), type = ToastType.Error)
        return
    }
    if (time == "HH:mm") {
        toaster.show(getStringMsg(context, R.string.sch_time_invalid), type = ToastType.Error)
        return
    }
    // 0 marks a date and time that could not be parsed.
    val startTime = try {
        // Joins the two strings, for example "dd/MM/yyyy" text plus "09:05" giving a value like
        // "<date> 09:05:00", then reads it as a local time in the device's default zone.
        LocalDateTime.Format { byUnicodePattern("dd/MM/yyyy HH:mm:ss") }.parse("$date $time:00")
            .toInstant(kotlinx.datetime.TimeZone.currentSystemDefault())
            .toEpochMilliseconds()
    } catch (e: Exception) {
        logger.e("Date Time Parse Error ${e.message}")
        0L
    }
    // LinkedHashMap keeps insertion order, so the JSON object lists its keys in the order they are
    // written below.
    val data = LinkedHashMap<String, String>()
    data["appId"] = portal.appId
    // The parse failure above is turned into this toast only here, after appId has been put into
    // the map; the early return drops the map.
    if (startTime == 0L) {
        toaster.show(getStringMsg(context, R.string.sch_app_error), type = ToastType.Error)
        return
    }
    // Times are taken at whole minutes with zero seconds, so picking today's current minute
    // already counts as past and is rejected.
    if (startTime < System.currentTimeMillis()) {
        toaster.show(getStringMsg(context, R.string.sch_past_datetime_invalid), type = ToastType.Error)
        return
    }
    data["start_time"] = startTime.toString()
    data["subject"] = subject
    data["call_purpose"] = purpose
    data["customer_number"] = callerInfo.callOptions.number
    data["call_agenda"] = agenda
    // Any encoding error shows a toast and returns before loading is switched on, so the button
    // never starts spinning for it.
    val encoded = try {
        Json.encodeToString(data)
    } catch (e: Exception) {
        logger.e("Json Parse Error ${e.message}")
        toaster.show(getStringMsg(context, R.string.sch_data_invalid), type = ToastType.Error)
        return
    }
    // Loading starts only once every check has passed.
    onLoadingChange(true)
    // A separate flag, set to true and passed only to NotesResponseCallback; it is not connected
    // to the button's isLoading.
    val loading = mutableStateOf(true)
    // Sends a form-encoded POST whose only field, "data", holds the JSON string built above.
    Request(ReqParam(Paths.SCHEDULE_CALLS, "application/x-www-form-urlencoded", null, mutableMapOf("data" to encoded), null, 90))
        .request("POST")
        .then {
            onLoadingChange(false)
            // Builds a NotesResponseCallback for this response and calls it at once with the
            // response, passing onEvent wrapped in a lambda.
            NotesResponseCallback(toaster, context, loading, { onEvent(it) }, false)(it)
        }
        .catch {
            onLoadingChange(false)
            logger.e("API Error ${it.message}")
            // Request failures are logged and shown as a generic scheduling error; the form keeps
            // its values so the user can try again.
            toaster.show(getStringMsg(context, R.string.sch_err_msg), type = ToastType.Error)
        }
}
