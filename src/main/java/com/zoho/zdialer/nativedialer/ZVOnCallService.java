/*
 * A started service that shows an ongoing-call notification and runs in the foreground while a
 * call is active. onStartCommand reads an action extra. On "init" it builds the notification, with
 * a hangup broadcast to CallActionReceiver and a tap intent that opens NativeCallActivity. It
 * posts the notification under id 1500 and promotes the service to the foreground; on "stop" it
 * tears it down. The isStarted flag guards stopService, so the notification is cancelled and the
 * service stopped at most once per init, and removing the app's task also calls stopService.
 */
package com.zoho.zdialer.nativedialer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Person;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.view.DisplayCompat$$ExternalSyntheticApiModelOutline0;

import com.zoho.zdialer.R;
import com.zoho.zvoicesdk.common.Logger;

import composebridge.FileSystem$$ExternalSyntheticOutline2;
import composebridge.NotificationCompat$Builder;
import composebridge.NotificationCompat$DecoratedCustomViewStyle;

import org.webrtc.MediaCodecUtils$$ExternalSyntheticApiModelOutline0;

public final class ZVOnCallService extends Service {
    /**
     * Set on "init" and cleared by stopService; a stop request that arrives while this is false
     * only logs.
     */
    public boolean isStarted;
    public final Logger log;

