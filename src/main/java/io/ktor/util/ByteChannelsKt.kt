/*
 * Copies each chunk read from a source channel into two destination channels, waiting for both
 * writes before reading again, and cancels all three channels with the same cause on failure.
 */
package io.ktor.util

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun CoroutineScope.split(
    source: ByteReadChannel,
    primary: ByteChannel,
    secondary: ByteChannel
) {
    // Both writes share this pooled buffer, so the next read must wait until both writes have
    // finished.
    val buffer = ByteArrayPool.borrow()

    try {
        while (!source.isClosedForRead) {
            val readCount = source.readAvailable(buffer)
            if (readCount <= 0) continue
            val w1 = async { primary.writeFully(buffer, 0, readCount) }
            val w2 = async { secondary.writeFully(buffer, 0, readCount) }
            listOf(w1, w2).awaitAll()
        }
        // A source closed with an error is rethrown so that the catch block passes that cause to
        // both destinations.
        source.closedCause?.let { throw it }
    } catch (cause: Throwable) {
        source.cancel(cause)
        primary.cancel(cause)
        secondary.cancel(cause)
    } finally {
        // The finally block runs on every exit, so the buffer always returns to the pool and both
        // destinations are closed.
        ByteArrayPool.recycle(buffer)
        primary.close()
        secondary.close()
    }
}
