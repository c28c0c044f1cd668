package com.zoho.zvoicesdk.common

import android.content.Context

/** The SDK's stored values, kept in the app's "ZohoVoicePref" preferences. */
object StorageImpl {
    // The app context, set when the SDK starts.
    var context: Context? = null

    /**
     * Takes its own context, so it works before the SDK stores one. apply() writes asynchronously.
     */
    fun removeData(context: Context, key: String) {
        context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    /** The audio device the call last went to: its name and kind. */
    class ConnectedDevice(val name: String?, val type: String?)

    /**
     * Without a context both fields are null.
     */
    fun getConnectedDevice(): ConnectedDevice {
        val prefs = context?.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
        return ConnectedDevice(prefs?.getString("connectedDevice", null), prefs?.getString("connectedDeviceType", null))
    }
}
