/*
 * Adapts one IAMTokenCallback to two login flows, and the untyped fields are cast per branch. For
 * kind 0, callback, userData and outer must be an IAMTokenCallback, UserData and IAMOAuth2SDKImpl;
 * otherwise they must be a Function0, AppCompatActivity and MutableState<Boolean>.
 */
package com.zoho.accounts.zohoaccounts

import android.content.Context
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

/**
 * Kind 0 wraps the caller's token callback for a login; any other kind reports the result
 * of a login started from a screen (success runs [callback], failure resets [outer] and shows a toast).
 */
class `IAMOAuth2SDKImpl$loginUser$1`(val callback: Any?, val userData: Any?, val outer: Any?, val kind: Int): IAMTokenCallback() {

    override fun onTokenFetchComplete(token: IAMToken?) {
        when (kind) {
            0 -> {
                val sdkImpl = outer as IAMOAuth2SDKImpl
                val context: Context = sdkImpl.mContext
                val user = userData as UserData
                val isSSOAccount = user.isSSOAccount
                val zuid = user.zuid
                // For an SSO account the stored row is marked signed in before the result is
                // forwarded. If find returns null nothing is updated, yet setCurrentUser still
                // runs with whatever DBHelper.getUser returns.
                if (isSSOAccount) {
                    DBHelper.getInstance(context)
                    val userTable = DBHelper.mDb.userDao().find(zuid)
                    if (userTable != null) {
                        userTable.signedIn = 1
                        DBHelper.mDb.userDao().update(userTable)
                    }
                    DBHelper.getInstance(context)
                    sdkImpl.setCurrentUser(DBHelper.getUser(zuid))
                }
                (callback as IAMTokenCallback?)?.onTokenFetchComplete(token)
            }
            else -> (callback as Function0<*>).invoke()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
        // The state is reset to false, then the error's description is shown, or Login Failed when
        // the code or its description is null.
        when (kind) {
            0 -> (callback as IAMTokenCallback?)?.onTokenFetchFailed(errorCode)
            else -> {
                (outer as MutableState<Boolean>).value = false
                val activity = userData as AppCompatActivity
                val description = errorCode?.description ?: "Login Failed"
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onTokenFetchInitiated() {
        // Only kind 0 forwards the start notice.
        when (kind) {
            0 -> (callback as IAMTokenCallback?)?.onTokenFetchInitiated()
            else -> {}
        }
    }
}
