/*
 * Receives Firebase data messages and dispatches on their category field. Incoming calls go to
 * ZVIncomingService as a JSON string, agent status changes go to JavaScript through
 * ZVUtilsPlugin.pushContext_init, and SMS messages raise a notification that opens MainActivity;
 * other categories are only logged. buildNotification builds the incoming-call notification, whose
 * answer, decline and screen actions lead back to MainActivity or CallNotificationReceiver.
 * notificationInvitecheck pushes a check event to JavaScript, optionally after a delay. Any
 * exception while handling a message is caught and logged with the raw data.
 */
package com.zoho.zvutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zoho.zvutils.host.MainActivity;
import com.zoho.zdialer.R;
import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import java.util.Map;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseService extends FirebaseMessagingService {

    public static  int zvNotificationId = 255;
    private static final String TAG = "FirebaseService";
    /**
     * Name of the incoming-call channel shown in system settings; the channel id is CHANNEL_ID.
     */
    private String channelName = "Zdialer Incoming Call";
    private static final String CHANNEL_ID = "ZohoVoiceIncomingChannel";
    private boolean showIncallNotification = true;
    public static RemoteViews contentView;
    /**
     * Single id shared by both incoming-call notification variants, so a new call's notification
     * replaces the previous one rather than stacking.
     */
    public static final int NOTIFY_ID = 1001;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Logger.v(TAG,"onMessageReceived getData = "+remoteMessage.getData());
        try {
            Map<String, String> remote = remoteMessage.getData();
            // The string map becomes a JSONObject; a message without a category key makes get
            // throw, which the outer catch logs.
            JSONObject notification = new JSONObject(remote);
            if(notification.get("category").equals("incomingCall")){
                // check the incoming call
                if(!isNetworkIdle()){
                    Logger.v(TAG,"Call ignored due to network call is active.");
                    return ;
                }
                Intent intent = new Intent(FirebaseService.this, ZVIncomingService.class);
                intent.putExtra("data", notification.toString());
                intent.putExtra("action", "init");
                startService(intent);

            }else if(notification.get("category").equals("agentOnlineStatus")){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "onlineStatus");
                        // The original payload is nested as an object under data, not as a string.
                        jsonObject.put("data", notification);

                    } catch (Exception e) {
                        Logger.e(TAG, e.getLocalizedMessage());
                    }
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                    pluginResult.setKeepCallback(true);
                    ZVUtilsPlugin.pushContext_init.sendPluginResult(pluginResult);

            }
            else if(notification.get("category").equals("credit")){
                // These categories get no handling here beyond a log line.
                Logger.v(TAG,"push credit");
            }else if(notification.get("category").equals("missed")){

                Logger.v(TAG,"push missed");
            }else if(notification.get("category").equals("mobileBanner")){

                Logger.v(TAG,"push banner");
            }else if(notification.get("category").equals("sms")) {

                Intent newIntent = new Intent(FirebaseService.this, MainActivity.class);
                newIntent.putExtra("additionalData", notification.toString());
                // CLEAR_TOP brings an existing MainActivity forward and clears activities above
                // it, instead of stacking another copy.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The request code matches this SMS notification's id, so each SMS notification keeps
                // its own PendingIntent and extras.
                PendingIntent resultPendingIntent = PendingIntent.getActivity( FirebaseService.this, notification.hashCode(), newIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );
                NotificationManager notimanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist only from API 26; the sound is cleared so the SMS channel posts
                // silently.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ApiHelper.initChannelApi();
                    NotificationChannel newch = ApiHelper.newNotificationChannel("ZDialerIncomingSmsChannel", "Dialer Incoming sms Channel", NotificationManager.IMPORTANCE_HIGH);
                    newch.setSound(null,null);
                    notimanager.createNotificationChannel(newch);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ZDialerIncomingSmsChannel");
                // customerNumber is required: if it is missing, getString throws and no
                // notification is posted. Embedded double quotes are stripped, so a value stored
                // as "abc" with quotes becomes abc.
                builder.setContentTitle("Incoming SMS From "+ notification.getString("customerNumber").replace("\"",""));
                builder.setSmallIcon(R.drawable.ic_zdialer);
                builder.setAutoCancel(true);
                builder.setContentIntent(resultPendingIntent);

                // Body text comes only from a notification payload in the message; a data-only
                // message shows just the title.
                if(remoteMessage.getNotification()!=null)
                    builder.setContentText(remoteMessage.getNotification().getBody());

                notimanager.notify(notification.hashCode(), builder.build());
            }else{
                Logger.e(TAG,"FCM other Messages "+notification);
            }

        }catch (Exception e){
            Logger.e(TAG,e.getLocalizedMessage()+" Exception remote = "+remoteMessage.getData().toString());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    /**
     * True only for CALL_STATE_IDLE; ringing and off-hook both count as busy.
     */
    private boolean isNetworkIdle(){
        TelephonyManager manager = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE));
        return  manager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Runs notificationInvitecheck on the main thread 15000 ms (15 seconds) later, with the same
     * data object.
     */
    public void postdelayfunc(JSONObject checkdata){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationInvitecheck(checkdata);
            }
        }, 15000);
    }

    public void notificationInvitecheck(JSONObject data){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "notificationinvitecheck");
            jsonObject.put("data", data);

        } catch (Exception e) {
            Logger.v("CallNotificationReceiver",e.getLocalizedMessage());
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
        pluginResult.setKeepCallback(true);
        // Without the callback the check result is dropped, and only a log line records it.
        if(ZVUtilsPlugin.pushContext_init!=null){
            ZVUtilsPlugin.pushContext_init.sendPluginResult(pluginResult);
        }else{
            Logger.v("CallNotificationReceiver", "notificationInvitecheck pushContext_init NULL");
        }
    }

    /**
     * Each PendingIntent below carries the full payload plus its own type, so the receiver or
     * activity can tell answer, decline and screen taps apart.
     */
    public void buildNotification(JSONObject remoteMessage){
        Logger.v(TAG,"build notification called");
        NotificationManager notimanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String notificationData = remoteMessage.toString();
        Logger.v(TAG,"buildNotification -> callUUId = "+notificationData);

        Intent newIntent = new Intent(FirebaseService.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newIntent.putExtra("data", notificationData);
        newIntent.putExtra("callId", remoteMessage.optString("callId"));
        newIntent.putExtra("type", "answer");
        newIntent.setAction("RECEIVE_CALL");


        // CallNotificationReceiver reads only type and data, taking the callId from the JSON in
        // data; this broadcast drives its decline branch.
        Intent rejectIntent = new Intent(this, CallNotificationReceiver.class);
        rejectIntent.putExtra("data",notificationData);
        rejectIntent.putExtra("type","decline");
        rejectIntent.putExtra("callId",remoteMessage.optString("callId"));
        rejectIntent.setAction("CANCEL_CALL");

        // Tapping the body, or the full-screen launch, opens MainActivity with type fcmmessage and
        // fromFCM set, unlike the answer intent.
        Intent screenCall = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        screenCall.putExtra("data", notificationData);
        screenCall.putExtra("type", "fcmmessage");
        screenCall.putExtra("callId", remoteMessage.optString("callId"));
        screenCall.putExtra("fromFCM",true);
        screenCall.setAction("SCREEN_CALL");

        // Distinct request codes 1501 to 1503 keep the three PendingIntents separate.
        // UPDATE_CURRENT replaces their extras with the newest call's payload on every rebuild.
        PendingIntent resultPendingIntent = PendingIntent.getActivity( getApplicationContext(), 1501, newIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );
        PendingIntent rpbroadcast = PendingIntent.getBroadcast( getApplicationContext(), 1502, rejectIntent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT );
        PendingIntent screencallpend = PendingIntent.getActivity( getApplicationContext(), 1503, screenCall, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiHelper.initChannelApi();
            NotificationChannel newch = ApiHelper.newNotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            // The channel's own sound is cleared, so posting this notification plays none.
            newch.setSound(null,null);
            notimanager.createNotificationChannel(newch);
        }

        // Unknown stays as the displayed name when callerName is absent; a present name has its
        // double quotes stripped.
        String callername ="Unknown";
        try{
            callername = remoteMessage.getString("callerName").replace("\"","");
        }catch (JSONException e){
            Logger.e(TAG," Exception remote contenttext = "+e.getLocalizedMessage());
        }

        // API 31 and later use the platform CallStyle, where decline and answer become the system
        // call buttons; older levels add the same two PendingIntents as plain actions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            Notification.Builder clbuilder = ApiHelper.newNotificationBuilder(this, CHANNEL_ID);
            clbuilder.setSmallIcon(R.drawable.ic_zdialer);
            clbuilder.setContentTitle("ZDialer Incoming call");
            clbuilder.setContentText(callername);
            clbuilder.setWhen(System.currentTimeMillis());
            clbuilder.setShowWhen(true);
            clbuilder.setContentIntent(screencallpend);
            clbuilder.setFullScreenIntent(screencallpend, true);
            clbuilder.setCategory(Notification.CATEGORY_CALL);
            clbuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            clbuilder.setOngoing(true);
            Notification.CallStyle callStyle = Notification.CallStyle.forIncomingCall(
                    ApiHelper.newPersonBuilder().setName(callername).build(),
                    rpbroadcast,
                    resultPendingIntent
            ).setIsVideo(false);
            clbuilder.setStyle(callStyle);

            // Immediate foreground-service display is requested only when the plugin is active and
            // the screen is unlocked; otherwise the default behavior applies.
            if(ZVUtilsPlugin.isActive() && !ZVUtilsPlugin.getInstance().isScreenLocked())
                clbuilder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            notimanager.notify(NOTIFY_ID, clbuilder.build());
        }else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_zdialer);
            builder.setContentTitle("ZDialer Incoming call");
            builder.setContentText(callername);
            builder.setWhen(System.currentTimeMillis());
            builder.setShowWhen(true);
            builder.setContentIntent(screencallpend);
            builder.setFullScreenIntent(screencallpend, true);
            // Priority is what pre-O devices use in place of channel importance; this branch also
            // runs on API 26 through 30, where the channel applies.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory(Notification.CATEGORY_CALL);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setOngoing(true);

            builder.addAction(R.drawable.callanswer_btn, "Answer", resultPendingIntent);
            builder.addAction(R.drawable.callend_btn, "Decline", rpbroadcast);

            notimanager.notify(NOTIFY_ID, builder.build());
        }
    }

    private void sendNotification(JSONObject remoteMessage) {
    }
}
