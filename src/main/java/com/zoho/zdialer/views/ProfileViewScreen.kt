package com.zoho.zdialer.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToastType
import com.dokar.sonner.Toaster
import com.dokar.sonner.rememberToasterState
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.LicenseAccess
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.audiofiles.AudioFilesService
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zdialer.views.credits.await
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/** The e-mail notification settings of the profile ("emailConfig" ids). */
private val EMAIL_CONFIGS = listOf(mapOf("id" to "0", "name" to "None"), mapOf("id" to "1", "name" to "Missed calls"),
    mapOf("id" to "2", "name" to "All calls"))

/** The profile languages ("lang" ids). */
private val PROFILE_LANGUAGES = listOf("en", "fr", "de", "es", "ja").map { mapOf("id" to it, "name" to java.util.Locale(it).displayLanguage) }

/**
 * Each ref holds a snapshot state map, so writes into element recompose whatever reads it.
 */
private fun mapRef(): Ref.ObjectRef<MutableMap<String, Any?>> = Ref.ObjectRef<MutableMap<String, Any?>>().apply { element = mutableStateMapOf() }

/**
 * The selected value is the map's first key, or null when the map is empty. ProfileValueRow shows
 * null as "", but string templates print it, so empty date and time maps give "null null".
 */
private fun Ref.ObjectRef<MutableMap<String, Any?>>.firstKey(): String? = element.keys.firstOrNull()

