/*
 * Checks the SDK Promise's chaining rules by awaiting each promise in settle. settle blocks the
 * test thread for at most 5 s and turns a rejection into a failed Result. The checks are these:
 * then sees the value while the chain keeps it (2, not the returned "ignored"), a rejection skips
 * then and reaches catch, a throwing then rejects, catch recovers with its handler's value, create
 * adopts a promise it is given back, and a throwing block rejects.
 */
package com.zoho.zvoicesdk

import com.zoho.zvoicesdk.common.Promise
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The SDK's promise: chaining passes the value on, a rejection skips then and reaches catch. */
class PromiseTest {
    private fun <T> settle(p: Promise<T, *>): Result<T> = runBlocking {
        withTimeout(5000) { runCatching { p.await() } }
    }

    @Test
    fun thenPassesTheValueOnAndRejectionsReachCatch() {
        val seen = mutableListOf<Any?>()
        val chained = Promise.create<Int> { resolve, _ -> resolve(2) }.then { seen += it; "ignored" }
        assertEquals(2, settle(chained).getOrThrow())
        assertEquals(listOf<Any?>(2), seen)

        // caught is resolved with whatever catch receives, so its value is the Throwable made from
        // the string "refused".
        val caught = Promise<Any?, Throwable>()
        Promise.create<Int> { _, reject -> reject("refused") }
            .then { seen += "not called" }
            .catch { caught.resolve(it) }
        assertEquals("refused", (settle(caught).getOrThrow() as Throwable).message)
        // seen is unchanged, so the then after the rejection never ran.
        assertEquals(listOf<Any?>(2), seen)

        val thrown = Promise.create<Int> { resolve, _ -> resolve(1) }.then { error("callback failed") }
        assertEquals("callback failed", settle(thrown).exceptionOrNull()?.message)
    }

    @Test
    fun aHandledRejectionSettlesWithTheHandlersValue() {
        val recovered = Promise.create<Int> { _, reject -> reject("refused") }.catch { 7 }
        assertEquals(7, settle(recovered).getOrThrow())
    }

    @Test
    fun createAdoptsAReturnedPromiseAndDeferRejects() {
        assertEquals(5, settle(Promise.create { Promise.resolve(5) }).getOrThrow())
        assertEquals("boom", settle(Promise.create<Int> { error("boom") }).exceptionOrNull()?.message)
        val err = Error("Invalid Call Id")
        assertEquals(err.message, settle(Promise.defer { reject(err) }).exceptionOrNull()?.message)
    }
}
