/*
 * Turns app lifecycle events into session tracking: event 1 starts a session, and event 2 ends the
 * session and then closes the screens still in the foreground. Calls are serialized on a
 * per-instance lock, so a start and an end cannot interleave.
 */
package com.zoho.apptics.analytics.internal;


import com.zoho.apptics.analytics.internal.screen.ScreenTracker;
import com.zoho.apptics.analytics.internal.session.SessionTracker;
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener;

public final class AppticsAppLifeCycle implements AppLifeCycleListener {

    public final SessionTracker sessionTracker;
    public final ScreenTracker screenTracker;
    public final Object lifecycleLock = new Object();

    /**
     * @param sessionTracker starts and ends session
     * @param screenTracker Ends screens in foreground
     */
    public AppticsAppLifeCycle(SessionTracker sessionTracker, ScreenTracker screenTracker) {
        this.sessionTracker = sessionTracker;
        this.screenTracker = screenTracker;
    }

    @Override
    public void onLifeCycleEvent(int event) {
        synchronized (lifecycleLock) {
            // Events are one-based; any value other than 1 or 2 is ignored.
            int ordinal = (event - 1);
            if (ordinal == 0) {
                sessionTracker.startSession();
            } else if(ordinal == 1){
                sessionTracker.endSession();
                screenTracker.endForegroundScreens();
            }
        }
    }
}
