/*
 * Renders the content of one navigation destination, called with an animated content scope, a back
 * stack entry, a composer and a changed mask, and holding the NavHostController. Each branch
 * null-checks the boxed mask, the scope and the entry, then either calls a screen directly or
 * wraps a MainViewScreenContent in a remembered composable lambda passed to
 * CallViewKt.ReadableWidth. LogsListView, PhoneConfigDetailView and CallLogScreen are the direct
 * calls. PhoneConfigDetailView is the only branch that reads the entry's arguments, taking
 * "numberId" from them. Every branch gives its screen the same controller and returns Unit.
 */
package com.zoho.zdialer.views;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScopeImpl;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.zoho.voicesdk.ui.logs.LogsListViewKt;
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Holds the controller handed to every branch and a classId fixed at construction.
 */
public final class NavigationEntryContent implements Function4 {
    public final int classId;
    public final NavHostController controller;

    public NavigationEntryContent(NavHostController navHostController, int classId) {
        this.classId = classId;
        this.controller = navHostController;
    }

    // classId selects which navigation destination this lambda renders
    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        NavHostController navHostController = this.controller;
        AnimatedContentScopeImpl animatedContentScopeImpl = (AnimatedContentScopeImpl) scopeArg;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) entryArg;
        GapComposer composer = (GapComposer) composerArg;
        Integer changed = (Integer) changedArg;
        // Wrapped branches map classId to MainViewScreenContent index as 1→5, 2→9, 3→12, 5→8, 7→6,
        // 8→11, 9→13, 10→10, 11→4 and default→7. Classes 0, 4 and 6 call their screens directly.
        switch (this.classId) {
            case 0:
                // intValue and getClass each throw NullPointerException on a null boxed Integer.
                // The value itself is not used, because each screen gets a fixed mask of 0 or 6.
                changed.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                // LogsListView gets the controller directly, with no ReadableWidth wrapper around
                // it.
                LogsListViewKt.LogsListView(navHostController, composer, 0);
                return unit;
            case 1:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                // The first argument is the key rememberComposableLambda uses to keep this lambda
                // across recompositions. Each wrapped branch uses its own key, and here the index
                // is 5.
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(-1108777342, new MainViewScreenContent(navHostController, 5), composer), composer, 6);
                return unit;
            case 2:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                // Same pattern as case 1 with index 9 and its own key, and cases 3, 5 and 7 to 11
                // differ only in index and key.
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(-1811373181, new MainViewScreenContent(navHostController, 9), composer), composer, 6);
                return unit;
            case 3:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(1780998276, new MainViewScreenContent(navHostController, 12), composer), composer, 6);
                return unit;
            case 4:
                changed.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                // arguments is null when the entry carries none. That case and a missing
                // "numberId" both end as an empty string, so PhoneConfigDetailView never receives
                // null.
                BaseBundle arguments = navBackStackEntry.impl.getArguments$navigation_common_release();
                String string;
                if (arguments != null) {
                    string = arguments.getString("numberId");
                } else {
                    string = null;
                }
                PhoneConfigDetailViewKt.PhoneConfigDetailView(navHostController, string == null ? "" : string, composer, 0);
                return unit;
            case 5:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(-326789241, new MainViewScreenContent(navHostController, 8), composer), composer, 6);
                return unit;
            case 6:
                changed.intValue();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                // Like case 0, the call log screen is called directly with the controller and a
                // mask of 0.
                CallViewKt.CallLogScreen(navHostController, composer, 0);
                return unit;
            case 7:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(-1218371001, new MainViewScreenContent(navHostController, 6), composer), composer, 6);
                return unit;
            case 8:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(-1920966840, new MainViewScreenContent(navHostController, 11), composer), composer, 6);
                return unit;
            case 9:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(1671404617, new MainViewScreenContent(navHostController, 13), composer), composer, 6);
                return unit;
            case 10:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(968808778, new MainViewScreenContent(navHostController, 10), composer), composer, 6);
                return unit;
            case 11:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(266212939, new MainViewScreenContent(navHostController, 4), composer), composer, 6);
                return unit;
            default:
                changed.getClass();
                animatedContentScopeImpl.getClass();
                navBackStackEntry.getClass();
                // Reached for classId 12 and for any value outside 0 to 11, rendering
                // MainViewScreenContent index 7.
                CallViewKt.ReadableWidth(Expect_jvmKt.rememberComposableLambda(-436382900, new MainViewScreenContent(navHostController, 7), composer), composer, 6);
                return unit;
        }
    }
}
