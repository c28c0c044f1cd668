/*
 * Captures the arguments of RemoteImageKt.CountryPickerView and runs that call again with them
 * each time it is invoked with a composer. All inputs are fixed at construction; only the composer
 * comes per call.
 */
package com.zoho.voicesdk.utils;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class CountryPickerViewKt$$ExternalSyntheticLambda3 implements Function2 {
    public final /* synthetic */ int changed;
    public final /* synthetic */ int defaults;
    /**
     * Passed as the first argument, taken from the constructor's multiple parameter.
     */
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ MutableState state;
    public final /* synthetic */ LinkedHashMap entries;
    public final /* synthetic */ Function1 callback;
    public final /* synthetic */ Function0 action;

    public /* synthetic */ CountryPickerViewKt$$ExternalSyntheticLambda3(boolean multiple, MutableState mutableState, LinkedHashMap linkedHashMap, Function1 function1, Function0 function0, int changed, int defaults) {
        this.flag = multiple;
        this.state = mutableState;
        // The map is kept by reference, so later changes to it are visible when the call runs
        // again.
        this.entries = linkedHashMap;
        this.callback = function1;
        this.action = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = 1;
        GapComposer gapComposer = (GapComposer) obj;
        ((Number) obj2).intValue();
        // The lowest bit is forced on, e.g. 2 becomes 3, before Updater.updateChangedFlags; the
        // Number argument is read but ignored.
        int updateChangedFlags = Updater.updateChangedFlags(this.changed | i);
        RemoteImageKt.CountryPickerView(this.flag, this.state, this.entries, this.callback, this.action, gapComposer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
