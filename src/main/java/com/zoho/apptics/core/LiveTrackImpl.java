/*
 * Owns the live-tracking timer job and a lock that guards it; cancelLiveTimer cancels an active
 * job and clears the reference, and CrashListener calls it while handling a crash. The sync
 * interval is a 20-second kotlin Duration stored in its packed long form.
 */
package com.zoho.apptics.core;

import android.util.Log;


import kotlin.time.DurationUnit;
import kotlin.time.DurationKt;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class LiveTrackImpl {
    public static final LiveTrackImpl$Companion Companion = new LiveTrackImpl$Companion();
    public static final long SYNC_INTERVAL = DurationKt.toDuration(20, DurationUnit.SECONDS);

    // The live tracking ticks (their flow body is not in the tree): nothing collects them.
    public final Flow liveTrackFlow = FlowKt.emptyFlow();
    public JobSupport timerJob;
    public final Object timerJobLock = new Object();

    public final void cancelLiveTimer() {
        // Reading, cancelling and clearing the job all happen under timerJobLock, so any other
        // code holding the lock never sees a job that is only partly torn down.
        synchronized (this.timerJobLock) {
            JobSupport t;
            JobSupport job = this.timerJob;
            if (job != null) {
                // Cancel only if active
                t = job.isActive() ? job : null;
                if (t != null) {
                    if (AppticsModule.Companion.getShowLogState()) {
                        Log.d("Apptics Debug", "AppticsLiveTrackImpl Sync cancelled", null);
                    }
                    t.cancel(null);
                }
            }
            // Cleared whether or not the job was active, so a second call finds null and does
            // nothing.
            this.timerJob = null;
        }
    }

}
