package com.zoho.accounts.zohoaccounts

import android.accounts.AccountManager
import android.content.Context

import com.zoho.accounts.zohoaccounts.constants.IAMConstants
import com.zoho.accounts.zohoaccounts.database.TokenTable
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack

/**
 * Represents a Zoho user with associated tokens and authentication logic.
 * 
 * @property user The UserTable instance representing the user.
 * @property tokenTable The list of TokenTable instances representing the user's tokens.
 */
class ZohoUser(
    val user: UserTable,
    val tokenTable: List<TokenTable>
) {
    /**
     * Cached per ZohoUser instance, so a new instance always starts empty and reads the access
     * token again on first use.
     */
    private var oauthAccessTokenCache: InternalIAMToken? = null;

    /**
     * Gets the OAuth2 access token for the user.
     *
     * @param context The application context.
     * @param callback The callback to receive the token or error information.
     * @param forceRefresh If true, forces a new access token to be fetched from the server.
     * @param forWMS If true, fetches the token for WMS.
     * @param forPhotoFetch If true, fetches the token for photo fetch.
     */
    fun getToken(context: Context, callback: IAMTokenCallback, forceRefresh: Boolean = false, forWMS: Boolean = false, forPhotoFetch: Boolean = false) {
        // Defaults are a normal, cached-if-possible fetch: forceRefresh, forWMS and forPhotoFetch
        // all false.
        TokenHandler.getInstance(context).getToken(callback, this, forceRefresh, forWMS, forPhotoFetch)
    }

    /**
     * Checks the user's status and logs them out if necessary.
     * This function first fetches a fresh access token for the user.
     * If the token is valid, it proceeds to check the user's account status.
     * If the token is invalid, it handles the invalid token scenario.
     * Based on the resulting token's status, it determines whether to retain the user's session or log them out.
     *
     * @param context The application context.
     * @param callback The callback to receive the result of the check and logout process.
     */
    fun checkAndLogout(context: Context, callback: CheckAndLogoutCallBack) {
        // Runs with forceRefresh true and forWMS and forPhotoFetch false, so the outcome reflects
        // the server's current view of the user.
        getToken(context, object : IAMTokenCallback() {
            override fun onTokenFetchInitiated() {}

            override fun onTokenFetchComplete(iamToken: IAMToken?) {
                // A completed fetch that yields no token is retained with general_error and skips
                // handleToken, so this path never logs the user out.
                iamToken?.let {
                    handleToken(context, it, callback)
                } ?: callback.retainUser(IAMToken(IAMErrorCodes.general_error))
            }

            override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                // A null error code becomes general_error so handleToken always works with a
                // concrete status.
                val iamToken = IAMToken(errorCode ?: IAMErrorCodes.general_error)
                handleToken(context, iamToken, callback)
            }
        }, true, false,false)
    }

    /**
     * Handles the IAMToken received from the getToken call.
     * If the token is valid, it proceeds to check the user's account status.
     * If the token is invalid, it attempts to handle the invalid token scenario.
     *
     * @param context The API context.
     * @param token The IAMToken to be handled.
     * @param callback The callback to receive the result of the check and logout process.
     */
    internal fun handleToken(context: Context, token: IAMToken, callback: CheckAndLogoutCallBack) {
        // Only an OK token goes straight to the logout check, where it is always retained because
        // its status is not invalid_mobile_code.
        if (token.status == IAMErrorCodes.OK) {
            checkAndLogoutUser(context, token, callback)
        } else {
            // Every non-OK status goes through handleInvalidToken first; both of its outcomes end
            // in checkAndLogoutUser.
            handleInvalidToken(context, token, object : IAMTokenCallback() {
                override fun onTokenFetchInitiated() {}

                override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                    val iamToken = IAMToken(errorCode ?: IAMErrorCodes.general_error)
                    checkAndLogoutUser(context, iamToken, callback)
                }

                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    checkAndLogoutUser(context, iamToken, callback)
                }
            })
        }
    }

    /**
     * Handles an invalid IAMToken.
     * This function determines the specific reason for the invalid token and takes appropriate action,
     * such as deleting the user account, presenting UI pages for inactive refresh tokens or unconfirmed users,
     * or notifying the callback of the failure.
     *
     * @param context The API context.
     * @param iamToken The invalid IAMToken.
     * @param callback The callback to receive the result of the token handling.
     */
    private fun handleInvalidToken(context: Context, iamToken: IAMToken, callback: IAMTokenCallback) {
        val iamUser = IAMOAuth2SDK.getInstance(context).getUser(user.ZUID)
        when (iamToken.status) {
            // The user is removed from storage and the account manager here, then the same code is
            // passed on so checkAndLogoutUser still ends in logoutUser.
            IAMErrorCodes.invalid_mobile_code -> {
                AccountsHandler.getInstance(context).deleteAndRemoveUserFromAccountManager(iamUser)
                callback.onTokenFetchFailed(iamToken.status)
            }

            IAMErrorCodes.inactive_refreshtoken -> {
                // The page helper receives the callback and reports its own result through it.
                AccountsHandler.getInstance(context).internalPresentInactiveRefreshTokenPage(iamUser!!, iamToken, callback)
            }

            IAMErrorCodes.unconfirmed_user -> {
                AccountsHandler.getInstance(context).internalPresentUnconfirmedUserPage(context, iamUser!!, iamToken, callback)
            }

            else -> callback.onTokenFetchFailed(iamToken.status)
        }
    }

    /**
     * Checks the user's status based on the IAMToken and logs them out if necessary.
     * If the token indicates an invalid mobile code, the user is deleted.
     *
     * @param context The API context.
     * @param iamToken The IAMToken to check.
     * @param callback The callback to receive the result of the check and logout process.
     */
    private fun checkAndLogoutUser(context: Context, iamToken: IAMToken?, callback: CheckAndLogoutCallBack) {
        val iamUser = IAMOAuth2SDK.getInstance(context).getUser(user.ZUID)
        // Only invalid_mobile_code logs out; every other status, including general_error from a
        // failed fetch, keeps the user signed in.
        if (iamToken?.status == IAMErrorCodes.invalid_mobile_code) {
            // logoutUser is called even when the SDK no longer holds this user, so the caller
            // always learns of the logout.
            iamUser?.let {
                AccountsHandler.getInstance(context).deleteAndRemoveUser(it)
                callback.logoutUser()
            } ?: callback.logoutUser()
        } else {
            // A null token is reported as general_error so retainUser never receives null.
            callback.retainUser(iamToken ?: IAMToken(IAMErrorCodes.general_error))
        }
    }

    /**
     * Retrieves the refresh token for the user.
     * If the app is OneAuth and the user is an SSO account, it fetches the refresh token from the account manager.
     * Otherwise, it fetches the refresh token from the token handler.
     *
     * @param context The application context.
     * @return The refresh token as a String, or null if not available.
     */
    internal fun getRefreshToken(context: Context): String? {
        // SSO users in OneAuth read the refresh token from the account manager for the SSO package
        // and this user's email; peekAuthToken only returns a stored token or null and never
        // prompts.
        return if (Util.isOneAuth(context) && user.isSsoAccount) {
            var refreshToken: String? = null
            val account =
                AccountsHandler.getInstance(context).getAccountFromAccountManager(IAMConfig.getInstance().ssoPackageName, user.email)
            val accountManager = AccountManager.get(context)
            refreshToken = accountManager.peekAuthToken(account, IAMConstants.REFRESH_TOKEN)
            refreshToken
        } else {
            // Other users read it through the token handler with the "RT" key; the access-token
            // cache below uses "AT".
            TokenHandler.getInstance(context).getIamTokenFromUserWithToken(this, "RT").token
        }
    }

    /**
     * Checks if the current user is restricted based on the email ID value parameter.
     * If the restricted email ID value parameter is not null and does not match the current user's email ID,
     * it revokes the user's current session and returns true, indicating user is at restricted state.
     *
     * @param context The API context.
     * @return True if the user is restricted and was signed out from the current account.
     */
    fun isRestrictedUser(context: Context): Boolean {
        val iamConfig = IAMConfig.getInstance()
        val restrictedEmailIdValueParam = iamConfig.restrictedEmail
        // Restriction needs all three: login restriction on, a restricted email set, and an exact,
        // case-sensitive mismatch with this user's email. A null restricted email never restricts.
        if (iamConfig.isLoginRestricted && restrictedEmailIdValueParam != null && restrictedEmailIdValueParam != user.email) {
            // The return value does not wait for or depend on the revoke result; no callback is
            // passed.
            AccountsHandler.getInstance(context).revoke(false, getUserData(), null)
            return true
        }
        return false
    }

    /**
     * Creates a [UserData] object from the [user] object.
     *
     * @return [UserData] object containing the user's data.
     */
    fun getUserData(): UserData {
        // Arguments are positional and must follow UserData's constructor order. isOneAuth and
        // signedIn are stored as ints; only 1 maps to true, any other value to false.
        return UserData(user.ZUID,
            user.email,
            user.displayName,
            user.isOneAuth == 1,
            user.location,
            user.currentScopes,
            user.baseUrl,
            user.signedIn == 1,
            user.locale,
            user.gender,
            user.firstName,
            user.lastName,
            user.timeZone,
            user.profilePicUpdatedTime,
            user.profileUpdatedTime,
            user.appLockStatus,
            user.mfaWithBioMetricConfigured,
            user.mfaSetupCompleted,
            user.locationMeta)
    }

    /**
     * @param newInternalIAMToken
     * Updates the new passed token if any to [oauthAccessTokenCache]
     */
    private fun updateNewCache(newInternalIAMToken: InternalIAMToken?) {
        oauthAccessTokenCache = newInternalIAMToken
    }

    /**
     * Invalidates the cache if valid cache exists
     */
    fun invalidateCache() {
        // Only clears the field; the next getCachedTokenIfPresentOrGetFromDB call reloads from the
        // token handler.
        if(oauthAccessTokenCache != null) {
            oauthAccessTokenCache = null
        }
    }

    /**
     * If a valid cache exists, returns it from the cache; otherwise the access token
     * is read from the token handler, cached and returned.
     */
    fun getCachedTokenIfPresentOrGetFromDB(context: Context, forWMS: Boolean?): InternalIAMToken? {
        // The token handler is read only when nothing is cached or the cached token has expired
        // for the given forWMS mode; otherwise the cached object is returned as is.
        if(oauthAccessTokenCache != null) {
            if (oauthAccessTokenCache!!.hasExpired(forWMS!!)) {
                // The reloaded token is cached without an expiry check, so the next call checks it
                // again.
                updateNewCache(TokenHandler.getInstance(context).getIamTokenFromUserWithToken(this, "AT"))
            }
        } else {
            updateNewCache(TokenHandler.getInstance(context).getIamTokenFromUserWithToken(this, "AT"))
        }

        return oauthAccessTokenCache
    }
}
