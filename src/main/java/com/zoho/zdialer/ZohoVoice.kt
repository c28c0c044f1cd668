package com.zoho.zdialer

import android.content.Context

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise

/**
 * The private constructor means instances come only from getInstance, which creates one on first
 * use.
 */
class ZohoVoice private constructor() {
    companion object {
        @Volatile
        @JvmField
        var instance: ZohoVoice? = null

        /**
         * Gets the singleton instance of the ZohoVoice class.
         * @return The single instance of ZohoVoice, creating it if necessary.
         */
        fun getInstance(): ZohoVoice {
            if (instance == null) {
                instance = ZohoVoice()
            }
            return instance!!
        }
    }

    @JvmField
    val log: Logger = Logger("ZohoVoice")

    @JvmField
    var isInitialized: Boolean = false

    @JvmField
    var callListener: NativeCallListener? = null

    fun start(context: Context, isVerboseLogEnabled: Boolean): Promise<Any?, Error> {
        // A repeat call returns an already-failed promise instead of starting the SDK twice.
        if (isInitialized) {
            val promise = Promise<Any?, Error>()
            log.e("Already Initialized")
            val error = Error("Already Initialized")
            // Fail the returned promise unless it has already settled
            if (!promise.deferred.isCompleted) {
                promise.deferred.completeExceptionally(error)
            }
            return promise
        }

        // Keys are the account location and values the domain suffix passed to Configurations,
        // e.g. "au" gives "com.au".
        val dcDomainMap = mapOf(
            "us" to "com",
            "eu" to "eu",
            "in" to "in",
            "au" to "com.au"
        )

        // With no user data the location becomes "com". That is not a key, so the lookup below
        // falls back to "com" as well.
        val zDomain = IAMOAuth2SDK.getInstance(context).getCurrentUserData()?.location ?: "com"
        log.d("Logged in DC: $zDomain")
        println("Logged in DC: $zDomain")
        // The flag is set before VoiceSDK.start runs, so any later call gets the failed promise
        // while this start is pending or after it succeeds; a failed start resets it.
        isInitialized = true

        val promise = VoiceSDK.start(
            isVerboseLogEnabled,
            Configurations(context, dcDomainMap[zDomain] ?: "com", { error ->
                if (error != null) {
                    log.e("SDK Log: $error")
                } else {
                    log.d("SDK Log")
                }
            })
        )
        promise.deferred.invokeOnCompletion { cause ->
            if (cause != null) {
                isInitialized = false
            }
        }
        VoiceSDK.addListener(DmsListener(), "dms")
        VoiceSDK.pendingCalls = MainActivity.getInstance()?.pendingCalls
        return promise
    }
}
