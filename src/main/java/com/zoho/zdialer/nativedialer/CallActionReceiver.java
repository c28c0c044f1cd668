/*
 * Routes call-action broadcasts to the running in-call service. Answer and reject act on the call
 * id stored under "id", and hangup ends a call. Nothing happens when no service instance exists or
 * when the action is null or unrecognised.
 */
package com.zoho.zdialer.nativedialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zoho.zdialer.ZVInCallService;

public final class CallActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The static instance is read once, so the null check and the calls below all use the same
        // reference.
        ZVInCallService zVInCallService = ZVInCallService.instance;
        if (zVInCallService != null) {
            String stringExtra = intent.getStringExtra("id");
            String action = intent.getAction();
            if (action != null) {
                // Switching on hashCode and then confirming with equals lets a colliding but
                // unknown action fall through to a return without acting.
                switch (action.hashCode()) {
                    case -1824131609:
                        if (action.equals("ACTION_ANSWER")) {
                            // String.valueOf turns a missing id into the text "null" instead of
                            // passing null on.
                            zVInCallService.answerCall(String.valueOf(stringExtra));
                            return;
                        }
                        return;
                    case -1346033208:
                        if (action.equals("ACTION_REJECT")) {
                            zVInCallService.endCall(String.valueOf(stringExtra));
                            return;
                        }
                        return;
                    case 26528976:
                        // The hangup notification puts its id under "call_id".
                        if (action.equals("HANGUP_CALL")) {
                            zVInCallService.endCall(String.valueOf(intent.getStringExtra("call_id")));
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
