package com.zoho.accounts.zohoaccounts

import androidx.fragment.app.FragmentActivity
import androidx.room.SharedSQLiteStatement

import com.zoho.accounts.zohoaccounts.listener.RootedDeviceDialogListener

/**
 * Rooted device dialog listener; kind 0 continues with the WeChat login, any other kind with the sign up.
 */
class `IAMOAuth2SDKImpl$presentWeChatLogin$1`(val sdkImpl: IAMOAuth2SDKImpl, val activity: FragmentActivity, val callback: SharedSQLiteStatement?, val kind: Int): RootedDeviceDialogListener {

    override fun onContinueClicked() {
        when (kind) {
            0 -> sdkImpl.internalPresentWeChatLogin(activity, callback)
            else -> sdkImpl.internalPresentSignUp(activity, callback)
        }
    }
    /**
     * For either kind, cancel reports rooted_device to the shared static callback, not to the
     * callback passed in here.
     */
    override fun onCancelClicked() {
        IAMOAuth2SDKImpl.tokenCallback?.onTokenFetchFailed(IAMErrorCodes.rooted_device)
    }
}
