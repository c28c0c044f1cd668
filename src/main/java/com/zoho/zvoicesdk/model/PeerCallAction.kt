package com.zoho.zvoicesdk.model

/** What the far end did to a call, as the session's call listeners are told (onPeerCallAction). */
enum class PeerCallAction {
    /**
     * valueOf is case-sensitive, so these mixed-case names must match exactly.
     */
    advance, alert, SingleStepConferenceComplete, ConsultativeTransferComplete,
    bye, Cancelled, Failed, BlindTransferSuccess
}
