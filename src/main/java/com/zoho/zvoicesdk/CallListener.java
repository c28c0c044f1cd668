package com.zoho.zvoicesdk;

import com.zoho.zvoicesdk.model.CallerInfo;
import com.zoho.zvoicesdk.model.DynamicObject;
import com.zoho.zvoicesdk.sip.invite.TerminateReason;

/**
 * Only bye is abstract; every other callback defaults to a no-op, so subclasses override just the
 * events they need.
 */
public abstract class CallListener {


    /**
     * Raised when the call is initiated.
     * but it is not confirmed yet.
     * This is the time immediately after making call, not after getting streamid.
     * UI Layer has to update the state of UI to Initiated State.
     *
     * @param callerInfo Call Details about the call which just got initiated.
     */
    public void initiated(CallerInfo callerInfo) {

    }

    /**
     * No-op by default; override to react just before an answer.
     */
    public void onPreAnswer(CallerInfo callerInfo) {

    }

    /**
     * No-op by default; override to react just before an invite.
     */
    public void onPreInvite(CallerInfo callerInfo) {

    }

    /**
     * When there is an incoming call that is voip, its raised.
     * no calls when the incoming call is pstn
     * @param callerInfo Call Details about the call which was Incoming .
     */
    public void onIncoming(CallerInfo callerInfo) {

    }

    /**
     * This is similar to initiated, but this is to indicate that the platform
     * has processed this call & is trying to establish the call.
     *
     * @param callerInfo Call Details about the call which just started trying to get connected.
     */
    public void connecting(CallerInfo callerInfo) {
    }

    /**
     * This is to indicate the ringing state of the call.
     *
     * @param callerInfo Call Details about the call that is now in ringing state.
     */
    public void progress(CallerInfo callerInfo) {

    }

    /**
     * This is to indicate the connection is established. but yet not received accept response.
     *
     * @param callerInfo Call Details about the call that is yet to be accepted.
     */
    public void accepted(CallerInfo callerInfo) {

    }

    /**
     * Raised when the call is terminated. Its used for cases, when the call is can be marked as terminated.
     *
     * @param callerInfo   Call Details about the call which got cancelled.
     * @param terminateReason Reason why the call was terminated.
     */
    public abstract void bye(CallerInfo callerInfo, TerminateReason terminateReason);

    /**
     * This can raised when a call has to be cancelled. Either when outgoing call is yet to be confirmed.
     * or before handling an incoming call or any case where the call is yet to be established and handled.
     *
     * @param callerInfo   Call Details about the call which got cancelled.
     * @param terminateReason Reason why the call was cancelled.
     */
    public void cancel(CallerInfo callerInfo, TerminateReason terminateReason) {

    }


    /**
     * Raised when we receive a push, and is awaiting for call to arrive
     */
    public void onPushNotification(CallerInfo callerInfo) {}

    /**
     * Raised when incoming is declined.
     */
    public void onPushDeclined(CallerInfo callerInfo) {}

    /**
     * No-op by default; reached when a push arrived but no call followed in time.
     */
    public void onPushTimeOut(CallerInfo callerInfo) {}

    /**
     * Raised when switch is used, where one call will be on hold,
     * and a call which was on hold will be activated.
     *
     * @param originalCallerInfo Call Details about the call which was on hold.
     * @param newCallerInfo      Call Details about the call which was activated
     */
    public void switchCall(CallerInfo originalCallerInfo, CallerInfo newCallerInfo) {


    }

    /**
     * Used to notify the websocket events related to the call
     *
     * @param callerInfo Call Details about the call.
     */
    public void info(CallerInfo callerInfo, DynamicObject dynamicObject) {

    }
}
