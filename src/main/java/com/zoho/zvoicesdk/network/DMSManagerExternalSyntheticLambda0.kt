/*
 * Handles the outcome of the DMS register request for a DMSManager, and is what starts the socket.
 * With type 0 the value is the APIResponse: a success status whose data reports SUCCESS launches
 * websocket connect on the manager's scope, and anything else is logged. Any other type receives
 * the Throwable and only logs its message.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.DynamicObject
import com.zoho.zvoicesdk.utils.JsonUtils

import kotlinx.coroutines.launch

/** Callbacks of the DMS register request: type 0 handles the response, any other type the error. */
class DMSRegisterCallback(private val manager: DMSManager, private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val log = manager.log
                val response = value as APIResponse
                if (response.status == "success") {
                    val json = JsonUtils.json
                    // The raw data becomes the data field so any JSON value decodes; data
                    // {"status":"SUCCESS"} turns into {"data":{"status":"SUCCESS"}}.
                    val body = "{\"data\":" + response.data + "}"
                    val result = json.decodeFromString(DynamicObject.serializer(), body)
                    if (result.data["status"] == "SUCCESS") {
                        log.d("register API DMS SUCCESS.")
                        manager.scope.launch {
                            manager.websocket?.connect()
                        }
                    } else {
                        log.e("register API DMS ERROR. " + result.data["message"])
                    }
                } else {
                    log.v("register DMS API ERROR")
                }
            }
            else -> {
                val e = value as Throwable
                manager.log.d("Response registerDMS Error " + e.message)
            }
        }
    }
}

/** The name the session gives the register callbacks. */
typealias DMSManagerLambda0 = DMSRegisterCallback
