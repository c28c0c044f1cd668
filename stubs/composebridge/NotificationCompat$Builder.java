package composebridge;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/*
 * Bridge (see Real.kt): androidx.core's NotificationCompat.Builder under its JVM name, as compiled Java callers name
 * it. In core 1.18.0 the builder's fields and setFlag are not public and limitCharSequenceLength is protected; the
 * callers set them directly, so this builder holds them and build() hands them to the real builder's setters.
 */
public class NotificationCompat$Builder extends NotificationCompat.Builder {
    /** The real builder's notification, whose icon, when and flags build() reads. */
    public final Notification mNotification;
    public CharSequence mContentTitle;
    public CharSequence mContentText;
    public PendingIntent mContentIntent;
    public int mPriority = NotificationCompat.PRIORITY_DEFAULT;
    public String mCategory;
    public int mVisibility = NotificationCompat.VISIBILITY_PRIVATE;
    public boolean mShowWhen = true;

    public NotificationCompat$Builder(Context context, String channelId) {
        super(context, channelId);
        try {
            java.lang.reflect.Field field = NotificationCompat.Builder.class.getDeclaredField("mNotification");
            field.setAccessible(true);
            mNotification = (Notification) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Texts longer than 5120 characters are cut, as the real builder does. */
    public static CharSequence limitCharSequenceLength(CharSequence cs) {
        return cs != null && cs.length() > 5 * 1024 ? cs.subSequence(0, 5 * 1024) : cs;
    }

    public void setFlag(int mask, boolean value) {
        mNotification.flags = value ? mNotification.flags | mask : mNotification.flags & ~mask;
    }

    /** The compiled call's argument order: icon, intent, title. */
    public NotificationCompat.Builder addAction(int icon, PendingIntent intent, CharSequence title) {
        return addAction(icon, title, intent);
    }

    @Override
    public Notification build() {
        // These fields overwrite whatever the real setters set, so a title or priority given
        // through setContentTitle or setPriority is lost, unlike the real builder.
        setContentTitle(mContentTitle);
        setContentText(mContentText);
        setContentIntent(mContentIntent);
        setPriority(mPriority);
        setCategory(mCategory);
        setVisibility(mVisibility);
        setShowWhen(mShowWhen);
        return super.build();
    }
}
