package com.zoho.zdialer.views

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.zdialer.R
import com.zoho.zdialer.utils.Utils

/**
 * The "permissions" route: asks for the permissions of Utils.permissionList; once all are granted
 * [onGranted] runs. A denial shows the permission error (MainViewLambda kind 1) with a way to the
 * app's system settings.
 */
@Composable
fun PermissionView(onGranted: () -> Unit) {
    val context = LocalContext.current
    // Stays false until a permission result comes back with something still missing. Both buttons
    // and a dismissal set it back, so a later denial can show the dialog again.
    val showError = remember { mutableStateOf(false) }
    val isShowRationale = remember { mutableStateOf<Boolean?>(false) }
    val requestPermissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // This checks the current state of the whole list, not the result map. One missing
        // permission is enough for the error, even one granted before this request.
        if (Utils.hasAllPermissions(context)) onGranted() else showError.value = true
    }
    // The launcher step of ZohoVoiceLambda kind 24: the rationale flag is set, then the system dialog opens.
    PermissionRequestScreen {
        isShowRationale.value = true
        requestPermissions.launch(Utils.permissionList.toTypedArray())
    }
    if (showError.value) {
        // The settings intent opens this package's details page. FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work when the context is not an Activity.
        AlertDialog(
            onDismissRequest = { showError.value = false },
            title = { Text(stringResource(R.string.permission_error_title)) },
            text = { Text(stringResource(R.string.permission_error_desc)) },
            confirmButton = {
                TextButton(onClick = {
                    showError.value = false
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }) { Text(stringResource(R.string.settings)) }
            },
            dismissButton = { TextButton(onClick = { showError.value = false }) { Text(stringResource(R.string.ok)) } },
        )
    }
}

/** The permission request's page: title, what the app needs them for, and the button that asks. */
@Composable
fun PermissionRequestScreen(onRequest: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.permission_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.permission_desc), textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        // The button stays enabled, so after a denial the request can be made again.
        Button(onClick = onRequest) { Text(stringResource(R.string.allow_access)) }
    }
}
