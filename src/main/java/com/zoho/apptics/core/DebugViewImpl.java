package com.zoho.apptics.core;

import kotlinx.coroutines.JobSupport;

/**
 * Holds the debug view's sync timer; cancelling stops further debug view syncs.
 */
public final class DebugViewImpl {
    public JobSupport timerJob;

    public final void cancelTimer() {
        JobSupport job = this.timerJob;
        if (job != null) {
            job.cancel(null);
        }
        this.timerJob = null;
    }
}
