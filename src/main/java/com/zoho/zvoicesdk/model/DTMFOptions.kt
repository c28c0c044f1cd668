/*
 * Describes a DTMF tone with its type fixed to in-band and its duration fixed to 100, and neither
 * can be set through the constructor.
 */
package com.zoho.zvoicesdk.model

class DTMFOptions(val tone: String) {
    val type: DTMFType = DTMFType.IN_BAND
    val duration: Int = 100

    /**
     * Equality compares tone, type and duration, but only tone can differ between instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DTMFOptions) return false

        if (tone != other.tone) return false
        if (type != other.type) return false
        return duration == other.duration
    }

    override fun hashCode(): Int {
        var result = tone.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "DTMFOptions(tone=$tone, type=$type, duration=$duration)"
    }


}
