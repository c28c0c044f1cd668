package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.ktor.http.appVersion
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IAMOAuth2SDKImpl : InternalIAMOAuth2SDK {
    lateinit var mContext: Context

    /**
     * Every callback is empty, so token results passed here are ignored.
     */
    class CreateTempTokenCallBack : TokenCallback() {
        override fun onTokenFetchInitiated() {
        }

        override fun onTokenFetchComplete(iamToken: IAMToken?) {
        }

        override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
        }
    }

    suspend fun fetchCheckAndLogoutToken(
        accountsHandler: AccountsHandler, userData: UserData, renewAccessToken: Boolean
    ): IAMToken? {
        return accountsHandler.internalGetToken(userData, renewAccessToken)
    }

    inner class InitThread : Thread() {
        override fun run() {
            val context = mContext
            try {
                // The library loads first; without it the database, restriction and key steps
                // below still run, as none of them needs it.
                System.loadLibrary("native-iam-lib")
            } catch (ule: UnsatisfiedLinkError) {
                // native library unavailable
            }
            DBHelper.getInstance(context)
            refreshRestrictions()
            CryptoUtil.generateKeys(context)
        }
    }

    // Renews the current user's token on the IO dispatcher and hands it to the app on the main thread.
    private suspend fun handleRedirection() {
        val iamTokenResp = withContext(Dispatchers.IO) {
            val accountsHandler = AccountsHandler.getInstance(mContext)
            accountsHandler.internalGetToken(currentUserData!!, true)
        }
        // The token is delivered on the main thread after the network work finishes.
        withContext(Dispatchers.Main) {
            sendTokenToApp(currentUserData, iamTokenResp, tokenCallback)
        }
    }

    override fun isUserSignedIn(): Boolean = IAMOAuth2SDKImpl.currentUserData != null

    override fun getCurrentUserData(): UserData? = IAMOAuth2SDKImpl.currentUserData

    override fun getUser(zuid: String?): UserData? {
        DBHelper.getInstance(mContext)
        return if (zuid == null) null else DBHelper.getUser(zuid)
    }

    /** Makes [userData] the current user (null signs the current one out of the SDK). */
    override fun setCurrentUser(userData: UserData?) {
        IAMOAuth2SDKImpl.currentUserData = userData
        Util.setIntoStoredPref(mContext, "cur_zuid", userData?.zuid ?: "")
    }

    override fun getCurrentRedirection(): Boolean = Util.getStoredPref(mContext).getBoolean("current_redirection", false)

    override fun setCurrentRedirection(currentRedirection: Boolean) {
        Util.getStoredPref(mContext).edit().putBoolean("current_redirection", currentRedirection).apply()
    }

    /** Sets the scopes and runs the set-up thread (whose native library is missing here; the set-up runs without it). */
    override fun init(scopes: String, appName: String?) {
        IAMConfig.getInstance().initScopes = scopes
        InitThread().start()
    }

    override fun getToken(callback: IAMTokenCallback) {
        val zuid = IAMOAuth2SDKImpl.currentUserData?.zuid
        DBHelper.getInstance(mContext)
        val user = zuid?.let { DBHelper.mDb.userDao().find(it) }
        if (user == null) {
            callback.onTokenFetchFailed(IAMErrorCodes.no_user)
            return
        }
        ZohoUser(user, DBHelper.mDb.tokenDao().getAll()).getToken(mContext, callback)
    }

    override fun presentAccountChooser(activity: Activity, callback: IAMTokenCallback) {
        if (activity is androidx.fragment.app.FragmentActivity) {
            KotlinAccountChooser(activity, callback, HashMap()).present(activity.supportFragmentManager)
        } else {
            presentLoginScreen(activity, callback)
        }
    }

    /** The app's sign-in: the account chooser when users are stored, else the sign-in page. */
    fun internalPresentAccountChooser(activity: Activity, callback: IAMTokenCallback) {
        DBHelper.getInstance(mContext)
        if (DBHelper.getAllUsers().isEmpty()) presentLoginScreen(activity, callback) else presentAccountChooser(activity, callback)
    }

    override fun logoutAndRemoveCurrentUser(listener: IAMOAuth2SDK.OnLogoutListener?) {
        val user = IAMOAuth2SDKImpl.currentUserData
        if (user == null) {
            listener?.onLogoutFailed()
            return
        }
        AccountsHandler.getInstance(mContext).revoke(user, listener)
    }

    /** A fresh state for the sign-in page; the redirect must bring it back. */
    override fun setAndGetStateForRedirection(context: Context, urlFor: Int): String {
        val state = UUID.randomUUID().toString()
        Util.setIntoStoredPref(context, "redirection_state", state)
        return state
    }

    /** The sign-in page's activity while it is open (it registers itself in onCreate). */
    var chromeTabActivity: ChromeTabActivity? = null

    /** Opens the accounts server's sign-in page in ChromeTabActivity; the redirect ends in [handleRedirection]. */
    override fun presentLoginScreen(activity: Activity, callback: IAMTokenCallback) {
        tokenCallback = callback
        val intent = loginIntent(activity)
        if (intent == null) {
            callback.onTokenFetchFailed(IAMErrorCodes.NETWORK_ERROR)
            return
        }
        callback.onTokenFetchInitiated()
        activity.startActivity(intent)
    }

    /**
     * The form the SDK's screens use; [showPrivacyPolicy] asks for the privacy notice first, which
     * this build does not show, so the page opens directly.
     */
    fun presentLoginScreen(activity: Activity, callback: IAMTokenCallback, showPrivacyPolicy: Boolean) =
        presentLoginScreen(activity, callback)

    /** The login for a known user whose device check fell back to the sign-in page: that user's email. */
    fun buildSsoFallbackLoginModel(userData: UserData): HashMap<String, String?> = hashMapOf("login_id" to userData.email)

    /** Opens the sign-in page with the login model's parameters (such as login_id) added. */
    fun internalPresentLoginScreen(activity: Activity, callback: IAMTokenCallback, loginModel: Map<String, String?>) {
        tokenCallback = callback
        val intent = loginIntent(activity)
        if (intent == null) {
            callback.onTokenFetchFailed(IAMErrorCodes.NETWORK_ERROR)
            return
        }
        val url = Uri.parse(intent.getStringExtra("com.zoho.accounts.url")).appendParamMap(loginModel)
        callback.onTokenFetchInitiated()
        activity.startActivity(intent.putExtra("com.zoho.accounts.url", url.toString()))
    }

    /** Signs a stored user in again (after the device check): it becomes current and its token goes to [callback]. */
    fun loginUser(userData: UserData, callback: IAMTokenCallback?) {
        AccountsHandler.getInstance(mContext).switchUser(userData, callback)
    }

    /** The intent that opens the sign-in page, or null when no accounts server is set. */
    fun loginIntent(context: Context): Intent? {
        val config = IAMConfig.getInstance()
        val base = config.accountsBaseURL ?: return null
        val url = Uri.parse("$base/oauth/v2/auth").buildUpon()
            .appendQueryParameter("client_id", config.cid)
            .appendQueryParameter("scope", config.initScopes)
            .appendQueryParameter("redirect_uri", config.redirectUrl)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("access_type", "offline")
            .build().toString()
        return Intent().setClassName(context, "com.zoho.accounts.zohoaccounts.ChromeTabActivity")
            .putExtra("com.zoho.accounts.url", url)
            .putExtra("com.zoho.accounts.url_for", 0)
    }

    /**
     * The redirect from the sign-in page: closes the page's activity (the user did not cancel), checks
     * its state, trades the code for tokens, stores the user, then hands the user's token to the app's
     * callback on the main thread.
     */
    override fun handleRedirection(activity: Activity) {
        val uri = activity.intent?.data
        activity.finish()
        chromeTabActivity?.let {
            it.isUserClosing = false
            it.finish()
        }
        setCurrentRedirection(false)
        val callback = tokenCallback
        val state = Util.getFromStoredPref(mContext, "redirection_state")
        val error = uri?.getQueryParameter("error")
        val code = uri?.getQueryParameter("code")
        if (uri == null || error != null || code == null || state == null || state != uri.getQueryParameter("state")) {
            callback?.onTokenFetchFailed(if (error != null) error.getErrorCode() else IAMErrorCodes.general_error)
            return
        }
        Util.setIntoStoredPref(mContext, "redirection_state", null)
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                AccountsHandler.getInstance(mContext).addUserWithCode(code, uri.getQueryParameter("location"))
            }
            if (result.status != IAMErrorCodes.OK) {
                callback?.onTokenFetchFailed(result.status)
            } else {
                handleRedirection()
            }
        }
    }

    /** The login restriction an MDM sets for the app (login_id: the one email that may sign in). */
    fun refreshRestrictions() {
        val manager = mContext.getSystemService(Context.RESTRICTIONS_SERVICE) as android.content.RestrictionsManager?
        val email = manager?.applicationRestrictions?.getString("login_id")
        val config = IAMConfig.getInstance()
        config.restrictedEmail = email
        config.isLoginRestricted = email != null
    }

    override fun sendTokenToApp(userData: UserData?, iamToken: IAMToken?, callback: IAMTokenCallback?) {
        if (iamToken?.status == IAMErrorCodes.OK) {
            callback?.onTokenFetchComplete(iamToken)
        } else {
            callback?.onTokenFetchFailed(iamToken?.status ?: IAMErrorCodes.general_error)
        }
    }

    companion object {
        private var mInstance: IAMOAuth2SDKImpl? = null
        @JvmField
        var currentUserData: UserData? = null
        private var dbHelper: DBHelper? = null

        @JvmField
        var hideDcSwitchForCurrentLogin = false

        /** Whether [email] is the signed-in current user. */
        fun isUserSignedIn(email: String?): Boolean = email != null && currentUserData?.email == email

        /**
         * The launch sync of [userData], which syncIamSession starts once the app's or the SSO kit's version differs
         * from the one last synced: the versions now synced are stored for the user's email, so the next launch finds
         * them in step.
         */
        fun launchSync(context: Context, impl: IAMOAuth2SDKImpl, iamToken: IAMToken?, userData: UserData) {
            Util.setIntoStoredPref(context, "${userData.email}_app_version", context.appVersion)
            Util.setIntoStoredPref(context, "${userData.email}_ssokit_version", "6.4.7-beta2")
        }

        /** A stored user by ZUID (null for none). */
        fun getUser(zuid: String?): UserData? = zuid?.let { DBHelper.getUser(it) }

        @JvmField
        var tokenCallback: IAMTokenCallback? = TokenEvokedCallback()

        /**
         * Synchronized so concurrent first calls create only one instance and read preferences
         * once.
         */
        @Synchronized
        fun getInstance(context: Context): IAMOAuth2SDKImpl {

            if (mInstance == null) {
                mInstance = IAMOAuth2SDKImpl()
                // Stores the application context rather than the caller's, so the process-wide
                // singleton does not keep an activity alive.
                mInstance!!.mContext = context.applicationContext
                dbHelper = DBHelper.getInstance(context)
                val sharedPreferences = context.getSharedPreferences(
                    "iamlib.properties", Context.MODE_PRIVATE
                )
                val prefCurrentZuid = sharedPreferences.getString(
                    "cur_zuid", null
                )
                // A missing or empty "cur_zuid" preference leaves no current user; otherwise the
                // user is looked up in the database by that value.
                currentUserData =
                    if (prefCurrentZuid == null || prefCurrentZuid == "") null else DBHelper.getUser(
                        prefCurrentZuid
                    )
            }
            return mInstance!!

        }
    }
}
