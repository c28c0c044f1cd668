package com.zoho.zdialer.views

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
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
import com.zoho.zdialer.ZohoVoice
import com.zoho.zdialer.model.MainViewModel
import com.zoho.zdialer.utils.Utils
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The "login" route (AppNavigationLambda2 kind 0 in the graph of UtilsLambda1): title, description and a
 * sign-in button whose label (LoginViewLambda3 kind 0) shows the loading text while a sign-in runs.
 */
@Composable
fun LoginView(activity: MainActivity, logger: Logger, navToDashboard: () -> Unit) {
    // Holds a Boolean: true while a sign-in runs.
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
        Button(onClick = { login(activity, logger, loading, navToDashboard) }) {
            LoginViewLambda3(loading, 0).invoke(this)
        }
    }
}

/**
 * The button's action as the given CallViewKt$$ExternalSyntheticLambda12 kind 14 does it (that merged class stays
 * out): the screen's login callback (IAMOAuth2SDKImpl$loginUser$1 kind 1: a failure clears [loading] and shows the
 * error's description, a success runs [navToDashboard]) through the account chooser, which opens the sign-in page when
 * no account is stored. Its rooted-device dialog step (canShowRootedDeviceDialog, showRootedDeviceDialog) is in no file.
 */
private fun login(activity: MainActivity, logger: Logger, loading: androidx.compose.runtime.MutableState<Any?>, navToDashboard: () -> Unit) {
    // Set first, so the label shows the loading text before the chooser opens.
    loading.value = true
    try {
        val callback = `IAMOAuth2SDKImpl$loginUser$1`(navToDashboard, activity, loading, 1)
        val sdk = IAMOAuth2SDK.getInstance(activity) as IAMOAuth2SDKImpl
        IAMOAuth2SDKImpl.tokenCallback = callback
        // A finishing activity does not get the chooser. The callback gets activity_closing
        // instead, and that failure clears loading.
        if (!activity.isFinishing) {
            sdk.internalPresentAccountChooser(activity, callback)
        } else {
            callback.onTokenFetchFailed(IAMErrorCodes.activity_closing)
        }
    } catch (e: Exception) {
        // An exception here is only logged, at verbose level.
        logger.v("Login IAM Error " + e.stackTraceToString())
    }
}

/**
 * The login route's success step, the given CallViewKt$$ExternalSyntheticLambda12 kind 13 (that merged class stays out):
 * the SDK starts, then MainViewKt$$ExternalSyntheticLambda2 kind 11 (MainViewLambda2, out) goes on to onLoginSuccess
 * when all permissions are granted and otherwise to the permissions route (its coroutine, DiskLruCache$launchCleanup$1
 * kind 9, is in no file; written as the app's start sets that route). The start's catch,
 * AppNavigationKt$$ExternalSyntheticLambda5(controller, 0), is in no file either: written as MainActivity's start
 * catches the same start (the message kept for the profile error screen, which shows unless the SDK had already
 * started), the route set through the view model, which AppNavigation hands on to the controller.
 */
fun loginSuccess(logger: Logger, activity: AppCompatActivity, model: MainViewModel) {
    logger.v("Login Success")
    // If there is no MainActivity instance, the !! below throws before the SDK starts.
    val mainActivity: Context? = MainActivity.getInstance()
    val zohoVoice = ZohoVoice.getInstance()
    zohoVoice.start(mainActivity!!.applicationContext, false)
        .then {
            // Permissions are checked only after the start has succeeded.
            if (Utils.hasAllPermissions(activity)) {
                logger.v("Has all permissions")
                MainActivity.getInstance()?.onLoginSuccess()
            } else {
                // A LiveData value may only be set on the main thread, hence the launch on
                // Dispatchers.Main.
                CoroutineScope(Dispatchers.Main).launch { model.navigateTo.value = "permissions" }
            }
        }
        .catch_ { err ->
            MainActivity.getInstance()?.profileErrorMsg = err.message ?: ""
            // profileErrorMsg is stored before the route changes, so the error screen finds it. A
            // null message is stored as "".
            CoroutineScope(Dispatchers.Main).launch {
                // "Already Initialized" means the SDK was already running, so the shell opens. Any
                // other message, or none, opens the error screen.
                model.navigateTo.value = if (err.message != "Already Initialized") "profileerror" else "main"
            }
        }
}
