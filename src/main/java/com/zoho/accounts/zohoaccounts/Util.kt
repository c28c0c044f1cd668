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
        // apply() writes in the background; a read right after still sees the new value in memory.
        getStoredPref(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getFromStoredPref(context: Context?, key: String): String? = context?.let { getStoredPref(it).getString(key, null) }

    /** The pairs of a stored "key=value&key=value" string (an empty map for none). */
    @JvmStatic
    fun getParamMap(params: String?): Map<String, String?> =
        params?.split("&")?.filter { it.isNotEmpty() }?.associate {
            // Splits at the first '=' only. Example: "a=1&b=x=y&c" gives a→"1", b→"x=y" and
            // c→null; for a repeated key the last one wins.
            val pair = it.split("=", limit = 2)
            pair[0] to pair.getOrNull(1)
        } ?: emptyMap()

    /** This app is not the accounts app that keeps the SSO accounts. */
    @JvmStatic
    fun isOneAuth(context: Context): Boolean = context.packageName == IAMConfig.getInstance().ssoPackageName
}
