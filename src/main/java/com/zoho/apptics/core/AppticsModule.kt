/*
 * Defines the base type for Apptics feature modules, and a companion that holds process-wide state
 * and device helpers. A subclass names its Modules constant, may supply app, activity and fragment
 * lifecycle listeners, and has an onInit step. Equality and hashing follow that constant, so the
 * shared registry keeps at most one module per constant. The companion's helpers read orientation
 * and connectivity from the application context in AppticsCoreGraph, and scheduleWork keeps a
 * single pending stats sync. Each module opens its own preferences file on first use and resolves
 * shared managers from the graph on first access.
 */
package com.zoho.apptics.core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ANRManagerImpl
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.feedback.IZAFeedbackManager
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener
import com.zoho.apptics.core.remotelogging.RemoteLogsManagerImpl
import com.zoho.apptics.pns.NotificationServiceManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import org.json.JSONException

internal abstract class AppticsModule {
    companion object {

        /**
         * Because equals compares moduleName, adding a second module of the same kind leaves the
         * set unchanged. getModuleId searches this set.
         */
        internal val modulesRegistry = mutableSetOf<AppticsModule>()
        /**
         * Atomic, so reads and updates from different threads see one consistent value.
         */
        internal val isInitialized = AtomicBoolean(false)
        /**
         * Exposed to Java as a plain static field rather than through a getter. It stays 0 until a
         * start time is stored.
         */
        @JvmField
        internal var sessionStartTime: Long = 0L
        internal val lock = Mutex()
        internal val appLifecycleListeners = arrayListOf<AppLifeCycleListener>()
        internal val activityLifecycleListeners = arrayListOf<ActivityLifeCycleListener>()
        internal val fragmentLifeCycleListener = arrayListOf<FragmentLifeCycleListener>()
        internal var batteryLevelIn = 0
        internal const val isLiveTrackingEnabled: Boolean = true
        internal var defaultTrackingStatus = -1
        internal var anonymityType = -1
        internal var isDebugViewEnabled = false

        /**
         * Reads the data processor on every call, so a changed log setting takes effect without
         * any cached copy.
         */
        fun getShowLogState(): Boolean {
            return getAppticsDataProcessor().appticsShowLogs.toBoolean()
        }

        val showLogState: Boolean
            @JvmName("showLogState") get() = getShowLogState()

        fun getCurrentActivity(): Activity? {
            // Null when the lifecycle dispatcher holds no current activity.
            return AppticsCoreGraph.appticsLifeCycleDispatcher.currentActivity?.get()
        }

        val currentActivity: Activity?
            @JvmName("currentActivityValue") get() = getCurrentActivity()

        /**
         * Returns the constant's own moduleId, and only when a module of that kind is registered.
         * For example, a registered REMOTE_CONFIG gives 2, an unregistered one gives null, and a
         * registered ANALYTICS gives -1.
         */
        fun getModuleId(module: Modules): Int? {
            val found = modulesRegistry.find { it.moduleName == module }
            return if (found != null) {
                module.moduleId
            } else {
                null
            }
        }

        fun getErrorTrackingStatus(): Boolean {
            // Defaults to true when the key has never been written to the core preferences.
            return AppticsCoreGraph.corePreference.getBoolean("error_tracking_status", true)
        }

        fun getOrientation(): Int {
            val context = AppticsCoreGraph.appContext
            val orient = context.resources.configuration.orientation
            // Every value other than portrait maps to 2; for example, ORIENTATION_LANDSCAPE gives
            // 2.
            return if (orient == Configuration.ORIENTATION_PORTRAIT) 1 else 2
        }

        fun getEdgeStatus(): String {
            return try {
                val manager =
                    AppticsCoreGraph.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null activeNetworkInfo means no active network, which falls through to
                // Unknown.
                val info = manager.activeNetworkInfo
                if (info != null) {
                    if (info.isConnected) {
                        // Only cellular connections are classified. Wi-Fi, or a mobile subtype not
                        // listed below, returns Unknown.
                        if (info.type == ConnectivityManager.TYPE_MOBILE) {
                            when (info.subtype) {
                                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS,
                                TelephonyManager.NETWORK_TYPE_IDEN -> return "2G"
                                TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
                                TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_UMTS -> return "3G"

                                // For example, a connected mobile network with subtype LTE or
                                // IWLAN returns 4G.
                                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> return "4G"
                                TelephonyManager.NETWORK_TYPE_NR -> return "5G"
                            }
                        }
                    }
                }
                "Unknown"
            } catch (e: Exception) {
                "Unknown"
            }
        }

        /**
         * Returns -1 when there is no active network or it is not connected, and 0 otherwise.
         */
        fun getNetworkStatus(): Int {
            try {
                val cm = AppticsCoreGraph.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
                val info = cm.activeNetworkInfo
                if (info == null || !info.isConnected) {
                    return -1
                }
            } catch (e: Exception) {
                // Lookup failures are reported as connected.
            }
            return 0
        }

        fun isCurrentVersionArchived(): Boolean {
            // False until the is_version_archived flag has been written as true.
            return AppticsCoreGraph.corePreference.getBoolean("is_version_archived", false)
        }

        val isCurrentVersionArchived: Boolean
            @JvmName("currentVersionArchived") get() = isCurrentVersionArchived()

        val errorTrackingStatus: Boolean
            @JvmName("errorTrackingStatusValue") get() = getErrorTrackingStatus()

        val orientation: Int
            @JvmName("orientationValue") get() = getOrientation()

        val edgeStatus: String
            @JvmName("edgeStatusValue") get() = getEdgeStatus()

        val networkStatus: Int
            @JvmName("networkStatusValue") get() = getNetworkStatus()


        internal fun scheduleWork() {
            try {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build()
                // Runs StatsSyncWorker only on a connected network with battery not low, no sooner
                // than five minutes after it is enqueued. A retried run backs off linearly,
                // starting at 60 seconds and growing by that amount with each attempt.
                val requestWork = OneTimeWorkRequestBuilder<StatsSyncWorker>()
                    .setConstraints(constraints).setInitialDelay(5, TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 60, TimeUnit.SECONDS)
                    .addTag("AppticsStatsSync").build()
                // REPLACE under the unique name cancels any pending or running sync with that
                // name, so repeated calls restart the five-minute delay instead of stacking
                // requests.
                WorkManager.getInstance(AppticsCoreGraph.appContext).beginUniqueWork(
                    "AppticsStatsSync",
                    ExistingWorkPolicy.REPLACE, requestWork
                )
                    .enqueue()
            } catch (e: IllegalStateException) {
                // WorkManager.getInstance throws IllegalStateException when WorkManager is not
                // initialized. The failure is swallowed here and logged only when logs are shown.
                if (getShowLogState()) {
                    Log.e("Apptics Debug", "AppticsModule", e)
                }
            }
        }
    }