    public ZVOnCallService() {
        this.log = FileSystem$$ExternalSyntheticOutline2.m(Logger.Companion, "ZVOnCallService");
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        this.log.v("onCreate");
        // The channel is created here, before any onStartCommand posts a notification to
        // ONGOING_CHANNEL_ID.
        NotificationHelper.Companion.getInstance().createNotificationChannel(this);
        NotificationHelper.Companion.getInstance();
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        this.log.v("onDestroy");
        NotificationHelper.Companion.getInstance();
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification;
        this.log.v("ZVOnCallService -> onStartCommand");
        // The system can pass a null intent when it restarts a sticky service; returning 1
        // (START_STICKY) keeps that restart behaviour.
        if (intent == null) {
            this.log.v("onStartCommand null intent");
            return 1;
        }
        // String.valueOf turns missing extras into the text "null", so a missing name shows as
        // "call from null".
        String action = String.valueOf(intent.getStringExtra("action"));
        String name = String.valueOf(intent.getStringExtra("name"));
        String number = String.valueOf(intent.getStringExtra("number"));
        String callId = String.valueOf(intent.getStringExtra("id"));
        StringBuilder sb = new StringBuilder("onStartCommand ... ");
        sb.append(action);
        System.out.println((Object) sb.toString());
        // Any action other than "init" or "stop" is ignored apart from the log lines.
        if (!action.equals("init")) {
            if (action.equals("stop")) {
                stopService();
            }
            return 1;
        }
        this.isStarted = true;
        NotificationHelper notificationHelper = NotificationHelper.Companion.getInstance();
        String channelId = notificationHelper.ONGOING_CHANNEL_ID;
        notificationHelper.log.v("showOnGoingNotification ".concat(name));
        String contentText = "call from ".concat(name);
        Intent hangupIntent = new Intent(this, CallActionReceiver.class);
        // The hangup intent stores the id under "call_id", which matches CallActionReceiver's
        // HANGUP_CALL branch rather than its "id" lookup.
        hangupIntent.putExtra("call_id", callId);
        hangupIntent.putExtra("type", "decline");
        hangupIntent.setAction("HANGUP_CALL");
        Intent screenIntent = new Intent(this, NativeCallActivity.class);
        screenIntent.setFlags(809500672);
        screenIntent.putExtra("name", name);
        screenIntent.putExtra("number", number);
        screenIntent.putExtra("state", "active");
        screenIntent.putExtra("call_id", callId);
        screenIntent.putExtra("type", "nativeCall");
        screenIntent.setAction("SCREEN_CALL");
        // Request codes 504 and 505 keep the two PendingIntents apart. FLAG_UPDATE_CURRENT
        // replaces the extras of an earlier pending intent with the same code, so the newest call
        // id wins.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 504, hangupIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent activity = PendingIntent.getActivity(this, 505, screenIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // API 26 and above use the platform builder with the channel id; older versions go through
        // the compat builder.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder builder = new Notification.Builder(this, channelId).setSmallIcon(R.drawable.ic_zdialer)
                    .setContentTitle("Zoho Voice Call").setContentText(contentText)
                    .setWhen(System.currentTimeMillis()).setShowWhen(true).setAutoCancel(true)
                    .setContentIntent(activity).setCategory("call");
            // From API 31 the notification uses an ongoing CallStyle with the caller as a Person,
            // the hangup intent, and a full-screen intent to the call screen. Below that, the
            // caller name replaces the title and a plain Hangup action is added.
            if (Build.VERSION.SDK_INT >= 31) {
                Person person = new Person.Builder().setName(name).build();
                DisplayCompat$$ExternalSyntheticApiModelOutline0.m(builder);
                builder.setFullScreenIntent(activity, true);
                builder.setStyle(Notification.CallStyle.forOngoingCall(person, broadcast));
            } else {
                builder.setContentTitle(name);
                builder.addAction(new Notification.Action.Builder(null, "Hangup", broadcast).build());
            }
            notification = builder.build();
        } else {
            // The compat path sets builder fields directly. Priority 1 and visibility 1 match the
            // high and public constants, and flags 2 and 16 match Notification's ongoing-event and
            // auto-cancel bits.
            NotificationCompat$Builder compatBuilder = new NotificationCompat$Builder(this, channelId);
            int icon = R.drawable.ic_zdialer;
            Notification compatNotification = compatBuilder.mNotification;
            compatNotification.icon = icon;
            compatBuilder.mContentTitle = NotificationCompat$Builder.limitCharSequenceLength("Zoho Voice Call");
            compatBuilder.mContentText = NotificationCompat$Builder.limitCharSequenceLength(contentText);
            compatNotification.when = System.currentTimeMillis();
            compatBuilder.mPriority = 1;
            compatBuilder.mContentIntent = activity;
            compatBuilder.setStyle(new NotificationCompat$DecoratedCustomViewStyle());
            compatBuilder.mCategory = "call";
            compatBuilder.mVisibility = 1;
            compatBuilder.setFlag(2, true);
            compatBuilder.mShowWhen = true;
            compatBuilder.setFlag(16, true);
            compatBuilder.addAction(R.drawable.callend_btn, broadcast, "Hangup");
            notification = compatBuilder.build();
        }
        NotificationHelper.Companion.getInstance();
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        NotificationHelper.Companion.getInstance();
        // This posts under 1500, the same id that startForeground uses, so both refer to one
        // entry, which stopService cancels by that id.
        notificationManager.notify(1500, notification);
        try {
            // API 34 and above start the foreground through a helper given this notification, and
            // API 26 to 33 call startForeground directly. Older versions only post the
            // notification.
            if (Build.VERSION.SDK_INT >= 34) {
                NotificationHelper.Companion.getInstance();
                MediaCodecUtils$$ExternalSyntheticApiModelOutline0.m(this, notification);
            } else if (Build.VERSION.SDK_INT >= 26) {
                NotificationHelper.Companion.getInstance();
                startForeground(1500, notification);
            }
            return 1;
        } catch (SecurityException e) {
            FileSystem$$ExternalSyntheticOutline2.m("FGS start failed due to security restrictions: ",
                    e.getLocalizedMessage(), this.log);
            return 1;
        }
    }

    @Override // android.app.Service
    public final void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        this.log.v("onTaskRemoved");
        NotificationHelper.Companion.getInstance();
        stopService();
    }

    /**
     * Cancels notification 1500, leaves the foreground state and stops the service. The flag makes
     * repeated calls, such as a stop followed by task removal, log and return.
     */
    public final void stopService() {
        if (!this.isStarted) {
            this.log.v("stopService not started");
            return;
        }
        this.isStarted = false;
        NotificationHelper.Companion.getInstance();
        NotificationHelper.Companion.getInstance();
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        notificationManager.cancel(1500);
        // Passing 1 is STOP_FOREGROUND_REMOVE, which also removes the foreground notification.
        stopForeground(1);
        stopSelf();
    }
}
