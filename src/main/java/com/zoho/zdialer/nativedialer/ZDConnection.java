/*
 * A telecom Connection for one call, whose address and caller display name come from a map of
 * extras passed at construction. Answer, hold and unhold callbacks move the connection to active
 * or held. Abort, disconnect and reject set it disconnected, each with a different cause code.
 * DTMF key presses play matching tones through a ToneGenerator that the connection owns and
 * releases on disconnect. Most other callbacks only call the superclass and print their name to
 * standard output.
 */
package com.zoho.zdialer.nativedialer;

import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;

import com.zoho.zdialer.ZConnectionService;

import java.util.HashMap;

public final class ZDConnection extends Connection {
    public static final ZDConnection$Companion Companion = new ZDConnection$Companion();
    /**
     * Created in the constructor and released in onDisconnect; the DTMF callbacks start and stop
     * tones on it.
     */
    public final ToneGenerator toneGenerator;

    public ZDConnection(ZConnectionService service, HashMap hashMap) {
        // Stream type 8 and volume 80 go straight to ToneGenerator; on Android, 8 is the DTMF
        // audio stream and volume runs from 0 to 100.
        this.toneGenerator = new ToneGenerator(8, 80);
        // Both values are cast to String, so a non-String under either key throws
        // ClassCastException, while a missing key gives null.
        String callNumber = (String) hashMap.get("EXTRA_CALL_NUMBER");
        String callerName = (String) hashMap.get("EXTRA_CALLER_NAME");
        if (callNumber != null) {
            // Presentation 1 is PRESENTATION_ALLOWED; the raw number is parsed as a Uri as it
            // stands, with no scheme added.
            setAddress(Uri.parse(callNumber), 1);
        }
        // An empty or missing name leaves the display name unset; the early return skips only that
        // call.
        if (callerName == null || callerName.length() == 0) {
            return;
        }
        setCallerDisplayName(callerName, 1);
    }

    @Override // android.telecom.Connection
    public final void onAbort() {
        super.onAbort();
        // Cause 4 is DisconnectCause.CANCELED.
        setDisconnected(new DisconnectCause(4));
        System.out.println((Object) "onAbort");
    }

    @Override // android.telecom.Connection
    public final void onAnswer() {
        super.onAnswer();
        // Answering moves the connection straight to active; no audio or media setup happens here.
        setActive();
        System.out.println((Object) "onAnswer");
    }

    @Override // android.telecom.Connection
    public final void onCallAudioStateChanged(CallAudioState callAudioState) {
        super.onCallAudioStateChanged(callAudioState);
        StringBuilder sb = new StringBuilder("onCallAudioStateChanged ");
        sb.append(callAudioState);
        System.out.println((Object) sb.toString());
    }

    @Override // android.telecom.Connection
    public final void onCallEvent(String s, Bundle bundle) {
        super.onCallEvent(s, bundle);
        System.out.println((Object) ("onCallEvent: " + s));
    }

    @Override // android.telecom.Connection
    public final void onDeflect(Uri uri) {
        super.onDeflect(uri);
        StringBuilder sb = new StringBuilder("onDeflect: ");
        sb.append(uri);
        System.out.println((Object) sb.toString());
    }

    @Override // android.telecom.Connection
    public final void onDisconnect() {
        super.onDisconnect();
        // Cause 2 is DisconnectCause.LOCAL. Releasing the tone generator here ends its use for
        // this connection.
        setDisconnected(new DisconnectCause(2));
        this.toneGenerator.release();
        System.out.println((Object) "onDisconnect");
    }

    @Override // android.telecom.Connection
    public final void onExtrasChanged(Bundle bundle) {
        super.onExtrasChanged(bundle);
        System.out.println((Object) "onExtrasChanged");
    }

    @Override // android.telecom.Connection
    public final void onHandoverComplete() {
        super.onHandoverComplete();
        System.out.println((Object) "onHandoverComplete");
    }

    @Override // android.telecom.Connection
    public final void onHold() {
        super.onHold();
        // setOnHold reports the held state to telecom, and onUnhold returns the connection to
        // active.
        setOnHold();
        System.out.println((Object) "onHold");
    }

    @Override // android.telecom.Connection
    public final void onPlayDtmfTone(char c) {
        int i;
        super.onPlayDtmfTone(c);
        // Digits map to ToneGenerator codes 0 to 9, '*' to 10 and '#' to 11. Any other character,
        // such as 'A', gives -1 and plays nothing; for example, pressing '5' starts tone 5.
        switch (c) {
            case '0':
                i = 0;
                break;
            case '1':
                i = 1;
                break;
            case '2':
                i = 2;
                break;
            case '3':
                i = 3;
                break;
            case '4':
                i = 4;
                break;
            case '5':
                i = 5;
                break;
            case '6':
                i = 6;
                break;
            case '7':
                i = 7;
                break;
            case '8':
                i = 8;
                break;
            case '9':
                i = 9;
                break;
            default:
                if (c != '*') {
                    if (c != '#') {
                        i = -1;
                        break;
                    } else {
                        i = 11;
                        break;
                    }
                } else {
                    i = 10;
                    break;
                }
        }
        if (i != -1) {
            // Each tone lasts at most 200 ms, and onStopDtmfTone can cut it short.
            this.toneGenerator.startTone(i, 200);
        }
        System.out.println((Object) "onPlayDtmfTone");
    }

    @Override // android.telecom.Connection
    public final void onPostDialContinue(boolean proceed) {
        super.onPostDialContinue(proceed);
        System.out.println((Object) "onPostDialContinue");
    }

    @Override // android.telecom.Connection
    public final void onPullExternalCall() {
        super.onPullExternalCall();
        System.out.println((Object) "onPullExternalCall");
    }

    @Override // android.telecom.Connection
    public final void onReject() {
        super.onReject();
        // Cause 6 is DisconnectCause.REJECTED, which sets a refused call apart from a local hangup
        // (2) or an abort (4).
        setDisconnected(new DisconnectCause(6));
        System.out.println((Object) "onReject");
    }

    @Override // android.telecom.Connection
    public final void onSeparate() {
        super.onSeparate();
        System.out.println((Object) "onSeparate");
    }

    @Override // android.telecom.Connection
    public final void onShowIncomingCallUi() {
        super.onShowIncomingCallUi();
        System.out.println((Object) "onShowIncomingCallUi");
    }

    @Override // android.telecom.Connection
    public final void onSilence() {
        super.onSilence();
        System.out.println((Object) "onSilence");
    }

    @Override // android.telecom.Connection
    public final void onStateChanged(int i) {
        super.onStateChanged(i);
        StringBuilder sb = new StringBuilder("onStateChanged ");
        sb.append(i);
        System.out.println((Object) sb.toString());
    }

    @Override // android.telecom.Connection
    public final void onStopDtmfTone() {
        super.onStopDtmfTone();
        // Stops the tone that onPlayDtmfTone started on the shared generator.
        this.toneGenerator.stopTone();
        System.out.println((Object) "onStopDtmfTone");
    }

    @Override // android.telecom.Connection
    public final void onStopRtt() {
        super.onStopRtt();
        System.out.println((Object) "onStopRtt");
    }

    @Override // android.telecom.Connection
    public final void onUnhold() {
        super.onUnhold();
        setActive();
        System.out.println((Object) "onUnhold");
    }

    @Override // android.telecom.Connection
    public final void onAnswer(int i) {
        super.onAnswer(i);
        setActive();
        System.out.println((Object) ("onAnswer videoState " + i));
    }
}
