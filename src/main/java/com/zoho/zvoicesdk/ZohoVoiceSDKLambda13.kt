/*
 * Runs one of four asynchronous SDK steps as a promise executor. It receives success and failure
 * callbacks, starts the work and returns Unit at once, so completion is reported only through
 * those callbacks. clsId 0 yields the org ID from shared preferences or from a GET on org, 1
 * fetches the voice user profile, 2 destroys the session, and any other id loads the voice profile
 * from cache or, failing that, after a nested instance with id 0 resolves the org ID. Request
 * failures pass through ZohoVoiceSDKLambda2, which logs them before forwarding.
 */
package com.zoho.zvoicesdk

import android.content.Context
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

class ZohoVoiceSDKLambda13(
  private val sdk: ZohoVoiceSDK,
  private val clsId: Int,
) : Function2<Function1<Any?, Any>?, Function1<Any?, Any>?, Any> {
    override fun invoke(onSuccess: Function1<Any?, Any>?, onFailure: Function1<Any?, Any>?): Any {
        when (clsId) {
            1 -> {
                // Both callbacks must be non-null, because a null one makes the cast throw before
                // any request is sent.
                val success = onSuccess as Function1<Any?, Any>
                val fail = onFailure as Function1<Any?, Any>
                // Failure goes through ZohoVoiceSDKLambda2 with id 2, which logs the VoiceProfile
                // Res API error and then passes the throwable to fail.
                Request(
                    ReqParam(
                        path = "v2/voiceUserProfile", query = mutableMapOf("isMobileApp" to "true")
                    )
                ).request("GET")
                    .then(ZohoVoiceSDKLambda3(sdk, success, fail, 3))
                    .catch(ZohoVoiceSDKLambda2(sdk, fail, 2))
            }
            2 -> {
                val success = onSuccess as Function1<Any?, Any>
                val fail = onFailure as Function1<Any?, Any>
                // Destroy runs inside a promise, so the reset in ZohoVoiceSDKLambda2 id 3 happens
                // only after destroy returns, and success is called after that reset.
                Promise.create { resolve, reject ->
                    sdk.session.destroy(true)
                    resolve(Unit)
                }.then(ZohoVoiceSDKLambda2(sdk, success, 3)).catch(fail)
            }
            0 -> {
                val success = onSuccess as Function1<Any?, Any>
                val fail = onFailure as Function1<Any?, Any>
                val savedOrgId =
                    sdk.configurations.context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
                        .getString("orgId", "") ?: ""
                // A missing key and a stored null both reduce to an empty string, so either one
                // triggers a fetch, while a non-empty cached ID resolves synchronously with no
                // network call.
                if (savedOrgId.isEmpty()) {
                    sdk.log.d("Fetching Org ID")
                    Request(
                        ReqParam(
                            path = "org",
                            query = mutableMapOf("isMobileApp" to "true")
                        )
                    ).request("GET").then(
                        ZohoVoiceSDKLambda3(sdk, success, fail, 2)
                    ).catch(ZohoVoiceSDKLambda2(sdk, fail, 1))
                } else {
                    sdk.log.d("Got Org ID $savedOrgId")
                    success(savedOrgId)
                }
            }
            else -> {
                val success = onSuccess as Function1<Any?, Any>
                val fail = onFailure as Function1<Any?, Any>
                val vp =
                    sdk.configurations.context.getSharedPreferences("ZohoVoicePref", Context.MODE_PRIVATE)
                        .getString("voiceProfile", "") ?: ""
                if (vp.isNotEmpty()) {
                    sdk.log.v("Got Voice Profile from cache....")
                    // On a cache hit, the parsed profile is followed by ZohoVoiceSDKLambda2's
                    // two-argument constructor, which selects its id 0 branch.
                    Promise.create { resolveInner, rejectInner ->
                        sdk.voiceProfile = Voice.constructVoiceProfileData(vp)
                        resolveInner(Unit)
                    }.then(ZohoVoiceSDKLambda2(success, sdk)).catch(fail)
                } else {
                    // Resolve the org ID first (cached or fetched), then load the voice profile
                    Promise.create { resolve, reject ->
                        Promise.create(ZohoVoiceSDKLambda13(sdk, 0)).then(
                            ZohoVoiceSDKLambda3(sdk, resolve, reject, 1)
                        ).catch { reject(it) }
                    }.then(ZohoVoiceSDKLambda3(sdk, success, fail, 0)).catch(fail)
                }
            }
        }
        return Unit
    }
}
