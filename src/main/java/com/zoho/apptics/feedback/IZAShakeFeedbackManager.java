/*
 * Holds the context and shake detector given at construction; the sensor manager field is mutable
 * and the constructor leaves it null.
 */
package com.zoho.apptics.feedback;

import android.content.Context;
import android.hardware.SensorManager;

public final class IZAShakeFeedbackManager {
    public final Context context;
    public final IZAShakeDetector shakeDetector;
    public SensorManager sensorManager;

    public IZAShakeFeedbackManager(Context context, IZAShakeDetector shakeDetector) {
        this.context = context;
        this.shakeDetector = shakeDetector;
    }
}
