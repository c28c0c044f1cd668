/*
 * Menu click handler that shows the progress bar and revokes the account in userData through
 * AccountsHandler. If that account's zuid matches the current one, it first sets an OK result
 * carrying the current user and SWITCHED.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import coil.network.RealNetworkObserver

import io.ktor.events.Events

class `ManageActivity$2$1`(val observer: RealNetworkObserver, val progressBar: ProgressBar, val userData: UserData): MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        progressBar.visibility = View.VISIBLE
        val user = userData
        val zuid = user.zuid
        // The observer serves as a holder: connectivityManager is read as the current zuid and
        // networkCallback as the ManageActivity.
        val currentUserZUID = observer.connectivityManager as String?
        val context = observer.networkCallback as ManageActivity
        if (zuid == currentUserZUID) {
            val intent = Intent()
            IAMOAuth2SDK.getInstance(context.applicationContext)
            intent.putExtra("USER", IAMOAuth2SDKImpl.currentUserData)
            intent.putExtra("SWITCHED", true)
            context.setResult(Activity.RESULT_OK, intent)
        }
        AccountsHandler.getInstance(context).revoke(user, Events(15, this))
        return true

    }
}
