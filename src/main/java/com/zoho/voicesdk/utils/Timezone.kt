/*
 * Serializable timezone entry pairing a name with its location string.
 */
package com.zoho.voicesdk.utils

import kotlinx.serialization.Serializable

@Serializable
data class Timezone(
    val name:String,
    val location:String
)
