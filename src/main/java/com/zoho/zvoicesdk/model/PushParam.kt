/*
 * Serializable push registration payload: device token, package name and app version, with an
 * optional VoIP token and sandbox flag.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class PushParam(
    val token: String,
    /* VoIP push token */
    val voipToken: String = "",
    val packageName: String,
    val sandbox: Boolean = false,
    val appVersion: String,
) {
    /**
     * Positional shortcut that leaves voipToken empty and sandbox off.
     */
    constructor(token: String, packageName: String, appVersion: String) : this(token, "", packageName, false, appVersion)
}
