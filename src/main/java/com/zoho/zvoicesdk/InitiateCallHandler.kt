/*
 * A one-argument callback that always ends by placing a call with sdk.initiateCall(options, info),
 * chaining onSuccess and onError onto its result. With kind 0 it takes an APIResponse whose JSON
 * may carry a best-match outgoing number. With any other kind it takes a Throwable. Only a kind-0
 * response whose status is exactly "SUCCESS" replaces sdk.sipOptions.outgoingNumber before
 * dialing. A failed lookup, a non-success status or a parse error still dials with whatever
 * outgoing number was already set. Each path uses its own callback kinds for the then and catch
 * steps.
 */
package com.zoho.zvoicesdk

import com.zoho.voicesdk.VoiceSDKCallback
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.AssociateNumbers
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.sip.invite.CallOptions
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class InitiateCallHandler(
    private val sdk: ZohoVoiceSDK,
    private val options: CallOptions,
    private val info: CallerInfo,
    private val onSuccess: (Any?) -> Any?,
    private val onError: (Any?) -> Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val response = p1 as APIResponse
                try {
                    // The cast throws ClassCastException if the top-level JSON is not an object,
                    // and malformed text throws during parsing. Both land in the catch below,
                    // which still places the call.
                    val jsonObject = Json.parseToJsonElement(response.data) as JsonObject
                    // A missing or JSON-null status becomes "", which takes the error branch. The
                    // match against "SUCCESS" is exact and case-sensitive.
                    val status = jsonObject["status"]?.jsonPrimitive?.contentOrNull ?: ""
                    val message = jsonObject["message"]?.jsonPrimitive?.contentOrNull ?: ""
                    if (status == "SUCCESS") {
                        val bestMatchNumberObj = jsonObject["getBestMatchNumber"]?.jsonObject

                        // If getBestMatchNumber is absent, every string field becomes "" and
                        // isFavourite becomes false. The outgoing number is still overwritten with
                        // these empty values. A getBestMatchNumber value that is present but not
                        // an object throws instead, which goes to the catch.
                        val number = bestMatchNumberObj?.get("number")?.jsonPrimitive?.contentOrNull ?: ""
                        val displayName = bestMatchNumberObj?.get("displayName")?.jsonPrimitive?.contentOrNull ?: ""
                        val numberId = bestMatchNumberObj?.get("numberId")?.jsonPrimitive?.contentOrNull ?: ""
                        val numberMapId = bestMatchNumberObj?.get("numberMapId")?.jsonPrimitive?.contentOrNull ?: ""
                        // boolean throws if the value's content is not true or false, which skips
                        // the assignment below and sends control to the catch.
                        val isFavourite = bestMatchNumberObj?.get("isFavourite")?.jsonPrimitive?.boolean ?: false

                        // The assignment comes before initiateCall so the call uses the newly
                        // matched number.
                        sdk.sipOptions.outgoingNumber = AssociateNumbers(
                            number = number,
                            displayName = displayName,
                            numberMapId = numberMapId,
                            numberId = numberId,
                            isFavourite = isFavourite
                        )
                        sdk.initiateCall(options, info)
                            .then(VoiceSDKCallback(29, onSuccess))
                            .catch(ZohoVoiceSDKCallback(0, onError))
                    } else {
                        // The message is "" when the response has none. The outgoing number stays
                        // unchanged.
                        sdk.log.e("getBestMatchNumber Error -> $message")
                        sdk.initiateCall(options, info)
                            .then(ZohoVoiceSDKCallback(1, onSuccess))
                            .catch(ZohoVoiceSDKCallback(2, onError))
                    }
                } catch (e: Exception) {
                    sdk.log.e("updateAutoSelect -> JSON parse Error $e")
                    sdk.initiateCall(options, info)
                        .then(ZohoVoiceSDKCallback(3, onSuccess))
                        .catch(ZohoVoiceSDKCallback(4, onError))
                }
            }
            else -> {
                // A p1 that is not a Throwable throws ClassCastException here, and nothing in this
                // method catches it.
                val it = p1 as Throwable
                sdk.log.e("API parse Error $it")
                sdk.initiateCall(options, info)
                    .then(VoiceSDKCallback(27, onSuccess))
                    .catch(VoiceSDKCallback(28, onError))
            }
        }
        // The return value is always Unit. Results reach the caller only through onSuccess and
        // onError.
        return Unit
    }
}
