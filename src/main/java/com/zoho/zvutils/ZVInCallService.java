/*
 * Tracks the device's telecom calls under generated ids and reports each new call to the JS side.
 * onCreate and onDestroy publish the running service through a static instance, which getInstance
 * returns as null when the service is not running. onCallAdded stores the call and builds a
 * "nativeCall" event. The event is queued in gCachedExtras while the plugin's init callback is
 * unset, and sent through that callback otherwise. The action methods look the call up by id and
 * only log when it is missing.
 */
package com.zoho.zvutils;

import android.os.Bundle;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telecom.VideoProfile;

import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The SIM calls of the device while the app is the default dialer: each added call gets an id and
 * goes to the JS side as a "nativeCall" event; nativeCallAct and CallActionReceiver act on it by
 * that id.
 */
public class ZVInCallService extends InCallService {

    private static final String TAG = "ZVInCallService";
    private static ZVInCallService instance;
    final Map<String, Call> activeCalls = new HashMap<>();

    public static ZVInCallService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // The id is the current millisecond time and the call's hash code, for example 1000 and 42
        // give "1000_42".
        String id = System.currentTimeMillis() + "_" + call.hashCode();
        activeCalls.put(id, call);
        Bundle event = new Bundle();
        event.putString("type", "nativeCall");
        event.putString("id", id);
        // Any state other than ringing, such as dialing or active, is reported as "outgoing".
        event.putString("state", call.getState() == Call.STATE_RINGING ? "incoming" : "outgoing");
        event.putString("number", call.getDetails().getHandle() == null ? "" : call.getDetails().getHandle().getSchemeSpecificPart());
        if (ZVUtilsPlugin.pushContext_init == null) {
            ZVUtilsPlugin.gCachedExtras.add(event);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Every extra is copied as a string; if a put fails, the error is logged and the
            // partly filled object is still sent.
            for (String key : event.keySet()) {
                data.put(key, event.getString(key));
            }
        } catch (Exception e) {
            Logger.e(TAG, "onCallAdded " + e.getLocalizedMessage());
        }
        PluginResult result = new PluginResult(PluginResult.Status.OK, data);
        // Keeping the callback lets the same JS callback receive later events.
        result.setKeepCallback(true);
        ZVUtilsPlugin.pushContext_init.sendPluginResult(result);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // The call is removed by value because its generated key is not known here.
        activeCalls.values().remove(call);
    }

    private Call find(String id) {
        Call call = activeCalls.get(id);
        if (call == null) {
            Logger.e(TAG, "Call not found " + id);
        }
        return call;
    }

    public void answerCall(String id) {
        Call call = find(id);
        if (call != null) call.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    public void rejectCall(String id) {
        Call call = find(id);
        if (call != null) call.reject(false, null);
    }

    public void endCall(String id) {
        Call call = find(id);
        if (call != null) call.disconnect();
    }

    public void setHold(String id) {
        Call call = find(id);
        if (call != null) call.hold();
    }

    public void setUnHold(String id) {
        Call call = find(id);
        if (call != null) call.unhold();
    }

    public void setSpeaker(boolean isSpeaker) {
        // Turning the speaker off hands the route to the wired headset or earpiece, whichever the
        // framework selects.
        setAudioRoute(isSpeaker ? CallAudioState.ROUTE_SPEAKER : CallAudioState.ROUTE_WIRED_OR_EARPIECE);
    }

    public void playDTMF(String id, char digit) {
        Call call = find(id);
        if (call != null) {
            call.playDtmfTone(digit);
            // Stopping right after starting plays a short tone for the digit.
            call.stopDtmfTone();
        }
    }
}
