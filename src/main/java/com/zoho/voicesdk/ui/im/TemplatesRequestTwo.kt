/*
 * Defines a two-callback loader that sends a GET request to the templates endpoint with the
 * contact JSON and the short text as query parameters.
 */
package com.zoho.voicesdk.ui.im

import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import kotlin.Pair
import kotlin.collections.mutableMapOf
import kotlin.jvm.functions.Function1

import org.json.JSONObject

import androidx.compose.runtime.snapshots.`SnapshotKt$$ExternalSyntheticLambda1`
import com.zoho.voicesdk.VoiceSDKLambda4

class TemplatesRequestTwo(
    private val contactData: JSONObject,
    private val shortText: String
) : kotlin.jvm.functions.Function2<kotlin.jvm.functions.Function1<*, *>, kotlin.jvm.functions.Function1<*, *>, kotlin.Unit> {

    override fun invoke(onSuccess: Function1<*, *>, onFailure: Function1<*, *>) {
        // contactData is sent as its JSON text, and the nulls and the final 94 reach ReqParam
        // unchanged. The then and catch_ adapters route results to the caller's callbacks. Their
        // integer arguments, 4 and 15, are the only difference from TemplatesRequestOne.
        Request(
            ReqParam(
                "templates",
                null,
                null,
                mutableMapOf(
                    Pair("contactData", contactData.toString()),
                    Pair("shortText", shortText)
                ),
                null,
                94
            )
        ).request("GET")
            .then(`SnapshotKt$$ExternalSyntheticLambda1`(onSuccess, onFailure, 4))
            .catch_(VoiceSDKLambda4(15, onFailure))
    }
}
