package com.zoho.zdialer

import com.zoho.zvoicesdk.Voice
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda12

/**
 * A promise executor; kind 25 builds the SDK's voice profile from the cached or fetched profile
 * reply and resolves, or logs and rejects when the reply can't be read.
 */
internal class ZohoVoiceExternalSyntheticLambda1(
    private val sdk: ZohoVoiceSDK,
    private val kind: Int,
    private val profile: String,
) : Function2<Function1<Any?, Any?>, Function1<Any?, Any?>, Any> {
    override fun invoke(resolve: Function1<Any?, Any?>, reject: Function1<Any?, Any?>): Any {
        try {
            sdk.voiceProfile = Voice.constructVoiceProfileData(profile)
            sdk.log.v(com.zoho.zvoicesdk.ZohoVoiceSDKLambda9(sdk, 0))
            resolve(Unit)
        } catch (e: Exception) {
            sdk.log.e(ZohoVoiceSDKLambda12(e, 5))
            reject(e)
        }
        return Unit
    }
}
