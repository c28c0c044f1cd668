/*
 * Renders one of several small composables chosen by classId, all driven by the one optional
 * callback. The choices are profile and permission screens, a top app bar, and text or icon
 * buttons whose labels and icons come from imported content. Branch 5 draws nothing when the
 * callback is null. The other branches unwrap it with !!, so a null callback throws as soon as one
 * of them reaches that point.
 */
package com.zoho.zdialer.views

import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import com.zoho.voicesdk.ui.logs.profileNavigationIcon
import com.zoho.voicesdk.ui.logs.profileTopBarTitle
import com.zoho.zdialer.views.audiofiles.audioFilesFirstButtonLabel
import com.zoho.zdialer.views.audiofiles.audioFilesIconButtonContent
import com.zoho.zdialer.views.audiofiles.audioFilesSecondButtonLabel
import com.zoho.zdialer.views.numbers.numbersIconButtonContent
import com.zoho.zdialer.views.numbers.numbersRoleButtonLabel
import com.zoho.zdialer.views.numbers.numbersTextButtonLabel
import com.zoho.zvoicesdk.ZohoVoiceSDK

// Shared holder for several small composable bodies; classId picks the one to render
class ProfileVIewKtLambda1(private val classId: Int, private val function: (() -> Unit)?) {

    @Composable
    operator fun invoke() {
        // Ids 0 to 10 each have a branch. Any other value, whether negative or above 10, falls
        // through to the icon button that uses numbersIconButtonContent.
        when (classId) {
            0 -> ProfileView(function!!)
            1 -> IconButton(onClick = { function!!() }, content = profileNavigationIcon)
            2 -> TopAppBar(
                title = profileTopBarTitle,
                navigationIcon = { ProfileVIewKtLambda1(1, function).invoke() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    titleContentColor = MaterialTheme.colorScheme.onSurface
                )
            )
            3 -> PermissionRequestScreen(function!!)
            4 -> PermissionView(function!!)
            5 -> {
                // Copying the callback to a local lets the null check smart-cast it. A missing
                // callback then just omits the button instead of failing.
                val onClick = function
                if (onClick != null) {
                    IconButton(onClick = onClick, content = callViewIconButtonContent)
                }
            }
            6 -> TextButton(onClick = function!!, content = audioFilesFirstButtonLabel)
            7 -> TextButton(onClick = function!!, content = audioFilesSecondButtonLabel)
            8 -> IconButton(onClick = function!!, content = audioFilesIconButtonContent)
            9 -> TextButton(onClick = function!!, content = numbersTextButtonLabel)
            10 -> {
                // A missing SDK instance or profile makes the role null, which matches neither
                // value. In that case no button is drawn and function is never unwrapped.
                val role = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.zvtRole
                // Only shown for roles 0 and 1
                if (role == 0 || role == 1) {
                    TextButton(onClick = function!!, content = numbersRoleButtonLabel)
                }
            }
            else -> IconButton(onClick = function!!, content = numbersIconButtonContent)
        }
    }
}
