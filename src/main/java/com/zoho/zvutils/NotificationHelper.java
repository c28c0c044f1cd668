/*
 * Builds the system notifications for an incoming call and for an ongoing call, and registers the
 * two channels they post to. On Android 8 and later, createChannel must run before these
 * notifications are shown. Neither show method posts anything: each builds and returns a
 * Notification, and the caller posts it or hands it to a foreground service. Each notification
 * carries PendingIntents. Tapping it or its full-screen launch opens MainActivity with the raw
 * call JSON in the "data" extra. Decline and hangup go as broadcasts to CallNotificationReceiver.
 * getCallerText pulls the display name out of that same JSON.
 */
package com.zoho.zvutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zoho.zvutils.host.MainActivity;
import com.zoho.zdialer.R;
import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    /**
     * These ids must match in createChannel and in the builders below; on Android 8 and later a
     * notification posted to a channel id that was never created is not shown.
     */
    private static final String INCOMING_CHANNEL_ID = "zv_incoming_channel_id";
    private static final String ONGOING_CHANNEL_ID = "zv_ongoing_channel_id";

    /**
     * Static, so one value is shared across the whole process; the setters below simply overwrite
     * it.
     */
    public static Boolean isZVIncomingService = false;
    public static Boolean isZVOnCallService = false;
    /**
     * The id that clearNotification cancels; it removes only a notification that was posted under
     * this id with no tag.
     */
    public static final int NOTIFY_ID = 1500;

    public static void setZVIncomingService(Boolean value) {
        isZVIncomingService = value;
    }

    public static void setZVOnCallService(Boolean value) {
        isZVOnCallService = value;
    }

    public static NotificationManager getNM(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void clearNotification(Context context) {
        getNM(context).cancel(NOTIFY_ID);
    }

    public static void createChannel(Context context) {
        // Channels exist only from API 26; on older releases the NotificationCompat branches use
        // builder priority in place of channel importance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel incomingCallChannel = new NotificationChannel(
                INCOMING_CHANNEL_ID,
                "Incoming Call Notification",
                NotificationManager.IMPORTANCE_HIGH
        );
        incomingCallChannel.setDescription("Enabling this will send you alerts about incoming calls.");
        incomingCallChannel.enableVibration(true);
        incomingCallChannel.setShowBadge(true);
        // Passing a null sound makes the channel silent, so any ringtone has to be played
        // elsewhere; vibration stays on.
        incomingCallChannel.setSound(null, null);
        incomingCallChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        incomingCallChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

        NotificationChannel ongoingCallChannel = new NotificationChannel(
                ONGOING_CHANNEL_ID,
                "Ongoing Call Notification",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        ongoingCallChannel.setDescription("Enabling this will send you alerts about ongoing calls.");
        ongoingCallChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        ongoingCallChannel.setShowBadge(false);
        ongoingCallChannel.setSound(null, null);
        ongoingCallChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);

        List<NotificationChannel> channelList = Arrays.asList(incomingCallChannel, ongoingCallChannel);

        // If a channel with the same id already exists, the system keeps the user's settings for
        // it, so later changes to importance or sound here do not reach existing installs.
        getNM(context).createNotificationChannels(channelList);
    }

    /**
     * Intent extras are not part of PendingIntent identity. Two calls with the same requestCode
     * therefore share one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with those of
     * the latest call. The extra key here is "action", whereas the show methods use "type".
     */
    public static PendingIntent buildCallIntent(Context context, Integer requestCode, String type, String data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action", type);
        intent.putExtra("data", data);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Returns the first non-empty value of callerName (with double quotes removed), callerNumber,
     * name or number; missing keys read as "". Example: {"callerName":"","callerNumber":"555"}
     * gives "555". Unparsable input is logged and gives "".
     */
    public static String getCallerText(String json) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = jsonObject.optString("callerName")
                    .replace("\"", "");
            if (result.isEmpty()) {
                result = jsonObject.optString("callerNumber");
            }
            if (result.isEmpty()) {
                result = jsonObject.optString("name");
            }
            if (result.isEmpty()) {
                result = jsonObject.optString("number");
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Request codes 501 to 503 are fixed, so every call updates the same three PendingIntents.
     * Only the data of the most recent incoming notification is delivered by its buttons.
     */
    public static Notification showIncomingNotification(Context context, String data) {
        Logger.v(TAG, "showIncomingNotification " + data);
        Notification notification = null;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent answerIntent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                );
        answerIntent.putExtra("data", data);
        answerIntent.putExtra("type", "answer");
        // The answer intent is marked fromFCM only when the plugin is inactive, while the screen
        // intent below always carries it.
        if(!ZVUtilsPlugin.isActive()) {
            answerIntent.putExtra("fromFCM", true);
        }
        // The action string is part of intent identity, which keeps this answer intent separate
        // from the screen intent even though both target MainActivity.
        answerIntent.setAction("RECEIVE_CALL");

        Intent declineIntent = new Intent(context, CallNotificationReceiver.class);
        declineIntent.putExtra("data", data);
        declineIntent.putExtra("type", "decline");
        declineIntent.setAction("CANCEL_CALL");

        Intent incomingIntent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                );
        incomingIntent.putExtra("data", data);
        incomingIntent.putExtra("type", "fcmmessage");
        incomingIntent.putExtra("fromFCM", true);
        incomingIntent.setAction("SCREEN_CALL");

        PendingIntent pendingAnswerIntent = PendingIntent.getActivity(
                context, 501, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent pendingDeclineIntent = PendingIntent.getBroadcast(
                context, 502, declineIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent pendingIncomingIntent = PendingIntent.getActivity(
                context, 503, incomingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, INCOMING_CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_zdialer);
            builder.setContentTitle("ZDialer Incoming call");
            builder.setContentText("call from " + getCallerText(data));
            builder.setWhen(System.currentTimeMillis());
            builder.setShowWhen(true);
            builder.setContentIntent(pendingIncomingIntent);
            // The same PendingIntent serves both as the tap target and as the full-screen launch
            // used while the device is locked.
            builder.setFullScreenIntent(pendingIncomingIntent, true);
            builder.setCategory(Notification.CATEGORY_CALL);
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setOngoing(true);
            // CallStyle exists only from API 31; older releases fall back to two plain actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ZVUtilsPlugin.isActive()) {
                    // Asks that the notification be shown at once when it backs a foreground
                    // service, rather than after the possible delay; this happens only while the
                    // plugin is active.
                    builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
                }
                // forIncomingCall takes the decline intent before the answer intent.
                builder.setStyle(Notification.CallStyle.forIncomingCall(new Person.Builder().setName(getCallerText(data)).build(), pendingDeclineIntent, pendingAnswerIntent).setIsVideo(false));
            } else {
                builder.addAction(R.drawable.callanswer_btn, "Answer", pendingAnswerIntent);
                builder.addAction(R.drawable.callend_btn, "Decline", pendingDeclineIntent);
            }
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, INCOMING_CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_zdialer);
            builder.setContentTitle("ZDialer Incoming call");
            builder.setContentText("call from " + getCallerText(data));
            builder.setWhen(System.currentTimeMillis());
            builder.setShowWhen(true);
            builder.setContentIntent(pendingIncomingIntent);
            builder.setFullScreenIntent(pendingIncomingIntent, true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setOngoing(true);
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.addAction(R.drawable.callanswer_btn, "Answer", pendingAnswerIntent);
            builder.addAction(R.drawable.callend_btn, "Decline", pendingDeclineIntent);
            notification = builder.build();
        }
        return notification;
    }

    /**
     * Request codes 504 and 505 differ from the incoming set, so this notification's intents do
     * not overwrite the incoming ones. HANGUP_CALL differs from CANCEL_CALL, which lets the
     * receiver tell a hangup from a decline even though both carry type "decline".
     */
    public static Notification showOnGoingNotification(Context context, String data) {
        Logger.v(TAG, "showOnGoingNotification " + data);
        Notification notification = null;

        Intent declineIntent = new Intent(context, CallNotificationReceiver.class);
        declineIntent.putExtra("data", data);
        declineIntent.putExtra("type", "decline");
        declineIntent.setAction("HANGUP_CALL");

        Intent onGoingIntent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Unlike the incoming screen intent, this one carries no fromFCM extra.
        onGoingIntent.putExtra("data", data);
        onGoingIntent.putExtra("type", "fcmmessage");
        onGoingIntent.setAction("SCREEN_CALL");

        PendingIntent pendingDeclineIntent = PendingIntent.getBroadcast(
                context, 504, declineIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent pendingonGoingIntent = PendingIntent.getActivity(
                context, 505, onGoingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, ONGOING_CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_zdialer);
            builder.setContentTitle("Zoho Voice Call");
            builder.setContentText("call from " + getCallerText(data));
            builder.setWhen(System.currentTimeMillis());
            builder.setShowWhen(true);
            // Tapping the notification's content dismisses it.
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingonGoingIntent);
            builder.setCategory(Notification.CATEGORY_CALL);
            builder.setFullScreenIntent(pendingonGoingIntent, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Unlike the incoming notification, this one asks for immediate display whether or
                // not the plugin is active.
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
                builder.setStyle(Notification.CallStyle.forOngoingCall(new Person.Builder().setName(getCallerText(data)).build(), pendingDeclineIntent).setIsVideo(false));
            } else {
                // Before API 31 there is no CallStyle, so a single Hangup action stands in for its
                // end-call button.
                builder.addAction(R.drawable.callend_btn, "Hangup", pendingDeclineIntent);
            }
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ONGOING_CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_zdialer);
            builder.setContentTitle("Zoho Voice Call");
            builder.setContentText("call from " + getCallerText(data));
            builder.setWhen(System.currentTimeMillis());
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(pendingonGoingIntent);
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setOngoing(true);
            builder.setShowWhen(true);
            builder.setAutoCancel(true);
            builder.addAction(R.drawable.callend_btn, "Hangup", pendingDeclineIntent);
            notification = builder.build();
        }
        return notification;
    }
}
