/*
 * Confirms the device lock-screen credential before signing a stored user back in, and falls back
 * to the SSO login screen when the device has no secure lock. onCreate resolves the user from the
 * "mzuid" extra, and onPostCreate decides which path to take. onActivityResult then completes the
 * credential path by logging in or reporting a cancel. Every outcome reports through the shared
 * static IAMOAuth2SDKImpl.tokenCallback and finishes the activity.
 */
package com.zoho.accounts.zohoaccounts.utils

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.accounts.zohoaccounts.R
import com.zoho.accounts.zohoaccounts.UserData

/**
 * Tags the credential-confirmation request so onActivityResult can tell its result from other
 * results delivered to this activity.
 */
private const val REQUEST_CODE_DEVICE_CREDENTIALS = 1324

class BiometricFallbackVerificationActivity : AppCompatActivity() {

    lateinit var iamoAuth2SDKImpl: IAMOAuth2SDKImpl
    var userData: UserData? = null

    /**
     * Only the credential request is handled here: RESULT_OK logs the user in, and any other code,
     * such as backing out of the lock screen, is reported as user_cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_DEVICE_CREDENTIALS) {
            if (resultCode == Activity.RESULT_OK) {
                // userData is non-null here because onPostCreate finishes early when it is null,
                // before any credential request is started.
                iamoAuth2SDKImpl.loginUser(userData!!, IAMOAuth2SDKImpl.tokenCallback)
                finish()
            } else {
                IAMOAuth2SDKImpl.tokenCallback?.onTokenFetchFailed(IAMErrorCodes.user_cancelled)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iamoAuth2SDKImpl = IAMOAuth2SDKImpl.getInstance(this)
        // getUser may return null, for example when the extra is missing; onPostCreate checks for
        // this before any other work.
        userData = IAMOAuth2SDKImpl.getUser(intent.getStringExtra("mzuid"))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // With no user there is nothing to verify, so the failure is reported as no_user and no
        // lock screen or login screen is shown.
        if (userData == null) {
            IAMOAuth2SDKImpl.tokenCallback?.onTokenFetchFailed(IAMErrorCodes.no_user)
            finish()
            return
        }

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Built before the branch because both fallback paths below present the login screen with
        // this model.
        val ziamLoginModel = iamoAuth2SDKImpl.buildSsoFallbackLoginModel(userData!!)

        if (keyguardManager.isDeviceSecure) {
            val intent = keyguardManager.createConfirmDeviceCredentialIntent(getString(R.string.zia_biometric_auth_title), getString(R.string.zia_biometric_auth_header))
            // Android returns null from createConfirmDeviceCredentialIntent when no secure lock
            // screen is set, so this case also falls through to the login screen.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE_DEVICE_CREDENTIALS)
            } else {
                iamoAuth2SDKImpl.internalPresentLoginScreen(this, IAMOAuth2SDKImpl.tokenCallback!!, ziamLoginModel)
                finish()
            }
        } else {
            iamoAuth2SDKImpl.internalPresentLoginScreen(this, IAMOAuth2SDKImpl.tokenCallback!!, ziamLoginModel)
            finish()
        }
    }
}
