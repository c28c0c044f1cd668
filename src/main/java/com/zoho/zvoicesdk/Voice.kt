package com.zoho.zvoicesdk

import com.zoho.zvoicesdk.model.VoiceProfile
import com.zoho.zvoicesdk.model.VoiceProfileResponse
import com.zoho.zvoicesdk.utils.JsonUtils

/** Reads the voice profile from the body of a "v2/voiceUserProfile" reply, as it is cached. */
internal object Voice {
    /**
     * Malformed JSON throws instead of returning null, so callers must catch it.
     */
    fun constructVoiceProfileData(data: String): VoiceProfile =
        JsonUtils.json.decodeFromString<VoiceProfileResponse>(data).voiceUserProfile
}
