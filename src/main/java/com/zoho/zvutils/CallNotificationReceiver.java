/*
 * Handles notification button and delivery broadcasts for calls. It reads a type and a JSON call
 * payload from the intent extras and stops the ringtone or the incoming-call service where needed.
 * It then reports the event to the JavaScript side through the plugin's shared pushContext_init
 * callback. Results are sent only when the plugin instance and that callback both exist; otherwise
 * the event is only logged.
 */
package com.zoho.zvutils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class CallNotificationReceiver extends BroadcastReceiver {

    /**
     * Notification id cancelled after an accept or incoming event has been handed to the plugin.
     */
    public static final int NOTIFY_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras there is no type or payload, so nothing is done.
        if(intent == null ||intent.getExtras() == null)
            return;
        String action = intent.getExtras().getString("type","");
        String callId = intent.getExtras().getString("data","");
        JSONObject callJson;

        Logger.v("CallNotificationReceiver", "type = "+action+" callId = "+callId);
        // Starts as an empty object, so a payload that fails to parse still yields an empty callId
        // below. For example, data "" throws JSONException, and optString("callId") then returns
        // "".
        callJson = new JSONObject();
        try {
            callJson = new JSONObject(callId);
        }catch (JSONException e) {
            Logger.v("CallNotificationReceiver","no able to change string in to jsonobject");
        }
        Logger.v("CallNotificationReceiver", "action = "+action+" callUUID = "+callJson);
        switch (action){
            case "accept":
                // Ringing is stopped before the plugin check, so it stops even when the plugin is
                // absent.
                if(AudioManagerHelper.getInstance()!=null)
                    AudioManagerHelper.getInstance().stopRingTone();
                Logger.v("CallNotificationReceiver","call accepted");
                if(ZVUtilsPlugin.getInstance()!=null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "answer");
                        jsonObject.put("isForeGround", true);
                        jsonObject.put("callId", callJson.optString("callId"));

                    } catch (Exception e) {
                        Logger.v("CallNotificationReceiver",e.getLocalizedMessage());
                    }
                    if(ZVUtilsPlugin.pushContext_init !=null) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                        // Keeping the callback lets the same JavaScript callback receive later
                        // events instead of being closed by this result.
                        pluginResult.setKeepCallback(true);
                        ZVUtilsPlugin.pushContext_init.sendPluginResult(pluginResult);
                    }
                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(NOTIFY_ID);
                }else{
                    Logger.v("CallNotificationReceiver","ZVUtilsPlugin is null");
                }
                break;
            case "decline":
                if(AudioManagerHelper.getInstance()!=null)
                    AudioManagerHelper.getInstance().stopRingTone();
                Logger.v("CallNotificationReceiver","call decline");
                // The stop request to the incoming service is sent before, and independent of, the
                // plugin check.
                Intent serviceIntent = new Intent(context, ZVIncomingService.class);
                serviceIntent.putExtra("action","stop");
                context.startService(serviceIntent);
                if(ZVUtilsPlugin.getInstance()!=null){
                    JSONObject jsonObject= new JSONObject();
                    try{
                        jsonObject.put("type", "decline");
                        jsonObject.put("callId" , callJson.optString("callId"));
                        // The raw payload string is forwarded alongside the extracted callId.
                        jsonObject.put("data" , callId);
                    }catch (Exception e){
                        Logger.v("CallNotificationReceiver",e.getLocalizedMessage());
                    }
                    if(ZVUtilsPlugin.pushContext_init!=null) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                        pluginResult.setKeepCallback(true);
                        ZVUtilsPlugin.pushContext_init.sendPluginResult(pluginResult);
                    }
                }else{
                    Logger.v("CallNotificationReceiver","ZVUtilsPlugin is null");
                }
                break;
            case "incoming":
                Logger.v("CallNotificationReceiver","call incoming");
                if(ZVUtilsPlugin.getInstance()!=null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Reported with the same fcmmessage type and raw payload as a push
                        // message, unlike accept, which sends only the extracted callId.
                        jsonObject.put("type", "fcmmessage");
                        jsonObject.put("isForeGround", true);
                        jsonObject.put("data", callId);

                    } catch (Exception e) {
                        Logger.v("CallNotificationReceiver",e.getLocalizedMessage());
                    }
                    if(ZVUtilsPlugin.pushContext_init !=null) {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                        pluginResult.setKeepCallback(true);
                        ZVUtilsPlugin.pushContext_init.sendPluginResult(pluginResult);
                    }
                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification is cleared only on this path; when the plugin is absent it
                    // stays posted.
                    mNotificationManager.cancel(NOTIFY_ID);
                }else{
                    Logger.v("CallNotificationReceiver","ZVUtilsPlugin is null");
                }
                break;
            // Unknown types, including the empty default when no type extra is set, are only
            // logged.
            default:
                Logger.v("CallNotificationReceiver","no action "+action);
        }
    }
}
