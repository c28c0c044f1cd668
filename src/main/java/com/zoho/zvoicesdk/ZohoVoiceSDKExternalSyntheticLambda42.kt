/*
 * Packs seven unrelated callbacks into one Function1 that keeps two captured objects and a
 * Boolean, with `$r8$classId` choosing how they are cast and used. The cases cover push-device
 * registration through a JSON request, placing a Compose Placeable, attaching a lifecycle observer
 * to a navigation entry and building contact list rows. The rest forward a push payload to the
 * SDK, check a phone-config reply, or run a function and then schedule a delayed task. The two
 * secondary constructors fix the id and put the captured values in the slots their case reads.
 */
package com.zoho.zvoicesdk

import android.util.Log

import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.Placeable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.`DialogHostKt$$ExternalSyntheticLambda4`

import com.zoho.voicesdk.ui.call.CallScreenKt
import com.zoho.voicesdk.ui.call.ContactDetailUIKtExternalSyntheticLambda30
import com.zoho.zdialer.views.LoginViewKtExternalSyntheticLambda3
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.ContactDetails
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigErrorType
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigException
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigService
import com.zoho.zvoicesdk.sip.invite.Inviter

import io.ktor.http.`CodecsKt$$ExternalSyntheticLambda0`

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

// Shared callback with two captured values and a flag; `$r8$classId` selects the behaviour.
class ZohoVoiceSDKExternalSyntheticLambda42(o: Any?, o1: Any?, z: Boolean, i: Int) : Function1<Any?, Any?> {
    /**
     * `f$0` and `f$2` are untyped; each case casts them to what it expects, so a wrong id for the
     * stored values fails with ClassCastException at invoke time.
     */
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$2`: Any? = o1
    @JvmField val `f$0`: Any? = o
    @JvmField val `f$1`: Boolean = z

    /**
     * Stores the map in `f$0` and the SDK in `f$2`, the reverse of the parameter order, which is
     * the layout case 4 reads.
     */
    constructor(sdk: ZohoVoiceSDK, map: HashMap<String, String>, z: Boolean) : this(map, sdk, z, 4)

    /**
     * Fixes id 6 so the default case finds the function in `f$0` and the Inviter in `f$2`.
     */
    constructor(function: Function1<Any?, Any?>, inviter: Inviter, z: Boolean) : this(function, inviter, z, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        val unit = Unit
        val z = `f$1`
        val o1 = `f$2`
        val o2 = `f$0`
        when (`$r8$classId`) {
            0 -> {
                val map = o2 as LinkedHashMap<String, String>
                val sdk = o1 as ZohoVoiceSDK
                // Input must be AuthTokens; the mdm token is added to the map only when it is
                // non-empty.
                val tokens = o as AuthTokens
                val mdmToken = tokens.mdmToken
                if (tokens.toString().length > 0) {
                    map["oauthtoken"] = tokens.token
                    if (mdmToken.length > 0) {
                        map["mdmToken"] = mdmToken
                    }
                    // The map, now holding oauthtoken, is serialized to one JSON object string and
                    // sent as the single form value data. For example, a map with only oauthtoken
                    // "t" becomes {"oauthtoken":"t"}.
                    val data = Json.encodeToString(map)
                    val params = mutableMapOf("data" to data)
                    val param = ReqParam("device/register/ios", null, "/rest/json/", params, null, 86)
                    val request = Request(param)
                    // The captured Boolean picks the verb: POST when true, PUT when false, each
                    // with its own pair of SDK result handlers.
                    if (z) {
                        request.request("POST").then(ZohoVoiceSDKExternalSyntheticLambda5(sdk, 9))
                            .catch_(ZohoVoiceSDKExternalSyntheticLambda5(sdk, 10))
                    } else {
                        request.request("PUT").then(ZohoVoiceSDKExternalSyntheticLambda5(sdk, 11))
                            .catch_(ZohoVoiceSDKExternalSyntheticLambda5(sdk, 12))
                    }
                } else {
                    val tag = sdk.log.tag
                    // The error is recorded only if the configured minimum severity admits Error.
                    // Console output also needs isLoggable, while Logger.writeLog runs whether or
                    // not that flag is set.
                    if (LogConfig.config.minSeverity <= Severity.Error) {
                        if (LogConfig.config.isLoggable) {
                            Log.e(tag, "registerIOSPush -> Invalid Auth Token")
                        }
                        Logger.writeLog("Error", tag, "registerIOSPush -> Invalid Auth Token")
                    }
                }
                return unit
            }
            1 -> {
                val state = o2 as State<*>
                val placeable = o1 as Placeable
                with(o as Placeable.PlacementScope) {
                    // Places at the origin and uses the state value as the zIndex, raised by 5
                    // when z is true. For example, a value of 1 with z true draws at zIndex 6.
                    placeable.place(0, 0, (state.value as Number).toFloat() + (if (z) 5.0f else 0.0f))
                }
                return unit
            }
            2 -> {
                val entry = o2 as NavBackStackEntry
                val list = o1 as List<*>
                val observer = `DialogHostKt$$ExternalSyntheticLambda4`(z, list, entry)
                // The observer is attached before it is handed to the returned object, which holds
                // the same entry and observer with id 12. That object is the result of this case.
                entry.lifecycle.addObserver(observer)
                return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(entry, 12, observer)
            }
            3 -> {
                val state = o2 as MutableState<ContactDetails>
                val function = o1 as Function1<Any?, Any?>
                val listScope = o as LazyListScope
                // The mobile header and row are added only if at least one of the four mobile
                // fields is non-empty. The phone group below follows the same rule, and the final
                // item is always added.
                if (state.value.mobile.length > 0
                    || state.value.mobile1.length > 0
                    || state.value.mobile2.length > 0
                    || state.value.mobile3.length > 0) {
                    listScope.item(content = CallScreenKt.`_lambda$_901460679`)
                    // The same row builder gets id 0 here and id 1 for the phone group, each time
                    // with the same z, callback and state.
                    val mobileItem = ContactDetailUIKtExternalSyntheticLambda30(z, function, state, 0)
                    listScope.item(content = ComposableLambdaImpl(mobileItem, true, 1673624418))
                }
                if (state.value.phone.length > 0
                    || state.value.phone1.length > 0
                    || state.value.phone2.length > 0
                    || state.value.phone3.length > 0) {
                    listScope.item(content = CallScreenKt.`_lambda$_1555346078`)
                    val phoneItem = ContactDetailUIKtExternalSyntheticLambda30(z, function, state, 1)
                    listScope.item(content = ComposableLambdaImpl(phoneItem, true, -799730357))
                }
                val lastItem = LoginViewKtExternalSyntheticLambda3(state, 3)
                listScope.item(content = ComposableLambdaImpl(lastItem, true, -342713228))
                return unit
            }
            4 -> {
                val sdk = o1 as ZohoVoiceSDK
                val map = o2 as HashMap<String, String>
                // Passes the push payload and the flag straight to the SDK; the caller receives
                // only Unit.
                sdk.onPushNotification(map, z)
                return unit
            }
            5 -> {
                val onSuccess = o2 as Function1<Any?, Any?>
                val onFailure = o1 as Function1<Any?, Any?>
                val response = o as APIResponse
                try {
                    val data = response.data
                    // A parse error, a body that is not an object or any other exception becomes a
                    // GENERIC PhoneConfigException wrapping the cause. A parsed status other than
                    // SUCCESS becomes SERVER_MESSAGE carrying the server's message, which may be
                    // null.
                    val body = PhoneConfigService.json.parseToJsonElement(data) as JsonObject
                    val status = PhoneConfigService.strOrNull(body, "status")
                    if ((status ?: "") == "SUCCESS") {
                        // On success the captured Boolean itself is passed on, not the response.
                        onSuccess.invoke(z)
                    } else {
                        val type = PhoneConfigErrorType.SERVER_MESSAGE
                        val message = PhoneConfigService.strOrNull(body, "message")
                        onFailure.invoke(PhoneConfigException(type, message, null, 4))
                    }
                } catch (e: Exception) {
                    val type = PhoneConfigErrorType.GENERIC
                    onFailure.invoke(PhoneConfigException(type, null, e, 2))
                }
                return unit
            }
            else -> {
                val function = o2 as Function1<Any?, Any?>
                val inviter = o1 as Inviter
                // The function runs first. Then a task named Inviter -> HOLD DTMF is scheduled
                // 1000 ms later with the inviter and z.
                function.invoke(unit)
                Scheduler.scheduleTask("Inviter -> HOLD DTMF", 1000L, null,
                    `CodecsKt$$ExternalSyntheticLambda0`(inviter, z, 6))
                return unit
            }
        }
    }
}
