package com.zoho.zvoicesdk.audiofiles

/** What an audio file is used by, as a delete-blocked (ZVT028) error names it. */
enum class AudioUsageType {
    /**
     * valueOf throws IllegalArgumentException for any name not listed here.
     */
    NUMBER, AGENT_GREETING, QUEUE_AUDIO_PROFILE, QUEUE_WAIT_MUSIC, BUSINESS_HOURS, HOLIDAY_PROFILE, RECORDING_PROFILE, OTHER
}
