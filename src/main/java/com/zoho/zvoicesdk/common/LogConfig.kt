package com.zoho.zvoicesdk.common

import com.zoho.zvoicesdk.model.LoggerConfiguration

/** The logging configuration every Logger reads; the SDK sets it when it starts. */
object LogConfig {
    /**
     * JvmField exposes a plain static field to Java callers, with no accessors.
     */
    @JvmField
    var config = LoggerConfiguration(0)
}
