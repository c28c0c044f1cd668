package com.zoho.zvoicesdk

import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.StorageImpl
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.LoggerConfiguration
import com.zoho.zvoicesdk.model.VoiceProfile
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.network.RestClient
import com.zoho.zvoicesdk.network.DMSListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The base of the SDK facade: its start, the listeners by kind ("call", "ui", "dms", "network",
 * "applifecycle", ...) and the REST calls' tokens.
 */
abstract class ServiceImpl {

    // Listeners by kind, in the order they were added.
    val content = LinkedHashMap<String, MutableList<Any>>()
    /**
     * This is the same map as content, not a copy, so a change made through either name shows in
     * both.
     */
    val listeners: LinkedHashMap<String, MutableList<Any>> get() = content

    /**
     * The app's token supplier: gives the OAuth access token the REST calls send; by default the
     * signed-in user's token from the login SDK, empty (every call refused) when there is none.
     */
    var tokenSupplier: suspend () -> String = {
        suspendCancellableCoroutine { done ->
            IAMOAuth2SDK.getInstance((this as ZohoVoiceSDK).configurations.context).getToken(object : IAMTokenCallback() {
                // A missing token and a failed fetch both resume with an empty string instead of
                // throwing, so the supplier always returns a String.
                override fun onTokenFetchComplete(iamToken: IAMToken?) = done.resume(iamToken?.token ?: "")
                override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) = done.resume("")
            })
        }
    }

    /**
     * JvmName keeps this getter's JVM name apart from the getVoiceProfileOrNull function it calls.
     */
    val voiceProfileOrNull: VoiceProfile?
        @JvmName("voiceProfileOrNullValue") get() = (this as ZohoVoiceSDK).getVoiceProfileOrNull()

    /**
     * Starts the SDK with the app's configurations: loads the org and the voice profile (or the
     * cached profile), then starts the session. verbose logs every level, otherwise errors only.
     * Rejects with the server's message when the profile can't be loaded, and tells the app's
     * callback (the third argument of Configurations) of the error.
     */
    open fun start(verbose: Boolean, configurations: Configurations): Promise<Any?, Error> {
        val sdk = this as ZohoVoiceSDK
        // This is checked before any global state is set, so a second start keeps the first call's
        // configuration and logging.
        if (sdk.isInitialized) {
            return Promise { _, reject -> reject(Error("Already Initialized")) }
        }
        // The log level is set before the profile load, so that load already logs at the chosen
        // level.
        LogConfig.config = LoggerConfiguration(if (verbose) 0 else 8)
        // The context, configurations and instance are set first because tokenSupplier and
        // handleTokenForRequest read configurations through the SDK.
        StorageImpl.context = configurations.context
        sdk.configurations = configurations
        ZohoVoiceSDK.instance = sdk
        // The profile load (cached, or org then profile), then the session.
        return Promise { resolve, reject ->
            Promise.create(ZohoVoiceSDKLambda13(sdk, -1))
                .then(ZohoVoiceSDKLambda2(sdk, { resolve(it); Unit }, 4))
                .catch { e ->
                    configurations.getToken.invoke(e)
                    // The app's callback gets the raw value first. A non-Error value is then
                    // wrapped: a Throwable keeps its message, and anything else uses toString().
                    reject(e as? Error ?: Error((e as? Throwable)?.message ?: e.toString()))
                }
        }
    }

    /**
     * A null listener is ignored. A listener already under this kind is not added twice, and a new
     * kind gets its list on first use.
     */
    fun addListener(listener: Any?, type: String) {
        if (listener == null) return
        content.getOrPut(type) { mutableListOf() }.let { if (listener !in it) it.add(listener) }
    }

    // Callers give the listener and its kind in either order.
    fun removeListener(first: Any?, second: Any?) {
        // When first is not a String, second must be one, or the cast throws ClassCastException.
        val (type, listener) = if (first is String) first to second else second as String to first
        // An unknown kind or an unregistered listener does nothing. A kind's list stays in the map
        // even after it is emptied.
        content[type]?.remove(listener)
    }

    /**
     * Returns a copy, so callers can iterate while listeners are added or removed. Returns null
     * for a kind never added.
     */
    fun getListeners(type: String): List<Any>? = content[type]?.toList()

    fun addDMSListener(listener: DMSListener) = addListener(listener, "dms")
    fun removeDMSListener(listener: DMSListener) = removeListener(listener, "dms")
    // The IM screens' listeners take the message parsed; each is registered through a wrapper kept by listener.
    private val jsonDMSListeners = HashMap<com.zoho.zvoicesdk.dms.DMSListener, DMSListener>()
    /**
     * getOrPut reuses the wrapper for a listener, so adding it twice is deduplicated and removal
     * finds the registered wrapper. Message text that is not a JSON object throws inside the
     * wrapper.
     */
    fun addDMSListener(listener: com.zoho.zvoicesdk.dms.DMSListener) = addDMSListener(jsonDMSListeners.getOrPut(listener) {
        object : DMSListener() { override fun onMessage(result: String) = listener.onMessage(org.json.JSONObject(result)) } })
    /**
     * Removing a listener that was never added does nothing.
     */
    fun removeDMSListener(listener: com.zoho.zvoicesdk.dms.DMSListener) { jsonDMSListeners.remove(listener)?.let { removeDMSListener(it) } }
    fun addUIListener(listener: UIListener) = addListener(listener, "ui")
    fun removeUIListener(listener: UIListener) = removeListener(listener, "ui")

    /**
     * The second AuthTokens argument is always 0 here. The token text is empty when no user token
     * could be fetched.
     */
    fun getTokens(): Promise<AuthTokens, Throwable> = Promise.create<AuthTokens> {
        AuthTokens(tokenSupplier(), 0)
    }

    /**
     * Sends the request with the token; resolves with the APIResponse of a 2xx reply, rejects with
     * an Error carrying the server's message otherwise.
     */
    fun handleTokenForRequest(request: Request, method: String, tokens: AuthTokens,
                              resolve: (APIResponse) -> Unit, reject: (Any?) -> Unit) {
        // The host comes from the configured datacenter unless RestClient's host property
        // overrides it.
        RestClient.send(request, method, tokens.token, (this as ZohoVoiceSDK).configurations.datacenter, resolve, reject)
    }
}
