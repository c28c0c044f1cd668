package com.zoho.zdialer

import com.zoho.zvoicesdk.Voice
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda12
import com.zoho.zvoicesdk.sip.SIPOptions
import com.zoho.zvoicesdk.utils.Utils

/**
 * A promise executor; kind 25 builds the SDK's voice profile from the cached or fetched profile
 * reply, and the SIP options from it (the agent's SIP servers, or the region's default ones; the
 * agent's SIP account), and resolves, or logs and rejects when the reply can't be read.
 */
internal class ZohoVoiceExternalSyntheticLambda1(
    private val sdk: ZohoVoiceSDK,
    private val kind: Int,
    private val profile: String,
) : Function2<Function1<Any?, Any?>, Function1<Any?, Any?>, Any> {
    override fun invoke(resolve: Function1<Any?, Any?>, reject: Function1<Any?, Any?>): Any {
        try {
            // A profile that can't be parsed throws here. The catch below turns it into a
            // rejection.
            val voiceProfile = Voice.constructVoiceProfileData(profile)
            // The profile is stored before the options are built. If SIPOptions throws, the new
            // profile stays alongside the previous sipOptions.
            sdk.voiceProfile = voiceProfile
            val agent = voiceProfile.agentInfo
            // The agent's servers are used when there are any; only an empty list falls back to
            // the defaults for the profile's location.
            sdk.sipOptions = SIPOptions(sdk.configurations, voiceProfile,
                agent.domains.zvtWsServer.map { it.url }.ifEmpty { Utils.getDefaultServers(voiceProfile.location).toList() },
                agent.username, agent.agentKey, voiceProfile.name, ZohoVoiceSDK.ua, voiceProfile.defaultDid)
            sdk.log.v(com.zoho.zvoicesdk.ZohoVoiceSDKLambda9(sdk, 0))
            resolve(Unit)
        } catch (e: Exception) {
            sdk.log.e(ZohoVoiceSDKLambda12(e, 5))
            reject(e)
        }
        // The result is always Unit; success or failure is reported only through resolve or
        // reject.
        return Unit
    }
}
