package com.zoho.accounts.zohoaccounts

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's stored preferences (the file iamlib.properties, where the current user is kept too).
 */
object Util {
    @JvmStatic
    fun getStoredPref(context: Context): SharedPreferences =
        context.getSharedPreferences("iamlib.properties", Context.MODE_PRIVATE)

    @JvmStatic
    fun setIntoStoredPref(context: Context, key: String, value: String?) {
        getStoredPref(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getFromStoredPref(context: Context, key: String): String? = getStoredPref(context).getString(key, null)

    /** This app is not the accounts app that keeps the SSO accounts. */
    @JvmStatic
    fun isOneAuth(context: Context): Boolean = context.packageName == IAMConfig.getInstance().ssoPackageName
}
