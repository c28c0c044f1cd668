package com.zoho.zvoicesdk.common

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class Promise<out T, out E>(executor: ((resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Any?)? = null) {
    val deferred: CompletableDeferred<@UnsafeVariance T> = CompletableDeferred()
    /**
     * Callbacks run on Dispatchers.Default, not on the caller's thread; SupervisorJob keeps one
     * failing child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // The executor runs synchronously on the calling thread before the constructor returns; only
    // the first resolve or reject call takes effect. A reason that is not a Throwable is wrapped.
    init {
        executor?.invoke({ value -> resolve(value) }, { error -> reject(error) })
    }

    fun resolve(value: @UnsafeVariance T) { if (!deferred.isCompleted) deferred.complete(value) }
    fun reject(error: Any?) { if (!deferred.isCompleted) deferred.completeExceptionally(error as? Throwable ?: Exception(error.toString())) }
    suspend fun await(): T = deferred.await()

    companion object {
        fun <T> create(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Any?): Promise<T, Throwable> = Promise(executor)

        // The block runs in the promise's scope; its value (or the value of a promise it returns)
        // resolves the promise, a throw rejects it.
        @Suppress("UNCHECKED_CAST")
        fun <T> create(block: suspend () -> T): Promise<T, Throwable> = Promise<T, Throwable>().also { p ->
            p.scope.launch { try { p.resolve(block().let { if (it is Promise<*, *>) it.await() else it } as T) } catch (e: Throwable) { p.reject(e) } }
        }

        fun <T> resolve(value: T): Promise<T, Throwable> = Promise { res, _ -> res(value) }
        fun reject(error: Any?): Promise<Nothing?, Throwable> = Promise { _, rej -> rej(error) }

        // The block settles the new promise through its own resolve and reject.
        fun defer(block: Promise<Any?, Throwable>.() -> Unit): Promise<Any?, Throwable> = Promise<Any?, Throwable>().apply(block)
    }

    fun <R> then(callback: (T) -> R): Promise<T, E> {
        val resultPromise = Promise<T, E>()
        val resolve = { value: T -> resultPromise.resolve(value) }
        val reject = { error: Throwable -> resultPromise.reject(error) }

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

    fun onError(callback: (E) -> Any?): Promise<T, E> = catch(callback)
    fun <R> catch_(callback: (E) -> R?): Promise<T, E> = catch(callback)

    @Suppress("UNCHECKED_CAST")
    fun catch(callback: (E) -> Any?): Promise<T, E> {
        val resultPromise = Promise<T, E>()
        val resolve = { value: T -> resultPromise.resolve(value) }
        val reject = { error: Throwable -> resultPromise.reject(error) }

        scope.launch {
            try {
                val value = deferred.await()
                try {
                    // On success the value passes through without calling the callback.
                    resolve(value)  // success
                } catch (e: Throwable) {
                    try {
                        callback(e as E)
                    } catch (e2: Throwable) {
                        reject(e2)
                    }
                }
            } catch (e: Throwable) {
                try {
                    // After a handled rejection the result promise resolves with the callback's
                    // return value; a throw from the callback rejects it.
                    resolve(callback(e as E) as T)  // handle rejection
                } catch (e2: Throwable) {
                    reject(e2)
                }
            }
        }

        return resultPromise
    }
}
