package com.zoho.zvoicesdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Needs ZVSDKAndroid's application context, which ZVoiceSDKInitializer sets at startup; calling
 * this earlier may fail.
 */
public final class PlatformsImpl {


    /**
     * Returns a user agent string based on platform details.
     *
     * @return A string containing platform details (e.g. OS version, device manufacturer and model, app version).
     */
    public static String getUserAgent() {
        try {
            PackageInfo packageInfo = ZVSDKAndroid.getApplicationContext$com_zoho_zvoicesdk().getPackageManager()
                    .getPackageInfo(ZVSDKAndroid.getApplicationContext$com_zoho_zvoicesdk().getPackageName(), 0);
            // Includes the app version only when package info is present; otherwise it uses the
            // shorter format without it.
            if (packageInfo != null) {
                return "Mobile, " +
                        "Android:" + Build.VERSION.SDK_INT + ", " +
                        Build.MANUFACTURER + ":" + Build.MODEL + ", " +
                        "App:" + packageInfo.versionName;
            }
            // Same format as the NameNotFoundException fallback below, so both failure paths give
            // identical strings.
            return "Android " + Build.VERSION.SDK_INT + " " +
                    Build.MANUFACTURER + ":" + Build.MODEL;
        } catch (PackageManager.NameNotFoundException e) {
            return "Android " + Build.VERSION.SDK_INT + " " + Build.MANUFACTURER + ":" + Build.MODEL;
        }
    }

}
