package com.zoho.zdialer.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.accounts.zohoaccounts.`IAMOAuth2SDKImpl$loginUser$1`
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger

/**
 * The "login" route (AppNavigationLambda2 kind 0 in the graph of UtilsLambda1): title, description and a
 * sign-in button whose label (LoginViewLambda3 kind 0) shows the loading text while a sign-in runs.
 */
@Composable
fun LoginView(activity: MainActivity, logger: Logger) {
    val loading = remember { mutableStateOf<Any?>(false) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.login_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.login_desc), textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        Button(onClick = { login(activity, logger, loading) }) {
            LoginViewLambda3(loading, 0).invoke(this)
        }
    }
}

/**
 * The button's action as the given CallViewKt$$ExternalSyntheticLambda12 kind 14 does it (that merged class stays
 * out): the screen's login callback (IAMOAuth2SDKImpl$loginUser$1 kind 1: a failure clears [loading] and shows the
 * error's description, a success runs onLoginSuccess) through the account chooser, which opens the sign-in page when
 * no account is stored. Its rooted-device dialog step (canShowRootedDeviceDialog, showRootedDeviceDialog) is in no file.
 */
private fun login(activity: MainActivity, logger: Logger, loading: androidx.compose.runtime.MutableState<Any?>) {
    loading.value = true
    try {
        val callback = `IAMOAuth2SDKImpl$loginUser$1`({ activity.onLoginSuccess() }, activity, loading, 1)
        val sdk = IAMOAuth2SDK.getInstance(activity) as IAMOAuth2SDKImpl
        IAMOAuth2SDKImpl.tokenCallback = callback
        if (!activity.isFinishing) {
            sdk.internalPresentAccountChooser(activity, callback)
        } else {
            callback.onTokenFetchFailed(IAMErrorCodes.activity_closing)
        }
    } catch (e: Exception) {
        logger.v("Login IAM Error " + e.stackTraceToString())
    }
}
