package com.zoho.accounts.zohoaccounts

/**
 * The SDK's settings. The accounts server's base URL, client id and redirect URL come from the
 * system properties iam.accounts.url, iam.client.id and iam.redirect.url, so a test or the start
 * command points the SDK at the stand-in on this machine.
 */
class IAMConfig private constructor() {
    /**
     * Read once, when the instance is made; later property changes take effect only after reset().
     */
    var accountsBaseURL: String? = System.getProperty("iam.accounts.url")
    var cid: String = System.getProperty("iam.client.id", "")
    /** By default the scheme the app's HandleRedirectActivity takes (its manifest's intent filter). */
    var redirectUrl: String = System.getProperty("iam.redirect.url", "zdialer://")
    var initScopes: String = System.getProperty("iam.scopes", "aaaserver.profile.read")
    var restrictedEmail: String? = null
    var isLoginRestricted: Boolean = false
    var isWebViewLoading: Boolean = false
    /** The login a sign-in page was opened for (set when one is kept for a retry). */
    var currentLoginModel: Any? = null
    /**
     * Util.isOneAuth compares the app's package name with this.
     */
    var ssoPackageName: String = "com.zoho.accounts.oneauth"

    companion object {
        private var config: IAMConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): IAMConfig = config ?: IAMConfig().also { config = it }

        val instance: IAMConfig
            @JvmName("instance") get() = getInstance()

        /** Reads the settings again (after a test has changed them). */
        @JvmStatic
        fun reset() {
            // The next getInstance rereads every property, and values set in code are lost.
            config = null
        }
    }
}
