@file:Suppress("ClassName", "FunctionName")

package com.zoho.apptics.core.exceptions

/**
 * The exception kinds under the name the senders call (an R8 outline of the kind's value): the
 * path segment of `exception/{type}` for kind 1 (crash), 2 (non-fatal) and 3 (ANR).
 */
object `FileSystem$$ExternalSyntheticOutline2` {
    @JvmStatic
    fun `getValue$1`(exceptionType: Int): String = when (exceptionType) {
        // Any kind other than 1 and 2, including 3, maps to "anr".
        1 -> "crash"
        2 -> "nonfatal"
        else -> "anr"
    }
}
