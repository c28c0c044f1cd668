package com.zoho.zdialer.views

/** A device call log entry's type, by the value the call log stores (CallLog.Calls.TYPE). */
enum class CallType(@JvmField val value: Int) {
    /**
     * These numbers are the call log's stored TYPE values. fromInt matches on them, so they must
     * not change.
     */
    INCOMING(1),
    OUTGOING(2),
    MISSED(3),
    VOICEMAIL(4),
    REJECTED(5),
    BLOCKED(6);

    companion object {
        /** If several entries share a value, the first one in declaration order wins; an unknown value is MISSED. */
        fun fromInt(value: Int): CallType = entries.firstOrNull { it.value == value } ?: MISSED
    }
}
