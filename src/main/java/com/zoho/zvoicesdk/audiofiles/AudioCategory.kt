package com.zoho.zvoicesdk.audiofiles

/**
 * The audio library's tabs, in the order the list request's filter flag follows: IVR (no flag),
 * voicemail drop, call hold music, agent greetings.
 */
enum class AudioCategory {
    /**
     * The list request's filter follows this order, so keep the order of the constants.
     */
    IVR, VOICEMAIL, CALL_HOLD_MUSIC, AGENT_GREETING;

    companion object {
        /**
         * These are aliases of the same constants, not extra entries; values() still has four.
         */
        val VOICEMAIL_DROP = VOICEMAIL
        val HOLD_MUSIC = CALL_HOLD_MUSIC
    }
}
