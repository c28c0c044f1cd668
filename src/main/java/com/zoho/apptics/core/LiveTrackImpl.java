package com.zoho.apptics.core;

import android.util.Log;

import com.zoho.apptics.common.Apptics$flush$1;

import kotlin.time.DurationUnit;
import kotlin.time.InstantKt;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.StandaloneCoroutine;
import kotlinx.coroutines.flow.SafeFlow;

/**
 * Periodic live tracking sync on a 20 second interval.
 */
public final class LiveTrackImpl {
    public static final LiveTrackImpl$Companion Companion_2 = new LiveTrackImpl$Companion();
    public static final long SYNC_INTERVAL = InstantKt.toDuration(20, DurationUnit.SECONDS);

    public final SafeFlow liveTrackFlow =
            new SafeFlow
                    (0, new Apptics$flush$1(2, 3, null));
    public StandaloneCoroutine timerJob;
    public final Object timerJobLock = new Object();

    /**
     * Holds timerJobLock so a concurrent start or cancel cannot see a half-cleared timerJob.
     */
    public final void cancelLiveTimer() {
        synchronized (this.timerJobLock) {
            JobSupport t;
            JobSupport job = this.timerJob;
            if (job != null) {
                // Cancel only if active
                t = job.isActive() ? job : null;
                if (t != null) {
                    if (AppticsModule$Companion.getShowLogState()) {
                        Log.d("Apptics Debug", "AppticsLiveTrackImpl Sync cancelled", null);
                    }
                    t.cancel(null);
                }
            }
            // Cleared in every case, so a later start always creates a fresh job.
            this.timerJob = null;
        }
    }

}
