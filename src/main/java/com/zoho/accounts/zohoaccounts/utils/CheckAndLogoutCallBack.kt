package com.zoho.accounts.zohoaccounts.utils

import com.zoho.accounts.zohoaccounts.IAMToken

/**
 * The outcome of ZohoUser.checkAndLogout: the user was logged out, or is kept with the token's status.
 */
interface CheckAndLogoutCallBack {
    fun logoutUser()

    fun retainUser(iamToken: IAMToken)
}
