package com.zoho.zdialer.views

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.ui.SettingActionImpl
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.readLogFiles
import com.zoho.zdialer.R
import com.zoho.zdialer.nativedialer.ZVNativeCall
import com.zoho.zdialer.utils.Utils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.launch
import java.util.Locale

/** The analytics SDK's tracking state, as SettingsViewInitializer reads it. */
internal fun AppticsCoreGraph.getAppticsDeviceTrackingState(): AppticsDeviceTrackingStateImpl = appticsDeviceTrackingState

fun setSendAnonymous(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun setCrashReport(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun setSendDiagnose(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * The analytics SDK's tracking state for the settings' three toggles (the inverse of SettingsViewInitializer's
 * reading): usage and crash 1/4, usage only 2/5, crash only 3/6 (with/without personal data), none -1.
 */
internal fun trackingStateOf(usage: Boolean, crash: Boolean, anonymous: Boolean): Int = when {
    // For example, usage on, crash off and anonymous on gives 5; all three off gives -1.
    usage && crash -> if (anonymous) 4 else 1
    usage -> if (anonymous) 5 else 2
    crash -> if (anonymous) 6 else 3
    else -> -1
}

/** The languages the settings offer for the app (the locale BaseAppActivity applies). */
private val LANGUAGES = listOf("en", "fr", "de", "es", "ja")

/**
 * The settings screen (CallViewKt.SettingsView): dark theme and number validation (the voice profile's preferences,
 * PUT extension/settings), default dialer (the dialer role; SettingsViewLambda4 then registers the phone account),
 * diagnose logs, the analytics toggles (anonymous, crash reports, usage statistics), language, share logs, log out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SettingsScreen(navController: NavHostController) {
    val context = LocalContext.current
    val logger = remember { Logger("SettingsView") }
    val scope = rememberCoroutineScope()
    val hasPermission = remember { mutableStateOf(false) }
    val isDarkTheme = remember { mutableStateOf(false) }
    val isDefaultDialer = remember { mutableStateOf(false) }
    val isNumberValidation = remember { mutableStateOf(false) }
    val diagnose = remember { mutableStateOf(false) }
    val sendAnonymous = remember { mutableStateOf(false) }
    val crashReport = remember { mutableStateOf(false) }
    val sendDiagnose = remember { mutableStateOf(false) }
    // Nullable, and only false hides the anonymous toggle, so null still shows it.
    val isAnonyEnabled = remember { mutableStateOf<Boolean?>(true) }
    val loggingOut = remember { mutableStateOf(false) }
    val showLanguages = remember { mutableStateOf(false) }
    // Holds "isDiagnose" and "language", which this screen reads and writes.
    val prefs = context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)

    LaunchedEffect(Unit) {
        // Fills every toggle's state once, on first composition.
        initializeSettingsView(context, hasPermission, isDarkTheme, isDefaultDialer, isNumberValidation, diagnose,
            sendAnonymous, crashReport, sendDiagnose, isAnonyEnabled)
    }
    // After the dialer-role request, the phone account follows the role (registered, or unregistered when refused).
    val roleRequest = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        SettingsViewLambda4(context, logger, isDefaultDialer, 0).invoke(null)
    }

    // The switch moves at once, and applied runs only in the SDK's callback. With no SDK instance
    // nothing is sent, while the switch still shows the new value.
    fun setPreference(name: String, state: MutableState<Boolean>, value: Boolean, applied: () -> Unit) {
        state.value = value
        ZohoVoiceSDK.instance?.updatePreference(name, value) { applied(); null }
    }

    fun setTracking() {
        // The arguments follow trackingStateOf's order: usage statistics, crash reports,
        // anonymous.
        SettingActionImpl().setTrackingState(trackingStateOf(sendDiagnose.value, crashReport.value, sendAnonymous.value))
    }

    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(R.string.settings)) }, navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        })
    }) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            SettingsToggle(stringResource(R.string.dark_theme), null, isDarkTheme.value) { on ->
                setPreference("darktheme", isDarkTheme, on) {
                    ZohoVoiceSDK.instance?.voiceProfile?.preference?.darktheme = on
                    Utils.applyTheme(on)
                }
            }
            SettingsToggle(stringResource(R.string.set_default_dialer), stringResource(R.string.default_dialer_desc), isDefaultDialer.value) { on ->
                if (on && !ZVNativeCall.isDefaultDialer(context) && Build.VERSION.SDK_INT >= 29) {
                    // !! throws if the role service is absent.
                    val roleManager = context.getSystemService(RoleManager::class.java)!!
                    roleRequest.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER))
                } else {
                    SettingsViewLambda4(context, logger, isDefaultDialer, 0).invoke(null)
                }
            }
            SettingsToggle(stringResource(R.string.number_validation), stringResource(R.string.number_valid_desc), isNumberValidation.value) { on ->
                setPreference("profileBasedValidation", isNumberValidation, on) {
                    ZohoVoiceSDK.instance?.voiceProfile?.preference?.profileBasedValidation = on
                }
            }
            SettingsToggle(stringResource(R.string.diagnose), null, diagnose.value) { on ->
                diagnose.value = on
                // apply() writes to disk in the background; the in-memory value changes at once.
                prefs.edit().putBoolean("isDiagnose", on).apply()
            }
            if (isAnonyEnabled.value != false) {
                SettingsToggle(stringResource(R.string.send_anonymous), stringResource(R.string.send_anonymous_desc), sendAnonymous.value) { on ->
                    sendAnonymous.value = on; setTracking()
                }
            }
            SettingsToggle(stringResource(R.string.crash_reports), null, crashReport.value) { on -> crashReport.value = on; setTracking() }
            SettingsToggle(stringResource(R.string.usage_statistics), null, sendDiagnose.value) { on -> sendDiagnose.value = on; setTracking() }
            // An unset or empty language shows as "en".
            SettingsAction(stringResource(R.string.language), Locale(prefs.getString("language", "")!!.ifEmpty { "en" }).displayLanguage) {
                showLanguages.value = true
            }
            SettingsAction(stringResource(R.string.view_diagnose), null) {
                // The read runs in the screen's coroutine scope, so leaving the screen cancels it.
                scope.launch { readLogFiles { VoiceSDK.shareLogsAsText(context, it) } }
            }
            SettingsAction(stringResource(R.string.log_out), null) {
                // Set before the log-out starts; the lambda is handed the same state.
                loggingOut.value = true
                SettingsViewLambda4(context, logger, loggingOut, 1).invoke(null)
            }
        }
    }
    if (showLanguages.value) {
        AlertDialog(onDismissRequest = { showLanguages.value = false }, confirmButton = {}, title = { Text(stringResource(R.string.language)) },
            text = {
                Column {
                    LANGUAGES.forEach { code ->
                        Text(Locale(code).displayLanguage, Modifier.fillMaxWidth().clickable {
                            showLanguages.value = false
                            // The locale is stored before recreate, so the new activity starts
                            // with it. recreate happens only when the context is an Activity.
                            Utils.updateLanguage(context, code)
                            (context as? Activity)?.recreate()
                        }.padding(vertical = 12.dp))
                    }
                }
            },
            dismissButton = { TextButton(onClick = { showLanguages.value = false }) { Text(stringResource(R.string.cancel)) } })
    }
}

@Composable
private fun SettingsToggle(title: String, subtitle: String?, checked: Boolean, onChange: (Boolean) -> Unit) {
    // As with the profile rows, the row handles taps and the Switch has no handler.
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title)
            if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall)
        }
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
private fun SettingsAction(title: String, value: String?, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f))
        if (value != null) Text(value, style = MaterialTheme.typography.bodySmall)
    }
}
