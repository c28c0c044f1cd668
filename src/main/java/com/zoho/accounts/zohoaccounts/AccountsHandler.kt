package com.zoho.accounts.zohoaccounts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.zoho.accounts.zohoaccounts.networking.IAMAsyncRequest
import com.zoho.accounts.zohoaccounts.networking.NetworkingUtil
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The calls to the accounts server (code for tokens, refresh, user details, revoke) and what they
 * change in the accounts database.
 */
class AccountsHandler(private val context: Context) {

    /**
     * Looked up on every use, so it always goes through the singleton for this context.
     */
    private val networking: NetworkingUtil get() = NetworkingUtil.getInstance(context)

    /**
     * The user's own accounts server wins over the configured one.
     */
    private fun baseUrl(userData: UserData?): String =
        userData?.accountsBaseURL ?: IAMConfig.getInstance().accountsBaseURL ?: ""

    /**
     * Trades a sign-in code for tokens, reads the user's details and stores the user as signed in
     * and current. Runs off the main thread.
     */
    fun addUserWithCode(code: String, location: String?): IAMToken {
        val config = IAMConfig.getInstance()
        val base = baseUrl(null)
        val params = hashMapOf<String, String>("grant_type" to "authorization_code", "code" to code, "client_id" to config.cid,
            "redirect_uri" to config.redirectUrl)
        val response = networking.post("$base/oauth/v2/token", params, HashMap<String, String>())
        val json = response.response
        // Every failure returns before anything is stored, so a failed sign-in leaves the database
        // as it was.
        if (!response.success || json == null || !json.has("access_token")) {
            return IAMToken(errorOf(response.success, json, response.iamErrorCodes))
        }
        val accessToken = json.getString("access_token")
        // The new access token is used here before it is stored; it is saved only once the user's
        // ZUID is known.
        val info = networking.get("$base/oauth/user/info", hashMapOf("Authorization" to "Zoho-oauthtoken $accessToken"))
        val user = info.response
        // Without a ZUID there is no key for the user row, so the fetched tokens are dropped.
        if (!info.success || user == null || !user.has("ZUID")) {
            return IAMToken(errorOf(info.success, user, info.iamErrorCodes))
        }
        val zuid = user.getString("ZUID")
        val userData = UserData(zuid, user.optString("Email"), user.optString("Display_Name"), false, location,
            config.initScopes, base, true, null, null, user.optString("First_Name"), user.optString("Last_Name"),
            null, null, null, null, false, false, null)
        // Makes sure the helper is set up before the static calls use mDb.
        DBHelper.getInstance(context)
        DBHelper.updateOrAddUser(userData)
        // Reads back the row updateOrAddUser just wrote, to mark it signed in.
        val table = DBHelper.mDb.userDao().find(zuid)
        table.signedIn = 1
        DBHelper.mDb.userDao().update(table)
        // Stored with -1, the mark for a token that does not expire; a response without
        // "refresh_token" throws JSONException here.
        DBHelper.addOrUpdateToken(-1, zuid, config.initScopes, "RT", json.getString("refresh_token"), "")
        DBHelper.addOrUpdateToken(expiryOf(json), zuid, config.initScopes, "AT", accessToken, json.optString("api_domain"))
        // Set only after both tokens are stored, so a token request for the current user finds
        // them.
        IAMOAuth2SDK.getInstance(context).setCurrentUser(DBHelper.getUser(zuid))
        return IAMToken(DBHelper.getToken(zuid, "AT"))
    }

    /**
     * The user's access token: the stored one while it is valid, otherwise (or when [renew]) a new one
     * from the refresh token. A refused refresh gives the server's error code.
     */
    fun internalGetToken(userData: UserData, renew: Boolean): IAMToken {
        val zuid = userData.zuid ?: return IAMToken(IAMErrorCodes.no_user)
        DBHelper.getInstance(context)
        val stored = DBHelper.getToken(zuid, "AT")
        // The stored token is reused unless renewal is forced or it is within five minutes of its
        // end.
        if (!renew && !stored.hasExpired(false)) {
            return IAMToken(stored)
        }
        // With no refresh token the session cannot be renewed, so this is reported as no_user.
        val refreshToken = DBHelper.getToken(zuid, "RT").token ?: return IAMToken(IAMErrorCodes.no_user)
        val params = hashMapOf<String, String>("grant_type" to "refresh_token", "refresh_token" to refreshToken,
            "client_id" to IAMConfig.getInstance().cid)
        val response = networking.post(baseUrl(userData) + "/oauth/v2/token", params, HashMap<String, String>())
        val json = response.response
        if (!response.success || json == null || !json.has("access_token")) {
            return IAMToken(errorOf(response.success, json, response.iamErrorCodes))
        }
        // Only the access token is replaced; the refresh token stays as stored.
        DBHelper.updateToken(zuid, json.getString("access_token"), expiryOf(json), json.optString("api_domain"))
        val token = DBHelper.getToken(zuid, "AT")
        // The cache is updated after the database, so both hold the same token.
        updateCache(zuid, token)
        return IAMToken(token)
    }

