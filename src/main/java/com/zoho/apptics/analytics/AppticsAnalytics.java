/*
 * Holds static analytics settings and shows a consent dialog asking whether usage tracking is
 * allowed. The static block binds the module singleton and turns on automatic session and activity
 * tracking, which AnalyticsModuleImpl reads when handing out lifecycle listeners. Each dialog
 * button stores a tracking state in the core graph and then runs the caller's callback.
 */
package com.zoho.apptics.analytics;

import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zoho.apptics.core.LocaleContextWrapper$Companion;
import com.zoho.apptics.core.di.AppticsCoreGraph;
import android.app.Activity;

import kotlin.jvm.functions.Function0;

public abstract class AppticsAnalytics {
    public static final AnalyticsModuleImpl analyticsModule;
    public static final boolean automaticSessionsTrackingStatus;
    public static final boolean automaticActivityTrackingStatus;

    static {
        AnalyticsModuleImpl analyticsModuleImpl = AnalyticsModuleImpl.INSTANCE;
        analyticsModule = analyticsModuleImpl;
        automaticSessionsTrackingStatus = true;
        automaticActivityTrackingStatus = true;
    }
    public static void showDefaultDeviceTrackingConsent(Activity activity, Function0 function) {
        AlertDialog.Builder builder;
        AnalyticsModuleImpl analyticsModuleImpl = analyticsModule;
        // Dialog strings are read through this locale-wrapped context, while the builder is
        // created on the activity itself.
        ContextWrapper wrap = LocaleContextWrapper$Companion.wrap(activity);
        // If the Material builder class is absent at runtime, NoClassDefFoundError is caught and
        // the AppCompat builder is used instead.
        try {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, analyticsModuleImpl.getPopupTheme());
            builder = materialAlertDialogBuilder;
        } catch (NoClassDefFoundError unused) {
            builder = new AlertDialog.Builder(activity, analyticsModuleImpl.getPopupTheme());
        }
        builder.setTitle(wrap.getResources().getString(R.string.apptics_internal_usage_title));
        builder.setMessage(wrap.getResources().getString(R.string.apptics_internal_usage_message));
        builder.setPositiveButton(wrap.getResources().getString(R.string.apptics_internal_usage_allow), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Allow stores state 1, deny stores 4 and learn more stores -1, each before the
                // callback runs.
                AppticsCoreGraph.getAppticsDeviceTrackingState().setCurrentTrackingState(1);
                function.invoke();
            }
        });
        builder.setNegativeButton(wrap.getResources().getString(R.string.apptics_internal_usage_deny), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                AppticsCoreGraph.getAppticsDeviceTrackingState().setCurrentTrackingState(4);
                function.invoke();
            }
        });
        builder.setNeutralButton(wrap.getResources().getString(R.string.apptics_internal_usage_learn_more), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                AppticsCoreGraph.getAppticsDeviceTrackingState().setCurrentTrackingState(-1);
                function.invoke();
            }
        });
        // Not cancelable, so back press or an outside touch cannot dismiss it and the user must
        // pick one of the three buttons.
        builder.setCancelable(false).create().show();
    }
}
