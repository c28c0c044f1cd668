package com.zoho.zvoicesdk.sip.invite

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.launch

/**
 * Hands every registered "call" listener to [block], each in its own coroutine,
 * and logs any exception it throws.
 */
internal inline fun <reified T> Inviter.notifyCallListeners (crossinline block: (T) -> Unit) {
    // Runs on the Inviter's scope so the caller never blocks; nothing is delivered when the SDK
    // instance, its content map or the "call" entry is null.
    scope.launch {
        ZohoVoiceSDK.instance?.content?.let { map ->
            map["call"]?.toList()?.let { listeners ->
                listeners.forEach {
                    // A child coroutine per listener, so one listener's failure is logged without
                    // stopping the others.
                    launch {
                        try {
                            // Unchecked cast: a listener that is not a T fails only at the call,
                            // lands in the catch and is logged.
                            block(it as T)
                        } catch (e: Exception) {
                            Logger.e(log) { listenerError(listeners, e, T::class.java.typeName) }
                        }
                    }
                }
            }
        }
    }
}

/** The log text of a "call" listener that threw while being told of the call. */
internal fun listenerError(listeners: List<*>, e: Exception, type: String): String =
    "Call listener error (${listeners.size} listeners, $type): ${e.message}"
