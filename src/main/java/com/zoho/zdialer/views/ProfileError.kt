/*
 * Shows the profile-load failure screen with two ways out. Log out revokes the signed-in account
 * and, on success, posts "login" to the view model's navigateTo. Retry clears the SDK start flag
 * and runs MainActivity's login-success start again. A shared state flag drives a LoadingView
 * drawn over the whole screen while the log-out runs.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.accounts.zohoaccounts.AccountsHandler
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.voicesdk.ui.LoadingView
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.R
import com.zoho.zdialer.ZohoVoice
import com.zoho.zvoicesdk.common.Logger

/**
 * The "profileerror" route: the profile could not be loaded. It shows the server's message that
 * MainActivity kept, a log-out button and a retry (ProfileErrorLambda2 kind 0 and ProfileErrorLambda3
 * mode 0, in source form).
 */
@Composable
fun ProfileError() {
    val context = LocalContext.current
    val logger = remember { Logger.getNewLogInstance("ProfileError") }
    // True only between the log-out tap and the listener's answer.
    val state = remember { mutableStateOf(false) }
    Scaffold { paddingValues ->
        Column(Modifier.fillMaxSize().padding(paddingValues), horizontalAlignment = Alignment.CenterHorizontally) {
            // This spacer and the later weighted one split the free height, which centres the text
            // and image and pushes the buttons to the bottom.
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.technical_error),
                Modifier.padding(top = 35.dp).padding(horizontal = 60.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium
            )
            Image(painterResource(R.drawable.notif_icon), null, Modifier.size(200.dp).padding(top = 16.dp))
            // When there is no activity or no message, "-" keeps the grey box filled.
            val profileErrorMsg = MainActivity.getInstance()?.profileErrorMsg ?: "-"
            Text(
                profileErrorMsg,
                Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
                    .background(Color.Gray.copy(alpha = 0.2f), RoundedCornerShape(6.dp)).padding(10.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.weight(1f))
            Column(Modifier.padding(30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Button(
                    onClick = { logOut(context, state, logger) },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(4294198070L), contentColor = Color.White)
                ) { Text(stringResource(R.string.log_out)) }
                Spacer(Modifier.height(5.dp))
                TextButton(onClick = { retry(logger) }) { Text(stringResource(R.string.title_reload)) }
            }
        }
        // Drawn after the column inside the Scaffold content, so the loading view covers the
        // column and its buttons.
        if (state.value) LoadingView()
    }
}

/**
 * Log out (ProfileErrorLambda3 mode 0): revokes the signed-in account, the overlay showing while it
 * runs; then the app goes back to the login screen.
 */
private fun logOut(context: android.content.Context, state: MutableState<Boolean>, logger: Logger) {
    // The overlay shows before the revoke starts.
    state.value = true
    val listener = object : IAMOAuth2SDK.OnLogoutListener {
        // Clears the start flag so the next login runs the start again. It reaches the login route
        // through postValue, which may be called from any thread.
        override fun onLogoutSuccess() {
            logger.d("Logged out")
            state.value = false
            ZohoVoice.getInstance().isInitialized = false
            MainActivity.getInstance()?.viewModel?.navigateTo?.postValue("login")
        }

        // A failed revoke only hides the overlay; the user stays on this screen and may try again.
        override fun onLogoutFailed() {
            logger.e("Log out failed")
            state.value = false
        }
    }
    if (IAMOAuth2SDK.getInstance(context).isUserSignedIn()) {
        // The cast gives access to the implementation's mContext, which AccountsHandler is built
        // with.
        val impl = IAMOAuth2SDK.getInstance(context) as IAMOAuth2SDKImpl
        val currentUserData = IAMOAuth2SDKImpl.currentUserData
        // Without current user data no revoke is started.
        if (currentUserData != null) {
            AccountsHandler.getInstance(impl.mContext).revoke(currentUserData, listener)
        }
    } else {
        // With no signed-in user there is nothing to revoke, so the success path runs at once and
        // the app still goes to login.
        listener.onLogoutSuccess()
    }
}

/**
 * Retry: with the start flag cleared, the start runs again through onLoginSuccess, which loads
 * the profile and goes on to the main view (or back here).
 */
private fun retry(logger: Logger) {
    logger.d("Retry the profile load")
    ZohoVoice.getInstance().isInitialized = false
    // No overlay is shown for retry. With no activity instance, the tap only clears the flag.
    MainActivity.getInstance()?.onLoginSuccess()
}
