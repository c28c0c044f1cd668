/*
 * Packs eight callbacks into one Function2 whose behaviour is picked by kind. The captured field
 * holds the closed-over object, and intArg holds a number each branch reads. Kinds 0, 3, 4 and 6
 * call a composable again with flags passed through Updater.updateChangedFlags. Kinds 1, 2 and 5
 * draw one list item, grid item or text when the composer says to execute, and otherwise skip the
 * group. Any other kind sends a paged audio-file request and routes the outcome to the two
 * callbacks it receives.
 */
package com.zoho.voicesdk.ui;

import androidx.compose.foundation.lazy.LazyListInterval;
import androidx.compose.foundation.lazy.LazyListItemProviderImpl;
import androidx.compose.foundation.lazy.grid.LazyGridInterval;
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl;
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.foundation.lazy.layout.IntervalList;
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.snapshots.SnapshotKt$$ExternalSyntheticLambda1;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.google.android.datatransport.runtime.TransportImpl$$ExternalSyntheticLambda0;
import com.zoho.zdialer.views.CallViewKt;
import com.zoho.zvoicesdk.ZohoVoiceSDK$$ExternalSyntheticLambda61;
import com.zoho.zvoicesdk.audiofiles.AudioCategory;
import com.zoho.zvoicesdk.network.ReqParam;
import com.zoho.zvoicesdk.network.Request;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared implementation of several lambdas, selected by kind.
public final class LoadingViewDispatchFunction implements Function2 {
    /**
     * Values 0 to 6 each have their own case in invoke; every other value takes the audio request
     * path.
     */
    public final int kind;
    public final Object captured;
    /**
     * Its meaning depends on kind: the last argument for kinds 0, 3 and 6, changed flags for 4, a
     * flat item index for 1 and 2, a map key for 5, and a start offset for the request.
     */
    public final int intArg;

    // The second argument is not stored.
    public LoadingViewDispatchFunction(Object captured, int ignored, int intArg, int kind) {
        this.kind = kind;
        this.captured = captured;
        this.intArg = intArg;
    }

