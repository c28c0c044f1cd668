/*
 * Compose screens for the call's more panel, where a note is saved with a disposition and earlier
 * notes are listed. MoreView picks dark or light theme from the voice profile and hands off to
 * MoreTabs, which keeps the chosen tab as a string key and renders NotesUI, HistoryUI or
 * ScheduleUI. NotesUI holds the typed text and the picked disposition as JSON. Its dropdown flips
 * a flag that opens DispositionView, which fetches dispositions for the cleaned DID and writes the
 * tapped one back through onItemClick. Saving posts text and disposition id, then hands the
 * response to NotesResponseCallback, which stops the spinner and shows a toast on the Toaster
 * drawn at the end of NotesUI.
 */
package com.zoho.voicesdk.ui.call.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.ButtonOptions
import com.zoho.voicesdk.ui.CustomButton
import com.zoho.voicesdk.ui.DialogView
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.voicesdk.ui.TabBarMenu
import com.zoho.voicesdk.ui.TabBarUI
import com.zoho.voicesdk.ui.theme.VoiceSDKTheme
import com.zoho.voicesdk.utils.DateTime
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Pattern

/**
 * One disposition entry showing its name field. A selected row uses the primary container colours
 * and 2dp tonal elevation, any other row a 40% alpha surface variant. A tap on the name text calls
 * onCLick.
 */
@Composable
fun DispositionRow(`object`: JSONObject, selected: Boolean, highlighted: Boolean, onCLick: () -> Unit, onLongClick: () -> Unit, onDelete: () -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    val bgColor = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
    val txtColor = if (selected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = bgColor,
        tonalElevation = if (selected) 2.dp else 0.dp
    ) {
        Text(
            text = `object`.optString("name"),
            color = txtColor,
            modifier = Modifier.clickable { onCLick() }
        )
    }
}

/**
 * Dialog listing the dispositions for a DID. The state flag drives visibility and is set back to
 * false on dismiss or after a pick.
 */
@Composable
fun DispositionView(did: String, selectedDispo: JSONObject, state: MutableState<Boolean>, onItemClick: (JSONObject) -> Unit) {
    val log = Logger("DispositionView")
    val configuration = LocalConfiguration.current
    // Keyed on configuration so the sort locale follows a language change; with no locales
    // configured, Locale.ROOT keeps lowercasing locale-neutral.
    val locale = remember(configuration) {
        if (configuration.locales.isEmpty) Locale.ROOT else configuration.locales[0]
    }
    DialogView(
        title = stringResource(R.string.select_disposition),
        showDialog = state.value,
        onDismissRequest = { state.value = false }) {
        // While isLoading is true the list is swapped for LoadingView; dispositions holds the
        // rebuilt objects that the rows are drawn from.
        val isLoading = remember { mutableStateOf(false) }
        val dispositions = remember { mutableStateOf(listOf<JSONObject>()) }

        // Loads the dispositions configured for the DID number
        fun getDisposition() {
                isLoading.value = true
                // did_number goes out as a request parameter. Each entry of the response's
                // dispositions array is rebuilt into a flat object holding id, display, name and
                // associate_labels.
                Request(ReqParam("api/dispositions", params = mutableMapOf("did_number" to did)))
                    .request("GET")
                    .then {
                        isLoading.value = false
                        log.d("Response--> $it")
                        // getJSONArray requires a dispositions array in the payload, unlike the
                        // opt reads below, which default missing fields.
                        val `object` = JSONObject(it.data).getJSONArray("dispositions")
                        val list = mutableListOf<JSONObject>()
                        for (i in 0 until `object`.length()) {
                            val jobject = `object`.getJSONObject(i)

                            val display = jobject.optString("display_name")
                            val dispName = jobject.optString("name")
                            val id = jobject.optString("id")
                            val fieldLabels = jobject.optString("associated_fields")
                            val labelArr = jobject.optJSONArray("associated_labels")
                            val fields = jobject.optJSONArray("associated_fields")
                            val labels = JSONObject()

                            // When associated_labels is present, labels pair with
                            // associated_fields by index: label j is stored under the API form of
                            // field j, so both arrays are expected to line up.
                            if (labelArr != null) {
                                for (j in 0 until labelArr.length()) {

                                    val labelData = labelArr.getJSONObject(j)
                                    val fieldApi = fields.getString(j).convertToApiField()
                                    labels.put(fieldApi, labelData)
                                }
                            } else {
                                // If associated_fields is absent, optString gives an empty string,
                                // which is treated as an empty map. Keys that do not hold arrays are
                                // skipped.
                                val fieldLabelMap = if (fieldLabels.isEmpty()) JSONObject() else JSONObject(fieldLabels)

                                for (key in fieldLabelMap.keys()) {
                                    // Every label in the array is put under the same converted
                                    // key, so a later entry replaces an earlier one and only the
                                    // last label per field remains.
                                    val labelArr = fieldLabelMap.optJSONArray(key) ?: continue

                                    for (j in 0 until labelArr.length()) {
                                        val labelData = labelArr.getJSONObject(j)
                                        val fieldApi = key.convertToApiField()
                                        labels.put(fieldApi, labelData)
                                    }
                                }
                            }
                            val json = JSONObject()
                            json.put("id", id)
                            json.put("display", display)
                            // name prefers display_name: display_name "Follow up" with name
                            // "follow_up" gives name "Follow up", while an empty display_name
                            // falls back to "follow_up".
                            if (display == "") {
                                json.put("name", dispName)
                            } else {
                                json.put("name", display)
                            }
                            json.put("associate_labels", labels)

                            list.add(json)
                        }
                        // Assigning a new list, rather than mutating the old one, is what makes
                        // the state change and redraws the rows.
                        dispositions.value = list
                    }
                    .catch {
                        log.d("Error=> $it")
                        isLoading.value = false
                    }
        }

        // The Unit key runs the fetch once when this content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            getDisposition()
        }

        if (isLoading.value) {
            LoadingView()
        } else {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Sorted case-insensitively by name on each composition. A row counts as selected
                // when its id equals the current selection's id; a fresh selection yields "",
                // which matches only rows whose id is also empty.
                for (item in dispositions.value.sortedBy { it.optString("name").lowercase(locale) }) {
                    DispositionRow(
                        item,
                        item.optString("id") == selectedDispo.optString("id"),
                        false,
                        {
                            // The pick is reported before the dialog flag is cleared.
                            onItemClick(item)
                            state.value = false
                        },
                        {},
                        {}
                    )
                }
            }
        }
    }
}

