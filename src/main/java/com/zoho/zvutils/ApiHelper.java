/*
 * Static pass-through helpers. Each method either builds a platform object (notification builder,
 * notification channel, person builder, audio focus request builder) or forwards one call to a
 * connection or service object, and returns exactly what the wrapped constructor or call produces.
 */
package com.zoho.zvutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.Person;
import android.content.Context;
import android.media.AudioFocusRequest;

// Helper Class for API level-specific methods
public final class ApiHelper {

    public static void initChannelApi(){
    }

    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance){
        return new NotificationChannel(id, name, importance);
    }

    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }

    public static void setConnectionProperties(ZDConnection connection, int properties) {
        connection.setConnectionProperties(properties);
    }
    /**
     * Overloaded for the two service types, so callers can stop either service's foreground state
     * with the same flag.
     */
    public static void stopForeground(ZVOnCallService service, int flag) {
        service.stopForeground(flag);
    }

    public static void stopForeground(ZVIncomingService service, int flag) {
        service.stopForeground(flag);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int flag) {
        return new AudioFocusRequest.Builder(flag);
    }

    /**
     * Passes the service type through to the three-argument startForeground overload.
     */
    public static void startForeground(ZVOnCallService service, int id, Notification notification, int serviceType){
        service.startForeground(id, notification, serviceType);
    }
}
