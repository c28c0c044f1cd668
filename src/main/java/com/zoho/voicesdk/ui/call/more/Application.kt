/*
 * Serializable wrapper around a single string-to-string map, callaction.
 */
package com.zoho.voicesdk.ui.call.more

import kotlinx.serialization.Serializable

@Serializable
data class Application(val callaction:Map<String, String>)
