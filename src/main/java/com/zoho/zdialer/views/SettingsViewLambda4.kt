/*
 * Handles two callbacks, selected by classId, and ignores its argument in both. Case 0 checks
 * whether the app is the default dialer and then either unregisters its phone account or makes
 * sure that account is registered and enabled with the system telecom service, finally storing the
 * check's result in preferences. Any other classId revokes the currently signed-in account,
 * passing a FileLock built from the logger and preferences as the callback.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.telecom.PhoneAccount
import android.telecom.TelecomManager
import androidx.compose.runtime.MutableState
import com.zoho.accounts.zohoaccounts.AccountsHandler
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.zdialer.nativedialer.ZVNativeCall
import com.zoho.zvoicesdk.common.Logger
import composebridge.`FileSystem$$ExternalSyntheticOutline2`

class SettingsViewLambda4(val context: Context, val logger: Logger, val preferences: MutableState<Boolean>, val classId: Int) : Function1<Any?, Unit> {

    override fun invoke(obj: Any?): Unit {
        when (classId) {
            0 -> {
                // The result is computed once and reused for both the branch choice and the final
                // state value.
                val defaultDialer = ZVNativeCall.isDefaultDialer(context)
                if (!defaultDialer) {
                    logger.d("Default dialer not set unregister account")
                    ZVNativeCall.checkAndUnRegister(context)
                } else {
                    logger.d("Default dialer set up phone account")
                    // Setup messages go to ZVNativeCall's own log, not to the injected logger.
                    val log = ZVNativeCall.log
                    val manager = context.getSystemService("telecom") as TelecomManager
                    val packageName = context.packageName
                    // Failures while getting the handle or registering are logged and swallowed,
                    // so preferences is still updated below.
                    try {
                        val phoneAccountHandle = ZVNativeCall.getPhoneAccountHandle(context)
                        // An already registered account is not registered again; the system screen
                        // is shown only if that account is disabled.
                        if (manager.getPhoneAccount(phoneAccountHandle) != null) {
                            log.d("Phone account already registered")
                            if (ZVNativeCall.isPhoneAccountEnabled(context)) {
                                log.d("Phone account is enabled")
                            } else {
                                ZVNativeCall.showPhoneAccount(context)
                            }
                        } else {
                            // The package name is passed as the account label, and the account
                            // accepts tel and sip URIs.
                            manager.registerPhoneAccount(
                                PhoneAccount.builder(phoneAccountHandle, packageName)
                                    .setCapabilities(2)
                                    .setSupportedUriSchemes(listOf("tel", "sip"))
                                    .setHighlightColor(context.getColor(android.R.color.holo_blue_dark))
                                    .setShortDescription("ZDialer App")
                                    .build()
                            )
                            log.d("Phone account registered successfully")
                            if (ZVNativeCall.isPhoneAccountEnabled(context)) {
                                log.d("Phone account is enabled")
                            } else {
                                log.d("Phone account is disabled, please enable it in system settings")
                                ZVNativeCall.showPhoneAccount(context)
                            }
                        }
                    } catch (e: Exception) {
                        `FileSystem$$ExternalSyntheticOutline2`.m(e, "Failed to setup phone account ", log)
                    }
                }
                // Set after the setup attempt, so it reflects the default dialer check even if
                // registration failed.
                preferences.value = defaultDialer
            }
            else -> {
                val instance = IAMOAuth2SDK.getInstance(context)
                val lock = FileLock(logger, 25, preferences)
                // The instance is assumed to be IAMOAuth2SDKImpl; any other implementation throws
                // here.
                val impl = instance as IAMOAuth2SDKImpl
                val currentUserData = IAMOAuth2SDKImpl.currentUserData
                // Without a current user nothing is revoked and the FileLock callback is never
                // invoked.
                if (currentUserData != null) {
                    AccountsHandler.getInstance(impl.mContext).revoke(currentUserData, lock)
                }
            }
        }
    }
}
