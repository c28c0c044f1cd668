/*
 * Holds a row's retry count and its first and last attempt timestamps, each of which may be null.
 */
package com.zoho.apptics.core.exceptions

data class RetryInfo(
    val retryCount: Int?,
    val firstAttemptTimestamp: Long?,
    val lastAttemptTimestamp: Long?
)
