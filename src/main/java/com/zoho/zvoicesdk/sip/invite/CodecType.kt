/*
 * A value type for one codec entry: its payload number, codec name and sample rate as text.
 */
package com.zoho.zvoicesdk.sip.invite

/**
 * Two instances with the same three values are equal and hash alike, so they can be used as set
 * members or map keys.
 */
class CodecType(val payloadType: Int, val codec: String, val sampleRate: String) {
    /** The named form the SDP parser uses. */
    constructor(payload: Int, name: String, rate: String, @Suppress("UNUSED_PARAMETER") named: Unit = Unit) : this(payload, name, rate)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CodecType) return false

        if (payloadType != other.payloadType) return false
        if (codec != other.codec) return false
        if (sampleRate != other.sampleRate) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the payload number itself, so payload 0 with codec hash h1 and rate hash h2
        // gives 31*h1+h2.
        var result = payloadType
        result = 31 * result + codec.hashCode()
        result = 31 * result + sampleRate.hashCode()
        return result
    }

    override fun toString(): String {
        return "CodecType(payloadType=$payloadType, codec=$codec, sampleRate=$sampleRate)"
    }
}
