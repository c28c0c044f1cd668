package com.zoho.zdialer.views

import androidx.compose.runtime.MutableState
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.zdialer.MainActivity
import com.zoho.zvoicesdk.common.Logger

/**
 * The sign-out listener of the app's log out (SettingsViewLambda4's revoke), under the name R8 gave its merged
 * class (androidx.room.concurrent.FileLock, kind 25): when the account is revoked the app goes back to the login
 * route; [busy] (the screen's logging-out flag) is cleared either way.
 */
class FileLock(private val logger: Logger, @Suppress("unused") private val kind: Int, private val busy: MutableState<Boolean>) :
    IAMOAuth2SDK.OnLogoutListener {

    override fun onLogoutSuccess() {
        logger.d("Logout success")
        // The flag is cleared before navigating, so it drops even when there is no activity or
        // view model to navigate with.
        busy.value = false
        // postValue hands the route to the main thread. Without an activity or view model, nothing
        // navigates.
        MainActivity.getInstance()?.viewModel?.navigateTo?.postValue("login")
    }

    override fun onLogoutFailed() {
        logger.e("Logout failed")
        // A failed revoke leaves the user on the current screen with the flag cleared.
        busy.value = false
    }
}