/**
 * The profile screen (CallViewKt.ProfileView): GET api/myprofile (loadProfileData) through its response handler
 * (ProfileVIewKtExternalSyntheticLambda2), edit the name, company, the daily report (only while the "dailyreport"
 * licence holds) and the voicemail greeting (text, or an audio file of the greeting library), then PUT myprofile
 * with the edited profile in the form field "data".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val logger = remember { Logger("ProfileView") }
    val toaster = rememberToasterState()
    val scope = rememberCoroutineScope()
    val dateFormat = remember { mapRef() }
    val timeFormat = remember { mapRef() }
    val timezone = remember { mapRef() }
    val emailConfig = remember { mapRef() }
    val country = remember { mapRef() }
    val language = remember { mapRef() }
    val greetingFile = remember { mapRef() }
    // Starts at 9:00 on a 12-hour clock.
    val timePicker = remember { TimePickerState(9, 0, false) }
    // Stays null when loading yields no profile; the page then shows the profile error text.
    val profile = remember { mutableStateOf<Any?>(null) }
    // These states are typed Any? so loadProfileData can fill them. Every reader casts back, so
    // each must keep the type it starts with (Boolean, String or Int), or a cast throws.
    val dailyReport = remember { mutableStateOf<Any?>(false) }
    val email = remember { mutableStateOf<Any?>("") }
    val name = remember { mutableStateOf<Any?>("") }
    val company = remember { mutableStateOf<Any?>("") }
    val reportTime = remember { mutableStateOf<Any?>("") }
    val greetingEnabled = remember { mutableStateOf<Any?>(false) }
    val greetingMode = remember { mutableStateOf<Any?>(0) }
    val greetingLanguage = remember { mutableStateOf<Any?>("en") }
    val greetingVoice = remember { mutableStateOf<Any?>(0) }
    val greetingMessage = remember { mutableStateOf<Any?>("") }
    val hasError = remember { mutableStateOf<Any?>(false) }
    val loading = remember { mutableStateOf<Any?>(true) }
    val saving = remember { mutableStateOf(false) }
    val greetings = remember { mutableStateOf<List<AudioFile>>(emptyList()) }

    val appeared = remember { Ref.BooleanRef() }
    // Keyed on Unit, so the load runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        loadProfileData(appeared, loading, dateFormat, timeFormat, DateTime.getTimezone(context), timezone, EMAIL_CONFIGS, emailConfig,
            Utils.getCountryList(context), country, PROFILE_LANGUAGES, language, timePicker, greetingFile, logger, profile, dailyReport,
            email, name, company, reportTime, greetingEnabled, greetingMode, greetingLanguage, greetingVoice, greetingMessage, hasError)
    }
    // Reruns on every mode change. The list is fetched only when audio is chosen and the list is
    // empty, so an empty result is fetched again on the next switch to audio.
    LaunchedEffect(greetingMode.value) {
        if (greetingMode.value == 1 && greetings.value.isEmpty()) {
            // A failed listing gives an empty list instead of ending the effect with an exception.
            greetings.value = runCatching { AudioFilesService.list(AudioCategory.AGENT_GREETING, 1).items }.getOrDefault(emptyList())
        }
    }

    fun save() {
        // Compared with true, so any value other than Boolean true counts as no error.
        if (hasError.value == true) { toaster.show(context.getString(R.string.profile_error)); return }
        val nameText = name.value as String
        // For example, "Ana Ruiz" and "O'Neil" pass, while "Ana@Ruiz" fails because "@" is outside
        // NAME_PATTERN.
        if (nameText.isEmpty() || !NAME_PATTERN.matcher(nameText).matches()) {
            toaster.show(context.getString(R.string.name_error), type = ToastType.Error); return
        }
        // Left empty when the greeting is off, and put into params that way as agentVmGreeting.
        val greeting = JSONObject()
        if (greetingEnabled.value == true) {
            greeting.put("actionType", "voicemail")
            if (greetingMode.value == 0) {
                if ((greetingMessage.value as String).isEmpty()) {
                    toaster.show(context.getString(R.string.vm_greeting_text_empty), type = ToastType.Error); return
                }
                greeting.put("mode", "text")
                greeting.put("audioLanguage", greetingLanguage.value as String?)
                // Voice index 0 is sent as "1"; any other index is sent as "2".
                greeting.put("audioVoice", if (greetingVoice.value == 0) "1" else "2")
                greeting.put("message", greetingMessage.value as String)
            } else {
                // The map holds at most one entry, because a pick clears it first.
                val file = greetingFile.element.values.firstOrNull() as JSONObject?
                if (file == null) { toaster.show(context.getString(R.string.vm_greeting_audio_empty), type = ToastType.Error); return }
                greeting.put("mode", "audio")
                // getString throws JSONException on a missing key; entries made by the picker
                // carry both keys.
                greeting.put("audioId", file.getString("uds_id"))
                greeting.put("fileId", file.getString("file_id"))
            }
        }
        // Iteration follows this insertion order. dateFormat joins the date and time keys with one
        // space, and defaultCC upper-cases the country key, e.g. "in" becomes "IN".
        val params = linkedMapOf<String, Any?>(
            "name" to nameText, "orgName" to company.value as String, "defaultCC" to country.firstKey()?.uppercase(),
            "lang" to language.firstKey(), "dateFormat" to "${dateFormat.firstKey()} ${timeFormat.firstKey()}",
            "timezone" to timezone.firstKey(), "dailyReportEnabled" to dailyReport.value, "reportTime" to reportTime.value,
            "emailConfig" to emailConfig.firstKey(), "agentVmGreeting" to greeting)
        // Disables Save (enabled = !saving) until the request ends, whatever its outcome.
        saving.value = true
        scope.launch {
            runCatching {
                // The edited profile travels as a single form field, "data".
                Request(ReqParam("myprofile", "application/x-www-form-urlencoded", null, mutableMapOf("data" to Utils.mapToString(params))))
                    .request("PUT").await()
            }.onSuccess { toaster.show(context.getString(R.string.profile_success), type = ToastType.Success) }
                .onFailure { logger.e("Update profile error $it"); toaster.show(context.getString(R.string.update_fail), type = ToastType.Error) }
            // Runs after success and failure alike.
            saving.value = false
        }
    }

    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.myprofile)) }, navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        })
    }) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Order matters: the spinner shows while loading, then the error for a missing
            // profile, and only then the form.
            if (loading.value == true) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            } else if (profile.value == null) {
                Text(stringResource(R.string.profile_error), Modifier.align(Alignment.Center))
            } else {
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Text(email.value as String, style = MaterialTheme.typography.bodyMedium)
                    ProfileTextField(stringResource(R.string.name), name)
                    ProfileTextField(stringResource(R.string.company), company)
                    ProfileValueRow(stringResource(R.string.default_country), country.firstKey()?.uppercase())
                    ProfileValueRow(stringResource(R.string.language), language.firstKey())
                    ProfileValueRow(stringResource(R.string.timezone), timezone.firstKey())
                    ProfileValueRow(stringResource(R.string.date_format), "${dateFormat.firstKey()} ${timeFormat.firstKey()}")
                    // Without the licence the switch is hidden, yet dailyReportEnabled is still
                    // sent with its current value.
                    if (LicenseAccess.isValid("dailyreport")) {
                        ProfileSwitchRow(stringResource(R.string.daily_report), dailyReport)
                    }
                    ProfileSwitchRow(stringResource(R.string.voicemail_greeting), greetingEnabled)
                    if (greetingEnabled.value == true) {
                        Row {
                            FilterChip(greetingMode.value == 0, { greetingMode.value = 0 }, { Text(stringResource(R.string.text)) })
                            FilterChip(greetingMode.value == 1, { greetingMode.value = 1 }, { Text(stringResource(R.string.audio)) }, Modifier.padding(start = 8.dp))
                        }
                        if (greetingMode.value == 0) {
                            ProfileTextField(stringResource(R.string.greeting_message), greetingMessage)
                        } else {
                            greetings.value.forEach { file ->
                                val picked = greetingFile.element.containsKey(file.fileId)
                                Text((if (picked) "✓ " else "") + file.name, Modifier.fillMaxWidth().clickable {
                                    // Cleared first, so only one greeting file is selected at a
                                    // time.
                                    greetingFile.element.clear()
                                    greetingFile.element[file.fileId] = JSONObject().put("uds_id", file.udsId).put("file_id", file.fileId).put("file_name", file.name)
                                }.padding(vertical = 10.dp))
                            }
                        }
                    }
                    Button(onClick = { save() }, enabled = !saving.value, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                        Text(stringResource(R.string.save))
                    }
                }
            }
            // Last child of the Box, so toasts are drawn above the form.
            Toaster(state = toaster)
        }
    }
}

/** The names the profile accepts (letters of the common scripts, digits, spaces and - . '). */
private val NAME_PATTERN: Pattern = Pattern.compile("^[\\w\\s\\-.'ʼ\\u00C0-\\u017F\\u0400-\\u04FF\\u0600-\\u06FF\\u4E00-\\u9FFF\\uAC00-\\uD7AF]+$")

@Composable
private fun ProfileTextField(label: String, state: MutableState<Any?>) {
    // Only for String states; any other value makes the cast throw.
    OutlinedTextField(value = state.value as String, onValueChange = { state.value = it }, label = { Text(label) },
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp))
}

@Composable
private fun ProfileValueRow(label: String, value: String?) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(label, Modifier.weight(1f))
        Text(value ?: "", style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun ProfileSwitchRow(label: String, state: MutableState<Any?>) {
    // The whole row toggles. The Switch has no handler of its own, so one tap changes the value
    // once.
    Row(Modifier.fillMaxWidth().toggleable(state.value == true, onValueChange = { state.value = it }).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked = state.value == true, onCheckedChange = null)
    }
}
