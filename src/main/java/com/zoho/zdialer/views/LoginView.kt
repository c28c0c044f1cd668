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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger

/**
 * The "login" route (AppNavigationLambda2 kind 0 in the graph of UtilsLambda1): title, description and a
 * sign-in button that opens the login SDK's sign-in page; a completed sign-in continues in onLoginSuccess.
 */
@Composable
fun LoginView(activity: MainActivity, logger: Logger) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.login_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.login_desc), textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        Button(onClick = {
            IAMOAuth2SDK.getInstance(activity).presentLoginScreen(activity, object : IAMTokenCallback() {
                override fun onTokenFetchComplete(iamToken: IAMToken?) = activity.onLoginSuccess()

                override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                    logger.e("Sign-in failed $iamErrorCodes")
                }
            })
        }) {
            Text(stringResource(R.string.login))
        }
    }
}
