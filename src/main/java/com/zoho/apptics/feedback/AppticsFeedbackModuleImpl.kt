package com.zoho.apptics.feedback

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getBatteryLevel
import com.zoho.apptics.core.getTotalRAM
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.feedback.IZAFeedbackManager
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener
import com.zoho.apptics.core.quartz.ScreenRecordingEventBus
import com.zoho.apptics.feedback.di.AppticsFeedbackGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers the feedback feature as an Apptics module and exposes the core services it uses
 * through computed getters: the shake and feedback managers, the current activity, preferences,
 * the app context and a device snapshot. Each getter reads its source on every access, so nothing
 * is cached here. On init, a flush is launched on the main dispatcher.
 */
internal object AppticsFeedbackModuleImpl : AppticsModule() {


    override fun getModuleName(): Modules = Modules.IN_APP_FEEDBACK

    /**
     * The shake lifecycle listener is supplied only while shake-to-feedback is present; otherwise
     * the module adds no activity hooks.
     */
    override fun getModuleActivityLifeCycle(): ActivityLifeCycleListener? {
        return if (AppticsFeedback.isPresentShakeToFeedback) {
            AppticsFeedbackGraph.feedbackLifeCycle
        } else null
    }

    override fun getModuleAppLifeCycle(): Nothing? {
        return null
    }

    override fun getModuleFragmentLifeCycle(): FragmentLifeCycleListener? {
        return null
    }

    val shakeFeedbackManager: IZAShakeFeedbackManager get() = AppticsFeedbackGraph.shakeFeedbackManager
    val  currentActivityInstance: Activity? get() = currentActivity
    internal fun getFeedbackPreference() = getPreference()
    val feedbackManagerInstance: IZAFeedbackManager get() = feedbackManager

    /**
     * A fresh IZADeviceMetaInfo is built on each access, so battery level and RAM are queried
     * again every time.
     */
    val deviceMetaInfo
        get() = IZADeviceMetaInfo(
            orientation,
            networkStatus,
            getBatteryLevel(AppticsCoreGraph.getAppContext()),
            edgeStatus,
            getTotalRAM(AppticsCoreGraph.getAppContext()),
            sessionStartTime
        )

    val feedbackScreenRecordEventBus: ScreenRecordingEventBus get() = AppticsCoreGraph.screenRecordingEventBus

    val feedbackPreference: SharedPreferences get() = getFeedbackPreference()
    val feedbackContext: Context get() = AppticsCoreGraph.getAppContext()

    override fun onInit() {
        // The launch returns immediately, so onInit does not wait for flushCoroutine to finish.
        CoroutineScope(Dispatchers.Main).launch {
            flushCoroutine(2, 4)
        }
    }



}
