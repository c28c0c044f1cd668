/*
 * Forwards answer and reject broadcasts, with their "call_id" extra, to the running in-call
 * service, and ignores them when no service instance exists.
 */
package com.zoho.zvutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public class CallActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ZVInCallService service = ZVInCallService.getInstance();
        if (service == null) {
            return;
        }

        String callId = intent.getStringExtra("call_id");
        // A missing action throws here; other actions are ignored.
        Objects.requireNonNull(intent.getAction());
        switch (intent.getAction()) {

            case "com.zoho.zdialer.ACTION_ANSWER":
                service.answerCall(callId);
                break;
            case "com.zoho.zdialer.ACTION_REJECT":
                service.rejectCall(callId);
                break;
        }
    }
}
