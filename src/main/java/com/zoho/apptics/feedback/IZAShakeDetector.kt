package com.zoho.apptics.feedback

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Counts shakes: an acceleration above AppticsFeedback.shakeThreshold (in g) is one shake, and
 * AppticsFeedback.shakeCount of them call onShake.
 */
class IZAShakeDetector : SensorEventListener {
    var onShake: () -> Unit = {}
    private var shakes = 0

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        // This is the acceleration's size in g, with gravity included, so a device at rest reads
        // about 1.
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        if (gForce > AppticsFeedback.shakeThreshold && ++shakes >= AppticsFeedback.shakeCount) {
            // The count starts over after each trigger, so the next onShake needs shakeCount new
            // shakes.
            shakes = 0
            onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
