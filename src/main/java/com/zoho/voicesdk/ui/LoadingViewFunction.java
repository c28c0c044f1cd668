/*
 * Stores the arguments of a LoadingView call so it can be run again. invoke ignores its second
 * argument and calls LoadingView with the stored text and defaults, plus the stored changed flags
 * with their lowest bit set.
 */
package com.zoho.voicesdk.ui;

import androidx.compose.runtime.GapComposer;
import composebridge.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadingViewFunction implements Function2 {
    public final String text;
    public final int changed;
    public final int defaults;

    public LoadingViewFunction(String text, int changed, int defaults) {
        this.text = text;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        GapComposer composer = (GapComposer) o;
        int i = this.changed;
        // For example, a stored changed value of 4 reaches Updater.updateChangedFlags as 5.
        UIUtilsKt.LoadingView(this.text, composer, Updater.updateChangedFlags(i | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
