/*
 * A coroutine context element that only logs uncaught coroutine exceptions through the SDK's
 * logger and does nothing else with them.
 */
package com.zoho.zvoicesdk

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ZohoVoiceSDKStartExceptionHandler(
    private val sdk: ZohoVoiceSDK,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        sdk.log.e { exception.toString() }
    }
}
