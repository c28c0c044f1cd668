/*
 * Maps a raw call-log type integer to the CallType entry whose value matches, by a linear scan of
 * CallType.$ENTRIES. A code with no match returns MISSED, never null.
 */
package com.zoho.zdialer.views;

import kotlin.UIntArray$Iterator;

public final class CallType$Companion {
    public static CallType fromInt(int value) {
        Object entry;
        UIntArray$Iterator iterator = new UIntArray$Iterator(6, CallType.$ENTRIES);
        while (true) {
            if (!iterator.hasNext()) {
                entry = null;
                break;
            }
            entry = iterator.next();
            if (((CallType) entry).value == value) {
                break;
            }
        }
        CallType callType = (CallType) entry;
        return callType == null ? CallType.MISSED : callType;
    }
}
