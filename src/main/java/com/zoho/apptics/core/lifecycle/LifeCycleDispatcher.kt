/*
 * Turns activity resume and pause callbacks into app-level lifecycle events, and passes every
 * lifecycle event to the listener lists held by AppticsModule. activityResumed marks the app as in
 * the foreground and emits app event 1 on the first resume of a visit. activityPaused schedules
 * dispatchForeground, which waits 500 ms on the main dispatcher and emits app event 2 only if no
 * activity has resumed in the meantime. These paths share the flags isInPausedState,
 * isInForeground and isOnStartDispatched. onLaunch also starts an update fetch and device sync on
 * IO and runs the same delayed check once.
 */
package com.zoho.apptics.core.lifecycle

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.DebugViewImpl
import com.zoho.apptics.core.LiveTrackImpl
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdatesImpl
import com.zoho.apptics.core.sync.SyncManagerImpl
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LifeCycleDispatcher(
    internal val context: Context,
    private val appticsEngagementManager: EngagementManager,
    private val appticsModuleUpdates: AppticsModuleUpdatesImpl,
    private val syncManager: SyncManagerImpl,
    private val debugViewImpl: DebugViewImpl,
    private val liveTrackImpl: LiveTrackImpl
) {

    /**
     * Held weakly, so keeping the last resumed activity here does not stop it from being garbage
     * collected.
     */
    internal var currentActivity: WeakReference<Activity?>? = null

    private var isInForeground = false

    /**
     * The first resume sets this and nothing here clears it; while it is false, dispatchForeground
     * emits event 1 itself before event 2.
     */
    private var isOnStartDispatched = false

    private val workerDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    /**
     * Starts true, so the delayed check after onLaunch goes ahead unless an activity resumes
     * within 500 ms.
     */
    private var isInPausedState = true

    fun onLaunch(scope: CoroutineScope) {
        scope.launch(workerDispatcher) {
            fetchUpdatesAndSync()
        }
        scope.launch(mainDispatcher) {
            dispatchForeground()
        }
    }

    private suspend fun fetchUpdatesAndSync() {
        appticsModuleUpdates.fetchAndDispatchUpdates(false)
        syncManager.syncDeviceInfo()
    }

    private suspend fun dispatchForeground() {
        // Waits briefly, then acts only if the app is still paused
        delay(500)
        // Example: activity A pauses at 0 ms and B resumes at 100 ms; at 500 ms this flag is
        // false, so switching activities emits no event 2.
        if (!isInPausedState)
            return
        // Covers a launch where no activity has resumed: event 1 and then event 2 are emitted back
        // to back.
        if (!isOnStartDispatched) {
            dispatchAppLifeCycleEvent(1)
            isInForeground = true
        }
        if (isInForeground) {
            // Clearing the flag first means that a second pending check, from another pause, finds
            // it false and does not repeat event 2.
            isInForeground = false
            dispatchAppLifeCycleEvent(2)
            debugViewImpl.cancelTimer()
            liveTrackImpl.cancelLiveTimer()
            appticsEngagementManager.processInMemEngagements()
            AppticsModule.scheduleWork()
            // Zero means no session is running; activityResumed sets the start time again on the
            // next entry to the foreground.
            AppticsModule.sessionStartTime = 0
        }
    }

    /** An activity came to the front: the app is in the foreground (event 1 once per visit). */
    internal fun activityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        isInPausedState = false
        if (!isInForeground) {
            isInForeground = true
            isOnStartDispatched = true
            AppticsModule.sessionStartTime = System.currentTimeMillis()
            dispatchAppLifeCycleEvent(1)
        }
        dispatchActivityLifeCycleEvent(1, activity)
    }

    /** An activity left the front; unless another comes within the delay, the app went to the background. */
    internal fun activityPaused(activity: Activity) {
        isInPausedState = true
        dispatchActivityLifeCycleEvent(2, activity)
        // Launched in a fresh scope, so this pending check is not tied to the scope passed to
        // onLaunch.
        CoroutineScope(mainDispatcher).launch { dispatchForeground() }
    }

    companion object {
        internal fun dispatchActivityLifeCycleEvent(lifeCycleEvent: Int, activity: Activity) {
            // Each registered listener is cast to ActivityLifeCycleListener and called in list
            // order with the event code, 1 on resume and 2 on pause.
            AppticsModule.activityLifecycleListeners.forEach { listener ->
                (listener as ActivityLifeCycleListener).onLifeCycleEvent(
                    lifeCycleEvent,
                    activity
                )
            }
        }

        @JvmStatic
        @JvmName("dispatchAppLifeCycleEvent\$core_release")
        internal fun dispatchAppLifeCycleEvent(lifeCycleEvent: Int) {
            AppticsModule.appLifecycleListeners.forEach { listener ->
                (listener as AppLifeCycleListener).onLifeCycleEvent(lifeCycleEvent)
            }
        }

        internal fun dispatchFragmentLifeCycleEvent(fragment: Fragment, lifeCycleEvent: Int) {
            AppticsModule.fragmentLifeCycleListener.forEach { listener ->
                (listener as FragmentLifeCycleListener).onLifeCycleEvent(
                    fragment,
                    lifeCycleEvent
                )
            }
        }
    }
}
