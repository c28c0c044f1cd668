package com.zoho.apptics.core.engage

/** The kinds of engagement, as AppticsEngagement.type() gives them. */
object EngagementType {
    /**
     * These are fixed codes compared with AppticsEngagement.type(), so each one must stay
     * distinct.
     */
    const val Session = 1
    const val Event = 2
    const val APIRequest = 3
    const val ScreenSession = 4
    const val AppUpdate = 5
    const val RateUs = 6
    const val CrossPromo = 7
    const val RemoteConfig = 8
}
