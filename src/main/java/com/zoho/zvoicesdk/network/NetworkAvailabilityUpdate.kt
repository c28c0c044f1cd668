package com.zoho.zvoicesdk.network

/**
 * Publishes the network-availability state into [PlatformUtils._isNetworkAvailable]:
 * the network counts as available only when it has internet and is validated.
 */
internal fun updateNetworkAvailability(
    hasInternet: Boolean,
    isValidated: Boolean
) {
    // Both flags must hold; for example, internet present but not validated publishes false.
    PlatformUtils._isNetworkAvailable.value =
        hasInternet && isValidated
}
