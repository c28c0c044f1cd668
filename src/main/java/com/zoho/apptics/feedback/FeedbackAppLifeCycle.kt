package com.zoho.apptics.feedback

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener

/**
 * Shake to feedback: while an activity is resumed (event 1) and the user has turned it on
 * ("dontShowShakePopUp" false), the shake detector listens to the accelerometer and a shake opens
 * the feedback screen; a pause (event 2) stops listening.
 */
class FeedbackAppLifeCycle(private val shakeFeedbackManager: IZAShakeFeedbackManager) : ActivityLifeCycleListener {
    override fun onLifeCycleEvent(lifeCycleEvent: Int, activity: Activity) {
        val detector = shakeFeedbackManager.shakeDetector
        val sensorManager = shakeFeedbackManager.sensorManager
            ?: (shakeFeedbackManager.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager).also { shakeFeedbackManager.sensorManager = it }
        when (lifeCycleEvent) {
            // A missing preference reads as true, so shake listening stays off until the flag is
            // stored as false.
            1 -> if (!AppticsFeedback.feedbackModule.feedbackPreference.getBoolean("dontShowShakePopUp", true)) {
                // Set again on every resume, so a shake opens feedback over the activity now in
                // front.
                detector.onShake = { AppticsFeedback.openFeedback(activity, "0") }
                sensorManager.registerListener(detector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
            }
            2 -> sensorManager.unregisterListener(detector)
        }
    }
}
