/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and passes them to the ZohoVoiceSDK
 * singleton. If an SDK instance exists, the push goes straight to it. If there is no instance and
 * the push is an incoming call, ZohoVoice is started first, and the same copied data is forwarded
 * once start resolves. A new token is registered together with the package name and the installed
 * version name.
 */
package com.zoho.zdialer

import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.PushParam

public class FirebaseService : FirebaseMessagingService() {


    override fun onMessageReceived(rm: RemoteMessage) {

        // The data is copied into a HashMap so it can be passed where the SDK expects a HashMap of
        // strings.
        val params= HashMap(rm.data)
        val voiceSDKInst = ZohoVoiceSDK.getInstance()

        if(voiceSDKInst!=null)
            voiceSDKInst.onPushNotification(params as java.util.HashMap<String, String>?,false)
        else if (params["category"] == "incomingCall")
            // The SDK is not up yet: start it first, then hand over the push
            ZohoVoice.getInstance()?.start(this,true)?.then {   ZohoVoiceSDK.getInstance()?.onPushNotification(params as HashMap<String, String>?)}?.catch_ { exception ->

            }

    }

    override fun onNewToken(token: String) {

        if(ZohoVoiceSDK.getInstance()!=null)
            ZohoVoiceSDK.getInstance()?.devicePushRegUnReg(PushParam(token,packageName,getVersionName(applicationContext,packageName).toString()),true)

    }

    // Installed version name of the package, or an empty string when it can't be read
    private fun getVersionName(context: Context, packageName: String): String {
        var versionName = ""
        try {
            versionName = context.packageManager.getPackageInfo(packageName, 0)?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return versionName
    }

}
