/*
 * wrap builds a fresh LocaleContextWrapper around the given context on every call, with no
 * caching.
 */
package com.zoho.apptics.core;

import android.content.Context;

public final class LocaleContextWrapper$Companion {

    public static LocaleContextWrapper wrap(Context context) {
        return new LocaleContextWrapper(context);
    }

}
