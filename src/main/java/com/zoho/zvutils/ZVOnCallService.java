/*
 * Runs a foreground service for an ongoing call. An "init" intent posts the ongoing-call
 * notification under id 1500 and promotes the service to foreground, with the microphone type on
 * API 34 and above. The "stop" action and task removal tear it down through stopService; unlike
 * the incoming-call service, there is no timer and no ringtone. NotificationHelper gets the
 * running flag through setZVOnCallService in onCreate, onDestroy and teardown.
 */
package com.zoho.zvutils;

import static com.zoho.zvutils.NotificationHelper.clearNotification;
import static com.zoho.zvutils.NotificationHelper.createChannel;
import static com.zoho.zvutils.NotificationHelper.getNM;
import static com.zoho.zvutils.NotificationHelper.setZVOnCallService;
import static com.zoho.zvutils.NotificationHelper.showOnGoingNotification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import java.util.Objects;

public class ZVOnCallService extends Service {

    private static final String TAG = "ZVOnCallService";

    /**
     * Set only by "init"; stopService uses it to skip teardown when there was no start and the
     * plugin is active.
     */
    private Boolean isStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        createChannel(this);
        setZVOnCallService(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "ZVOnCallService -> onStartCommand");
        if (intent != null) {
            String action = intent.getStringExtra("action");
            String data  = intent.getStringExtra("data");
            if (Objects.equals(action, "init")) {
                isStarted = true;
                Notification notification = showOnGoingNotification(this, data);
                // The notification is posted before the service is promoted, so it still shows if
                // promotion fails or is skipped below API 29.
                getNM(this).notify(1500, notification);
                try {
                    // API 34 needs an explicit foreground type; a SecurityException here is logged
                    // and the service keeps running without foreground status.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        startForeground(1500, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(1500, notification);
                    }
                } catch (SecurityException e) {
                    Logger.e(TAG, "FGS start failed due to security restrictions: "+e.getLocalizedMessage());
                }
            } else if (Objects.equals(action, "stop")) {
                stopService();
            }
        } else {
            Logger.v(TAG, "onStartCommand null intent");
        }
        // START_STICKY can restart the service with a null intent, which only gets logged.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        setZVOnCallService(false);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void stopService() {
        if (!isStarted && ZVUtilsPlugin.isActive()) {
            Logger.v(TAG, "stopService not started");
        } else {
            isStarted = false;
            setZVOnCallService(false);
            clearNotification(this);
            // API 24 and above take the STOP_FOREGROUND_REMOVE flag; older versions use the
            // boolean form, where true also removes the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
            stopSelf();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.v(TAG, "onTaskRemoved");
        setZVOnCallService(false);
        stopService();
    }
}
