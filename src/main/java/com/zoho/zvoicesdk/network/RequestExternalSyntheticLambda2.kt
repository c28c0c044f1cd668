/*
 * Adapts one promise result to a captured callback, with the classId choosing how the value is
 * cast or wrapped first. Most modes forward a Throwable, APIResponse or Unit after a cast. Others
 * wrap failures in NumberPurchaseException, OrgSettingsException or PhoneConfigException, and mode
 * 8 turns a response into a nullable free-number flag. Any classId not listed falls to the final
 * branch.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.numbers.NumberErrorType
import com.zoho.zvoicesdk.numbers.NumberPurchaseException
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import com.zoho.zvoicesdk.orgsettings.OrgSettingsException
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigErrorType
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigException
import com.zoho.zvoicesdk.webrtc.ZRtcSessionDescription
import kotlinx.serialization.json.JsonObject

class RequestExternalSyntheticLambda2(
    private val classId: Int,
    private val callback: Function1<Any?, Any?>
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                callback(value as Throwable)
            }
            1 -> {
                callback(value as APIResponse)
            }
            2 -> {
                callback(value as Throwable)
            }
            3 -> {
                callback(value as APIResponse)
            }
            4 -> {
                callback(value as Throwable)
            }
            // Modes 5, 6, 7 and 10 all wrap the failure as the cause of a GENERIC
            // NumberPurchaseException.
            5 -> {
                callback(NumberPurchaseException(NumberErrorType.GENERIC, cause = value as Throwable))
            }
            6 -> {
                callback(NumberPurchaseException(NumberErrorType.GENERIC, cause = value as Throwable))
            }
            7 -> {
                callback(NumberPurchaseException(NumberErrorType.GENERIC, cause = value as Throwable))
            }
            // Worked case: status SUCCESS with an isNumberFree object yields the result of
            // bool(meta, "freeNumber"). A missing status becomes the empty string, so the callback
            // gets null, as it also does when any Exception is thrown while parsing.
            8 -> {
                val resp = value as APIResponse
                try {
                    val data = NumberPurchaseService.parse(resp.data)
                    val meta = data["isNumberFree"] as? JsonObject
                    val status = NumberPurchaseService.strOrNull(data, "status") ?: ""
                    callback(if (status == "SUCCESS" && meta != null) NumberPurchaseService.bool(meta, "freeNumber") else null)
                } catch (_: Exception) {
                    callback(null)
                }
            }
            9 -> {
                // The cast checks that the value is a Throwable; the error itself is then dropped
                // and the callback receives null.
                value as Throwable
                callback(null)
            }
            10 -> {
                callback(NumberPurchaseException(NumberErrorType.GENERIC, cause = value as Throwable))
            }
            // Both org-settings modes pass null as the first argument and the failure as the
            // cause.
            11 -> {
                callback(OrgSettingsException(null, value as Throwable))
            }
            12 -> {
                callback(OrgSettingsException(null, value as Throwable))
            }
            13 -> {
                callback(PhoneConfigException(PhoneConfigErrorType.GENERIC, cause = value as Throwable))
            }
            14 -> {
                callback(PhoneConfigException(PhoneConfigErrorType.GENERIC, cause = value as Throwable))
            }
            15 -> {
                callback(PhoneConfigException(PhoneConfigErrorType.GENERIC, cause = value as Throwable))
            }
            16 -> {
                // The cast rejects any non-Unit value before Unit is forwarded.
                value as Unit
                callback(Unit)
            }
            17 -> {
                value as Unit
                callback(Unit)
            }
            18 -> {
                // Only the message survives; the original exception and its stack trace are not
                // carried into the new Error.
                callback(Error((value as Throwable).message))
            }
            19 -> {
                callback(value as Unit)
            }
            20 -> {
                callback(value as Throwable)
            }
            21 -> {
                value as Unit
                callback(Unit)
            }
            22 -> {
                value as Unit
                callback(Unit)
            }
            23 -> {
                value as Unit
                callback(Unit)
            }
            24 -> {
                callback(value as Unit)
            }
            25 -> {
                callback(value as Throwable)
            }
            26 -> {
                value as Unit
                callback(Unit)
            }
            27 -> {
                callback(value as Throwable)
            }
            28 -> {
                value as Unit
                callback(Unit)
            }
            else -> {
                // The nullable cast lets a null session description reach the callback.
                callback(value as ZRtcSessionDescription?)
            }
        }
    }
}

/** The result adapters under their R8 name. */
typealias RequestLambda2 = RequestExternalSyntheticLambda2

/** The same adapters under the names the call steps use. */
typealias RequestCallback = RequestExternalSyntheticLambda2
/**
 * All three aliases name one class, so an adapter built under any of them reads the same classId
 * table.
 */
typealias RequestHandler = RequestExternalSyntheticLambda2
