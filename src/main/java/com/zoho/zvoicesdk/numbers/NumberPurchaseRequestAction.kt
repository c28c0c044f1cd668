/*
 * Runs one of three GET requests on the numbers port, chosen by the action code, and reports
 * through two untyped callbacks passed as the function's arguments: the first receives a success
 * value, the second an error. The free-number check never calls the error callback; a failure
 * there reaches the success callback as null.
 */
package com.zoho.zvoicesdk.numbers

import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.jvm.functions.Function2

/**
 * Request action keyed by [action]:
 *  - 0: free-number check for [id]
 *  - 1: number association for the file [id]
 *  - otherwise: detailed number configuration for [id]
 */
internal class NumberPurchaseRequestAction (private val id: String, private val action: Int): Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        val onS = p1 as (Any?) -> Unit
        val onE = p2 as (Any?) -> Unit
        when (action) {
            0 -> Request(
                    ReqParam("api/number/$id/free", kPort = kPortNumber)
                )
                    .request("GET")
                    .then {
                        onS.invoke(it.responseValue.toString())
                    }.catch {
                        onS.invoke(null)
                    }

            1 -> Request(
                    ReqParam(
                        "api/user/doc/numAssociate",
                        kQueryParams = mutableMapOf("fileId" to id),
                        kPort = kPortNumber
                    )
                )
                    .request("GET")
                    .then {
                        val response = it.responseValue
                        // Only a String body counts as success; any other value, including null,
                        // hands the whole response object to the error callback.
                        if (response is String) onS.invoke(response) else onE.invoke(it)
                    }.catch {
                        onE.invoke(it)
                    }

            else -> Request(
                ReqParam("api/numberconfig/detailedConfig", kPort = kPortNumber, kQueryParams = mutableMapOf("id" to id))
            ).request("GET").then {
                // toString turns a null body into the text "null" rather than failing.
                val json = it.responseValue.toString()
                onS.invoke(json)
            }.catch {
                onE.invoke(it)
            }
        }
    }
}
