package com.zoho.zvoicesdk.common

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class Promise {
    private val deferred = CompletableDeferred<Any?>()
    /**
     * Callbacks run on Dispatchers.Default, not on the caller's thread; SupervisorJob keeps one
     * failing child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        // The executor runs synchronously on the calling thread before create returns; only the
        // first resolve or reject call takes effect.
        fun create(executor: (resolve: (Any?) -> Unit, reject: (Throwable) -> Unit) -> Unit): Promise {
            val promise = Promise()
            executor(
                { value -> if (!promise.deferred.isCompleted) promise.deferred.complete(value) },
                { error -> if (!promise.deferred.isCompleted) promise.deferred.completeExceptionally(error) }
            )
            return promise
        }
    }

    fun then(callback: (Any?) -> Any?): Promise {
        val resultPromise = Promise()
        val resolve = { value: Any? -> if (!resultPromise.deferred.isCompleted) resultPromise.deferred.complete(value) }
        val reject = { error: Throwable -> if (!resultPromise.deferred.isCompleted) resultPromise.deferred.completeExceptionally(error) }

        scope.launch {
            try {
                val value = deferred.await()
                try {
                    // The callback's return value is discarded; the next promise resolves with the
                    // original value, not the callback result.
                    callback(value)
                    resolve(value)  // pass the original value on
                } catch (callbackError: Throwable) {
                    reject(callbackError)
                }
            } catch (originalError: Throwable) {
                // Also catches a failure of this promise, so the callback is skipped and the error
                // passes through unchanged.
                reject(originalError)  // propagate original error
            }
        }

        return resultPromise
    }

    fun catch_(callback: (Any?) -> Any?): Promise {
        val resultPromise = Promise()
        val resolve = { value: Any? -> if (!resultPromise.deferred.isCompleted) resultPromise.deferred.complete(value) }
        val reject = { error: Throwable -> if (!resultPromise.deferred.isCompleted) resultPromise.deferred.completeExceptionally(error) }

        scope.launch {
            try {
                val value = deferred.await()
                try {
                    // On success the value passes through without calling the callback.
                    resolve(value)  // success
                } catch (e: Throwable) {
                    try {
                        callback(e)
                    } catch (e2: Throwable) {
                        reject(e2)
                    }
                }
            } catch (e: Throwable) {
                try {
                    // After a handled rejection the result promise is never completed unless the
                    // callback throws, so a then() chained after catch_ waits indefinitely.
                    callback(e)  // handle rejection
                } catch (e2: Throwable) {
                    reject(e2)
                }
            }
        }

        return resultPromise
    }
}
