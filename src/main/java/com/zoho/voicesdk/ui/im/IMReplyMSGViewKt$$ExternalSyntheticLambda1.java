/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * composer, so it can run again with the same inputs. The constructor used fixes variant, and
 * invoke casts the stored objects back to the types that call expects.
 */
package com.zoho.voicesdk.ui.im;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import com.zoho.zdialer.views.documents.DocumentUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final /* synthetic */ class IMReplyMSGViewKt$$ExternalSyntheticLambda1 implements Function2 {
    // 0: reply message view, 1: document upload view
    public final /* synthetic */ int variant;
    public final /* synthetic */ int changed;
    public final /* synthetic */ int defaults;
    /**
     * JSONObject for variant 0, Function0 for variant 1.
     */
    public final /* synthetic */ Object firstArg;
    /**
     * Function1 for variant 0, the default name String for variant 1.
     */
    public final /* synthetic */ Object secondArg;
    /**
     * isReply for variant 0, isSupport for variant 1.
     */
    public final /* synthetic */ boolean flag;

    public /* synthetic */ IMReplyMSGViewKt$$ExternalSyntheticLambda1(JSONObject jsonObject, boolean isReply, Function1 function1, int changed, int defaults) {
        this.variant = 0;
        this.firstArg = jsonObject;
        this.flag = isReply;
        this.secondArg = function1;
        this.changed = changed;
        this.defaults = defaults;
    }

    public /* synthetic */ IMReplyMSGViewKt$$ExternalSyntheticLambda1(Function0 function0, String defaultName, boolean isSupport, int changed, int defaults) {
        this.variant = 1;
        this.firstArg = function0;
        this.secondArg = defaultName;
        this.flag = isSupport;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = 1;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // The second argument must be a Number, but its value is not used; the stored
                // changed is used instead.
                GapComposer gapComposer = (GapComposer) obj;
                ((Number) obj2).intValue();
                // The lowest bit is forced on, e.g. 4 becomes 5, and the result goes through
                // Updater.updateChangedFlags before the call.
                int updateChangedFlags = Updater.updateChangedFlags(this.changed | i);
                IMListViewKt.IMReplyMSGView((JSONObject) this.firstArg, this.flag, (Function1) this.secondArg, gapComposer, updateChangedFlags, this.defaults);
                return unit;
            // Any variant other than 0 lands here.
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = Updater.updateChangedFlags(this.changed | 1);
                DocumentUtils.DocumentUploadView((Function0) this.firstArg, (String) this.secondArg, this.flag, gapComposer2, updateChangedFlags2, this.defaults);
                return unit;
        }
    }
}
