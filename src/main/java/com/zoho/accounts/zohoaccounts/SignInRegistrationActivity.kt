package com.zoho.accounts.zohoaccounts

/**
 * What a ChromeTabActivity page is for (its "com.zoho.accounts.url_for" extra).
 */
object SignInRegistrationActivity {
    /**
     * These values travel in an intent extra, so the sender and ChromeTabActivity must agree on
     * them.
     */
    const val LOGIN = 0
    const val REGISTER = 1
    const val SERVER_LOGIN = 2
    const val SWITCH_DATACENTER = 3
}