    /** Keeps the token handler's cache of access tokens in step with the database. */
    fun updateCache(zuid: String, token: InternalIAMToken) {
        // Called to set up the handler, so the static cache exists before it is written.
        TokenHandler.getInstance(context)
        @Suppress("UNCHECKED_CAST")
        (TokenHandler.oauthAccessTokenCache as HashMap<String, InternalIAMToken>)[zuid] = token
    }

    /**
     * Signs the user out: removes the user and the tokens here, then revokes the refresh token at the
     * accounts server and tells [listener] how that went.
     */
    fun revoke(userData: UserData, listener: IAMOAuth2SDK.OnLogoutListener?) {
        DBHelper.getInstance(context)
        // Read before the local sign-out below, so the token can still be sent for revoking.
        val refreshToken = userData.zuid?.let { DBHelper.getToken(it, "RT").token }
        deleteAndRemoveUser(userData)
        // The user is already removed here; with nothing to revoke, the logout is reported as
        // failed.
        if (refreshToken == null) {
            listener?.onLogoutFailed()
            return
        }
        val request = IAMAsyncRequest(baseUrl(userData) + "/oauth/v2/token/revoke", hashMapOf("token" to refreshToken),
            HashMap<String, String>(), `AccountsHandler$$ExternalSyntheticLambda1`(listener))
        // Queued asynchronously; revoke returns before the server answers.
        networking.requestQueue.add(request)
    }

    /** Opens the sign-in page for one more account (from a screen with no activity at hand). */
    fun addNewAccount(callback: IAMTokenCallback?, params: Map<String, String?>) {
        // Kept statically so later sign-in steps, such as presentBrowserAgain, can reach the
        // callback.
        IAMOAuth2SDKImpl.tokenCallback = callback
        val intent = IAMOAuth2SDKImpl.getInstance(context).loginIntent(context) ?: run {
            callback?.onTokenFetchFailed(IAMErrorCodes.NETWORK_ERROR)
            return
        }
        callback?.onTokenFetchInitiated()
        // NEW_TASK is needed because this context need not be an activity; getInstance stores the
        // application context.
        context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Makes [userData] the current user and hands its token to [callback]. */
    fun switchUser(userData: UserData, callback: IAMTokenCallback?) {
        val sdk = IAMOAuth2SDKImpl.getInstance(context)
        sdk.setCurrentUser(userData)
        // The token is read on IO and delivered to the callback on the main thread.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            val token = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { internalGetToken(userData, false) }
            sdk.sendTokenToApp(userData, token, callback)
        }
    }

    /**
     * The users the SSO app [packageName] shares. They come from that app's provider, which is not
     * on this device, so there are none.
     */
    fun getSSOUserFrom(packageName: String): List<UserData> = emptyList()

    /** The form ZohoUser uses for a restricted user: [showLogin] is not acted on here. */
    fun revoke(showLogin: Boolean, userData: UserData, listener: IAMOAuth2SDK.OnLogoutListener?) = revoke(userData, listener)

    fun deleteAndRemoveUser(userData: UserData) {
        // A user without a zuid has no stored data to remove.
        val zuid = userData.zuid ?: return
        DBHelper.getInstance(context)
        DBHelper.deleteUser(zuid)
        TokenHandler.oauthAccessTokenCache?.remove(zuid)
        val sdk = IAMOAuth2SDK.getInstance(context)
        // The current user is cleared only when it is the one being removed.
        if (sdk.currentUserData?.zuid == zuid) {
            sdk.setCurrentUser(null)
        }
    }

    /** Accounts in the account manager are only the SSO app's; this app keeps none there. */
    fun deleteAndRemoveUserFromAccountManager(userData: UserData?) {
        if (userData != null) deleteAndRemoveUser(userData)
    }

    fun getAccountFromAccountManager(packageName: String, email: String?): Account? =
        AccountManager.get(context).getAccountsByType(packageName).firstOrNull { it.name == email }

    /** The page that reactivates an inactive refresh token is the accounts server's; here it fails with the code. */
    fun internalPresentInactiveRefreshTokenPage(userData: UserData, iamToken: IAMToken, callback: IAMTokenCallback) {
        callback.onTokenFetchFailed(iamToken.status)
    }

    fun internalPresentUnconfirmedUserPage(context: Context, userData: UserData, iamToken: IAMToken, callback: IAMTokenCallback) {
        callback.onTokenFetchFailed(iamToken.status)
    }

    /**
     * Example: expires_in 3600 gives now + 3,600,000 ms; a missing value counts as 3600.
     */
    private fun expiryOf(json: JSONObject): Long = System.currentTimeMillis() + json.optLong("expires_in", 3600) * 1000

    /**
     * Unreached server: the network error code or NETWORK_ERROR. Reached server: its "error"
     * string mapped to a code, general_error when it names none.
     */
    private fun errorOf(reached: Boolean, json: JSONObject?, networkError: IAMErrorCodes?): IAMErrorCodes =
        if (!reached) networkError ?: IAMErrorCodes.NETWORK_ERROR
        else json?.optString("error", null).getErrorCode()

    companion object {
        private var instance: AccountsHandler? = null

        // Synchronized so concurrent first calls share one instance. Only the first call's context
        // is used, and a null context on that call throws.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): AccountsHandler =
            instance ?: AccountsHandler(context!!.applicationContext).also { instance = it }
    }
}
