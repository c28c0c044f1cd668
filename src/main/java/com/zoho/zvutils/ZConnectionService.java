/*
 * A Telecom ConnectionService that creates ZDConnection objects for incoming and outgoing calls
 * and records them in a static map, keyed by the request's EXTRA_CALL_UUID extra. Incoming
 * requests go through createConnection and are then put into the ringing state. Outgoing requests
 * first have their extras adjusted in makeOutgoingCall, then go through createConnection, are
 * marked dialing, and the plugin is brought to the foreground. Other code finds and drops calls
 * through the static getConnection and removeConnection. removeConnection also reaches the service
 * instance that the constructor stored, so it depends on Telecom having created this service.
 */
package com.zoho.zvutils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zoho.zdialer.R;
import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ZConnectionService extends ConnectionService {
    public static final String LOG_TAG = "ZConnectionService";
    /**
     * A plain static HashMap shared by every caller. A request without a UUID extra is stored
     * under the null key, so a second such request replaces the first.
     */
    public static Map<String, ZDConnection> currentConnections = new HashMap<>();

    /**
     * Holds the most recently constructed instance; it stays null until the system creates the
     * service.
     */
    public static ZConnectionService currentConnectionService = null;

    public ZConnectionService() {
        currentConnectionService = this;
    }

    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        Log.v(LOG_TAG, "onCreateOutgoingConnection called---");
        return makeOutgoingCall(request, UUID.randomUUID().toString(), false);
    }

    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        Bundle extras = request.getExtras();
        Uri address = request.getAddress();
        Logger.d(LOG_TAG, "[VoiceConnectionService] onCreateIncomingConnection, name:" + extras.getString("EXTRA_CALLER_NAME") + ", number" + address);

        final Connection incomingCallConnection = createConnection(request);
        // createConnection leaves the connection initializing; it must be initialized before
        // setRinging moves it into the ringing state that Telecom presents as incoming.
        incomingCallConnection.setInitialized();
        incomingCallConnection.setRinging();

        return incomingCallConnection;
    }

    private Connection makeOutgoingCall(ConnectionRequest request, String zvUuid, boolean forceWakeUp) {
        Bundle extras = request.getExtras();
        // Drops the scheme of the address, e.g. tel:555 gives 555.
        String number = request.getAddress().getSchemeSpecificPart();
        String name = extras.getString("EXTRA_CALL_NUMBER");
        String extrasUuid = extras.getString("EXTRA_CALL_UUID");
        String displayName = extras.getString("EXTRA_CALLER_NAME");
        boolean isRunning = isRunning(this.getApplicationContext());
        Logger.v(LOG_TAG, "[VoiceConnectionService] makeOutgoingCall, extrasUuid:" + extrasUuid + ", number: " + number + ", displayName:" + displayName);

        if (!isRunning || forceWakeUp) {
            Logger.v(LOG_TAG, "[VoiceConnectionService] onCreateOutgoingConnection: Waking up application");
        }
        // When the number extra is missing or differs from the address, both extras are rewritten,
        // e.g. address tel:555 with extra "556" becomes "555". This edits the request's own Bundle
        // before createConnection reads it, so the changes reach the connection's callInfo and
        // extras.
        if (name == null || !name.equals(number)) {
            extras.putString("EXTRA_CALLER_NAME", displayName);
            extras.putString("EXTRA_CALL_NUMBER", number);
        }
        // Set before createConnection, so this flag is also copied into the connection's extras.
        extras.putBoolean("EXTRA_DISABLE_ADD_CALL", true);

        final Connection outgoingCallConnection = createConnection(request);
        outgoingCallConnection.setDialing();
        outgoingCallConnection.setAudioModeIsVoip(true);
        outgoingCallConnection.setCallerDisplayName(displayName, TelecomManager.PRESENTATION_ALLOWED);

        // Samsung devices are left uninitialized here
        if (!Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
            Logger.v(LOG_TAG, "[VoiceConnectionService] onCreateOutgoingConnection: initializing connection on Samsung device");
            outgoingCallConnection.setInitialized();
        }
        // Runs only after the connection is fully configured, just before it is returned to
        // Telecom.
        ZVUtilsPlugin zvPlugin = ZVUtilsPlugin.getInstance();
        zvPlugin.moveToForeground();

        Logger.v(LOG_TAG, "[VoiceConnectionService] onCreateOutgoingConnection: done");
        return outgoingCallConnection;
    }

    private Connection createConnection(ConnectionRequest request) {
        Bundle extras = request.getExtras();
        HashMap<String, String> callInfo = bundleToMap(extras);
        // Splits at the first colon of the full address: "tel:+123" gives number "+123" and schema
        // "tel", "sip:a:b" gives number "a:b", and an address with no colon is stored whole with
        // no schema.
        String callerNumber = request.getAddress().toString();
        Logger.v(LOG_TAG, "[VoiceConnectionService] createConnection, callerNumber:" + callerNumber);
        if (callerNumber.contains(":")) {
            int index = callerNumber.indexOf(":");
            String phoneNumber = callerNumber.substring(index + 1);
            String phoneNumberType = callerNumber.substring(0, index);
            callInfo.put("EXTRA_CALL_NUMBER", phoneNumber);
            callInfo.put("EXTRA_CALL_NUMBER_SCHEMA", phoneNumberType);
        } else {
            callInfo.put("EXTRA_CALL_NUMBER", callerNumber);
        }

        ZDConnection connection = new ZDConnection(this, callInfo);
        // Only mute and hold are offered; capabilities not listed here are not advertised to
        // Telecom.
        connection.setConnectionCapabilities(Connection.CAPABILITY_MUTE | Connection.CAPABILITY_SUPPORT_HOLD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelecomManager telecomManager = (TelecomManager) getApplicationContext().getSystemService(Context.TELECOM_SERVICE);
            PhoneAccount phoneAccount = telecomManager.getPhoneAccount(request.getAccountHandle());
            // A bitmask test: the connection becomes self-managed only if the phone account has
            // the self-managed bit set.
            if ((phoneAccount.getCapabilities() & PhoneAccount.CAPABILITY_SELF_MANAGED) == PhoneAccount.CAPABILITY_SELF_MANAGED) {
                Logger.v(LOG_TAG, "[VoiceConnectionService] PhoneAccount is SELF_MANAGED, so connection will be too");
                connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED);
            } else {
                Logger.v(LOG_TAG, "[VoiceConnectionService] PhoneAccount is not SELF_MANAGED, so connection won't be either");
            }
        }
        connection.setInitializing();
        // The raw request Bundle becomes the connection's extras; callInfo, with its string copies
        // and parsed number, was given to the constructor separately.
        connection.setExtras(extras);
        Logger.v(LOG_TAG, "Create Connection UUID - " + extras.getString("EXTRA_CALL_UUID"));
        // put replaces any earlier connection that has the same UUID.
        currentConnections.put(extras.getString("EXTRA_CALL_UUID"), connection);

        // Every other known connection is conferenceable with this one
        Map<String, ZDConnection> conferenceableConnections = new HashMap<>();

        for (Map.Entry<String, ZDConnection> entry : currentConnections.entrySet()) {
            if (!Objects.equals(extras.getString("EXTRA_CALL_UUID"), entry.getKey())) {
                conferenceableConnections.put(entry.getKey(), entry.getValue());
            }
        }
        // Only the new connection's list is set here; connections that already exist do not get
        // this one added to their lists.
        connection.setConferenceableConnections(new ArrayList<>(conferenceableConnections.values()));

        return connection;

    }

    /**
     * On API 26 and later, creates a channel with importance NONE and starts foreground with
     * notification id 129. Any exception is logged and swallowed, so callers cannot tell whether
     * the service actually went foreground.
     */
    private void startForegroundService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Logger.v(LOG_TAG, "[VoiceConnectionService] startForegroundService");
        try {
            final String FOREGROUND_CHANNEL_NAME = "ZDialerIncomingChannel";
            final String FOREGROUND_CHANNEL_ID = "com.zoho.zdialer";
            final String FOREGROUND_CHANNEL_TITLE = "ZDialer Incoming Channel";
            final int NOTIFICATION_ID = 129;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = new NotificationChannel(FOREGROUND_CHANNEL_NAME, FOREGROUND_CHANNEL_TITLE, NotificationManager.IMPORTANCE_NONE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(channel);
            }
            final NotificationCompat.Builder notification = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID);

            notification
                    .setOngoing(true)
                    .setContentTitle("ZDialer Call")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(R.drawable.ic_zdialer)
                    .setCategory(Notification.CATEGORY_SERVICE);

            Logger.v(LOG_TAG, "[VoiceConnectionService] Starting foreground service");
            startForeground(NOTIFICATION_ID, notification.build());
        } catch (Exception e) {
            Logger.e(LOG_TAG, "startForegroundService Exception " + e.getLocalizedMessage());
        }

    }

    private void stopForegroundService() {
        Logger.v(LOG_TAG, "[VoiceConnectionService] stopForegroundService");
        // Below API 24 nothing is stopped; the true argument also removes the foreground
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(true);
        }
    }

    /**
     * Scans every entry, logging each one, and returns the match or null. Objects.equals lets a
     * null UUID find the entry stored under the null key.
     */
    public static ZDConnection getConnection(String callUUID) {
        ZDConnection conn = null;
        for (Map.Entry<String, ZDConnection> entry : ZConnectionService.currentConnections.entrySet()) {
            Logger.v(LOG_TAG, "getConnection -> " + entry.getKey() + "/" + entry.getValue());
            if (Objects.equals(entry.getKey(), callUUID)) {
                conn = entry.getValue();
            }
        }
        return conn;
    }

    public static boolean isRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Case-insensitive match of this app's package against the package of each task's base
            // activity; the first match returns true.
            if (context.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }
        Logger.v(LOG_TAG, "[VoiceConnectionService] isRunning: no running package found.");
        return false;
    }

    public static void removeConnection(String uuid) {
        ZConnectionService.currentConnections.remove(uuid);
        // Removes the entry first, then stops foreground through the stored service instance.
        ZConnectionService.currentConnectionService.stopForegroundService();
    }

    private HashMap<String, String> bundleToMap(Bundle extras) {

        HashMap<String, String> map = new HashMap<>();
        for (String key : extras.keySet()) {
            // Entries with null values are skipped; other values become strings through toString,
            // e.g. Boolean true gives "true".
            if (extras.get(key) != null) {
                map.put(key, extras.get(key).toString());
            }
        }
        return map;
    }
}
