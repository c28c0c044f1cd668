/*
 * Serves as the continuation passed to promise then and catch calls, with clsId picking the
 * behaviour. Id 4 finishes initialization, 3 finishes destroy, and 0 reports success and then
 * starts an org ID lookup. Ids 1 and 2, and any id not matched, log the received Throwable through
 * ZohoVoiceSDKLambda12 and forward it to the wrapped callback.
 */
package com.zoho.zvoicesdk

import com.zoho.zvoicesdk.common.Promise
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ZohoVoiceSDKLambda2(private val sdk: ZohoVoiceSDK, private val function: Function1<Any?, Any>, val clsId: Int) :
    Function1<Any?, Any> {

     /**
      * Defaults clsId to 0.
      */
     constructor(function: Function1<Any?, Any>, sdk: ZohoVoiceSDK) : this(
        sdk,
        function,
        0
    )

    override fun invoke(result: Any?): Any {
        when(clsId) {
            4 -> {
                // agentInfo must be set, because a null one throws here before isInitialized is
                // set.
                sdk.log.d("Got VoiceProfile..... ${sdk.voiceProfile.agentInfo!!.domains}")
                sdk.isInitialized = true
                sdk.session.initSession(sdk.sipOptions)
                // The static TURN setup is launched without waiting, so function and
                // waitForSessionInit run before it finishes.
                MainScope().launch(ZohoVoiceSDKStartCoroutineExceptionHandler1(sdk)) {
                    sdk.setStaticTurn()
                }
                function(Unit)
                sdk.waitForSessionInit?.invoke(Unit)
            }
            3 -> {
                sdk.log.d("SDK destroy success")
                sdk.resetProps()
                function(Unit)
                sdk.log.d("SDK destroy completed")
            }
            2 -> {
                // result must be a Throwable, since anything else fails the cast before function
                // is called.
                sdk.log.e(ZohoVoiceSDKLambda12(result as Throwable, 7))
                function(result)
            }
            1 -> {
                sdk.log.e(ZohoVoiceSDKLambda12(result as Throwable, 6))
                function(result)
            }
            0 -> {
                // The caller's success fires first, so the later org ID chain cannot change it,
                // and that chain's errors go to ZohoVoiceSDKLambda5.
                function(Unit)
                val sipAuthName = sdk.sipOptions.username
                // Resolve the org ID first (cached or fetched), then continue with the SIP user
                val sPromise =
                    Promise.create { resolve, reject ->
                        Promise.create(ZohoVoiceSDKLambda13(sdk, 0)).then(
                            ZohoVoiceSDKLambda3(
                                sdk,
                                resolve,
                                reject,
                                1
                            )
                        ).catch { reject(it) }
                    }
                sPromise.then(ZohoVoiceSDKLambda4(sdk, sipAuthName, 0))
                    .catch(ZohoVoiceSDKLambda5(sdk, 0))
            }
            else -> {
                sdk.log.e(ZohoVoiceSDKLambda12(result as Throwable, 11))
                function(result)
            }
        }
        return Unit
    }
}
