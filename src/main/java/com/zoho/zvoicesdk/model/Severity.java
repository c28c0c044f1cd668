package com.zoho.zvoicesdk.model;

/**
 * Declared from most to least detailed. Reordering changes ordinal() and values() order.
 */
public enum Severity {
    /** Indicates the most detailed level of logging, used for tracing and debugging purposes. */
    Verbose,

    /** Represents informational messages useful during development or diagnostics. */
    Debug,

    /** General informational messages that highlight the progress of the process. */
    Info,

    /** Indicates potentially harmful situations that may warrant attention. */
    Warn,

    /** Indicates error conditions that may prevent normal execution of the application. */
    Error
}
