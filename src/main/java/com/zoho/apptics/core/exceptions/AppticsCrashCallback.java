package com.zoho.apptics.core.exceptions;

import com.zoho.voicesdk.ui.SelectViewKt$SelectView$1;

public interface AppticsCrashCallback {
    /**
     * The continuation parameter means this is called from a suspending context.
     */
    Object onAppCrash(Throwable throwable, SelectViewKt$SelectView$1 continuation);
}
