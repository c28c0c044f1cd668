/*
 * Wraps a Context without overriding anything, so ContextWrapper forwards every call to the
 * wrapped context; the static wrap delegates to the companion, which creates a new instance each
 * time.
 */
package com.zoho.apptics.core;

import android.content.Context;
import android.content.ContextWrapper;

public final class LocaleContextWrapper extends ContextWrapper {
    public static final LocaleContextWrapper$Companion Companion = new LocaleContextWrapper$Companion();

    public LocaleContextWrapper(Context context) {
        super(context);
    }

    public static LocaleContextWrapper wrap(Context context) {
        return LocaleContextWrapper$Companion.wrap(context);
    }

}
