/*
 * Turns one stored composable content lambda into a two-argument (composer, changed) call, with
 * classId choosing where the content goes. Value 0 hands it to ReadableWidth, 1 invokes it
 * directly in FlowRowScopeInstance, 2 hands it to LazySaveableStateHolderProvider, 3 to
 * DragHandleWithTooltip, and any other value to ListDetailRow. The one-argument constructor fixes
 * classId to 1, and the three-argument one takes it from the caller.
 */
package com.zoho.zdialer.views;

import androidx.compose.foundation.layout.FlowRowScopeInstance;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import io.ktor.http.QueryKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavigationComposableLambda implements Function2 {
    public final int classId;
    public final ComposableLambdaImpl content;

    public NavigationComposableLambda(ComposableLambdaImpl composableLambdaImpl) {
        this.classId = 1;
        this.content = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        ComposableLambdaImpl composableLambdaImpl = this.content;
        GapComposer composer = (GapComposer) composerArg;
        Integer changedFlags = (Integer) changedArg;
        switch (this.classId) {
            case 0:
                // getClass here only throws if the boxed flags are null, and the host receives a
                // fixed mask through updateChangedFlags instead of the incoming one.
                changedFlags.getClass();
                CallViewKt.ReadableWidth(composableLambdaImpl, composer, Updater.updateChangedFlags(7));
                return unit;
            case 1:
                int intValue = changedFlags.intValue();
                // The second argument is false only when the low two bits equal 2, e.g. changed=2,
                // while changed=3 or 0 gives true. When shouldExecute returns false the group is
                // skipped and content is not invoked.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The content receives a fixed changed value of 6, not the caller's flags.
                    Integer fromInt = 6;
                    composableLambdaImpl.invoke(FlowRowScopeInstance.INSTANCE, composer, fromInt);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 2:
                changedFlags.getClass();
                LazyLayoutKt.LazySaveableStateHolderProvider(composableLambdaImpl, composer, Updater.updateChangedFlags(7));
                return unit;
            case 3:
                changedFlags.getClass();
                SheetDefaultsKt.DragHandleWithTooltip(composableLambdaImpl, composer, Updater.updateChangedFlags(55));
                return unit;
            default:
                changedFlags.getClass();
                QueryKt.ListDetailRow(composableLambdaImpl, composer, Updater.updateChangedFlags(7));
                return unit;
        }
    }

    public NavigationComposableLambda(ComposableLambdaImpl composableLambdaImpl, int changed, int classId) {
        this.classId = classId;
        this.content = composableLambdaImpl;
    }
}
