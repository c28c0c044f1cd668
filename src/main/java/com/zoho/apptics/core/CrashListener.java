/*
 * Runs when the app crashes: it reports lifecycle event 2, stops the debug-view and live-track
 * sync timers, and then flushes in-memory engagements through the engagement manager. The timers
 * are stopped before the flush starts. The flush is a suspending call, so the method follows the
 * coroutine convention of returning either the suspension marker or Unit.
 */
package com.zoho.apptics.core;

import android.util.Log;

import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl;
import com.zoho.apptics.core.engage.EngagementManager;
import com.zoho.apptics.core.exceptions.AppticsCrashCallback;
import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher;
import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.JobSupport;

public final class CrashListener implements AppticsCrashCallback {
    public final EngagementManager engagementManager;
    public final LifeCycleDispatcher lifeCycleDispatcher;
    public final DebugViewImpl debugViewImpl;
    public final LiveTrackImpl liveTrackImpl;

    public CrashListener(EngagementManager engagementManager, LifeCycleDispatcher lifeCycleDispatcher, DebugViewImpl debugViewImpl, LiveTrackImpl liveTrackImpl) {
        this.engagementManager = engagementManager;
        this.lifeCycleDispatcher = lifeCycleDispatcher;
        this.debugViewImpl = debugViewImpl;
        this.liveTrackImpl = liveTrackImpl;
    }

    @Override
    public final Object onAppCrash(Throwable throwable, Continuation continuation) {
        LifeCycleDispatcher.dispatchAppLifeCycleEvent$core_release(2);
        // Stop the debug view sync timer
        if (AppticsModule.Companion.getShowLogState()) {
            Log.d("Apptics Debug", "Apptics DebugView Sync cancelled", null);
        }
        JobSupport timerJob = this.debugViewImpl.timerJob;
        if (timerJob != null) {
            timerJob.cancel(null);
        }
        this.debugViewImpl.timerJob = null;
        this.liveTrackImpl.cancelLiveTimer();
        // The cast requires the injected manager to be an AppticsEngagementManagerImpl; any other
        // EngagementManager throws ClassCastException here.
        Object result = ((AppticsEngagementManagerImpl) this.engagementManager).processInMemEngagements(continuation);
        // Returning the marker tells the caller that the flush is still pending; returning Unit
        // here instead would report completion too early.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
