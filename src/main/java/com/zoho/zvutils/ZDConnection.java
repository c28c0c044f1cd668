/*
 * A telecom connection for one call. The constructor fills the shown number and caller name from
 * the callInfo map, and each framework callback moves the connection to its state: answer and
 * unhold make it active, hold puts it on hold. Reject, disconnect and abort share one ending path
 * that marks it disconnected with a cause, destroys it and removes it from
 * ZConnectionService.currentConnections.
 */
package com.zoho.zvutils;

import android.net.Uri;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.TelecomManager;

import com.zoho.zvutils.ZVUtilsPlugin.Logger;

import java.util.HashMap;

/**
 * Telecom connection of one call that ZConnectionService creates; Callkit drives its state.
 */
public class ZDConnection extends Connection {

    private static final String TAG = "ZDConnection";
    private final HashMap<String, String> callInfo;

    public ZDConnection(ZConnectionService service, HashMap<String, String> callInfo) {
        this.callInfo = callInfo;
        String number = callInfo.get("EXTRA_CALL_NUMBER");
        if (number != null) {
            // The URI scheme falls back to "tel" when no EXTRA_CALL_NUMBER_SCHEMA is given; with
            // no number at all the address stays unset.
            setAddress(Uri.fromParts(callInfo.getOrDefault("EXTRA_CALL_NUMBER_SCHEMA", "tel"), number, null), TelecomManager.PRESENTATION_ALLOWED);
        }
        String name = callInfo.get("EXTRA_CALLER_NAME");
        if (name != null && !name.isEmpty()) {
            setCallerDisplayName(name, TelecomManager.PRESENTATION_ALLOWED);
        }
    }

    @Override
    public void onAnswer() {
        Logger.v(TAG, "onAnswer");
        setActive();
    }

    @Override
    public void onHold() {
        setOnHold();
    }

    @Override
    public void onUnhold() {
        setActive();
    }

    @Override
    public void onReject() {
        end(DisconnectCause.REJECTED);
    }

    @Override
    public void onDisconnect() {
        end(DisconnectCause.LOCAL);
    }

    @Override
    public void onAbort() {
        end(DisconnectCause.CANCELED);
    }

    /**
     * The map entry is removed by the EXTRA_CALL_UUID value, so it goes only if the call was
     * stored under that same key.
     */
    private void end(int cause) {
        setDisconnected(new DisconnectCause(cause));
        destroy();
        ZConnectionService.currentConnections.remove(callInfo.get("EXTRA_CALL_UUID"));
    }
}
