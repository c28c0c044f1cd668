package androidx.core.view;

import android.app.Notification;

/**
 * Wraps a framework call that exists only from Android 12 (API 31); callers check the API level
 * first.
 */
public final /* synthetic */ class DisplayCompat$$ExternalSyntheticApiModelOutline0 {
    /** Shows the foreground-service notification at once instead of deferring it. */
    public static /* synthetic */ Notification.Builder m(Notification.Builder builder) {
        // Call only on API 31 and up; on older systems the method does not exist and the call
        // throws NoSuchMethodError.
        return builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
    }
}
