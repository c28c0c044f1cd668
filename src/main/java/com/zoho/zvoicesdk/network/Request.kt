/*
 * Runs one authenticated call through a promise: request(s) fetches the SDK's tokens and rejects
 * on a blank token. Otherwise it hands this Request, the path and the tokens to the SDK's
 * handleTokenForRequest, then forwards that promise's result or error. cancel() flips a one-way
 * flag that request checks before doing anything, and clears the shared client on the main scope.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.AuthTokens
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.APIResponse
import io.ktor.client.HttpClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Request(val param: ReqParam) {
    val log = Logger.create("Request")
    private val scopes = MainScope()
    var client: HttpClient? = null
    var isCancelled = false

    fun cancel() {
        if (!isCancelled) {
            isCancelled = true
            // The client is nulled inside a coroutine on the main dispatcher, so it stays set
            // until that coroutine runs; repeat cancel calls do nothing.
            scopes.launch { client = null }
        }
    }

    fun request(s: String): Promise<APIResponse, Throwable> {
        return Promise.create { resolve, reject ->
            if (!isCancelled) {
                val sdk = ZohoVoiceSDK.instance ?: return@create reject(Error("SDK not initialized"))
                sdk.getTokens().then({
                    (it as AuthTokens).let { tokens ->
                        if (tokens.token.isNotBlank()) {
                            Promise.create { res, rej -> sdk.handleTokenForRequest(this@Request, s, tokens, res, rej) }
                                .then { r ->
                                    resolve(r)
                                }.catch_ { e ->
                                    reject(e)
                                }
                        } else reject(Exception("Invalid token"))
                    }

                }).catch_ {
                    reject(it)
                }
            }
        }
    }

}
