/*
 * Runs a voice-profile step chosen by `$r8$classId`, with the captured String holding the username
 * from before the refresh. Branch 0 runs a Promise on the received profile and, on success,
 * re-enters this class with id 1. That step notifies the registered UI listeners and compares
 * usernames. Only when sipOptions.username now differs does it run a Promise on the current
 * session, followed by further SDK callbacks.
 */
package com.zoho.zvoicesdk

import com.zoho.zdialer.ZohoVoiceExternalSyntheticLambda1
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.sip.sessions.SessionExternalSyntheticLambda8

// Voice profile handling; `$r8$classId` selects the behaviour.
class ZohoVoiceSDKExternalSyntheticLambda4(
    @JvmField val `f$0`: ZohoVoiceSDK,
    @JvmField val `f$1`: String,
    @JvmField val `$r8$classId`: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val unit = Unit
        val previousUsername = `f$1`
        val sdk = `f$0`
        when (`$r8$classId`) {
            0 -> {
                val profile = o as String
                Promise.create(ZohoVoiceExternalSyntheticLambda1(sdk, 25, profile))
                    .then(ZohoVoiceSDKExternalSyntheticLambda4(sdk, previousUsername, 1))
                    .catch_(ZohoVoiceSDKExternalSyntheticLambda5(sdk, 13))
            }
            else -> {
                // Entries under the ui key are cast to UIListener; with no such key, no listener
                // is notified.
                val listeners = sdk.content["ui"]
                if (listeners != null) {
                    for (listener in listeners) {
                        (listener as UIListener).onVoiceProfileData()
                    }
                }
                // Compares against the name captured when the chain was built; old "a" and new "b"
                // start the session Promise, while equal names only log.
                val sameUser = sdk.sipOptions.username == previousUsername
                val log = sdk.log
                if (!sameUser) {
                    log.d("getVoiceProfile -> User name has change. destroy and reinitialize session. " + previousUsername + " -> "
                            + sdk.sipOptions.username)
                    // The session must be non-null once the username has changed; otherwise !!
                    // throws NullPointerException.
                    val session = sdk.session!!
                    Promise.create<Any?>(SessionExternalSyntheticLambda8(session, 2))
                        .then(ZohoVoiceSDKExternalSyntheticLambda5(sdk, 1))
                        .catch_(ZohoVoiceSDKExternalSyntheticLambda5(sdk, 2))
                } else {
                    log.d("getVoiceProfile -> Same user " + previousUsername + " -> " + sdk.sipOptions.username)
                }
            }
        }
        return unit
    }
}
