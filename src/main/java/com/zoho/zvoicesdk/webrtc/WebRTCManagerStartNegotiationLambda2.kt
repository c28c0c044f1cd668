/*
 * Handles a negotiation error according to classId. Every branch logs the error at error level and
 * then passes it to onFailure. Only classId 1 also calls dispose on the manager before onFailure
 * runs.
 */
package com.zoho.zvoicesdk.webrtc

/**
 * Failure callbacks used during negotiation; [classId] selects which callback this instance runs.
 */
class WebRTCManagerStartNegotiationLambda2(
    private val manager: com.zoho.zvoicesdk.webrtc.WebRTCManager,
    private val onFailure: (Throwable) -> Unit,
    private val classId: Int
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        when (classId) {
            0 ->
                {
                    // If the error has no message, toString is used in its place.
                    manager.log.e { "${error.message ?: error.toString()}, error=$error" }
                    onFailure(error)
                }

            1 ->
                {
                    manager.log.e { "Negotiation failed, disposing: $error" }
                    // dispose runs before onFailure, so the callback sees a manager that is
                    // already disposed.
                    manager.dispose()
                    onFailure(error)
                }

            else ->
                {
                    manager.log.e { "Negotiation failed: $error" }
                    onFailure(error)
                }
        }
    }
}
