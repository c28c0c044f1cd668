package com.zoho.zdialer.views;

import android.content.Context;

/**
 * Holds the context for call log access. This object does no queries of its own.
 */
public final class CallLogRepository {

    public final Context context;

    public CallLogRepository(Context context) {
        this.context = context;
    }
}
