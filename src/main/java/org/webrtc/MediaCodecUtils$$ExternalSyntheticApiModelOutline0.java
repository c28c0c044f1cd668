package org.webrtc;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Wraps a framework call that exists only from Android 14 (API 34); callers check the API level
 * first.
 */
public final /* synthetic */ class MediaCodecUtils$$ExternalSyntheticApiModelOutline0 {
    /** Starts the ongoing-call service in the foreground as a phone call, under notification id 1500. */
    public static /* synthetic */ void m(Service service, Notification notification) {
        // Phone call must be among the foreground service types declared for this service in the
        // manifest, or this call throws.
        service.startForeground(1500, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
    }
}
