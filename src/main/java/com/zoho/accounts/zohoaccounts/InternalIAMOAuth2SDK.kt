package com.zoho.accounts.zohoaccounts

/**
 * The SDK's side of IAMOAuth2SDK: what its own screens and handlers call on the implementation.
 */
interface InternalIAMOAuth2SDK : IAMOAuth2SDK {
    /**
     * Delivers the token or its failure to callback; switchUser calls it on the main thread.
     */
    fun sendTokenToApp(userData: UserData?, iamToken: IAMToken?, callback: IAMTokenCallback?)
}
