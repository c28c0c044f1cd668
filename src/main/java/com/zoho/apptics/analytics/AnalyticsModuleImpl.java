/*
 * Acts as the single analytics module registered with the core Apptics framework, naming itself
 * ANALYTICS and handing out lifecycle listeners from ZAnalyticsGraph. Activity and app listeners
 * are returned only when the matching AppticsAnalytics flags are true, otherwise null; no fragment
 * listener is given. Engagement data and flushes go to the inherited engagement manager, cast to
 * AppticsEngagementManagerImpl.
 */
package com.zoho.apptics.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.apptics.analytics.internal.AppticsActivityLifeCycle;
import com.zoho.apptics.analytics.internal.AppticsAppLifeCycle;
import com.zoho.apptics.analytics.internal.di.ZAnalyticsGraph;
import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.engage.AppticsEngagement;
import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl;
import com.zoho.apptics.core.engage.EngagementManager;
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener;
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener;
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AnalyticsModuleImpl extends AppticsModule {
    public static final AnalyticsModuleImpl INSTANCE = new AnalyticsModuleImpl();

    private AnalyticsModuleImpl() {
        super();
    }

    /**
     * Passed as the dialog theme by the consent dialog in AppticsAnalytics; zero leaves the
     * builder on its default theme.
     */
    public int getPopupTheme() {
        return 0;
    }

    public Context getEngagementContext() {
        return AppticsCoreGraph.getAppContext();
    }

    public SharedPreferences getEngagementPreference() {
        return getPreference();
    }

    @Override
    public AppticsModule.Modules getModuleName() {
        return AppticsModule.Modules.ANALYTICS;
    }


    @Override
    public void onInit() {

    }

    @Override
    public ActivityLifeCycleListener getModuleActivityLifeCycle() {
        // AppticsAnalytics sets both flags to true in its static block, so the graph's listener is
        // returned.
        if (AppticsAnalytics.automaticActivityTrackingStatus)
            return ZAnalyticsGraph.INSTANCE.getActivityLifeCycle();
        else
            return null;
    }

    @Override
    public FragmentLifeCycleListener getModuleFragmentLifeCycle() {
        return null;
    }

    @Override
    public AppLifeCycleListener getModuleAppLifeCycle() {
        if (AppticsAnalytics.automaticSessionsTrackingStatus)
            return ZAnalyticsGraph.INSTANCE.getAppLifeCycle();
        else
            return null;
    }

    public EngagementManager engagementManager() {
        return getEngagementManager();
    }

    /**
     * Passes engagement data to the engagement manager
     *
     * @param appticsEngagement to be added
     */
    public void addEngagementData(AppticsEngagement appticsEngagement) {
        ((AppticsEngagementManagerImpl) engagementManager()).processEngagement(appticsEngagement);
    }

    /**
     * Flushes pending engagement data in the engagement manager
     */
    public Object engagementFlush(Continuation<? super Unit> $completion) {
        // Throws ClassCastException if the inherited manager is not an
        // AppticsEngagementManagerImpl.
        Object result = ((AppticsEngagementManagerImpl) engagementManager()).flush($completion);
        // Suspend convention: the marker is passed up when flush suspends so the caller resumes
        // later; otherwise flush has finished and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
