/*
 * Holds a serialized response made of a code, a status and a VoiceProfile. equals and hashCode
 * combine the same three fields.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
internal data class VoiceProfileResponse(
    val code: String,
    val voiceUserProfile: VoiceProfile,
    val status: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoiceProfileResponse) return false

        if (code != other.code) return false
        // This check relies on VoiceProfile's own equals.
        if (voiceUserProfile != other.voiceUserProfile) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next field, so equal responses always hash
        // alike.
        var result = code.hashCode()
        result = 31 * result + voiceUserProfile.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }
}
