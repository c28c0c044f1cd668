/*
 * Groups helpers around the app's Telecom phone account and its default-dialer status.
 * getPhoneAccountHandle builds the handle from the app's ConnectionService and label, and the
 * enabled check and the unregister step both look the account up through it. Enabled status
 * combines the account's own flag with its presence in the call-capable accounts list. A system
 * settings screen can be opened so the user can switch the account on.
 */
package com.zoho.zdialer.nativedialer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.zoho.zdialer.ZConnectionService
import com.zoho.zvoicesdk.common.Logger

object ZVNativeCall {
    val log = Logger("ZVNativeCall")

    /**
     * Returns whether the handle appears among the call-capable accounts, relying on
     * PhoneAccountHandle equality of component and id. It logs every listed account, marking ours,
     * and turns any exception into false.
     */
    fun isInEnabledPhoneAccountsList(handle: PhoneAccountHandle, context: Context): Boolean {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        return try {
            val enabledAccounts = telecomManager.callCapablePhoneAccounts
            val isEnabled = enabledAccounts.contains(handle)

            log.d { "Enabled phone accounts: ${enabledAccounts.size}" }
            enabledAccounts.forEachIndexed { index, account ->
                val accountInfo = telecomManager.getPhoneAccount(account)
                val isOurAccount = account == handle
                log.d { "  $index. ${accountInfo?.label} ${if(isOurAccount) "👈 OURS" else ""}" }
            }

            log.d { if (isEnabled) "✅ Our account is in ENABLED list" else "❌ Our account NOT in enabled list" }
            isEnabled
        } catch (e: Exception) {
            log.e { "Error checking enabled phone accounts list $e" }
            false
        }
    }

    fun showPhoneAccount(context: Context){
        val intent = Intent().apply {
            // Opens the platform Telecom settings screen by explicit component name. NEW_TASK lets
            // a non-activity context start it.
            component = ComponentName("com.android.server.telecom", "com.android.server.telecom.settings.EnableAccountPreferenceActivity")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The handle id is the app label: the resolved string resource when labelRes is set, otherwise
     * nonLocalizedLabel as text. Each call builds a new but equal handle from the same context.
     */
    fun getPhoneAccountHandle(context: Context): PhoneAccountHandle {
        return PhoneAccountHandle(
            ComponentName(context, ZConnectionService::class.java),
            context.applicationContext.applicationInfo.let { appInfo ->
                if (appInfo.labelRes == 0) appInfo.nonLocalizedLabel.toString()
                else context.applicationContext.getString(appInfo.labelRes)
            }
        )
    }

    fun isPhoneAccountEnabled(context: Context): Boolean {
        val phoneAccountHandle = getPhoneAccountHandle(context)
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

        return try {
            // Check 1: PhoneAccount isEnabled property
            val phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle)
            // A null account, meaning none is registered under the handle, counts as not enabled
            // here.
            val isPropertyEnabled = phoneAccount?.isEnabled ?: false
            log.d { "PhoneAccount isEnabled property: $isPropertyEnabled" }

            // Check 2: Enabled accounts list
            val isInEnabledList = isInEnabledPhoneAccountsList(phoneAccountHandle, context)
            log.d { "In enabled accounts list: $isInEnabledList" }

            // Either check is enough; for example, property false but listed gives true.
            val isEnabled = isPropertyEnabled || isInEnabledList
            log.d { if (isEnabled) "✅ PhoneAccount is ENABLED" else "❌ PhoneAccount is DISABLED" }

            isEnabled
        } catch (e: Exception) {
            log.e {"Error checking if PhoneAccount is enabled $e"}
            false
        }
    }

    /**
     * Unregisters only when Telecom holds an account under our handle. A failed unregister is
     * logged and not rethrown.
     */
    fun checkAndUnRegister(context: Context) {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        val existingAccount = telecomManager.getPhoneAccount(getPhoneAccountHandle(context))

        if (existingAccount != null) {
            val phoneAccountHandle = getPhoneAccountHandle(context)

            try {
                telecomManager.unregisterPhoneAccount(phoneAccountHandle)
                log.v { "PhoneAccount unregistered successfully" }
            } catch (e: Exception) {
                log.e { "Failed to unregister PhoneAccount: ${e.localizedMessage}" }
            }
        } else {
            log.d { "No PhoneAccount to unregister" }
        }
    }

    /**
     * True only when the system's default dialer package is this app's own package name.
     */
    fun isDefaultDialer(context: Context): Boolean {
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        return telecomManager.defaultDialerPackage == context.packageName
    }
}
