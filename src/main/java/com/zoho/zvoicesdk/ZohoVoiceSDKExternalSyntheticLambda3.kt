/*
 * Handles voice-profile and org-id work in one Function1, with `$r8$classId` picking the branch
 * and the SDK, a success callback and a failure callback captured at construction. Branches 0 and
 * 1 start Promise chains whose then and catch_ go to those callbacks, directly in branch 0 and
 * wrapped in branch 1. Branch 2 and the default take an APIResponse and parse its body as JSON.
 * They require status SUCCESS, store a value in the ZohoVoicePref SharedPreferences and then call
 * success. Otherwise they call failure with an Error or with the caught exception.
 */
package com.zoho.zvoicesdk

import com.zoho.voicesdk.VoiceSDKExternalSyntheticLambda4
import com.zoho.zdialer.ZohoVoiceExternalSyntheticLambda1
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.APIResponse

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

// Voice profile and org id callbacks; `$r8$classId` selects the behaviour.
class ZohoVoiceSDKExternalSyntheticLambda3(
    @JvmField val `f$0`: ZohoVoiceSDK,
    @JvmField val `f$1`: Function1<Any?, Any?>,
    @JvmField val `f$2`: Function1<Any?, Any?>,
    @JvmField val `$r8$classId`: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Fallback text for both parsing branches when a non-SUCCESS reply has an empty or missing
        // message.
        val profileError = "Profile response error."
        val unit = Unit
        val failure = `f$2`
        val success = `f$1`
        val sdk = `f$0`
        when (`$r8$classId`) {
            0 -> {
                // Branch 0 expects a String; any other input throws ClassCastException before the
                // Promise is created.
                val profile = o as String
                sdk.log.v("Got Voice Profile....")
                Promise.create(ZohoVoiceExternalSyntheticLambda1(sdk, 25, profile)).then(success).catch_(failure)
            }
            1 -> {
                Promise.create(ZohoVoiceSDKExternalSyntheticLambda13(sdk, 1))
                    .then(VoiceSDKExternalSyntheticLambda4(22, success))
                    .catch_(VoiceSDKExternalSyntheticLambda4(23, failure))
            }
            2 -> {
                val log = sdk.log
                val response = o as APIResponse
                val data = response.data
                // An empty body never reaches the parser and goes straight to failure.
                if (data.length > 0) {
                    try {
                        // Malformed text makes the parser throw, and JSON that is not an object
                        // makes this cast throw; both land in the catch and reach failure as the
                        // exception itself.
                        val json = Json.parseToJsonElement(data) as JsonObject
                        // A missing key or JSON null becomes the empty string, while a nested
                        // object or array under the key throws and is handled by the catch.
                        val parsedStatus = json["status"]?.jsonPrimitive?.contentOrNull ?: ""
                        val parsedMessage = json["message"]?.jsonPrimitive?.contentOrNull ?: ""
                        // Only an exact, case-sensitive SUCCESS passes; status "success" or no
                        // status at all takes the failure path.
                        if (parsedStatus == "SUCCESS") {
                            val parsedOrgId = json["org"]?.jsonPrimitive?.contentOrNull ?: ""
                            log.d("Got Org ID $parsedOrgId")
                            // The context must be non-null, and the !! throws inside the try, so a
                            // missing context also ends in failure. Mode 0 is private mode, and
                            // apply() commits asynchronously, so the cache holds the org id before
                            // success runs but the file may not be written yet.
                            val editor = sdk.configurations.context!!.getSharedPreferences("ZohoVoicePref", 0).edit()
                            editor.putString("orgId", parsedOrgId)
                            editor.apply()
                            success.invoke(parsedOrgId)
                        } else {
                            log.e("getOrgId Error -> $parsedMessage")
                            // For example, {"status":"ERROR"} yields Error("Profile response
                            // error."), while a message of "denied" is passed through unchanged.
                            val message = if (parsedMessage.length != 0) parsedMessage else profileError
                            failure.invoke(Error(message))
                        }
                    } catch (e: Exception) {
                        log.e(ZohoVoiceSDKExternalSyntheticLambda0(e, 2))
                        failure.invoke(e)
                    }
                } else {
                    log.e("getOrgId Error -> Empty org response")
                    failure.invoke(Error("Empty profile response"))
                }
            }
            else -> {
                val response = o as APIResponse
                val data = response.data
                if (data.length > 0) {
                    try {
                        val json = Json.parseToJsonElement(data) as JsonObject
                        val parsedStatus = json["status"]?.jsonPrimitive?.contentOrNull ?: ""
                        val parsedMessage = json["message"]?.jsonPrimitive?.contentOrNull ?: ""
                        if (parsedStatus == "SUCCESS") {
                            val editor = sdk.configurations.context!!.getSharedPreferences("ZohoVoicePref", 0).edit()
                            // The whole response body is stored under voiceProfile, not a single
                            // field, and the same string is handed to success.
                            editor.putString("voiceProfile", data)
                            editor.apply()
                            success.invoke(data)
                        } else {
                            val message = if (parsedMessage.length != 0) parsedMessage else profileError
                            failure.invoke(Error(message))
                        }
                    } catch (e: Exception) {
                        sdk.log.e(ZohoVoiceSDKExternalSyntheticLambda0(e, 3))
                        failure.invoke(e)
                    }
                } else {
                    failure.invoke(Error("Empty profile response"))
                }
            }
        }
        return unit
    }
}
