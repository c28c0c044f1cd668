/*
 * Builds a log message for one caught error, with the kind number choosing the wording; as a () ->
 * String it can go wherever a message supplier is taken.
 */
package com.zoho.zvoicesdk.webrtc

class ErrorMessage(
    val e: Throwable,
    private val kind: Int
) : () -> String {

    override operator fun invoke(): String {
        return when (kind) {
            0 -> "Error disabling audio track before close: ${e.message}"
            1 -> "Error detaching local audio track from sender: ${e.message}"
            2 -> "Error closing peer connection: ${e.message}"
            3 -> "Error disposing audio track: ${e.message}"
            4 -> "Error disposing audio source: ${e.message}"
            // Kinds 5 and 6 give the same text with a full stack trace; any kind outside 0 to 8
            // falls to the last branch.
            5 -> "reInitPeer -> getDescription error ${e.stackTraceToString()}"
            6 -> "reInitPeer -> getDescription error ${e.stackTraceToString()}"
            7 -> "Retry after ICE gathering stall failed: ${e.message}"
            8 -> "Retry with all icePolicy failed: ${e.message}"
            else -> "❌ Native crash in getStats: ${e.message}"
        }
    }
}