    /**
     * Each constant carries a code, the id returned by getModuleId and the name of the preferences
     * file that getPreference opens. Constants without an id use -1.
     */
    internal enum class Modules(internal val moduleCode: String, internal val moduleId: Int, internal val prefFileName: String) {
        ANALYTICS("", -1, "analytics_settings"),
        CRASH_TRACKER("", -1, "apptics_crash_settings"),
        IN_APP_FEEDBACK("", -1, "feedback_settings"),
        QUARTZ("", -1, ""),
        IN_APP_UPDATE("appupdate", 3, "appticsAppUpdateFileName"),
        IN_APP_RATING("rateus", 1, "inAppRatingsSettings"),
        REMOTE_CONFIG("remoteconfig", 2, "rc_settings"),
        CROSS_PROMOTION("crosspromo", 7, ""),
        LOGGER("", -1, ""),
        PUSH_NOTIFICATION("", -1, "");

        companion object {
            // The names Apptics.init registers the modules under.
            val CRASH = CRASH_TRACKER; val FEEDBACK = IN_APP_FEEDBACK; val SCREEN_RECORDING = QUARTZ
            /**
             * These aliases refer to the same constants, so comparisons and registry lookups treat
             * them identically.
             */
            val APP_UPDATES = IN_APP_UPDATE; val IN_APP_RATINGS = IN_APP_RATING
            val REMOTE_LOGGING = LOGGER; val APPTICS_PNS_MODULE_TYPE = PUSH_NOTIFICATION
        }
    }

    private var modulePreferences: SharedPreferences? = null

    abstract fun getModuleName(): Modules

    abstract fun getModuleFragmentLifeCycle(): FragmentLifeCycleListener?

    abstract fun getModuleActivityLifeCycle(): ActivityLifeCycleListener?

    abstract fun getModuleAppLifeCycle(): AppLifeCycleListener?

    @Throws(IOException::class, JSONException::class)
    abstract fun onInit()

    /**
     * Two modules are equal when they report the same Modules constant, whatever their concrete
     * classes.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) false else if (other is AppticsModule) {
            other.moduleName == moduleName
        } else
            false
    }

    /**
     * Hashes the same value equals compares, so hash-based sets group modules by constant.
     */
    override fun hashCode(): Int {
        return moduleName.hashCode()
    }

    /**
     * Each manager is fetched from AppticsCoreGraph on first access and then kept for this module.
     * Subclasses can override the open ones.
     */
    open val engagementManager: EngagementManager by lazy { AppticsCoreGraph.appticsEngagementManager }
    internal open val anrManager: ANRManagerImpl by lazy { AppticsCoreGraph.appticsANRManager }
    internal open val exceptionManager: ExceptionManagerImpl by lazy { AppticsCoreGraph.appticsExceptionManager }
    internal val notificationManager: NotificationServiceManager by lazy { AppticsCoreGraph.appticsPushManager }
    internal open val feedbackManager: com.zoho.apptics.core.feedback.IZAFeedbackManager by lazy { AppticsCoreGraph.appticsFeedbackManager }
    internal val remoteLogsManager: RemoteLogsManagerImpl by lazy { AppticsCoreGraph.remoteLogsManager }


    fun getPreference(): SharedPreferences {

        // The first call opens the file named by this module's prefFileName in private mode. Later
        // calls return the cached instance.
        if (modulePreferences == null) {
            modulePreferences = AppticsCoreGraph.appContext.getSharedPreferences(
                moduleName.prefFileName, Context.MODE_PRIVATE
            )
        }
        return modulePreferences!!
    }

}

/**
 * Calls the abstract getModuleName on every read, so each subclass decides the value.
 */
internal val AppticsModule.moduleName: AppticsModule.Modules
    get() = getModuleName()

/** An orientation (an unboxed value, 1 portrait, 2 landscape) as reports number it: portrait 0, landscape 1. */
internal val Int.ordinal: Int
    get() = this - 1
