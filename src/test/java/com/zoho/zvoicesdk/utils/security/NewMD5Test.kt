/*
 * Checks NewMD5 against three known digests: the empty string, "abc", and 80 ASCII digits, which
 * is longer than one 64-byte block, so the padding spills into a second block.
 */
package com.zoho.zvoicesdk.utils.security

import org.junit.Assert.assertEquals
import org.junit.Test

/** The SDK's MD5, which SIP digest authentication hashes with, gives the RFC 1321 digests. */
class NewMD5Test {
    private fun md5(text: String): String {
        val md5 = NewMD5()
        val bytes = text.toByteArray()
        md5.update(bytes.size, bytes)
        val out = ByteArray(md5.digestLen)
        // doPadding finishes the hash and writes the digest into out, which is sized by digestLen,
        // after update has fed in all the bytes.
        md5.doPadding(out)
        return out.joinToString("") { "%02x".format(it) }
    }

    @Test
    fun digestsMatchRfc1321AcrossBlockBoundaries() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5(""))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5("abc"))
        assertEquals("57edf4a22be3c955ac49da2e2107b67a", md5("1234567890".repeat(8)))
    }
}
