/*
 * Turns a server JSON reply into a success flag, a numeric status code and the reply's data
 * object. The constructor parses at once, and the companion functions build fixed success or
 * failure results for cases with no reply.
 */
package com.zoho.apptics.core.network

import org.json.JSONObject

class AppticsResponse(json: String?){

    companion object {
        /**
         * Gets a dummy success response.
         *
         * @return A [AppticsResponse] with isSuccess = true and an empty data JSON object.
         */
        fun dummySuccessResponse() =
            AppticsResponse(null).apply {
                isSuccess = true
                statusCode = 2
            }

        /**
         * Gets a prefilled API failure response.
         */
        fun apiFailureResponse() =
            AppticsResponse(null).apply {
                isSuccess = false
                statusCode = 4
            }
    }

    // 1 = not parsed, 2 = success, 4 = API failure, 5..10 = specific server error codes
    var statusCode = 1
    var dataJson = JSONObject()
    var isSuccess = false

    /**
     * init comes after the property initializers because they run in declaration order. Placed
     * above them, the default values would overwrite what parse sets.
     */
    init {
        parse(json)
    }

    private fun parse(json: String?) {
        try {
            if (json != null) {
                val result = JSONObject(json)
                val resultMessage = result.optString("result")
                // optString returns an empty string for a missing key, so a reply without "result"
                // ends in the last branch with status 4.
                if(resultMessage == "success"){
                    isSuccess = true
                    statusCode = 2
                    dataJson = result.optJSONObject("data") ?: JSONObject()
                }else if(resultMessage == "failure"){
                    isSuccess = false
                    val failureErrorMsg = result.optString("error_code")
                    // For example, {"result":"failure","error_code":"INVALID_TOKEN"} gives 7,
                    // while an unrecognised or missing error_code gives 4.
                    statusCode = when(failureErrorMsg){
                        "INVALID_TOKEN" -> 7
                        "INVALID_DATA" -> 9
                        "INVALID_UUID" -> 8
                        "SESSION_TOKEN_EXPIRED" -> 6
                        "URL_ROLLING_THROTTLES_LIMIT_EXCEEDED" -> 5
                        "INVALID_ATTEMPT" -> 10
                        else -> 4
                    }
                }else{
                    isSuccess =  false
                    statusCode =  4
                }
            } else {
                isSuccess = false
                statusCode = 4
            }
        } catch (e: Exception) {
            // Malformed text such as "abc" makes JSONObject throw, and the response ends as a
            // failure with status 4.
            isSuccess = false
            statusCode = 4
        }
    }



}