/**
 * Section title in semibold titleMedium, with an outline-variant divider beneath it, on a
 * surface-coloured background.
 */
@Composable
fun SectionHeader(title: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface,RectangleShape)
            .padding(top = 12.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.SemiBold
            ),
            color = MaterialTheme.colorScheme.onSurface
        )
        HorizontalDivider(
            modifier = Modifier.padding(top = 6.dp),
            color = MaterialTheme.colorScheme.outlineVariant
        )
    }
}

/**
 * Smaller labelLarge title indented 8dp, also on a surface-coloured background.
 */
@Composable
fun SubSectionHeader(title: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface,RectangleShape)
            .padding(start = 8.dp, top = 8.dp, bottom = 4.dp),
        text = title,
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * Fetches the notes for the call and lists them grouped under each entry's tags. A loader shows
 * while waiting, and an empty message shows once loading ends with nothing.
 */
@Composable
fun HistoryUI(info:CallerInfo) {
    val isLoading =  remember { mutableStateOf(false) }
    val notesList =  remember { mutableStateListOf<JSONObject>() }

    LaunchedEffect(Unit) {
        isLoading.value = true
        // A null callID is sent as an empty string.
        Request(ReqParam(Paths.NOTES_DETAIL_GET, info.callID?:""))
            .request("GET")
            .then {
                isLoading.value = false
                JSONObject(it.data).getJSONArray("notes_details").let {
                    // Cleared before refilling so the list holds only the entries from this
                    // response.
                    notesList.clear()
                    for(i in 0 until it.length()){
                        notesList.add(it.getJSONObject(i))
                    }
                }
            }.catch {
                isLoading.value = false
            }
    }

    if (isLoading.value) {
        LoadingView()
    }

    if (!notesList.isNullOrEmpty()) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 15.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (obj in notesList) {
                // Each entry holds a tags heading and a notes array. getJSONArray and getString
                // require notes, note_content and noted_by, while tags and noted_time are read
                // with defaults.
                val notes = obj.getJSONArray("notes")

                Column {
                    val tag = obj.optString("tags")
                    Text(
                        text = tag,
                        modifier = Modifier.padding(top = 12.dp, bottom = 4.dp)
                    )
                    for (i in 0 until notes.length()) {
                        val noteObj = notes.getJSONObject(i)
                        val content = noteObj.getString("note_content")
                        val notedBy = noteObj.getString("noted_by")
                        var time = noteObj.opt("noted_time")

                        // A numeric noted_time is formatted through DateTime; any other value is
                        // put into the label as it came.
                        if (time is Number) {
                            time = DateTime.formatDateTime(time.toLong())
                        }

                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceContainer, shape = RoundedCornerShape(6.dp))
                            .padding(horizontal = 8.dp, vertical = 10.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start){
                            Text(
                                text = content,
                                style = MaterialTheme.typography.labelLarge
                            )
                            Text(
                                text = "Noted by $notedBy @ $time",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }else{
        // The empty message waits for loading to end, so a pending fetch shows only the loader.
        if(!isLoading.value){
            Column(modifier = Modifier
                .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally){
                Text("No notes added yet.")
            }
        }
    }
}

@Composable
fun MoreView(info:CallerInfo, onSuccess:(Unit)->Unit) {
    // Dark only when the profile's darktheme preference is true; a missing SDK instance or profile
    // gives the light theme.
    val dark = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme == true
    VoiceSDKTheme(dark) {
        MoreTabs(info, onSuccess)
    }
}

/**
 * The more screen's tabs over the picked tab's content: notes, history and, except for one
 * organization, schedule a callback. The apps tab waits for AppUI.
 */
@Composable
fun MoreTabs(info: CallerInfo, onSuccess: (Unit) -> Unit) {
    val selected = remember { mutableStateOf("notes") }
    // Schedule is hidden only when the profile's zsoid equals this fixed value; with no profile
    // the comparison is false and the tab shows.
    val hideSchedule = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.zsoid == "696779084"
    Column(modifier = Modifier.fillMaxSize()) {
        // Tabs are rebuilt each composition. Each tab's action only sets the key that the when
        // below switches on, and "notes" is the default.
        val menus = arrayListOf(TabBarMenu(stringResource(R.string.notes)) { selected.value = "notes" },
            TabBarMenu(stringResource(R.string.history)) { selected.value = "history" })
        if (!hideSchedule) menus.add(TabBarMenu(stringResource(R.string.schedule)) { selected.value = "schedule" })
        TabBarUI(menus)
        when (selected.value) {
            "notes" -> NotesUI(info, onSuccess)
            "history" -> HistoryUI(info)
            "schedule" -> ScheduleUI(info) { onSuccess(Unit) }
        }
    }
}

/**
 * Form for a disposition and a free-text note on the current call, both posted together by the
 * button. A successful save calls onSuccess.
 */
@Composable
fun NotesUI(info:CallerInfo, onSuccess:(Unit)->Unit ) {
    val baseSize = 14
    val textSize = 13.sp
    var notesStr = remember { mutableStateOf("") }
    val disposisionView = remember { mutableStateOf(false) }
    val toaster = rememberToasterState()
    val isLoading = remember { mutableStateOf(false) }
    val disposition = remember { mutableStateOf(JSONObject()) }
    val context = LocalContext.current

    Column {
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(R.string.disposition), fontSize = baseSize.sp)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(6.dp))
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { disposisionView.value = !disposisionView.value }
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // optString gives "" on the initial empty JSONObject, so the placeholder text
                    // shows until a disposition is picked.
                    var dispName = disposition.value.optString("name")
                    if (dispName.isEmpty()) dispName =  stringResource(R.string.select_disposition)
                    Text(text = dispName,fontSize = textSize)
                    Image(painter = painterResource(R.drawable.icon_arrow_drop_down),contentDescription = "", colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface))
                }
            }
            Spacer(Modifier.height(16.dp))

            Text(text = "Notes", fontSize = baseSize.sp)

            TextField(
                value = notesStr.value,
                onValueChange = { notesStr.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, MaterialTheme.colorScheme.outline, shape = RoundedCornerShape(6.dp))
                    .height(200.dp),
                placeholder = { Text("Enter notes") },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    cursorColor = MaterialTheme.colorScheme.primary,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
        }
        Box(modifier = Modifier.padding(10.dp)) {
            // A click starts the spinner and builds a body with the note text and the picked
            // disposition id, which is "" when none is chosen. It posts to NOTES_ADD with the
            // callID, or "" when callID is null. NotesResponseCallback in notes mode clears the
            // spinner and toasts; the catch only clears the spinner.
            CustomButton(
                ButtonOptions(
                    modifier = Modifier.align(Alignment.Center),
                    onClick = {
                        isLoading.value = true
                        val body = JSONObject()
                        body.put("notes", notesStr.value)
                        body.put("disposition_id", disposition.value.optString("id"))
                        Request(ReqParam(Paths.NOTES_ADD, info.callID ?: "", body = body.toString()))
                            .request("POST")
                            .then(NotesResponseCallback(toaster, context, isLoading, onSuccess, true))
                            .catch {
                                isLoading.value = false
                            }
                    },
                    isLoading = isLoading.value
                )
            )
        }
    }

    val did = info.didNumber

    // Keeps only digits, '*' and '_': a DID of "+1 (555) 010-2000" becomes "15550102000" before it
    // is sent as did_number.
    val customDid = Pattern.compile("[^0-9*_]").matcher(did).replaceAll("")

    // The picked JSON replaces disposition, which updates the dropdown label and the id sent on
    // the next save.
    DispositionView(did = customDid, selectedDispo = disposition.value, state = disposisionView, onItemClick = {
        disposition.value = it
    })

    // The Toaster renders the state that NotesResponseCallback shows into, using the same
    // darktheme preference as MoreView.
    val dark = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme == true
    Toaster(state = toaster, alignment = Alignment.TopCenter, richColors = true,
        darkTheme = dark, showCloseButton = true)
}
