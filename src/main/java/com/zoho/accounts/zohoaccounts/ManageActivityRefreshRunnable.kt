package com.zoho.accounts.zohoaccounts

import android.view.View

import io.ktor.events.Events

/**
 * Reloads the account list after an account was removed from the menu.
 */
class `ManageActivity$2$1$1$1`(val events: Events, val kind: Int): Runnable {

    /**
     * Refreshes the list, which may finish the activity if it is empty, then hides the menu
     * listener's progress bar.
     */
    override fun run() {
        val menuItemListener = events.handlers as `ManageActivity$2$1`
        val activity = menuItemListener.observer.networkCallback as ManageActivity
        activity.populateAccounts()
        menuItemListener.progressBar.visibility = View.GONE
    }
}
