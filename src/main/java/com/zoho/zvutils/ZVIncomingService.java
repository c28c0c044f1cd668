/*
 * Runs a foreground service for an incoming call. An intent with action "init" starts the
 * ringtone, posts the incoming-call notification under id 1500 and arms a 26-second timeout. The
 * "stop" action, the timeout, task removal and onDestroy all end in stopService. The handler and
 * scheduledTask fields are shared between scheduleForNotification, which arms the timeout, and
 * stopService, which cancels it and nulls both fields. NotificationHelper is told whether the
 * service is alive through setZVIncomingService, both at creation and at teardown.
 */
package com.zoho.zvutils;

import static com.zoho.zvutils.NotificationHelper.clearNotification;
import static com.zoho.zvutils.NotificationHelper.createChannel;
import static com.zoho.zvutils.NotificationHelper.getNM;
import static com.zoho.zvutils.NotificationHelper.showIncomingNotification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import java.util.Objects;

public class ZVIncomingService extends Service {

    private static final String TAG = "ZVIncomingService";

    /**
     * Set only by an "init" intent; stopService reads it to skip teardown when nothing was started
     * and the plugin is still active.
     */
    private Boolean isStarted = false;
    private Handler handler;
    private Runnable scheduledTask = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        handler = new Handler(Looper.getMainLooper()); // Initialize the main thread handler
        createChannel(this);
        NotificationHelper.setZVIncomingService(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        NotificationHelper.setZVIncomingService(false);
        stopService();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.v(TAG, "onTaskRemoved");
        NotificationHelper.setZVIncomingService(false);
        stopService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand");
        if (intent != null) {
            String action = intent.getStringExtra("action");
            String data = intent.getStringExtra("data");
            if (Objects.equals(action, "init")) {
                isStarted = true;
                try {
                    AudioManagerHelper ringToneManager = AudioManagerHelper.getInstance();
                    // Reuses the shared AudioManagerHelper when one exists, otherwise builds one
                    // with this service as its context.
                    ringToneManager = ringToneManager != null ? ringToneManager : new AudioManagerHelper(this);
                    ringToneManager.playRingTone();

                    Notification notification = showIncomingNotification(this, data);
                    // Both calls use id 1500, so the foreground notification and the posted one
                    // are the same entry and the second call replaces the first.
                    startForeground(1500, notification);
                    getNM(this).notify(1500, notification);
                    // The timeout is armed only if the ringtone and notification steps succeed; an
                    // exception there skips it and is only logged.
                    scheduleForNotification();
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
            } else if (Objects.equals(action, "stop")) {
                stopService();
            } else {
                Logger.v(TAG, "onStartCommand other action " + action);
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, and a restart may
        // deliver a null intent, which the check above ignores.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void scheduleForNotification() {
        Logger.v(TAG, "scheduleForNotification");
        // Cancels any earlier timeout, so a repeated "init" never leaves two pending stops.
        if (scheduledTask != null) {
            handler.removeCallbacks(scheduledTask);
        }
        // Stop the service if the incoming call gets no action within the timeout
        scheduledTask = () -> {
            Logger.v(TAG, "No Action triggered for incoming call. removing notification.");
            stopService();
        };
        // 26000 ms is 26 seconds, run on the main looper.
        handler.postDelayed(scheduledTask, 26000);
    }

    void stopService() {
        // Teardown is skipped only when there was no "init" and the plugin is active; if the
        // plugin is inactive, teardown runs even without a start.
        if (!isStarted && ZVUtilsPlugin.isActive()) {
            Logger.v(TAG, "stopService not started");
        } else {
            isStarted = false;
            clearNotification(this);
            NotificationHelper.setZVIncomingService(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            }
            if (AudioManagerHelper.getInstance() != null) {
                AudioManagerHelper.getInstance().stopRingTone();
            }
            stopSelf();
        }
        // Runs in both branches, so a pending timeout is cancelled even when teardown was skipped.
        if (this.handler != null && this.scheduledTask != null) {
            this.handler.removeCallbacks(this.scheduledTask);
            this.handler = null;
            this.scheduledTask = null;
        }
    }
}
