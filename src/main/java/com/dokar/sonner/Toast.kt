/*
 * Holds one toast's message, id, type and duration. Equality compares all four fields, and the
 * hash folds the same four fields together with the multipliers 961 and 31.
 */
package com.dokar.sonner

import kotlin.time.Duration

public data class Toast(
    public val message: Any,
    public val id: Any,
    public val type: ToastType,
    public val duration: Duration,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Toast) return false
        return id == other.id &&
            message == other.message &&
            type == other.type &&
            duration == other.duration
    }

    /**
     * Equal toasts share all four fields, so they always produce the same hash, which keeps equals
     * and hashCode consistent.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 961 * result + message.hashCode()
        result = 961 * result + type.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }
}
