/*
 * Builds two log messages on demand from the SDK; branch 0 reads voiceProfile, which must already
 * be set.
 */
package com.zoho.zvoicesdk

class ZohoVoiceSDKLambda9(
    private val sdk: ZohoVoiceSDK,
    private val classId: Int,
) : () -> Any {
    override fun invoke(): Any = when (classId) {
        0 -> "voiceProfileData -> Success -> ${sdk.voiceProfile.zuid} ${sdk.voiceProfile.emailid}"
        else -> "Initialized isForeGround = ${sdk.isForeground}"
    }
}