    /**
     * Same fields as the other constructor, taken in a different argument order.
     */
    public LoadingViewDispatchFunction(int intArg, int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
        this.intArg = intArg;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Map audioTypeConfig;
        switch (this.kind) {
            case 0:
                String text = (String) this.captured;
                GapComposer $composer = (GapComposer) first;
                // The captured text and intArg are handed back to LoadingInlineView, with changed
                // flags built from 1.
                UIUtilsKt.LoadingInlineView(text, $composer, Updater.updateChangedFlags(1), this.intArg);
                return Unit.INSTANCE;
            case 1:
                LazyListItemProviderImpl itemProvider = (LazyListItemProviderImpl) this.captured;
                GapComposer composer = (GapComposer) first;
                int $dirty = ((Integer) second).intValue();
                // Bit 0 and whether the low two bits equal 2 decide execution. For example, $dirty
                // 2 gives 0 and false, while $dirty 3 gives 1 and true.
                if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
                    IntervalList.Interval interval = itemProvider.intervalContent.intervals.get(this.intArg);
                    // intArg counts across all intervals, so subtracting the interval's start
                    // gives the position inside it. For example, index 7 in an interval starting
                    // at 5 is item 2.
                    int localIndex = this.intArg - interval.startIndex;
                    ((LazyListInterval) interval.value).item.invoke(itemProvider.itemScope, Integer.valueOf(localIndex), composer, 0);
                } else {
                    // Skipping keeps what this group produced last time instead of drawing the
                    // item again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                LazyGridItemProviderImpl itemProvider2 = (LazyGridItemProviderImpl) this.captured;
                GapComposer $composer2 = (GapComposer) first;
                int $dirty2 = ((Integer) second).intValue();
                if ($composer2.shouldExecute($dirty2 & 1, ($dirty2 & 3) != 2)) {
                    IntervalList.Interval interval2 = itemProvider2.intervalContent.intervals.get(this.intArg);
                    // Uses the same flat-to-local index step as the list case. Grid items get the
                    // shared LazyGridItemScopeImpl scope rather than a scope taken from the
                    // provider.
                    int localIndex2 = this.intArg - interval2.startIndex;
                    ((LazyGridInterval) interval2.value).item.invoke(LazyGridItemScopeImpl.INSTANCE, Integer.valueOf(localIndex2), $composer2, Integer.valueOf(6));
                } else {
                    $composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Modifier modifier = (Modifier) this.captured;
                GapComposer $composer3 = (GapComposer) first;
                AndroidCursorHandle_androidKt.DefaultCursorHandle(modifier, $composer3, Updater.updateChangedFlags(1), this.intArg);
                return Unit.INSTANCE;
            case 4:
                Function0 function0 = (Function0) this.captured;
                GapComposer $composer4 = (GapComposer) first;
                int changed2 = this.intArg;
                // Here intArg carries the caller's changed flags, and OR-ing in 1 sets the lowest
                // bit, so 4 becomes 5.
                CardKt.OnPlatformWindowBoundsChange(function0, $composer4, Updater.updateChangedFlags(changed2 | 1));
                return Unit.INSTANCE;
            case 5:
                Map formattedInputText = (Map) this.captured;
                GapComposer composer2 = (GapComposer) first;
                int $dirty3 = ((Integer) second).intValue();
                if (composer2.shouldExecute($dirty3 & 1, ($dirty3 & 3) != 2)) {
                    // The text is looked up with intArg boxed as an Integer key.
                    String adjustedText = (String) formattedInputText.get(Integer.valueOf(this.intArg));
                    // A missing entry draws an empty string instead of failing on null.
                    if (adjustedText == null) {
                        adjustedText = "";
                    }
                    TextKt.Text_Nvy7gAk(adjustedText, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                NavHostController navHostController = (NavHostController) this.captured;
                GapComposer $composer5 = (GapComposer) first;
                CallViewKt.SettingsView(navHostController, $composer5, Updater.updateChangedFlags(1), this.intArg);
                return Unit.INSTANCE;
            default:
                // Requests a page of IVR audio files for the category, starting at intArg
                AudioCategory category = (AudioCategory) this.captured;
                Function1 onSuccess = (Function1) first;
                Function1 onError = (Function1) second;
                // Ordinal 0 adds no filter. Ordinals 1, 2 and 3 each add a single flag set to
                // "true".
                switch (category.ordinal()) {
                    case 0:
                        audioTypeConfig = new LinkedHashMap();
                        break;
                    case 1:
                        audioTypeConfig = MapsKt.mutableMapOf(TuplesKt.to("voiceDropIncld", "true"));
                        break;
                    case 2:
                        audioTypeConfig = MapsKt.mutableMapOf(TuplesKt.to("chmIncld", "true"));
                        break;
                    case 3:
                        audioTypeConfig = MapsKt.mutableMapOf(TuplesKt.to("agentVmGreeting", "true"));
                        break;
                    default:
                        // Any other ordinal calls this helper and returns null without sending a
                        // request.
                        TransportImpl$$ExternalSyntheticLambda0.m$1();
                        return null;
                }
                // intArg is the offset of the first record and the page size is fixed at 20, so
                // the third page starts at 40.
                audioTypeConfig.put("from", String.valueOf(this.intArg));
                audioTypeConfig.put("size", "20");
                // The query map becomes the parameters of a request to api/ivr/audio under
                // /rest/json/zv/.
                Request request = new Request(new ReqParam("api/ivr/audio", null, "/rest/json/zv/", audioTypeConfig, null, 86));
                // A response goes to a handler built with both callbacks, and a failure caught by
                // catch_ goes to onError. Unit is returned once this chain is set up.
                request.request("GET")
                        .then(new SnapshotKt$$ExternalSyntheticLambda1(onSuccess, onError, 6))
                        .catch_(new ZohoVoiceSDK$$ExternalSyntheticLambda61(7, onError));
                return Unit.INSTANCE;
        }
    }
}
