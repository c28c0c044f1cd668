package com.zoho.accounts.zohoaccounts

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IAMOAuth2SDKImpl : InternalIAMOAuth2SDK {
    private lateinit var mContext: Context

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
                // The library loads first; if it throws UnsatisfiedLinkError, the database,
                // restriction and key steps below never run.
                System.loadLibrary("native-iam-lib")
                DBHelper.getInstance(context)
                refreshRestrictions()
                CryptoUtil.generateKeys(context)
            } catch (ule: UnsatisfiedLinkError) {
                // native library unavailable; setup is skipped
            }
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

    companion object {
        private var mInstance: IAMOAuth2SDKImpl? = null
        private var currentUserData: UserData? = null
        private var dbHelper: DBHelper? = null

        internal val tokenCallback = TokenEvokedCallback()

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
                    if (prefCurrentZuid == null || prefCurrentZuid == "") null else dbHelper!!.getUser(
                        prefCurrentZuid
                    )
            }
            return mInstance!!

        }
    }
}
