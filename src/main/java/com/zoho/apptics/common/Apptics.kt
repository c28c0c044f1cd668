/*
 * Starts the analytics SDK for the app. init first stores the application in AppticsCoreGraph. It
 * then walks every AppticsModule.Modules value and loads the matching implementation class by
 * name. Last, it runs one-time core setup and calls onInit on each loaded module. Loading goes
 * through reflection on a Kotlin object's INSTANCE field, so a module whose class is absent is
 * skipped with an optional log line instead of failing. Loaded modules and their lifecycle
 * listeners are kept in shared collections on AppticsModule, which initCoreComponents later reads,
 * so the three init steps must run in this order.
 */
package com.zoho.apptics.common

import android.app.Application
import android.util.Log
import com.zoho.apptics.core.lifecycle.FcmLifecycleCallbacks
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.AppticsModule.Modules
import com.zoho.apptics.core.getAppticsDataProcessor
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.zdialer.ZohoVoiceApp
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

object Apptics {

    /**
     * The order of the three calls matters: core graph objects read appContext, and
     * initCoreComponents only sees modules that initModules1 has already added to modulesRegistry.
     */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun init(appContext: ZohoVoiceApp) {
        initInstance(appContext)
        initModules1()
        initCoreComponents()
    }

    /**
     * Enum values with no mapped class fall into the empty else branch and register nothing.
     */
    private fun initModules1() = AppticsModule.Modules.values()
        .forEach { module ->
            when (module) {
                Modules.ANALYTICS -> {
                    registerModuleWithName("com.zoho.apptics.analytics.AnalyticsModuleImpl")
                }
                Modules.CRASH -> {
                    registerModuleWithName("com.zoho.apptics.crash.AppticsCrashTracker")
                }
                Modules.FEEDBACK -> {
                    registerModuleWithName("com.zoho.apptics.feedback.AppticsFeedbackModuleImpl")
                }
                Modules.SCREEN_RECORDING -> {
                    registerModuleWithName("com.zoho.apptics.feedback.screenRecord.QuartzModuleImpl")
                }
                Modules.APP_UPDATES -> {
                    registerModuleWithName("com.zoho.apptics.appupdates.AppUpdateModuleImpl")
                }
                Modules.IN_APP_RATINGS -> {
                    registerModuleWithName("com.zoho.apptics.rateus.AppticsInAppRatings")
                }

                Modules.REMOTE_CONFIG -> {
                    registerModuleWithName("com.zoho.apptics.remoteconfig.RemoteConfigModuleImpl")
                }

                Modules.CROSS_PROMOTION -> {
                    registerModuleWithName("com.zoho.apptics.crosspromotion.AppticsCrossPromotion")
                }

                Modules.REMOTE_LOGGING -> {
                    registerModuleWithName("com.zoho.apptics.logger.AppticsLoggerModuleImpl")
                }

                Modules.APPTICS_PNS_MODULE_TYPE -> {
                    registerModuleWithName("com.zoho.apptics.pns.AppticsPushNotification")
                }

                else -> {}
            }
        }

    private fun initCoreComponents() {
        // If modulesRegistry is empty the loop body never runs, so no core setup happens either.
        AppticsModule.modulesRegistry.forEach { appticsModule ->
            // Core components are set up only once, before the first module is initialised.
            if (!AppticsModule.isInitialized.getAndSet(true)) {
                val appticsDeviceManager = AppticsCoreGraph.appticsDeviceManager
                // Both manager inits are launched without being awaited, so onInit below can run
                // before they finish.
                CoroutineScope(appticsDeviceManager.dispatcher).launch {
                    appticsDeviceManager.init()
                }

                val appticsUserManager = AppticsCoreGraph.appticsUserManager
                CoroutineScope(Dispatchers.IO).launch {
                    appticsUserManager.init()
                }

                AppticsCoreGraph.appticsUncaughtExceptionHandler.crashCallbacks
                    .add(AppticsCoreGraph.crashListener)

                // The dispatcher's context is cast to Application; any other Context type throws
                // ClassCastException, which this method does not catch.
                val lifeCycleDispatcher = AppticsCoreGraph.appticsLifeCycleDispatcher
                (lifeCycleDispatcher.context as Application)
                    .registerActivityLifecycleCallbacks(FcmLifecycleCallbacks(lifeCycleDispatcher))

                // Both values come from the data processor and are converted with toInt before
                // being stored on AppticsModule for shared use.
                AppticsModule.defaultTrackingStatus = AppticsCoreGraph.appContext
                    .getAppticsDataProcessor().getAppticsDefaultState().toInt()
                AppticsModule.anonymityType = AppticsCoreGraph.appContext
                    .getAppticsDataProcessor().getAppticsAnonymityType().toInt()

                // A stored state of -2 is replaced by one derived from the default status and anonymity type.
                val appticsDeviceTrackingState = AppticsCoreGraph.appticsDeviceTrackingState
                if (appticsDeviceTrackingState.getCurrentTrackingState() == -2) {
                    // Example: default status 1 with anonymity type 2 gives 4, and with type 0
                    // gives 1; any default status other than 1 gives -1 whatever the anonymity
                    // type.
                    val trackingState = if (AppticsModule.defaultTrackingStatus == 1) {
                        if (AppticsModule.anonymityType != 0) 4 else 1
                    } else {
                        -1
                    }
                    appticsDeviceTrackingState.setCurrentTrackingState(trackingState)
                }
            }
            // Runs for every registered module, the first one included, after core setup has been
            // started for that first one.
            appticsModule.onInit()
        }
    }

    private fun initInstance(appContext: ZohoVoiceApp) {
        AppticsCoreGraph.appContext = appContext
    }

    @JvmStatic
    fun registerModuleWithName(moduleInitializerName: String) {
        try {
            val clz = Class.forName(moduleInitializerName)
            val field = clz.getDeclaredField("INSTANCE")
            val clazzObject = field.get(null) as AppticsModule

            clazzObject.getModuleAppLifeCycle()?.let { listener ->
                if (!AppticsModule.appLifecycleListeners.contains(listener)) {
                    AppticsModule.appLifecycleListeners.add(listener)
                }
            }
            clazzObject.getModuleActivityLifeCycle()?.let { listener ->
                if (!AppticsModule.activityLifecycleListeners.contains(listener)) {
                    AppticsModule.activityLifecycleListeners.add(listener)
                }
            }
            clazzObject.getModuleFragmentLifeCycle()?.let { listener ->
                if (!AppticsModule.fragmentLifeCycleListener.contains(listener)) {
                    AppticsModule.fragmentLifeCycleListener.add(listener)
                }
            }

            AppticsModule.modulesRegistry.add(clazzObject)
        }
        catch (e: Exception) {
            if (AppticsModule.showLogState) {
                Log.e("Apptics Debug", "Apptics", e)
            }
        }
    }
}
