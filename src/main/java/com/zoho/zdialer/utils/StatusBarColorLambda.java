/*
 * Re-invokes the SetStatusBarColor composable with a captured color and dark-icons flag when
 * called with a composer and a changed mask. The incoming mask is only unboxed. A fixed value of
 * 1, passed through updateChangedFlags, is used in its place.
 */
package com.zoho.zdialer.utils;

import androidx.compose.runtime.GapComposer;
import composebridge.Updater;

import composebridge._Bitmaps;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusBarColorLambda implements Function2 {
    public final int classId;
    public final long color;
    public final boolean darkIcons;

    public StatusBarColorLambda(boolean darkIcons, int changed, int classId, long color) {
        this.classId = classId;
        this.color = color;
        this.darkIcons = darkIcons;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        boolean darkIcons = this.darkIcons;
        long color = this.color;
        GapComposer composer = (GapComposer) composerArg;
        ((Integer) changedArg).intValue();
        // Every classId value leads to the same call with the same arguments, so the field does
        // not change what is rendered.
        switch (this.classId) {
            case 0:
                // The changed value comes from updateChangedFlags(1), not from changedArg.
                _Bitmaps.SetStatusBarColor_Iv8Zu3U(color, darkIcons, composer, Updater.updateChangedFlags(1));
                return unit;
            default:
                _Bitmaps.SetStatusBarColor_Iv8Zu3U(color, darkIcons, composer, Updater.updateChangedFlags(1));
                return unit;
        }
    }
}
