package com.zoho.zvoicesdk.common

import android.content.Context

/** The SDK's stored values, kept in the app's "ZohoVoicePref" preferences. */
object StorageImpl {
    // The app context, set when the SDK starts.
    var context: Context? = null

    fun removeData(context: Context, key: String) {
        context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    fun getConnectedDevice(): String? =
        context?.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
            ?.getString("connectedDevice", null)
}
