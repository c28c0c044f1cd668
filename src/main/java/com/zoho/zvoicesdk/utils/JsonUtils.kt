package com.zoho.zvoicesdk.utils

import kotlinx.serialization.json.Json

object JsonUtils {
    /**
     * Fields equal to their defaults are left out of output.
     */
    val json = Json {
        encodeDefaults = false
        // Unknown keys in input make decoding fail.
        ignoreUnknownKeys = false
    }
}
