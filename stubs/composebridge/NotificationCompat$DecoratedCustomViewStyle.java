package composebridge;

import androidx.core.app.NotificationCompat;

/* Bridge (see Real.kt): androidx.core's NotificationCompat.DecoratedCustomViewStyle under its JVM name. */
public class NotificationCompat$DecoratedCustomViewStyle extends NotificationCompat.DecoratedCustomViewStyle {
}
